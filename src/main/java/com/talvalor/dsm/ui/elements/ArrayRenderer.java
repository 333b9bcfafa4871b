/*
 * Paints an ArrayElement cell as a combo box and reuses this one instance. Each call refills it,
 * selects the active index and disables it for elements that are not editable.
 */
package com.talvalor.dsm.ui.elements;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ArrayRenderer extends JComboBox implements TableCellRenderer {

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		Object[] values = (Object[])((ArrayElement)value).getValue();
		removeAllItems();
		for(int i = 0; i < values.length; i++) {
			addItem(values[i]);
		}
		// The active index must lie in -1..size-1, because JComboBox rejects any other index with
		// an IllegalArgumentException.
		setSelectedIndex(((ArrayElement)value).getActiveIndex());
		setEnabled(((ArrayElement)value).isEditable());
		return this;
	}
}
