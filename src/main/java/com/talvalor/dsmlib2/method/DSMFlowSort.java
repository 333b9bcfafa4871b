/*
 * Assigns each alternative to one of the model's ordered categories using net preference flows.
 * The category bounds form a table of np profile rows, one more than the category count. For each
 * alternative, the profiles plus that alternative are compared pairwise with each criterion's
 * preference function and weight. The alternative lands in the category whose two bounding
 * profiles enclose its net flow. calc fills totFlux and categories and sets calcPerformed, and the
 * getters return null before a successful calc.
 */
package com.talvalor.dsmlib2.method;

import com.talvalor.dsmlib2.DSMAlternative;
import com.talvalor.dsmlib2.DSMCategory;
import com.talvalor.dsmlib2.DSMCriterion;
import com.talvalor.dsmlib2.DSMModel;
import com.talvalor.dsmlib2.DSMScale;
import com.talvalor.dsmlib2.DSMValue;
import com.talvalor.dsmlib2.vf.APrefFunc;
import com.talvalor.dsmlib2.vf.IValueFunc;

import java.util.ArrayList;
import java.util.Hashtable;

public class DSMFlowSort extends DSMGenericMethod {
    private boolean calcPerformed = false;
    /**
     * Both maps are keyed by alternative name; totFlux holds the net flow and categories holds the
     * category name.
     */
    private Hashtable<String,Double> totFlux;
    private Hashtable<String,String> categories;
    
    public static DSMFlowSort createFlowSort(DSMModel mod) {
        if(mod == null) return null;
        return new DSMFlowSort(mod);
    }
    
    private DSMFlowSort(DSMModel mod) {
        super(mod);
        type = 9;
    }

    @Override
    public Hashtable<String, Double> calc() {
        DSMValue e;
        
        // Both the alternative table and the category bound table must pass the model's checks,
        // otherwise nothing is computed.
        if(!model.checkPerfTable() || !model.checkCatPerfTable()) return null;
        
        totFlux = new Hashtable<>();
        categories = new Hashtable<>();
        
        ArrayList<DSMAlternative> alist = model.getAlternatives();
        ArrayList<DSMCriterion> clist = model.getLeaves();
        ArrayList<DSMCategory> cats = model.getCategories();
        
        int na = alist.size();
        int nc = clist.size();
        // One profile row per category's left bound, plus one for the last category's right bound,
        // so 3 categories give 4 rows.
        int np = cats.size() + 1;
        
        for(DSMCriterion cr : clist) {
            DSMValue sw = cr.getCompWeight();
            if(sw == null) return null;
            IValueFunc ivf = cr.getValueFunc();
            if(ivf == null) return null;
        }
        
        double[][] cpt = new double[np][nc];
        
        for(int i=0;i<np-1;i++) {
            DSMCategory cat = cats.get(i);
            for(int j=0;j<nc;j++) {
                DSMCriterion cr = clist.get(j);
                cpt[i][j] = model.getCatPTLeftEntry(cr.getName(), cat.getName());
                // Only the last category adds its right bound, which fills the final profile row.
                if(i == np-2) cpt[i+1][j] = model.getCatPTRightEntry(cr.getName(), cat.getName());
            }
        }

        double[][] pt = new double[na][nc];
        
        for(int i=0;i<na;i++) {
            String sa = alist.get(i).getName();
            for(int j=0;j<nc;j++) {
                    String sc = clist.get(j).getName();
                    e =  model.getPTEntry(sc, sa);
                    pt[i][j] = e.getDval();
                }
            }
        
        // weights and preference functions
        double[] weiv = new double[nc];
        APrefFunc[] pref = new APrefFunc[nc];
        
        for(int k=0;k<nc;k++) {
            DSMCriterion dc = clist.get(k);
            DSMValue dw = dc.getCompWeight();
            if(dw == null) return null;
            weiv[k] = dw.getDval();
            pref[k] = dc.getPrefFunc();
            if(pref[k] == null) return null;
        }

        for(int i=0;i<np;i++) {
            for(int j=0;j<nc;j++) System.out.print(cpt[i][j] + ", ");
            System.out.println("");
        }
        
        // the main loop: assign each alternative to a category
        for(int kk=0;kk<na;kk++) {
            // extended table: category profiles followed by
            // the alternative as last row
            double rt[][] = new double[np+1][nc];
            
            // rt is rebuilt for each alternative, so every flow is computed among the profiles and
            // that single alternative only.
            for(int i=0;i<np;i++) for(int j=0;j<nc;j++) rt[i][j] = cpt[i][j];
            for(int j=0;j<nc;j++) rt[np][j] = pt[kk][j];

            double[] totFFlux = new double[np+1];
            double[][] ffp = new double[np+1][np+1];
            double[][] ffm = new double[np+1][np+1];
            
            // construct max difference in every column (criteria)
            
            double[] fmxdelta = new double[nc];
            // fmxdelta[k] ends as the largest absolute difference on criterion k across all np+1
            // rows, and never drops below 0.
            for(int i=0;i<nc;i++) fmxdelta[i] = 0.0;
            
            for(int i=0;i<np+1;i++)
                for(int j=0;j<np+1;j++)
                     for(int k=0;k<nc;k++) {
                         double dab = rt[i][k]-rt[j][k];
                         double dba = rt[j][k]-rt[i][k];
                         if(dab > fmxdelta[k]) fmxdelta[k] = dab;
                         if(dba > fmxdelta[k]) fmxdelta[k] = dba;
                     }
            
            for(int i=0;i<nc;i++) {
                DSMScale crsc = clist.get(i).getScale();
                // Each preference function gets a fresh scale from 0 to that spread, copying
                // units, digits and flags from the criterion's scale.
                DSMScale scale = new DSMScale("PrefScale "+i,crsc.getUnits(),crsc.getDigits(),
                    crsc.isPositive(),crsc.isLocal());
                scale.setLeft(new DSMValue(0.0));
                scale.setRight(new DSMValue(fmxdelta[i]));
                pref[i].setScale(scale);
            }
            
            for(int i=0;i<np+1;i++) {
                for(int j=0;j<np+1;j++) {
                    double pab = 0.0;
                    double pba = 0.0;
                    for(int k=0;k<nc;k++) {
                        // Both directions of each difference go through the same preference
                        // function, giving row i's weighted preference over j (ffp) and j's over i
                        // (ffm).
                        DSMValue dab = new DSMValue(rt[i][k]-rt[j][k]);
                        DSMValue dba = new DSMValue(rt[j][k]-rt[i][k]);
                        DSMValue xval = pref[k].valueFunc(dab);
                        pab += weiv[k]*xval.getDval();
                        xval = pref[k].valueFunc(dba);
                        pba += weiv[k]*xval.getDval();
                    }
                    ffp[i][j] = pab;
                    ffm[i][j] = pba;
                }
            }

            // With np+1 rows, each row has np others, so both sums are scaled by 1/np.
            double xfnorm = 1.0/np;

            for(int i=0;i<np+1;i++) {
                double sp = 0.0;
                double sm = 0.0;
                for(int j=0;j<np+1;j++) {
                    sp += ffp[i][j];
                    sm += ffm[i][j];
                }
                sp = xfnorm*sp;
                sm = xfnorm*sm;
                totFFlux[i] = sp-sm;
            }
            
            // place res in category
            
            DSMAlternative dsma = alist.get(kk);
            String snm = dsma.getName();
            
            for(int i=1;i<np;i++) {
                
                // Profiles i-1 and i bound category i-1. A flow equal to a shared bound matches
                // two intervals, and the later put wins. For example, profile flows -0.5, 0.1, 0.6
                // and an alternative flow of 0.1 give the second category. A flow outside every
                // interval leaves no category entry.
                if(totFFlux[np] >= totFFlux[i-1] && totFFlux[np] <= totFFlux[i]) {
                    String cnm = cats.get(i-1).getName();
                    categories.put(snm, cnm);
                }
            }
            
            totFlux.put(snm, totFFlux[np]);
            
        }
        
        // Set only after all alternatives are processed; an early null return leaves it unchanged.
        calcPerformed = true;
        
        return totFlux;
    }

    public DSMModel getModel() {
        return model;
    }
    
    public boolean isCalcPerformed() {
        return calcPerformed;
    }
    
    public Hashtable<String,Double> getTotFlux() {
        return totFlux;
    }
    
    public Hashtable<String,String> getCategories() {
        return categories;
    }
}
