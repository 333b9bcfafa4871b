/*
 * Edits a DataTableCell that holds a Double through a borderless text field.
 * getTableCellEditorComponent formats the cell's number with the cell's own DecimalFormat and puts
 * it in the field. getCellEditorValue later parses the field text back into a new DataTableCell,
 * or returns the original cell when the text is not a number. Key events keep textValue in step
 * with the field. getTableCellEditorComponent must run before getCellEditorValue, because the
 * latter casts the stored initialValue.
 */
package com.talvalor.dsdss.mcdaview.pmaa.table;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Text editor for Double cells. textValue follows the field's text through key events and is
 * refreshed from the field when the value is read.
 */
public class MAACellDataEditor extends AbstractCellEditor implements TableCellEditor, KeyListener {
    private JTextField textField;
    private String textValue;
    private Object initialValue;
    private JTable table;
    private int row;
    public MAACellDataEditor() {
        this.textField = new JTextField();
        textField.addKeyListener(this);
    }
    public Object getCellEditorValue() {
        // Only Double cells are reparsed; a String cell is handed back unchanged.
        Object value = ((DataTableCell) initialValue).getValue();
        if(value instanceof String){
            return initialValue;
        }else if(value instanceof Double){
            try{
                //to avoid number format problem like : 0,50 while 0.50 is valid
                textValue = textField.getText().replace(',','.');
                // The new cell gets its format from the Model accuracy pattern, not from the old
                // cell; for example the text "0,50" becomes "0.50" and then 0.5.
                return new DataTableCell(new Double(textValue));
            }catch(NumberFormatException ex){
                // Text such as "abc" discards the edit by returning the cell that was being
                // edited.
                return initialValue;
            }
        }
        return initialValue;
    }
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        DecimalFormat df = ((DataTableCell)value).getFormat();
        this.table = table;
        this.row = row;
        this.initialValue = value;
        // The cast requires a Double value; String cells must not be routed to this editor.
        Double number = (Double)((DataTableCell)value).getValue();
        double doubleValue = number.doubleValue();
        // With a pattern of "0.00", the value 0.5 shows as "0.50".
        this.textValue = df.format(doubleValue);
        this.textField.setText(this.textValue);
        textField.setBorder(null);
        return this.textField;
    }
    public void keyPressed(KeyEvent e) {
    }
    public void keyReleased(KeyEvent e) {
        textValue = textField.getText();
    }
    public void keyTyped(KeyEvent e) {
        textValue = textField.getText();
    }
}
