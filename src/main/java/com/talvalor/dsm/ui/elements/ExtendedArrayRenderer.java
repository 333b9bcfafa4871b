/*
 * Paints an ArrayElement cell with the same combo-and-button layout the extended array editor
 * uses, so the cell looks alike before and during editing. The panel is only painted; the working
 * button is the editor's. Each call builds a fresh combo box and button, selects the active index,
 * and enables each part from the element's editable and extended-editable flags.
 */
package com.talvalor.dsm.ui.elements;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ExtendedArrayRenderer extends JPanel implements TableCellRenderer {

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		Rectangle cellRect = table.getCellRect(row, column, true);

		setSize(cellRect.width, cellRect.height);
		setLayout(null);
		JComboBox cbx = new JComboBox();
		Object[] values = (Object[])((ArrayElement)value).getValue();
		for(int i = 0; i < values.length; i++) {
			cbx.addItem(values[i]);
		}

		cbx.setSelectedIndex(((ArrayElement)value).getActiveIndex());
		this.add(cbx);
		cbx.setBounds(0, 0, cellRect.width - 21, cellRect.height);
		JButton btn = new JButton("...");
		this.add(btn);
		btn.setBounds(cellRect.width - 21, 0, 21, cellRect.height);
		cbx.setEnabled(((ArrayElement)value).isEditable());
		btn.setEnabled(((ArrayElement)value).isExtendedEditable());
		return this;
	}
}
