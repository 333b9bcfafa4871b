/*
 * Paints a NumberElement cell as a text field beside a "..." button and formats the number the way
 * the extended number editor does. Floating values are rounded to two decimals, negative infinity
 * shows as "-", other numbers go through toString, and one space of padding goes in front.
 */
package com.talvalor.dsm.ui.elements;

import java.awt.Component;
import java.awt.Rectangle;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

public class ExtendedNumberRenderer extends JPanel implements TableCellRenderer {

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		Rectangle cellRect = table.getCellRect(row, column, true);

		setSize(cellRect.width, cellRect.height);
		setLayout(null);
		JTextField tfld = new JTextField();
		DecimalFormat df = new DecimalFormat( "#.###" );

		Number number = (Number)((NumberElement)value).getValue();
        String text = "";
		if ((number instanceof Double) || (number instanceof Float)) {
			// Only the floating branch checks for negative infinity, since integer types cannot
			// hold it. For -1.234, round(-123.4) = -123, which gives "-1.23".
			if(number.doubleValue() != Double.NEGATIVE_INFINITY) {
				double doubleValue = (double)number.doubleValue();
				doubleValue = Math.round(doubleValue*100) * 0.01;
				text = df.format(doubleValue);
			}
			else
				text = "-";
		}
		else {
			text = number.toString();
		}
		tfld.setText(" " + text);
		this.add(tfld);
		tfld.setBounds(0, 0, cellRect.width - 21, cellRect.height);
		JButton btn = new JButton("...");
		this.add(btn);
		btn.setBounds(cellRect.width - 21, 0, 21, cellRect.height);
		tfld.setEnabled(((NumberElement)value).isEditable());
		btn.setEnabled(((NumberElement)value).isExtendedEditable());
		return this;
	}
}
