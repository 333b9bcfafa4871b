/*
 * Shows a random-distribution weight as a read-only label that describes the distribution, and
 * opens a dialog when the label is clicked. getTableCellEditorComponent stores the table and the
 * element, builds the text with getInfoString and the per-type formatters, and registers itself on
 * the reused label. mouseClicked then builds a reflective call description with formCallable, runs
 * it and closes the editor. The table and element fields are set on each edit and read by the
 * click handler, so a click relies on an edit having started.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.RandomNumber;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Hashtable;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class dsCriterionRandomWeightExtendedEditor
  extends AbstractCellEditor
  implements TableCellEditor, MouseListener {

  private JLabel label = new JLabel();
  /**
   * Text used before any edit; it is replaced every time editing starts.
   */
  private String textValue = LangManager.getString("strtable_elem_strange");

  private JTable table;

  private dsCriterionRandomWeightElement initialValue;

  public dsCriterionRandomWeightExtendedEditor() {
    super();
  }

  /**
   * Returns the element unchanged; this editor never produces a new value of its own.
   */
  public Object getCellEditorValue() {
    return this.initialValue;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    this.table = table;
    this.initialValue = (dsCriterionRandomWeightElement)value;
    CriterionRate cr = initialValue.getValue();
    // A rate that is not random gets the error text but still receives the click listener and the
    // colours below.
    if (!Helper.isRandom(cr)) {
      this.textValue = LangManager.getString("strtable_elem_error");
    } else {
      DSMValue dsmVal = initialValue.getWeight();
      this.textValue = getInfoString(dsmVal, initialValue.isFromParent());
    }
    label.setText(textValue);
    // Removing the listener before adding it keeps exactly one registration on the reused label,
    // so repeated edits do not fire mouseClicked several times.
    label.removeMouseListener(this);
    label.addMouseListener(this);
    label.setOpaque(false);
    label.setForeground(table.getForeground());
    // The element's background colour overrides the default transparent look, and selection
    // colours override both.
    Color color = ((dsCriterionRandomWeightElement)value).getBgColor();
    if (color != null) {
      label.setOpaque(true);
      label.setBackground(color);
    }
    if (isSelected) {
      label.setOpaque(true);
      label.setBackground(table.getSelectionBackground());
      label.setForeground(table.getSelectionForeground());
    }
    return label;
  }

  /**
   * A null value or a missing random number gives the not-set text. Type codes 4, 2, 1 and 0 each
   * have their own formatter, and any other code goes to getCalculateInfoString.
   */
  private String getInfoString(DSMValue dsmVal, boolean isFromParent) {
    String textValue = LangManager.getString("strtable_elem_error");
    if (dsmVal != null) {
      RandomNumber number = dsmVal.getRval();
      if (number != null) {
        int type = number.getType();
        if (type == 4) {
          textValue = getDeltaInfoString(number);
        } else if (type == 2) {
          textValue = getLognormInfoString(number);
        } else if (type == 1) {
          textValue = getNormalInfoString(number);
        } else if (type == 0) {
          textValue = getUniformInfoString(number);
        } else {
          textValue = getCalculateInfoString(number);
        }
        // Only model-level weights get the rand prefix; child weights and scores are shown without
        // it.
        if (!isFromParent) {
          textValue = LangManager.getString("strtable_elem_rand") + " " +
            textValue;
        }
      } else {
        textValue = LangManager.getString("strtable_elem_not_set");
      }
    } else {
      textValue = LangManager.getString("strtable_elem_not_set");
    }
    return textValue;
  }

  private String getDeltaInfoString(RandomNumber number) {
    String result = LangManager.getString("prob_func_type_delta");
    result = result + "(" + LangManager.getString("strtable_elem_e") + ":";

    // The delta form shows only the mean.
    double aver = number.getFuncAverage();
    String acc = Model.getInstance().getParamAccuracyPattern();

    DecimalFormat df = new DecimalFormat(acc);
    result = result + df.format(aver) + ")";

    return result;
  }

  private String getLognormInfoString(RandomNumber number) {
    String result = LangManager.getString("prob_func_type_lognormal");

    String acc = Model.getInstance().getParamAccuracyPattern();

    DecimalFormat df = new DecimalFormat(acc);

    double aver = number.getFuncAverage();
    result = result + "(" + LangManager.getString("strtable_elem_e") + ":" +
      df.format(aver) + " ";

    // The dispersion is a variance, and its square root is shown under the disp label; for
    // example, a dispersion of 0.04 shows as 0.2 when the pattern is "0.##".
    double stdDev = Math.sqrt(number.getFuncDispersion());
    result = result + "(" + LangManager.getString("strtable_elem_disp") + ":" +
      df.format(stdDev) + ")";

    return result;
  }

  private String getNormalInfoString(RandomNumber number) {
    String result = LangManager.getString("prob_func_type_normal");

    String acc = Model.getInstance().getParamAccuracyPattern();

    DecimalFormat df = new DecimalFormat(acc);

    double aver = number.getFuncAverage();
    result = result + "(" + LangManager.getString("strtable_elem_e") + ":" +
      df.format(aver) + " ";

    double stdDev = Math.sqrt(number.getFuncDispersion());
    result = result + "(" + LangManager.getString("strtable_elem_disp") + ":" +
      df.format(stdDev) + ")";

    return result;
  }

  private String getUniformInfoString(RandomNumber number) {
    String result = LangManager.getString("prob_func_type_uniform");

    String acc = Model.getInstance().getParamAccuracyPattern();

    DecimalFormat df = new DecimalFormat(acc);

    // The uniform form shows only the left and right bounds.
    double left = number.getFuncLeft();
    result = result + "(" + LangManager.getString("strtable_elem_l") + ":" +
      df.format(left) + " ";

    double right = number.getFuncRight();
    result = result + "(" + LangManager.getString("strtable_elem_r") + ":" +
      df.format(right) + ")";

    return result;
  }

  /**
   * Unlike the other formatters this one adds no type name and lists all four statistics: mean,
   * standard deviation and both bounds.
   */
  private String getCalculateInfoString(RandomNumber number) {
    String result = "";

    String acc = Model.getInstance().getParamAccuracyPattern();

    DecimalFormat df = new DecimalFormat(acc);

    double aver = number.getFuncAverage();
    result = result + "(" + LangManager.getString("strtable_elem_e") + ":" + df.format(aver) + " ";

    double stdDev = Math.sqrt(number.getFuncDispersion());
    result = result + "(" + LangManager.getString("strtable_elem_disp") + ":" + df.format(stdDev) + " ";

    double left = number.getFuncLeft();
    result = result + "(" + LangManager.getString("strtable_elem_l") + ":" + df.format(left) + " ";

    double right = number.getFuncRight();
    result = result + "(" + LangManager.getString("strtable_elem_r") + ":" + df.format(right) + ")";

    return result;
  }

  public void mouseClicked(MouseEvent e) {
    // Together the two guards let a click proceed when a random value exists, or when it is
    // missing but the element is a child score. A missing model weight or a missing child weight
    // ends the click here.
    if (((initialValue.getWeight() == null) || (initialValue.getWeight().getRval() == null)) &&
        (!initialValue.isFromParent())) {
      return;
    }
    if (((initialValue.getWeight() == null) || (initialValue.getWeight().getRval() == null)) &&
        (initialValue.isFromParent()) && (!initialValue.isScore())) {
      return;
    }

    // isFromModel and isNormolized are passed as the negations of fromParent and score; for
    // example, a child score yields false and false.
    Hashtable call = formCallable(initialValue.getValue(),
                                  initialValue.getCriterionIndex(),
                                  initialValue.getName(),
                                  !initialValue.isFromParent(),
                                  !initialValue.isScore());
    String className = (String)call.get("class");
    String[] constrArgsTypes = (String[])call.get("constructorArgumentsTypes");
    Object[] constrArgsValues = (Object[])call.get("constructorArgumentsValues");
    String methodName = (String)call.get("method");
    String[] methodArgsTypes = (String[])call.get("methodArgumentsTypes");
    Object[] methodArgsValues = (Object[])call.get("methodArgumentsValues");
    try {
      Class calledClass = Class.forName(className);
      // Each type name is resolved to a Class, and getConstructor needs an exact public match; the
      // values array from formCallable must line up with it element by element.
      Class[] constrArgsClass = new Class[constrArgsTypes.length];
      for (int i = 0; i < constrArgsTypes.length; i++) {
        constrArgsClass[i] = Class.forName(constrArgsTypes[i]);
      }
      Object[] constrArgs = constrArgsValues;
      Constructor calledConstr = calledClass.getConstructor(constrArgsClass);
      Object calledObject = calledConstr.newInstance(constrArgs);

      // The method step is optional; a null or empty name means that constructing the dialog is
      // the whole action.
      if ((methodName != null) && (!methodName.equals(""))) {
        Class[] methodArgsClass = new Class[methodArgsTypes.length];
        for (int i = 0; i < methodArgsTypes.length; i++) {
          methodArgsClass[i] = Class.forName(methodArgsTypes[i]);
        }
        Object[] methodArgs = methodArgsValues;
        Method calledMethod = calledClass.getMethod(methodName, methodArgsClass);
        calledMethod.invoke(calledObject, methodArgs);
      }

      // The editor closes only after the call returns without an exception; failures are printed
      // and leave it open.
      table.removeEditor();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Only clicks matter; the other mouse events are ignored.
   */
  public void mousePressed(MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}
  public void mouseEntered(MouseEvent
                           e) {}
  public void mouseExited(MouseEvent e) {}

  /**
   * Describes one call: construct the named dialog class with seven arguments and then call its
   * no-argument startFormUsingReflections. The arguments are a null BaseDialog, the rate, the
   * child index, the name, the two flags and a constant false.
   */
  private Hashtable formCallable(CriterionRate rate, Integer index, String name, boolean isFromModel,
                                 boolean isNormolized) {
    Hashtable call = new Hashtable();
    call.put("class", "com.talvalor.dsdss.mcdaview.editor.dialogWeightForProbFunc");
    call.put("constructorArgumentsTypes", new String[] {
             "com.talvalor.dsdss.mcdaview.editor.BaseDialog",
             "com.talvalor.dsm.facade.CriterionRate", "java.lang.Integer",
             "java.lang.String", "java.lang.Boolean",
             "java.lang.Boolean", "java.lang.Boolean"
    });
    // index arrives boxed as an Integer and is -1 for a model-level element; the boolean flags
    // autobox to Boolean so they match the declared types.
    call.put("constructorArgumentsValues", new Object[] {
             null, rate, index, name, isFromModel, isNormolized, false
    });
    call.put("method", "startFormUsingReflections");
    call.put("methodArgumentsTypes", new String[0]);
    call.put("methodArgumentsValues", new Object[0]);
    return call;
  }
}
