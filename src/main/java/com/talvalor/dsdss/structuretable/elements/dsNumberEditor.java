/*
 * Table cell editor for dsNumberElement cells, using a borderless text field.
 * getTableCellEditorComponent stores the element and its current number and shows the number, with
 * floating values rounded to two places. getCellEditorValue then parses the typed text back into
 * the same numeric type and writes it to the element only when the value changed. The element
 * itself is the editor value and is updated in place, so for each edit the first call must come
 * before the second.
 */
package com.talvalor.dsdss.structuretable.elements;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class dsNumberEditor 
	extends AbstractCellEditor
	implements TableCellEditor, KeyListener{

		private JTextField textField = new JTextField();
		private String textValue;
		/**
		 * The exact text put into the field, used to tell an untouched commit from a real edit.
		 */
		private String shownText;
		private JTable table;
		private int row;
		private dsNumberElement initialValue;
		/**
		 * The value when editing began; its runtime class picks the parser and it is the base for
		 * the change test.
		 */
		private Number number;
		
		
		
		public dsNumberEditor(){
			textField.addKeyListener(this);
		}
		

		@Override
		public Object getCellEditorValue() {

			boolean changed=false;
			textValue = textField.getText();
			// An untouched field keeps the stored value: a double 0.12345 is shown as 0.12, and
			// committing that text unchanged must not overwrite 0.12345. It also covers the "-"
			// shown for NaN.
			if (textValue.equals(shownText)) return initialValue;
			
			try{
				Number n;
				
				// The parser follows the class of the original number, so an Integer cell rejects
				// text such as "1.5".
				if (number instanceof Integer){
					n = new Integer(textValue);
					if (((Integer)n).intValue() != ((Integer)number).intValue()) changed=true;
				}
				
				else if (number instanceof Long){
					n = new Long(textValue);
					if (((Long)n).longValue() != ((Long)number).longValue()) changed=true;					
				}
				else if (number instanceof Float){
					// A typed comma is taken as the decimal point, so "2,5" becomes 2.5.
					textValue=textValue.replace(',', '.');
					n = new Float(textValue);
					if (((Float)n).floatValue() != ((Float)number).floatValue()) changed=true;					
				}
				else if (number instanceof Double){
					textValue=textValue.replace(',', '.');
					n = new Double(textValue);
					if (((Double)n).doubleValue() != ((Double)number).doubleValue()) changed=true;					
				}
				else{
					return initialValue;					
				}
				
				// The element's setter, which may run checks or show dialogs, is only called when
				// the parsed value differs from the old one.
				if (changed)
					initialValue.setModifingValue(n);
				
				return initialValue;
			}
			catch (NumberFormatException ex){
			}
			
			// Reached only when parsing failed; the element keeps its old value.
			return initialValue;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			// The pattern uses the default locale, which may give a comma as decimal separator; it
			// is shown as a point, and getCellEditorValue also turns typed commas into points.
			DecimalFormat df = new DecimalFormat("#.###");
	     
			this.table = table;
			this.row = row;

			initialValue = (dsNumberElement)value;
			number = initialValue.getModifingValue();
			if((number instanceof Double) || (number instanceof Float)){
			 	double doubleValue = number.doubleValue();
			 	// Rounds to two decimals: 2.3456 gives round(234.56) = 235, then 2.35, which
			 	// "#.###" prints as "2.35".
			 	doubleValue = Math.round(doubleValue*100)*0.01;
				if (Double.isNaN(doubleValue)) {
					textValue = "-";
				}	else{
					textValue = df.format(doubleValue);
					textValue = textValue.replace(",",".");
				} 	     			
			}
			else{
				textValue = number.toString();
			}
			textField.setEditable(initialValue.isEditable());
			textField.setText(textValue);	
			shownText = textValue;
			textField.setBorder(null);
			
			
			return textField;
		}

		@Override
		public void keyPressed(KeyEvent e) {
		}

		@Override
		public void keyReleased(KeyEvent e) {
			// getCellEditorValue reads the field again, so these listeners only keep textValue
			// current while typing.
			textValue = textField.getText();
		}

		@Override
		public void keyTyped(KeyEvent e) {
			textValue = textField.getText();
		}
}
