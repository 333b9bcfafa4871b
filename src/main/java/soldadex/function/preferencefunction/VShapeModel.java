package soldadex.function.preferencefunction;

import org.jsimple.viz.grid.Point;

/**
 * Straight rise from 0 at xmin to 1 at p, then 1 up to xmax. Index 1 holds p.
 */
public class VShapeModel extends PiecewisePreferenceFunctionModel {
    private double p = 0.0;

    public VShapeModel(double xmin, double ymin, double xmax, double ymax) {
        super(xmin, ymin, xmax, ymax);

        // define fixed points
        points.add(new Point(xmin, 0));
        points.add(new Point(p, 1.0));
        points.add(new Point(xmax, 1));
    }

    // changes model state
    public void setP(double ithr) {
        // Values outside [xmin, xmax] are ignored, not clamped.
        if (ithr < getPmin().getX())
            return;

        if (ithr > getPmax().getX())
            return;

        p = ithr;

        points.set(1, new Point(ithr, 1.0));

        modelChanged();
    }

    public double getP() {
        return p;
    }
}
