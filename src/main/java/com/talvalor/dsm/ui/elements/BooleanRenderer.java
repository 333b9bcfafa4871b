package com.talvalor.dsm.ui.elements;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a BooleanElement as a check box, the counterpart of BooleanEditor. Non-editable elements
 * are drawn disabled.
 */
public class BooleanRenderer extends JCheckBox implements TableCellRenderer {

	public BooleanRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		Boolean selected = (Boolean)((BooleanElement)value).getValue();
		setSelected(selected != null && selected.booleanValue());
		setEnabled(((BooleanElement)value).isEditable());
		Color color = ((BooleanElement)value).getBgColor();
		// A null colour leaves the check box transparent.
		if (color != null) {
			setOpaque(true);
			setBackground(color);
		}
		else {
			setOpaque(false);
		}
		return this;
	}
}
