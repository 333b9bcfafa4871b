/*
 * Edits a NumberElement cell of a JTable with one reused text field. getTableCellEditorComponent
 * records the cell's element and fills the field with its number, using the element's own
 * DecimalFormat for a Double or Float. getCellEditorValue later parses the field back into a new
 * NumberElement, and the key listener keeps textValue in step with the field while the user types.
 */
package jallevo.table.elements;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/** NumberEditor is a cell editor that edits a NumberElement
 * in a text field and tracks the typed text via key events.
 */
public class NumberEditor extends AbstractCellEditor implements TableCellEditor, KeyListener {
    private JTextField textField = new JTextField();
    private String textValue;
    private JTable table;
    private int row;
    private Object initialValue;

    public NumberEditor() {
        textField.addKeyListener(this);
    }

    /**
     * Parses the text only when the original value is a Float or Double, turning a comma into a
     * dot first, so "1,5" becomes 1.5. Unparseable text such as "abc", and any other number type,
     * yield the original element unchanged. A new element gets NumberElement's default format, not
     * the original element's format.
     */
    public Object getCellEditorValue() {
        Object value = initialValue;

        value = ((NumberElement)value).getValue();
        textValue = textField.getText();

        try {
            if (value instanceof Float)   {
                textValue = textValue.replace(',', '.');
                return  new NumberElement(new Float(textValue));
            } else if (value instanceof Double) {
                textValue = textValue.replace(',', '.');
                return  new NumberElement(new Double(textValue));            
            }
        } catch (NumberFormatException ex) {
            return initialValue;
        }

        return initialValue;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column) {
        DecimalFormat df = new DecimalFormat("#.########");
        
        this.table = table;
        this.row = row;

        this.initialValue = value;        

        Number number = ((Number)((NumberElement)value).getValue());
        df = ((NumberElement)value).getDecimalFormat();
        
        if ((number instanceof Double)  || (number instanceof Float)) {
            double doubleValue = number.doubleValue();
            textValue = df.format(doubleValue);
        } else {
            textValue = number.toString();
        }

        textField.setText(textValue);
        // With no border the field sits flush inside the cell.
        textField.setBorder(null);
        return textField;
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
