package soldadex.function.preferencefunction;

import java.awt.BasicStroke;
import java.util.Vector;

import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.links.vLineLink;

//
// NOTE: all rendered elements will be piled up on the same layer
// if you make some changes to add other layers, think of dragging & linking priorities
//
// The usual function has no parameters, so nothing here is draggable.
//
public class UsualModelRenderer extends PiecewisePreferenceFunctionModelRenderer {

    public UsualModelRenderer(UsualModel model, vGrid grid) {
        super(model, grid);
    }

    @Override
    protected void drawGraph(boolean isInit) {
        UsualModel vUsualModel = (UsualModel) model;

        Vector<Point> points = vUsualModel.getPoints();

        // no lines are drawn yet
        if (isInit) {
            // handle first point
            Point pnt = points.get(0);
            vPoint p1 = grid.addPoint(pnt, null, 0, false);
            line.add(p1);

            // process remaining points
            for (int i = 1; i < points.size(); i++) {
                Point point = points.get(i);
                vPoint p2 = grid.addPoint(point, null, 0, false);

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
            for (int i = 0; i < points.size(); i++) {
                vPoint vp = line.get(i);
                Point point = points.get(i);

                grid.getHAxis().pointPosByValue(vp, point.getX());
                grid.getVAxis().pointPosByValue(vp, point.getY());
            }
        }
    }
}
