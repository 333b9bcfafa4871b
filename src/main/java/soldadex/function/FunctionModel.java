package soldadex.function;

import java.util.Observable;
import java.util.Vector;

import org.jsimple.viz.grid.Point;

/**
 * Base of the value, preference and probability function models. Renderers register themselves
 * as observers in their constructors and hear about changes through modelChanged.
 */
public abstract class FunctionModel extends Observable {

    /**
     * Default bounds are the unit square. Subclass field initialisers read them, so they are
     * already set when those run.
     */
    protected Point pmin = new Point(0, 0);
    protected Point pmax = new Point(1, 1);

    /**
     * Only stored: the units of the criterion's scale.
     */
    protected String label = "";

    public FunctionModel() {
    }

    public FunctionModel(double xmin, double ymin, double xmax, double ymax) {
        pmin = new Point(xmin, ymin);
        pmax = new Point(xmax, ymax);
    }

    public abstract Vector getPoints();

    public Point getPmin() {
        return pmin;
    }

    public Point getPmax() {
        return pmax;
    }

    public void setPmin(Point p) {
        pmin = p;
    }

    public void setPmax(Point p) {
        pmax = p;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * setChanged is required; without it notifyObservers does nothing.
     */
    protected void modelChanged() {
        setChanged();
        notifyObservers();
    }
}
