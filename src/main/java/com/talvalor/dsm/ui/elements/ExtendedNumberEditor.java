/*
 * Edits a NumberElement cell as a text field beside a "..." button. Setup formats the number into
 * the field, and caretUpdate tracks what the user types. getCellEditorValue parses that text back
 * into a new element of the same numeric type and carries over the flags and callable. The button
 * runs the element's callable by reflection and then drops the editor.
 */
package com.talvalor.dsm.ui.elements;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Hashtable;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.TableCellEditor;

public class ExtendedNumberEditor extends AbstractCellEditor implements TableCellEditor,
															ActionListener,
															CaretListener {
    private JPanel panel;
	private JTextField textField;
	private JButton btn;
	private String textValue;
	private String shownText;
	private JTable table;
	private int row;
	private int column;
	private Object initialValue;

	public ExtendedNumberEditor() {
		textField = new JTextField();
		textField.addCaretListener(this);
		btn = new JButton("...");
		btn.addActionListener(this);
	}

	public Object getCellEditorValue() {
		// shownText was saved without the padding, so the trim is what lets an unchanged field
		// match it.
		if (textValue.trim().equals(shownText)) return initialValue;
		Object value = ((NumberElement)initialValue).getValue();
		NumberElement ne = (NumberElement)initialValue;
		boolean editable = ne.isEditable();
		boolean extendedEditable = ne.isExtendedEditable();
		Hashtable call = ne.getCallable();

		// The new element takes the boxed type of the old value, so typing 12.5 into an Integer
		// cell throws and leaves ne as the original element; a Number of any other type also keeps
		// the original.
		try {
			if(value instanceof Integer)
				ne = new NumberElement(new Integer(textValue.trim()));
			else if(value instanceof Long)
				ne = new NumberElement(new Long(textValue.trim()));
			else if(value instanceof Float) {
				// Integer and Long parsing reject the leading space, hence the trim above. Float
				// and Double parsing skip surrounding whitespace, and the comma swap undoes a
				// decimal comma that DecimalFormat writes in locales that use one.
				textValue = textValue.replace(',','.');
				ne = new NumberElement(new Float(textValue));
			}
			else if(value instanceof Double) {
				textValue = textValue.replace(',','.');
				ne = new NumberElement(new Double(textValue));
			}
		}
		catch(NumberFormatException ex) {
			// invalid input keeps the previous value
		}
		// These setters run on whichever element ne ends as: the new one or, after failed parsing,
		// the original.
		ne.setExtended(true);
		ne.setEditable(editable);
		ne.setExtendedEditable(extendedEditable);
		ne.setCallable(call);
		return ne;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
		boolean isSelected, int row, int column) {
			// The pattern has no grouping and at most three fraction digits, and its decimal
			// separator follows the default locale.
			DecimalFormat df = new DecimalFormat( "#.###" );
			this.table = table;
			this.row = row;
			this.column = column;
			initialValue = value;
			panel = new JPanel();
			Rectangle cellRect = table.getCellRect(row, column, true);

			panel.setSize(cellRect.width, cellRect.height);
			panel.setLayout(null);

			Number number = (Number)((NumberElement)value).getValue();
			// Negative infinity is shown as "-", as ExtendedNumberRenderer shows it.
			if (number.doubleValue() == Double.NEGATIVE_INFINITY) textValue = "-";
			else if ((number instanceof Double) || (number instanceof Float)) {
				double doubleValue = number.doubleValue();
				// The value is rounded to two decimals before formatting: 3.14159 gives
				// round(314.159) = 314, times 0.01 about 3.14, shown as "3.14". 2.0 shows as "2"
				// because the pattern drops trailing zeros.
				doubleValue = Math.round(doubleValue*100) * 0.01;
				textValue = df.format(doubleValue);
			}
			else {
				textValue = number.toString();
			}
			// The leading space is display padding only, and it is removed again on commit. Text
			// committed unchanged keeps the element, so the rounding loses nothing.
			shownText = textValue;
			textField.setText(" " + textValue);
            panel.add(textField);
			textField.setBounds(0, 0, cellRect.width - 21, cellRect.height);
            panel.add(btn);
			btn.setBounds(cellRect.width - 21, 0, 21, cellRect.height);
			textField.setEnabled(((NumberElement)value).isEditable());
			btn.setEnabled(((NumberElement)value).isExtendedEditable());
			return panel;
	}

	public void caretUpdate(CaretEvent e) {
		// The text read here still includes the leading space that setup added.
		textValue = textField.getText();
	}

	public void actionPerformed(ActionEvent e) {
		Hashtable call = ((NumberElement)initialValue).getCallable();
		String className = (String)call.get("class");
		String[] constrArgsTypes = (String[])call.get("constructorArgumentsTypes");
		Object[] constrArgsValues = (Object[])call.get("constructorArgumentsValues");
		String methodName = (String)call.get("method");
		String[] methodArgsTypes = (String[])call.get("methodArgumentsTypes");
		Object[] methodArgsValues = (Object[])call.get("methodArgumentsValues");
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
				// This runs only after a successful call. removeEditor closes the editor without
				// committing, so typed text is dropped; an exception leaves the editor open.
				table.removeEditor();
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
	}
}
