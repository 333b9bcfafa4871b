/*
 * Single-choice table element that shows and edits whether a CriterionRate is minimized or
 * maximized. The variants are passed in the order min, max, matching index 0 for minimize and 1
 * for maximize in both index methods.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.CriterionRate;

public class dsCriterionRateMMElement 
	extends dsStringArrayElement{

	public dsCriterionRateMMElement(CriterionRate value){
		super(value, new String[] {LangManager.getString("strtable_elem_min"), LangManager.getString("strtable_elem_max") } );
	}
	
	public dsCriterionRateMMElement(CriterionRate value, boolean editable){
		super(value, new String[] {LangManager.getString("strtable_elem_min"), LangManager.getString("strtable_elem_max") }, editable);
		this.editable = editable;
	}
	
	@Override
	public int getModifingValueIndex() {
		boolean minimize = getValue().getRateIsMinimize(); 
		if (minimize)
			return 0;
		
		return 1;
	}

	@Override
	public void setModifingValueIndex(int index) {
		// Any other index, such as -1 from a combo box with no selection, changes nothing.
		if (index == 0){
			getValue().setRateIsMinimize(true);
		}
		else if (index == 1){
			getValue().setRateIsMinimize(false);
		}
	}

	@Override
	public CriterionRate getValue() {
		return (CriterionRate)super.getValue();
	}

}
