/*
 * Abstract table element whose value is a Number; subclasses map getModifingValue and
 * setModifingValue onto a model field, and dsNumberEditor and dsNumberRenderer use these to read
 * and write the number.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.ui.elements.TableElement;

/** Number element
 * 
 *
 */

public abstract class dsNumberElement 
	extends TableElement{
	
	public dsNumberElement(Object value){
		super(value);
	}

	public dsNumberElement(Object value, boolean editable){
		this(value);
		this.editable = editable;
	}
	
	public abstract Number getModifingValue();
	public abstract void setModifingValue(Number value);
}
