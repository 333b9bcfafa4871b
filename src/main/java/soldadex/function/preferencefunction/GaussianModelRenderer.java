/*
 * Draws a GaussianModel on a vGrid as a polyline sampled at steps + 1 evenly spaced x values, plus
 * one draggable control point. renderModel adds the control point, its horizontal drag limits and
 * a motion listener, then builds the polyline once. Later update calls only move the existing
 * sampled vertices to the recomputed y values. Dragging the control point writes its grid position
 * back to the model through setPoint, which recomputes p, and then copies every vertex's grid
 * position into the points list.
 */
package soldadex.function.preferencefunction;

import java.awt.BasicStroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Observable;
import java.util.Vector;

import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.grid.vGriddedDragPattern;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.links.vLineLink;

public class GaussianModelRenderer extends PreferenceFunctionModelRenderer {
    // 2 points form a line
    private Vector<vPoint> line = new Vector<vPoint>();

    // holds original points defining rendered line
    private Vector<Point> points = new Vector<Point>();

    /**
     * Number of segments; the polyline has steps + 1 vertices. Change it only before renderModel,
     * because the redraw loop reads steps + 1 entries from the line built at first draw.
     */
    private int steps = 50;

    public GaussianModelRenderer(GaussianModel model, vGrid grid) {
        super(model, grid);
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    @Override
    public void renderModel() {
        GaussianModel gauModel = (GaussianModel) model;

        Point p = gauModel.getPoint();
        vPoint pnt = grid.addPoint(p, null, 7,
                false);
        vGriddedDragPattern drag =
                new vGriddedDragPattern(pnt, grid, true, true);
        // Horizontal dragging is bounded from 0 to the model's maximum x.
        drag.setLeftGridBorder(0);
        drag.setRightGridBorder(gauModel.getPmax().x);
        pnt.addMouseMotionListener(new MyMotionAdapter(pnt));

        // The control point is placed before the curve is built.
        drawGraph(true);
    }

    @Override
    protected void drawGraph(boolean isInit) {
        GaussianModel gauModel = (GaussianModel) model;

        Point pmax = gauModel.getPmax();
        Point pmin = gauModel.getPmin();

        gauModel.getP();
        // Example: pmin.x = 0, pmax.x = 10 and steps = 50 give step 0.2, so samples fall at x = 0,
        // 0.2, ..., 10.
        double x, y;
        // interval between points
        double step = (pmax.x - pmin.x) / (double) steps;

        // no lines are drawn yet
        if (isInit) {
            // draw first point
            x = pmin.x;
            // The first sample sits at pmin.x and has no incoming link.
            y = gauModel.calculate(x);

            Point point = new Point(x, y);
            points.add(point);

            vPoint p1 = grid.addPoint(point, null, 0, false);
            line.add(p1);

            // add segments
            for (int i = 1; i < steps + 1; i++) {
                // i runs up to steps, so the last sample lands exactly on pmax.x.
                x = pmin.x + i * step;
                y = gauModel.calculate(x);

                point = new Point(x, y);
                points.add(point);

                vPoint p2 = grid.addPoint(point, null, 0, false);
                line.add(p2);

                // Each segment joins the previous vertex to the new one; p1 = p2 carries the chain
                // forward.
                vLineLink link = new vLineLink(p1, p2);
                link.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND,
                        BasicStroke.JOIN_ROUND));
                grid.addLink(link);
                p1 = p2;
            }
        }
        // reposition line on the grid
        else {
            // move existing points
            for (int i = 0; i < steps + 1; i++) {
                // The same x values as at first draw are used, so index i matches the vertex built
                // for that x.
                x = pmin.x + i * step;
                y = gauModel.calculate(x);

                vPoint vp = line.get(i);

                // Only the existing vPoint is moved, converted from model values to grid position,
                // so no items are added on redraw.
                grid.getHAxis().pointPosByValue(vp, x);
                grid.getVAxis().pointPosByValue(vp, y);
            }
        }

    }

    /**
     * Observer callback; redraws by moving the vertices, not by rebuilding them.
     */
    public void update(Observable o, Object arg) {
        drawGraph(false);
    }

    /**
     * Feeds drags of the control point back into the model.
     */
    class MyMotionAdapter extends MouseMotionAdapter {
        private vPoint pnt = null;

        public MyMotionAdapter(vPoint pnt) {
            this.pnt = pnt;
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            GaussianModel gauModel = (GaussianModel) model;

            // The model coordinates are read back from the dragged point's grid position.
            double x = grid.getHAxis().pointValueByPos(pnt);
            double y = grid.getVAxis().pointValueByPos(pnt);

            // setPoint recomputes p and calls modelChanged.
            gauModel.setPoint(new Point(x, y));

            // Keeps the points list equal to the current grid positions of the vertices, index by
            // index.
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
}
