/*
 * Draws a legend item: one row per name with a coloured dot and the text, on a pale background
 * with a border, or a single black title line with no border and no dot.
 */
package com.talvalor.dsdss.mcdaview.editor;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.jsimple.viz.core.vItem;

public class vLegend extends vItem {

  protected Color bg_color = new Color(255, 255, 196);
  protected Color border_color = Color.LIGHT_GRAY;
  protected Color text_color = Color.BLACK;
  protected boolean showBorder=true;
  private Color[] lineColors;
  private String[] names;
  private int maxIndex=0;
  private int diametr=10;
  private boolean isTitle=false;
  public vLegend(String[] names,Color[] colors) {
  this.names=names;
  lineColors=colors;
  setText();
  }
  /**
   * Title mode holds one black entry, has no border, and its dot is skipped in paintItem.
   */
  public vLegend(String title) {
  names=new String[1];
  names[0]=title;
  lineColors=new Color[1];
  lineColors[0]=Color.BLACK;
  isTitle=true;
  setShowBorder(false);
  setText();
   }
  public void setText(){

    for(int i=0;i<names.length;i++){

    }
    recalculateSize();
    repaint();
  }

  public void setShowBorder(boolean showBorder) {
    this.showBorder = showBorder;
  }
    /**
     * The longest name is chosen by character count, and a tie keeps the earlier one.
     */
    protected void recalculateSize() {
   int maxInd=0;
   for(int i=0;i<names.length;i++){
     if(names[maxInd].length()<names[i].length())
       maxInd=i;
   }
   maxIndex=maxInd;
    // off-screen graphics only used to obtain font metrics
    BufferedImage bi = new BufferedImage (1, 1, BufferedImage.TYPE_INT_RGB);
    Graphics2D g2 = bi.createGraphics ();
    FontMetrics fm = g2.getFontMetrics();
    // Width is the longest name's pixel width plus 5 plus the dot diameter, and height is n rows
    // of font height less 2 px each; for example, with height 15 and 3 names it is 45-6=39.
    setSize(fm.stringWidth(names[maxInd]) + 5+diametr, ((fm.getHeight()*names.length) - (names.length*2)));
  }
  @Override
  protected void paintItem(Graphics2D g2) {
    FontMetrics fm = g2.getFontMetrics();
    if(showBorder){
    g2.setColor(bg_color);
    g2.fill(new Rectangle2D.Double(0, 0, getWidth() - 1,
                                   getHeight() - 1));
    g2.setColor(border_color);
    g2.draw(new Rectangle2D.Double(0, 0, getWidth() - 1,
                                   getHeight() - 1));
    }
    g2.setColor(text_color);
    for(int i=0;i<names.length;i++){
    // Centres the block made of the widest name plus the dot, and every row shares this x.
    float sx = (getWidth() - fm.stringWidth(names[maxIndex]) - (int)diametr)/2;
    // Baselines step by font height minus 3; with height 15 they fall at 12, 24 and 36.
    float sy = (fm.getHeight()-3)*(i+1);
    g2.setColor(lineColors[i]);
    if(!isTitle)
    g2.fill(new Ellipse2D.Double((float)sx,(float)sy - 10, 10, 10));
    g2.setColor(text_color);
    sx+=diametr;
    g2.drawString(names[i], (float)sx, (float)sy);
    }
  }

}
