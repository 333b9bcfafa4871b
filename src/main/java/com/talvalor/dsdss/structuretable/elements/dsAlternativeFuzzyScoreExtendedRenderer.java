/*
 * Draws a fuzzy-score cell as a panel with the score's crisp value in large type on the left and
 * its membership-function kind on the right. getTableCellRendererComponent casts the cell value to
 * dsAlternativeFuzzyScoreElement and builds the panel with getFuzzyPanel for fuzzy rates. It then
 * disables the panel for non-editable elements and applies the model and selection colours. A new
 * panel is built and returned on every call in place of this label.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.FuzzyNumber;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.DecimalFormat;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class dsAlternativeFuzzyScoreExtendedRenderer extends JLabel implements TableCellRenderer {
    public dsAlternativeFuzzyScoreExtendedRenderer() {
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        CriterionRate rate = ((dsAlternativeFuzzyScoreElement)value).getValue();
        int index = ((dsAlternativeFuzzyScoreElement)value).getAlternativeIndex();
        JPanel result = new JPanel();
        int rateType = rate.getRateType();
        // Non-fuzzy rates render as an empty panel.
        if (Helper.isFuzzy(rate)) {
            result = getFuzzyPanel(((dsAlternativeFuzzyScoreElement)value), table, isSelected);
        }

        // setEnabled affects only the outer panel, not its labels.
        if (!((dsAlternativeFuzzyScoreElement)value).isEditable()) {
            result.setEnabled(false);
        }

        // update background color from the model
        Color color = ((dsAlternativeFuzzyScoreElement)value).getBgColor();

        if (color != null) {
            result.setOpaque(true);
            result.setBackground(color);
        }

        // The selection colours come after the model colour, so a selected cell shows the
        // selection background.
        if (isSelected) {
            result.setOpaque(true);
            result.setBackground(table.getSelectionBackground());
            result.setForeground(table.getSelectionForeground());
        }

        return result;
    }

    /**
     * Reads the score once through getScore, so a weight element's value is derived from its pare
     * each time the cell is drawn. The left label holds the crisp value, or "-" when the score is
     * null or has no crisp value. The right label holds the type name, or the not-set text when
     * there is no fuzzy number.
     */
    private JPanel getFuzzyPanel(dsAlternativeFuzzyScoreElement value, JTable table, boolean selected) {
        String acc = Model.getInstance().getParamAccuracyPattern();
        DecimalFormat df = new DecimalFormat(acc);

        CriterionRate rate = value.getValue();
        int index = value.getAlternativeIndex();

        DSMValue dsmVal = value.getScore();
        FuzzyNumber number;
        Double dValue = null;
        if (dsmVal != null) {
            number = dsmVal.getFval();
            dValue = dsmVal.getDval();
        } else {
            number = null;
        }

        int type;
        String mainStr = "-";
        String typeStr;

        if(number == null) {
            typeStr = " " + LangManager.getString("strtable_elem_not_set");
        } else {
            // Type codes 0 to 3 each map to one language key; any other code shows the error text.
            type = number.getType();
            if(type == 3){
                typeStr=" " + LangManager.getString("memb_func_type_piecewise");
            } else if (type==0){
                typeStr=" " + LangManager.getString("memb_func_type_singleton");
            } else if (type==2){
                typeStr=" " + LangManager.getString("memb_func_type_trapezoidal");
            } else if (type==1){
                typeStr=" "+ LangManager.getString("memb_func_type_triangular");
            } else {
                typeStr=" " + LangManager.getString("strtable_elem_error");
            }
        }

        // Commas in the formatted value are turned into dots: with pattern "0.###" and the value
        // 1.25 in a comma locale, "1,25" becomes "1.25".
        if (dValue != null) {
            mainStr = df.format(dValue);
            mainStr = mainStr.replace(",", ".");
        }

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        JPanel leftPanel = new JPanel();
        panel.add(leftPanel, BorderLayout.WEST);

        JPanel rightPanel = new JPanel();
        panel.add(rightPanel, BorderLayout.EAST);

        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
        // add main text
        JLabel jLabelMain = new JLabel();
        jLabelMain.setText(mainStr);
        jLabelMain.setBorder(new EmptyBorder(5,5,5,5));
        Font valueFont = new Font("SansSerif",Font.PLAIN,24);
        jLabelMain.setFont(valueFont);
        leftPanel.add(jLabelMain);

        rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
        // add type text
        JLabel jLabelType = new JLabel();
        jLabelType.setText(typeStr);
        jLabelType.setBorder(new EmptyBorder(0,5,0,5));
        Font funcFont = new Font("SansSerif",Font.PLAIN,12);
        jLabelType.setFont(funcFont);
        rightPanel.add(jLabelType);

        // update background color from the model
        Color c = value.getBgColor();

        // Each nested panel and label is made opaque and coloured, so the model colour shows
        // across the whole cell and not only in the gaps around them.
        if (c != null) {
            panel.setOpaque(true);
            panel.setBackground(c);
            leftPanel.setOpaque(true);
            leftPanel.setBackground(c);
            rightPanel.setOpaque(true);
            rightPanel.setBackground(c);
            jLabelMain.setOpaque(true);
            jLabelMain.setBackground(c);
            jLabelType.setOpaque(true);
            jLabelType.setBackground(c);
        }

        // Only when the cell is selected do all five components switch to the table's selection
        // colours, overriding the model colour.
        if (selected) {
            panel.setOpaque(true);
            panel.setBackground(table.getSelectionBackground());
            panel.setForeground(table.getSelectionForeground());
            leftPanel.setOpaque(true);
            leftPanel.setBackground(table.getSelectionBackground());
            leftPanel.setForeground(table.getSelectionForeground());
            rightPanel.setOpaque(true);
            rightPanel.setBackground(table.getSelectionBackground());
            rightPanel.setForeground(table.getSelectionForeground());
            jLabelMain.setOpaque(true);
            jLabelMain.setBackground(table.getSelectionBackground());
            jLabelMain.setForeground(table.getSelectionForeground());
            jLabelType.setOpaque(true);
            jLabelType.setBackground(table.getSelectionBackground());
            jLabelType.setForeground(table.getSelectionForeground());
        }

        return panel;
    }
}
