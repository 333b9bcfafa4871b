/*
 * Piecewise linear preference: 0 up to q, rising linearly to 1 at p, then 1 up to xmax, held as
 * four points. setQ and setP ignore values outside [pmin.x, pmax.x]. A value in range replaces the
 * matching threshold point and calls modelChanged.
 */
package soldadex.function.preferencefunction;

import org.jsimple.viz.grid.Point;

public class LinearModel extends PiecewisePreferenceFunctionModel {
    private double p = 0.0;

    private double q = 0.0;

    public LinearModel(double xmin, double ymin, double xmax, double ymax) {
        super(xmin, ymin, xmax, ymax);

        // define fixed points
        points.add(new Point(xmin, 0));
        // Index 1 holds q and index 2 holds p; the setters overwrite these slots.
        points.add(new Point(q, 0));
        points.add(new Point(p, 1.0));
        points.add(new Point(xmax, 1));
    }

    // changes model state
    public void setP(double ithr) {
        // An out-of-range value returns without changing state or calling modelChanged.
        if (ithr < getPmin().getX())
            return;

        if (ithr > getPmax().getX())
            return;

        p = ithr;

        points.set(2, new Point(ithr, 1.0));

        modelChanged();
    }

    public double getP() {
        return p;
    }

    // changes model state
    public void setQ(double q) {
        if (q < getPmin().getX())
            return;

        if (q > getPmax().getX())
            return;

        this.q = q;

        points.set(1, new Point(q, 0.0));

        modelChanged();
    }

    public double getQ() {
        return q;
    }
}
