/*
 * Edits a criterion's fuzzy weight in a table cell by showing a one-line label that describes the
 * weight. A mouse click opens an editor dialog that is located and started through reflection.
 * getTableCellEditorComponent records the element and table, fills the shared label and registers
 * this class as its mouse listener. mouseClicked then calls actionPerformed, which builds the call
 * description in formCallable and runs it. The dialog receives the element's CriterionRate, and
 * getCellEditorValue hands back the same element object.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.FuzzyNumber;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Редактор нечеткого веса
 */
public class dsCriterionFuzzyWeightExtendedEditor extends AbstractCellEditor implements TableCellEditor, MouseListener {

    /**
     * One label serves every edit and is refilled on each call.
     */
    private JLabel label = new JLabel();
    //Инвариант создания редактора -- пустое значение
    private String textValue = LangManager.getString("strtable_elem_strange");
    private JTable table;
    //Поле хранения исходного значения, которое поступило на редактирование
    private dsCriterionFuzzyWeightElement initialValue;

    /**
     * Returns the element object itself, not a value built from the label text.
     */
    @Override
    public Object getCellEditorValue() {
        return initialValue;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        this.table = table;
        initialValue = ((dsCriterionFuzzyWeightElement) value);

        CriterionRate rate = initialValue.getValue();
        // When Helper.isFuzzy reports the rate as not fuzzy, the label shows the error text and no
        // weight is read.
        if (!Helper.isFuzzy(rate)) {
            textValue = LangManager.getString("strtable_elem_error");
        } else {
            DSMValue dsmVal = initialValue.getWeight();

            textValue = getInfoString(dsmVal, initialValue.isFromParent());
        }

        label.setText(textValue);
        // the label is reused, so register the listener only once
        label.removeMouseListener(this);
        label.addMouseListener(this);

        Color c = ((dsCriterionFuzzyWeightElement) (value)).getBgColor();

        if (c != null) {
            label.setOpaque(true);
            label.setBackground(c);
        }
        if (isSelected) {
            label.setOpaque(true);
            label.setBackground(table.getSelectionBackground());
            label.setForeground(table.getSelectionForeground());
        }

        return label;
    }

    /**
     * A missing value or missing fuzzy part gives the not-set text. A weight taken from the parent
     * shows its membership function type by code: 3 piecewise, 0 singleton, 2 trapezoidal, 1
     * triangular, and any other code the error text. A model-level weight shows the generic
     * fuzzy-weight text. Every text except the error text gets a leading space.
     */
    private String getInfoString(DSMValue dsmVal, boolean isFromParent) {
        String textValue = LangManager.getString("strtable_elem_error");
        FuzzyNumber number;
        if (dsmVal != null) {
            number = (FuzzyNumber) (dsmVal.getFval());
            if (number != null) {
                if (isFromParent) {
                    int type = number.getType();
                    if (type == 3) {
                        textValue = " " + LangManager.getString("memb_func_type_piecewise");
                    } else if (type == 0) {
                        textValue = " " + LangManager.getString("memb_func_type_singleton");
                    } else if (type == 2) {
                        textValue = " " + LangManager.getString("memb_func_type_trapezoidal");
                    } else if (type == 1) {
                        textValue = " " + LangManager.getString("memb_func_type_triangular");
                    } else {
                        textValue = LangManager.getString("strtable_elem_error");
                    }
                } else {
                    textValue = " " + LangManager.getString("strtable_elem_fuzzy_weight");
                }
            } else {
                textValue = " " + LangManager.getString("strtable_elem_not_set");
            }
        } else {
            textValue = " " + LangManager.getString("strtable_elem_not_set");
        }
        return textValue;
    }

    /**
     * Acts on the element last passed to getTableCellEditorComponent, so that call must have set
     * initialValue first. A model-level weight with no value or no fuzzy part is skipped, while a
     * weight from the parent opens the dialog even when unset.
     */
    public void actionPerformed() {

        if ((initialValue.getWeight() == null || initialValue.getWeight().getFval() == null)
                && !initialValue.isFromParent()) {
            return;
        }

        Hashtable call = formCallable();

        String className = (String) (call.get("class"));
        String[] constrArgsTypes = (String[]) (call.get("constructorArgumentsTypes"));
        Object[] constrArgsValues = (Object[]) (call.get("constructorArgumentsValues"));
        String methodName = (String) (call.get("method"));
        String[] methodArgsTypes = (String[]) (call.get("methodArgumentsTypes"));
        Object[] methodArgsValues = (Object[]) (call.get("methodArgumentsValues"));

        try {

            // Each type name is resolved with Class.forName, and getConstructor needs a public
            // constructor with exactly those parameter types. The boxed values from formCallable,
            // such as the Integer made from the criterion index, must match them.
            Class calledClass = Class.forName(className);

            Class[] constrArgsClass = new Class[constrArgsTypes.length];
            for (int i = 0; i < constrArgsTypes.length; i++) {
                constrArgsClass[i] = Class.forName(constrArgsTypes[i]);
            }

            Object[] constrArgs = constrArgsValues;
            Constructor calledConstr = calledClass.getConstructor(constrArgsClass);
            Object calledObject = calledConstr.newInstance(constrArgs);

            // The method is looked up and invoked only when a non-empty name is given; with the
            // empty argument lists from formCallable it must be a public no-argument method.
            if ((methodName != null) && (!methodName.equals(""))) {

                Class[] methodArgsClass = new Class[methodArgsTypes.length];
                for (int i = 0; i < methodArgsTypes.length; i++) {
                    methodArgsClass[i] = Class.forName(methodArgsTypes[i]);
                }

                Object[] methodArgs = methodArgsValues;
                Method calledMethod = calledClass.getMethod(methodName, methodArgsClass);
                calledMethod.invoke(calledObject, methodArgs);
            }

        } catch (Exception ex) {
            // Any lookup, construction or invocation failure is only printed, and the click has no
            // further effect here.
            ex.printStackTrace();
        }
    }

    /**
     * Describes the dialog call as keyed entries that actionPerformed reads back. The constructor
     * gets null for the BaseDialog argument, then the rate, criterion index and name, then the
     * negated fromParent and score flags and two false flags. For an element taken from the parent
     * with score set, the four booleans are false, false, false, false.
     */
    private Hashtable formCallable() {
        Hashtable call = new Hashtable();

        call.put("class", "com.talvalor.dsdss.mcdaview.editor.dialogForMFWithoutLV");
        call.put("constructorArgumentsTypes", new String[]{"com.talvalor.dsdss.mcdaview.editor.BaseDialog", "com.talvalor.dsm.facade.CriterionRate", "java.lang.Integer", "java.lang.String", "java.lang.Boolean", "java.lang.Boolean", "java.lang.Boolean", "java.lang.Boolean"});
        call.put("constructorArgumentsValues", new Object[]{null, initialValue.getValue(), initialValue.getCriterionIndex(), initialValue.getName(), !initialValue.isFromParent(), !initialValue.isScore(), false, false});
        call.put("method", "startFormUsingReflections");
        call.put("methodArgumentsTypes", new String[]{});
        call.put("methodArgumentsValues", new Object[]{});

        return call;
    }

    /**
     * Only a click starts editing; the other mouse events do nothing.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        actionPerformed();
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }
}
