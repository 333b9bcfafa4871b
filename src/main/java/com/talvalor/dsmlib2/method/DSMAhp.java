/*
 * Scores alternatives with pairwise comparison matrices. Each leaf criterion holds a matrix over
 * the alternatives. calc turns each matrix into a per-alternative priority vector through
 * LAUtils.maxEigen. The final score is the sum of those priorities weighted by each criterion's
 * composite weight. makeMatrix can run first so that criteria without a matrix get one where all
 * alternatives are equal.
 */
package com.talvalor.dsmlib2.method;

import com.talvalor.dsmlib2.DSMAlternative;
import com.talvalor.dsmlib2.DSMCriterion;
import com.talvalor.dsmlib2.DSMModel;
import com.talvalor.dsmlib2.DSMValue;

import java.util.ArrayList;
import java.util.Hashtable;

public class DSMAhp extends DSMGenericMethod {

    
    /**
     * A null model yields null instead of a method instance.
     */
    public static DSMAhp createAhp(DSMModel m) {
        if(m==null) return null;
        return new DSMAhp(m);
    }
    
    private DSMAhp(DSMModel model) {
        super(model);
        type = 4;
    }
    
    public void makeMatrix() {
        ArrayList<DSMCriterion> crlist = model.getLeaves();
        ArrayList<DSMAlternative> alist = model.getAlternatives();
        if(crlist == null || alist == null || alist.size() < 1) return;
        int sz = alist.size();
        for(DSMCriterion cr : crlist) {
            double[][] pw = cr.getPairMatrix();
            // An existing matrix is kept as it is, even if its size differs from the alternative
            // count; calc then returns null for it.
            if(pw != null && pw.length >= 1) continue;
            pw = new double[sz][sz];
            for(int i=0;i<sz;i++)
                for(int j=0;j<sz;j++)
                    pw[i][j] = 1.0;
            cr.setPairMatrix(pw);
        }
    }

    @Override
    public Hashtable<String,Double> calc() {
        int sz = model.getAlternatives().size();
        if(sz < 1) return null;
        Hashtable<String,Double> res = new Hashtable<>();
        ArrayList<DSMAlternative> alist = model.getAlternatives();
        ArrayList<DSMCriterion> crlist = model.getLeaves();
        int nc = crlist.size();
        
        // A single alternative scores 1.0 without reading any matrix or weight.
        if(sz == 1) {
            DSMAlternative al = alist.get(0);
            res.put(al.getName(), 1.0);
            return res;
        }
        
        double[] x = new double[nc];
        double[][] alaPerfTbl = new double[sz][nc];
        double prv[] = new double[sz];
        
        for(int i=0;i<nc;i++) {
            DSMCriterion cr = crlist.get(i);
            double[][] curmat = cr.getPairMatrix();
            if(curmat == null || curmat.length != sz) return null;
            // prv is reseeded with ones for each criterion and read back after maxEigen, so the
            // call fills it in place.
            for(int j=0;j<sz;j++) prv[j] = 1.0;
            LAUtils.maxEigen(prv,curmat);
            for(int j=0;j<sz;j++) alaPerfTbl[j][i] = prv[j];
            DSMValue vw = cr.getCompWeight();
            if(vw == null) return null;
            x[i] = vw.getDval();
        }
        
        // Example: weights 0.6 and 0.4 with priorities 0.7 and 0.5 give 0.6*0.7 + 0.4*0.5 = 0.62.
        for(int i=0;i<sz;i++) {
            double sum = 0.0;
            for(int j=0;j<nc;j++) {
                sum+=x[j]*alaPerfTbl[i][j];
            }
            DSMAlternative al = alist.get(i);
            res.put(al.getName(),sum);
        }
        
        return res;
    }
    
    
}
