/*
 * Renders a fuzzy-score table cell as a text label. It reads the element's score and shows one of
 * three texts: the localized name of the fuzzy number's membership function type, a fixed
 * fuzzy-score label for weight scores, or a not-set text when there is no score or no fuzzy value.
 * It then colors the label from the element's own background color and the table's selection
 * colors.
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
 * A single renderer instance draws every cell, so opacity and colors are reset at the start of
 * each call's coloring.
 */
public class dsAlternativeFuzzyScoreRenderer extends JLabel implements TableCellRenderer {
    /**
     * The value must be a dsAlternativeFuzzyScoreElement, or the casts below throw
     * ClassCastException; the label is sized to the full cell rectangle, including intercell
     * spacing.
     */
    public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The default text covers every path that finds no fuzzy number; only the not-set texts
        // carry a leading space.
        String labelValue = " "+LangManager.getString("strtable_elem_not_set");
        Rectangle cellRect = table.getCellRect(row,column,true);
        setSize(cellRect.width,cellRect.height);
        
        DSMValue dsmVal = ((dsAlternativeFuzzyScoreElement)value).getScore();
        if (dsmVal==null) {
            labelValue = " "+LangManager.getString("strtable_elem_not_set");
        } else {
            FuzzyNumber number = dsmVal.getFval();
            if (number!=null) {
                // Weight scores skip the type lookup and always show the same label, whatever
                // their membership function type.
                if (!((dsAlternativeFuzzyScoreElement)value).isWeightScore()) {
                    // membership function type: 0 singleton, 1 triangular, 2 trapezoidal, 3 piecewise linear
                    int type = number.getType();
                    if (type == 3) {
                        labelValue = LangManager.getString("memb_func_type_piecewise");
                    } else if (type == 0) {
                        labelValue = LangManager.getString("memb_func_type_singleton");
                    } else if (type == 2) {
                        labelValue = LangManager.getString("memb_func_type_trapezoidal");
                    } else if (type == 1) {
                        labelValue = LangManager.getString("memb_func_type_triangular");
                    } else {
                        // Any type code outside 0 to 3 shows the error text rather than a function
                        // name.
                        labelValue = LangManager.getString("strtable_elem_error");
                    }
                } else {
                    labelValue = LangManager.getString("strtable_elem_fuzzy_score");
                }
            } else {
                labelValue = " "+LangManager.getString("strtable_elem_not_set");
            }
        }
        setText(labelValue);
        Color color = ((dsAlternativeFuzzyScoreElement)value).getBgColor();
        setOpaque(false);
        setBackground(table.getBackground());
        setForeground(table.getForeground());
        // An element color overrides the table background, and the selection block comes after it,
        // so a selected cell always shows selection colors.
        if (color!=null) {
            setOpaque(true);
            setBackground(color);
        }
        if (isSelected) {
            setOpaque(true);
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }
        return this;
    }
}
