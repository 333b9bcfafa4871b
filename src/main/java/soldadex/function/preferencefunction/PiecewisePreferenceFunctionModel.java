package soldadex.function.preferencefunction;

import java.util.Vector;

import org.jsimple.viz.grid.Point;

// holds model for function defined through set of points (linear functions)
public abstract class PiecewisePreferenceFunctionModel extends PreferenceFunctionModel {
    // we draw piecewise graph using this set of points
    protected Vector<Point> points = new Vector<Point>();

    /**
     * Subclasses fill points in their constructors. Renderers address them by index, so their
     * order is fixed.
     */
    public PiecewisePreferenceFunctionModel(double xmin, double ymin, double xmax, double ymax) {
        super(xmin, ymin, xmax, ymax);
    }

    @Override
    public Vector getPoints() {
        return points;
    }
}
