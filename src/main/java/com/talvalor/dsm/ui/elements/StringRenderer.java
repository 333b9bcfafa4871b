/*
 * Draws a StringElement as a reused JLabel with a leading space, in the disabled look when the
 * element is not editable and opaque only when it has a background color. A null value shows as "
 * null" through string concatenation.
 */
package com.talvalor.dsm.ui.elements;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class StringRenderer
  extends JLabel
  implements TableCellRenderer
{
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    String result = (String)((StringElement)value).getValue();
    setText(" "+result);
    // the label is reused for every cell, so the state is set each time
    setEnabled(((StringElement)value).isEditable());
    Color color = ((StringElement)value).getBgColor();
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
