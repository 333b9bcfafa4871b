/*
 * Dense linear-algebra helpers for square pairwise comparison matrices. They estimate the dominant
 * eigenvalue and eigenvector by power iteration, derive a consistency index from it, and grow or
 * shrink a matrix by one row and column. Vectors must have the matrix's size, and mult, normvec,
 * unitnorm and maxEigen all change their array argument in place.
 */
package com.talvalor.dsmlib2.method;

public class LAUtils {


    /**
     * Runs 10 unchecked iterations, then at most 20 more until the Rayleigh quotient x·Mx / x·x
     * changes by less than 1e-6. x must be nonzero, or the quotient divides by zero.
     */
    public static double maxEigen(double[] x, double[][] m) {
        // Power iteration for the largest eigenvalue of m;
        // on return x holds the eigenvector normalized to unit sum

        int n = x.length;
        int N = 10;
        double aeps = 1e-6;
        for (int k = 0; k < N; k++) {
            mult(x, m);
            normvec(x);
        }

        int k = 0;
        double lambda;
        double[] y = new double[n];
        for (int i = 0; i < n; i++)
            y[i] = x[i];
        mult(y, m);
        double lprev = scalarpro(x, y) / scalarpro(x, x);
        for (int i = 0; i < n; i++)
            x[i] = y[i];
        normvec(x);
        for (int i = 0; i < n; i++)
            y[i] = x[i];
        mult(y, m);
        lambda = scalarpro(x, y) / scalarpro(x, x);

        while (k < 2 * N && Math.abs(lambda - lprev) >= aeps) {
            lprev = lambda;
            for (int i = 0; i < n; i++)
                x[i] = y[i];
            normvec(x);
            for (int i = 0; i < n; i++)
                y[i] = x[i];
            mult(y, m);
            lambda = scalarpro(x, y) / scalarpro(x, x);
            k++;
        }
        for (int i = 0; i < n; i++)
            y[i] = x[i];
        mult(y, m);
        lambda = scalarpro(x, y) / scalarpro(x, x);
        unitnorm(y);
        for (int i = 0; i < n; i++)
            x[i] = y[i];
        return lambda;
    }

    /**
     * A sum of zero or less leaves x unchanged.
     */
    public static void unitnorm(double[] x) {
        // Scales x so that its elements sum to 1 (if the sum is positive)

        int n = x.length;
        double s = 0.0;
        for (int i = 0; i < n; i++)
            s += x[i];
        if (s > 0.0) {
            for (int i = 0; i < n; i++)
                x[i] = x[i] / s;
        }
    }

    public static void normvec(double[] x) {
        int n = x.length;
        double s = 0.0;
        for (int i = 0; i < n; i++)
            s += x[i] * x[i];
        s = Math.sqrt(s);
        if (s > 0.0) {
            // Flipping the sign makes the first element nonnegative, which keeps successive
            // iterates from alternating sign.
            if (x[0] < 0.0) s = -s;
            for (int i = 0; i < n; i++)
                x[i] = x[i] / s;
        }
    }

    public static double scalarpro(double[] x, double[] y) {
        int n = x.length;
        double res = 0.0;
        for (int i = 0; i < n; i++)
            res += x[i] * y[i];
        return res;
    }


    /**
     * Results go to a scratch array first because every x[j] is still read while each s[i] is
     * being computed.
     */
    public static void mult(double[] x, double[][] a) {
        int n = x.length;
        double[] s = new double[n];
        for (int i = 0; i < n; i++) {
            double y = 0.0;
            for (int j = 0; j < n; j++) {
                y += a[i][j] * x[j];
            }
            s[i] = y;
        }
        for (int i = 0; i < n; i++) {
            x[i] = s[i];
        }
    }

    /**
     * With all-ones start, [[1,2],[0.5,1]] has eigenvalue 2, so the index is (2-2)/1 = 0. Matrices
     * smaller than 2 return 1.0.
     */
    public static double coindex(double[][] a) {
        // Consistency index of a pairwise comparison matrix: (lmax - n)/(n - 1)

        double res = 0.0;
        int n = a.length;
        if (n < 2) return 1.0;
        double[] x = new double[n];
        for (int i = 0; i < n; i++) {
            x[i] = 1.0;
        }
        res = maxEigen(x, a);
        return (res - n) / (n - 1);

    }

    /**
     * A null matrix becomes [[1]]. ai may range from 0 to sz, and any other value gives null. For
     * sz = 2 and ai = 1, the old (1,1) entry moves to (2,2), and row and column 1 are filled with
     * ones.
     */
    public static double[][] insertNewRowCol(int ai, double[][] pwMatrix) {
        // Inserts a row and a column of ones at index ai
        if (pwMatrix == null) {
            double[][] tm = new double[1][1];
            tm[0][0] = 1.0;
            return tm;
        }
        int sz = pwMatrix.length;
        if (ai < 0 || ai > sz) return null;
        double[][] tm = new double[sz + 1][sz + 1];
        for (int i = 0; i < ai; i++) {
            for (int j = 0; j < ai; j++)
                tm[i][j] = pwMatrix[i][j];
            for (int j = ai; j < sz; j++)
                tm[i][j + 1] = pwMatrix[i][j];
        }
        for (int i = ai; i < sz; i++) {
            for (int j = 0; j < ai; j++)
                tm[i + 1][j] = pwMatrix[i][j];
            for (int j = ai; j < sz; j++)
                tm[i + 1][j + 1] = pwMatrix[i][j];
        }
        for (int i = 0; i <= sz; i++) {
            tm[ai][i] = 1.0;
            tm[i][ai] = 1.0;
        }
        return tm;
    }

    /**
     * Copies the four blocks around row and column ai, shifting later indices down by one. A null
     * or 1×1 matrix, or an out-of-range ai, gives null.
     */
    public static double[][] removeRowCol(int ai, double[][] pwMatrix) {
        // Removes the row and the column at index ai

        double[][] tm = null;

        if (pwMatrix == null) return null; // Nothing to remove
        int sz = pwMatrix.length;
        if (sz <= 1) return null; // Will be null matrix

        if (ai < 0 || ai >= sz) return null;
        tm = new double[sz - 1][sz - 1];
        for (int i = 0; i < ai; i++) {
            for (int j = 0; j < ai; j++)
                tm[i][j] = pwMatrix[i][j];
        }
        for (int i = 0; i < ai; i++) {
            for (int j = ai; j < sz - 1; j++)
                tm[i][j] = pwMatrix[i][j + 1];
        }
        for (int i = ai; i < sz - 1; i++) {
            for (int j = 0; j < ai; j++)
                tm[i][j] = pwMatrix[i + 1][j];
        }
        for (int i = ai; i < sz - 1; i++) {
            for (int j = ai; j < sz - 1; j++)
                tm[i][j] = pwMatrix[i + 1][j + 1];
        }
        return tm;
    }


}
