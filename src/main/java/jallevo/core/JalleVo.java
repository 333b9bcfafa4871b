/*
 * Shows one membership-function model on a grid inside a sandbox panel, and keeps the model, its
 * type name, its renderer and the horizontal axis range in step. The constructors copy the model's
 * x extent into minx and maxx, then build the grid and pick a renderer by the model's concrete
 * class. Later calls swap the model (convertModel, setModel), widen the x axis (setMinXToModel,
 * setMaxXToModel) or normalise a piecewise model. Each call that changes the axis clears the grid,
 * sets the axis limits and then gives the model and grid back to the renderer, so the points are
 * redrawn against the new scale.
 */
package jallevo.core;

import com.talvalor.dsdss.mcdaview.utils.LangManager;

import javax.swing.JOptionPane;

import org.jsimple.viz.core.vSandBox;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.patterns.vRelativeBoundsPattern;

public class JalleVo extends vSandBox {
  /**
   * Current model; convertModel and setModel replace it, and both pass the new instance on to the
   * renderer.
   */
  private JalleVoModel model = null;
  private JalleVoModelRender render = null;
  private vGrid grid = null;
  /**
   * Lower-case type name that convertModel compares against; initComponent and
   * renderModelWithoutAxis set it to match the model's class.
   */
  private String type = "singletone";
  private String units = "sm";
  /**
   * Horizontal axis limits; they start at the model's x extent and can move outward only through
   * setMinXToModel and setMaxXToModel.
   */
  private double maxx = 1, minx = -1;
  private boolean isInteractive = true;

  public JalleVo(String pattern, JalleVoModel mdl) {
    model = mdl;
    maxx = model.getPmax().x;
    minx = model.getPmin().x;
    initComponent(pattern);
  }

  public JalleVo(String pattern, JalleVoModel mdl, String unts) {
    model = mdl;
    units = unts;
    maxx = model.getPmax().x;
    minx = model.getPmin().x;
    initComponent(pattern);
  }

  public JalleVo(String pattern, JalleVoModel mdl, String unts, boolean isInteractive) {
    model = mdl;
    units = unts;
    maxx = model.getPmax().x;
    minx = model.getPmin().x;
    this.isInteractive = isInteractive;
    initComponent(pattern);
  }

  private void initComponent(String pattern) {
    // The grid spans the model's bounding box: x from minx to maxx, y from pmin.y to pmax.y.
    grid = new vGrid(minx, model.getPmin().y, maxx, model.getPmax().y, true);
    grid.setYLabel("MF(x)");
    grid.setXLabel("x");
    vRelativeBoundsPattern r = new vRelativeBoundsPattern(grid);
    r.setHProportion(1.);
    r.setWProportion(1.);
    pattern = "0.00";
    // The renderer is chosen by the model's concrete class, and the type string is set to the
    // matching name.
    if (model instanceof SingletonModel) {
      type = "singletone";
      render = new SingletonModelRender(pattern, model, grid);
    } else if (model instanceof TriangularModel) {
      type = "triangular";
      render = new TriangularModelRender(pattern, model, grid);
    } else if (model instanceof TrapezoidalModel) {
      type = "trapezoidal";
      render = new TrapezoidalModelRender(pattern, model, grid);
    } else if (model instanceof PiecewiseModel) {
      type = "piecewise";
      render = new PiecewiseModelRender(pattern, model, grid);
    }

    // The interactive flag is applied before the first draw.
    render.setInteractive(isInteractive);
    render.renderModel();
    add(grid);
  }

  public void renderModelWithoutAxis(String pattern) {
    // The old renderer's reference is overwritten below, so this is the only place its drawing can
    // be removed from the grid.
    render.deleteGraph();

    if (model instanceof SingletonModel) {
      type = "singletone";
      render = new SingletonModelRender(pattern, model, grid);
    } else if (model instanceof TriangularModel) {
      type = "triangular";
      render = new TriangularModelRender(pattern, model, grid);
    } else if (model instanceof TrapezoidalModel) {
      type = "trapezoidal";
      render = new TrapezoidalModelRender(pattern, model, grid);
    } else if (model instanceof PiecewiseModel) {
      type = "piecewise";
      render = new PiecewiseModelRender(pattern, model, grid);
    }
    render.renderModel();
  }

  /**
   * tp is compared case-insensitively with the current type. If it is the same, the model is
   * returned with no redraw. Type names, including "singletone", must match those in
   * JalleVoModel.convertModel.
   */
  public JalleVoModel convertModel(String pattern, String tp) {
    if (type.equalsIgnoreCase(tp)) {
      return model;
    }
    // The axis range is then reset to the new model's extent, so any range the user widened is
    // dropped.
    model = model.convertModel(tp);

    minx = model.getPmin().getX();
    maxx = model.getPmax().getX();
    grid.clearGrid();
    grid.getHAxis().setMinValue(minx);
    grid.getHAxis().setMaxValue(maxx);

    // Redrawing also updates type, so a second call with the same tp returns early.
    renderModelWithoutAxis(pattern);
    repaint();
    return model;
  }

  public JalleVoModelRender getRender() {
    return render;
  }

  /**
   * The axis range is left as it is; setMinMaxToModel realigns it to the new model's extent.
   */
  public void setModel(JalleVoModel mdl) {
    if (isValidModel(mdl)) {
      model = mdl;
      render.setModel(mdl);
    } else {
      JOptionPane.showConfirmDialog(this, LangManager.getString("mf_msg_invalid_model"));
    }
  }

  public JalleVoModel getModel() {
    return model;
  }

  /**
   * Resets the axis to the model's extent, which undoes any widening done by setMinXToModel or
   * setMaxXToModel.
   */
  public void setMinMaxToModel() {
    minx = model.getPmin().getX();
    maxx = model.getPmax().getX();
    grid.clearGrid();
    grid.getHAxis().setMinValue(minx);
    grid.getHAxis().setMaxValue(maxx);
    render.setModelAndGrid(model, grid);

  }

  /**
   * Accepts x only at or left of the model's lowest x, so the axis can grow leftward but never cut
   * the model off. With pmin.x=2 and pmax.x=8, x=1 becomes the new minimum, x=3 shows mf_msg_min1,
   * and x=9 fails the outer test and shows mf_msg_min2.
   */
  public void setMinXToModel(double x) {
    if (x <= model.getPmax().x) {
      if (x <= model.getPmin().x) {
        minx = x;
        double scMin = minx;
        double scMax = maxx;
        grid.clearGrid();
        grid.getHAxis().setMinValue(scMin);
        grid.getHAxis().setMaxValue(scMax);
        render.setModelAndGrid(model, grid);
      } else {
        JOptionPane.showMessageDialog(this, LangManager.getString("mf_msg_min1"),
                                      LangManager.getString("dlg_title_warning"), JOptionPane.ERROR_MESSAGE);
      }
    } else {
      JOptionPane.showMessageDialog(this, LangManager.getString("mf_msg_min2"), LangManager.getString("dlg_title_warning"),
                                    JOptionPane.ERROR_MESSAGE);

    }
  }

  /**
   * Mirror of setMinXToModel: x must be at or right of pmax.x, so the axis can only widen to the
   * right.
   */
  public void setMaxXToModel(double x) {
    if (x >= model.getPmin().x) {
      if (x >= model.getPmax().x) {
        maxx = x;
        double scMax = maxx;
        double scMin = minx;
        grid.clearGrid();
        grid.getHAxis().setMaxValue(scMax);
        grid.getHAxis().setMinValue(scMin);
        render.setModelAndGrid(model, grid);
      } else {
        JOptionPane.showMessageDialog(this, LangManager.getString("mf_msg_max1"),
                                      LangManager.getString("dlg_title_warning"), JOptionPane.ERROR_MESSAGE);

      }
    } else
      JOptionPane.showMessageDialog(this, LangManager.getString("mf_msg_max2"), LangManager.getString("dlg_title_warning"),
                                    JOptionPane.ERROR_MESSAGE);
  }

  public double getMaxX() {
    return maxx;
  }

  public double getMinX() {
    return minx;
  }

  /**
   * Only piecewise models are normalised. The vertical maximum is then fixed at 1, and the
   * horizontal range is reset to the model's new extent.
   */
  public void normolise() {
    if (model instanceof PiecewiseModel) {
      ( (PiecewiseModel) model).normolise();
      render.setModel(model);
      grid.clearGrid();
      grid.getVAxis().setMaxValue(1.);
      maxx = model.getPmax().getX();
      minx = model.getPmin().getX();
      grid.getHAxis().setMaxValue(maxx);
      grid.getHAxis().setMinValue(minx);
      render.setModelAndGrid(model, grid);
    }
  }

  public void setUnits(String unts) {
    units = unts;
  }

  public String getUnits() {
    return units;
  }

  private boolean isValidModel(JalleVoModel mdl) {
    return true;
  }

}
