package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.ui.elements.TableElement;

/**
 * Generic table cell string object, which can be based on any Object, which is from Facade could.
 * 
 * @see TableElement
 */

public abstract class dsStringElement extends TableElement{
	
	/**
	 * Cell element edited as text. Subclasses map the wrapped object to and from a string.
	 */
	public dsStringElement(Object value){
		super(value);
	}
	
	public dsStringElement(Object value, boolean editable){
		this(value);
		this.editable = editable;
	}	
	
	public abstract String getModifingValue();
	public abstract void setModifingValue(String value);
}
