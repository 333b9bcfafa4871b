/*
 * Draws a probabilistic alternative score in a table cell as a non-editable panel.
 * getTableCellRendererComponent casts the cell value, has getUFPanel build a fresh panel and then
 * tints it: the element's colour first, the table's selection colours on top only when the row is
 * selected. getUFPanel reads the crisp value and the random number's mean, dispersion, bounds and
 * type code from the element's score and formats them with the model's accuracy pattern. Unlike
 * dsAlternativeRandomScoreExtendedEditor, selection colours depend on the selected flag, so
 * unselected cells keep their own colour.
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
import java.text.DecimalFormat;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Класс для отображения дополнительной ячейки в таблице исходных данных (вероятностная часть)
 * 
 * Содержит необходимую логику для отображения среднего, дисперсии, левой и
 * правой границы по распределению.
 * 
 * Ячейка не предполагает редактирования.
 * 
 */

public class dsAlternativeRandomScoreExtendedRenderer implements
		TableCellRenderer {

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		JPanel result = null;
		// The value must be a dsAlternativeRandomScoreElement; another type throws
		// ClassCastException.
		CriterionRate rate = ((dsAlternativeRandomScoreElement) value).getValue();
		((dsAlternativeRandomScoreElement) value).getAlternativeIndex();
		
		// Rate type 9 and every other random type use the same panel.
		result = this.getUFPanel((dsAlternativeRandomScoreElement) value, table, isSelected);
		// A new panel is built on every paint call, so no component is shared between cells;
		// disabling it marks the cell as display-only.
		result.setEnabled(false);
		// Order matters: the element colour is applied first, and selection colours override it
		// only for a selected cell.
		Color color = ((dsAlternativeRandomScoreElement) value).getBgColor();
		if (color != null) {
			result.setOpaque(true);
			result.setBackground(color);
		}
		if (isSelected) {
			result.setOpaque(true);
			result.setBackground(table.getSelectionBackground());
			result.setForeground(table.getSelectionForeground());
		}
		return result;
	}

	/**
	 * Lays out the crisp value in a 24-point font on the west and the type name with two rows of
	 * 12-point labels on the east. Each field falls back to the localized not-set text when its
	 * number is missing.
	 */
	private JPanel getUFPanel(dsAlternativeRandomScoreElement value,final JTable table,final boolean selected) 
    {         
    	// The accuracy pattern is read from the model singleton on each render, so a change shows
    	// on the next repaint.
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
    	// A null score leaves every field not set; a score without a random part shows only the
    	// crisp value.
    	if (dsmVal!=null)
    	{
    		dValue = dsmVal.getDval();
    		RandomNumber number = dsmVal.getRval();
    		if (number!=null)
    		{
    			average = number.getFuncAverage();
    			type = number.getType();
    			// The displayed spread is the square root of the dispersion: a dispersion of 9
    			// shows as 3.0 under pattern 0.0.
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
    		// Commas from the locale-dependent DecimalFormat become dots; with pattern 0.00, 2.5
    		// formats as 2,50 in a comma locale and is shown as 2.50.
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
    		// Codes 4, 2, 1 and 0 map to named distribution strings; any other code leaves the
    		// type label at the not-set text.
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

    	// Two horizontal rows stacked under the type label: mean beside dispersion root, then left
    	// bound beside right bound.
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
    	
    	// For a selected cell the table's selection colours replace the element colour on the same
    	// components, foreground included.
    	if (selected) {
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
		}    	
    	return panel;
    }
	
}
