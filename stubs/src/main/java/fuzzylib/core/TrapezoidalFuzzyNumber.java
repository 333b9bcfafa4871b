/*
 * The project's own small replacement of the outside fuzzylib library (fuzzylib.core), written
 * from its callers in this project.
 */
package fuzzylib.core;

/**
 * Trapezoidal fuzzy number: membership rises from 0 at leftbottom to 1 at lefttop, stays 1 up to
 * righttop and falls back to 0 at rightbottom. An interval [l,r] is the trapezoid (l,l,r,r).
 */
public class TrapezoidalFuzzyNumber extends FuzzyNumber {

    private final double leftbottom;
    private final double lefttop;
    private final double righttop;
    private final double rightbottom;

    /**
     * @throws IllegalArgumentException unless leftbottom &lt;= lefttop &lt;= righttop &lt;= rightbottom.
     */
    public TrapezoidalFuzzyNumber(double leftbottom, double lefttop, double righttop, double rightbottom) {
        if(!(leftbottom <= lefttop && lefttop <= righttop && righttop <= rightbottom))
            throw new IllegalArgumentException("Trapezoidal fuzzy number needs leftbottom <= lefttop <= righttop <= rightbottom: "
                    + leftbottom + ", " + lefttop + ", " + righttop + ", " + rightbottom);
        this.leftbottom = leftbottom;
        this.lefttop = lefttop;
        this.righttop = righttop;
        this.rightbottom = rightbottom;
    }

    public double getLeftbottom() {
        return leftbottom;
    }

    public double getLefttop() {
        return lefttop;
    }

    public double getRighttop() {
        return righttop;
    }

    public double getRightbottom() {
        return rightbottom;
    }

    /**
     * @return the points (leftbottom,0), (lefttop,1), (righttop,1), (rightbottom,0).
     */
    @Override
    public PiecewiseFuzzyNumber convertToPiecewise() {
        return new PiecewiseFuzzyNumber(new Point[] {
            new Point(leftbottom, 0.0), new Point(lefttop, 1.0),
            new Point(righttop, 1.0), new Point(rightbottom, 0.0)});
    }
}
