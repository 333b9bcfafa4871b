package com.talvalor.dsmlib2.method;

import com.talvalor.dsmlib2.DSMAlternative;
import com.talvalor.dsmlib2.DSMCriterion;
import com.talvalor.dsmlib2.DSMModel;
import com.talvalor.dsmlib2.DSMScale;
import com.talvalor.dsmlib2.DSMValue;
import com.talvalor.dsmlib2.vf.APrefFunc;
import com.talvalor.dsmlib2.vf.IValueFunc;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Ranks alternatives by PROMETHEE outranking flows. calc fills the positive, negative and total
 * flux tables, each keyed by alternative name.
 */
public class DSMPromethee extends DSMGenericMethod {

    private boolean calcPerformed = false;

    private Hashtable<String, Double> posFlux; // Hashtable that contains positive fluxes for alternatives
    private Hashtable<String, Double> negFlux; // Hashtable that contains negative fluxes for alternatives
    private Hashtable<String, Double> totFlux; // Hashtable that contains total fluxes for alternatives

    /**
     * A null model gives null instead of an exception.
     */
    public static DSMPromethee createPromethee(DSMModel mod) {
        if (mod == null) return null;
        DSMPromethee result = new DSMPromethee(mod);
        return result;
    }

    private DSMPromethee(DSMModel mod) {
        super(mod);
        type = 3;
    }

    // 1. Don't use aggregation function
    // 2. All criteria must have weights, value functions and preference functions
    // 3. Uses criterion weights
    // 4. Preference function scales are built from the criterion scales and the maximal differences in the PT

    @Override
    public Hashtable<String, Double> calc() {

        if (!model.checkPerfTable()) return null; // Error of calculation - bad performance table

        totFlux = new Hashtable<>();
        posFlux = new Hashtable<>();
        negFlux = new Hashtable<>();

        ArrayList<DSMAlternative> alist = model.getAlternatives();
        ArrayList<DSMCriterion> clist = model.getLeaves();
        int na = alist.size();
        int nc = clist.size();
        // A missing weight or value function aborts with null. By this point the flux tables have
        // already been replaced by empty ones, and calcPerformed keeps its previous value.
        for (DSMCriterion cr : clist) {
            DSMValue sw = cr.getCompWeight();
            if (sw == null) return null; // Error of calculation - only complete values accepted
            IValueFunc ivf = cr.getValueFunc();
            if (ivf == null) return null; // Only complete values accepted
        }
        // pt is indexed [alternative][criterion], the reverse of the getPTEntry(criterion,
        // alternative) argument order.
        double[][] pt = new double[na][nc];
        for (int i = 0; i < na; i++) {
            String sa = alist.get(i).getName();
            for (int j = 0; j < nc; j++) {
                String sc = clist.get(j).getName();
                DSMValue e = model.getPTEntry(sc, sa);
                pt[i][j] = e.getDval();
            }
        }

        double[][] fp = new double[na][na];
        double[][] fm = new double[na][na];
        double[] weiv = new double[nc];
        APrefFunc[] pref = new APrefFunc[nc];

        for (int k = 0; k < nc; k++) {
            DSMCriterion dc = clist.get(k);
            DSMValue dw = dc.getCompWeight();
            if (dw == null) return null; // All weights must be specified
            weiv[k] = dw.getDval();
            pref[k] = dc.getPrefFunc();
            if (pref[k] == null) return null; // All preference functions must be specified
        }

        // mxdelta[k] is the largest difference between any two alternatives on criterion k. It
        // stays 0 when all alternatives share a value. Example: values 2, 5 and 9 give 7.
        double[] mxdelta = new double[nc];
        for (int i = 0; i < nc; i++) {
            mxdelta[i] = 0.0;
        }
        // Maximal pairwise differences per criterion using PT
        for (int i = 0; i < na; i++) {
            for (int j = 0; j < na; j++) {
                if (i != j) {
                    for (int k = 0; k < nc; k++) {
                        double dab = pt[i][k] - pt[j][k];
                        double dba = pt[j][k] - pt[i][k];
                        if (dab > mxdelta[k]) mxdelta[k] = dab;
                        if (dba > mxdelta[k]) mxdelta[k] = dba;
                    }
                }
            }
        }
        // Creating valid scale for pref functions
        for (int i = 0; i < nc; i++) {
            // Each run gives the preference function objects taken from the criteria a new scale.
            // The scale runs from 0 to mxdelta and keeps the criterion's units, digits and
            // direction flags.
            DSMScale crsc = clist.get(i).getScale();
            DSMScale scale = new DSMScale("PrefScale " + i, crsc.getUnits(), crsc.getDigits(), crsc.isPositive(), crsc.isLocal());
            scale.setLeft(new DSMValue(0.0));
            scale.setRight(new DSMValue(mxdelta[i]));
            pref[i].setScale(scale);
        }

        for (int i = 0; i < na; i++) {
            for (int j = 0; j < na; j++) {
                double pab = 0.0;
                double pba = 0.0;
                // diagonal elements stay zero
                if (i != j) {
                    for (int k = 0; k < nc; k++) {
                        // Both directions go to the same preference function; one of dab and dba
                        // is always zero or negative.
                        DSMValue dab = new DSMValue(pt[i][k] - pt[j][k]); // a over b
                        DSMValue dba = new DSMValue(pt[j][k] - pt[i][k]); // b over a
                        DSMValue xval;
                        xval = pref[k].valueFunc(dab);
                        pab += weiv[k] * xval.getDval();
                        xval = pref[k].valueFunc(dba);
                        pba += weiv[k] * xval.getDval();
                    }
                }
                // fp[i][j] is the weighted preference of i over j and fm[i][j] that of j over i,
                // so fm is the transpose of fp.
                fp[i][j] = pab;
                fm[i][j] = pba;
            }
        }
        // calculate fluxes
        double xnorm = na > 1 ? 1.0 / (na - 1.0) : 0.0;

        // A flux is the row sum averaged over the na-1 other alternatives; diagonal entries add
        // zero. Example: with na = 3, row sums 0.8 and 0.2 give flows 0.4 and 0.1 and a total of
        // 0.3.
        for (int i = 0; i < na; i++) {
            DSMAlternative dsma = alist.get(i);
            String snm = dsma.getName();
            double sp = 0.0;
            double sm = 0.0;
            for (int j = 0; j < na; j++) {
                sp += fp[i][j];
                sm += fm[i][j];
            }
            sp *= xnorm;
            sm *= xnorm;
            posFlux.put(snm, sp);
            negFlux.put(snm, sm);
            totFlux.put(snm, sp - sm);
        }
        // calcPerformed is set only here, so any early null return leaves it unchanged.
        calcPerformed = true;
        return totFlux;

    }

    public DSMModel getModel() {
        return model;
    }

    public boolean isCalcPerformed() {
        return calcPerformed;
    }

    /**
     * The getters return the internal tables themselves, which are null until calc has run.
     */
    public Hashtable<String, Double> getNegFlux() {
        return negFlux;
    }

    public Hashtable<String, Double> getPosFlux() {
        return posFlux;
    }

    public Hashtable<String, Double> getTotFlux() {
        return totFlux;
    }
}
