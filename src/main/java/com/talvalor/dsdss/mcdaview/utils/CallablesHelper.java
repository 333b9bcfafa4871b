/*
 * Builds Hashtable descriptors for dialogs and runs them by reflection. Each descriptor holds a
 * class name, the constructor's parameter type names and argument values, and a method name with
 * its own type names and values. The three get methods build descriptors, and call or
 * startScaleDialog consume them. checkModelCorrectness and checkModelMethods read the shared Model
 * singleton and report problems with message dialogs.
 */
package com.talvalor.dsdss.mcdaview.utils;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;

import java.awt.Component;
import java.awt.Frame;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class CallablesHelper {
  /**
   * Picks the weighting dialog class from the criterion's rate type (0 to 11); any other value
   * throws AssertionError. Every descriptor passes a null Frame and the criterion, then names
   * startFormUsingReflections with no arguments.
   */
  public static Hashtable getCallableForRate(Criterion entry) {
    Hashtable call = new Hashtable();

    int rateType = entry.getRateType();

    switch (rateType) {
      case 0:
        call.put("class",
                 "com.talvalor.dsdss.mcdaview.weighting.ScoringDialog");
        break;
      case 1:
        call.put("class", "com.talvalor.dsdss.mcdaview.weighting.DWDialog");
        break;
      case 2:
        call.put("class", "com.talvalor.dsdss.mcdaview.weighting.RankingDialog");
        break;
      case 3:
        call.put("class", "com.talvalor.dsdss.mcdaview.weighting.RatingDialog");
        break;
      case 4:
        call.put("class", "com.talvalor.dsdss.mcdaview.weighting.AHPDialog");
        break;
      case 5:
        call.put("class",
                 "com.talvalor.dsdss.mcdaview.weighting.TopsisScoringDialog");
        break;
      case 6:
        call.put("class",
                 "com.talvalor.dsdss.mcdaview.weighting.PROMScoringDialog");
        break;
      case 7:
        call.put("class",
                 "com.talvalor.dsdss.mcdaview.weighting.FuzzyDWDialog");
        break;
      case 8:
        call.put("class",
                 "com.talvalor.dsdss.mcdaview.weighting.FuzzyScoringDialog");
        break;
      case 9:
        call.put("class",
                 "com.talvalor.dsdss.mcdaview.weighting.RandomScoringDialog");
        break;
      case 10:
        call.put("class",
                 "com.talvalor.dsdss.mcdaview.weighting.RandomDWDialog");
        break;
      case 11:
        call.put("class", "com.talvalor.dsdss.mcdaview.weighting.SwingDialog");
        break;
      default:
        throw new AssertionError("Unknown rate type");
    }
    call.put("constructorArgumentsTypes", new String[] {"java.awt.Frame",
             "com.talvalor.dsm.facade.Criterion"});
    call.put("constructorArgumentsValues", new Object[] {null, entry});
    call.put("method", "startFormUsingReflections");
    call.put("methodArgumentsTypes", new String[] {});
    call.put("methodArgumentsValues", new Object[] {});

    return call;
  }

  /**
   * Only rate type 6 gets a "class" entry. For the other known types the map lacks that key, so
   * call and startScaleDialog reach Class.forName(null), and the exception is caught and printed.
   */
  public static Hashtable getCategoryCallableForRate(Criterion entry) {
    Hashtable call = new Hashtable();
    int rateType = entry.getRateType();
    switch (rateType) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
        break;
      case 6:
        call.put("class",
                 "com.talvalor.dsdss.mcdaview.weighting.CategoryOrdinalScoringDialog");
        break;
      default:
        throw new AssertionError("Unknown rate type");
    }
    call.put("constructorArgumentsTypes", new String[] {"java.awt.Frame",
             "com.talvalor.dsm.facade.Criterion"});
    call.put("constructorArgumentsValues", new Object[] {null, entry});
    call.put("method", "startFormUsingReflections");
    call.put("methodArgumentsTypes", new String[] {});
    call.put("methodArgumentsValues", new Object[] {});

    return call;
  }

  /**
   * getConstructor matches declared types exactly, so ScaleDialog must declare a java.lang.Boolean
   * parameter; modal is autoboxed to fit it.
   */
  public static Hashtable getCallableForScale(Frame parent, boolean modal,
                                              Criterion entry, String title) {
    Hashtable call = new Hashtable();

    call.put("class", "com.talvalor.dsdss.mcdaview.editor.ScaleDialog");
    call.put("constructorArgumentsTypes", new String[] {"java.awt.Frame",
             "java.lang.Boolean", "com.talvalor.dsm.facade.Criterion",
             "java.lang.String"});
    call.put("constructorArgumentsValues",
             new Object[] {parent, modal, entry, title});
    call.put("method", "startFormUsingReflections");
    call.put("methodArgumentsTypes", new String[] {});
    call.put("methodArgumentsValues", new Object[] {});

    return call;
  }

  /**
   * Runs a descriptor but never looks up or invokes its "method" entry. The new instance is shown
   * with setVisible(true) only when it is a JDialog.
   */
  public static void startScaleDialog(Hashtable call) {
    String className = (String) call.get("class");
    // "stop.call" marks a call that must not be executed
    if ( ("stop.call").equalsIgnoreCase(className)) {
      return;
    }

    String[] constrArgsTypes = (String[]) call.get("constructorArgumentsTypes");
    Object[] constrArgsValues = (Object[]) call.get("constructorArgumentsValues");

    String methodName = (String) call.get("method");
    String[] methodArgsTypes = (String[]) call.get("methodArgumentsTypes");
    Object[] methodArgsValues = (Object[]) call.get("methodArgumentsValues");

    try {
      Class calledClass = Class.forName(className);

      // Each type name must be a fully qualified class name; primitive names such as "boolean"
      // fail in Class.forName.
      Class constrArgsClass[] = new Class[constrArgsTypes.length];
      for (int i = 0; i < constrArgsTypes.length; i++) {
        constrArgsClass[i] = Class.forName(constrArgsTypes[i]);
      }
      Object[] constrArgs = constrArgsValues;

      Constructor calledConstr = calledClass.getConstructor(constrArgsClass);
      Object calledObject = calledConstr.newInstance(constrArgs);

      if (calledObject instanceof JDialog) {
        ( (JDialog) calledObject).setVisible(true);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * Loads the class, builds it through the public constructor whose types match exactly, then
   * invokes the named public method on that instance, when one is given.
   */
  public static void call(Hashtable call) {
    String className = (String) call.get("class");
    // "stop.call" marks a call that must not be executed
    if ( ("stop.call").equalsIgnoreCase(className)) {
      return;
    }

    String[] constrArgsTypes = (String[]) call.get("constructorArgumentsTypes");
    Object[] constrArgsValues = (Object[]) call.get("constructorArgumentsValues");

    String methodName = (String) call.get("method");
    String[] methodArgsTypes = (String[]) call.get("methodArgumentsTypes");
    Object[] methodArgsValues = (Object[]) call.get("methodArgumentsValues");

    try {
      Class calledClass = Class.forName(className);

      Class constrArgsClass[] = new Class[constrArgsTypes.length];
      for (int i = 0; i < constrArgsTypes.length; i++) {
        constrArgsClass[i] = Class.forName(constrArgsTypes[i]);
      }

      Object[] constrArgs = constrArgsValues;

      Constructor calledConstr = calledClass.getConstructor(constrArgsClass);
      Object calledObject = calledConstr.newInstance(constrArgs);

      // A null or empty method name means the call stops after construction.
      if (methodName != null && !methodName.equals("")) {
        Class methodArgsClass[] = new Class[methodArgsTypes.length];
        for (int i = 0; i < methodArgsTypes.length; i++) {
          methodArgsClass[i] = Class.forName(methodArgsTypes[i]);
        }
        Object[] methodArgs = methodArgsValues;

        // getMethod finds only public methods, inherited ones included, whose parameter types
        // match exactly; an empty type array selects the no-argument overload.
        Method calledMethod = calledClass.getMethod(methodName, methodArgsClass);
        calledMethod.invoke(calledObject, methodArgs);
      }

    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  /**
   * Checks the model in order: weights, then scores, then category scores. Only the first failed
   * check shows a message, so at most one dialog appears per call.
   */
  public static boolean checkModelCorrectness(Component parent){
    boolean rez = true;
    if (!Model.getInstance().isValidWeights()){
      rez = false;
      JOptionPane.showMessageDialog(parent, LangManager.getString("utils_msg_err_weights"),
                                          LangManager.getString("utils_title_incorrect_weights"), JOptionPane.INFORMATION_MESSAGE);
    } else if (!Model.getInstance().isValidPT()){
      rez = false;
      JOptionPane.showMessageDialog(parent, LangManager.getString("utils_msg_err_scores"),
                                          LangManager.getString("utils_title_incorrect_scores"), JOptionPane.INFORMATION_MESSAGE);
    } else if (Model.getInstance().getTree(0).getMethod() == 9 && !Model.getInstance().isValidCatPT()){
      rez = false;
      JOptionPane.showMessageDialog(parent, LangManager.getString("utils_msg_err_cats"),
                                          LangManager.getString("utils_title_incorrect_cats"), JOptionPane.INFORMATION_MESSAGE);
    }
    return rez;
  }

  /**
   * Returns true when the current method of tree 0 appears in methods; otherwise it shows one
   * message listing the allowed methods. A null array gives false and an empty list in the
   * message.
   */
  public static boolean checkModelMethods(Component parent, int[] methods){
    boolean rez = false;
    int curMethod = Model.getInstance().getTree(0).getMethod();
    StringBuffer s = new StringBuffer();
    if (methods != null){
      for (int i = 0; i < methods.length; i++){
        int meth = methods[i];
        rez = rez || (meth == curMethod);
        // Codes with no case of their own, such as 0 or 1, keep the default "m_mavt_title_name"
        // label.
        String m = LangManager.getString("m_mavt_title_name");
        switch (meth){
          case 2: m = LangManager.getString("m_topsis_title_name"); break;
          case 3: m = LangManager.getString("m_promethee_title_name"); break;
          case 4: m = LangManager.getString("m_ahp_title_name"); break;
          case 5: m = LangManager.getString("m_maut_title_name"); break;
          case 6: m = LangManager.getString("m_promaa_title_name"); break;
          case 7: m = LangManager.getString("m_fmaa_title_name"); break;
          case 8: m = LangManager.getString("m_fmavt_title_name"); break;
          case 9: m = LangManager.getString("m_flowsort_title_name"); break;
          default: break;
        }
        // Joins the names as "A, B and C". For {2, 3, 4}: i=0 appends the TOPSIS label, i=1
        // appends ", " plus PROMETHEE, and i=2 appends " and " plus AHP.
        if ((methods.length > 1) && i == (methods.length - 1)) s.append(" " + LangManager.getString("label_and") + " ");
        else if (i > 0) s.append(", ");
        s.append(m);
      }
    }
    if (!rez)
      JOptionPane.showMessageDialog(parent, LangManager.getString("utils_msg_feature_restr1")+" "+s.toString()+" "+LangManager.getString("utils_msg_feature_restr2"),  LangManager.getString("dlg_title_info"), JOptionPane.INFORMATION_MESSAGE);
    return rez;
  }
}
