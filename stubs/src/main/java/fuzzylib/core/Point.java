/*
 * The project's own small replacement of the outside fuzzylib library (fuzzylib.core), written
 * from its callers in this project.
 */
package fuzzylib.core;

/**
 * A breakpoint of a piecewise-linear fuzzy number: x is the value, y its membership grade.
 * Points are ordered by x only, so that sorting keeps points with equal x in their given order.
 */
public class Point implements Comparable<Point> {

    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public int compareTo(Point o) {
        return Double.compare(x, o.x);
    }
}
