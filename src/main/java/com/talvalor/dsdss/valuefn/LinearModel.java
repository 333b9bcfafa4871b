/*
 * Models a straight value function through two points, p1 and p2, kept within the bounds pmin and
 * pmax. Moving a point widens the bounds if needed and recomputes angle and lift from the two
 * points, while setting angle or lift recomputes the points' y values instead. Changing a bound
 * clamps the points to it. In inverted mode the line is y = 1 - angle*x + lift, otherwise y =
 * angle*x + lift.
 */
package com.talvalor.dsdss.valuefn;

import java.util.Vector;

import org.jsimple.viz.grid.Point;

/**
 * Value function model. Used for P = w * x + b
 */

public class LinearModel extends ValueFunctionModel {

    /**
     * Field initializers run after the superclass constructor, so in the four-argument constructor
     * p1 and p2 start at whatever bounds that constructor left.
     */
    protected Point p1 = new Point(pmin.x, pmin.y);
    protected Point p2 = new Point(pmax.x, pmax.y);
    protected double angle = 1.;
    protected double lift = 0.;

    public LinearModel() {
    }

    public LinearModel(double xmin, double ymin, double xmax, double ymax) {
        super(xmin, ymin, xmax, ymax);
        fixToMinBound();
        fixToMaxBound();
        recalculateLiftAngle();
    }

    public double getLift() {
        return lift;
    }

    public double getAngle() {
        return angle;
    }

    public Point getP1() {
        return p1;
    }

    public Point getP2() {
        return p2;
    }

    private void fixToMinBound() {
        if ((pmin.x > p1.x))
            p1.x = pmin.x;
        if (pmin.y > p1.y)
            p1.y = pmin.y;
        recalculateLiftAngle();
    }

    private void fixMinBound() {
        if (p1.x < pmin.x)
            pmin.x = p1.x;
        if (p1.y < pmin.y)
            pmin.y = p1.y;
    }

    private void fixToMaxBound() {
        if (pmax.x < p2.x)
            p2.x = pmax.x;
        if (pmax.y < p2.y)
            p2.y = pmax.y;
        recalculateLiftAngle();
    }

    private void fixMaxBound() {
        if (p2.x > pmax.x)
            pmax.x = p2.x;
        if (p2.y > pmax.y)
            pmax.y = p2.y;
    }

    private void recalculateY1Y2() {
        if (inverted) {
            p1.y = 1. - angle * p1.x + lift;
            p2.y = 1. - angle * p2.x + lift;
        } else {
            p1.y = angle * p1.x + lift;
            p2.y = angle * p2.x + lift;
        }
        fixMinBound();
        fixMaxBound();
        modelChanged();
    }

    private void recalculateLiftAngle() {
        if (inverted) {
            // Example: p1 (0,1) and p2 (10,0) give angle 0.1 and lift 0, so y = 1 - 0.1x; equal x
            // values make this division infinite or NaN.
            angle = (p1.y - p2.y) / (p2.x - p1.x);
            lift = p2.y - 1. + angle * p2.x;
        } else {
            // Example: p1 (0,0) and p2 (10,1) give angle 0.1 and lift 0.
            angle = (p1.y - p2.y) / (p1.x - p2.x);
            lift = p2.y - angle * p2.x;
        }
        modelChanged();
    }

    public void setPmin(Point p) {
        super.setPmin(p);
        fixToMinBound();
    }

    public void setPmax(Point p) {
        super.setPmax(p);
        fixToMaxBound();
    }

    public void setLift(double lift) {
        this.lift = lift;
        recalculateY1Y2();
    }

    public void setAngle(double angle) {
        this.angle = angle;
        recalculateY1Y2();
    }

    public void setInverted(boolean inverted) {
        super.setInverted(inverted);
        recalculateY1Y2();
    }

    /**
     * p1 is checked only against pmin, and p2 only against pmax.
     */
    public void setP1(Point p) {
        p1.x = p.x;
        p1.y = p.y;
        fixMinBound();
        recalculateLiftAngle();
    }

    public void setP2(Point p) {
        p2.x = p.x;
        p2.y = p.y;
        fixMaxBound();
        recalculateLiftAngle();
    }

    public Vector getPoints() {
        Vector v = new Vector();
        v.add(p1);
        v.add(p2);
        return v;
    }
}
