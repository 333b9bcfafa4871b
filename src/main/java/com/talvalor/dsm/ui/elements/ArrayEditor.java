/*
 * Edits a table cell holding an ArrayElement through a drop-down of its values and writes the
 * chosen index straight back into that element. The table first calls getTableCellEditorComponent,
 * which records the cell and refills the shared combo box. itemStateChanged then updates the
 * element and tells the table model that the cell changed. getCellEditorValue hands back that same
 * element object.
 */
package com.talvalor.dsm.ui.elements;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

public class ArrayEditor extends AbstractCellEditor implements TableCellEditor, ItemListener {

	private JComboBox cbx;
	private int activeIndex;
	private JTable table;
	private int row;
	private int column;
	private Object initialValue;

	public ArrayEditor() {
		cbx = new JComboBox();
		cbx.addItemListener(this);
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
			activeIndex = ((ArrayElement)initialValue).getActiveIndex();
			Object[] values = (Object[])((ArrayElement)initialValue).getValue();
			// The listener is detached while the items are replaced, so the events that
			// removeAllItems and addItem fire cannot write a stale index, such as -1, into the
			// element.
			cbx.removeItemListener(this);
			cbx.removeAllItems();
			for(int i = 0; i < values.length; i++) {
				cbx.addItem(values[i]);
			}
			cbx.addItemListener(this);
			cbx.setSelectedIndex(activeIndex);
			return cbx;
	}

	public void itemStateChanged(ItemEvent e) {
		if(e.getStateChange() == ItemEvent.DESELECTED) {
			activeIndex = cbx.getSelectedIndex();
			ArrayElement element = (ArrayElement)initialValue;
			// The model event fires only when the index really changed, and the table model must
			// be an AbstractTableModel for the cast below.
			if(element.getActiveIndex() != activeIndex) {
				element.setActiveIndex(activeIndex);
				TableModelEvent evt = new TableModelEvent(table.getModel(), row, row, column);
				((AbstractTableModel)table.getModel()).fireTableChanged(evt);
			}
		}
	}
}
