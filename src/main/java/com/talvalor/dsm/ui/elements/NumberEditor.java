/*
 * Edits a cell holding a NumberElement through a borderless text field.
 * getTableCellEditorComponent must run first: it stores the cell's element and shows its number
 * formatted as NumberRenderer does. getCellEditorValue then parses the field into a new element of
 * the same numeric type, or hands back the stored element when the text is unchanged, unparsable
 * or of another type.
 */
package com.talvalor.dsm.ui.elements;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class NumberEditor extends AbstractCellEditor
  implements TableCellEditor, KeyListener
{
  private JTextField textField = new JTextField();
  private String textValue;
  /**
   * Text placed in the field when editing began; comparing against it lets unchanged cells keep
   * their exact value.
   */
  private String shownText;
  private JTable table;
  private int row;
  private Object initialValue; //NumberElement

  public NumberEditor ()
  {
    textField.addKeyListener(this);
  }

  public Object getCellEditorValue()
  {
    Object value = ( (NumberElement) initialValue).getValue();
    textValue = textField.getText();
    // Returning the stored element keeps full precision: 3.14159 is shown as 3.14, and only a real
    // edit replaces it.
    if (textValue.equals(shownText)) return initialValue;
    try
    {
      if (value instanceof Integer)
      {
        // A new element gets the NumberElement defaults (editable, no background color), not the
        // flags of the edited one.
        return new NumberElement(new Integer(textValue));
      }
      else if (value instanceof Long)
      {
        return new NumberElement(new Long(textValue));
      }
      else if (value instanceof Float)
      {
        // accept a comma as decimal separator
        textValue = textValue.replace(',', '.');
        return new NumberElement(new Float(textValue));
      }
      else if (value instanceof Double)
      {
        // accept a comma as decimal separator
        textValue = textValue.replace(',', '.');
        return new NumberElement(new Double(textValue));
      }
      else return initialValue;
    }
    catch (NumberFormatException ex)
    {
    }
    // Unparsable text, such as 1.5 for an Integer cell, leaves the cell's original element in
    // place.
    return initialValue;
  }

        public Component getTableCellEditorComponent(JTable table,
                                                     Object value,
                                                     boolean isSelected,
                                                     int row,
                                                     int column) {
          // A DecimalFormat built from a pattern uses the default locale's symbols, so the decimal
          // separator may be a comma, which is why the Float and Double branches accept one.
          DecimalFormat df = new DecimalFormat("#.###");
          this.table = table;
          this.row = row;
          initialValue = value;
          Number vv = (Number) ( (NumberElement) value).getValue();
          // Negative infinity is shown as "-", as NumberRenderer shows it.
          if (vv.doubleValue() == Double.NEGATIVE_INFINITY) textValue = "-";
          else if (vv instanceof Double || vv instanceof Float)
          {
            double vdd = vv.doubleValue();
            vdd = Math.round(vdd * 100) * 0.01;
            textValue = df.format(vdd);
          }
          else
          {
            textValue = vv.toString();
          }
          textField.setText(textValue);
          shownText = textValue;
          textField.setBorder(null);
          return textField;
        }

  public void keyPressed(KeyEvent e)
  {
  }

  public void keyReleased(KeyEvent e)
  {
    textValue = textField.getText();
  }

  public void keyTyped(KeyEvent e)
  {
    textValue = textField.getText();
  }
}
