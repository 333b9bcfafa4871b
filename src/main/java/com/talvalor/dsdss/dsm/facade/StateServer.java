/*
 * Reads a Model's underlying DSMModel and flattens it into nested HashMaps keyed by fixed strings,
 * which Model.packState places under "state". getState builds the top level from parameters,
 * alternatives, categories, validity flags and one criterion tree; parseRoot then walks every
 * criterion through parseCriterion, and parseResults runs the selected method only when the
 * performance table and weights check out. Per-criterion rate settings come from
 * parseCritRateParams, whose keys depend on the method number. hashMapToString and ObjectToString
 * only render the finished map for the debug printout.
 */
package com.talvalor.dsdss.dsm.facade;

import com.talvalor.dsmlib2.DSMAlternative;
import com.talvalor.dsmlib2.DSMCategory;
import com.talvalor.dsmlib2.DSMCriterion;
import com.talvalor.dsmlib2.DSMModel;
import com.talvalor.dsmlib2.DSMScale;
import com.talvalor.dsmlib2.DSMValue;
import com.talvalor.dsmlib2.method.DSMFlowSort;
import com.talvalor.dsmlib2.method.DSMFuzzyMAA;
import com.talvalor.dsmlib2.method.DSMFuzzyMavt;
import com.talvalor.dsmlib2.method.DSMGenericMethod;
import com.talvalor.dsmlib2.method.DSMProMAA;
import com.talvalor.dsmlib2.method.DSMPromethee;
import com.talvalor.dsmlib2.method.DSMTopsis;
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

import fuzzylib.core.FuzzyNumber;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * В этом классе мы "считываем" состояние модели и собираем его в структуру HashMap.
 *
 */
public class StateServer
{

  /*
   * Берется модель и возвращается MAP с ее состоянием (null, если модель не задана).
   * <pre>
   * Структура:
   *    params : параметры модели
   *    alts : [String1, String2, ...] - список имен альтернатив
   *    alt_<name> : { name, description }
   *    cats : [String1, String2, ...] - список имен категорий
   *    cat_<name> : { name, description }
   *    is_valid_weights : <bool> - результат computeWeights()
   *    is_valid_pt : <bool> - результат checkPerfTable()
   *    is_valid_cat_pt : <bool> - результат checkCatPerfTable()
   *    is_centroid_cats : <bool> - результат isCentroidCats()
   *    trees : [String] - имя корневого критерия
   *    tree_<name> : {
   *       method : <int> - метод
   *       crits : [String1, String2, ...] - список имен критериев
   *       crit_<name> : { ... параметры критерия, rate_* ... }
   *       results : { overall, а также данные выбранного метода:
   *                   p_aid, p_id, d_worst, d_best, f_neg, f_pos, p_prob, f_prob, f_rez, f_cats }
   *       promaa_weights - веса для метода ProMAA
   *    }
   * </pre>
   */
  public static HashMap<String,Object> getState(Model model)
  {
    // Stays null when no model is given, so callers get null rather than an empty map in that
    // case.
    HashMap<String,Object> elements = null;
    try
      {
        // Any exception inside is printed and swallowed, so a partly filled map can be returned:
        // keys added before the failure stay, later ones are missing.
        if (model != null)
          {
            String key = null;
            elements = new HashMap<String,Object>();
            DSMModel dsModel = model.getDSMModel();
            Hashtable<String,Object> params = dsModel.getParams();
            // initParams writes into the same DSMModel that dsModel points to, so reading
            // getParams again on the next line picks up the defaults (alpha, accuracy, best_n)
            // instead of an empty table.
            if (params == null|| params.isEmpty())
              model.initParams();
            elements.put("params", dsModel.getParams());
            ArrayList<DSMAlternative> alts = dsModel.getAlternatives();
            int nalts = alts.size();
            String[] salts = new String[nalts];
            for (int i = 0; i < nalts; i++)
              {
                DSMAlternative alt = alts.get(i);
                salts[i] = alt.getName();
                // The lower-cased key joins the original-case name from "alts"; names differing
                // only in case, such as "Car" and "car", map to one key "alt_car" and the later
                // one overwrites the earlier.
                key = "alt_" + salts[i];
                elements.put(key.toLowerCase(), parseAlternative(model, dsModel, alt));
              }
            elements.put("alts", salts);
            ArrayList<DSMCategory> cats = dsModel.getCategories();
            int ncats = cats.size();
            String[] scats = new String[ncats];
            for (int i = 0; i < ncats; i++)
              {
                DSMCategory cat = cats.get(i);
                scats[i] = cat.getName();
                key = "cat_" + scats[i];
                elements.put(key.toLowerCase(), parseCategory(model, dsModel, cat));
              }
            elements.put("cats", scats);
            // These four flags are computed before the tree is parsed; parseResults repeats
            // computeWeights and checkPerfTable when it decides whether to run the method.
            elements.put("is_valid_weights", dsModel.getRoot().computeWeights());
            elements.put("is_valid_pt", dsModel.checkPerfTable());
            elements.put("is_valid_cat_pt", dsModel.checkCatPerfTable());
            elements.put("is_centroid_cats", dsModel.isCentroidCats());
            // Only one tree is produced, named after the root criterion, so "trees" always has
            // exactly one entry when no exception occurs.
            int ntree = 1;
            String[] trees = new String[ntree];
            for (int i = 0; i < ntree; i++)
              {
                DSMCriterion root = dsModel.getRoot();
                trees[i] = root.getName();
                key = "tree_" + trees[i];
                elements.put(key.toLowerCase(), parseRoot(model, dsModel, root, salts));
              }
            elements.put("trees", trees);
          }
      }
    catch (Exception e)
      {
        e.printStackTrace();
      }
    if (Model.DEBUG && elements != null) System.out.println("state: "+ hashMapToString(elements, ""));
    return elements;
  }

  /**
   * Produces the tree entry: the method number, a "crit_" map for every criterion returned by
   * getAllCriteria, the name list in that same order, the results map and the ProMAA weight array.
   */
  private static HashMap<String,Object> parseRoot(Model model, DSMModel dsModel, DSMCriterion root, String[] salts)
  {
    HashMap<String,Object> element = new HashMap<String,Object>();
    String key = null;
    //method
    element.put("method", model.getMethod());
    //crits
    ArrayList<DSMCriterion> crits = root.getAllCriteria();
    int ncrit = crits.size();
    String[] scrits = new String[ncrit];
    for (int j = 0; j < ncrit; j++)
      {
        DSMCriterion crit = crits.get(j);
        scrits[j] = crit.getName();
        key = "crit_" + scrits[j];
        element.put(key.toLowerCase(), parseCriterion(model, dsModel, crit));
      }
    element.put("crits", scrits);
    //results
    element.put("results", parseResults(model, dsModel));
    //promaa weights
    element.put("promaa_weights", dsModel.getPromaaWeightArray());
    return element;
  }

  /**
   * Gathers everything a client needs for one criterion: texts, scale, special parameters, parent
   * name, its three weights, child weights, scores, optional pairwise matrix, score range and
   * finally the rate settings.
   */
  private static HashMap<String,Object> parseCriterion(Model model, DSMModel dsModel, DSMCriterion crit)
  {
    HashMap<String,Object> element = new HashMap<String,Object>();
    //name
    element.put("name", crit.getName());
    //description
    element.put("description", crit.getDescription());
    //scale-units
    DSMScale scale = crit.getScale();
    String units = scale.getUnits();
    // Empty or null units are reported as the literal "none", so the "scale_units" value is never
    // null or empty.
    if (units == null||units.length() == 0) units = "none";
    element.put("scale_digits",  scale.getDigits());
    element.put("scale_description",  scale.getDescription());
    element.put("scale_units", units);
    //scale-special params
    Hashtable params = crit.getParams();
    // Each special parameter is copied under "sp_" plus its lower-cased key, e.g. "Step" becomes
    // "sp_step"; the prefix keeps them apart from the fixed keys.
    element.put("has_spec_params", (params != null));
    if (params != null)
      {
        Iterator it = params.keySet().iterator();
        while (it.hasNext())
          {
            String key = (String) it.next();
            Object value = params.get(key);
            element.put("sp_" + key.toLowerCase(), value);
          }
      }
    //parent
    DSMCriterion parent = crit.getParent();
    if (parent != null)
      element.put("parent", parent.getName());
    else element.put("parent", null);
    //weights in model and parent
    element.put("weight_in_model", ConverterServer.intoTransValue(model, crit.getCompWeight()));
    element.put("weight_in_parent", ConverterServer.intoTransValue(model, crit.getIndWeight()));
    element.put("weight_in_parent_norm", ConverterServer.intoTransValue(model, crit.getNormWeight()));
    //weights
    ArrayList<DSMValue> warr = dsModel.getChildrenNormWeights(crit.getName());
    // The child count is passed alongside the weight list so the converter knows how many entries
    // to produce; a leaf has zero children.
    element.put("weights", ConverterServer.intoTransValues(model, warr, crit.getChildCount()));
    //scores
    if (crit.isLeaf())
      {
        //leaf
        ArrayList<DSMAlternative> alts = dsModel.getAlternatives();
        int m = alts.size();
        ArrayList<HashMap<String,Object>> scores = new ArrayList<HashMap<String,Object>>();
        for (int j = 0; j < m; j++)
          {
            scores.add(ConverterServer.intoTransValue(model, dsModel.getPTEntry(crit.getName(), alts.get(j).getName())));
          }
        element.put("scores", scores);
        element.put("scores_cats_lft", dsModel.getCatPTLeftforCrit(crit.getName()));
        element.put("scores_cats_rgh", dsModel.getCatPTRightforCrit(crit.getName()));
      }
    else
      {
        element.put("scores", ConverterServer.intoTransValues(model, dsModel.getChildrenIndWeights(crit.getName()), crit.getChildCount()));
      }
    //pw: matrix of pairwise comparisons
    if (crit.getWType() == 3)
      {
        double[][] pw = crit.getPairMatrix();
        ArrayList<double[]> tpw = new ArrayList<double[]>();
        if (pw != null)
          {
            for (int i = 0; i < pw.length; i++)
              {
                double[] row = pw[i];
                tpw.add(row);
              }
          }
        element.put("scores_pw", tpw);
      }
    //_min, _max
    DSMValue[] arr = dsModel.getMinMaxScore(crit.getName());
    DSMValue min = null;
    DSMValue max = null;
    // When no range is available both bounds stay null and are still passed to the converter, so
    // "score_min" and "score_max" are always present as keys.
    if (arr != null)
      {
        min = arr[0];
        max = arr[1];
      }
    element.put("score_min", ConverterServer.intoTransValue(model, min));
    element.put("score_max", ConverterServer.intoTransValue(model, max));
    //rate and special rate params
    HashMap<String,Object> rateParams = parseCritRateParams(model, dsModel, crit);
    // Rate keys are merged last; they all start with "rate_", so they do not collide with the keys
    // set above.
    element.putAll(rateParams);
    return element;
  }

  /**
   * "overall" is null unless both the performance table and the weights are valid. The single "&"
   * evaluates both checks, so computeWeights runs even when checkPerfTable fails.
   */
  private static HashMap<String,Object> parseResults(Model model, DSMModel dsModel)
  {
    HashMap<String,Object> rez = new HashMap<String,Object>();
    Hashtable<String,Double> srez = null;
    DSMCriterion root = dsModel.getRoot();
    DSMGenericMethod meth = dsModel.getSelectedMethod();
    if (dsModel.checkPerfTable() & root.computeWeights())
      {
        // general result
        int n = (Integer) model.getParam("best_n");
        if (dsModel.getAlternatives().size() > n)
          srez = meth.getTopN(n);
        else srez = meth.calc();
        // Method-specific extras are added only for types 6, 7, 2, 3, 9 and 8; other types produce
        // just "overall". Each case casts to the method class matching its type number.
        switch(meth.getType())
          {
            case 6: // ProMAA
              DSMProMAA mpr = (DSMProMAA)meth;
              rez.put("p_prob", mpr.getPromat());
              break;
            case 7: // FMAA
              DSMFuzzyMAA mpf = (DSMFuzzyMAA)meth;
              rez.put("f_prob", mpf.getPromat());
              break;
            case 2: // TOPSIS
              DSMTopsis mt = (DSMTopsis)meth;
              rez.put("p_aid", mt.getPtminus());
              rez.put("p_id", mt.getPtplus());
              rez.put("d_worst", mt.getSminus());
              rez.put("d_best", mt.getSplus());
              break;
            case 3: // PROMETHEE
              DSMPromethee mp = (DSMPromethee) meth;
              rez.put("f_neg", mp.getNegFlux());
              rez.put("f_pos", mp.getPosFlux());
              break;
            case 9: // FlowSort
              DSMFlowSort mfs = (DSMFlowSort) meth;
              rez.put("f_cats", mfs.getCategories());
              break;
            case 8: // Fuzzy MAVT
              // Each fuzzy result is converted into a transfer map keyed by the same name as in
              // the method's result table.
              Hashtable<String,HashMap<String,Object>> rfns = new Hashtable<String,HashMap<String,Object>>();
              Hashtable<String,FuzzyNumber> fns = ((DSMFuzzyMavt)meth).getFuzzyResult();
              Iterator<String> it = fns.keySet().iterator();
              while (it.hasNext())
                {
                  String fnn = it.next();
                  FuzzyNumber fn = fns.get(fnn);
                  rfns.put(fnn, ConverterServer.convertIntoTransfer(model, fn));
                }
              rez.put("f_rez", rfns);
              break;
          }
      }
    rez.put("overall", srez);
    return rez;
  }

  /**
   * Common keys describe the scale: numeric bounds, whether it is local, and "rate_is_minimize" as
   * the inverse of isPositive. Further keys depend on the model's method number; methods with no
   * case, such as 2 and 4, get only the common keys.
   */
  private static HashMap<String,Object> parseCritRateParams(Model model, DSMModel dsModel, DSMCriterion crit)
  {
    HashMap<String,Object> rez = new HashMap<String,Object>();
    rez.put("rate_type", Helper.getRateType(dsModel, crit));
    DSMScale scale = crit.getScale();
    rez.put("rate_min", scale.getLeft().getDval());
    rez.put("rate_max", scale.getRight().getDval());
    rez.put("rate_is_local", scale.isLocal());
    rez.put("rate_is_minimize", !scale.isPositive());
    switch (model.getMethod())
      {
        case 1:
        case 8:
        case 7:
        case 5:
        case 6:
          // Methods 1, 5, 6, 7 and 8 use value functions. Type 0 (linear) is the default and is
          // also kept for a function that is none of the three checked classes.
          IValueFunc vf = crit.getValueFunc();
          int fnType = 0; //linear
          double fnExpK = 0;
          java.util.ArrayList<Point2D> fnPwPoints = new ArrayList<Point2D>();
          if (vf instanceof VFLinear);
          else if (vf instanceof VFExponential)
            {
              fnType = 1; //exp
              fnExpK = ((VFExponential)vf).getLambda();
            }
          else if (vf instanceof VFPiecewise){
            fnType = 2; //piecewise
            double[] x = ((VFPiecewise)vf).getXcoords();
            double[] y = ((VFPiecewise)vf).getYcoords();
            // Piecewise breakpoints are paired by index, so x[i] with y[i] becomes one point; the
            // loop length follows the x array.
            for (int i = 0; i < x.length; i++)
              {
                fnPwPoints.add(new Point2D.Double(x[i], y[i]));
              }
          }
          rez.put("rate_fn_type", fnType);
          rez.put("rate_fn_exp_k", fnExpK);
          rez.put("rate_fn_pw_points", fnPwPoints);
          break;
        case 3:
        case 9:
          // Methods 3 and 9 use preference functions. Type 8 is the starting value and is kept for
          // the usual function and any class not listed; p and q are read for every function type.
          APrefFunc pf = crit.getPrefFunc();
          int fnType2 = 8;
          double p = pf.getP();
          double q = pf.getQ();
          if (pf instanceof PFVindif)
            fnType2 = 6;
          else if (pf instanceof PFUsual)
            fnType2 = 8;
          else if (pf instanceof PFLevel)
            fnType2 = 5;
          else if (pf instanceof PFUshape)
            fnType2 = 3;
          else if (pf instanceof PFVshape)
            fnType2 = 4;
          else if (pf instanceof PFGaussian)
            fnType2 = 7;
          rez.put("rate_fn_type", fnType2);
          rez.put("rate_fn_p", p);
          rez.put("rate_fn_q", q);
          rez.put("rate_is_fn_percent", pf.isPercent());
          break;
      }
    return rez;
  }

  private static HashMap<String,Object> parseAlternative(Model model, DSMModel dsModel, DSMAlternative alt)
  {
    HashMap<String,Object> element = new HashMap<String,Object>();
    //name
    element.put("name", alt.getName());
    //description
    element.put("description", alt.getDescription());
    return element;
  }

  private static HashMap<String,Object> parseCategory(Model model, DSMModel dsModel, DSMCategory cat)
  {
    HashMap<String,Object> element = new HashMap<String,Object>();
    //name
    element.put("name", cat.getName());
    //description
    element.put("description", cat.getDescription());
    return element;
  }

  /**
   * Nested HashMaps are printed on their own lines, indented four spaces per level; any other
   * value, including Hashtable, goes through ObjectToString on one line.
   */
  private static String hashMapToString(HashMap hm, String offset)
  {
    String result = "";
    Iterator it = hm.keySet().iterator();
    while (it.hasNext())
      {
        String key = (String)it.next();
        Object value = hm.get(key);
        if (value instanceof HashMap)
          {
            result+=(offset + key + " : " + "\n" + hashMapToString((HashMap)value, offset + "    "));
          }
        else
          {
            result +=(offset + key + " : " + ObjectToString(value) + "\n");
          }
      }
    return result;
  }

  /**
   * Renders arrays element by element, since their own toString shows only a type and hash. For
   * example, String[] {"a","b"} gives "[a, b]" and double[][] {{1,2},{3}} gives "[[1.0,
   * 2.0],\n[3.0]]".
   */
  public static String ObjectToString(Object value)
  {
    StringBuffer result = new StringBuffer();
    if (value instanceof Object[][])
      {
        result.append("[");
        Object[][] arr = (Object[][])value;
        for (int i = 0; i < arr.length; i++)
          {
            Object[] row = (Object[])arr[i];
            result.append("[");
            for (int j = 0;
                 j < row.length; j++)
              {
                Object d = row[j];
                result.append(d);
                if (j + 1 < row.length)
                  result.append(", ");
              }

            result.append("]");
            if (i + 1 < arr.length)
              result.append(",\n");
          }

        result.append("]");
      }
    else
    if (value instanceof Object[] && !(value instanceof double[][]))
      {
        result.append("[");
        Object[] arr = (Object[])value;
        for (int i = 0; i < arr.length; i++)
          {
            Object d = arr[i];
            result.append(d);
            if (i + 1 < arr.length)
              result.append(", ");
          }

        result.append("]");
      }
    else
    if (value instanceof double[][])
      {
        result.append("[");
        double[][] arr = (double[][])value;
        for (int i = 0; i < arr.length; i++)
          {
            double[] row = (double[])arr[i];
            result.append("[");
            for (int j = 0;
                 j < row.length; j++)
              {
                double d = row[j];
                result.append(d);
                if (j + 1 < row.length)
                  result.append(", ");
              }

            result.append("]");
            if (i + 1 < arr.length)
              result.append(",\n");
          }

        result.append("]");
      }
    else
    if (value instanceof double[])
      {
        result.append("[");
        double[] arr = (double[])value;
        for (int i = 0; i < arr.length; i++)
          {
            double d = arr[i];
            result.append(d);
            if (i + 1 < arr.length)
              result.append(", ");
          }

        result.append("]");
      }
    else
      {
        // Anything else, including null, lists and maps, uses StringBuffer.append, which prints
        // null as "null" and other values via toString.
        result.append(value);
      }
    return result.toString();
  }
}
