/*
 * The project's own small replacement of the outside fuzzylib library (fuzzylib.core), written
 * from its callers in this project.
 */
package fuzzylib.core;

/**
 * A closed interval [left, right], the alpha cut of a fuzzy number.
 */
public class Interval {

    private final double left;
    private final double right;

    Interval(double left, double right) {
        this.left = left;
        this.right = right;
    }

    public double getLeft() {
        return left;
    }

    public double getRight() {
        return right;
    }
}
