/*
 * Swing cell editor for a criterion weight cell: a text field with the formatted weight sits
 * beside a small "..." button, and pressing the button builds an object from the element's
 * callable description by reflection and may invoke one method on it. getTableCellEditorComponent
 * must run before actionPerformed, because it stores the table and the element that the button
 * handler reads. The same text field and button are placed into a fresh panel on every call.
 * Weight selection follows the same relative, fuzzy, ordinal and random branches as
 * dsCriterionNumberWeightRenderer.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Hashtable;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.TableCellEditor;

/**
 * Редактор числовой приоритета критерия и/или весов ПР для критерия.
 */
public class dsCriterionNumberExtendedWeightEditor
  extends AbstractCellEditor
  implements TableCellEditor, ActionListener,CaretListener {

  private JPanel panel;
  private JTextField textField = new JTextField();
  private JButton btn;
  /**
   * Holds the formatted weight when editing starts, then is overwritten with the field's raw
   * contents on every caret move.
   */
  private String textValue;

  private JTable table;
  private int row, column;
  private dsCriterionNumberWeightElement initialValue;

  public dsCriterionNumberExtendedWeightEditor() {
    super();
    textField.addCaretListener(this);
    btn = new JButton("...");
    btn.addActionListener(this);
  }

  /**
   * Returns the element received when editing started, not the typed text, so the table gets back
   * the same object.
   */
  public Object getCellEditorValue() {
    return initialValue;
  }

  public Component getTableCellEditorComponent(JTable table, Object value,
                                               boolean isSelected, int row,
                                               int column) {
    // The model's accuracy pattern configures the DecimalFormat; if the pattern were "0.00", a
    // weight of 0.3333 would show as 0.33.
    String acc = Model.getInstance().getParamAccuracyPattern();
    DecimalFormat df=new DecimalFormat(acc);

    this.table = table;
    this.row = row;
    this.column = column;
    this.initialValue = (dsCriterionNumberWeightElement) value;
    panel = new JPanel();
    Rectangle cellRect = table.getCellRect(row, column, true);
    panel.setSize(cellRect.width, cellRect.height);
    // With a null layout the children are placed by absolute bounds computed from the cell
    // rectangle below.
    panel.setLayout(null);
    CriterionRate rate = initialValue.getValue();
    Number number=Double.NaN;
    boolean fromParent=initialValue.isFromParent();
    DSMValue dsmVal=null;
    // fromParent chooses between the weight in the parent and the weight in the model. A fuzzy
    // rate gets an error label instead of an editor, and any other rate kind leaves dsmVal null,
    // which shows as "-".
    if (Helper.isRelative(rate)) {
      if (fromParent)
        dsmVal= rate.getWeightInParent();
      else
        dsmVal= rate.getWeightInModel();
    } else if (Helper.isFuzzy(rate)) {
      return new JLabel(LangManager.getString("strtable_elem_error"));
    } else if (Helper.isOrdinal(rate) || Helper.isRandom(rate)) {
      if (fromParent)
        dsmVal= rate.getWeightInParent();
      else
        dsmVal= rate.getWeightInModel();
    }
    if (dsmVal!=null)
      number=dsmVal.getDval();
    else
      number=Double.NaN;
    // NaN, which stands here for a missing value, displays as "-".
    if (Double.isNaN((Double)number))
      textValue="-";
    else if (((number instanceof Double) || (number instanceof Float))) {
      double doubleValue= number.doubleValue();
      textValue = df.format(doubleValue);
      // Commas become dots so that locales with a comma decimal separator still show 0,25 as 0.25.
      textValue = textValue.replace(",", ".");
    }else
      textValue = number.toString();

    textField.setText(" " + textValue);
    panel.add(textField);
    // The text field takes all but the rightmost 21 pixels and the button fills that strip; for
    // example, a cell 100 pixels wide gives 79 + 21.
    textField.setBounds(0,0,cellRect.width-21,cellRect.height);

    panel.add(btn);
    btn.setBounds(cellRect.width-21,0,21,cellRect.height);
    // The two controls are enabled separately: editable governs the text field and
    // extended-editable governs the button.
    textField.setEnabled(initialValue.isEditable());
    btn.setEnabled(initialValue.isExtendedEditable());
    return panel;
  }

  public void caretUpdate(CaretEvent e) {
    textValue = textField.getText();
  }

  /**
    * нажатие кнопки редактора
    */
   public void actionPerformed(ActionEvent e) {
     // The callable table supplies class, constructorArgumentsTypes and
     // constructorArgumentsValues, plus an optional method with its argument types and values.
     // Every type is a fully qualified class name resolved with Class.forName.
     Hashtable call = initialValue.getCallable();
     String className = (String) call.get("class");
     String[] constrArgsTypes = (String[]) ((String[]) call.get(
       "constructorArgumentsTypes"));
     Object[] constrArgsValues = (Object[]) ((Object[]) call.get(
       "constructorArgumentsValues"));
     String methodName = (String) call.get("method");
     String[] methodArgsTypes = (String[]) ((String[]) call.get(
       "methodArgumentsTypes"));
     Object[] methodArgsValues = (Object[]) ((Object[]) call.get(
       "methodArgumentsValues"));
     try {
       Class calledClass = Class.forName(className);
       Class[] constrArgsClass = new Class[constrArgsTypes.length];
       for (int i = 0; i < constrArgsTypes.length; i++) {
         constrArgsClass[i] = Class.forName(constrArgsTypes[i]);
       }
       Object[] constrArgs = constrArgsValues;
       // getConstructor needs an exact public match for the resolved types, and the values array
       // is passed on as it is.
       Constructor calledConstr = calledClass.getConstructor(constrArgsClass);
       Object calledObject = calledConstr.newInstance(constrArgs);

       // A null or empty method name means that constructing the object is the whole action.
       if (methodName != null && !methodName.equals("")) {
         Class[] methodArgsClass = new Class[methodArgsTypes.length];
         for (int i = 0; i < methodArgsTypes.length; i++) {
           methodArgsClass[i] = Class.forName(methodArgsTypes[i]);
         }
         Object[] methodArgs = methodArgsValues;
         Method calledMethod = calledClass.getMethod(methodName, methodArgsClass);
         calledMethod.invoke(calledObject, methodArgs);
       }

       // The editor is closed only when every reflective step succeeds; any exception is printed
       // and the editor stays open.
       table.removeEditor();
     } catch (Exception ex) {
       ex.printStackTrace();
     }
   }

}
