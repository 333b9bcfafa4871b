/*
 * Draws a PiecewiseModel on a grid as markers joined by line links and turns mouse input into
 * model edits. A left click inside the axes adds a point, dragging an interior marker writes its
 * position straight into the model Point it was built from, and releasing fires the model's change
 * notification. update redraws through drawGraph, which compares the marker list with the model's
 * points: fewer markers means a point was added, more means points were dropped, and equal counts
 * mean markers only need moving.
 */
package com.talvalor.dsdss.valuefn;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.util.Observable;
import java.util.Vector;

import org.jsimple.viz.core.links.vLink;
import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.links.vLineLink;

public class PiecewiseModelRenderer extends ValueFunctionModelRenderer
{
    /**
     * Markers in the same order as the model's points; drawGraph relies on index i in both lists
     * referring to the same point.
     */
    private Vector<vPoint> line = new Vector<vPoint>();
    /**
     * Set only while a drag handler runs; delUnorderedPoints does nothing while it is null.
     */
    private vPoint active = null;

    public PiecewiseModelRenderer(PiecewiseModel model, vGrid grid) {
        super(model, grid);
    }

    public void renderModel()
    {
        final PiecewiseModel pieceModel = (PiecewiseModel) model;

        pieceModel.getPmax();
        pieceModel.getPmin();

        grid.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1) {
                    pieceModel.setFl(0);
                    // A point is added only when the click lies strictly inside the horizontal
                    // axis span and the vertical axis span; the pixel position is then converted
                    // to model values through the two axes.
                    boolean righter = e.getX() > grid.getHAxis().getX();
                    boolean lefter = e.getX() < grid.getHAxis().getX() + grid.getHAxis().getWidth();
                    boolean inXBounds =  (righter && lefter);
                    boolean lower = e.getY() > grid.getVAxis().getY();
                    boolean upper = e.getY() < grid.getVAxis().getY() + grid.getVAxis().getHeight();
                    boolean inYBounds =  (lower && upper);
                    if (inXBounds && inYBounds) {
                        vPoint vp = new vPoint(7);
                        vp.setLocation(e.getX(), e.getY());

                        double x = grid.getHAxis().pointValueByPos(vp);
                        double y = grid.getVAxis().pointValueByPos(vp);

                        Point p = new Point(x, y);
                        pieceModel.addPoint(p);
                    }
                }
            }
        });

        drawGraph(true);
    }

    protected void drawGraph(boolean isInit)
    {
        Vector<Point> points = model.getPoints();

        // First build: the first marker gets no listeners and the last is not draggable, so only
        // interior markers can be moved.
        if(isInit) {
            Point pnt = (org.jsimple.viz.grid.Point) points.get(0);
            vPoint p1 = grid.addPoint(pnt, null, 7, false);
            line.add(p1);
            for (int i = 1; i < points.size(); i++) {
                Point p = points.get(i);
                boolean draggable = i < points.size() - 1;
                vPoint p2 = grid.addPoint(p, null, 7, draggable);
                p2.addMouseMotionListener(new MyMotionAdapter(p, p2));
                p2.addMouseListener(new MyMouseListener(p, p2));
                line.add(p2);

                vLineLink link = new vLineLink(p1, p2);
                grid.addLink(link);
                p1 = p2;
            }
        }
        else if(line.size() > points.size()) {
            // More markers than points means the model dropped points that a drag put out of
            // order.
            delUnorderedPoints();
        }
        else if(line.size() < points.size())
        {
            // Finds the first interior index where marker and point differ in x, which is where
            // the new point went; it adds one marker there, replaces the link between its
            // neighbours with two links through it, and returns, so each update handles a single
            // insertion.
            for(int i = 1; i < points.size() - 1; i++)
            {
                vPoint vp = line.get(i);
                Point p = points.get(i);
                if(!comparePointsByX(vp, p)) {
                    vPoint newPoint = grid.addPoint(p, null, 7, true);
                    newPoint.addMouseMotionListener(new MyMotionAdapter(p, newPoint));
                    newPoint.addMouseListener(new MyMouseListener(p, newPoint));
                    line.add(i, newPoint);

                    vPoint vp1 = line.get(i - 1);
                    Vector<vLink> oldLinks = grid.getLinksForItems(vp1, vp);
                    for(int j = 0; j < oldLinks.size();j++) {
                        vLink link = oldLinks.get(j);
                        grid.removeLink(link);
                    }
                    vLink link1 = new vLineLink(vp1, newPoint);
                    grid.addLink(link1);
                    vLink link2 = new vLineLink(newPoint, vp);
                    grid.addLink(link2);
                    return;
                }
            }
        }
        else
        {
            // Equal counts: only markers whose x or y differs from their point are moved.
            for(int i = 0; i < points.size(); i++)
            {
                vPoint vp = line.get(i);
                Point p = points.get(i);
                // Repositions a marker when its x, or its y read back through the vertical axis,
                // differs from the model point.
                if(!comparePointsByX(vp, p) || grid.getVAxis().pointValueByPos(vp) != p.getY()) {
                    grid.getHAxis().pointPosByValue(vp, p.getX());
                    grid.getVAxis().pointPosByValue(vp, p.getY());
                }
            }
        }
    }

    /**
     * Mirrors the model's delUnorderedPoints on screen, comparing each marker's getX with the
     * active marker's: markers before it that lie to its right and markers after it that lie to
     * its left are removed. All links are removed first and the remaining markers are then
     * relinked in order.
     */
    public void delUnorderedPoints()
    {
        if (active != null)
        {
            // use copy
            Vector<vPoint> v = new Vector<vPoint>(line);
            double x = active.getX();
            boolean passed = false;

            Vector<vLink> allLinks = new Vector<vLink>();
            for(int i = 0; i < line.size(); i++) {
                vPoint vp = line.get(i);
                Vector<vLink> links = grid.getLinksForItem(vp);
                allLinks.addAll(links);
            }
            for(int i = 0; i < allLinks.size(); i++) {
                vLink link = allLinks.get(i);
                grid.removeLink(link);
            }
            // Iterates the copy because markers are removed from line inside this loop.
            for(int i = 0; i < v.size(); i++)
            {
                vPoint vp = v.get(i);
                if(vp.equals(active))
                {
                    passed = true;
                }
                else
                {
                    if(!passed)
                    {
                        if(vp.getX() > x) {
                            line.remove(vp);
                            grid.remove(vp);
                        }
                    }
                    else
                    {
                        if(vp.getX() < x)
                        {
                            line.remove(vp);
                            grid.remove(vp);
                            Vector<vLink> links = grid.getLinksForItem(vp);
                            for(int j = 0; j < links.size(); j++)
                                grid.removeLink(links.get(j));
                        }
                    }
                }
            }
            // Joins each pair of neighbouring remaining markers with a new line link.
            vPoint p1 = line.get(0);
            for (int i = 1; i < line.size(); i++)
            {
                vPoint p2 = line.get(i);
                vLineLink link = new vLineLink(p1, p2);
                grid.addLink(link);
                p1 = p2;
            }
        }
    }

    public void update(Observable o, Object arg)
    {
        // Each model notification redraws incrementally and then repaints the grid.
        drawGraph(false);
        grid.repaint();
    }

    /**
     * Holds a model Point together with its marker, so a drag writes the marker's position into
     * the very Point stored in the model's list.
     */
    class MyMotionAdapter extends MouseMotionAdapter
    {
        private Point p = null;
        private vPoint vp = null;

        public MyMotionAdapter(Point p, vPoint vp) {
            this.p = p;
            this.vp = vp;
        }

        public void mouseDragged(MouseEvent e)
        {
            PiecewiseModel pieceModel = (PiecewiseModel) model;
            // The flag stays 0 while a click or drag is in progress and becomes 1 on release, just
            // before the change notification.
            pieceModel.setFl(0);
            // Marks this marker for the renderer's delUnorderedPoints; it is cleared again at the
            // end of the handler.
            active = vp;
            double x = grid.getHAxis().pointValueByPos(vp);
            double y = grid.getVAxis().pointValueByPos(vp);
            // Writing the fields changes the model's point in place without notifying;
            // notification comes on release or from the model's delUnorderedPoints.
            p.x = x;
            p.y = y;
            // The order is checked after p is moved, so it reflects the current drag event.
            boolean state = ((PiecewiseModel) model).isGoodPointOrder();
            if(!state) {
                ((PiecewiseModel) model).delUnorderedPoints(p);
            }
            active = null;
        }
    }

    class MyMouseListener implements MouseListener
    {
        private vPoint pnt = null;
        private Point p = null;
        private vPoint vp = null;

        public MyMouseListener(Point p, vPoint vp) {
            this.p = p;
            this.vp = vp;
        }

        /**
         * Sets the flag to 1 before notifying, so observers see the finished drag.
         */
        public void mouseReleased(MouseEvent e) {
            PiecewiseModel pieceModel = (PiecewiseModel) model;
            pieceModel.setFl(1);
            ((PiecewiseModel) model).callModelChanged();
        }

        public void mouseClicked(MouseEvent e) { }
        public void mousePressed(MouseEvent e) { }
        public void mouseEntered(MouseEvent e) { }
        public void mouseExited(MouseEvent e) { }
    }
}
