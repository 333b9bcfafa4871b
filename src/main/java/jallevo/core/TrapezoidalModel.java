package jallevo.core;

import java.util.Vector;

import jallevo.table.mfHelper;

import org.jsimple.viz.grid.Point;

/**
 * Trapezoidal membership function: bottom left (bl, 0), top left (tl, 1), top right (tr, 1) and
 * bottom right (br, 0). The range is bl to br with heights 0 to 1. The setters do not notify
 * observers; the renderers redraw through setModel.
 */
public class TrapezoidalModel extends JalleVoModel {

    protected Point bleft;
    protected Point tleft;
    protected Point tright;
    protected Point bright;

    public TrapezoidalModel(double bl, double tl, double tr, double br) {
        super(bl, 0D, br, 1D);
        bleft = new Point(bl, 0D);
        tleft = new Point(tl, 1D);
        tright = new Point(tr, 1D);
        bright = new Point(br, 0D);
    }

    public Point getButtonLeft() {
        return bleft;
    }

    public Point getTopLeft() {
        return tleft;
    }

    public Point getTopRight() {
        return tright;
    }

    public Point getButtonRight() {
        return bright;
    }

    /**
     * Takes the points as given, in left to right order, and refits the range to them.
     */
    public void setPoints(Point bl, Point tl, Point tr, Point br) {
        bleft = bl;
        tleft = tl;
        tright = tr;
        bright = br;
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
            return tleft;
        if (i == 2)
            return tright;
        if (i == 3)
            return bright;
        throw new AssertionError("Too large index in Trapezoidal");
    }

    /**
     * Left to right: bottom left, top left, top right, bottom right.
     */
    @Override
    public Vector getPoints() {
        Vector<Point> pnts = new Vector<Point>();
        pnts.add(bleft);
        pnts.add(tleft);
        pnts.add(tright);
        pnts.add(bright);
        return pnts;
    }

    /**
     * Each point must stay between its neighbours; the outer points may widen the range.
     */
    @Override
    public boolean canMoveXDirection(double newVal, int ind) {
        if (ind == 0) {
            if (newVal > tleft.getX()) {
                mfHelper.showWarningMessageLeftRight(newVal, getPmin().getX(), tleft.getX());
                return false;
            }
            return true;
        }
        if (ind == 3) {
            if (newVal < tright.getX()) {
                mfHelper.showWarningMessageLeftRight(newVal, tright.getX(), getPmax().getX());
                return false;
            }
            return true;
        }
        if (ind == 1 || ind == 2) {
            double xleft = getPoint(ind - 1).getX();
            double xright = getPoint(ind + 1).getX();
            if (newVal < xleft || newVal > xright) {
                mfHelper.showWarningMessageLeftRight(newVal, xleft, xright);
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
     * The top points must stay at exactly 1 and the bottom points at exactly 0.
     */
    @Override
    public boolean canMoveYDirection(double newVal, int ind) {
        if (ind == 1 || ind == 2)
            return newVal == 1D;
        if (ind == 0 || ind == 3)
            return newVal == 0D;
        return false;
    }

    /**
     * The middle of the top side.
     */
    @Override
    public double getC0() {
        return (tleft.getX() + tright.getX()) / 2.;
    }
}
