package com.talvalor.dsm.ui.dstree;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Computes target positions into newPoints, then applies them directly or animated. Level 0 holds
 * alternatives; every criterion sits at its subtree height, with leaves at 1.
 */
public class vDSTreeLayout {
  // ATTRIBUTES
  protected int xSeparation = 0;                // horisontal distance between entries
  protected int ySeparation = 0;                // vertical distance between entries
  // worker vars
  protected vDSTree tree = null;                // linked tree
  protected vDSTreeModel model = null;          // model, linked to tree
  protected Vector levels = new Vector();       // entries, structured in regards to theirs level (Vector of Vector-ies)
  protected Vector entries = new Vector();      // entries, linear
  protected Hashtable newPoints = null;       // new positions


  // CONSTRUCTOR

  public vDSTreeLayout(vDSTree tree, int xSeparation, int ySeparation) {
    this.xSeparation = xSeparation;
    this.ySeparation = ySeparation;
    this.tree = tree;
  }


  // METHODS

  /**
   * rearranges all entries in the tree
   * @param isXY boolean if yArrange must be performed after xArrange
   * @return boolean true - rearranged OK; false error
   */
  public boolean reArrangeTree(boolean isXY) {
    // get model structure
    model = tree.getModel();
    if (model==null) {
      return false;
    }

    // initialize map structures
    initialize();

    // arrange entries by x coord
    int cX = 0;
    // Highest level first, so the root column is leftmost and alternatives rightmost. Each column
    // starts xSeparation after the previous one's widest entry.
    int lev_n = levels.size();
    for (int i = lev_n-1; i>=0; i--) {
      Vector level = (Vector)levels.get(i);
      cX = arrangeLevelByX(level,cX+xSeparation);
    }
    // arrange entries by y coord
    if (isXY) {
      // Without isXY, y stays at each entry's location as captured by initialize.
      walkByY();
    }
    // center
    centerEntries(tree.getWidth(),tree.getHeight());

    // return
    return true;
  }


  /**
   * returns free one point
   * @param parent vDSTreeEntry parent entry; null for alternatives
   * @param state int entry state
   * @return Point point for entry add
   */
  public synchronized Point getNewEntryPosition(vDSTreeEntry parent, int state) {
    // get model
    model = tree.getModel();
    entries = model.getEntriesList();

    Point rez = new Point(tree.getWidth()/2,tree.getHeight()/2);

    // Below 100 px in either dimension, the base point is off-canvas at (-100,-100).
    if (tree.getWidth()<100 || tree.getHeight()<100) {
      rez = new Point(-100,-100);
    }

    // return absolute position for root
    if (state!=vDSTreeEntry.STATE_ALT && parent==null) {
      return rez;
    }

    // find position
    if (state==vDSTreeEntry.STATE_ALT) {
      // alternative; get posision after last alternative
      Vector alts = model.getAlternativesList();
      int x = 0;
      int y = 99999;
      // Expects the alternative being placed to be last in the list already. The first one goes 30
      // px right of all criteria, at the topmost criterion's y. With no criteria this is (30,
      // 99999).
      if (alts.size()==1) {
        // for the first alternative; get right border of all nodes
        Iterator it0 = entries.iterator();
        while (it0.hasNext()) {
          vDSTreeEntry ent = (vDSTreeEntry)it0.next();
          if (ent.state<vDSTreeEntry.STATE_ALT) {
            if (ent.getX()+ent.getWidth()>x) {
              x = ent.getX()+ent.getWidth();
            }
            if (ent.getY()<y) {
              y = ent.getY();
            }
          }
        }
        x+=30;
      } else {
        // for others; get position after last alternative
        vDSTreeEntry ent = (vDSTreeEntry)alts.get(alts.size()-2);
        x = ent.getX();
        y = ent.getY()+ent.getHeight()+10;
      }
      rez.x = x;
      rez.y = y;
    } else {
      // criterion
      int x = parent.getX()+parent.getWidth()+30;
      int y = parent.getY()-30;
      if (parent.getChildrenCount()>1) {
        y = parent.getChild(parent.getChildrenCount()-2).getY()+40;
      }
      rez.x = x;
      rez.y = y;
    }

    return rez;
  }


  /**
   * animate the moving of entries
   * @param animationTimeSec int - animation time, counted in milliseconds
   */
  public synchronized void animate(int animationTimeSec) {
    if (model==null) {
      return;
    }

    // for non-positive time - just set final positions
    if (animationTimeSec-0.5<0) {
      setFinishPosition();
      return;
    }
    int n = entries.size();

    // make demo
    Point[] startPos = new Point[n];
    Point[] finishPos = new Point[n];
    for (int i = 0; i<n; i++) {
      vDSTreeEntry entry = (vDSTreeEntry)entries.get(i);
      startPos[i] = entry.getLocation();
      finishPos[i] = (Point)newPoints.get(entry);
    }
    try {
      final long time = animationTimeSec;
      final long beginTime = System.currentTimeMillis();
      final long endTime = beginTime+time;
      long remainTime = endTime-beginTime;

      int counter = 0;
      while (remainTime>0) {
        for (int i = 0; i<n; i++) {
          vDSTreeEntry entry = (vDSTreeEntry)entries.get(i);

          int x_cur = (int)(finishPos[i].getX()-(finishPos[i].getX()-startPos[i].getX())/time*remainTime);
          int y_cur = (int)(finishPos[i].getY()-(finishPos[i].getY()-startPos[i].getY())/time*remainTime);

          entry.setLocation(x_cur,y_cur);
        }
        // for next circle
        remainTime = endTime- System.currentTimeMillis();
        counter++;
        Thread.sleep(10);
        Thread.yield();
      }
      // to avoid small gap
      setFinishPosition();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      setFinishPosition();
    } catch (Exception e) {
      e.printStackTrace();
      setFinishPosition();
    }
  }


  // INNER METHODS

  /**
   * initializes map structures for rearrange
   * tree contains of
   * Vector of Vectors of nodes regards to their level
   * Hashtable of new points, key - the vDSTreeEntry
   */
  private void initialize() {
    // get alternatives
    Vector alts = model.getAlternativesList();

    // create map; start from one level
    entries = new Vector();
    levels = new Vector();
    levels.add(alts);

    // The model root must be non-null.
    levelsMapRecursion(model.getRoot());

    // add alternatives to linear entry Vector
    Iterator it = alts.iterator();
    while (it.hasNext()) {
      vDSTreeEntry entry = (vDSTreeEntry)it.next();
      entries.add(entry);
    }

    // create Hashtable of new points, Key - vDSTreeEntry
    newPoints = new Hashtable();
    it = entries.iterator();
    while (it.hasNext()) {
      vDSTreeEntry entry = (vDSTreeEntry)it.next();
      newPoints.put(entry,entry.getLocation());
    }
  }


  /**
   * recursive walk
   * @param crit vDSTreeEntry
   * @return int - level of the criterion
   */
  private int levelsMapRecursion(vDSTreeEntry crit) {
    int rez = 1;
    int n = crit.getChildrenCount();
    for (int i = 0; i<n; i++) {
      vDSTreeEntry e = (vDSTreeEntry)crit.getChild(i);
      int lev = levelsMapRecursion(e);
      if (lev>rez) {
        rez = lev;
      }
    }
    if (n==0) {
      // leaf
      criterionToMap(crit,1);
      return 1;
    } else {
      // node
      criterionToMap(crit,rez+1);
      return rez+1;
    }
  }


  /**
   * adds criterion to Map structure according to it's level
   * @param entry vDSTreeEntry
   * @param level int
   */
  private void criterionToMap(vDSTreeEntry entry, int level) {
    entries.add(entry);

    // Post-order guarantees levels already reach level-1, so an append always lands at index
    // level.
    if (levels.size()<=level) {
      Vector lev = new Vector();
      lev.add(entry);
      levels.add(lev);
    } else {
      Vector lev = (Vector)levels.get(level);
      lev.add(entry);
    }
  }


  /**
   * arranges entries by x position
   * @param levelEntries Vector
   * @param cX int - current X position
   * @return int
   */
  private int arrangeLevelByX(Vector levelEntries, int cX) {
    // calculate max width in vector
    int maxWidthInVector = 0;
    Iterator it = levelEntries.iterator();
    while (it.hasNext()) {
      vDSTreeEntry entry = (vDSTreeEntry)it.next();
      if (entry.getWidth()>maxWidthInVector) {
        maxWidthInVector = entry.getWidth();
      }
    }
    // rearrange all criterions in vector
    it = levelEntries.iterator();
    while (it.hasNext()) {
      vDSTreeEntry entry = (vDSTreeEntry)it.next();
      // calculate X coord
      int x = cX+ (maxWidthInVector-entry.getWidth())/2;
      if (entry.getState()==vDSTreeEntry.STATE_ALT) {
        x = cX;
      } else if (entry.getChildrenCount()==0) {
        x = cX+(maxWidthInVector-entry.getWidth());
      }
      ((Point)newPoints.get(entry)).x = x;
    }

    return cX+maxWidthInVector;
  }


  /**
   * arranges entries by y position
   */
  private void walkByY() {
    // first two levels
    int cY = 0;
    int n = 0;
    Vector alt = (Vector)levels.get(0);
    Vector crit = (Vector)levels.get(1);
    if (alt.size()>crit.size()) {
      // rearrange alternatives first
      Vector lev = alt;
      n = lev.size();
      for (int i = 0; i<n; i++) {
        vDSTreeEntry entry = (vDSTreeEntry)lev.get(i);
        ((Point)newPoints.get(entry)).y = cY;
        if (i+1<n) {
          cY+=entry.getHeight()+ySeparation;
        }
      }
      lev = crit;
      n = lev.size();
      // Four 28 px alternatives with ySeparation 10 give cY=114. Two leaves then land at 28 and
      // 85.
      for (int i = 0; i<n; i++) {
        vDSTreeEntry entry = (vDSTreeEntry)lev.get(i);
        // calculate Y coord
        ((Point)newPoints.get(entry)).y = (int)((double)cY/(double)n*((double)i+0.5));
      }
    } else {
      Vector lev = crit;
      n = lev.size();
      for (int i = 0; i<n; i++) {
        vDSTreeEntry entry = (vDSTreeEntry)lev.get(i);
        ((Point)newPoints.get(entry)).y = cY;
        if (i+1<n) {
          cY+=entry.getHeight()+ySeparation;
        }
      }
      boolean isEq = crit.size()==alt.size();
      // rearrange alternatives next
      lev = alt;
      n = lev.size();
      for (int i = 0; i<n; i++) {
        vDSTreeEntry entry = (vDSTreeEntry)lev.get(i);
        // calculate Y coord
        ((Point)newPoints.get(entry)).y = (int)(1.0d*cY/n*(i+0.5));
        // With equal counts the alternatives line up with the stacked leaves. With one of each,
        // 0.0/0 gives NaN, which casts to 0.
        if (isEq) {
          ((Point)newPoints.get(entry)).y = (int)(1.0d*cY/(n-1)*i);
        }
      }
    }
    // other levels
    n = levels.size();
    // Ascending order lets each parent use its children's final y. Level 1 holds only leaves and
    // stays unchanged.
    for (int i = 1; i<n; i++) {
      Vector level = (Vector)levels.get(i);
      reArrangeEntriesByY(level);
    }
  }


  /**
   * centers entries on canvas
   * @param width int
   * @param height int  
   */
  private void centerEntries(int width, int height) {
    int x0 = 999999;
    int y0 = 999999;
    int x1 = 0;
    int y1 = 0;

    // calculate rectangle
    Iterator it1 = entries.iterator();
    while (it1.hasNext()) {
      vDSTreeEntry entry = (vDSTreeEntry)it1.next();
      int cx = ((Point)newPoints.get(entry)).x;
      int cy = ((Point)newPoints.get(entry)).y;
      if (cx<x0) {
        x0 = cx;
      }
      if (cx+entry.getWidth()>x1) {
        x1 = cx+entry.getWidth();
      }
      if (cy<y0) {
        y0 = cy;
      }
      if (cy+entry.getHeight()>y1) {
        y1 = cy+entry.getHeight();
      }
    }
    // set new point
    Rectangle rect = new Rectangle(x0,y0,x1-x0,y1-y0);
    int tx = (width-(int)rect.getWidth())/2-(int)rect.getX();
    int ty = (height-(int)rect.getHeight())/2-(int)rect.getY();
    // translate
    Iterator it2 = entries.iterator();
    while (it2.hasNext()) {
      vDSTreeEntry entry = (vDSTreeEntry)it2.next();
      ((Point)newPoints.get(entry)).x+=tx;
      ((Point)newPoints.get(entry)).y+=ty;
    }
  }


  /**
   * rearranges entries by new Y point
   * @param entries Vector of vDSTreeEntries
   */
  private void reArrangeEntriesByY(Vector entries) {
    Iterator it = entries.iterator();
    while (it.hasNext()) {
      vDSTreeEntry entry = (vDSTreeEntry)it.next();
      int n = entry instanceof vDSTreeEntry?entry.getChildrenCount():0;
      if (n>0) {
        vDSTreeEntry left = entry.getChild(0);
        vDSTreeEntry right = entry.getChild(n-1);
        int ry = ((Point)newPoints.get(right)).y;
        int ly = ((Point)newPoints.get(left)).y;

        // recalculate 'Y' position
        ((Point)newPoints.get(entry)).y = ly+(ry+right.getHeight()-ly-entry.getHeight())/2;
      }
    }
  }

 
  /**
   * set's new finish position
   */
  private void setFinishPosition() {
    Iterator it = entries.iterator();
    while (it.hasNext()) {
      vDSTreeEntry entry = (vDSTreeEntry)it.next();
      Point p = (Point)newPoints.get(entry);
      if (p!=null) {
        entry.setLocation(p);
      }
    }
  }
}
