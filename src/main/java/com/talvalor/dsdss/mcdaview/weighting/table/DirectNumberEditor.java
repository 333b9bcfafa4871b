/*
 * Text-field cell editor for a DirectDataCell weight. When editing starts, the cell's own format
 * renders the current weight into a field, which is placed inside a thin bordered panel. Each key
 * release, key typed and Enter reparses the text, clamps it and writes it into the edited cell. A
 * copy of that cell is then pushed into model column 1, and the model is asked to refresh all
 * rows. getCellEditorValue returns that same edited cell object.
 */
package com.talvalor.dsdss.mcdaview.weighting.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

public class DirectNumberEditor extends AbstractCellEditor implements TableCellEditor {

    private JTextField textField = new JTextField();
    private String textValue = "";

    private DecimalFormat df;
    private JTable table;
    private int row;
    private int column;
    /**
     * The cell being edited. It is changed in place on every keystroke and is also what
     * getCellEditorValue hands back.
     */
    private DirectDataCell initialValue;
    private JPanel textPanel;
    /**
     * Set by checkDoubleInputTextField, and false after text that does not parse as a double.
     */
    private boolean flDecFormat = true;
    public DirectNumberEditor() {
    }
    public Object getCellEditorValue() {
        return initialValue;
    }
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row,
                                                 int column) {
        this.table = table;
        this.row = row;
        this.column = column;
        initialValue = (DirectDataCell) value;
        df = ((DirectDataCell)value).getFormat();
        textPanel = initTextPanel();
        textValue = df.format( initialValue.getValue());
        textField.setText(textValue);
        addKeyListener();
        addActionListener();
        textPanel.add(textField);
        return textPanel; 
    }
    private JPanel initTextPanel(){
        JPanel p = new JPanel(new GridLayout(0,1));
        p.setBackground(new Color(122,138,153));
        p.setBorder(new EmptyBorder(1,1,1,1));
        return p;
    }
    private void addKeyListener(){
        textField.addKeyListener(new KeyListener(){
            public void keyPressed(KeyEvent e){
            }
            public void keyReleased(KeyEvent e){
                textValue = textField.getText();
                actionPerform();
            }
            public void keyTyped(KeyEvent e){
                textValue = textField.getText();
                actionPerform();
            }
        });
    }
    private void addActionListener(){
        
        textField.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                textValue = textField.getText();
                actionPerform();
            }
        });
    }
    private void actionPerform(){
        // Commas become dots first, so "0,4" parses as 0.4.
        Double tmp = checkDoubleInputTextField( textValue.replace(',', '.'));
        // Parsed values are clamped to 0 to 1. For example, "1.7" becomes 1 and the field shows
        // "1", while unparseable text such as "abc" becomes 0.
        if (flDecFormat) {
            if (tmp.doubleValue() > new Double(1).doubleValue()) {
                tmp = new Double(1);
                textValue = "1";
                textField.setText(textValue);
            }
            if (tmp.doubleValue() < new Double(0).doubleValue()) {
                tmp = new Double(0);
                textValue = "0";
            }
        }else{
            tmp = new Double(0);
        }
        initialValue.setValue(tmp);
        // The copy always has isProgressView true and always goes to column 1, whichever column is
        // being edited.
        DirectDataCell tmpCell =initialValue.clone();
        tmpCell.setIsProgressView(true);
        table.getModel().setValueAt(tmpCell,row,1);
        ((DWTableModel)table.getModel()).fireTableDataChanged();
    }
    private Double checkDoubleInputTextField(Object obj){
        flDecFormat = true;
        try{
            String str = obj.toString();
            return Double.parseDouble(str);
        }catch(NumberFormatException ex){
            flDecFormat = false;
            return new Double(0.0);
            
        }
    }
}
