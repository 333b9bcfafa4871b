/*
 * Shows a read-only panel for a probabilistic alternative score when a table cell enters editing,
 * and turns a click on that panel into a reflective call. getTableCellEditorComponent stores the
 * table and the cell element, has getUFPanel build the panel and registers this object as the
 * panel's mouse listener. getUFPanel formats the crisp value and the distribution's mean,
 * dispersion root and left and right bounds with the model's accuracy pattern. mouseClicked reads
 * a class, constructor and optional method from the element's callable table, invokes them and
 * then removes the editor, so it relies on state set by getTableCellEditorComponent.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.RandomNumber;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Hashtable;

import javax.swing.AbstractCellEditor;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

/**
 * Редактор дополнительной ячейки в таблице исходных данных (вероятностная часть).
 * 
 *  
 * Редактор не предполагает редактирование.
 *  
 */ 

public class dsAlternativeRandomScoreExtendedEditor extends AbstractCellEditor
		implements TableCellEditor, MouseListener {

	private String textValue;
	
	/**
	 * Table from the latest getTableCellEditorComponent call; mouseClicked uses it to remove the
	 * editor once the reflective call succeeds.
	 */
	private JTable table;
	private int row;
	private int column;
	
	/**
	 * Element being shown; set on each getTableCellEditorComponent call and read by
	 * getCellEditorValue and mouseClicked.
	 */
	private dsAlternativeRandomScoreElement initialValue;
	
	/**
	 * Returns the element handed in, unchanged, so ending the edit writes the same object back,
	 * since the panel offers no way to alter it.
	 */
	public Object getCellEditorValue() {
		return initialValue; 
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column) {
		this.table = table;
		this.row = row;
		this.column = column;
		JPanel result = null;
		// The cell value must be a dsAlternativeRandomScoreElement; any other type throws
		// ClassCastException here.
		this.initialValue = (dsAlternativeRandomScoreElement) value; 
		CriterionRate rate = ((dsAlternativeRandomScoreElement) value).getValue();
		// Rate type 9 and every other random type use the same panel.
		result = this.getUFPanel(this.initialValue, table, isSelected);
		Color color = ((dsAlternativeRandomScoreElement) value).getBgColor();
		if (color != null) {
			result.setOpaque(true);
			result.setBackground(color);
		}
		// Selection colours are applied after the element's own colour and without a condition, so
		// the editing panel always ends with the table's selection background and foreground.
		result.setOpaque(true);
		result.setBackground(table.getSelectionBackground());
		result.setForeground(table.getSelectionForeground());
		// The panel is disabled but still receives mouse events; registering this object routes a
		// click to mouseClicked.
		result.setEnabled(false);
		result.addMouseListener(this);
		return result; 
	}
	
	 
    /**
     * Builds the display: the crisp value in a large font on the west, and on the east the
     * distribution type above two rows of smaller labels (mean with dispersion root, then left and
     * right bounds). Each field shows the localized not-set text when its number is missing.
     */
    private JPanel getUFPanel(dsAlternativeRandomScoreElement value,final JTable table,final boolean selected) 
    {  
       	// The number pattern is fetched from the model singleton on every build, so a changed
       	// accuracy setting appears the next time the editor opens.
       	String acc = Model.getInstance().getParamAccuracyPattern();
    	DecimalFormat df=new DecimalFormat(acc);
    	
    	value.getValue();
    	value.getAlternativeIndex();
    	DSMValue dsmVal = value.getScore();
    	
    	Double average = null;
    	Integer type = null;
    	Double disp = null;
    	Double left = null;
    	Double right = null;
    	Double dValue = null;
    	// A null score leaves all six texts at the not-set default; a score without a random part
    	// fills only the crisp value.
    	if (dsmVal!=null)
    	{
    		dValue = dsmVal.getDval();
    		RandomNumber number = dsmVal.getRval();
    		if (number!=null)
    		{
    			average = number.getFuncAverage();
    			type = number.getType();
    			// The square root of the dispersion is displayed, e.g. a dispersion of 0.25 is
    			// shown as 0.5.
    			disp = Math.sqrt(number.getFuncDispersion());
    			left  = number.getFuncLeft();
    			right  = number.getFuncRight();
    		}
    	}
    	
       	String mainStr = LangManager.getString("strtable_elem_not_set");
    	String averStr = LangManager.getString("strtable_elem_not_set");
    	String typeStr = LangManager.getString("strtable_elem_not_set");
    	String dispStr = LangManager.getString("strtable_elem_not_set");
    	String leftStr = LangManager.getString("strtable_elem_not_set");
    	String rightStr = LangManager.getString("strtable_elem_not_set");
    	    	
    	if (dValue!=null)
    	{
    		mainStr = df.format(dValue);
    		// DecimalFormat follows the default locale, which may use a comma separator; with
    		// pattern 0.00, 3.14159 becomes 3,14 and then 3.14. Every comma is replaced, grouping
    		// ones included.
    		mainStr = mainStr.replace(",",	".");  		
    	}
       	if (average!=null)
    	{
    		averStr = df.format(average);
    		averStr = averStr.replace(",",	".");  		
    	}     	
       	if (disp!=null)
    	{
    		dispStr = df.format(disp);
    		dispStr = dispStr.replace(",",	".");  		
    	}       	
       	if (left!=null)
    	{
    		leftStr = df.format(left);
    		leftStr = leftStr.replace(",",	".");  		
    	}
       	if (right!=null)
    	{
       		rightStr = df.format(right);
    		rightStr = rightStr.replace(",",	".");  		
    	}
    	if (type!=null)
    	{
    		// Only codes 4, 2, 1 and 0 get a distribution name; any other code keeps the not-set
    		// text.
    		if (type.intValue()==4)
    		{ typeStr = LangManager.getString("prob_func_type_delta"); }
    		else if (type.intValue()==2)
    		{ typeStr = LangManager.getString("prob_func_type_lognormal"); }
    		else if (type.intValue()==1)
    		{ typeStr = LangManager.getString("prob_func_type_normal"); }
    		else if (type.intValue()==0)
    		{ typeStr = LangManager.getString("prob_func_type_uniform"); }    		    		
    	}
    	    	
    	JPanel panel = new JPanel();
    	panel.setLayout(new BorderLayout());
    	
    	JPanel leftPanel = new JPanel();
    	panel.add(leftPanel, BorderLayout.WEST);
      	
    	JPanel rightPanel = new JPanel();
    	panel.add(rightPanel, BorderLayout.EAST);
    	  	    	    	
    	leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
    	JLabel jLabelMain = new JLabel();			
    	jLabelMain.setText(mainStr);
    	jLabelMain.setBorder(new EmptyBorder(5, 5, 5, 5));			
    	Font valueFont = new Font("SansSerif",Font.PLAIN,24);			
    	jLabelMain.setFont(valueFont); 
    	leftPanel.add(jLabelMain);   	
    	
    	rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
    	JLabel jLabelType = new JLabel();			
    	jLabelType.setText(typeStr);
    	jLabelType.setBorder(new EmptyBorder(0, 5, 0, 5));			
    	Font funcFont = new Font("SansSerif",Font.PLAIN,12);			
    	jLabelType.setFont(funcFont); 
    	rightPanel.add(jLabelType);

    	JPanel leftMidle = new JPanel();
    	leftMidle.setLayout(new BoxLayout(leftMidle, BoxLayout.X_AXIS));
    	rightPanel.add(leftMidle);    	
    	
    	averStr = LangManager.getString("strtable_elem_e") + ": " + averStr;
    	JLabel jLabelAver = new JLabel();			
    	jLabelAver.setText(averStr);
    	jLabelAver.setBorder(new EmptyBorder(0, 5, 0, 5));			
    	Font dispFont = new Font("SansSerif",Font.PLAIN,12);			
    	jLabelAver.setFont(dispFont); 
    	leftMidle.add(jLabelAver);  
    	
    	dispStr = LangManager.getString("strtable_elem_disp") + ": " + dispStr;
    	JLabel jLabelDisp = new JLabel();			
    	jLabelDisp.setText(dispStr);
    	jLabelDisp.setBorder(new EmptyBorder(0, 5, 0, 5));			
    	dispFont = new Font("SansSerif",Font.PLAIN,12);			
    	jLabelDisp.setFont(dispFont); 
    	leftMidle.add(jLabelDisp);
    	    	   	
    	JPanel leftBottom = new JPanel();
    	leftBottom.setLayout(new BoxLayout(leftBottom, BoxLayout.X_AXIS));
    	rightPanel.add(leftBottom);
    	    	
    	leftStr = LangManager.getString("strtable_elem_l") + ": " + leftStr;
    	JLabel jLabelLeft = new JLabel();			
    	jLabelLeft.setText(leftStr);
    	jLabelLeft.setBorder(new EmptyBorder(0, 5, 0, 5));			
    	Font leftFont = new Font("SansSerif",Font.PLAIN,12);			
    	jLabelLeft.setFont(leftFont); 
    	leftBottom.add(jLabelLeft);  
    	
    	rightStr = LangManager.getString("strtable_elem_r") + ": " + rightStr;
    	JLabel jLabelRight = new JLabel();			
    	jLabelRight.setText(rightStr);
    	jLabelRight.setBorder(new EmptyBorder(0, 5, 0, 5));			
    	Font rightFont = new Font("SansSerif",Font.PLAIN,12);			
    	jLabelRight.setFont(rightFont); 
    	leftBottom.add(jLabelRight);
    	
    	// The element colour covers the outer and side panels and the five value labels; the type
    	// label and the two row panels keep their defaults.
    	Color c = value.getBgColor();
    	if (c!=null)
    	{
    		panel.setOpaque(true);
    		panel.setBackground(c);
    		leftPanel.setOpaque(true);
    		leftPanel.setBackground(c);  
    		rightPanel.setOpaque(true);
    		rightPanel.setBackground(c);
    		jLabelMain.setOpaque(true);
    		jLabelMain.setBackground(c);
    		jLabelAver.setOpaque(true);
    		jLabelAver.setBackground(c);
    		jLabelDisp.setOpaque(true);
    		jLabelDisp.setBackground(c);
    		jLabelLeft.setOpaque(true);
    		jLabelLeft.setBackground(c);
    		jLabelRight.setOpaque(true);
    		jLabelRight.setBackground(c);    		
    	}
    	
    	// The same components then get the selection colours regardless of the selected flag,
    	// replacing the element colour.
    	panel.setOpaque(true);
    	panel.setBackground(table.getSelectionBackground());
    	panel.setForeground(table.getSelectionForeground());
    	leftPanel.setOpaque(true);
		leftPanel.setBackground(table.getSelectionBackground());
		leftPanel.setForeground(table.getSelectionForeground()); 
    	rightPanel.setOpaque(true);
		rightPanel.setBackground(table.getSelectionBackground());
		rightPanel.setForeground(table.getSelectionForeground());
    	jLabelMain.setOpaque(true);
		jLabelMain.setBackground(table.getSelectionBackground());
		jLabelMain.setForeground(table.getSelectionForeground());
    	jLabelAver.setOpaque(true);
		jLabelAver.setBackground(table.getSelectionBackground());
		jLabelAver.setForeground(table.getSelectionForeground());
    	jLabelDisp.setOpaque(true);
		jLabelDisp.setBackground(table.getSelectionBackground());
		jLabelDisp.setForeground(table.getSelectionForeground());
    	jLabelLeft.setOpaque(true);
		jLabelLeft.setBackground(table.getSelectionBackground());
		jLabelLeft.setForeground(table.getSelectionForeground());
    	jLabelRight.setOpaque(true);
		jLabelRight.setBackground(table.getSelectionBackground());
		jLabelRight.setForeground(table.getSelectionForeground());
		
    	return panel;
    }
    
    /**
     * Runs the action described by the element's callable table: loads the named class, creates an
     * instance through the public constructor matching the listed argument types, and calls the
     * named public method on it when one is given.
     */
    public void mouseClicked(MouseEvent e) 
    {   
    	// The table must hold the class name and the constructor type and value arrays; the type
    	// array is read for its length and the value count must match it.
    	Hashtable call = this.initialValue.getCallable();
		String className = (String) call.get("class");
		String[] constrArgsTypes = (String[]) call.get("constructorArgumentsTypes");
		Object[] constrArgsValues = (Object[]) call.get("constructorArgumentsValues");
		String methodName = (String) call.get("method");
		String[] methodArgsTypes = (String[]) call.get("methodArgumentsTypes");
		Object[] methodArgsValues = (Object[]) call.get("methodArgumentsValues");		
    	try {    		
			Class calledClass = Class.forName(className);
			
    		// Each type name is loaded with Class.forName, so it must be a fully qualified class
    		// name; primitive names such as int cannot be resolved this way.
    		Class[] constrArgsClass = new Class[constrArgsTypes.length];
			for (int i = 0; i < constrArgsTypes.length; i++)
				constrArgsClass[i] = Class.forName(constrArgsTypes[i]);
			Object[] constrArgs = constrArgsValues;
			Constructor calledConstr = calledClass.getConstructor(constrArgsClass);
			Object calledObject = calledConstr.newInstance(constrArgs);

			// A null or empty method name makes the constructor call the whole action; otherwise
			// the method type array must be present too. The method's return value is discarded.
			if ((methodName!=null)&&(!methodName.equals(""))) {
	    		Class[] methodArgsClass = new Class[methodArgsTypes.length];
				for (int i = 0; i < methodArgsTypes.length; i++)
					methodArgsClass[i] = Class.forName(methodArgsTypes[i]);
				Object[] methodArgs = methodArgsValues;
				Method calledMethod = calledClass.getMethod(methodName, methodArgsClass);
				calledMethod.invoke(calledObject, methodArgs);
			}
	      	// Removing the editor hands the cell back to its renderer; this happens only when
	      	// every reflective step succeeded.
	      	this.table.removeEditor();
			
    	} catch (Exception ex) {
    		// Any failure inside the try is printed and swallowed, leaving the editor open.
    		ex.printStackTrace();
    	}    	      	
   }

   /**
    * Only clicks trigger the action; press, release, enter and exit are ignored.
    */
   public void mousePressed(MouseEvent e) {}
   public void mouseReleased(MouseEvent e) {}
   public void mouseEntered(MouseEvent e) {}
   public void mouseExited(MouseEvent e) {}
    
}
