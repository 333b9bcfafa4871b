/*
 * Paints comparison cells as flat buttons, turning the 0–16 code into 1/9..9 text, shading the
 * diagonal cell and outlining the selected off-diagonal cell.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

public class AHPCellRenderer extends JButton implements TableCellRenderer {

    public AHPCellRenderer() {
        setText("");
        setUI(new RankButtonUI());
        setBorder(null);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        if (value == null) {
            setText("");
            return this;
        }

        int val = (Integer) value;

        if (val == 333) {
            setText("");
        } else if (val == 555) {
            setText("-");
        } else if (val >= 0 && val < 8) {
            setText("1/" + (9 - val));
        } else if (val >= 8 && val < 17) {
            setText("" + (val - 7));
        }

        // Column 0 holds names, so the diagonal cell of row r sits in column r + 1; it gets a
        // tinted background and never a selection border.
        if ((row + 1) == (column)) {
            setBackground(new Color(245, 245, 255));
        } else {
            setBackground(Color.WHITE);
        }

        if (isSelected && row != (column - 1)) {
            setBorder(new LineBorder(new Color(200, 200, 230), 2));
        } else {
            setBorder(null);
        }
        return this;
    }
}
