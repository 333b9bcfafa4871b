/*
 * Edits a DataProgressCell as one text field per entry of its value list. Each keystroke copies
 * that field's text into ArrayTextValue and calls actionPerform, which parses every field, keeps
 * numbers between 0 and 1 and turns text that is not a number into the localized "not set" entry.
 * It then stores the list in the cell and places a progress-view copy in column 3 of the same row.
 * getCellEditorValue then turns each text into the type the cell now holds at that index (Integer,
 * Long, Float or Double). It returns the cell without that last rewrite when an entry has another
 * type or a text fails to parse.
 */
package com.talvalor.dsdss.mcdaview.weighting.table;

import com.talvalor.dsdss.mcdaview.utils.LangManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.AbstractCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

public class SwingNumberEditor  extends AbstractCellEditor 
implements TableCellEditor
{
  /**
   * The two lists are kept in step: index i pairs a field with the last text copied from it.
   */
  private ArrayList<JTextField> ArrayTextFields = new ArrayList<JTextField>();
  private ArrayList<String> ArrayTextValue = new ArrayList<String>();
  private DecimalFormat df;
  
  private JTable table;
  private int row;
  private int column;
  private DataProgressCell initialValue; 
  private JPanel textPanel; 

  public SwingNumberEditor() {
    super();
    
    String pattern = "0.00";
    // A "0.00" pattern shows 0.5 as "0.50"; DecimalFormat uses the default locale, so the
    // separator may be a comma, which the parsing code turns back into a dot.
    df = new DecimalFormat(pattern);
  }
  
  public Object getCellEditorValue() {
	  Object value = initialValue;
	  ArrayList arr = new ArrayList();
	  for(int i=0;i<ArrayTextFields.size();i++)
	  {
		  try{
	  // Example: after actionPerform a Double entry with text "0,75" becomes "0.75" and is stored
	  // as 0.75, while an entry set to the "not set" text matches no branch and the method returns
	  // initialValue.
	  if(((DataProgressCell)value).getValueAt(i) instanceof Integer ) 
		   arr.add( new Integer(ArrayTextValue.get(i)));
		  else
			  if(((DataProgressCell)value).getValueAt(i) instanceof Long ) 
		   arr.add( new Long(ArrayTextValue.get(i)));

	  else if(((DataProgressCell)value).getValueAt(i) instanceof Float  )
		  arr.add( new Float(ArrayTextValue.get(i).replace(',', '.')));
	  else if(((DataProgressCell)value).getValueAt(i) instanceof Double  )
		  arr.add( new Double(ArrayTextValue.get(i).replace(',', '.')));
	  else return initialValue;
		  }catch(NumberFormatException ex)
		  {
			// One unparseable text, such as "0.50" for an Integer entry, abandons the whole list
			// and leaves the cell's values as they were.
			return initialValue;
		  }
	  }
	  ((DataProgressCell)value).setValue(arr);
	  
	  return (DataProgressCell)value;
  } 

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    this.table = table;
    this.row = row;
    this.column=column;
    initialValue = (DataProgressCell) value;
    ArrayList arrval = ((DataProgressCell)value).getValue();
    
    textPanel = initTextPanel();
    // Both lists are emptied on every edit start, so the indices captured by the listeners start
    // again at 0.
    ArrayTextFields.clear();
    ArrayTextValue.clear();
    for(int i=0;i<arrval.size();i++)
    {
    	Object valObj = arrval.get(i);
    	// Entries that are not Strings are cast to Double, so the list may hold only Strings and
    	// Doubles here.
    	Double val=0.0;
    	if(valObj instanceof String) 
    	{
    	 // values that are not set are shown as zero
    	 val=0.0;
      }else val = (Double)arrval.get(i);
      
      JTextField textField = new JTextField();
      textField.setText(df.format(val));
      ArrayTextValue.add(df.format(val));
      ArrayTextFields.add(textField);
      
      // Each listener captures its own index, tying it to one field and one text slot.
      addKeyListener(i);
      
      addActionListener(i);
      
      textPanel.add(textField);
    }
    
    return textPanel;
  }
  
  private JPanel initTextPanel()
  {
    JPanel p = new JPanel(new GridLayout(0,1));
    p.setBackground(new Color(122, 138, 153));
    p.setBorder(new EmptyBorder(1,1,1,1));
    return p;
  }
  
 private void addKeyListener(int ind)
  {
	  ArrayTextFields.get(ind).addKeyListener(new KeyListener() {
	    public void keyTyped(KeyEvent e)
		{ ArrayTextValue.set(ind,ArrayTextFields.get(ind).getText());
		  actionPerform();
		};
	   public void keyPressed(KeyEvent e){
	   };
	   // keyTyped can run before the field's text has changed, so copying the text again on key
	   // release keeps the stored text equal to the field's contents.
	   public void keyReleased(KeyEvent e){ArrayTextValue.set(ind,ArrayTextFields.get(ind).getText());actionPerform();};
	   });
  }
	  
  private void addActionListener(int ind)
  {
   // Enter only reruns actionPerform, relying on the key listeners having already copied the text.
   ArrayTextFields.get(ind).addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e)
			{
				actionPerform();};
	  });
  }
  private void actionPerform()
  {	  
	  ArrayList arr = new ArrayList();
	  for(int i=0;i<ArrayTextFields.size();i++)
		{
		  // Example: "1,5" parses to 1.5 and is cut to 1, "-0.2" becomes 0, and "abc" clears
		  // flDecFormat so the entry becomes the "not set" text.
		  double tmp = checkDoubleInputTextField(ArrayTextValue.get(i).replace(',', '.'));
		  if(flDecFormat)
		  {
		    // values are clamped to the range [0, 1]
		    if( tmp > new Double(1.0) ) {
		      tmp= 1.0;
		      ArrayTextValue.set(i, "1");
		      ArrayTextFields.get(i).setText("1");
		    }
		    if( tmp < new Double(0.0) ) {
		      tmp= 0.0;
		      ArrayTextValue.set(i, "0");
		      ArrayTextFields.get(i).setText("0");
		    }
		    arr.add(tmp);
		  }else
			  arr.add(LangManager.getString("ws_swing_label_not_set"));
		  
		}  
	  // The parsed list replaces the cell's values at once, so getCellEditorValue later sees
	  // Doubles or "not set" strings at each index.
	  initialValue.setValue(arr);
	  // Column 3 of the same row receives a copy flagged as a progress view, not this cell object.
	  // Only that cell is refreshed, so the row selection stays.
	  DataProgressCell tmp = initialValue.clone();
	  tmp.setIsProgressView(true);
	  table.getModel().setValueAt(tmp, this.row, 3);  		
	  ((SwingTableModel)table.getModel()).fireTableCellUpdated(this.row, 3);
  }
  
  // Parses the text as a double; flDecFormat is cleared when the text is not a number.
  private   boolean flDecFormat=true; 
  private  Double checkDoubleInputTextField(Object obj) {
    // The flag is reset on every call, so a bad text in one field does not mark the fields parsed
    // after it.
    flDecFormat = true;
      try{
	      String str = obj.toString();
	      return Double.parseDouble(str);
      } catch (NumberFormatException ex) {
        flDecFormat = false;
        return 0.0;
      }
  }
}
