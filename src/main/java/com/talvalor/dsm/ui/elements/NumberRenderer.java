/*
 * Draws a NumberElement as a reused JLabel: Float and Double values are rounded to two decimals,
 * other numbers use their own text, and the element's editable flag and background color set the
 * label's look.
 */
package com.talvalor.dsm.ui.elements;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class NumberRenderer
  extends JLabel
  implements TableCellRenderer
{
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    DecimalFormat df = new DecimalFormat("#.###");
    Number vv = (Number) ((NumberElement)value).getValue();
    String result = "";
    if (vv instanceof Double || vv instanceof Float)
    {
      if (! (vv.doubleValue() == Double.NEGATIVE_INFINITY) )
      {
        double vdd = vv.doubleValue();
        // Example: 3.14159 becomes 314.159, rounds to 314, and prints as 3.14; 2.0 prints as 2
        // because the pattern drops trailing zeros.
        vdd = Math.round(vdd * 100) * 0.01;
        result = df.format(vdd);
      }
      else
      {
        result = "-";
      }
    }
    else
    {
      result = vv.toString();
    }
    setText(" "+result);
    // the label is reused for every cell, so the state is set each time
    setEnabled(((NumberElement)value).isEditable());
    Color color = ((NumberElement)value).getBgColor();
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
