/*
 * Renders a category's numeric score as text in one reused label. The value comes from the
 * element's getScoreByType and is formatted with the Model's accuracy pattern, with "-" for a
 * missing, NaN or negative-infinity value.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class dsCategoryNumberRenderer extends JLabel implements TableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        //Вытаскиваем правило для отображения точности
        String acc = Model.getInstance().getParamAccuracyPattern();

        //Определяет формат вывода числа
        DecimalFormat df = new DecimalFormat(acc);

        //Строка для значения лэйбла
        String labelValue = "";

        DSMValue dsmVal = ((dsCategoryNumberElement) (value)).getScoreByType();

        Number number = null;
        if (dsmVal != null) {
            number = dsmVal.getDval();
        } else {
            number = Double.NaN;
        }
        if (number != null && number.doubleValue() != Double.NEGATIVE_INFINITY) {
            double val = number.doubleValue();
            if (Double.isNaN(val)) {
                labelValue = "-";
            } else {
                // A comma produced by a locale whose decimal separator is a comma is replaced by a
                // dot, so "2,5" shows as "2.5".
                labelValue = df.format(val);
                labelValue = labelValue.replace(",", ".");
            }
        } else {
            labelValue = "-";
        }

        // The leading space acts as left padding.
        setText(" " + labelValue);
        setEnabled(((dsCategoryNumberElement) (value)).isEditable());
        Color c = ((dsCategoryNumberElement) (value)).getBgColor();

        // The same label instance is returned for every cell, so opacity and colors are reset
        // first; otherwise one cell's highlight would carry over to the next.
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
}
