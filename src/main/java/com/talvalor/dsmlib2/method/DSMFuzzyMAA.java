/*
 * Builds fuzzy weighted-sum scores for the alternatives and derives pairwise degrees between them.
 * calc forms each alternative's fuzzy score as the sum of weight times value-function output over
 * the leaf criteria. It stores the score's center-of-max value as the crisp result. createMAA then
 * fills pmatrix with pairwise degrees and promat with one array per alternative derived from that
 * matrix. Both are only meaningful after calc, which recreates promat on each call.
 */
package com.talvalor.dsmlib2.method;

import com.talvalor.dsmlib2.DSMAlternative;
import com.talvalor.dsmlib2.DSMCriterion;
import com.talvalor.dsmlib2.DSMModel;
import com.talvalor.dsmlib2.DSMValue;
import com.talvalor.dsmlib2.vf.IValueFunc;

import fuzzylib.core.FuzzyNumber;
import fuzzylib.core.PiecewiseFuzzyNumber;
import fuzzylib.core.Point;
import fuzzylib.core.SingletonFuzzyNumber;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class DSMFuzzyMAA extends DSMGenericMethod {
    
    /**
     * Index w of each array is the best minimum pairwise value over selections where w others are
     * read from the ver side.
     */
    private Hashtable<String,double[]> promat;
    private double[][] pmatrix;
    
    public static DSMFuzzyMAA createFMAA(DSMModel m) {
        if(m == null) return null;
        return new DSMFuzzyMAA(m);
    }
    
    private DSMFuzzyMAA(DSMModel mod) {
        super(mod);
        type=7;
    }

    public double[][] getPmatrix() {
        return pmatrix;
    }

    public Hashtable<String, double[]> getPromat() {
        return promat;
    }
    
    
    
    // share of the membership area lying at non-negative x
    private double helperFN(FuzzyNumber fn) {
        PiecewiseFuzzyNumber pfn = fn.convertToPiecewise();
        Vector<Point> vp = pfn.getPoints();
        int len = vp.size();
        // A number with fewer than two points counts fully on the side of its center of max.
        // Otherwise, a number starting at or right of zero gives 1, and one ending left of zero
        // gives 0.
        if(len < 2) {
            double cent = pfn.defuzzifyCenterOfMax();
            if(cent < 0.0) return 0.0;
            return 1.0;
        }
        Point st = vp.get(0);
        Point ls = vp.get(len-1);
        if(st.x >= 0.0) return 1.0;
        if(ls.x < 0.0) return 0.0;
        // left ends as the index of the last point with negative x; the segment from left to
        // left+1 is treated as the one crossing zero.
        int left = 0;
        for(int i=0;i<vp.size();i++) {
            Point cp = vp.get(i);
            if(cp.x < 0) {
                left = i;
            }
        }
        double sn = 0.0;
        double pn = 0.0;
        Point np = null;
        
        for(int i=0;i<vp.size()-1;i++) {
            Point cp = vp.get(i);
            np = vp.get(i+1);
            double curs = 0.5*(np.x - cp.x)*(np.y+cp.y);
            sn+=curs;
            if(i > left) pn+=curs;
            // On the crossing segment, pn restarts as the trapezoid from x=0 to np.x, using the
            // height interpolated at zero. For example, points (-1,0) and (1,1) give height 0.5,
            // area 0.75 and total 1, so the result is 0.75.
            if(i==left) pn = 0.5*(np.y+(cp.y-cp.x*(np.y-cp.y)/(np.x-cp.x)))*np.x;
        }
       
        
        // A zero total area yields 0.
        if(sn > 0 && pn >= 0) return pn/sn;
        return 0.0;
    }
    
    private void createMAA(ArrayList<FuzzyNumber> eta,ArrayList<DSMAlternative> alist) {
        int na = eta.size();
        pmatrix = new double[na][na];
        for(int i=0;i<na;i++) {
            pmatrix[i][i] = 0.0;
            FuzzyNumber ri = eta.get(i);
            // Only the upper triangle is computed; each mirror entry is 1 minus it, so
            // off-diagonal pairs sum to 1 and the diagonal stays 0.
            for(int j=i+1;j<na;j++) {
                FuzzyNumber rj = eta.get(j);
                FuzzyNumber jtmp = ri.sub(rj);
                double val = helperFN(jtmp);
                pmatrix[i][j] = val;
                pmatrix[j][i] = 1.0-val;
            }
        }
        
        // promat must already exist; calc creates it before calling here.
        for(int i=0;i<na;i++) {
            double qq[] = parseEtai(i);
            DSMAlternative al = alist.get(i);
            promat.put(al.getName(),qq);
        }
    }
    
    
    // for every count w of others ranked below, the best worst-case pairwise value
    private double[] parseEtai(int ai) {
        // na counts the other alternatives; above 30 the 1<<na subset count would overflow an int,
        // so null is returned.
        int na = pmatrix.length-1;
        if(na > 30) return null;
        double[] ver = new double[na];
        double[] hor = new double[na];
        double[] res = new double[na+1];
        int[] twos = new int[na];
        
        twos[0] = 1;
        for(int i=1;i<na;i++) twos[i] = 2*twos[i-1];
        
        int k = 0;
        int N = (1<<na);
        // ai's own entry is skipped when packing: ver[k] reads the other alternative's row toward
        // ai, and hor[k] reads ai's row toward the other.
        for(int i=0;i<=na;i++) {
            res[i] = -1.0;
            if(i==ai) continue;
            ver[k] = pmatrix[i][ai];
            hor[k] = pmatrix[ai][i];
            k++;
        }
        
        // Each mask selects a subset of others, where set bits take ver and clear bits take hor. w
        // counts the set bits, and res[w] keeps the largest subset minimum. With two others,
        // res[1] = max(min(ver0,hor1), min(hor0,ver1)).
        for(int m=0;m<N;m++) {
            double curmin = 10.0;
            double r = 1.0;
            int w = 0;
            for(int q=0;q<na;q++) {
                if((m&twos[q])!=0) {
                    w++;
                    r = ver[q];
                } else r = hor[q];
                if(r < curmin) curmin = r;
            }
            
            if(res[w] < curmin) res[w] = curmin;
        }
        
        return res;
    }
    
    
    private FuzzyNumber makeFuzzySum(int i,ArrayList<DSMCriterion> clist, DSMValue[][] pt) {

        int nc = clist.size();
        
        Vector<FuzzyNumber> vfn = new Vector<>(nc);
        for(int j=0;j<nc;j++) {
            DSMCriterion cr = clist.get(j);
            DSMValue wv = cr.getCompWeight();
            FuzzyNumber fu;
            // Crisp weights and crisp value-function outputs are wrapped as singletons, so both
            // kinds multiply alike.
            if(wv.isFuzzySet()) fu = wv.getFuzzy();
            else fu = new SingletonFuzzyNumber(wv.getDval());
            DSMValue dv = pt[i][j];
            DSMValue fnfu = DSMFuzzyMavt.applyVFunc(dv,cr.getValueFunc());
            FuzzyNumber fuval;
            if(fnfu.isFuzzySet()) fuval = fnfu.getFuzzy();
            else fuval = new SingletonFuzzyNumber(fnfu.getDval());
            FuzzyNumber futmp = fu.mul(fuval);
            vfn.add(futmp);
        }
        
        return FuzzyNumber.sum(vfn);
    }
    
    @Override
    public Hashtable<String,Double> calc() {
        if(!model.checkPerfTable()) return null;
        Hashtable<String,Double> result = new Hashtable<>();

        ArrayList<DSMAlternative> alist = model.getAlternatives();
        ArrayList<DSMCriterion> clist = model.getLeaves();
        int na = alist.size();
        int nc = clist.size();
        
        for(DSMCriterion cr : clist) {
            DSMValue sw = cr.getCompWeight();
            if(sw == null) return null;
            IValueFunc ivf = cr.getValueFunc();
            if(ivf == null) return null;
        }
        promat = new Hashtable<>();
        
        // A single alternative gets score 1.0, and a 1x1 pmatrix and promat entry holding 1.0,
        // with no fuzzy arithmetic.
        if(na < 2) {
            result.put(alist.get(0).getName(),1.0);
            pmatrix = new double[1][1];
            pmatrix[0][0] = 1.0;
            double[] q = new double[1];
            q[0] = 1.0;
            promat.put(alist.get(0).getName(), q);
            return result;
        }
        
        ArrayList<FuzzyNumber> eta = new ArrayList<>(na);
        
        DSMValue[][] pt = new DSMValue[na][nc];

        for(int i=0;i<na;i++) {
            String sa = alist.get(i).getName();
            for(int j=0;j<nc;j++) {
                    String sc = clist.get(j).getName();
                    pt[i][j] =  model.getPTEntry(sc, sa);
                }
            }
        
        for(int i=0;i<na;i++) {
            String an = alist.get(i).getName();
            
            FuzzyNumber jtmp = makeFuzzySum(i,clist,pt);
            
            eta.add(jtmp);

            double sum = jtmp.defuzzifyCenterOfMax();
            result.put(an,sum);
        }
        
        // Runs after every fuzzy score is in eta, since all pairs are compared.
        createMAA(eta,alist);
       
        return result;
    }
}
