/*
 * Draws an ExponentialModel on a vGrid as one control point plus a curve of steps+1 sampled points
 * joined by line links. renderModel creates all of these once; later drawGraph(false) calls, made
 * from update, only move the existing curve points to values recomputed from the model's current
 * lambda and bounds. Dragging the control point passes its grid position to the model through
 * setP, and releasing it sends one more model change notification.
 */
package com.talvalor.dsdss.valuefn;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.util.Observable;
import java.util.Vector;

import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.links.vLineLink;

public class ExponentialModelRenderer extends ValueFunctionModelRenderer {

    /**
     * line and points run in parallel: entry i of each is the curve sample at pmin.x plus i steps.
     */
    private Vector<vPoint> line = new Vector<vPoint>();
    private Vector<Point> points = new Vector<Point>();
    /**
     * steps must not change after renderModel, because a redraw indexes line up to steps and line
     * was filled for the count in force at the first draw.
     */
    private int steps = 50;

    public ExponentialModelRenderer(ExponentialModel model, vGrid grid) {
        super(model, grid);
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void renderModel() {
        ExponentialModel expModel = (ExponentialModel) model;

        Point p = expModel.getP();
        vPoint pnt = grid.addPoint(p, null, 7, true);
        pnt.addMouseMotionListener(new MyMotionAdapter(pnt));
        pnt.addMouseListener(new MyMouseListener(pnt));
        drawGraph(true);
    }

    protected void drawGraph(boolean isInit) {

        ExponentialModel expModel = (ExponentialModel) model;

        Point pmax = expModel.getPmax();
        Point pmin = expModel.getPmin();

        double lambda = expModel.getLambda();
        boolean inverted = expModel.isInverted();

        // Example: pmin.x 0, pmax.x 10 and 50 steps give a step of 0.2 and samples at 0, 0.2, up
        // to 10, 51 in all.
        double step = (pmax.x - pmin.x) / steps;
        if (isInit) {
            double x1 = pmin.x;
            double y1 = expModel.calculate(x1, lambda, inverted);
            Point p = new Point(x1, y1);
            points.add(p);

            vPoint p1 = grid.addPoint(p, null, 0, false);
            line.add(p1);
            for (int i = 1; i < steps + 1; i++) {
                x1 = pmin.x + i * step;
                y1 = expModel.calculate(x1, lambda, inverted);
                p = new Point(x1, y1);
                points.add(p);

                vPoint p2 = grid.addPoint(p, null, 0, false);
                line.add(p2);
                // Each new sample is linked to the one before it, so 51 samples give 50 links.
                vLineLink link = new vLineLink(p1, p2);
                grid.addLink(link);
                p1 = p2;
            }
        } else {
            for (int i = 0; i < steps + 1; i++) {
                double x1 = pmin.x + i * step;
                double y1 = expModel.calculate(x1, lambda, inverted);

                // Redrawing moves existing vPoints instead of adding new ones, so the grid keeps
                // the same items and links.
                vPoint vp = line.get(i);
                grid.getHAxis().pointPosByValue(vp, x1);
                grid.getVAxis().pointPosByValue(vp, y1);
            }
        }
    }

    public void update(Observable o, Object arg) {
        drawGraph(false);
    }

    class MyMotionAdapter extends MouseMotionAdapter {
        private vPoint pnt = null;

        public MyMotionAdapter(vPoint pnt) {
            this.pnt = pnt;
        }

        public void mouseDragged(MouseEvent e) {
            ExponentialModel expModel = (ExponentialModel) model;
            // setFl is 0 while the point is dragged and is set to 1 on release, just before the
            // extra notification.
            expModel.setFl(0);
            double x = grid.getHAxis().pointValueByPos(pnt);
            double y = grid.getVAxis().pointValueByPos(pnt);
            // setP recomputes lambda from the dragged point; the loop then copies each curve
            // vPoint's on-screen values back into points so both lists match.
            expModel.setP(new Point(x, y));
            for (int i = 0; i < line.size(); i++) {
                vPoint vp = line.get(i);
                x = grid.getHAxis().pointValueByPos(vp);
                y = grid.getVAxis().pointValueByPos(vp);
                Point p = points.get(i);
                p.x = x;
                p.y = y;
            }
        }
    }

    class MyMouseListener implements MouseListener {
        private vPoint pnt = null;

        public MyMouseListener(vPoint pnt) {
            this.pnt = pnt;
        }

        public void mouseReleased(MouseEvent e) {
            ExponentialModel expModel = (ExponentialModel) model;
            expModel.setFl(1);
            expModel.callModelChanged();
        }

        // The following methods are all empty.
        public void mouseClicked(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }
    }
}
