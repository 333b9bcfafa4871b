/*
 * Edits an ArrayElement cell with a combo box and a "..." button placed side by side on a panel.
 * Picking an entry writes the new index into the element and fires a change event for the cell, as
 * ArrayEditor does. The button reads the element's callable table, loads the named class by
 * reflection, builds an instance from the listed constructor arguments after placing the active
 * index among them, and optionally calls the named method on it.
 */
package com.talvalor.dsm.ui.elements;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

public class ExtendedArrayEditor extends AbstractCellEditor implements TableCellEditor,
														ItemListener,
														ActionListener {

	private JPanel panel;
	private JComboBox cbx;
	private JButton btn;
	private int activeIndex;
	private JTable table;
	private int row;
	private int column;
	private Object initialValue;

	public ExtendedArrayEditor() {
		cbx = new JComboBox();
		cbx.addItemListener(this);
		btn = new JButton("...");
		btn.addActionListener(this);
	}

	public Object getCellEditorValue() {
		return initialValue;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
		boolean isSelected, int row, int column) {

			this.table = table;
			this.row = row;
			this.column = column;
			initialValue = value;
			panel = new JPanel();
			Rectangle cellRect = table.getCellRect(row, column, true);

			// The panel uses a null layout with explicit bounds: the combo box takes all but the
			// rightmost 21 pixels and the button fills those. A cell 120 wide gives a combo box 99
			// wide and a button from x 99 to 120.
			panel.setSize(cellRect.width, cellRect.height);
			panel.setLayout(null);
			activeIndex = ((ArrayElement)initialValue).getActiveIndex();
			Object[] values = (Object[])((ArrayElement)initialValue).getValue();
			cbx.removeItemListener(this);
			cbx.removeAllItems();
			// The listener is back before the items are added, but addItem on the emptied box
			// fires only SELECTED for the first entry, which itemStateChanged ignores.
			cbx.addItemListener(this);
			for(int i = 0; i < values.length; i++) {
				cbx.addItem(values[i]);
			}
			cbx.setSelectedIndex(activeIndex);
            panel.add(cbx);
			cbx.setBounds(0, 0, cellRect.width - 21, cellRect.height);
            panel.add(btn);
			btn.setBounds(cellRect.width - 21, 0, 21, cellRect.height);
			cbx.setEnabled(((ArrayElement)initialValue).isEditable());
			btn.setEnabled(((ArrayElement)initialValue).isExtendedEditable());
			return panel;
	}

	public void itemStateChanged(ItemEvent e) {
		// Only DESELECTED is handled, and by then getSelectedIndex already reports the new entry.
		// So the DESELECTED that setSelectedIndex may fire during setup finds the element already
		// at that index and does nothing.
		if(e.getStateChange() == ItemEvent.DESELECTED) {
			activeIndex = cbx.getSelectedIndex();
			ArrayElement element = (ArrayElement)initialValue;
			if(element.getActiveIndex() != activeIndex) {
				element.setActiveIndex(activeIndex);
				TableModelEvent evt = new TableModelEvent(table.getModel(), row, row, column);
				((AbstractTableModel)table.getModel()).fireTableChanged(evt);
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		// The callable must hold the keys read here. Type names go to Class.forName, so they must
		// be full class names such as java.lang.Integer, not primitive names such as int.
		Hashtable call = ((ArrayElement)initialValue).getCallable();
		String className = (String)call.get("class");
		String[] constrArgsTypes = (String[])call.get("constructorArgumentsTypes");
		Object[] constrArgsValues = (Object[])call.get("constructorArgumentsValues");
		System.out.println("constrArgsValues lenght: " + constrArgsValues.length);
		for(int i = 0; i < constrArgsValues.length; i++)
		{
			System.out.println("constrArgsValues :" + i + " " + constrArgsValues[i]);
		}
		// inject the currently selected index into the constructor arguments
		if(constrArgsValues[constrArgsValues.length-3] == "activeIndex")
		{
			// When the marker sits third from the end, the Integer slot decides the layout. If
			// slot 2 is Integer, slot 2 gets the index, and slot 5 becomes true only when the
			// index points at the last entry of the Vector in slot 1: 4 entries with index 3 give
			// true, index 1 gives false. Otherwise slot 1 gets the index and slot 4 becomes false.
			if(constrArgsTypes[2].equalsIgnoreCase("java.lang.Integer"))
			{
				constrArgsValues[2] = activeIndex;
				Vector vec = (Vector)constrArgsValues[1];
				if(vec.size()-1 == activeIndex)
				{
					constrArgsValues[5] = true;
				}
				else
				{
					constrArgsValues[5] = false;
				}
			}
			else if(constrArgsTypes[1].equalsIgnoreCase("java.lang.Integer"))
			{
				constrArgsValues[1] = activeIndex;
				Vector vec = (Vector)constrArgsValues[0];
				constrArgsValues[4] = false;
			}
		}
		String methodName = (String)call.get("method");
		String[] methodArgsTypes = (String[])call.get("methodArgumentsTypes");
		Object[] methodArgsValues = (Object[])call.get("methodArgumentsValues");
			// Any reflection failure, such as a missing class, constructor or method, or an
			// exception thrown inside them, is caught and printed, and the editor stays as it is.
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
