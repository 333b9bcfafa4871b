/*
 * Renders a DirectDataCell as one label showing its weight formatted by the cell's own
 * DecimalFormat. Any other value type fails the cast with ClassCastException.
 */
package com.talvalor.dsdss.mcdaview.weighting.table;

import java.awt.Component;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DirectNumberRender extends JPanel implements TableCellRenderer {

    private DecimalFormat df;

    public DirectNumberRender() {
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus,
            int row, int column) {

        DirectDataCell cell = (DirectDataCell) value;
        
        df = cell.getFormat();
        // the renderer is reused for every cell, so drop the previous label
        removeAll();
        // The layout is reset on each call so that the single label fills the whole panel.
        setLayout(new GridLayout(0, 1));
        add(new JLabel(df.format(cell.getValue())));
        return this;
    }
}
