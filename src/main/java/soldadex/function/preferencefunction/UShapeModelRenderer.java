package soldadex.function.preferencefunction;

import java.awt.BasicStroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.links.vLineLink;

//
// NOTE: all rendered elements will be piled up on the same layer
// if you make some changes to add other layers, think of dragging & linking priorities
//
public class UShapeModelRenderer extends PiecewisePreferenceFunctionModelRenderer {
    /**
     * Cue points 0 and 1 sit at p (y 0 and 1). They match model points 1 and 2.
     */
    private Vector<vPoint> cuePoints = new Vector<vPoint>();

    public UShapeModelRenderer(UShapeModel model, vGrid grid) {
        super(model, grid);
    }

    @Override
    public void renderModel() {
        UShapeModel vUShapeModel = (UShapeModel) model;

        double p = vUShapeModel.getP();

        // The left drag limit never goes below 0, even when pmin.x is negative.
        double leftBorder = 0;
        if (vUShapeModel.getPmin().x > 0) leftBorder = vUShapeModel.getPmin().x;

        double rightBorder = vUShapeModel.getPmax().x;

        // draw cue points and define dragging for them

        // 0
        Point p1 = new Point(p, 0);
        Point p2 = new Point(p, 1.0);

        vPoint pnt = grid.addPoint(p1, null, 7,
                false);
        cuePoints.add(pnt);

        vGriddedPointDragPattern drag1 =
                new vGriddedPointDragPattern(pnt, grid, true, false);
        drag1.setLeftGridBorder(leftBorder);
        drag1.setRightGridBorder(rightBorder);
        // Both p handles share p1 and p2, so dragging either one updates the x of both.
        pnt.addMouseMotionListener(new MyMotionAdapter(p1, p2, 0));

        // 1
        pnt = grid.addPoint(p2, null, 7,
                false);
        cuePoints.add(pnt);

        vGriddedPointDragPattern drag2 =
                new vGriddedPointDragPattern(pnt, grid, true, false);
        drag2.setLeftGridBorder(leftBorder);
        drag2.setRightGridBorder(rightBorder);
        pnt.addMouseMotionListener(new MyMotionAdapter(p1, p2, 1));

        // then draw graph
        super.renderModel();
    }

    @Override
    protected void drawGraph(boolean isInit) {
        UShapeModel vUShapeModel = (UShapeModel) model;

        Vector<Point> points = vUShapeModel.getPoints();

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
        private Point p2 = null;
        private int pointIndex = -1;

        public MyMotionAdapter(Point p1, Point p2, int pointIndex) {
            this.p1 = p1;
            this.p2 = p2;
            this.pointIndex = pointIndex;
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            UShapeModel vUShapeModel = (UShapeModel) model;

            // Marks the point being dragged while the model is updated, and is cleared afterwards.
            active = cuePoints.get(pointIndex);
            double x = grid.getHAxis().pointValueByPos(active);

            // UShapeModel.setP does no range check, so positions outside the axis are ignored here
            if (x < 0 || x > grid.getHAxis().getMaxValue()) {
                active = null;
                return;
            }

            // both cue points define p
            vUShapeModel.setP(x);

            // Keeps the shared Points' x in step with the handle.
            p1.x = x;
            p2.x = x;

            active = null;
        }
    }
}
