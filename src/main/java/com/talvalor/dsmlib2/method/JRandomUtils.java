/*
 * Converts stored parameters into a JRandom distribution, and reduces a distribution to a
 * fixed-layout array of summary values and evenly spaced quantiles.
 */
package com.talvalor.dsmlib2.method;

import org.melrinex.jrandom.JRandom;

public class JRandomUtils {

    /**
     * Result layout is [left, right, average, dispersion, median, q1..qn], where the quantiles sit
     * at probabilities i/(n+1). For n = 3 the step h is 0.25, the quantiles are at 0.25, 0.5 and
     * 0.75, and the array has length 8. A delta distribution yields only its average, and a null
     * distribution or n < 1 yields null.
     */
    public static double[] compressJRandom(int n, JRandom ran) {
        if (ran == null || n < 1) return null;
        if (ran.deltaFlag) {
            return new double[]{ran.average};
        }
        double[] res = new double[n + 5];
        res[0] = ran.left;
        res[1] = ran.right;
        res[2] = ran.average;
        res[3] = ran.dispersion;
        res[4] = ran.findx(0.5); // median value
        // n values of inverse function
        double h = 1.0 / (n + 1);
        for (int i = 0; i < n; i++) {
            double x = h * (i + 1);
            res[5 + i] = ran.findx(x);
        }
        return res;
    }

    /**
     * Reads data in the layout JRandomParams describes and returns null for any case that does not
     * build a distribution.
     */
    public static JRandom createFromParams(JRandomParams jp) {
        boolean fl = jp.isLrFlag();
        double[] dat = jp.getData();
        switch (jp.getType()) {
            case JRandomParams.UNIFORM:
                return JRandom.createUniformLR(dat[0], dat[1]);
            case JRandomParams.GAUSS:
                if (fl)
                    return JRandom.createNormalLR(dat[0], dat[1], dat[2], dat[3]);
                return JRandom.createNormalAS(dat[0], dat[1]);
            case JRandomParams.LOGNORMAL:
                if (fl)
                    return JRandom.createLognormalLR(dat[0], dat[1], dat[2], dat[3]);
                return JRandom.createLognormalAS(dat[0], dat[1]);
            case JRandomParams.TRIANGULAR:
                if (fl)
                    return JRandom.createTriangular(dat[0], dat[1], dat[2]);
                break;
            case JRandomParams.DELTA:
                return JRandom.createDelta(dat[0]);
            case JRandomParams.HISTOGRAM:
                // first half holds arguments, second half holds densities
                int sz = dat.length / 2;
                double[] args = new double[sz];
                double[] dens = new double[sz];
                for (int i = 0; i < sz; i++) {
                    args[i] = dat[i];
                    dens[i] = dat[sz + i];
                }
                return JRandom.createFromHistogram(args, dens);
        }
        return null;
    }

}
