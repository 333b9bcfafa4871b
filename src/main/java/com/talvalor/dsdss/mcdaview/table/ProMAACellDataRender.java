/*
 * Renders a numeric DataTableCell as a panel containing a label. The number is formatted with the
 * shared Model's accuracy pattern. Selected cells get a green background and all others a white
 * one.
 */
package com.talvalor.dsdss.mcdaview.table;

import com.talvalor.dsm.facade.Model;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ProMAACellDataRender extends JPanel implements TableCellRenderer {
	private boolean isSel = false;

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		setLayout(new BorderLayout());

		DecimalFormat dcm = new DecimalFormat(Model.getInstance()
				.getParamAccuracyPattern());

		// The value must be a DataTableCell wrapping a Double; any other content fails the cast.
		Double val = (Double) ((DataTableCell) value).getValue();

		JLabel jLabel = new JLabel("  " + dcm.format(val));
		jLabel.setAlignmentX(0.5f);
		// The highlight follows the cell's own flag, set by the table's selection handling, rather
		// than JTable's isSelected argument.
		if (((DataTableCell) value).isSelected()) {
			setBackground(new Color(189, 255, 148));
		} else {
			setBackground(new Color(255, 255, 255));
		}
		setAlignmentY(0.5f);
		add(jLabel, BorderLayout.CENTER);
		return this;
	}

	public void setSelection(boolean isSel) {
		this.isSel = isSel;
	}

}
