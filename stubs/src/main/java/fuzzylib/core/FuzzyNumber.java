/*
 * The project's own small replacement of the outside fuzzylib library (fuzzylib.core), written
 * from its callers in this project.
 */
package fuzzylib.core;

import java.util.TreeSet;
import java.util.Vector;

/**
 * Base of all fuzzy numbers. Every kind converts to a piecewise-linear form; arithmetic and
 * defuzzification work on that form. Fuzzy numbers are immutable.
 */
public abstract class FuzzyNumber implements Cloneable {

    private static final int SUM = 0;
    private static final int SUB = 1;
    private static final int MUL = 2;

    /** Extra uniform alpha levels used by mul, whose cut ends are not linear in alpha. */
    private static final int MUL_LEVELS = 10;

    /**
     * @return the piecewise-linear form of this number, points in ascending x.
     */
    public abstract PiecewiseFuzzyNumber convertToPiecewise();

    /**
     * Fuzzy numbers are immutable, so the copy shares its points with the original.
     */
    @Override
    public FuzzyNumber clone() {
        try {
            return (FuzzyNumber) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new InternalError(ex.toString());
        }
    }

    /**
     * @return the smallest x whose membership equals the height.
     */
    public double defuzzifySmallestOfMaximum() {
        return convertToPiecewise().smallestOfMaximum();
    }

    /**
     * @return the largest x whose membership equals the height.
     */
    public double defuzzifyLargestOfMaximum() {
        return convertToPiecewise().largestOfMaximum();
    }

    /**
     * @return the middle of the core: the mean of the smallest and the largest maximum.
     */
    public double defuzzifyCenterOfMax() {
        PiecewiseFuzzyNumber p = convertToPiecewise();
        return 0.5 * (p.smallestOfMaximum() + p.largestOfMaximum());
    }

    /**
     * @return the x that splits the area under the membership function in half, or the center of
     * max when that area is 0.
     */
    public double defuzzifyMedian() {
        return convertToPiecewise().median();
    }

    /**
     * Fuzzy sum by the extension principle, [a-+b-, a++b+] on each alpha cut.
     */
    public FuzzyNumber sum(FuzzyNumber other) {
        return combine(other, SUM);
    }

    /**
     * Fuzzy difference by the extension principle, [a--b+, a+-b-] on each alpha cut.
     */
    public FuzzyNumber sub(FuzzyNumber other) {
        return combine(other, SUB);
    }

    /**
     * Fuzzy product by the extension principle, [min, max] of the four end products on each alpha
     * cut. The factor may be negative.
     */
    public FuzzyNumber mul(FuzzyNumber other) {
        return combine(other, MUL);
    }

    /**
     * @return the fuzzy sum of all numbers, or the singleton 0 for an empty list.
     */
    public static FuzzyNumber sum(Vector<FuzzyNumber> numbers) {
        FuzzyNumber result = new SingletonFuzzyNumber(0.0);
        if(numbers == null || numbers.isEmpty()) return result;
        result = numbers.get(0);
        for(int i=1;i<numbers.size();i++) result = result.sum(numbers.get(i));
        return result;
    }

    private static double crisp(double a, double b, int op) {
        switch(op) {
            case SUM: return a + b;
            case SUB: return a - b;
            default: return a * b;
        }
    }

    /**
     * Two singletons give a singleton. Otherwise the result is built from alpha cuts at the
     * breakpoint levels of both operands (exact for sum and sub of piecewise-linear numbers), up to
     * the smaller height; mul of two numbers with spread also gets uniform levels in between.
     */
    private FuzzyNumber combine(FuzzyNumber other, int op) {
        if(this instanceof SingletonFuzzyNumber && other instanceof SingletonFuzzyNumber)
            return new SingletonFuzzyNumber(crisp(((SingletonFuzzyNumber) this).getTop(),
                    ((SingletonFuzzyNumber) other).getTop(), op));

        PiecewiseFuzzyNumber a = convertToPiecewise();
        PiecewiseFuzzyNumber b = other.convertToPiecewise();
        double h = Math.min(a.height(), b.height());

        TreeSet<Double> levels = new TreeSet<>();
        levels.add(0.0);
        levels.add(h);
        a.addLevels(levels, h);
        b.addLevels(levels, h);
        if(op == MUL && a.hasSpread() && b.hasSpread()) {
            for(int k=1;k<MUL_LEVELS;k++) levels.add(h * k / MUL_LEVELS);
        }

        int n = levels.size();
        double[] alpha = new double[n];
        double[] lo = new double[n];
        double[] hi = new double[n];
        int k = 0;
        for(double al : levels) {
            double[] ca = a.cut(al);
            double[] cb = b.cut(al);
            alpha[k] = al;
            switch(op) {
                case SUM:
                    lo[k] = ca[0] + cb[0];
                    hi[k] = ca[1] + cb[1];
                    break;
                case SUB:
                    lo[k] = ca[0] - cb[1];
                    hi[k] = ca[1] - cb[0];
                    break;
                default:
                    double p1 = ca[0] * cb[0];
                    double p2 = ca[0] * cb[1];
                    double p3 = ca[1] * cb[0];
                    double p4 = ca[1] * cb[1];
                    lo[k] = Math.min(Math.min(p1, p2), Math.min(p3, p4));
                    hi[k] = Math.max(Math.max(p1, p2), Math.max(p3, p4));
            }
            k++;
        }

        // Left ends going up, then right ends going down; equal neighbours are dropped.
        Vector<Point> pts = new Vector<>(2 * n);
        for(int i=0;i<n;i++) addPoint(pts, lo[i], alpha[i]);
        for(int i=n-1;i>=0;i--) addPoint(pts, hi[i], alpha[i]);
        return new PiecewiseFuzzyNumber(pts.toArray(new Point[pts.size()]));
    }

    private static void addPoint(Vector<Point> pts, double x, double y) {
        if(!pts.isEmpty()) {
            Point last = pts.lastElement();
            if(last.x == x && last.y == y) return;
        }
        pts.add(new Point(x, y));
    }
}
