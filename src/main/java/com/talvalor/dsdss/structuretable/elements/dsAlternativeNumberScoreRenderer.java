/*
 * Renders a score cell as a single line of text. Relative rates show a localized pairwise label;
 * every other rate shows the element's score formatted with the model's accuracy pattern, or "-"
 * for a missing, NaN or negative infinity score. The same JLabel instance is returned for every
 * cell, so each call resets opacity and colours to the table's before applying the element's
 * colour and then the selection colours.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class dsAlternativeNumberScoreRenderer extends JLabel implements TableCellRenderer
{
    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) 
    {
	String acc=Model.getInstance().getParamAccuracyPattern();
	DecimalFormat df=new DecimalFormat(acc);
	
	CriterionRate rate=((dsAlternativeNumberScoreElement)value).getValue();
	
	String labelValue="";
	int type=rate.getRateType();
	// This test comes before the type test, so a relative rate of type 6 also shows the pairwise
	// text.
	if (Helper.isRelative(rate))
	{
	    labelValue=LangManager.getString("strtable_elem_pairwise");
	}   
	else
	if(type==6)
	{
	    DSMValue dsmVal=((dsAlternativeNumberScoreElement)value).getScore();
	    Number number=Double.NaN;
	    if (dsmVal!=null)
		number=dsmVal.getDval();
	    if(number.doubleValue()!=Double.NEGATIVE_INFINITY)
	    {
		double doubleValue=number.doubleValue();
		if(Double.isNaN(doubleValue))
		{
		    labelValue="-";
		}
		else
		{
		    labelValue=df.format(doubleValue);
		    // Commas become dots, so "0,5" from a comma-decimal locale reads "0.5".
		    labelValue = labelValue.replace(",", ".");
		}
	    }
	    else
	    {
		labelValue="-";
	    }
	}
	else
	{
	    DSMValue dsmVal=((dsAlternativeNumberScoreElement)value).getScore();
	    Number number=Double.NaN;
	    if (dsmVal!=null)
		number=dsmVal.getDval();
	    if(number.doubleValue()!=Double.NEGATIVE_INFINITY)
	    {
		double doubleValue=number.doubleValue();
		if(Double.isNaN(doubleValue))
		{
		    labelValue="-";
		}
		else
		{
		    labelValue=df.format(doubleValue);
		    labelValue = labelValue.replace(",", ".");
		}
	    }
	    else
	    {
		labelValue="-";
	    }
	}
	
	// The leading space keeps the text off the cell's left edge.
	this.setText(" "+labelValue);
	this.setEnabled(((dsAlternativeNumberScoreElement)value).isEditable());
	// Resetting here is required because this label is shared by all cells; without it, a coloured
	// or selected cell would leave its colours on the next plain cell.
	this.setOpaque(false);
	this.setBackground(table.getBackground());
	this.setForeground(table.getForeground());
	Color color=((dsAlternativeNumberScoreElement)value).getBgColor();
	if(color!=null)
	{
	    this.setOpaque(true);
	    this.setBackground(color);
	}
	if(isSelected) 
	{
	    this.setOpaque(true);
	    this.setBackground(table.getSelectionBackground());
	    this.setForeground(table.getSelectionForeground());
	}
	return this;
    }
}
