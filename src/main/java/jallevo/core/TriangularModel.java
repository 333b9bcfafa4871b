package jallevo.core;

import java.util.Vector;

import jallevo.table.mfHelper;

import org.jsimple.viz.grid.Point;

/**
 * Triangular membership function: bottom left (l, 0), top (top, 1) and bottom right (r, 0). The
 * range is l to r with heights 0 to 1. The setters do not notify observers; the renderers redraw
 * through setModel.
 */
public class TriangularModel extends JalleVoModel {

    protected Point bleft;
    protected Point top;
    protected Point bright;

    public TriangularModel(double l, double t, double r) {
        super(l, 0D, r, 1D);
        bleft = new Point(l, 0D);
        top = new Point(t, 1D);
        bright = new Point(r, 0D);
    }

    public Point getButtonLeft() {
        return bleft;
    }

    public Point getTop() {
        return top;
    }

    public Point getButtonRight() {
        return bright;
    }

    /**
     * Takes the points as given, in left, top, right order, and refits the range to them.
     */
    public void setPoints(Point l, Point t, Point r) {
        bleft = l;
        top = t;
        bright = r;
        fixBounds();
    }

    /**
     * The range follows the two bottom points; the height stays 0 to 1.
     */
    private void fixBounds() {
        pmin = new Point(bleft.getX(), 0D);
        pmax = new Point(bright.getX(), 1D);
    }

    private Point getPoint(int i) {
        if (i == 0)
            return bleft;
        if (i == 1)
            return top;
        if (i == 2)
            return bright;
        throw new AssertionError("Too large index in Triangular");
    }

    /**
     * Left to right: bottom left, top, bottom right.
     */
    @Override
    public Vector getPoints() {
        Vector<Point> pnts = new Vector<Point>();
        pnts.add(bleft);
        pnts.add(top);
        pnts.add(bright);
        return pnts;
    }

    /**
     * Each point must stay between its neighbours; the outer points may widen the range.
     */
    @Override
    public boolean canMoveXDirection(double newVal, int ind) {
        if (ind == 0) {
            if (newVal > top.getX()) {
                mfHelper.showWarningMessageLeftRight(newVal, getPmin().getX(), top.getX());
                return false;
            }
            return true;
        }
        if (ind == 1) {
            if (newVal < bleft.getX() || newVal > bright.getX()) {
                mfHelper.showWarningMessageLeftRight(newVal, bleft.getX(), bright.getX());
                return false;
            }
            return true;
        }
        if (ind == 2) {
            if (newVal < top.getX()) {
                mfHelper.showWarningMessageLeftRight(newVal, top.getX(), getPmax().getX());
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPointX(int i, double x) {
        getPoint(i).x = x;
        fixBounds();
    }

    /**
     * Callers check canMoveYDirection first, so the heights stay fixed.
     */
    @Override
    public void setPointY(int i, double y) {
        getPoint(i).y = y;
    }

    /**
     * The top must stay at exactly 1 and the bottom points at exactly 0.
     */
    @Override
    public boolean canMoveYDirection(double newVal, int ind) {
        if (ind == 1)
            return newVal == 1D;
        if (ind == 0 || ind == 2)
            return newVal == 0D;
        return false;
    }

    @Override
    public double getC0() {
        return top.getX();
    }
}
