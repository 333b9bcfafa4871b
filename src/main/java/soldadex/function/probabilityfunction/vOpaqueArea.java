/*
 * Grid item that fills its whole area with a faint translucent green; HistogramModelRenderer sizes
 * one to cover the confidence interval. The fill reaches one pixel past the width and height.
 */
package soldadex.function.probabilityfunction;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jsimple.viz.core.vItem;

/**
 * Opaque area
 */

public class vOpaqueArea extends vItem {

  protected Color color = Color.RED;

  public vOpaqueArea(int w, int h) {
    setSize(w, h);
  }

  protected void paintItem(Graphics2D g2) {
    setOpaque(true);
    Color c = setAlpha(Color.GREEN, 12);

    g2.setColor(c);
    g2.fill(new Rectangle2D.Double(0, 0, getWidth() + 1, getHeight() + 1));
  }

  /**
   * Keeps the colour's red, green and blue and replaces only its alpha; 12 out of 255 leaves what
   * lies beneath clearly visible.
   */
  private Color setAlpha(Color c, int alpha) {
    int r = c.getRed();
    int g = c.getGreen();
    int b = c.getBlue();
    int a = c.getAlpha();
    a = alpha;

    return new Color(r, g, b, a);
  }

}
