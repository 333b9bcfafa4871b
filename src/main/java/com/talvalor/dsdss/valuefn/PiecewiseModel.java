/*
 * Keeps a piecewise value function as a list of grid points sorted by x, anchored by two border
 * points built from the inherited pmin and pmax corners. Every change to the list ends with
 * modelChanged so observers can redraw. The Point objects are handed out by reference through
 * getPoints, so callers can move them in place and then announce it with callModelChanged.
 */
package com.talvalor.dsdss.valuefn;

import java.util.Vector;

import org.jsimple.viz.grid.Point;

public class PiecewiseModel extends ValueFunctionModel
{
    /**
     * Kept in ascending x by addPoint; direct edits to the shared Point objects can break this
     * until delUnorderedPoints runs.
     */
    private Vector<Point> points = new Vector<Point>();

    public PiecewiseModel() {
        addBorderPoints();
    }

    public PiecewiseModel(double xmin, double ymin, double xmax, double ymax) {
        super(xmin, ymin, xmax, ymax);
        addBorderPoints();
    }

    /**
     * Removes every point at or left of p.x so the new left border can take their place; matches
     * are collected first because removing while indexing forward would skip elements.
     */
    private void removeLefter(Point p) {
        Vector<Point> forRemoval = new Vector<Point>();
        for(int i = 0; i < points.size(); i++)
        {
            Point cur = points.get(i);
            if(cur.x <= p.x)
                forRemoval.add(cur);
        }
        for(int i = 0; i < forRemoval.size(); i++)
            points.remove(forRemoval.get(i));
    }

    /**
     * Mirror of removeLefter for points at or right of p.x.
     */
    private void removeRighter(Point p) {
        Vector<Point> forRemoval = new Vector<Point>();
        for(int i = 0; i < points.size(); i++)
        {
            Point cur = points.get(i);
            if(cur.x >= p.x)
                forRemoval.add(cur);
        }
        for(int i = 0; i < forRemoval.size(); i++)
            points.remove(forRemoval.get(i));
    }

    @Override
    public void setPmin(Point p)
    {
        super.setPmin(p);
        // The border points are re-added after removal, so the list keeps its leftmost point.
        removeLefter(p);
        addBorderPoints();
        modelChanged();
    }

    @Override
    public void setPmax(Point p)
    {
        super.setPmax(p);
        removeRighter(p);
        addBorderPoints();
        modelChanged();
    }

    @Override
    public Vector<Point> getPoints() {
        return points;
    }

    /**
     * Inserts before the first point with a greater x, and a point whose x is already present is
     * ignored without notifying. E.g. with xs 0, 0.5, 1 a new x of 0.3 goes in at index 1, while a
     * new x of 0.5 is dropped.
     */
    public void addPoint(Point newPoint) {
        boolean inserted = false;
        for(int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            if(p.x == newPoint.x) {
                inserted = true;
                break;
            }
            if(p.x > newPoint.x) {
                points.add(i, newPoint);
                modelChanged();
                inserted = true;
                break;
            }
        }
        if(!inserted) {
            points.add(newPoint);
            modelChanged();
        }
    }

    /**
     * Observers are notified even when no equal point was found.
     */
    public void delPoint(Point oldPoint) {
        for(int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            if(p.equals(oldPoint)) {
                points.remove(p);
                break;
            }
        }
        modelChanged();
    }

    public boolean hasPointNear(double x, double y) {
        for(int i = 0; i < points.size(); i++) {
            Point p = (Point) points.get(i);
            // Matches only exact coordinates.
            if(p.x == x && p.y == y)
                return true;
        }
        return false;
    }

    /**
     * Rebuilds the list around the moved point: points before active stay only if left of it,
     * points after it only if right of it. E.g. xs 0, 0.2, 0.6 (active), 0.4, 1 become 0, 0.2,
     * 0.6, 1. A new Vector replaces the field, so earlier getPoints results no longer track it.
     */
    public void delUnorderedPoints(Point active) {
        Vector<Point> v = new Vector<Point>();
        double x = active.getX();
        boolean passed = false;
        for(int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            if(p.equals(active)) {
                passed = true;
                v.add(p);
            }
            else {
                if(!passed) {
                    if(p.x < x) {
                        v.add(p);
                    }
                }
                else {
                    if(p.x > x) {
                        v.add(p);
                    }
                }
            }
        }
        points = v;
        modelChanged();
    }

    public void clearPoints() {
        points.clear();
        addBorderPoints();
        modelChanged();
    }

    /**
     * When inverted the line runs from (xmin, ymax) to (xmax, ymin); addPoint skips either end
     * whose x is already in the list.
     */
    public void addBorderPoints() {
        if(!inverted) {
            addPoint(new Point(pmin.x, pmin.y));
            addPoint(new Point(pmax.x, pmax.y));
        }
        else {
            addPoint(new Point(pmin.x, pmax.y));
            addPoint(new Point(pmax.x, pmin.y));
        }
    }

    @Override
    public void setInverted(boolean inverted)
    {
        super.setInverted(inverted);
        for(int i = 0; i < points.size(); i++) {
            // Maps y to 1 - y, e.g. 0.25 becomes 0.75, so applying it twice restores every value.
            points.get(i).y = 1 - points.get(i).y ;
        }
        modelChanged();
    }

    /**
     * True when x never decreases along the list; an empty or one-point list counts as ordered.
     */
    public boolean isGoodPointOrder() {
        for(int i = 0; i < points.size() - 1; i++) {
            Point p1 = points.get(i);
            Point p2 = points.get(i + 1);
            if(p1.x > p2.x)
                return false;
        }
        return true;
    }

    public void callModelChanged()
    {
        modelChanged();
    }
}
