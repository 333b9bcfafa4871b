/*
 * Edits a StringElement cell as a text field beside a "..." button. caretUpdate copies the field's
 * text on every caret move. getCellEditorValue writes that text into the same element and returns
 * it, so the table receives the changed original, not a copy. The button builds an object by
 * reflection from the element's callable table and optionally calls a method on it, and the editor
 * stays open afterward.
 */
package com.talvalor.dsm.ui.elements;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.TableCellEditor;

public class ExtendedStringEditor extends AbstractCellEditor implements TableCellEditor,
															ActionListener,
															CaretListener {
    private JPanel panel;
	private JTextField textField;
	private JButton btn;
	private String textValue;
	private JTable table;
	private int row;
	private Object initialValue;

	public ExtendedStringEditor() {
		textField = new JTextField();
		textField.addCaretListener(this);
		btn = new JButton("...");
		btn.addActionListener(this);
	}

	public Object getCellEditorValue() {
		((StringElement)initialValue).setValue(textValue);
		return initialValue;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
		boolean isSelected, int row, int column) {
			this.table = table;
			this.row = row;
			initialValue = value;
			panel = new JPanel();
			Rectangle cellRect = table.getCellRect(row, column, true);

			panel.setSize(cellRect.width, cellRect.height);
			panel.setLayout(null);
			// textValue starts as the stored string, so committing without moving the caret writes
			// the same text back.
			textValue = (String)((StringElement)initialValue).getValue();
			textField.setText(textValue);
            panel.add(textField);
			textField.setBounds(0, 0, cellRect.width - 21, cellRect.height);
            panel.add(btn);
			btn.setBounds(cellRect.width - 21, 0, 21, cellRect.height);
			textField.setEnabled(((StringElement)value).isEditable());
			btn.setEnabled(((StringElement)value).isExtendedEditable());
			return panel;
	}

	public void caretUpdate(CaretEvent e) {
		textValue = textField.getText();
	}

	public void actionPerformed(ActionEvent e) {
		// The callable must hold these keys. Constructor and method type names are resolved with
		// Class.forName, so each must be a full class name, and the values must match those types
		// by position.
		Hashtable call = ((StringElement)initialValue).getCallable();
		String className = (String)call.get("class");
		String[] constrArgsTypes = (String[])call.get("constructorArgumentsTypes");
		Object[] constrArgsValues = (Object[])call.get("constructorArgumentsValues");
		String methodName = (String)call.get("method");
		String[] methodArgsTypes = (String[])call.get("methodArgumentsTypes");
		Object[] methodArgsValues = (Object[])call.get("methodArgumentsValues");
			// Failures in loading, constructing or invoking are printed and otherwise ignored.
			try {
				Class calledClass = Class.forName(className);
				Class[] constrArgsClass = new Class[constrArgsTypes.length];
				for(int i = 0; i < constrArgsTypes.length; i++) {
					constrArgsClass[i] = Class.forName(constrArgsTypes[i]);
				}
				Object[] constrArgs = constrArgsValues;
				Constructor calledConstr = calledClass.getConstructor(constrArgsClass);
				Object calledObject = calledConstr.newInstance(constrArgs);
				if(!(methodName == null) && !methodName.equals("")) {
					Class[] methodArgsClass = new Class[methodArgsTypes.length];
					for(int i = 0; i < methodArgsTypes.length; i++) {
						methodArgsClass[i] = Class.forName(methodArgsTypes[i]);
					}
					Object[] methodArgs = methodArgsValues;
					Method calledMethod = calledClass.getMethod(methodName, methodArgsClass);

					calledMethod.invoke(calledObject, methodArgs);
				}
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
	}
}
