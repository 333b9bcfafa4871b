/*
 * Paints a StringElement cell as a text field beside a "..." button, in the extended string
 * editor's layout. The field spans all but the rightmost 21 pixels and the button fills those.
 * Each part is enabled from the element's editable and extended-editable flags, and unlike the
 * number renderer it adds no leading space.
 */
package com.talvalor.dsm.ui.elements;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

public class ExtendedStringRenderer extends JPanel implements TableCellRenderer {

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		Rectangle cellRect = table.getCellRect(row, column, true);

		setSize(cellRect.width, cellRect.height);
		setLayout(null);
		JTextField tfld = new JTextField();
		String text = (String)((StringElement)value).getValue();
		tfld.setText(text);
		this.add(tfld);
		tfld.setBounds(0, 0, cellRect.width - 21, cellRect.height);
		JButton btn = new JButton("...");
		this.add(btn);
		btn.setBounds(cellRect.width - 21, 0, 21, cellRect.height);

		tfld.setEnabled(((StringElement)value).isEditable());
		btn.setEnabled(((StringElement)value).isExtendedEditable());
		return this;
	}
}
