/*
 * Renders a criterion's fuzzy weight as a short text label in one reused JLabel, describing the
 * kind of weight rather than its numbers. The element's weight and fromParent flag go through
 * getInfoString, and then the element background and the selection colors are applied.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.FuzzyNumber;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Класс отображения нечетких весов
 */
public class dsCriterionFuzzyWeightRenderer extends JLabel implements TableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        //Табличное значение не установлено по умолчанию
        String labelValue = " " + LangManager.getString("strtable_elem_random_weight");

        //На всякий случай получаем соответсвующую ячейку
        Rectangle cellRect = table.getCellRect(row, column, true);
        // Sizes the label to the cell rectangle, spacing included.
        setSize(cellRect.width, cellRect.height);

        DSMValue dsmVal = ((dsCriterionFuzzyWeightElement) (value)).getWeight();
        // This overwrites the default text set above, so that default never reaches the screen.
        labelValue = getInfoString(dsmVal, ((dsCriterionFuzzyWeightElement) (value)).isFromParent());
        setText(labelValue);

        Color c = ((dsCriterionFuzzyWeightElement) (value)).getBgColor();
        // The label is shared by all cells, so opacity and colors are reset first. The element
        // color and then the selection colors are applied after that, with the selection applied
        // last.
        setOpaque(false);
        setBackground(table.getBackground());
        setForeground(table.getForeground());
        if (c != null) {
            setOpaque(true);
            setBackground(c);
        }
        if (isSelected) {
            setOpaque(true);
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }

        return this;
    }

    /**
     * Uses the same type-code mapping as the fuzzy weight editor. A weight from the parent shows
     * its membership function type (3 piecewise, 0 singleton, 2 trapezoidal, 1 triangular, else
     * error), a model-level weight the fuzzy-weight text, and a missing value or fuzzy part the
     * not-set text. Unlike in the editor, the leading space is added once on return, so the error
     * text gets it too.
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
                        textValue = LangManager.getString("memb_func_type_piecewise");
                    } else if (type == 0) {
                        textValue = LangManager.getString("memb_func_type_singleton");
                    } else if (type == 2) {
                        textValue = LangManager.getString("memb_func_type_trapezoidal");
                    } else if (type == 1) {
                        textValue = LangManager.getString("memb_func_type_triangular");
                    } else {
                        textValue = LangManager.getString("strtable_elem_error");
                    }
                } else {
                    textValue = LangManager.getString("strtable_elem_fuzzy_weight");
                }
            } else {
                textValue = LangManager.getString("strtable_elem_not_set");
            }
        } else {
            textValue = LangManager.getString("strtable_elem_not_set");
        }
        return " " + textValue;
    }
}
