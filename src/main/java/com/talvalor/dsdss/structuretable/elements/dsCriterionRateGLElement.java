/*
 * Single-choice table element that shows and edits whether a CriterionRate is rated locally or
 * globally. The variants are passed in the order local, global, and both index methods map index 0
 * to local and 1 to global, so the combo editor's selection lines up with the flag.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.CriterionRate;

/** Single choice element for variable:
 * method of rate 
 * 
 *
 */

public class dsCriterionRateGLElement 
	extends dsStringArrayElement{
	
	public dsCriterionRateGLElement(CriterionRate value){
		super(value, new String[] {	LangManager.getString("strtable_elem_local"),
									LangManager.getString("strtable_elem_global") } );
	}
	
	public dsCriterionRateGLElement(CriterionRate value, boolean editable){
		super(value, new String[] {	LangManager.getString("strtable_elem_local"),
									LangManager.getString("strtable_elem_global") }, editable);
		this.editable = editable;
	}
	
	@Override
	public int getModifingValueIndex() {
		boolean local = getValue().getRateIsLocal();
		if (local)
			return 0;
		
		return 1;
	}

	@Override
	public void setModifingValueIndex(int index) {
		CriterionRate rate = getValue();
		
		// Indexes other than 0 and 1 leave the flag as it is.
		if (index == 0){
			rate.setRateIsLocal(true);
		}
		else if (index == 1){
			rate.setRateIsLocal(false);
		}
	}

	@Override
	public CriterionRate getValue() {
		return (CriterionRate)super.getValue();
	}

}
