/*
 * Text field cell editor for dsStringElement cells. getTableCellEditorComponent loads the
 * element's current text into a borderless field. getCellEditorValue writes the field text back
 * only when it differs from the element's value, and returns the element itself.
 */
package com.talvalor.dsdss.structuretable.elements;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Sets string value in table cell
 * 
 * @see TableElement
 * @see Criterion
 */
public class dsStringEditor 
	extends AbstractCellEditor
	implements TableCellEditor, KeyListener{

		private JTextField textField = new JTextField();
		private String textValue;
		private JTable table;
		private int row;
		
		private dsStringElement initialValue;
		
		public dsStringEditor(){
			textField.addKeyListener(this);
		}
		
		@Override
		public Object getCellEditorValue() {
			textValue = textField.getText();
			// A null current value never equals the text, so on commit it is always replaced.
			if ((textValue != null) && !(textValue.equals(initialValue.getModifingValue()))){
				initialValue.setModifingValue(textValue);
			}
			
			return initialValue;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			this.table = table;
			this.row = row;
			initialValue = (dsStringElement)value;
			textValue = initialValue.getModifingValue();
			textField.setText(textValue);	
			textField.setBorder(null);
			
			return textField;
		}

		@Override
		public void keyPressed(KeyEvent e) {

		}

		@Override
		public void keyReleased(KeyEvent e) {
			// getCellEditorValue reads the field again; these listeners only keep textValue
			// current while typing.
			textValue = textField.getText();
		}

		@Override
		public void keyTyped(KeyEvent e) {
			textValue = textField.getText();
		}
}
