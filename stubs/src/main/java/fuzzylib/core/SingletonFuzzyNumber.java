/*
 * The project's own small replacement of the outside fuzzylib library (fuzzylib.core), written
 * from its callers in this project.
 */
package fuzzylib.core;

/**
 * A crisp value c as a fuzzy number: membership 1 at c and 0 elsewhere.
 */
public class SingletonFuzzyNumber extends FuzzyNumber {

    private final double top;

    public SingletonFuzzyNumber(double top) {
        this.top = top;
    }

    public double getTop() {
        return top;
    }

    /**
     * @return a piecewise number with the single point (c,1).
     */
    @Override
    public PiecewiseFuzzyNumber convertToPiecewise() {
        return new PiecewiseFuzzyNumber(new Point[] {new Point(top, 1.0)});
    }
}
