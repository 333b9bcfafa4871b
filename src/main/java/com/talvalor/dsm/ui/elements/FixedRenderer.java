/*
 * Paints a cell as a plain label showing the cell object's toString text. The background is light
 * gray when the row is selected and the look-and-feel panel color otherwise.
 */
package com.talvalor.dsm.ui.elements;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class FixedRenderer extends JPanel implements TableCellRenderer {

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		String labelValue = value.toString();
		JLabel label = new JLabel();
		label.setText(labelValue);
		label.setAlignmentY(Component.TOP_ALIGNMENT);
		if(isSelected == true) setBackground(Color.LIGHT_GRAY);
		else setBackground(UIManager.getColor("Panel.background"));
		this.setLayout(new BorderLayout());
		// The panel is reused for every cell, so the old label is cleared before the new one is
		// added.
		this.removeAll();
		this.add(label, BorderLayout.CENTER);
		return this;
	}
}
