/*
 * Step-shaped preference: 0 up to q, 0.5 between q and p, and 1 from p to xmax, stored as six
 * corner points. setQ and setP clamp their input into [pmin.x, pmax.x] and keep q <= p. They then
 * replace the two corner points at that threshold and call modelChanged.
 */
package soldadex.function.preferencefunction;

import org.jsimple.viz.grid.Point;

public class LevelModel extends PiecewisePreferenceFunctionModel {
    private double p = 0.0;

    private double q = 0.0;

    public LevelModel(double xmin, double ymin, double xmax, double ymax) {
        super(xmin, ymin, xmax, ymax);

        // define fixed points
        points.add(new Point(xmin, 0));
        // Fixed order: indices 1 and 2 sit at q, and 3 and 4 at p. The setters and the renderer
        // rely on these indices.
        points.add(new Point(q, 0));
        points.add(new Point(q, 0.5));

        points.add(new Point(p, 0.5));
        points.add(new Point(p, 1.0));
        points.add(new Point(xmax, 1));
    }

    // changes model state
    public void setP(double p) {
        // Example: pmin.x = 0, pmax.x = 10 and q = 4 make setP(12) store 10 and setP(2) store 4.
        if (p < getPmin().getX())
            p = getPmin().getX();

        if (p > getPmax().getX())
            p = getPmax().getX();

        // p cannot be less than q
        if (p < q) p = q;

        this.p = p;

        points.set(3, new Point(p, 0.5));
        points.set(4, new Point(p, 1.0));

        modelChanged();
    }

    public double getP() {
        return p;
    }

    // changes model state
    public void setQ(double q) {
        // The range clamp comes first, then the q <= p rule; setQ(7) with p = 5 stores 5.
        if (q < getPmin().getX())
            q = getPmin().getX();

        if (q > getPmax().getX())
            q = getPmax().getX();

        // q cannot be greater than p
        if (q > p) q = p;

        this.q = q;

        points.set(1, new Point(q, 0.0));
        points.set(2, new Point(q, 0.5));

        modelChanged();
    }

    public double getQ() {
        return q;
    }
}
