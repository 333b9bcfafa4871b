package com.talvalor.dsdss.structuretable.elements;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ScaleRenderer extends JLabel implements TableCellRenderer {

     /**
      * The value must be a ScaleElement. One label serves every cell, so its enabled state,
      * opacity and colours are set afresh for each cell.
      */
     public Component getTableCellRendererComponent( JTable table, 
           Object value, boolean isSelected, boolean hasFocus, int row, int column ){
        String labelValue = (( ScaleElement ) value).getLabelString();
        this.setText( " " + labelValue );
	this.setEnabled( (( ScaleElement ) value).isEditable() );
        this.setOpaque( false );
        this.setForeground( table.getForeground() );
        Color color = (( ScaleElement )value).getBgColor();
        if( color != null ){
            this.setOpaque(true);
            this.setBackground( color );
        }
	if( isSelected ){
	    this.setOpaque( true );
	    this.setBackground( table.getSelectionBackground() );
	    this.setForeground( table.getSelectionForeground() );
	}
	return this;
    }
}
