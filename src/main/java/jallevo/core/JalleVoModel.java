/*
 * Abstract base for membership-function models: it holds the bounding box pmin/pmax, sets the
 * point-editing contract for subclasses and notifies observers through Observable. convertModel
 * builds a new model of another shape around this model's centre value; JalleVo uses it to switch
 * shapes.
 */
package jallevo.core;

import java.awt.geom.Point2D;
import java.util.Observable;
import java.util.Vector;

import org.jsimple.viz.grid.Point;

public abstract class JalleVoModel extends Observable {

    /**
     * The bounding box defaults to the unit square (0,0)-(1,1) when the no-argument constructor is
     * used.
     */
    protected Point pmin = new Point(0, 0);
    protected Point pmax = new Point(1, 1);

    public JalleVoModel() {
    }

    public abstract Vector getPoints();

    public abstract void setPointX(int index, double x);

    public abstract void setPointY(int index, double y);

    public abstract boolean canMoveXDirection(double x, int index);

    public abstract boolean canMoveYDirection(double y, int index);

    public abstract double getC0();

    public JalleVoModel(double xmin, double ymin, double xmax, double ymax) {
        pmin = new Point(xmin, ymin);
        pmax = new Point(xmax, ymax);
    }

    public Point getPmax() {
        return pmax;
    }

    public Point getPmin() {
        return pmin;
    }

    public void setPmax(Point p) {
        pmax = p;
    }

    public void setPmin(Point p) {
        pmin = p;
    }

    /**
     * setChanged must come first, because Observable.notifyObservers does nothing unless the
     * changed flag is set; this is for subclasses to call after they edit points.
     */
    protected void modelChanged() {
        setChanged();
        notifyObservers();
    }

    /**
     * Pairs x.get(j) with y.get(j). y must have at least as many entries as x, and any extra y
     * values are ignored.
     */
    public static Vector<Point> getVectorPoints(Vector<Double> x, Vector<Double> y) {
        Vector<Point> pnt = new Vector<Point>();
        for (int j = 0; j < x.size(); j++) {
            pnt.add(new Point(x.get(j), y.get(j)));
        }
        return pnt;
    }

    public static Vector<Point> getVectorPoints(Vector<Point2D> pnts2D) {
        Vector<Point> pnts = new Vector<Point>();
        for (int i = 0; i < pnts2D.size(); i++) {
            Point p = new Point(pnts2D.get(i).getX(), pnts2D.get(i).getY());
            pnts.add(p);
        }
        return pnts;
    }

    public JalleVoModel convertModel(String tp) {

        // When the centre c0 is exactly 0, half the width of the x range is used instead. For
        // example, pmin.x=0 and pmax.x=10 give c0=5, and a triangular result gets the points 4.5,
        // 5 and 5.5.
        double c0 = this.getC0();
        if (c0 == 0.) {
            c0 = (Math.abs(this.getPmin().getX() - this.getPmax().getX()) / 2.);
        }
        if (tp.equalsIgnoreCase("triangular")) {
            TriangularModel mdl = new TriangularModel(c0 * 0.9, c0, c0 * 1.1);
            return mdl;
        } else if (tp.equalsIgnoreCase("trapezoidal")) {
            TrapezoidalModel mdl = new TrapezoidalModel(c0 * 0.9, c0 * 0.95, c0 * 1.05, c0 * 1.1);
            return mdl;
        } else if (tp.equalsIgnoreCase("singletone")) {
            SingletonModel mdl = new SingletonModel(c0);
            return mdl;
        } else if (tp.equalsIgnoreCase("piecewise")) {
            // Seven points rise from 0 at 0.9·c0 to 1 at c0, then fall back to 0 at 1.1·c0.
            Vector<Point> pnts = new Vector<>();
            pnts.add(new Point(c0 * 0.9, 0));
            pnts.add(new Point(c0 * 0.95, 0.2));
            pnts.add(new Point(c0 * 0.98, 0.4));
            pnts.add(new Point(c0, 1));
            pnts.add(new Point(c0 * 1.05, 0.7));
            pnts.add(new Point(c0 * 1.08, 0.3));
            pnts.add(new Point(c0 * 1.1, 0));
            PiecewiseModel mdl = new PiecewiseModel(pnts);
            return mdl;
        }
        // Any name not matched case-insensitively above gives null.
        return null;
    }
}
