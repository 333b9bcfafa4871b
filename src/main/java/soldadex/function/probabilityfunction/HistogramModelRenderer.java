/*
 * Draws a HistogramModel on a grid: one point per model point, orange lines joining neighbours,
 * and a faint area over the confidence interval when both bounds are set. renderModel rebuilds the
 * drawing from the model's current points; model notifications alone do not redraw it.
 */
package soldadex.function.probabilityfunction;

import com.talvalor.dsm.facade.Helper;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Vector;

import org.jsimple.viz.core.vItem;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vLabel;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.links.vFixedDistanceLink;
import org.jsimple.viz.links.vLineLink;

public class HistogramModelRenderer extends ProbabilityFunctionModelRenderer {
  private Vector<vPoint> line = new Vector<vPoint> ();
  private Vector<vLabel> vlabel = new Vector<vLabel> ();
  private Vector<vPoint> pLConf = new Vector<vPoint> ();
  private Vector<vPoint> pRConf = new Vector<vPoint> ();
  private vLabel lLConf = null, lRConf = null;

  public HistogramModelRenderer(HistogramModel model, vGrid grid) {
    super(model, grid);
  }

  public void renderModel() {
    drawGraph(false);
  }

  protected void drawGraph(boolean isInit) {
    if (!isInit) {
      HistogramModel hModel = (HistogramModel) model;

      Vector vecP = model.getPoints();

      // A later call replaces the points of the earlier one; the grid drops their links with them.
      for (int i = 0; i < line.size(); i++)
        grid.remove(line.get(i));
      line.clear();

      // With fewer than two points nothing is drawn, not even the confidence area.
      if (vecP.size() > 1) {
        for (int i = 0; i < vecP.size(); i++) {
          Point2D p1 = (Point2D) vecP.get(i);
          line.add(grid.addPoint(new org.jsimple.viz.grid.Point(p1.getX(), p1.getY()), null, 4, false));
        }
        for (int i = 0; i < vecP.size() - 1; i++) {
          vLineLink ln1 = new vLineLink(line.get(i), line.get(i + 1));
          ln1.setColor(Color.ORANGE);
          grid.addLink(ln1);
        }

        // right-left confidence level
        if (!Double.isNaN(hModel.getLeftConf()) && !Double.isNaN(hModel.getRightConf())) {
          double lC = hModel.getLeftConf();
          double rC = hModel.getRightConf();
          // The screen positions are taken before the swap below; the area's width uses their
          // absolute difference, so their order does not matter.
          int x1 = grid.getHAxis().getPosByValue(hModel.getLeftConf());
          int x2 = grid.getHAxis().getPosByValue(hModel.getRightConf());
          // The bounds are swapped so the area is anchored at the smaller one.
          if (lC > rC) {
            if (Helper.DEBUG)
              System.out.println("LeftConf > RightConf");
            double tmp = lC;
            lC = rC;
            rC = tmp;
          }
          double ymax = model.getPmax().getY(), ymin = model.getPmin().getY();
          // The area's top-left is (lC, ymax) and the size listener gets the opposite corner (rC,
          // ymin), so it spans the full model height between the bounds.
          org.jsimple.viz.grid.Point p = new org.jsimple.viz.grid.Point(lC, ymax);

          vOpaqueArea confArea = new vOpaqueArea(Math.abs(x1 - x2), grid.getVAxis().getHeight());
          grid.getHAxis().setItemPosByValue(confArea, p.getX());
          grid.getVAxis().setItemPosByValue(confArea, p.getY());
          grid.addAxesPositionItemAdapters(confArea, p);
          grid.addItemSizeListener(confArea, new org.jsimple.viz.grid.Point(lC, ymax), new org.jsimple.viz.grid.Point(rC,
              ymin));
          grid.add(confArea);
        }

      }

    }
  }

  /**
   * Empty: model notifications do not redraw, so renderModel has to be called.
   */
  public void update(Observable o, Object arg) {

  }

  /**
   * Each label is appended to vlabel and then fetched by ind, so calls must come in order ind 0,
   * 1, 2, … for the fetched label to be the one just made. The text is "x;y" with two decimals,
   * placed 20 px right of and above the item. Only even indices are added to the grid, tied at a
   * fixed 20,20 offset.
   */
  protected void displayLabel(vItem object, int ind) {
    DecimalFormat dec_form = new DecimalFormat("0.00");
    vLabel vl = new vLabel();

    Point2D p1 = (Point2D) ( (HistogramModel) model).getPoints().get(ind);

    String label = new String("" + dec_form.format(p1.getX()) + ";" + dec_form.format(p1.getY()));
    vlabel.add(new vLabel(label));
    vl = vlabel.get(ind);
    vl.setLocation(object.getX() + 20, object.getY() - 20);
    double d = (double) ind % 2;
    if (d == 0) {
      grid.add(vl);
      vFixedDistanceLink link = new vFixedDistanceLink(object, vl, 20, 20);
      grid.addLink(link);
    }
  }
}
