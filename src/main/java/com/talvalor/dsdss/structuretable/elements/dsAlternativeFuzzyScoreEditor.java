/*
 * Edits a fuzzy-score table cell by showing a label that names the score's membership-function
 * kind and, on a click, opening a dialog through reflection. getTableCellEditorComponent stores
 * the cell's dsAlternativeFuzzyScoreElement in initialValue, picks the label text and colours, and
 * registers this editor as the label's mouse listener. mouseClicked then reads that stored
 * element, builds a call description with formCallable, constructs the named class and calls its
 * method, and finally removes the editor from the stored table. The editing value handed back to
 * the table is the same element object that came in.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.FuzzyNumber;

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
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class dsAlternativeFuzzyScoreEditor extends AbstractCellEditor implements TableCellEditor, MouseListener {
    private JTextField textField = new JTextField();
    private JLabel label = new JLabel();
    /**
     * Starts as the strange-value text; every branch of getTableCellEditorComponent overwrites it
     * before the label is shown.
     */
    private String textValue = LangManager.getString("strtable_elem_strange");
    private javax.swing.JTable table;

    private dsAlternativeFuzzyScoreElement initialValue;

    /**
     * Returns the element passed in unchanged; this editor produces no separate value of its own.
     */
    public Object getCellEditorValue() {
        return initialValue;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        String acc = Model.getInstance().getParamAccuracyPattern();
        DecimalFormat df = new DecimalFormat(acc);
        this.table = table;

        // The cast assumes the table hands this editor only dsAlternativeFuzzyScoreElement values;
        // any other type throws ClassCastException.
        initialValue = (dsAlternativeFuzzyScoreElement)value;
        CriterionRate rate = initialValue.getValue();
        // Non-fuzzy rates get the error text. For fuzzy rates the text follows the score: not set
        // when the score or its fuzzy number is null, a generic fuzzy-score text for weight
        // scores, and otherwise the name of the membership-function type.
        if (!Helper.isFuzzy(rate)) {
            // impossible situation? anyway...
            textValue = LangManager.getString("strtable_elem_error");
        } else {
            DSMValue dsmVal = initialValue.getScore();
            if (dsmVal != null) {
                FuzzyNumber number = dsmVal.getFval();
                if (number != null) {
                    if (!initialValue.isWeightScore()) {
                        // Type codes 0 to 3 each select one language key (singleton, triangular,
                        // trapezoidal, piecewise); any other code falls back to the error text.
                        int type = number.getType();
                        if(type == 3){
                            textValue=LangManager.getString("memb_func_type_piecewise");
                        } else if (type==0){
                            textValue=LangManager.getString("memb_func_type_singleton");
                        } else if (type==2){
                            textValue=LangManager.getString("memb_func_type_trapezoidal");
                        } else if (type==1){
                            textValue=LangManager.getString("memb_func_type_triangular");
                        } else {
                            textValue=LangManager.getString("strtable_elem_error");
                        }
                    } else {
                        textValue = LangManager.getString("strtable_elem_fuzzy_score");
                    }
                } else {
                    textValue = LangManager.getString("strtable_elem_not_set");
                }
            } else {
                textValue = LangManager.getString("strtable_elem_not_set");
            }
        }

        label.setText(textValue);
        // the label is reused, so register the listener only once
        label.removeMouseListener(this);
        label.addMouseListener(this);

        // update background color from the model
        Color color = ((dsAlternativeFuzzyScoreElement)value).getBgColor();

        // The model colour is applied first so that the selection colours set next win over it on
        // a selected cell.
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
     * For weight scores the dialog opens only when a score with a fuzzy number exists, so clicking
     * an unset or defuzzified weight does nothing; ordinary scores always open it.
     */
    public void mouseClicked(MouseEvent e) {
        // form MF with no limit values
        if (initialValue.isWeightScore()) {
            if (initialValue.getScore()==null) {
                return;
            } else {
                // defuzzified?
                if (initialValue.getScore().getFval()==null) {
                    return;
                }
            }
        }

        // The descriptor keys read here must match those written in formCallable.
        Hashtable<String, Object> call = formCallable(initialValue.getValue(), initialValue.getAlternativeIndex());
        String className = (String)call.get("class");
        String[] constrArgsTypes = ((String[])call.get("constructorArgumentsTypes"));
        Object[] constrArgsValues = ((Object[])call.get("constructorArgumentsValues"));

        String methodName = (String)call.get("method");
        String[] methodArgsTypes = ((String[])call.get("methodArgumentsTypes"));
        Object[] methodArgsValues = ((Object[])call.get("methodArgumentsValues"));

        // Each type name is resolved with Class.forName, and getConstructor looks for a public
        // constructor with exactly those parameter classes, so the boxed Integer and Boolean types
        // listed must match the target's declared parameter types.
        try {
            // class
            Class calledClass = Class.forName(className);

            // constructor
            Class[] constrArgsClass = new Class[constrArgsTypes.length];
            for (int i = 0; i < constrArgsTypes.length; i++)
                constrArgsClass[i] = Class.forName(constrArgsTypes[i]);

            Object[] constrArgs = constrArgsValues;

            Constructor calledConstr = calledClass.getConstructor(constrArgsClass);
            Object calledObject = calledConstr.newInstance(constrArgs);

            // method
            if ((methodName != null) && (!methodName.equals(""))) {
                Class[] methodArgsClass = new Class[methodArgsTypes.length];
                for (int i = 0; i < methodArgsTypes.length; i++)
                    methodArgsClass[i] = Class.forName(methodArgsTypes[i]);

                Object[] methodArgs = methodArgsValues;

                Method calledMethod = calledClass.getMethod(methodName, methodArgsClass);
                calledMethod.invoke(calledObject, methodArgs);
            }

            // This sits inside the try, so on any reflection failure the stack trace is printed
            // and the editor stays in place. On success the editor component is removed directly,
            // so the table does not call setValueAt with getCellEditorValue.
            table.removeEditor();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}

    /**
     * Builds the call description that mouseClicked consumes: the dialog class, eight constructor
     * parameter types with matching values, and a no-argument method to call on the new object.
     * The values come from initialValue: the rate, the alternative index autoboxed to Integer, the
     * alternative name and the weight-score flag in seventh place, with null as the first argument
     * and false for the other flags.
     */
    private Hashtable formCallable(CriterionRate rate, int index) {
        Hashtable<String, Object> call = new Hashtable<String, Object>();

        // {dialogForMFWithoutLV} class
        call.put("class", "com.talvalor.dsdss.mcdaview.editor.dialogForMFWithoutLV");

        // constructor
        call.put("constructorArgumentsTypes", new String[] {"com.talvalor.dsdss.mcdaview.editor.BaseDialog", "com.talvalor.dsm.facade.CriterionRate", "java.lang.Integer",
                                                            "java.lang.String", "java.lang.Boolean", "java.lang.Boolean", "java.lang.Boolean", "java.lang.Boolean"});
        call.put("constructorArgumentsValues", new Object[] {null, initialValue.getValue(), initialValue.getAlternativeIndex(),
                                                             initialValue.getAlternativeName(), false, false,
                                                             initialValue.isWeightScore(), false});

        // method
        call.put("method", "startFormUsingReflections");
        // Empty arrays make getMethod look up the no-argument overload, and invoke then passes no
        // arguments.
        call.put("methodArgumentsTypes", new String[] {});
        call.put("methodArgumentsValues", new Object[] {});

        return call;
    }

}
