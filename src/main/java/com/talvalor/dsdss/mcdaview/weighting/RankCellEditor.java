/*
 * Edits rank cells with a click-driven button instead of typed input. Pressing on an empty cell
 * assigns the smallest rank that no row in that column holds, and pressing on a ranked cell clears
 * it to zero. getTableCellEditorComponent must run first, because it records the table, row and
 * column that mousePressed reads and writes.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Weights rank cell editor.
 *
 */
public class RankCellEditor extends AbstractCellEditor implements TableCellEditor, MouseListener{

    private JButton button;

    /**
     * Rank shown on the button; 0 means no rank and is shown as empty text.
     */
    private byte rankValue;

    private JTable table=null;

    private int row;

    private int column;

    /** Creates a new instance of RankCellEditor */
    public RankCellEditor() {
        button=new JButton();
        button.setBackground(Color.WHITE);
        button.setUI(new RankButtonUI());
        button.addMouseListener(this);
    }

    public void mouseClicked(MouseEvent e) {
        //nop
    }

    public void mouseEntered(MouseEvent e) {
        //nop
    }

    public void mouseExited(MouseEvent e) {
        //nop
    }

    public void mousePressed(MouseEvent e) {
        // Until a cell has been opened for editing there is no target cell, so presses are
        // ignored.
        if(table==null)return;
        if(rankValue!=0){
            rankValue=0;
            button.setText("");
            // Clearing writes through the table directly and leaves editing active, so a second
            // press on the same button assigns a fresh rank.
            table.setValueAt(new Byte(rankValue),row,column);
            return;
        }
        //Try to generate new rank value
        //---First compute the new value
        int n=table.getRowCount()+1;
        // Indexed by rank value, so stored ranks outside 0..row count are skipped; index 0 is
        // unused.
        boolean mask[]=new boolean[n];
        Byte value;
        
        {
            for(int i=0; i<table.getRowCount(); i++){
                value=(Byte)table.getValueAt(i, column);
                if(value!=null && value.byteValue()>=0 && value.byteValue()<n){
                    mask[value.byteValue()]=false;
                    if(value.byteValue()>0)mask[value.byteValue()]=true;
                }
            }
        }
        //Take the smallest rank not used yet
        int i=1;
        // Example with three rows holding 1, 0 and 3: n is 4, slots 1 and 3 are marked, and the
        // loop stops at 2. The edited cell itself holds 0 here, so it never blocks a slot; if
        // slots 1 to n-1 are all taken, the loop exits with i equal to n.
        for(; i<n; i++){
            if(!mask[i]){
                break;
            }
        }
        
        rankValue=(byte)i;
        button.setText(""+rankValue);
        // Ending the edit makes the table fetch getCellEditorValue and store it in the model.
        fireEditingStopped();
    }

    public void mouseReleased(MouseEvent e) {
        //nop
    }

    public Object getCellEditorValue() {
        return new Byte(rankValue);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table=table;
        this.row=row;
        this.column=column;
        if((value==null)||(((Byte)value).byteValue()==0)){
            button.setText("");
            rankValue=0;
        }else{
            button.setText(((Byte)value).toString());
            rankValue=((Byte)value).byteValue();
        }
        return button;
    }
}
