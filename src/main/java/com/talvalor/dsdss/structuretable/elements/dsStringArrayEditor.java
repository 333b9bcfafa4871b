/*
 * Combo box cell editor for dsStringArrayElement cells. getTableCellEditorComponent refills the
 * combo with the element's variants and selects the element's current index. itemStateChanged
 * writes each new choice straight to the element and refreshes the cell, so getCellEditorValue
 * only hands back the element it already updated.
 */
package com.talvalor.dsdss.structuretable.elements;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

public class dsStringArrayEditor 
	extends AbstractCellEditor
	implements TableCellEditor, ItemListener{

	private JComboBox cbx = new JComboBox<>();
	private int activeIndex;
	private JTable table;
	private int row;
	private int column;
	private dsStringArrayElement initialValue;
	
	public dsStringArrayEditor(){
		cbx.addItemListener(this);
	}
	
	@Override
	public Object getCellEditorValue() {
		return initialValue;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.table = table;
		this.row = row;
		this.column = column;
		initialValue = (dsStringArrayElement)value;
		activeIndex = initialValue.getModifingValueIndex();
		String[] values = initialValue.getVariants();
		// The listener is detached while the old items are cleared, because initialValue already
		// points at the new element and events from emptying the combo must not reach it.
		cbx.removeItemListener(this);
		cbx.removeAllItems();
		cbx.addItemListener(this);
		for (int i=0; i<values.length; i++){
			cbx.addItem(values[i]);
		}
		cbx.setSelectedIndex(activeIndex);
		return cbx;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Only DESELECTED is handled, so one change of choice gives one write rather than two.
		if (e.getStateChange() == ItemEvent.DESELECTED){
			activeIndex = cbx.getSelectedIndex();
			// The write and the repaint happen only when the chosen index differs from the
			// element's current one.
			if (initialValue.getModifingValueIndex() != activeIndex){
				initialValue.setModifingValueIndex(activeIndex);
				// The event covers just this row and column; the table model must be an
				// AbstractTableModel for the cast below.
				TableModelEvent evt = new TableModelEvent(table.getModel(), row, row, column);
				((AbstractTableModel)table.getModel()).fireTableChanged(evt);
			}
		}
	}

}
