/*
 * Plots a preference function for one criterion on a vGrid whose vertical axis runs from 0 to 1.
 * The criterion constructor sizes the grid from the rate's bounds, reads the function type code
 * and calls the matching init method. Each init method detaches observers of the previous model,
 * re-reads the scale min and max, clears the grid, builds the model and its renderer, renders, and
 * stores the model that getModel returns. Every shape except the Gaussian plots differences from 0
 * to scMax - scMin instead of raw scale values. The init methods read prate, which only the
 * criterion constructor sets.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;

import soldadex.function.preferencefunction.GaussianModel;
import soldadex.function.preferencefunction.GaussianModelRenderer;
import soldadex.function.preferencefunction.LevelModel;
import soldadex.function.preferencefunction.LevelModelRenderer;
import soldadex.function.preferencefunction.LinearModel;
import soldadex.function.preferencefunction.LinearModelRenderer;
import soldadex.function.preferencefunction.PreferenceFunctionModel;
import soldadex.function.preferencefunction.UShapeModel;
import soldadex.function.preferencefunction.UShapeModelRenderer;
import soldadex.function.preferencefunction.UsualModel;
import soldadex.function.preferencefunction.UsualModelRenderer;
import soldadex.function.preferencefunction.VShapeModel;
import soldadex.function.preferencefunction.VShapeModelRenderer;

import org.jsimple.viz.core.vSandBox;
import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.patterns.vRelativeBoundsPattern;

/**
 * <p>Title: PreferenceFunction</p>
 */

public class PreferenceFunction
  extends vSandBox {
  /**
   * Model currently drawn; stays null until an init method runs, and is replaced by each later
   * init.
   */
  private PreferenceFunctionModel model = null;
  private CriterionRate prate = null;
  private vGrid grid = null;
  /**
   * Scale bounds from the rate; refreshed at the start of every init method.
   */
  double scMin = 0, scMax = 0;
/**
 *
 * @param xmin double
 * @param ymin double
 * @param xmax double
 * @param ymax double
 * @param crossed boolean
 */
  public PreferenceFunction(double xmin, double ymin,
                               double xmax, double ymax,
                               boolean crossed) {
    //init grid
    grid = new vGrid(xmin, ymin, xmax, ymax,
                     crossed);
    grid.setYLabel(LangManager.getString("pf_axis_y"));
    grid.setXLabel(LangManager.getString("pf_axis_x"));

    //attach relative bounds pattern to the grid
    new vRelativeBoundsPattern
        (grid, -1, -
         1, 1, 1);

    add(grid);
    revalidate();
  }
/**
 *
 * @param criterion Criterion
 * @param crate CriterionRate
 */
  public PreferenceFunction(Criterion criterion, CriterionRate crate) {
    // The grid's x range starts as the rate's min and max bounds with y from 0 to 1; every init
    // method then resets the horizontal axis.
    this(crate.getMinBound(), 0,
         crate.getMaxBound(), 1,
         true);
    this.prate = crate;

    // min and max for current scale
    scMin = prate.getRateMin();
    scMax = prate.getRateMax();

    // function type codes: 3 U-shape, 4 V-shape, 5 level, 6 linear, 7 Gaussian, 8 usual
    int fnType = crate.getRateFuncType();
    // No default branch: a code outside 3 to 8 leaves the grid empty and getModel returning null.
    switch(fnType) {
      case 8: initUsualPF(); break;
      case 3: initUShapePF(); break;
      case 4: initVShapePF(); break;
      case 5: initLevelPF(); break;
      case 6: initLinearPF(); break;
      case 7: initGaussianPF(); break;
    }
  }

  private void clearOldObservers() {
    if (model != null) {
      // Removes observers registered on the model about to be replaced, so the replaced model no
      // longer notifies them.
      model.deleteObservers();
    }
  }

  public void initUsualPF() {
    clearOldObservers();
    // min and max for current scale
    scMin = prate.getRateMin();
    scMax = prate.getRateMax();

    grid.clearGrid();
    // horizontal axis spans the scale range starting at zero
    grid.getHAxis().setMinValue(0.0);
    grid.getHAxis().setMaxValue(scMax - scMin);
    // The usual function needs no thresholds; only its end points (0, 0) and (range, 1) are set.
    UsualModel umodel = new UsualModel(0.0, 0.0, scMax - scMin, 1.0);
    umodel.setPmin(new Point(0.0, 0.0));
    umodel.setPmax(new Point(scMax - scMin, 1));
    UsualModelRenderer renderer = new UsualModelRenderer(umodel, grid);
    renderer.renderModel();
    model = umodel;
  }

  public void initUShapePF() {
    clearOldObservers();
    // min and max for current scale
    scMin = prate.getRateMin();
    scMax = prate.getRateMax();

    grid.clearGrid();
    // horizontal axis spans the scale range starting at zero
    grid.getHAxis().setMinValue(0.0);
    grid.getHAxis().setMaxValue(scMax - scMin);
    double p = prate.getRateFuncP();
    // In percent mode p is a fraction of the range: for a scale of 0 to 10, p = 0.3 becomes 3.
    if (prate.isRateFuncPercent()) {
      p *= scMax - scMin;
    }
    // A threshold outside 0 to range falls back to two thirds of the range: for range 10, p = 12
    // becomes about 6.667.
    if ( (p > scMax - scMin) || (p < 0)) {
      p = (scMax - scMin) * 2. / 3;
    }

    UShapeModel umodel = new UShapeModel(0.0, 0.0, scMax - scMin, 1.0);
    umodel.setP(p);
    umodel.setPmin(new Point(0.0, 0.0));
    umodel.setPmax(new Point(scMax - scMin, 1));
    UShapeModelRenderer renderer = new UShapeModelRenderer(umodel, grid);
    renderer.renderModel();
    model = umodel;
  }

  public void initVShapePF() {
    clearOldObservers();
    // min and max for current scale
    scMin = prate.getRateMin();
    scMax = prate.getRateMax();

    grid.clearGrid();
    // horizontal axis spans the scale range starting at zero
    grid.getHAxis().setMinValue(0.0);
    grid.getHAxis().setMaxValue(scMax - scMin);
    double p = prate.getRateFuncP();
    if (prate.isRateFuncPercent()) {
      p *= scMax - scMin;
    }
    if ( (p > scMax - scMin) || (p < 0)) {
      p = (scMax - scMin) * 2. / 3;
    }

    VShapeModel vmodel = new VShapeModel(0.0, 0.0, scMax - scMin, 1.0);
    vmodel.setP(p);
    vmodel.setPmin(new Point(0.0, 0.0));
    vmodel.setPmax(new Point(scMax - scMin, 1));
    VShapeModelRenderer renderer = new VShapeModelRenderer(vmodel, grid);
    renderer.renderModel();
    model = vmodel;
  }

  public void initLevelPF() {
    clearOldObservers();
    // min and max for current scale
    scMin = prate.getRateMin();
    scMax = prate.getRateMax();

    grid.clearGrid();
    // horizontal axis spans the scale range starting at zero
    grid.getHAxis().setMinValue(0.0);
    grid.getHAxis().setMaxValue(scMax - scMin);
    double p = prate.getRateFuncP();
    double q = prate.getRateFuncQ();
    if (prate.isRateFuncPercent()) {
      p *= scMax - scMin;
      q *= scMax - scMin;
    }
    // If either threshold is out of range, both are reset together. For range 9 that gives p = 6
    // and q = 3.
    if ( (p > scMax - scMin) || (p < 0) ||
        (q > scMax - scMin) || (q < 0)) {
      p = (scMax - scMin) * 2. / 3;
      q = (scMax - scMin) * 1. / 3;
    }

    LevelModel lmodel = new LevelModel(0.0, 0.0, scMax - scMin, 1.0);
    lmodel.setP(p);
    lmodel.setQ(q);
    lmodel.setPmin(new Point(0.0, 0.0));
    lmodel.setPmax(new Point(scMax - scMin, 1));
    LevelModelRenderer renderer = new LevelModelRenderer(lmodel, grid);
    renderer.renderModel();
    model = lmodel;
  }

  public void initLinearPF() {
    clearOldObservers();
    // min and max for current scale
    scMin = prate.getRateMin();
    scMax = prate.getRateMax();

    grid.clearGrid();
    // horizontal axis spans the scale range starting at zero
    grid.getHAxis().setMinValue(0.0);
    grid.getHAxis().setMaxValue(scMax - scMin);
    double p = prate.getRateFuncP();
    double q = prate.getRateFuncQ();
    if (prate.isRateFuncPercent()) {
      p *= scMax - scMin;
      q *= scMax - scMin;
    }
    // Same fallback as the level function: p goes to two thirds and q to one third of the range
    // when either is outside 0 to range.
    if ( (p > scMax - scMin) || (p < 0) ||
        (q > scMax - scMin) || (q < 0)) {
      p = (scMax - scMin) * 2. / 3;
      q = (scMax - scMin) * 1. / 3;
    }

    LinearModel lmodel = new LinearModel(0.0, 0.0, scMax - scMin, 1.0);
    lmodel.setP(p);
    lmodel.setQ(q);
    lmodel.setPmin(new Point(0.0, 0.0));
    lmodel.setPmax(new Point(scMax - scMin, 1));
    LinearModelRenderer renderer = new LinearModelRenderer(lmodel, grid);
    renderer.renderModel();
    model = lmodel;
  }


  public void initGaussianPF() {
    clearOldObservers();
    // min and max for current scale
    scMin = prate.getRateMin();
    scMax = prate.getRateMax();

    grid.clearGrid();
    // for Gaussian the horizontal axis uses the actual scale bounds
    grid.getHAxis().setMinValue(scMin);
    grid.getHAxis().setMaxValue(scMax);
    double p = prate.getRateFuncP();
    GaussianModel gmodel = new GaussianModel(scMin, 0.0, scMax, 1.0);
    gmodel.setP(p);
    gmodel.setPmin(new Point(scMin, 0.0));
    gmodel.setPmax(new Point(scMax, 1));
    GaussianModelRenderer renderer = new GaussianModelRenderer(gmodel, grid);
    renderer.renderModel();
    model = gmodel;
  }

  /**
   * May return null when the type code matched no shape.
   */
  public PreferenceFunctionModel getModel() {
    return model;
  }
}
