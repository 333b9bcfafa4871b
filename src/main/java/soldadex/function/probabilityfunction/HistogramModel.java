/*
 * Turns an array of x values into plot points for either a cumulative F(x) curve or a density f(x)
 * curve, with an optional confidence interval. With type 4 the array is read as three values
 * (left, middle, right). Otherwise the values are bin edges that split the probability evenly.
 * Renderers read the result through getPoints.
 */
package soldadex.function.probabilityfunction;

import java.awt.geom.Point2D;
import java.util.Vector;

public class HistogramModel extends ProbabilityFunctionModel {
  private Vector<Point2D> histPoints;
  // conf_left-conf_right-confidence level
  private double lConf = Double.NaN, rConf = Double.NaN;
  private boolean isDensity = false;
  private int type = 4;

  public HistogramModel() {}

  public HistogramModel(double[] hist, double xmin, double xmax, double ymin, double ymax, boolean isDensity, int type) {
    super(xmin, ymin, xmax, ymax);
    this.isDensity = isDensity;
    this.type = type;
    // With type 4, the density is a vertical spike at hist[1] from 0 to 1, and the cumulative
    // curve is the step (hist[0],0),(hist[1],0),(hist[1],1),(hist[2],1); hist needs at least three
    // entries.
    if (type == 4) {
      double l_point = hist[0] - 1;
      double r_point = hist[0] + 1;
      Point2D p2_1 = new Point2D.Double(hist[0], 0);
      Point2D p2_2 = new Point2D.Double(hist[0], 1);

      if (type == 4) {
        l_point = hist[0];
        r_point = hist[2];
        p2_1 = new Point2D.Double(hist[1], 0);
        p2_2 = new Point2D.Double(hist[1], 1);
      }

      histPoints = new Vector<Point2D>();

      if (isDensity) {
        Point2D p = new Point2D.Double(hist[0], 0);
        Point2D p1 = new Point2D.Double(hist[0], 1);
        if (type == 4) {
          p = new Point2D.Double(hist[1], 0);
          p1 = new Point2D.Double(hist[1], 1);
        }
        histPoints.add(p);
        histPoints.add(p1);
      } else {
        Point2D p1 = new Point2D.Double(l_point, 0);
        Point2D p3 = new Point2D.Double(r_point, 1);

        histPoints.add(p1);
        histPoints.add(p2_1);
        histPoints.add(p2_2);
        histPoints.add(p3);
      }
    } else if (hist.length != 1) {
      histPoints = new Vector<Point2D>();
      double diff;
      // Each of the n-1 gaps between n edges holds 1/(n-1) of the probability. For 5 edges diff is
      // 0.25, so the cumulative points get y values 0, 0.25, 0.5, 0.75 and 1.
      diff = diff = 1. / (1.*(hist.length - 1));
      double dhist;
      double df;
      if (isDensity == false) {
        // F(x)
        Point2D p1 = new Point2D.Double(hist[0], 0);
        histPoints.add(p1);

        for (int i = 1; i < hist.length - 1; i++) {
          Point2D p  = new Point2D.Double(hist[i], i * diff);
          histPoints.add(p);
        }
        histPoints.add(new Point2D.Double(hist[hist.length - 1], 1.0));
      } else {
        // f(x)
        for (int i = 1; i < hist.length - 2; i++) {
          // Bar height is probability per unit width, placed at the gap's midpoint. For hist
          // {0,1,2,4,5}, i=1 gives (1.5, 0.25) and i=2 gives (3, 0.125); the first and last gaps
          // get no point.
          dhist = diff / (hist[i + 1] - hist[i]);
          df = hist[i] + Math.abs(hist[i + 1] - hist[i]) / 2.;
          Point2D p1 = new Point2D.Double(df, dhist);
          histPoints.add(p1);
        }
      }

      lConf = Double.NaN;
      rConf = Double.NaN;
    }
  }

  /**
   * The call is ignored unless both bounds are numbers, so the interval is never left half-set.
   */
  public void setConfs(double l, double r) {
    if (Double.isNaN(l) || Double.isNaN(r)) {
      return;
    }
    lConf = l;
    rConf = r;
  }

  public double getLeftConf() {
    return lConf;
  }

  public double getRightConf() {
    return rConf;
  }

  public Vector getPoints() {
    return histPoints;
  }

}
