/*
 * Paints a progress bar as a flat fill over value/maximum of its width, with a three-line edge at
 * the fill boundary and the bar's string in gray, replacing the basic look.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class WEditorProgressBarUI extends BasicProgressBarUI{
  private Color color = new Color(180, 200, 220);

  public void paint(Graphics g, JComponent c) {
    int barRectWidth = progressBar.getWidth();
    int barRectHeight = progressBar.getHeight();
    Graphics2D g2 = (Graphics2D)g;
    FontMetrics fontMetrics = g2.getFontMetrics();
    
    String text = progressBar.getString();
    g2.clearRect(0,0,barRectWidth, barRectHeight);
    // The fill ignores the minimum: width 200, value 40 and maximum 100 give a fill 80 pixels
    // wide.
    double fillWidth = (double)barRectWidth*progressBar.getValue()/
                                            progressBar.getMaximum();

    g2.setColor(color);    
    g2.fill(new Rectangle2D.Double(0, 0, fillWidth, barRectHeight));

    g2.setStroke(new BasicStroke(0.5f));
    g2.setColor(color.darker());
    // Darker lines one pixel either side and a brighter line on the edge give the boundary a
    // ridge.
    g2.draw(new Line2D.Double(fillWidth+1, 0, fillWidth+1, barRectHeight));
    g2.draw(new Line2D.Double(fillWidth-1, 0, fillWidth-1, barRectHeight));
    g2.setColor(color.brighter());
    g2.draw(new Line2D.Double(fillWidth, 0, fillWidth, barRectHeight));
    
    g2.setColor(Color.GRAY);
    // The text is centered horizontally, with its baseline three quarters of the font height from
    // the top.
    g2.drawString(text, (barRectWidth - fontMetrics.stringWidth(text))/2.f,
                  fontMetrics.getHeight() * .75f);

  }
}
