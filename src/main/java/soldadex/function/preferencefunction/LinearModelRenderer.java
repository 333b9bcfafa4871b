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
public class LinearModelRenderer extends PiecewisePreferenceFunctionModelRenderer {
    /**
     * Cue point 0 is (q, 0) and cue point 1 is (p, 1). They match model points 1 and 2.
     */
    private Vector<vPoint> cuePoints = new Vector<vPoint>();

    public LinearModelRenderer(LinearModel model, vGrid grid) {
        super(model, grid);
    }

    @Override
    public void renderModel() {
        LinearModel vLinearModel = (LinearModel) model;

        double p = vLinearModel.getP();
        double q = vLinearModel.getQ();

        double leftBorder = 0;
        // The left drag limit never goes below 0, even when pmin.x is negative.
        if (vLinearModel.getPmin().x > 0) leftBorder = vLinearModel.getPmin().x;

        double rightBorder = vLinearModel.getPmax().x;

        // draw cue points and define dragging for them

        // 0
        Point p1 = new Point(q, 0);

        vPoint pnt = grid.addPoint(p1, null, 7,
                false);
        cuePoints.add(pnt);

        vGriddedDragPattern drag1 =
                new vGriddedPointDragPattern(pnt, grid, true, false);
        drag1.setLeftGridBorder(leftBorder);
        pnt.addMouseMotionListener(new MyMotionAdapter(p1, 0));

        // 1
        Point p3 = new Point(p, 1.0);

        pnt = grid.addPoint(p3, null, 7,
                false);
        cuePoints.add(pnt);

        vGriddedDragPattern drag3 =
                new vGriddedPointDragPattern(pnt, grid, true, false);
        drag3.setRightGridBorder(rightBorder);
        pnt.addMouseMotionListener(new MyMotionAdapter(p3, 1));

        // the q point may not pass the p point and vice versa
        drag1.setRightItemBorder(cuePoints.get(1));
        drag3.setLeftItemBorder(cuePoints.get(0));

        // then draw graph
        super.renderModel();
    }


    @Override
    protected void drawGraph(boolean isInit) {
        LinearModel vLinearModel = (LinearModel) model;

        vLinearModel.getP();
        vLinearModel.getQ();

        Vector<Point> points = vLinearModel.getPoints();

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

                // points 1 and 2 are the cue points
                if (i == 1)
                    p2 = cuePoints.get(0);
                else if (i == 2)
                    p2 = cuePoints.get(1);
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
            LinearModel vLinearModel = (LinearModel) model;

            active = cuePoints.get(pointIndex);
            double x = grid.getHAxis().pointValueByPos(active);

            // ignore positions outside the axis
            if (x < 0 || x > grid.getHAxis().getMaxValue())
                return;

            // cue point 0 defines q, 1 defines p
            if (pointIndex == 0) vLinearModel.setQ(x);
            else if (pointIndex == 1) vLinearModel.setP(x);

            // Only x is tracked; y stays at its fixed level.
            p1.x = x;

            active = null;
        }
    }


}
