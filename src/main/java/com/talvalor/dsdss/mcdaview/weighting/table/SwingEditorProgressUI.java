/*
 * Paints a progress bar flat. The background is cleared, and the filled part is drawn in one color
 * with a light edge line between two darker ones. The bar's string is then centered on top in
 * gray.
 */
package com.talvalor.dsdss.mcdaview.weighting.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class SwingEditorProgressUI extends BasicProgressBarUI {

    private Color color = new Color(180, 200, 220);

  public SwingEditorProgressUI(Color color) {
    // A null color keeps the built-in default color.
    if (color != null) {
      this.color = color;
    }
  }

  public void paint(Graphics g, JComponent c) {
    int barRectWidth = progressBar.getWidth();
    int barRectHeight = progressBar.getHeight();

    Graphics2D g2 = (Graphics2D) g;

    FontMetrics fontMetrics = g2.getFontMetrics();
    String str = progressBar.getString();

    g2.clearRect(0, 0, barRectWidth, barRectHeight);

    // Fill width scales with value over maximum: width 200, value 30 and maximum 100 give 60
    // pixels.
    double ln = ((double) barRectWidth * progressBar.getValue()) /
        progressBar.getMaximum();

    g2.setColor(color);

    Shape leadingEdge = new Rectangle2D.Double(0, 0, ln, barRectHeight);
    g2.fill(leadingEdge);

    g2.setStroke(new BasicStroke(.5f));
    g2.setColor(color.darker());
    g2.draw(new Line2D.Double(ln + 1, 0, ln + 1, barRectHeight));
    g2.draw(new Line2D.Double(ln - 1, 0, ln - 1, barRectHeight));


    g2.setColor(color.brighter());
    g2.draw(new Line2D.Double(ln, 0, ln, barRectHeight));

    g2.setColor(Color.gray);
    // The text is centered horizontally, and its baseline sits at three quarters of the font
    // height.
    g2.drawString(str,
        (barRectWidth - fontMetrics.stringWidth(str)) / 2F,
        fontMetrics.getHeight() * 0.75F);

  }

}
