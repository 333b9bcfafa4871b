/*
 * Renders a category's numeric score in a table cell as a newly built panel, showing either one
 * large centroid value or a two-row pair of left and right bounds. getTableCellRendererComponent
 * reads the global Model flag to choose the layout. It then disables the panel for non-editable
 * elements and paints the element's background color, applying the selection colors last so they
 * win. Both panel builders turn each DSMValue into text through getNumberString, which reads the
 * Model's accuracy pattern on every call, so a changed pattern shows on the next repaint.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Each call builds new components, so no state from one cell carries into the next; the JLabel
 * this class extends is never itself returned.
 */
public class dsCategoryNumberExtendedRenderer extends JLabel implements TableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        JPanel result = null;
        // The value must be a dsCategoryNumberElement, otherwise the cast throws
        // ClassCastException. Centroid mode shows only score[0], while bounds mode shows score[0]
        // and score[1].
        if (Model.getInstance().isCentroidCats()) {
            result = getCentroidPanel((dsCategoryNumberElement) (value), table, isSelected);
        } else {
            result = getBoundsPanel((dsCategoryNumberElement) (value), table, isSelected);
        }
        // Editability is read from the element on every render, and the flag is set on the outer
        // panel.
        if (!((dsCategoryNumberElement) (value)).isEditable()) {
            result.setEnabled(false);
        }
        Color color = ((dsCategoryNumberElement) (value)).getBgColor();

        if (color != null) {
            result.setOpaque(true);
            result.setBackground(color);
        }

        // This runs after the element color, so a selected row shows the table's selection colors.
        // For bounds panels, getBoundsPanel has already given the inner panels and labels the same
        // colors.
        if (isSelected) {
            result.setOpaque(true);
            result.setBackground(table.getSelectionBackground());
            result.setForeground(table.getSelectionForeground());
        }

        return result;
    }

    /**
     * Builds a single-value panel from score[0]; a null entry becomes NaN, which getNumberString
     * shows as "-". The label fills the BorderLayout center with a 24-point font and a 5-pixel
     * empty border on every side.
     */
    private JPanel getCentroidPanel(dsCategoryNumberElement value, JTable table, boolean selected) {
        //Вытаскиваем правило для отображения точности
        String acc = Model.getInstance().getParamAccuracyPattern();

        //Определяет формат вывода числа
        DecimalFormat df = new DecimalFormat(acc);

        //Строка для значения лэйбла
        String labelValue = "";

        //Значение центроида
        DSMValue dsmVal = value.getScore()[0];

        Number number = null;
        if (dsmVal != null) {
            number = dsmVal.getDval();
        } else {
            number = Double.NaN;
        }

        labelValue = getNumberString(number);

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        javax.swing.JLabel jLabelValue = new javax.swing.JLabel();
        jLabelValue.setText(LangManager.getString("strtable_elem_center") + ": " + labelValue);
        jLabelValue.setBorder(new javax.swing.border.EmptyBorder(5, 5, 5, 5));

        Font valueFont = new Font("SansSerif", Font.PLAIN, 24);
        jLabelValue.setFont(valueFont);
        panel.add(jLabelValue, BorderLayout.CENTER);

        // The foreground has to be set on the label itself, because the panel's foreground does
        // not change the label's text color; the label gets the same background so the two read as
        // one.
        if (selected) {
            panel.setOpaque(true);
            panel.setBackground(table.getSelectionBackground());
            panel.setForeground(table.getSelectionForeground());

            jLabelValue.setOpaque(true);
            jLabelValue.setBackground(table.getSelectionBackground());
            jLabelValue.setForeground(table.getSelectionForeground());
        }

        return panel;

    }

    /**
     * Builds a two-row panel with the left bound from score[0] on top and the right bound from
     * score[1] below. The score array needs at least two entries, otherwise indexing score[1]
     * throws; a null entry shows as "-".
     */
    public JPanel getBoundsPanel(dsCategoryNumberElement value, JTable table, boolean selected) {

        //Вытаскиваем правило для отображения точности
        String acc = Model.getInstance().getParamAccuracyPattern();

        //Определяет формат вывода числа
        DecimalFormat df = new DecimalFormat(acc);

        //Строка для значения лэйбла
        String labelValue = "";

        //Значение границ
        DSMValue[] dsmVals = value.getScore();
        Number leftBound;
        if (dsmVals[0] != null) {
            leftBound = dsmVals[0].getDval();
        } else {
            leftBound = Double.NaN;
        }

        Number rightBound;
        if (dsmVals[1] != null) {
            rightBound = dsmVals[1].getDval();
        } else {
            rightBound = Double.NaN;
        }

        String leftBoundStr = getNumberString(leftBound);
        String rightBoundStr = getNumberString(rightBound);

        JPanel panel = new JPanel();
        // A vertical BoxLayout stacks the two rows. BoxLayout honours maximum sizes, so pinning
        // each row's preferred, maximum and minimum height to 25 pixels keeps the rows from
        // stretching to fill a taller cell, while each width is copied from the row's current
        // size.
        panel.setLayout(new javax.swing.BoxLayout(panel, javax.swing.BoxLayout.Y_AXIS));
        JPanel topPanel = new JPanel();
        panel.add(topPanel);
        topPanel.setSize(topPanel.getWidth(), 25);
        topPanel.setPreferredSize(new java.awt.Dimension((int) topPanel.getPreferredSize().
                getWidth(), 25));
        topPanel.setMaximumSize(new java.awt.Dimension((int) topPanel.getMaximumSize().getWidth(), 25));
        topPanel.setMinimumSize(new java.awt.Dimension((int) topPanel.getMinimumSize().getWidth(), 25));

        JPanel bottomPanel = new JPanel();
        panel.add(bottomPanel);
        bottomPanel.setSize(bottomPanel.getWidth(), 25);
        bottomPanel.setPreferredSize(new java.awt.Dimension((int) bottomPanel.getPreferredSize().
                getWidth(), 25));
        bottomPanel.setMaximumSize(new java.awt.Dimension((int) bottomPanel.getMaximumSize().getWidth(), 25));
        bottomPanel.setMinimumSize(new java.awt.Dimension((int) bottomPanel.getMinimumSize().getWidth(), 25));

        javax.swing.JLabel jLLeftBound = new javax.swing.JLabel();
        jLLeftBound.setText(LangManager.getString("strtable_elem_left") + ": " + leftBoundStr);
        // Zero top and bottom insets keep the 14-point text inside the 25-pixel row.
        jLLeftBound.setBorder(new javax.swing.border.EmptyBorder(0, 5, 0, 5));

        Font valueFont = new Font("SansSerif", Font.PLAIN, 14);
        jLLeftBound.setFont(valueFont);
        topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        topPanel.add(jLLeftBound);

        javax.swing.JLabel jLRightBound = new javax.swing.JLabel();
        jLRightBound.setText(LangManager.getString("strtable_elem_right") + ": " + rightBoundStr);
        jLRightBound.setBorder(new javax.swing.border.EmptyBorder(0, 5, 0, 5));
        valueFont = new Font("SansSerif", Font.PLAIN, 14);
        jLRightBound.setFont(valueFont);
        bottomPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        bottomPanel.add(jLRightBound);

        // The color goes on all five components because the inner panels are opaque by default and
        // would hide the outer panel's color; the labels are made opaque to match.
        Color c = value.getBgColor();
        if (c != null) {
            panel.setOpaque(true);
            panel.setBackground(c);

            topPanel.setOpaque(true);
            topPanel.setBackground(c);

            bottomPanel.setOpaque(true);
            bottomPanel.setBackground(c);

            jLLeftBound.setOpaque(true);
            jLLeftBound.setBackground(c);

            jLRightBound.setOpaque(true);
            jLRightBound.setBackground(c);

        }

        if (selected) {
            panel.setOpaque(true);
            panel.setBackground(table.getSelectionBackground());
            panel.setForeground(table.getSelectionForeground());

            topPanel.setOpaque(true);
            topPanel.setBackground(table.getSelectionBackground());
            topPanel.setForeground(table.getSelectionForeground());

            bottomPanel.setOpaque(true);
            bottomPanel.setBackground(table.getSelectionBackground());
            bottomPanel.setForeground(table.getSelectionForeground());

            jLLeftBound.setOpaque(true);
            jLLeftBound.setBackground(table.getSelectionBackground());
            jLLeftBound.setForeground(table.getSelectionForeground());

            jLRightBound.setOpaque(true);
            jLRightBound.setBackground(table.getSelectionBackground());
            jLRightBound.setForeground(table.getSelectionForeground());
        }
        return panel;
    }

    /**
     * Formats a number with the Model's current DecimalFormat pattern, and null, negative infinity
     * and NaN all yield "-". A DecimalFormat built from a pattern uses the default locale's
     * symbols, so a comma decimal separator is turned into a dot: with pattern "0.00" in such a
     * locale, 3.14159 formats as "3,14" and is returned as "3.14".
     */
    private String getNumberString(Number number) {
        String labelValue = "";
        //Вытаскиваем правило для отображения точности
        String acc = Model.getInstance().getParamAccuracyPattern();

        //Определяет формат вывода числа
        DecimalFormat df = new DecimalFormat(acc);
        if (number != null && number.doubleValue() != Double.NEGATIVE_INFINITY) {
            double val = number.doubleValue();
            if (Double.isNaN(val)) {
                labelValue = "-";
            } else {
                labelValue = df.format(val);
                labelValue = labelValue.replace(",", ".");
            }
        } else {
            labelValue = "-";
        }
        return labelValue;
    }
}
