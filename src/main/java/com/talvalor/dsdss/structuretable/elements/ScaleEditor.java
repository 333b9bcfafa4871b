/*
 * Cell editor for scale cells that shows the element's label text. A click on the label's panel,
 * or an action event, opens the scale dialog through CallablesHelper with the element's callable.
 * It never changes the value itself: stopping an edit hands back the same element it was given.
 * getTableCellEditorComponent must run before any click or action, since both read the element
 * stored there.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.CallablesHelper;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellEditor;

public class ScaleEditor extends AbstractCellEditor
        implements TableCellEditor, ActionListener, MouseListener {

    private JPanel panel;
    private JLabel label;
    private JComboBox box; 
    private JButton btn = new JButton();

    private String textValue;
    private JTable table; 
    
    
    /**
     * The element being edited, set on each call to getTableCellEditorComponent and read by the
     * click and action handlers.
     */
    private ScaleElement initialValue;

    public ScaleEditor() {
	super();
    btn.addActionListener(this);
	this.label = new JLabel();
        this.box = new JComboBox();
        box.addActionListener(this);
    } 

    @Override
    public ScaleElement getCellEditorValue() {
	// Returns the element unchanged, so ending the edit writes the same object back into the
	// model.
	return this.initialValue;                
    }

    public Component getTableCellEditorComponent(JTable table, Object value, 
								boolean isSelected, int row, int column) {

	this.table = table; 
	this.initialValue = ( ScaleElement )value;

	
	// A new null-layout panel is built for each edit and sized to the cell; the label object is
	// reused and moved into it.
	this.panel = new JPanel();
	Rectangle cellRect = table.getCellRect( row, column, true );
        this.panel.setSize( cellRect.width, cellRect.height );
	this.panel.setLayout( null );
	this.textValue = this.initialValue.getLabelString();
        this.label.setText( " " + this.textValue );
    this.panel.add( this.label );
	// The label stops 21 pixels short of the cell's right edge, leaving that strip of the panel
	// empty.
	this.label.setBounds( 0, 0, cellRect.width - 21, cellRect.height );
    // The listener sits on the panel, so clicks anywhere in the cell editor open the dialog.
    this.panel.addMouseListener(this);
	return this.panel;
    }
    
    protected ListCellRenderer getComboBoxRenderer(){
        return new DefaultListCellRenderer();
    }

    @Override
    public void actionPerformed(ActionEvent e){
        Hashtable call = initialValue.getCallable();
        CallablesHelper.startScaleDialog(call);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        Hashtable call = initialValue.getCallable();
        CallablesHelper.startScaleDialog(call);
    }

    @Override
    public void mousePressed(MouseEvent e) {
 
    }

    @Override
    public void mouseReleased(MouseEvent e) {
       
    }

    @Override
    public void mouseEntered(MouseEvent e) {
       
    }

    @Override
    public void mouseExited(MouseEvent e) {
       
    }
}
