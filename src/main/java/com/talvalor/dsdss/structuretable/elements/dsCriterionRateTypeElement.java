/*
 * String element that shows a CriterionRate's rating method as a localized label chosen from the
 * rate type code. The text is worked out from the code on each read, and writes are ignored, so
 * the cell cannot change the method.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.CriterionRate;

/** String element for variable: rate type
 * 
 *
 */

public class dsCriterionRateTypeElement 
	extends dsStringElement{

	public dsCriterionRateTypeElement(CriterionRate value) {
		super(value);
	}

	public dsCriterionRateTypeElement(CriterionRate value, boolean editable) {
		this(value);
		this.editable = editable;
	}	

	@Override
	public String getModifingValue() {
		CriterionRate rate = getValue();
		int type = rate.getRateType();
		// Codes 0 to 6 each have their own label, 7 and 8 share the fuzzy label, and any other
		// code falls through to the error label.
		if (type == 1)
			return LangManager.getString("strtable_elem_direct");
		else if (type == 7 || type == 8)
			return LangManager.getString("strtable_elem_fuzzy");
		else if (type == 5)
			return LangManager.getString("strtable_elem_ip");
		else if (type == 4)
			return LangManager.getString("strtable_elem_pairwise");
		else if (type == 6)
			return LangManager.getString("strtable_elem_promethee");
		else if (type == 2)
			return LangManager.getString("strtable_elem_ranking");
		else if (type == 3)
			return LangManager.getString("strtable_elem_rating");
		else if (type == 0)
			return LangManager.getString("strtable_elem_vf");

		
		return LangManager.getString("strtable_elem_error");
	}

	/**
	 * Text committed by dsStringEditor is dropped here, so after an edit the cell still shows the
	 * label derived from the type code.
	 */
	@Override
	public void setModifingValue(String value) {
		// параметр не редактируется
	}

	@Override
	public CriterionRate getValue() {
		return (CriterionRate)super.getValue();
	}

}
