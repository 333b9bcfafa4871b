/*
 * Reads and writes a criterion's rating settings on a DSM model: its scale bounds and direction,
 * its value or preference function, its specific parameters, and the scores or weights of its
 * children. getCriterionVFState captures scale and function settings into a keyed table, and
 * restoreCriterionVF replays that table through setRateParameter, so the keys written by one must
 * match the names the other reads. setScore routes a single child score to a performance, a child
 * weight or a swing weight depending on the rate type. convertWeight rewrites the existing
 * normalized child weights into the numbers a new weighting type expects. All methods are static
 * and change the passed model and criterion in place.
 */
package com.talvalor.dsdss.dsm.facade;

import com.talvalor.dsmlib2.DSMCriterion;
import com.talvalor.dsmlib2.DSMModel;
import com.talvalor.dsmlib2.DSMScale;
import com.talvalor.dsmlib2.DSMValue;
import com.talvalor.dsmlib2.vf.APrefFunc;
import com.talvalor.dsmlib2.vf.IValueFunc;
import com.talvalor.dsmlib2.vf.PFGaussian;
import com.talvalor.dsmlib2.vf.PFLevel;
import com.talvalor.dsmlib2.vf.PFUshape;
import com.talvalor.dsmlib2.vf.PFUsual;
import com.talvalor.dsmlib2.vf.PFVindif;
import com.talvalor.dsmlib2.vf.PFVshape;
import com.talvalor.dsmlib2.vf.VFExponential;
import com.talvalor.dsmlib2.vf.VFLinear;
import com.talvalor.dsmlib2.vf.VFPiecewise;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public class HelperCrit {

  /**
   * Replaces the contents of the criterion's own parameter table in place with the given entries.
   * A null map leaves the table untouched, while an empty map clears it.
   */
  public static void setCriterionParams(DSMCriterion crit, HashMap params) {
    Hashtable cur = crit.getParams();
    if (params != null) {
      cur.clear();
      Iterator<String> it = params.keySet().iterator();
      while (it.hasNext()) {
        String name = it.next();
        Object value = params.get(name);
        cur.put(name, value);
      }
    }
  }

  /**
   * Builds a snapshot keyed by "rate_*" names. The rate type, both scale bounds, the local flag
   * and the minimize flag (the inverse of the scale's positive flag) are stored for every method
   * type.
   */
  public static Hashtable<String, Object> getCriterionVFState(DSMModel model, DSMCriterion crit) {

    Hashtable<String, Object> state = new Hashtable<>();
    state.put("rate_type", Helper.getRateType(model, crit));

    DSMScale scale = crit.getScale();

    state.put("rate_min", scale.getLeft().getDval());
    state.put("rate_max", scale.getRight().getDval());
    state.put("rate_is_local", scale.isLocal());
    state.put("rate_is_minimize", !scale.isPositive());

    int m = model.getSelMethType();
    // only methods that use value functions keep the function state
    if (m == 1 || m == 5 || m == 6 || m == 8 || m == 7) {
      IValueFunc vf = crit.getValueFunc();
      // These codes match the fn_type cases in setRateParameter: 0 is linear and also the fallback
      // for any other function class, 1 is exponential and 2 is piecewise. The exponent stays 0.0
      // and the point list stays empty unless a branch below sets them.
      int fnType = 0;
      double fnExpK = 0.0;
      ArrayList<Point2D> fnPwPoints = new ArrayList();
      if (vf instanceof VFLinear) {
      } else if (vf instanceof VFExponential) {
        fnType = 1;
        fnExpK = ((VFExponential) vf).getLambda();
      } else if (vf instanceof VFPiecewise) {
        fnType = 2;
        double[] x = ((VFPiecewise) vf).getXcoords();
        double[] y = ((VFPiecewise) vf).getYcoords();
        // Points are paired by index over the length of the x array.
        for (int i = 0; i < x.length; i++)
          fnPwPoints.add(new Point2D.Double(x[i], y[i]));
      }
      state.put("rate_fn_type", fnType);
      state.put("rate_fn_exp_k", fnExpK);
      state.put("rate_fn_pw_points", fnPwPoints);
    }

    return state;
  }

  /**
   * Replays a snapshot in a fixed order. fn_type comes first because it installs a fresh function
   * object that fn_exp_k and fn_pw_points then configure. is_local comes after min and max, so its
   * recomputeBounds call runs with the restored bounds already set. A null snapshot does nothing.
   */
  public static void restoreCriterionVF(DSMModel dsModel, DSMCriterion crit, Hashtable<String, Object> state) {
    if (state != null) {
      setRateParameter(dsModel, crit, "fn_type", state.get("rate_fn_type"), 0.0);
      setRateParameter(dsModel, crit, "min", state.get("rate_min"), 0.0);
      setRateParameter(dsModel, crit, "max", state.get("rate_max"), 0.0);
      setRateParameter(dsModel, crit, "is_minimize", state.get("rate_is_minimize"), 0.0);
      setRateParameter(dsModel, crit, "is_local", state.get("rate_is_local"), 0.0);
      setRateParameter(dsModel, crit, "fn_exp_k", state.get("rate_fn_exp_k"), 0.0);
      setRateParameter(dsModel, crit, "fn_pw_points", state.get("rate_fn_pw_points"), 0.0);
    }
  }


  /**
   * Strips the map-related keys only when the table holds "is_map". Other parameters stay, and a
   * table without that marker is left unchanged.
   */
  public static void clearMapParams(Hashtable params) {
    boolean isMap = params.containsKey("is_map");
    if (isMap) {
      params.remove("func_type");
      params.remove("dc.id");
      params.remove("dc.type");
      params.remove("dc.name");
      params.remove("is_map");
    }
  }


  /**
   * Dispatches on a case-insensitive parameter name, and unknown names do nothing. value1 carries
   * the main value; value2 is read only by "fn_pq", as the q threshold. The casts expect an
   * Integer for type and fn_type, a Double for bounds and function numbers, a Boolean for flags
   * and a list of Point2D for points.
   */
  public static void setRateParameter(DSMModel dsModel, DSMCriterion crit, String name, Object value1, Object value2) {
    DSMScale scale = crit.getScale();
    IValueFunc vf = crit.getValueFunc();
    if (name.equalsIgnoreCase("type")) {
      // Codes 1, 7, 10, 2 and 3 first pass the existing child weights through convertWeight with
      // the same code and then set the weighting type. Codes 4 and 11 only set the type.
      int tp = (int) value1;
      // rate type codes map onto the criterion's weighting type
      switch (tp) {
        case 1:
        case 7:
        case 10:
          convertWeight(dsModel, crit, tp);
          crit.setWType(0);
          break;
        case 2:
          convertWeight(dsModel, crit, tp);
          crit.setWType(1);
          break;
        case 3:
          convertWeight(dsModel, crit, tp);
          crit.setWType(2);
          break;
        case 4:
          crit.setWType(3);
          break;
        case 11:
          crit.setWType(4);
          break;
        default:
          break;
      }
    }
    else if (name.equalsIgnoreCase("min")) {
      scale.setLeft(new DSMValue((Double) value1));
    }
    else if (name.equalsIgnoreCase("max")) {
      scale.setRight(new DSMValue((Double) value1));
    }
    else if (name.equalsIgnoreCase("is_local")) {
      scale.setLocal((Boolean) value1);
      dsModel.recomputeBounds(crit.getName());
    }
    else if (name.equalsIgnoreCase("is_minimize")) {
      // Minimizing is stored as a non-positive scale, so true here sets positive to false.
      scale.setPositive(!((Boolean) value1).booleanValue());
    }
    else if (name.equalsIgnoreCase("fn_type")) {
      int fnType = (int) value1;
      // Default width for new preference functions: 10, or the left bound if that is larger, or
      // 1.0 when the current preference function is percent based. For example, a left bound of 4
      // gives 10, so a U-shape gets 5.0 and a level function gets 7.0 and 3.0.
      double mx = Math.max(crit.getScale().getLeft().getDval(), 10.0);
      if (crit.getPrefFunc().isPercent()) mx = 1.0;
      // Codes 0 to 2 replace the value function and codes 3 to 8 replace the preference function;
      // any other code changes nothing. The exponential function starts with lambda 0.0.
      switch (fnType) {
        case 0:
          crit.setValueFunc(VFLinear.createLinear(scale));
          break;
        case 1:
          crit.setValueFunc(VFExponential.createExponential(0.0));
          break;
        case 2:
          crit.setValueFunc(VFPiecewise.createPiecewise(scale));
          break;
        case 3:
          crit.setPrefFunc(PFUshape.createPFUshape(0.5 * mx));
          break;
        case 4:
          crit.setPrefFunc(PFVshape.createPFVshape(0.5 * mx));
          break;
        case 5:
          crit.setPrefFunc(PFLevel.createPFLevel(0.7 * mx, 0.3 * mx));
          break;
        case 6:
          crit.setPrefFunc(PFVindif.createPFVindif(0.7 * mx, 0.3 * mx));
          break;
        case 7:
          crit.setPrefFunc(PFGaussian.createPFGaussian(0.5 * mx));
          break;
        case 8:
          crit.setPrefFunc(PFUsual.createPFUsual());
          break;
        default:
          break;
      }
    }
    else if (name.equalsIgnoreCase("fn_exp_k")) {
      // Ignored unless the current function is already exponential, so fn_type 1 must be applied
      // before this.
      if (vf instanceof VFExponential) ((VFExponential) vf).setLambda(((Double) value1).doubleValue());
    }
    else if (name.equalsIgnoreCase("fn_pw_points")) {
      // Starts from createPiecewise(scale) rather than from the current function and appends the
      // given points in list order. It is ignored unless the current function is piecewise.
      if (vf instanceof VFPiecewise) {
        ArrayList<Point2D> arr = (ArrayList<Point2D>) value1;
        VFPiecewise pvf = VFPiecewise.createPiecewise(scale);
        for (int i = 0; i < arr.size(); i++) {
          Point2D p = arr.get(i);
          pvf.addPoint(p.getX(), p.getY());
        }
        crit.setValueFunc(pvf);
      }
    }
    else if (name.equalsIgnoreCase("fn_p")) {
      APrefFunc pf = crit.getPrefFunc();
      pf.setP(((Double) value1).doubleValue());
    }
    else if (name.equalsIgnoreCase("fn_pq")) {
      APrefFunc pf = crit.getPrefFunc();
      pf.setPQ(((Double) value1).doubleValue(), ((Double) value2).doubleValue());
    }
    else if (name.equalsIgnoreCase("fn_percent")) {
      // Toggling percent rescales p and q by the scale width (right minus left), so the thresholds
      // keep their meaning. With a width of 50, p = 10 becomes 0.2 when switched on, and 0.2
      // becomes 10 when switched off. The rescale runs even if the flag already had that state.
      APrefFunc pf = crit.getPrefFunc();
      boolean fl = ((Boolean) value1).booleanValue();
      pf.setPercent(fl);
      double w = crit.getScale().getRight().getDval() - crit.getScale().getLeft().getDval();
      if (fl) pf.setPQ(pf.getP() / w, pf.getQ() / w);
      else pf.setPQ(pf.getP() * w, pf.getQ() * w);
    }
  }

  /**
   * A null score is passed on as a null value. Rate types 0, 5, 6, 8 and 9 store a performance for
   * nmChild under this criterion. Types 1, 2, 3, 7 and 10 set nmChild's weight in the root. Type
   * 11 sets the swing weight of the criterion named nmChild. Other types ignore the score.
   */
  public static void setScore(DSMModel dsModel, DSMCriterion crit, String nmChild, Object score) {
    DSMValue value = null;
    if (score != null)
      value = ConverterServer.fromTransValue(dsModel, (HashMap<String, Object>) score);
    int rate = Helper.getRateType(dsModel, crit);
    switch (rate) {
      case 0:
      case 5:
      case 6:
      case 8:
      case 9:
        dsModel.addPerf(crit.getName(), nmChild, value);
        break;
      case 1:
      case 2:
      case 3:
      case 7:
      case 10:
        dsModel.getRoot().setChildWeight(crit.getName(), nmChild, value);
        break;
      case 11:
        dsModel.findCriterion(nmChild).setSwingWeight(value);
        break;
    }
  }


  /**
   * Type 1 copies the weights, type 2 turns them into ranks and type 3 into integer percentages of
   * the largest weight. A null entry counts as the smallest positive double, so it ranks last and
   * gets 0 percent.
   */
  public static void convertWeight(DSMModel dsModel, DSMCriterion crit, int type) {
    ArrayList<DSMValue> weights = crit.getChildrenNormWeights();
    if (weights == null || weights.size() == 0)
      return;
    // With no weight set, every child would be given a weight made from Double.MIN_VALUE: direct
    // weights then normalize to Infinity (1 over their sum overflows), ranking follows plain list
    // order, and rating gives each 100 points.
    if (Collections.frequency(weights, null) == weights.size())
      return;
    ArrayList<DSMValue> scores = new ArrayList<DSMValue>();
    Double[] tmp = new Double[weights.size()];
    double[] newscr = new double[weights.size()];

    for (int i = 0; i < tmp.length; i++) {
      if (weights.get(i) == null) tmp[i] = Double.MIN_VALUE;
      else tmp[i] = weights.get(i).getDval();
    }

    if (type == 2) {
      // rank order: the largest weight gets rank 1
      double max = tmp[0];
      int maxInd = 0;
      // Each pass takes the largest remaining weight, gives it rank i + 1 and then marks it
      // NEGATIVE_INFINITY so it is skipped. Ties go to the lower index because only a strictly
      // greater value replaces the current pick. For example, 0.2, 0.5, 0.3 give ranks 3, 1, 2.
      for (int i = 0; i < tmp.length; i++) {
        for (int j = 0; j < tmp.length; j++)
          if (tmp[j] > max) {
            max = (double) tmp[j];
            maxInd = j;
          }
        newscr[maxInd] = i + 1;
        max = Double.NEGATIVE_INFINITY;
        tmp[maxInd] = Double.NEGATIVE_INFINITY;
        maxInd = 0;
      }
      for (int i = 0; i < tmp.length; i++) {
        scores.add(new DSMValue(newscr[i]));
      }
    }
    else if (type == 3) {
      // percent of the largest weight
      double max = Double.MIN_VALUE;

      for (int j = 0; j < tmp.length; j++) {
        if (tmp[j] > max) {
          max = (double) tmp[j];
        }
      }
      // The percentage is truncated toward zero: 0.25, 0.5, 0.125 give 50, 100, 25.
      int f = 0;
      for (int i = 0; i < tmp.length; i++) {
        f = (int) (tmp[i] / max * 100);
        scores.add(new DSMValue(f));
      }
    }
    else if (type == 1) {
      for (int i = 0; i < tmp.length; i++) if (tmp[i] != null) scores.add(new DSMValue(tmp[i].doubleValue()));
    }
    // Replaces the criterion's whole child weight array in the root, in the order returned by
    // getChildrenNormWeights.
    dsModel.getRoot().setChildrenWeightArray(crit.getName(), scores);
  }

}
