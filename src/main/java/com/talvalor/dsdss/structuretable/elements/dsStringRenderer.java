/*
 * Renders dsStringElement cells as a label with a leading space, drawing read-only elements
 * disabled. Colours are reset to the table's defaults, then replaced by the element colour when
 * one is set, then by the selection colours for a selected row.
 */
package com.talvalor.dsdss.structuretable.elements;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Class for render table cells, based on text string elements.
 * 
 * @see TableElement
 * @see Criterion
 *
 */
public class dsStringRenderer 
	extends JLabel
	implements TableCellRenderer{

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		
		String labelValue = ((dsStringElement)value).getModifingValue();
		
		// A null value is shown as an empty cell rather than the text "null".
		if (labelValue == null) labelValue = "";
		
		setText(" " + labelValue);
		
		this.setEnabled(((dsStringElement)value).isEditable());
		this.setOpaque(false);
		setBackground(table.getBackground());
		setForeground(table.getForeground());
		
		Color color = ((dsStringElement) value).getBgColor();
		
		if (!(color == null)){
			this.setOpaque(true);
			setBackground(color);
		}
		
		if (isSelected){
			this.setOpaque(true);
			setBackground(table.getSelectionBackground());
		    setForeground(table.getSelectionForeground());
		}

		return this;
	}

}
