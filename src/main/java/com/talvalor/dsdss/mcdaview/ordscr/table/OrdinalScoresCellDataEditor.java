/*
 * Edits a score cell through a text field. When editing starts, the cell's value is formatted with
 * the model's accuracy pattern. Pressing Enter parses the text, stores the Double back into the
 * same DataTableCell and fires the single stored listener, which asks the table model to write the
 * score into the criterion rate. A listener must be added before Enter is pressed, otherwise the
 * cell changes but the rate does not.
 */
package com.talvalor.dsdss.mcdaview.ordscr.table;

import com.talvalor.dsdss.mcdaview.ordscr.event.ValueChangedEvent;
import com.talvalor.dsdss.mcdaview.ordscr.event.ValueChangedListener;
import com.talvalor.dsm.facade.Model;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.TableCellEditor;

/**
 * Class <code>OrdinalScoresCellDataEditor</code>
 * 
 * 
 */
public class OrdinalScoresCellDataEditor extends AbstractCellEditor implements TableCellEditor, ActionListener, CaretListener {

  private JTextField textField;
  private String textValue;
  private JTable table;
  private int row;
  /**
   * The cell being edited; actionPerformed writes into it directly, so the grid already holds the
   * new value before any listener runs.
   */
  private DataTableCell initialValue;

  private ValueChangedListener listener = null;

  public OrdinalScoresCellDataEditor() {
	  
    textField = new JTextField();
    textField.addActionListener(this);
    textField.addCaretListener(this);
    
  }

  /**
   * Parses the cell's stored value rather than the field text, so text that failed to parse on
   * Enter leaves the previous score, and a not-set label yields an empty-string cell.
   */
  public DataTableCell getCellEditorValue() {
	  Object value = initialValue.getValue();
	  Double tmpData = checkDoubleInputTextField(value.toString().replace(',' , '.'));
	  if(tmpData != null)
		  return (new DataTableCell(tmpData));
	  else
		  return (new DataTableCell(""));
  }

  public Component getTableCellEditorComponent(JTable table, Object value,
	        boolean isSelected, int row, int column) {
	    this.table = table;
	    this.row = row;
	    initialValue= (DataTableCell)value;
	    
	  	  // A comma is turned into a point before parsing, so "2,5" becomes 2.5; the not-set label
	  	  // fails to parse and shows as an empty field.
	  	  Double tmpData = checkDoubleInputTextField(initialValue.getValue().toString().replace(',' , '.'));
	  	  DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());  	    
	  	  
	  	  if(tmpData != null)
	  		  textValue = df.format(tmpData);
	  	  else
	  		  textValue ="";		  

	    
	    //    Set the value into the field.
	    textField.setText(textValue);
	    textField.setBorder(null);
	    return textField;
	  }
  
  private Double checkDoubleInputTextField(Object obj){
	  try{
	  String str = obj.toString(); 
	  return (Double.parseDouble(str));
	  }
	  catch (NumberFormatException ex){
		  return(null);
	  }
  }

  public void addValueChangedListener(ValueChangedEvent event) {
      listener = new ValueChangedListener(event);  
  }

  public void removeValueChangedListener(ValueChangedListener listener) {	  
      this.listener = null;    
  }
  

  protected void fireValueChangedEvent() {  
      if (listener != null)
          listener.valueChanged();   
  }
  
  
  /**
   * Runs when Enter is pressed in the field; unparsable text is ignored, leaving both the cell and
   * the rate unchanged.
   */
  public void actionPerformed(ActionEvent e) {
	  textValue = textField.getText(); 
	  Double tmpData = checkDoubleInputTextField(textValue.toString().replace(',' , '.'));
	  if(tmpData != null)
		  {
		  initialValue.setValue(tmpData);
		  fireValueChangedEvent();
		  }
  }


  public void caretUpdate(CaretEvent e) {

  }
}
