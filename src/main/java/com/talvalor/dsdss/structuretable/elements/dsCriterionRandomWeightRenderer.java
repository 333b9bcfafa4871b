/*
 * Renders a table cell holding a dsCriterionRandomWeightElement as a one-line text summary of its
 * random weight. getTableCellRendererComponent sizes the label to the cell, gets the text from
 * getInfoString and then applies colours. getInfoString picks one of five formatters by the
 * distribution type of the weight's RandomNumber. Each formatter builds its text from localized
 * labels and numbers formatted with the model's accuracy pattern. The same label instance serves
 * every cell, so its text and colours are set again on each call.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.RandomNumber;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class dsCriterionRandomWeightRenderer
	extends JLabel
	implements TableCellRenderer{

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
	boolean isSelected, boolean hasFocus, int row, int column) {
		
		DSMValue dsmVal;
		// This initial text is always replaced by the result of getInfoString a few lines below.
		String labelValue = " " + LangManager.getString("strtable_elem_random_weight");
		
		 // The label takes the full cell rectangle, including intercell spacing (the true
		 // argument), so the text is laid out against the real cell size.
		 Rectangle cellRect = table.getCellRect(row, column, true);
	     setSize(cellRect.width, cellRect.height);
	     
		dsmVal = ((dsCriterionRandomWeightElement) value).getWeight();
		// isFromParent only decides whether getInfoString puts the "rand" label in front of the
		// text.
		labelValue = getInfoString(dsmVal, ((dsCriterionRandomWeightElement) value).isFromParent());
	      
		setText(labelValue);

		
		// The element colour is used when supplied, otherwise the label is left transparent. The
		// selection colours below are applied afterwards, so a selected cell shows them over the
		// element colour.
		Color color = ((dsCriterionRandomWeightElement) value).getBgColor();
		if (color != null){
			this.setOpaque(true);
			setBackground(color);
		}
		else{
			this.setOpaque(false);
			setBackground(table.getBackground());
		}
		
	     if (isSelected){
	    	 this.setOpaque(true);
	    	 setBackground(table.getSelectionBackground());
	    	 setForeground(table.getSelectionForeground());
	     }
	     else{
	    	 setForeground(table.getForeground());
	     }

		return this;
	}

	/**
	 * A null weight and a weight without a RandomNumber both give the not-set label, and any
	 * RandomNumber goes through one of the formatters, so the initial error label is never
	 * returned.
	 */
	private String getInfoString(DSMValue dsmVal, boolean isFromParent){
		String textValue = LangManager.getString("strtable_elem_error");
		
		if (dsmVal != null){
			RandomNumber number = dsmVal.getRval();
			if (number != null){
				int type = number.getType();
				// 4 - delta, 2 - lognormal, 1 - normal, 0 - uniform
				if (type == 4){
					textValue = getDeltaInfoString(number);	
				}
				else if (type == 2){
					textValue = getLognormInfoString(number);	
				}
				else if (type == 1){
					textValue = getNormalInfoString(number);	
				}
				else if (type == 0){
					textValue = getUniformInfoString(number);	
				}
				else { 
					// Any other type code falls through to the combined form, which shows mean,
					// spread and both bounds.
					textValue = getCalculateInfoString(number);	
				}
				
				// Only weights not taken from the parent get the "rand" label in front of the
				// distribution text.
				if (!isFromParent){
					textValue = LangManager.getString("strtable_elem_rand") + " " + textValue;
				}
			}
			else{
				textValue = LangManager.getString("strtable_elem_not_set"); 
			}
		}
		else{
			textValue = LangManager.getString("strtable_elem_not_set"); 
		}
		return textValue;
	}
	
	private String getDeltaInfoString(RandomNumber number){ 
		String result = LangManager.getString("prob_func_type_delta");
		result += "(" + LangManager.getString("strtable_elem_e") + ":";
		double aver = number.getFuncAverage();

		// The pattern is read from the model on each call, so a change of accuracy shows at the
		// next repaint.
		String acc=( Model.getInstance().getParamAccuracyPattern() );
		DecimalFormat df = new DecimalFormat(acc);
		result += df.format(aver) + ")";
		
		return result;
	}
	
	private String getLognormInfoString(RandomNumber number){ 
		String result = LangManager.getString("prob_func_type_lognormal");
		String acc = (Model.getInstance().getParamAccuracyPattern());
		DecimalFormat df = new DecimalFormat(acc);
		double aver = number.getFuncAverage();
		result += "(" + LangManager.getString("strtable_elem_e") + ":" + df.format(aver) + " ";
		// The number printed after the disp label is the square root of the dispersion; a
		// dispersion of 0.04 is shown as 0.2.
		double stdDev = Math.sqrt(number.getFuncDispersion());
		result += LangManager.getString("strtable_elem_disp") + ":" + df.format(stdDev) + ")";
		
		return result;
	}
	
	private String getNormalInfoString(RandomNumber number){ 
		String result = LangManager.getString("prob_func_type_normal");
		
		String acc=( Model.getInstance().getParamAccuracyPattern() );
		DecimalFormat df = new DecimalFormat(acc);

		double aver = number.getFuncAverage();
		result += "(" + LangManager.getString("strtable_elem_e") + ":" + df.format(aver) + " ";
		// Same spread value as the lognormal form: the square root of the dispersion.
		double stdDev = Math.sqrt(number.getFuncDispersion());
		result += LangManager.getString("strtable_elem_disp") + ":" + df.format(stdDev) + ")";
		
		return result;
	}
	
	private String getUniformInfoString(RandomNumber number){ 
		String result = LangManager.getString("prob_func_type_uniform");
		String acc = (Model.getInstance().getParamAccuracyPattern());
		DecimalFormat df = new DecimalFormat(acc);
		// The uniform form shows only the left and right bounds, with no mean or spread.
		double left = number.getFuncLeft();
		result += "(" + LangManager.getString("strtable_elem_l") + ":" + df.format(left) + " ";
		double right = number.getFuncRight();
		result += LangManager.getString("strtable_elem_r") + ":" + df.format(right) + ")";
		
		return result;
	}
	
	private String getCalculateInfoString(RandomNumber number){ 
		// No distribution name is put in front, so this text starts directly with "(".
		String result = "";
		String acc=( Model.getInstance().getParamAccuracyPattern() );
		DecimalFormat df = new DecimalFormat(acc);

		double aver = number.getFuncAverage();
		result += "(" + LangManager.getString("strtable_elem_e") + ":" + df.format(aver) + " ";
		double stdDev = Math.sqrt(number.getFuncDispersion());
		result += LangManager.getString("strtable_elem_disp") + ":" + df.format(stdDev) + " ";
		double left = number.getFuncLeft();
		result += LangManager.getString("strtable_elem_l") + ":" + df.format(left) + " ";
		double right = number.getFuncRight();
		result += LangManager.getString("strtable_elem_r") + ":" + df.format(right) + ")";
		
		return result;
	}

}
