/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking). It reads a fuzzy number only through
 * convertToPiecewise().getPoints() and works on that piecewise-linear membership function.
 */
package fuzzyrate.methods;

import fuzzylib.core.FuzzyNumber;
import fuzzylib.core.Point;

import java.util.Arrays;
import java.util.Vector;

/**
 * Piecewise-linear membership function of a fuzzy number: points in ascending x, rising to the
 * height and falling after it. A crisp value is a single point (c,1).
 */
public class Membership {

    private final double[] xs;
    private final double[] ys;
    private final double height;

    public Membership(FuzzyNumber fn) {
        Vector<Point> pts = fn.convertToPiecewise().getPoints();
        int n = pts.size();
        xs = new double[n];
        ys = new double[n];
        double h = 0.0;
        for (int i = 0; i < n; i++) {
            xs[i] = pts.get(i).x;
            ys[i] = pts.get(i).y;
            h = Math.max(h, ys[i]);
        }
        height = h;
    }

    public double getHeight() {
        return height;
    }

    public double getSupportLeft() {
        return xs[0];
    }

    public double getSupportRight() {
        return xs[xs.length - 1];
    }

    /** Left end of the alpha-cut {x : mu(x) >= alpha}, for 0 <= alpha <= height. */
    public double getLeft(double alpha) {
        if (alpha > height) alpha = height;
        for (int i = 0; i < xs.length; i++) {
            if (ys[i] >= alpha) {
                if (i == 0) return xs[0];
                return interpolate(i - 1, i, alpha);
            }
        }
        return xs[xs.length - 1];
    }

    /** Right end of the alpha-cut {x : mu(x) >= alpha}, for 0 <= alpha <= height. */
    public double getRight(double alpha) {
        if (alpha > height) alpha = height;
        for (int i = xs.length - 1; i >= 0; i--) {
            if (ys[i] >= alpha) {
                if (i == xs.length - 1) return xs[i];
                return interpolate(i + 1, i, alpha);
            }
        }
        return xs[0];
    }

    /**
     * Limit of getLeft(beta) as beta falls to alpha from above. It differs from getLeft(alpha) only
     * where the membership function is flat at the level alpha.
     */
    public double getLeftAbove(double alpha) {
        if (alpha >= height) return getLeft(height);
        for (int i = 0; i < xs.length; i++) {
            if (ys[i] > alpha) {
                if (i == 0) return xs[0];
                return interpolate(i - 1, i, alpha);
            }
        }
        return xs[xs.length - 1];
    }

    /** Limit of getRight(beta) as beta falls to alpha from above. */
    public double getRightAbove(double alpha) {
        if (alpha >= height) return getRight(height);
        for (int i = xs.length - 1; i >= 0; i--) {
            if (ys[i] > alpha) {
                if (i == xs.length - 1) return xs[i];
                return interpolate(i + 1, i, alpha);
            }
        }
        return xs[0];
    }

    // x where the segment from point 'lo' (membership below alpha) to point 'hi' reaches alpha
    private double interpolate(int lo, int hi, double alpha) {
        double dy = ys[hi] - ys[lo];
        if (dy <= 0.0) return xs[hi];
        return xs[lo] + (alpha - ys[lo]) / dy * (xs[hi] - xs[lo]);
    }

    /** Midpoint of the core: mean of the smallest and the largest x of maximal membership. */
    public double getCenterOfMax() {
        return 0.5 * (getLeft(height) + getRight(height));
    }

    /** Integral of mu(x) dx. */
    public double getArea() {
        double s = 0.0;
        for (int i = 1; i < xs.length; i++) {
            s += (xs[i] - xs[i - 1]) * (ys[i - 1] + ys[i]) / 2.0;
        }
        return s;
    }

    /** Integral of mu(x) dx over x >= x0. */
    public double getAreaFrom(double x0) {
        double s = 0.0;
        for (int i = 1; i < xs.length; i++) {
            double a = xs[i - 1], b = xs[i];
            double ya = ys[i - 1], yb = ys[i];
            if (b <= x0) continue;
            if (a < x0) {
                ya = ya + (yb - ya) * (x0 - a) / (b - a);
                a = x0;
            }
            s += (b - a) * (ya + yb) / 2.0;
        }
        return s;
    }

    /** Integral of x mu(x) dx, exact on each linear segment. */
    public double getMoment() {
        double s = 0.0;
        for (int i = 1; i < xs.length; i++) {
            double a = xs[i - 1], b = xs[i];
            s += (b - a) / 6.0 * (a * (2.0 * ys[i - 1] + ys[i]) + b * (ys[i - 1] + 2.0 * ys[i]));
        }
        return s;
    }

    /**
     * Integral over alpha from 0 to the height of the alpha-cut midpoint (a-(alpha)+a+(alpha))/2.
     * The cut ends are linear between the membership levels, so the trapezoid rule is exact.
     */
    public double getMeanCutIntegral() {
        double[] lv = levels(this, this, height);
        double s = 0.0;
        for (int k = 1; k < lv.length; k++) {
            double lo = 0.5 * (getLeftAbove(lv[k - 1]) + getRightAbove(lv[k - 1]));
            double hi = 0.5 * (getLeft(lv[k]) + getRight(lv[k]));
            s += (lv[k] - lv[k - 1]) * (lo + hi) / 2.0;
        }
        return s;
    }

    /**
     * sup over x of min(mu(x), a + b x), and 0 if that is negative. Both functions are linear on each
     * segment, so the sup lies at a point or where they cross.
     */
    public double supMin(double a, double b) {
        double best = Math.min(ys[0], a + b * xs[0]);
        for (int i = 1; i < xs.length; i++) {
            double g0 = a + b * xs[i - 1];
            double g1 = a + b * xs[i];
            best = Math.max(best, Math.min(ys[i], g1));
            double den = (ys[i] - ys[i - 1]) - (g1 - g0);
            if (den != 0.0) {
                double t = (g0 - ys[i - 1]) / den;
                if (t > 0.0 && t < 1.0) {
                    best = Math.max(best, ys[i - 1] + t * (ys[i] - ys[i - 1]));
                }
            }
        }
        return Math.max(0.0, best);
    }

    /**
     * Sorted distinct membership levels of both numbers in [0, top], with 0 and top always included.
     * Between two neighbouring levels every alpha-cut end of either number is linear in alpha.
     */
    public static double[] levels(Membership m1, Membership m2, double top) {
        double[] all = new double[m1.ys.length + m2.ys.length + 2];
        int n = 0;
        all[n++] = 0.0;
        all[n++] = top;
        for (double y : m1.ys) if (y > 0.0 && y < top) all[n++] = y;
        for (double y : m2.ys) if (y > 0.0 && y < top) all[n++] = y;
        Arrays.sort(all, 0, n);
        double[] res = new double[n];
        int k = 0;
        for (int i = 0; i < n; i++) {
            if (k == 0 || all[i] > res[k - 1]) res[k++] = all[i];
        }
        return Arrays.copyOf(res, k);
    }
}
