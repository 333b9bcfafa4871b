/*
 * Renders a table header cell as a panel holding one centered label with the value's text. The
 * panel is gray when the cell is reported selected and the look-and-feel panel color otherwise,
 * and the same instance is returned for every cell.
 */
package com.talvalor.dsm.ui.elements;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class HeaderRenderer
  extends JPanel
  implements TableCellRenderer
{
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // The value must be non-null; its toString gives the header text.
    String s = value.toString();
    JLabel label = new JLabel();
    label.setText(s);
    label.setAlignmentY(0.5f);
    if (isSelected)
    {
      this.setBackground(Color.GRAY);
    }
    else
    {
      this.setBackground(UIManager.getColor("Panel.background"));
    }
    this.setLayout(new FlowLayout(FlowLayout.CENTER,1,1));
    // the panel is reused for every header cell, so drop the previous label
    this.removeAll();
    this.add(label, BorderLayout.CENTER);
    return this;
  }
}
