/*
 * Draws a legend as a vItem: one row per name, each preceded by a filled dot in the matching
 * colour, over an optional filled and bordered box. The title constructor makes a single row with
 * no dot or border. recalculateSize sizes the item from the longest name, and paintItem lays the
 * rows out with nearly the same row spacing.
 */
package com.talvalor.dsdss.mcdaview.utils;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.jsimple.viz.core.vItem;
import org.jsimple.viz.patterns.vDragPattern;


public class vLegend extends vItem {
    protected Color bg_color = new Color(255, 255, 196);

    protected Color border_color = Color.LIGHT_GRAY;

    protected Color text_color = Color.black;

    protected boolean showBorder = true;

    /**
     * Parallel to names: paintItem reads lineColors[i] for every name, so it must be at least as
     * long.
     */
    private Color lineColors[];

    private String names[];

    /**
     * Index of the longest name by character count. recalculateSize sets it and paintItem uses it
     * for centring.
     */
    private int maxIndex = 0;

    /**
     * Dot size in pixels; it is also added to the item's width.
     */
    private int diametr = 10;

    private boolean isTitle = false;

    public vLegend(String [] names, Color [] colors) {
       super();
       this.names = names;
       this.lineColors = colors;
       setText();
    }
    public vLegend(String title) {
      super();
      this.names = new String[1];
      names[0] = title;
      lineColors = new Color[1];
      lineColors[0] = Color.BLACK;
      isTitle = true;
      setShowBorder(false);
      setText();
    }

    public void setText(){
       for (int i = 0; i < names.length; i++){             
       }
       recalculateSize();
       repaint();
    }

    public void setShowBorder(boolean showBorder) {
      this.showBorder = showBorder;
    }

    /**
     * The longest name is found by character count, not pixel width, and ties keep the earliest
     * index. Width is the text width + 5 + 10, and height is (fontHeight - 2) * count; for
     * example, a font height of 15 with 3 names gives 39.
     */
    protected void recalculateSize(){
      int maxInd = 0;
      for (int i = 0; i < names.length; i++) {
        if (names[maxInd].length() < names[i].length())
          maxInd = i;
      }

      maxIndex = maxInd;

      // A 1x1 off-screen image supplies font metrics before the item is painted.
      BufferedImage bi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);

      Graphics2D g2 = bi.createGraphics();
      FontMetrics fm = g2.getFontMetrics();

      setSize(fm.stringWidth(names[maxInd]) + 5 + diametr, (fm.getHeight() * names.length) - names.length*2);
    }

    @Override
    protected void paintItem(Graphics2D g2) {
        FontMetrics fm = g2.getFontMetrics();
        if (showBorder){
          g2.setColor(bg_color);
          g2.fill(new Rectangle2D.Double(0,0, getWidth()-1, getHeight()-1));
          g2.setColor(border_color);
          g2.draw(new Rectangle2D.Double(0,0, getWidth()-1, getHeight()-1));
        }
        g2.setColor(text_color);
        for (int i = 0; i < names.length; i++) {
           // Integer arithmetic runs before the float conversion: for width 95, text 80 and dot
           // 10, (95 - 80 - 10) / 2 gives 2, not 2.5.
           float sx = (getWidth() - fm.stringWidth(names[maxIndex]) - diametr)/2;
           // Row i's text baseline sits at (fontHeight - 3) * (i + 1). The dot is drawn from sy -
           // diametr so it ends at the baseline.
           float sy = (fm.getHeight()-3)*(i+1);
           g2.setColor(lineColors[i]);
           if (!isTitle)
             g2.fill(new Ellipse2D.Double(sx, sy - diametr, diametr, diametr));
           g2.setColor(text_color);
           sx += diametr;
           g2.drawString(names[i], sx, sy);
        }
    }

    public void addDragger() {
      new vDragPattern(this);
    }
}
