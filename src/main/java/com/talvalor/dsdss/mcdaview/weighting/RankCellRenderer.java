package com.talvalor.dsdss.mcdaview.weighting;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Weights rank cell renderer. Draws the rank as the same flat button that RankCellEditor shows;
 * null or 0 (no rank) shows a blank button.
 */
public class RankCellRenderer extends JButton implements TableCellRenderer {

    public RankCellRenderer() {
        setText("");
        setBackground(Color.WHITE);
        setUI(new RankButtonUI());
        setBorder(null);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if((value==null)||(((Byte)value).byteValue()==0)){
            setText("");
        }else{
            setText(((Byte)value).toString());
        }

        if(isSelected){
            setBorder(new LineBorder(new Color(200, 200, 230), 2));
        }else{
            setBorder(null);
        }
        return this;
    }
}
