/*
 * String element that shows and edits the unit text of a Criterion's scale; reads and writes both
 * go through getScale, so an edit from the string editor changes the scale itself.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.Criterion;

/**
 * String element for variable unit of measure
 * @see TableElement
 * @see Criterion
 */

public class dsCriterionUnitElement extends dsStringElement {
	
	public dsCriterionUnitElement(Criterion value){
		super(value);
	}
	
	public dsCriterionUnitElement(Criterion value, boolean editable){
		this(value);
		this.editable = editable;
	}	
	
	@Override
	public String getModifingValue() {
		return getValue().getScale().getUnits();
	}

	@Override
	public void setModifingValue(String value) {
		getValue().getScale().setUnits(value);
	}

	@Override
	public Criterion getValue() {
		return (Criterion)super.getValue();
	}
}
