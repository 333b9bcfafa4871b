package com.talvalor.dsdss.structuretable.elements;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DominationRenderer extends JLabel implements TableCellRenderer {
    

     /**
      * The value must be a DominationElement with a String value. One label is reused for every
      * cell, so opacity is set again for each cell.
      */
     public Component getTableCellRendererComponent( JTable table, 
           Object value, boolean isSelected, boolean hasFocus, int row, int column ){
        
        String labelValue = (String)( (( DominationElement ) value )).getValue();
        this.setText( " " + labelValue );   
        Color color = (( DominationElement )value).getBgColor();
        if( color != null ){
            this.setOpaque(true);
            this.setBackground( color );
        } else {
            this.setOpaque(false);
        }
        return this;
    }
}
