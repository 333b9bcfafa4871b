/*
 * Paints a Double-valued DataTableCell as a padded label, formatted with the cell's own
 * DecimalFormat. The background is green when the cell's selection flag is set and white
 * otherwise, so highlighting follows the cell flag rather than the table's isSelected argument.
 */
package com.talvalor.dsdss.mcdaview.pmaa.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MAACellDataRender extends JPanel implements TableCellRenderer {
    private boolean isSel = false;
    public MAACellDataRender() {
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        this.setLayout(new BorderLayout());
        DecimalFormat dcm = ((DataTableCell)value).getFormat();
        // The cast requires a Double; String title cells go to MAACellHeaderRender instead.
        Double val = (Double)((DataTableCell)value).getValue();
        JLabel jLabel = new JLabel("  "+dcm.format(val).toString());
        jLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        // The flag is set by the table's selection handling, so whole rows are coloured together.
        if(((DataTableCell)value).isSelected()){
            this.setBackground(new Color(189,255,148));
        }else{
            this.setBackground(new Color(255,255,255));
        }
        this.setAlignmentY(JLabel.CENTER_ALIGNMENT);
        this.add(jLabel,BorderLayout.CENTER);
        return this;
    }
    public void setSelection(boolean isSelected){
        this.isSel = isSelected;
    }
}
