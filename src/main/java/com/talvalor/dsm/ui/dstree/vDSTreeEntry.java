/*
 * Implements a labelled tree node that keeps a state code, a disabled flag, a parent link, an
 * ordered child list and an attached data object. Mouse presses and releases become typed
 * EntryEvents whose coordinates are shifted into the container's space, and fireEntryEvent sends
 * each event to the matching method of every registered listener. An entry counts as extended when
 * its state is below STATE_CRIT_DIS and it is not disabled. recalculateSize and paintItem both use
 * that test: an extended entry is EXT_AREA pixels wider and gets a separate strip on the right,
 * which can hold an image. setState and setDisabled resize the entry and then repaint it.
 */
package com.talvalor.dsm.ui.dstree;

import com.talvalor.dsm.ui.dstree.events.EntryEvent;
import com.talvalor.dsm.ui.dstree.events.EntryEventListener;
import com.talvalor.dsm.ui.dstree.patterns.vEntryHoverPattern;
import com.talvalor.dsm.ui.dstree.patterns.vOnExtPattern;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.jsimple.viz.core.vUtil;
import org.jsimple.viz.items.vLabel;

public class vDSTreeEntry extends vLabel {
  // constants
  public static final int STATE_CRIT_UD = 0;                                    // criterion, undefined
  /**
   * The numeric order matters because recalculateSize and paintItem treat any state below
   * STATE_CRIT_DIS as extended, so only undefined and match-ok criteria get the extension strip.
   */
  public static final int STATE_CRIT_MA = 1;                                    // criterion, match ok
  public static final int STATE_CRIT_DIS = 2;                                   // disabled
  public static final int STATE_ALT = 3;                                        // alternative
  public static final Color COLOR_CRIT_UD = new Color(255,200,30);              // brush for 'criterion undefined' drawing
  public static final Color COLOR_CRIT_MA = new Color(200,255,30);              // brush for 'criterion match ok' drawing
  public static final Color COLOR_CRIT_DIS = new Color(200,180,100);            // brush for 'disabled' drawing
  public static final Color COLOR_ALT = new Color(220,210,160);                 // brush for 'alternative' drawing
  public static final Color COLOR_SELECTED = new Color(200,200,255);            // brush for 'selected' drawing
  public static final Color COLOR_HOVERED = Color.WHITE;                        // brush for 'hovered' drawing
  /**
   * Used both as the extra width added in recalculateSize and as the width of the right-hand strip
   * in paintItem, where the divider is drawn at w-EXT_AREA.
   */
  public static final int EXT_AREA = 30;                                        // area where the extension shape or image is active
  public static final int ROUND_CORNERS = 10;                                   // degree of corner rounding
  /**
   * Caps only the text-based width; an extended entry can still reach 150+30=180 pixels.
   */
  public static final int MAX_WIDTH = 150;                                      // max width
  public static final Font ENTRY_FONT = new Font("SansSerif",Font.PLAIN,11);   // font

  // variables
  protected boolean overExt = false;                                            // points are over the extension area
  protected boolean isDisabled = false;                                         // entries can be disabled
  /**
   * setState accepts any int; a value outside the four constants keeps the COLOR_CRIT_UD fill, and
   * it counts as extended if it is below STATE_CRIT_DIS.
   */
  protected int state = 0;                                                      // entry state
  protected Object data = null;                                                 // custom data, associated with this entry
  protected EventListenerList entryListeners = new EventListenerList();         // listeners
  //graph
  protected vDSTreeEntry parent = null;                                         // parent entry
  /**
   * Kept in insertion order. getChildren returns this Vector itself, so edits made through it
   * bypass setParentEntry and leave parent links unchanged.
   */
  protected Vector children = new Vector();                                     // children entries
  //worker variables
  protected Image extImage = null;                                              // extension image


  /**
   * The height of 28 set here persists, because recalculateSize changes only the width and keeps
   * the current height.
   */
  public vDSTreeEntry() {
    // default size
    setSize(70,28);
    // default
    setFont(ENTRY_FONT);

    // add default hover pattern
    new vEntryHoverPattern(this);

    // add default 'over ext' pattern
    new vOnExtPattern(this);

    // event proxy; event types: 0 dblclick, 1 dblclick ext, 2 popup, 3 popup ext, 6 select
    this.addMouseListener(new MouseAdapter() {
      // The popup trigger is checked on both press and release because platforms differ on which
      // one reports it. Coordinates are shifted by the entry location into the container's space.
      // A press that opens the popup selects the entry first, as the release goes to the popup.
      public void mousePressed(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
          fireEntryEvent(new EntryEvent(vDSTreeEntry.this,EntryEvent.TYPE_SELECT,
                                         evt.getX()+getX(),evt.getY()+getY()));
          if (isOverExt()) {
            fireEntryEvent(new EntryEvent(vDSTreeEntry.this,EntryEvent.TYPE_POPUP_EXT,
                              evt.getX()+getX(),evt.getY()+getY()));
          } else {
            fireEntryEvent(new EntryEvent(vDSTreeEntry.this,EntryEvent.TYPE_POPUP,
                              evt.getX()+getX(),evt.getY()+getY()));
          }
        }
      }


      // Select is fired on every release, so it follows any popup or double-click event
      // sent here.
      public void mouseReleased(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
          if (isOverExt()) {
            fireEntryEvent(new EntryEvent(vDSTreeEntry.this,EntryEvent.TYPE_POPUP_EXT,
                              evt.getX()+getX(),evt.getY()+getY()));
          } else {
            fireEntryEvent(new EntryEvent(vDSTreeEntry.this,EntryEvent.TYPE_POPUP,
                              evt.getX()+getX(),evt.getY()+getY()));
          }
        } else
          if (evt.getClickCount()>=2) {
            // Whether the plain or the ext event is sent depends only on the overExt flag set
            // through setOverExt; the click coordinates are not tested here.
            if (isOverExt()) {
              fireEntryEvent(new EntryEvent(vDSTreeEntry.this,EntryEvent.TYPE_DBL_CLICK_EXT,
                                evt.getX()+getX(),evt.getY()+getY()));
            } else {
              fireEntryEvent(new EntryEvent(vDSTreeEntry.this,EntryEvent.TYPE_DBL_CLICK,
                                evt.getX()+getX(),evt.getY()+getY()));
            }
          }
        fireEntryEvent(new EntryEvent(vDSTreeEntry.this,EntryEvent.TYPE_SELECT,
                                       evt.getX()+getX(),evt.getY()+getY()));
      }
    });
  }


  public vDSTreeEntry(String name) {
    this();
    setText(name);
  }


  public vDSTreeEntry(String name, Point loc) {
    this(name);
    setLocation(loc.x,loc.y);
  }


  public boolean isDisabled() {
    return isDisabled;
  }


  public boolean isOverExt() {
    return overExt;
  }


  public void setOverExt(boolean overExt) {
    this.overExt = overExt;
  }


  public int getState() {
    return state;
  }


  /**
   * Resizes before repainting, since a change of state can add or remove the extension strip.
   * Repainting the parent container also redraws the area left uncovered when the entry shrinks.
   */
  public void setState(int state) {
    this.state = state;
    recalculateSize();
    Container con = getParent();
    if (con!=null) {
      con.repaint();
    } else {
      this.repaint();
    }
  }


  /**
   * Follows the same resize-then-repaint path as setState, because disabling removes the extension
   * strip.
   */
  public void setDisabled(boolean flag) {
    isDisabled = flag;
    recalculateSize();
    Container con = getParent();
    if (con!=null) {
      con.repaint();
    } else {
      this.repaint();
    }
  }


  public int getChildrenCount() {
    return children.size();
  }


  public vDSTreeEntry getParentEntry() {
    return parent;
  }


  /**
   * Use this method, not addChild or removeChild, to keep both sides of the link consistent; those
   * two never touch the parent field. Setting the same parent again moves this entry to the end of
   * that parent's child list, and null makes it a root.
   */
  public void setParentEntry(vDSTreeEntry newParent) {
    if (parent!=null) {
      parent.removeChild(this);
    }
    if (newParent!=null) {
      newParent.addChild(this);
    }
    parent = newParent;
  }


  /**
   * Duplicates are not checked. The returned value is the index of the newly added child.
   */
  public int addChild(vDSTreeEntry child) {
    children.add(child);
    return children.size()-1;
  }


  public void removeChild(vDSTreeEntry child) {
    // Vector.remove(Object) removes only the first matching occurrence, and does nothing if the
    // child is absent.
    children.remove(child);
  }


  public Vector getChildren() {
    return children;
  }


  public vDSTreeEntry getChild(int index) {
    // Only the upper bound is checked: an index past the end yields null, while a negative index
    // reaches Vector.get and throws.
    if (index<children.size()) {
      return (vDSTreeEntry)children.get(index);
    }
    return null;
  }


  public boolean isRoot() {
    return getParentEntry()==null;
  }


  public boolean isLeaf() {
    return getChildrenCount()==0;
  }


  /**
   * Walks up from this entry's parent to the root and reports whether entry appears in that chain.
   * The result is true when entry is an ancestor of this one, and false for this entry itself or
   * for null.
   */
  public boolean isOffspring(vDSTreeEntry entry) {
    if (entry==null) {
      return false;
    }
    if (entry.equals(this)) {
      return false;
    }

    boolean fl = false;
    vDSTreeEntry p = getParentEntry();
    while (p!=null) {
      fl = fl||p.equals(entry);
      p = p.getParentEntry();
    }
    return fl;
  }


  public Image getExtImage() {
    return extImage;
  }


  public void setExtImage(Image extImage) {
    this.extImage = extImage;
  }


  public Object getData() {
    return data;
  }


  public void setData(Object data) {
    this.data = data;
  }


  /**
   * Returns an ellipse twice the entry's size with the same centre, in the parent's coordinates.
   * Example: an entry at (100,50) of size 70x28 gives bounds (65,36,140,56), and both share the
   * centre (135,64).
   */
  public Ellipse2D getAreaShape() {
    double x = (double)getX()-(double)getWidth()*1d/2d;
    double y = (double)getY()-(double)getHeight()*1d/2d;
    return new Ellipse2D.Double(x,y,getWidth()*2,getHeight()*2);
  }

  // listeners

  public void addEntryEventListener(EntryEventListener listener) {
    entryListeners.add(EntryEventListener.class,listener);
  }


  public void removeEntryEventListener(EntryEventListener listener) {
    entryListeners.remove(EntryEventListener.class,listener);
  }


  /**
   * The listener list holds class/listener pairs, hence the step of 2. Types other than those
   * listed below (all but TYPE_POPUP_SPACE) are dropped.
   */
  public void fireEntryEvent(EntryEvent event) {
    Object[] listeners = entryListeners.getListenerList();
    int numListeners = listeners.length;
    for (int i = 0; i<numListeners; i+=2) {
      if (listeners[i]==EntryEventListener.class) {
        // Walking forward through the array notifies listeners in the order they were added.
        switch (event.getType()) {
          case EntryEvent.TYPE_DBL_CLICK:
            ((EntryEventListener)listeners[i+1]).entryDblClick(event);
            break;

          case EntryEvent.TYPE_DBL_CLICK_EXT:
            ((EntryEventListener)listeners[i+1]).entryDblClickExt(event);
            break;

          case EntryEvent.TYPE_HOVER:
            ((EntryEventListener)listeners[i+1]).entryHover(event);
            break;

          case EntryEvent.TYPE_SELECT:
            ((EntryEventListener)listeners[i+1]).entrySelect(event);
            break;

          case EntryEvent.TYPE_POPUP:
            ((EntryEventListener)listeners[i+1]).entryPopup(event);
            break;

          case EntryEvent.TYPE_POPUP_EXT:
            ((EntryEventListener)listeners[i+1]).entryPopupExt(event);
            break;
        }
      }
    }
  }

  // paint

  protected void recalculateSize() {
    // graphics
    BufferedImage bi = new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);
    // A 1x1 scratch image supplies font metrics for the current font, so sizing does not depend on
    // the entry having been painted.
    Graphics2D g2 = bi.createGraphics();

    // size
    FontMetrics fm = g2.getFontMetrics(getFont());
    boolean isExtended = getState()<vDSTreeEntry.STATE_CRIT_DIS && !isDisabled;
    // Example: text 60 pixels wide gives 90, plus 30 when extended, for 120. Text 120 pixels wide
    // gives 180, which is capped at 150, then 180 with the strip.
    int w = (int)(fm.stringWidth(text)*1.5);
    if (w>vDSTreeEntry.MAX_WIDTH) {
      w = vDSTreeEntry.MAX_WIDTH;
    }
    if (isExtended) {
      w+=vDSTreeEntry.EXT_AREA;
    }
    int h = getHeight();
    setSize(w,h);
  }


  protected void paintItem(Graphics2D g2) {
    FontMetrics fontMetrics = g2.getFontMetrics();

    // local variables
    int w = getWidth()-2;
    // Both sizes are reduced by 2 to leave room for the shadow, which is drawn offset by (2,2).
    int h = getHeight()-2;
    boolean isExtended = getState()<vDSTreeEntry.STATE_CRIT_DIS && !isDisabled;

    // truncate text
    if (isExtended) {
      w-=EXT_AREA;
    }
    // The text is truncated to the area left of the strip; w is then restored so that the shapes
    // span the full body.
    String txt = vUtil.truncateText(this.getText(),fontMetrics.stringWidth(this.getText()),w);
    w = getWidth()-2;

    // shadow
    g2.setColor(Color.GRAY);
    // The shadow is drawn first, so the body filled at (0,0) covers it except along the right and
    // bottom edges.
    g2.fill(new RoundRectangle2D.Double(2,2,w,h,ROUND_CORNERS,ROUND_CORNERS));

    // paint gradient in normal state
    // select color
    Color cl = vDSTreeEntry.COLOR_CRIT_UD;
    // Colour priority rises step by step: the state colour first, then disabled, then hover (only
    // for entries that are not extended), and selection last, which overrides all others.
    switch (getState()) {
      case vDSTreeEntry.STATE_CRIT_UD:
        cl = vDSTreeEntry.COLOR_CRIT_UD;
        break;
      case vDSTreeEntry.STATE_CRIT_MA:
        cl = vDSTreeEntry.COLOR_CRIT_MA;
        break;
      case vDSTreeEntry.STATE_CRIT_DIS:
        cl = vDSTreeEntry.COLOR_CRIT_DIS;
        break;
      case vDSTreeEntry.STATE_ALT:
        cl = vDSTreeEntry.COLOR_ALT;
        break;
    }
    // disabled
    if (state==vDSTreeEntry.STATE_CRIT_DIS || isDisabled) {
      cl = vDSTreeEntry.COLOR_CRIT_DIS;
    }
    // hovering
    if (this.isHovered() && !isExtended) {
      cl = vDSTreeEntry.COLOR_HOVERED;
    }
    // selection
    if (this.isSelected()) {
      cl = vDSTreeEntry.COLOR_SELECTED;
    }
    // paint
    g2.setPaint(new GradientPaint(0,h,Color.WHITE,w,0,cl,false));
    g2.fill(new RoundRectangle2D.Double(0,0,w,h,ROUND_CORNERS,ROUND_CORNERS));
    // hover bubble
    if (this.isHovered() && isExtended) {
      BufferedImage buffer = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
      Graphics2D bufferG2D = buffer.createGraphics();
      bufferG2D.setBackground(Color.WHITE);
      bufferG2D.clearRect(0,0,w,h);
      // paint with color
      bufferG2D.setPaint(new GradientPaint(0,h,Color.WHITE,w,0,vDSTreeEntry.COLOR_HOVERED,false));
      bufferG2D.fill(new RoundRectangle2D.Double(0,0,w,h,ROUND_CORNERS,ROUND_CORNERS));
      bufferG2D.dispose();
      // copy
      if (isOverExt()) {
        // Source and destination rectangles are the same, so the slice lands exactly in place.
        // With w=118 the strip spans x 88 to 118.
        g2.drawImage(buffer,w-vDSTreeEntry.EXT_AREA,0,w,h,w-vDSTreeEntry.EXT_AREA,0,w,h,null);
      } else {
        g2.drawImage(buffer,0,0,w-vDSTreeEntry.EXT_AREA,h,0,0,w-vDSTreeEntry.EXT_AREA,h,null);
      }
    }

    // paint text
    g2.setColor(Color.BLACK);
    // The text is centred on the full width here and moved left below when the strip is present.
    // The baseline is 1.2 times the font height, independent of the entry height.
    float text_x = (float)((w-fontMetrics.stringWidth(txt))/2);
    float text_y = (float)fontMetrics.getHeight()*1.2f;
    if (isExtended) {
      g2.draw(new Line2D.Double(w-vDSTreeEntry.EXT_AREA,0,w-vDSTreeEntry.EXT_AREA,h));
      // isEnabled is the component's own enabled flag, separate from isDisabled. The image is
      // drawn only when it fits inside the strip, at most 30 pixels wide and h tall.
      if (extImage!=null && isEnabled() &&
          extImage.getWidth(null)<=vDSTreeEntry.EXT_AREA && extImage.getHeight(null)<=h) {
        // The image is centred in the strip. Example: a 16x16 image with w=118 and h=26 lands at
        // x=88+7+1=96 and y=5+1=6.
        int imx = w-vDSTreeEntry.EXT_AREA+(vDSTreeEntry.EXT_AREA-extImage.getWidth(null))/2+1;
        int imy = (h-extImage.getHeight(null))/2+1;
        g2.drawImage(extImage,imx,imy,null);
      }
      // The text shifts 13 pixels left toward the area before the strip.
      text_x = text_x-13f;
    }
    // border
    g2.draw(new RoundRectangle2D.Double(0,0,w,h,ROUND_CORNERS,ROUND_CORNERS));
    // text
    g2.drawString(txt,text_x,text_y);
  }
}
