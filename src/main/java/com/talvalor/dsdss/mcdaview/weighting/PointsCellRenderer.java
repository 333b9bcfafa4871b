package com.talvalor.dsdss.mcdaview.weighting;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the points of a rating cell centred, as PointsCellEditor does. Null and 0 both show as an
 * empty cell.
 */
public class PointsCellRenderer extends JLabel implements TableCellRenderer {

    public PointsCellRenderer() {
        super();
        setHorizontalAlignment(SwingConstants.CENTER);
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value == null || ((Integer) value).intValue() == 0) {
            setText("");
        }
        else {
            setText(((Integer) value).toString());
        }

        // The label is shared by every cell, so both colours are set on each call.
        if (isSelected) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }
        else {
            setBackground(table.getBackground());
            setForeground(table.getForeground());
        }
        return this;
    }
}
