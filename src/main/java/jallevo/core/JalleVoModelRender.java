/*
 * Abstract base for drawing a model on a vGrid. It keeps the model and grid, observes the model,
 * and forwards changes to at most one table listener. Subclasses supply drawGraph, renderModel and
 * deleteGraph. setModel and setModelAndGrid both delete and then re-render in that order, so the
 * old drawing is gone before the new one appears.
 */
package jallevo.core;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.Observer;

import jallevo.event.MFModelChangedEvent;
import jallevo.event.TableMFChangedListener;

import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;

public abstract class JalleVoModelRender implements Observer {
  protected JalleVoModel model = null;
  protected vGrid grid = null;
  protected TableMFChangedListener tableListner = null;
  protected boolean isInteractive = true;
  protected boolean isDisplayLabel = true;
  protected Color point_color = Color.RED, link_color = Color.ORANGE;
  protected DecimalFormat df;

  public JalleVoModelRender(String pattern) {
    df = new DecimalFormat("0.00");
  }

  public JalleVoModelRender(String pattern, JalleVoModel model, vGrid grid) {
    this.model = model;
    this.grid = grid;
    df = new DecimalFormat("0.00");

    // The renderer registers as an observer only here, on the model given to this constructor.
    model.addObserver(this);
  }

  protected abstract void drawGraph();

  public abstract void renderModel();

  public abstract void deleteGraph();

  /**
   * Converts the point's screen position to an axis value and counts it as a match when it lies
   * within 0.01 of p's x; for example, 2.005 matches 2.0 but 2.02 does not.
   */
  protected boolean comparePointsByX(vPoint vp, org.jsimple.viz.grid.Point p) {

    double vx = grid.getHAxis().pointValueByPos(vp);
    double x = p.getX();
    if (Math.abs(x - vx) < 0.01) {
      return true;
    }
    return false;
  }

  /**
   * Unlike setModelAndGrid, this also notifies the table listener, with an event that carries the
   * new model.
   */
  public void setModel(JalleVoModel mdl) {
    model = mdl;

    deleteGraph();

    renderModel();
    MFModelChangedEvent evt = createEvent();
    fireChangeTableListener(evt);
  }

  public void setModelAndGrid(JalleVoModel mdl, vGrid grd) {
    model = mdl;
    grid = grd;
    deleteGraph();

    renderModel();

  }

  /**
   * Only one listener is held; adding another replaces it.
   */
  public void addTableListener(TableMFChangedListener tb) {
    tableListner = tb;
  }

  public void removeTableListener() {
    tableListner = null;
  }

  protected MFModelChangedEvent createEvent() {
    MFModelChangedEvent e = new MFModelChangedEvent(this, model);
    return e;
  }

  protected void fireChangeTableListener(MFModelChangedEvent e) {
    if (tableListner != null) {
      tableListner.valueChanged(e);
    }
  }

  protected void fireAddTableListener(MFModelChangedEvent e) {
    if (tableListner != null) {
      tableListner.valueAdd(e);
    }
  }

  protected void fireRemoveTableListener(MFModelChangedEvent e) {
    if (tableListner != null) {
      tableListner.valueRemove(e);
    }
  }

  public void fireChangeSelectionListener(int i) {
    System.out.println("fireChangeSelectionListener points" + i);
  }

  public void setDisplayLabel(boolean fl) {
    isDisplayLabel = fl;
  }

  public void setInteractive(boolean fl) {
    isInteractive = fl;
  }

  public void setLinkColor(Color cl) {
    link_color = cl;
    point_color = cl;
  }

  public Color getLinkColor(Color cl) {
    return link_color;
  }

  public vGrid getGrid() {
    return grid;
  }

}
