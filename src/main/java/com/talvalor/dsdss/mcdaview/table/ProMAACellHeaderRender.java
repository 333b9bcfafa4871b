/*
 * Renders a text DataTableCell, such as a row or column label, as a panel containing a label.
 * Selected cells get a green background and all others a grey one.
 */
package com.talvalor.dsdss.mcdaview.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ProMAACellHeaderRender extends JPanel implements TableCellRenderer{
	private boolean isSel = false;
	
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column){
		setLayout(new BorderLayout());	
		
		// The value must be a DataTableCell; toString is called on its content, so a null content
		// fails here.
		String val = ((DataTableCell)value).getValue().toString();
	
		JLabel jLabel = new JLabel("  "+val);
	
		jLabel.setAlignmentX(0.5f);
		if (((DataTableCell)value).isSelected()){
			setBackground(new Color(138, 245, 144));
		} else {
		    setBackground(new Color(212, 208, 200));
		}
		setAlignmentX(0.5f);
		setAlignmentY(0.5f);
		add(jLabel, BorderLayout.CENTER);
		return this;
	}
	
	public void setSelection(boolean isSel){
		this.isSel = isSel;
	}
}
