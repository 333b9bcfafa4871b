package soldadex.function.preferencefunction;

import java.awt.BasicStroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.grid.vGriddedDragPattern;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.links.vLineLink;

//
// NOTE: all rendered elements will be piled up on the same layer
// if you make some changes to add other layers, think of dragging & linking priorities
//
public class VShapeModelRenderer extends PiecewisePreferenceFunctionModelRenderer {
    /**
     * The only cue point is (p, 1). It matches model point 1.
     */
    private Vector<vPoint> cuePoints = new Vector<vPoint>();

    public VShapeModelRenderer(VShapeModel model, vGrid grid) {
        super(model, grid);
    }

    @Override
    public void renderModel() {
        VShapeModel vVShapeModel = (VShapeModel) model;

        double p = vVShapeModel.getP();

        double leftBorder = 0;
        // The left drag limit never goes below 0, even when pmin.x is negative.
        if (vVShapeModel.getPmin().x > 0) leftBorder = vVShapeModel.getPmin().x;

        double rightBorder = vVShapeModel.getPmax().x;

        // draw cue point and define dragging for it
        Point p1 = new Point(p, 1.0);

        vPoint pnt = grid.addPoint(p1, null, 7,
                false);
        cuePoints.add(pnt);

        vGriddedDragPattern drag =
                new vGriddedPointDragPattern(pnt, grid, true, false);
        drag.setLeftGridBorder(leftBorder);
        drag.setRightGridBorder(rightBorder);
        pnt.addMouseMotionListener(new MyMotionAdapter(p1, 0));

        // then draw graph
        super.renderModel();
    }

    @Override
    protected void drawGraph(boolean isInit) {
        VShapeModel vVShapeModel = (VShapeModel) model;

        Vector<Point> points = vVShapeModel.getPoints();

        // no lines are drawn yet
        if (isInit) {
            // handle first point
            Point pnt = points.get(0);
            vPoint p1 = grid.addPoint(pnt, null, 0, false);
            line.add(p1);

            // process remaining points
            for (int i = 1; i < points.size(); i++) {
                Point point = points.get(i);
                vPoint p2 = null;

                // point 1 is the cue point
                if (i == 1)
                    p2 = cuePoints.get(0);
                else
                    p2 = grid.addPoint(point, null, 0, false);

                line.add(p2);

                vLineLink link = new vLineLink(p1, p2);
                link.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND,
                        BasicStroke.JOIN_ROUND));
                grid.addLink(link);
                p1 = p2;
            }
        }
        // reposition line on the grid
        else {
            // move points whose position differs from the model
            for (int i = 0; i < points.size(); i++) {
                vPoint vp = line.get(i);
                Point point = points.get(i);

                if (!comparePointsByX(vp, point)) {
                    grid.getHAxis().pointPosByValue(vp, point.getX());
                    grid.getVAxis().pointPosByValue(vp, point.getY());
                }
            }
        }
    }

    private class MyMotionAdapter extends MouseMotionAdapter {
        private Point p1 = null;
        private int pointIndex = -1;

        public MyMotionAdapter(Point p1, int pointIndex) {
            this.p1 = p1;
            this.pointIndex = pointIndex;
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            VShapeModel vVShapeModel = (VShapeModel) model;

            active = cuePoints.get(pointIndex);
            double x = grid.getHAxis().pointValueByPos(active);

            // ignore positions outside the axis
            if (x < 0 || x > grid.getHAxis().getMaxValue()) {
                active = null;
                return;
            }

            // cue point 0 defines p
            vVShapeModel.setP(x);

            // Only x is tracked; y stays at its fixed level.
            p1.x = x;

            active = null;
        }
    }
}
