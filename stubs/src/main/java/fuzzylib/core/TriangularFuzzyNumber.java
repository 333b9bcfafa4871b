/*
 * The project's own small replacement of the outside fuzzylib library (fuzzylib.core), written
 * from its callers in this project.
 */
package fuzzylib.core;

/**
 * Triangular fuzzy number: membership rises from 0 at leftbottom to 1 at top and falls back to 0
 * at rightbottom.
 */
public class TriangularFuzzyNumber extends FuzzyNumber {

    private final double leftbottom;
    private final double top;
    private final double rightbottom;

    /**
     * @throws IllegalArgumentException unless leftbottom &lt;= top &lt;= rightbottom.
     */
    public TriangularFuzzyNumber(double leftbottom, double top, double rightbottom) {
        if(!(leftbottom <= top && top <= rightbottom))
            throw new IllegalArgumentException("Triangular fuzzy number needs leftbottom <= top <= rightbottom: "
                    + leftbottom + ", " + top + ", " + rightbottom);
        this.leftbottom = leftbottom;
        this.top = top;
        this.rightbottom = rightbottom;
    }

    public double getLeftbottom() {
        return leftbottom;
    }

    public double getTop() {
        return top;
    }

    public double getRightbottom() {
        return rightbottom;
    }

    /**
     * @return the points (leftbottom,0), (top,1), (rightbottom,0).
     */
    @Override
    public PiecewiseFuzzyNumber convertToPiecewise() {
        return new PiecewiseFuzzyNumber(new Point[] {
            new Point(leftbottom, 0.0), new Point(top, 1.0), new Point(rightbottom, 0.0)});
    }
}
