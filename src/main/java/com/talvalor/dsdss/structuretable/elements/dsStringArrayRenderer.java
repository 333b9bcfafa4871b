package com.talvalor.dsdss.structuretable.elements;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Class for render table cells, based on single choice elements: the label shows the chosen
 * variant of the element.
 * 
 * @see dsStringArrayElement
 * @see dsStringArrayEditor
 *
 */
public class dsStringArrayRenderer 
	extends JLabel
	implements TableCellRenderer{

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		
		dsStringArrayElement element = (dsStringArrayElement)value;
		
		// An index outside the variants (-1 when nothing is chosen) renders as an empty cell.
		String labelValue = "";
		String[] variants = element.getVariants();
		int index = element.getModifingValueIndex();
		
		if (variants != null && index >= 0 && index < variants.length && variants[index] != null)
			labelValue = variants[index];
		
		setText(" " + labelValue);
		
		this.setOpaque(false);
		setBackground(table.getBackground());
		setForeground(table.getForeground());
		
		// Read-only elements are drawn disabled. The selection colours are applied last, so they
		// override the element colour.
		this.setEnabled(element.isEditable());
		
		Color color = element.getBgColor();
		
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
