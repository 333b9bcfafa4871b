/*
 * Step preference that is 0 up to p and 1 from p to xmax, stored as four points with a vertical
 * jump at p. setP has no bounds check; it moves both jump points and calls modelChanged.
 */
package soldadex.function.preferencefunction;

import org.jsimple.viz.grid.Point;

public class UShapeModel extends PiecewisePreferenceFunctionModel {
    private double p = 0.0;

    public UShapeModel(double xmin, double ymin, double xmax, double ymax) {
        super(xmin, ymin, xmax, ymax);

        // define fixed points
        points.add(new Point(xmin, 0));
        // Indices 1 and 2 form the jump at p, and setP replaces exactly these two.
        points.add(new Point(p, 0));
        points.add(new Point(p, 1.0));
        points.add(new Point(xmax, 1));
    }

    // changes model state
    public void setP(double p) {
        this.p = p;

        points.set(1, new Point(p, 0.0));
        points.set(2, new Point(p, 1.0));

        modelChanged();
    }

    public double getP() {
        return p;
    }
}
