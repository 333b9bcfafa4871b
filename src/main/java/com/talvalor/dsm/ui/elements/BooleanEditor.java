/*
 * Edits a BooleanElement cell with a check box. The box starts at the element's value, and a click
 * records the new state and stops editing at once. The table then receives a new BooleanElement
 * built from that state, not the element it was given.
 */
package com.talvalor.dsm.ui.elements;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class BooleanEditor extends AbstractCellEditor implements TableCellEditor,
															ActionListener {

	private JCheckBox cbx;
	private boolean selectValue;
	private JTable table;
	private int row;
	private Object initialValue;

	public BooleanEditor() {
		cbx = new JCheckBox();
		cbx.addActionListener(this);
	}

	public Object getCellEditorValue() {
		return new BooleanElement(selectValue);
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
		boolean isSelected, int row, int column) {
			this.table = table;
			this.row = row;
			initialValue = value;
			selectValue = ((Boolean)((BooleanElement)value).getValue()).booleanValue();
			cbx.setSelected(selectValue);
			return cbx;
	}

	public void actionPerformed(ActionEvent e) {
		selectValue = cbx.isSelected();
		stopCellEditing();
	}
}
