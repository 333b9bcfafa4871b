/*
 * Models a preference curve y = 1 - exp(-x² / (2p²)) for x > 0, and 0 elsewhere, controlled either
 * by its width p or by one control point. setPoint solves the curve for p. setP moves the point's
 * y onto the curve. Both then call modelChanged.
 */
package soldadex.function.preferencefunction;

import java.util.Vector;

import org.jsimple.viz.grid.Point;

public class GaussianModel extends PreferenceFunctionModel {
    private double p = 1;

    private Point point = new Point(0, 0);

    public GaussianModel(double xmin, double ymin, double xmax, double ymax) {
        super(xmin, ymin, xmax, ymax);
        // Starting at y = 0 makes log(1 - y) zero, so p comes out NaN until a point with 0 < y < 1
        // is set; calculate turns that NaN into 0.
        point = new Point(xmin, 0);
        recalculateP();
    }

    // changes model state
    public void setP(double p) {
        this.p = p;

        recalculateY();
    }

    public double getP() {
        return p;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        // The coordinates are copied into the held Point, so the instance returned by getPoint and
        // getPoints stays the same.
        this.point.x = point.x;
        this.point.y = point.y;

        recalculateP();
    }

    private void recalculateP() {
        // Example: point (1, 0.5) gives log(0.5) ≈ -0.693, so p = sqrt(1 / 1.386) ≈ 0.849, and
        // calculate(1) returns 0.5 again.
        double x = point.x;
        double y = point.y;
        // solve y = 1 - exp(-x^2 / (2 p^2)) for p
        p = Math.sqrt(-x * x / (2 * Math.log(1 - y)));

        modelChanged();
    }

    private void recalculateY() {
        point.y = calculate(point.x);

        modelChanged();
    }

    @Override
    public Vector getPoints() {
        Vector v = new Vector();
        v.add(point);

        return v;
    }

    public double calculate(double x) {
        double y = 0;

        // For x <= 0 the value stays 0.
        if (x > 0)
            y = 1 - Math.exp(-Math.pow(x, 2) / (2 * Math.pow(p, 2)));

        // p may be NaN when it could not be derived from the point
        if (Double.isNaN(y))
            y = 0;

        return y;
    }
}
