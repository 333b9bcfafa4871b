package soldadex.function.preferencefunction;

import org.jsimple.viz.grid.Point;

/**
 * Step from 0 to 1 at x = 0: any positive difference is fully preferred. There are no
 * parameters; points 1 and 2 share x = 0.
 */
public class UsualModel extends PiecewisePreferenceFunctionModel {

    public UsualModel(double xmin, double ymin, double xmax, double ymax) {
        super(xmin, ymin, xmax, ymax);

        // define fixed points
        points.add(new Point(xmin, 0));
        points.add(new Point(0, 0));
        points.add(new Point(0, 1.0));
        points.add(new Point(xmax, 1));
    }
}
