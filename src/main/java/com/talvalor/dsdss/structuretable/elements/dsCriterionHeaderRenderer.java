/*
 * Renders a criterion header cell as this one reused panel, holding a new label with the
 * criterion's name. The panel is gray when selected and uses the look-and-feel panel background
 * otherwise.
 */
package com.talvalor.dsdss.structuretable.elements;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class dsCriterionHeaderRenderer extends JPanel implements TableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        String LabelValue;
        LabelValue = ((dsCriterionHeaderElement) (value)).getValue().getName();
        JLabel label = new JLabel();
        label.setText(LabelValue);
        label.setAlignmentY(0.5f);


        if (isSelected == true) {
            this.setOpaque(true);
            this.setBackground(Color.GRAY);
        } else {
            this.setBackground(UIManager.getColor("Panel.background"));
        }
        // A new centered FlowLayout with 1-pixel gaps is set on every call, before the label is
        // added.
        this.setLayout(new FlowLayout(FlowLayout.CENTER, 1, 1));
        // the renderer is reused, drop the label of the previous cell
        this.removeAll();
        this.add(label, BorderLayout.CENTER);

        return this;
    }
}
