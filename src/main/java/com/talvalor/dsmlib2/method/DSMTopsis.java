/*
 * Ranks alternatives by how close they lie to an ideal point and how far from an anti-ideal point.
 * calc reads the model's performance table into a matrix, scales each criterion column to unit
 * Euclidean length and multiplies it by the criterion weight. It then picks, per criterion, the
 * best and worst scaled value according to the scale direction. Finally it computes each
 * alternative's distances to both points and stores the results in tables that the getters return
 * until the next calc.
 */
package com.talvalor.dsmlib2.method;

import com.talvalor.dsmlib2.DSMAlternative;
import com.talvalor.dsmlib2.DSMCriterion;
import com.talvalor.dsmlib2.DSMModel;
import com.talvalor.dsmlib2.DSMScale;
import com.talvalor.dsmlib2.DSMValue;

import java.util.ArrayList;
import java.util.Hashtable;

public class DSMTopsis extends DSMGenericMethod {


    /**
     * Cleared at the start of calc and set only after every table is filled, so an early null
     * return leaves it false.
     */
    private boolean calcPerformed = false;
    /**
     * Keyed by alternative name: splus holds the distance to the ideal, sminus the distance to the
     * anti-ideal, and simindex the closeness score.
     */
    private Hashtable<String, Double> splus;
    private Hashtable<String, Double> sminus;
    private Hashtable<String, Double> simindex;
    /**
     * Keyed by criterion name; these hold the raw, unscaled table values of the alternatives
     * chosen as ideal and anti-ideal.
     */
    private Hashtable<String, Double> ptplus;
    private Hashtable<String, Double> ptminus;

    public static DSMTopsis createTopsis(DSMModel mod) {
        if (mod == null) return null;
        DSMTopsis result = new DSMTopsis(mod);
        return result;
    }

    private DSMTopsis(DSMModel mod) {
        super(mod);
        type = 2;
    }

    @Override
    public Hashtable<String, Double> calc() {

        // If calc returns null after this point, the tables created on the next lines stay empty
        // rather than keeping the earlier results.
        calcPerformed = false;
        if (!model.checkPerfTable()) return null; // Error of calculation - bad performance table
        simindex = new Hashtable<>();
        sminus = new Hashtable<>();
        splus = new Hashtable<>();
        ArrayList<DSMAlternative> alist = model.getAlternatives();
        ArrayList<DSMCriterion> clist = model.getLeaves();
        int na = alist.size();
        int nc = clist.size();
        // aidx and iidx hold, per criterion, the row of the anti-ideal and the ideal alternative.
        int[] aidx = new int[nc];
        int[] iidx = new int[nc];
        // Every leaf criterion must have a composite weight object; a single null one aborts the
        // whole calculation.
        for (DSMCriterion cr : clist) {
            DSMValue sw = cr.getCompWeight();
            if (sw == null) return null; // Error of calculation - only complete values accepted
        }
        double[][] pt = new double[na][nc];
        for (int i = 0; i < na; i++) {
            String sa = alist.get(i).getName();
            for (int j = 0; j < nc; j++) {
                String sc = clist.get(j).getName();
                DSMValue e = model.getPTEntry(sc, sa);
                pt[i][j] = e.getDval();
            }
        }

        // Perform step 1: calculate weighted normalized PT
        for (int j = 0; j < nc; j++) {
            double sum = 0.0;
            DSMCriterion cc = clist.get(j);
            DSMValue wv = cc.getCompWeight();
            // A weight object whose value is not set counts as weight 1.
            double w = 1.0;
            if (wv != null) {
                if (wv.isValueSet()) w = wv.getDval();
            }
            for (int i = 0; i < na; i++) {
                double x = pt[i][j];
                sum += x * x;
            }
            // Column norm; for a column of 3 and 4 the norm is 5, so with w = 0.5 the entries
            // become 0.3 and 0.4.
            sum = Math.sqrt(sum);
            for (int i = 0; i < na; i++) {
                // An all-zero column has norm 0 and is left as it is, which avoids dividing by
                // zero.
                if (sum > 0.0) { // Skip columns with all zero values
                    pt[i][j] *= w / sum;
                }
            }
        }

        // Perform steps 2,3: find ideal and anti-ideal values
        double[] aplus = new double[nc];
        double[] aminus = new double[nc];
        ptplus = new Hashtable<>();
        ptminus = new Hashtable<>();

        for (int j = 0; j < nc; j++) {
            DSMCriterion cc = clist.get(j);
            DSMScale sca = cc.getScale();
            // Starts from the first row, so at least one alternative is assumed.
            double vi = pt[0][j];
            double mi = vi;
            aidx[j] = 0;
            iidx[j] = 0;
            for (int i = 1; i < na; i++) {
                double px = pt[i][j];
                // On a positive scale, higher is better, so the ideal is the column maximum;
                // otherwise it is the minimum. The strict comparisons keep the earliest row on
                // ties.
                if ((sca.isPositive() && vi < px) || (!sca.isPositive() && vi > px)) {
                    vi = px;
                    iidx[j] = i;
                }
                if ((sca.isPositive() && mi > px) || (!sca.isPositive() && mi < px)) {
                    mi = px;
                    aidx[j] = i;
                }
            }
            aplus[j] = vi;
            aminus[j] = mi;
            // The value is looked up again in the model because pt has already been rescaled.
            ptplus.put(cc.getName(), model.getPTEntry(cc.getName(), alist.get(iidx[j]).getName()).getDval());
            ptminus.put(cc.getName(), model.getPTEntry(cc.getName(), alist.get(aidx[j]).getName()).getDval());
        }
        // Steps 4,5: calculate distances and similarity index
        for (int i = 0; i < na; i++) {
            double s1 = 0.0; // to best
            double s2 = 0.0; // to worst
            for (int j = 0; j < nc; j++) {
                double px = pt[i][j];
                double x = px - aplus[j];
                s1 += x * x;
                x = px - aminus[j];
                s2 += x * x;
            }
            s1 = Math.sqrt(s1);
            s2 = Math.sqrt(s2);
            // The score lies between 0 and 1; for example, s1 = 1 and s2 = 3 give 0.75. It is 1
            // when both distances are zero.
            double si = (s1 + s2 > 0.0) ? s2 / (s1 + s2) : 1.0;
            String aln = alist.get(i).getName();
            simindex.put(aln, si);
            sminus.put(aln, s2);
            splus.put(aln, s1);
        }
        calcPerformed = true;
        return simindex;
    }

    public boolean isCalcPerformed() {
        return calcPerformed;
    }

    public Hashtable<String, Double> getSimindex() {
        return simindex;
    }

    public Hashtable<String, Double> getSminus() {
        return sminus;
    }

    public Hashtable<String, Double> getSplus() {
        return splus;
    }

    public Hashtable<String, Double> getPtminus() {
        return ptminus;
    }

    public Hashtable<String, Double> getPtplus() {
        return ptplus;
    }

    public DSMModel getModel() {
        return model;
    }
}
