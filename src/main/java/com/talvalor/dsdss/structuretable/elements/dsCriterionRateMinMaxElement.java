/*
 * Number element for the lower or upper end of a CriterionRate's scale, chosen by the max flag
 * given at construction. Reading returns the rate's stored min or max. Writing first checks the
 * new bound against the opposite bound and refuses it with a warning if they would cross. It then
 * compares the bound with the range of existing scores: a bound that cuts into that range is still
 * stored, but with a notice.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.base.DSMValue;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;

/** Single choice element for variable:
 * minimal and maximal value of criterion
 * 
 *
 */

public class dsCriterionRateMinMaxElement
	extends dsNumberElement{
	
	/**
	 * True when this cell edits the upper bound, false for the lower bound.
	 */
	private boolean max = false;
	
	public dsCriterionRateMinMaxElement(CriterionRate value, boolean max){
		super(value);
		this.max = max;
	}
	
	public dsCriterionRateMinMaxElement(CriterionRate value, boolean max, boolean editable){
		this(value, max);
		this.editable = editable;
	}
	
	/**
	 * True when every score is null; an empty score list also counts, since zero nulls equals a
	 * size of zero.
	 */
	private static boolean hasNoPerformance(CriterionRate rate) {
		ArrayList<DSMValue> scores = rate.getAllScores();
		return Collections.frequency(scores, null) == scores.size();
	}

	@Override
	public Number getModifingValue() {
		CriterionRate rate = getValue();
		Number result=-1;
		if (max){
			result = rate.getRateMax();
		}
		else{
			result = rate.getRateMin();
		}
		return result;
	}

	@Override
	public void setModifingValue(Number value) {
		// Inside this block the local max hides the field, so here it holds numbers rather than
		// the flag.
		if (!max){
			CriterionRate rate = getValue();
			
			double min = Double.POSITIVE_INFINITY;
			double max = rate.getRateMax();
			
			// Example: with a rate max of 10, entering 12 as the new min is refused and nothing is
			// stored.
			if (value.doubleValue()>max){
				JOptionPane.showMessageDialog(null, LangManager.getString("strtable_msg_err_scale_min"), 
						LangManager.getString("dlg_title_warning"), JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			
			min = rate.getMinScore().getDval();
			max = rate.getMaxScore().getDval();
			
			// With no performance yet the value is stored without a notice.
			if (hasNoPerformance(rate)){
				rate.setRateMin((Double)value);
				return;
			}
		
			// The min is stored silently only when it lies at or below every score. With scores
			// from 3 to 8, a new min of 2 is stored quietly, while a new min of 5 shows the notice
			// below and is still stored.
			if ((value.doubleValue() <= min) && (value.doubleValue() <= max)){
				rate.setRateMin((Double)value);
				return;
			}
			
			
			JOptionPane.showMessageDialog(null, LangManager.getString("strtable_msg_err_pt_change"), 
					LangManager.getString("dlg_title_warning"), JOptionPane.INFORMATION_MESSAGE);
			
			// The new min is kept even though some scores lie below it.
			rate.setRateMin((Double)value);
		}
		
		// Here max is the field again, so exactly one of the two blocks runs.
		if (max){
			CriterionRate rate = getValue();
			
			double min = rate.getRateMin();
			double max =Double.NEGATIVE_INFINITY;
			
			// Mirror of the min case: a max below the rate min, such as 1 against a min of 3, is
			// refused.
			if (value.doubleValue()<min){
				JOptionPane.showMessageDialog(null, LangManager.getString("strtable_msg_err_scale_max"), 
						LangManager.getString("dlg_title_warning"), JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			
			min = rate.getMinScore().getDval();
			max = rate.getMaxScore().getDval();
			
			if (hasNoPerformance(rate)){
				rate.setRateMax((Double)value);
				return;
			}
		
			// Stored silently only when at or above every score: with scores from 3 to 8, a new
			// max of 9 passes quietly, while 6 gets the notice and is still stored.
			if ((value.doubleValue() >= max) && (value.doubleValue() >= min)){
				rate.setRateMax((Double)value);
				return;
			}
			
			
			JOptionPane.showMessageDialog(null, LangManager.getString("strtable_msg_err_pt_change"), 
					LangManager.getString("dlg_title_warning"), JOptionPane.INFORMATION_MESSAGE);
			
			rate.setRateMax((Double)value);

		}

	}

	@Override
	public CriterionRate getValue() {
		return (CriterionRate)super.getValue();
	}

}
