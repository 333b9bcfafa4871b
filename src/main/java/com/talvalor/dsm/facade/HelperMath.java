/*
 * Estimates the largest eigenvalue of a square matrix by power iteration and turns it into a
 * normalized index. coindex seeds a vector of ones and hands it to maxEigen. maxEigen repeatedly
 * applies the matrix in place with mult and rescales with normvec, taking each estimate as a
 * Rayleigh quotient built from scalarpro. All methods overwrite the caller's arrays.
 */
package com.talvalor.dsm.facade;

public class HelperMath {


    /**
     * compute max eigenvalue of matrix m, leaving the matching eigenvector in x
     */
    static public double maxEigen(double[] x, double[][] m) {
        int n = x.length;
        int N = 10;
        double aeps = 1e-6;

        // Ten warm-up steps pull x toward the dominant eigenvector before any convergence test is
        // made.
        for (int k = 0; k < N; k++) {
            mult(x, m);
            normvec(x);
        }
        int k = 0;
        double[] y = new double[n];
        for (int i = 0; i < n; i++)
            y[i] = x[i];
        mult(y, m);
        double lprev, lambda;
        lprev = scalarpro(x, y) / scalarpro(x, x);

        for (int i = 0; i < n; i++)
            x[i] = y[i];
        normvec(x);
        for (int i = 0; i < n; i++)
            y[i] = x[i];
        mult(y, m);
        lambda = scalarpro(x, y) / scalarpro(x, x);

        // Stops once two successive estimates differ by less than 1e-6, or after 20 more steps, so
        // a matrix that does not settle still returns.
        while (k < 2 * N && (Math.abs(lambda - lprev) >= aeps)) {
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

        // What is left in x is m·x rather than x, scaled by unitnorm to sum to one; when that sum
        // is not positive it stays unscaled.
        for (int i = 0; i < n; i++)
            y[i] = x[i];
        mult(y, m);
        lambda = scalarpro(x, y) / scalarpro(x, x);
        unitnorm(y);

        for (int i = 0; i < n; i++)
            x[i] = y[i];

        return lambda;
    }




    static public void unitnorm(double[] x) {
        int n = x.length;
        double s = 0;
        for (int i = 0; i < n; i++)
            s += x[i];
        if (s > 0) {
            for (int i = 0; i < n; i++)
                x[i] /= s;
        }
    }



    static public void normvec(double[] x) {
        int n = x.length;
        double s = 0;
        for (int i = 0; i < n; i++)
            s += x[i] * x[i];
        s = Math.sqrt(s);
        if (s > 0) {
            // Dividing by the negated norm when x[0] is negative keeps the first entry
            // non-negative, so iterates don't flip sign; a zero vector is left as is.
            if (x[0]< 0)
                s = -s;
            for (int i=0; i < n; i++)
                x[i] /= s;
        }
    }


    static public double scalarpro(double[] x, double[] y) {
        double res = 0.0;
        int n = x.length;
        for (int i = 0; i < n; i++)
            res += x[i] * y[i];
        return res;
    }



    static public void mult(double[] x, double[][] a) {
        int n = x.length;
        // A temporary array is needed because every row reads all of the old x; a must have at
        // least n rows and n columns.
        double[] s = new double[n];
        double y;
        for (int i = 0; i < n; i++) {
            y = 0;
            for (int j = 0; j < n; j++)
                y += a[i][j] * x[j];
            s[i] = y;
        }
        for (int i = 0; i < n; i++)
            x[i] = s[i];
    }


    public static double coindex(double[][] a) {
        double res = 0.0;
        int n = a.length;
        // Below 2×2 the division by n − 1 would be by zero or negative, so 1.0 is returned
        // instead.
        if (n < 2)
            return 1.0;
        double[] x = new double[n];
        for (int i = 0; i < n; i++)
            x[i] = 1.0;
        // For a 3×3 matrix of all ones, maxEigen returns 3 and the index becomes (3 − 3)/2 = 0.
        res = maxEigen(x, a);
        // res = (lambda − n)/(n − 1)
        res = (res - n) / (n - 1);
        return res;
    }
}
