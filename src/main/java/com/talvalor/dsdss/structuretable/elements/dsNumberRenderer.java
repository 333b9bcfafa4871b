/*
 * Renders dsNumberElement cells as a label showing the number, with floating values rounded to two
 * decimals and written with a point. Read-only elements are drawn disabled. Colours are set in
 * layers: the table default first, then the element colour when set, then the selection colours.
 */
package com.talvalor.dsdss.structuretable.elements;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class dsNumberRenderer 
	extends JLabel
	implements TableCellRenderer{

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		
		 DecimalFormat df = new DecimalFormat("#.###");
				 	  	
		Number number = ((dsNumberElement)value).getModifingValue();
		String labelValue="";

		if((number instanceof Double) || (number instanceof Float)){
			// Negative infinity and NaN both show as "-".
			if(number.doubleValue()!=Double.NEGATIVE_INFINITY){
			 	double doubleValue = number.doubleValue();
			 	// Same rounding as dsNumberEditor, so 2.3456 is shown as 2.35 and the editor opens
			 	// with the text the cell shows.
			 	doubleValue = Math.round(doubleValue*100)*0.01;
				if (Double.isNaN(doubleValue)) {
					labelValue = "-";
				}	else{
					labelValue = df.format(doubleValue);
					// The default locale may give a comma as separator; it is turned into a point.
					labelValue = labelValue.replace(",",".");
				}
			}
			else{
				labelValue = "-";
			}
		}else{
			labelValue = number.toString();
		}
		
		setText(" " + labelValue);
		
		this.setEnabled(((dsNumberElement)value).isEditable());
		
		this.setOpaque(false);
		setBackground(table.getBackground());
		setForeground(table.getForeground());
		Color color = ((dsNumberElement) value).getBgColor();
		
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
