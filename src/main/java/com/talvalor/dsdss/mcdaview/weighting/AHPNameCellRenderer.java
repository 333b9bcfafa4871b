package com.talvalor.dsdss.mcdaview.weighting;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the name column (column 0) of the comparison matrix as a row header, with the colours,
 * font and cell border of the table header. The name of the selected row is drawn in bold.
 */
public class AHPNameCellRenderer extends JLabel implements TableCellRenderer {

    public AHPNameCellRenderer() {
        setText("");
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        setText((value == null) ? "" : " " + value.toString());

        JTableHeader header = table.getTableHeader();
        if (header != null) {
            setBackground(header.getBackground());
            setForeground(header.getForeground());
            setFont(header.getFont());
        } else {
            setBackground(UIManager.getColor("TableHeader.background"));
            setForeground(UIManager.getColor("TableHeader.foreground"));
            setFont(table.getFont());
        }
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));

        if (isSelected) {
            setFont(getFont().deriveFont(Font.BOLD));
        }
        return this;
    }
}
