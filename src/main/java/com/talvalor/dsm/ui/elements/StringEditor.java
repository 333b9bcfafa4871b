/*
 * Edits a cell holding a StringElement through a borderless text field whose text starts as the
 * element's value. Each finished edit yields a new StringElement with the field's text, even when
 * the text is unchanged, so the edited element's editable flag and background color are not
 * carried over.
 */
package com.talvalor.dsm.ui.elements;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class StringEditor
  extends AbstractCellEditor
  implements TableCellEditor, KeyListener
{
  private JTextField textField = new JTextField();
  private String textValue;
  private JTable table;
  private int row;
  private Object initialValue; //StringElement

  public StringEditor()
  {
    textField.addKeyListener(this);
  }

  public Object getCellEditorValue()
  {
    textValue = textField.getText();
    return new StringElement(textValue);
  }

  public Component getTableCellEditorComponent(JTable table,
                                               Object value,
                                               boolean isSelected,
                                               int row,
                                               int column) {
    this.table = table;
    this.row = row;
    initialValue = value;
    // The element must hold a String; any other value fails this cast.
    textValue = (String)((StringElement)value).getValue();
    textField.setText(textValue);
    textField.setBorder(null);
    return textField;
  }

  public void keyPressed(KeyEvent e) {}
  public void keyReleased(KeyEvent e) {
    textValue = textField.getText();
  }
  public void keyTyped(KeyEvent e) {
    textValue = textField.getText();
  }
}
