/*
 * Models a single value: a main point at height 1 and a helper point at the same x with height 0.
 * Only index 0 may be moved, and its height must stay exactly 1. Moving it sideways moves both
 * points and sets pmin and pmax one unit to either side.
 */
package jallevo.core;

import java.util.Vector;

import org.jsimple.viz.grid.Point;

public class SingletonModel extends JalleVoModel {

    /**
     * Field initialisers run after the base constructor, so they can read pmax and pmin. A
     * constructor may then overwrite both points.
     */
    protected Point pnt = new Point(pmax.getX(), pmax.getY());
    protected Point hlppnt = new Point(pmax.getX(), pmin.getY());

    public SingletonModel() {
        
    }

    public SingletonModel(Point p) {
        pnt = p;
    }
    public SingletonModel(double x) {
        // Passes 0.9x and 1.1x with 0 and 1 to the base constructor, so x of 50 gives 45 and 55.
        super(0.9*x, 0D, 1.1*x , 1D);
        pnt = new Point (x, 1D);
        hlppnt = new Point (x, 0D);
    }

    public Point getMain() {
        return pnt;
    }

    public Point getHelp() {
        return hlppnt;
    }

    public void setMain(Point p, Point hp) {
        pnt = p;
        hlppnt = hp;
        pmax = new Point(p.getX()+1, p.getY());
        pmin = new Point(p.getX()-1, p.getY());
    }


    @Override
    public Vector getPoints() {
        Vector pnts = new Vector();
        pnts.add(pnt);
        return pnts;
    }

    @Override
    public boolean canMoveXDirection(double newVal, int ind) {
        if (ind>0)
            return false;
        else
            return true;
    }
    
    @Override
    public void setPointX(int i, double x) {
        if (i>0)
            throw new AssertionError("Too large index in Singletone");
        pnt.x = x;
        hlppnt.x = x;
        pmax = new Point(x+1, pnt.getY());
        setPmin(new Point(x-1, pnt.getY()));
    }


    @Override
    public void setPointY(int i, double y) {
        if (i>0)
            throw new AssertionError("Too large index in Singletone");
        // Any height other than exactly 1 throws, matching canMoveYDirection.
        if (y!=1D)
            throw new AssertionError("Too large value in Singletone");        
        pnt.y = y;
    }

    @Override
    public boolean canMoveYDirection(double newVal, int ind) {
        if (ind>0)
            return false;
        if (newVal!=1D)
            return false;        
        return true;
    }

    @Override
    public double getC0() {
        return getMain().getX();
    }

}
