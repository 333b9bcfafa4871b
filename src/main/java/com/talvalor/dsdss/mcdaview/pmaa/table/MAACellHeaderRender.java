/*
 * Paints any DataTableCell value through its toString as a padded label, on light green when the
 * cell's selection flag is set and grey otherwise. The owning tables route String title cells
 * here.
 */
package com.talvalor.dsdss.mcdaview.pmaa.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MAACellHeaderRender extends JPanel implements TableCellRenderer {
    private boolean isSel = false;
    public MAACellHeaderRender() {
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        this.setLayout(new BorderLayout());
        // Only toString is used, so a null value inside the cell would throw here.
        String val = ((DataTableCell)value).getValue().toString();
        JLabel jLabel = new JLabel("  "+val);
        jLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        if(((DataTableCell)value).isSelected()){
            this.setBackground(new Color(138,245,144));
        }else{
            this.setBackground(new Color(212,208,200));
        }
        this.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        this.setAlignmentY(JLabel.CENTER_ALIGNMENT);
        this.add(jLabel,BorderLayout.CENTER);
        return this;
    }
    public void setSelection(boolean isSelected){
        this.isSel = isSelected;
    }
}
