/*
 * Table cell editor for whole-number points up to 100, shown in a centred text field with no
 * border. On each key release it parses the text again into pointsValue, which getCellEditorValue
 * returns. An empty or invalid entry therefore yields 0, and invalid text turns the field pink
 * until the next key.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

public class PointsCellEditor extends AbstractCellEditor implements TableCellEditor {
    private JTextField text;
    private int pointsValue;
    private javax.swing.JTable table = null;
    private int row;
    private int column;
    
    public PointsCellEditor() {
        super();
        pointsValue = 0;
        text = new JTextField();
        text.setHorizontalAlignment(SwingConstants.CENTER);
        text.setBorder(null);
        text.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                text.setBackground(Color.WHITE);
                
                // Enter fires the field's action event, and parsing still goes on for the current
                // text.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    text.postActionEvent();
                }
                
                // An empty field resets the value to 0.
                if (text.getText().equals("")) {
                    pointsValue = 0;
                    return;
                }
                
                try {
                    pointsValue = Integer.parseInt(text.getText());
                    // Anything above 100 is treated like unparsable text: "150" and "abc" both
                    // give 0 with a pink background. Negative numbers are accepted.
                    if (pointsValue > 100)
                        throw new NumberFormatException();
                }
                catch (NumberFormatException ex) {
                    text.setBackground(new Color(250,210,210));
                    pointsValue = 0;
                    return;
                }
            }
        });
    }
    
    public Object getCellEditorValue() {
        return new Integer(pointsValue);
    }
    
    public Component getTableCellEditorComponent(javax.swing.JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        this.column = column;
        
        text.setBackground(Color.WHITE);
        
        // The incoming value must be an Integer or null. Both 0 and null show an empty field.
        if (value == null || ((Integer) value).intValue() == 0) {
            text.setText("");
            pointsValue = 0;
        }
        else {
            text.setText(((Integer) value).toString());
            pointsValue = ((Integer) value).intValue();
        }
        
        return text;
    }
    
}
