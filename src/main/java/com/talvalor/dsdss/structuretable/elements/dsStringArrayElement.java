/*
 * Abstract single-choice table element: a list of labels plus an index into it. Subclasses
 * translate the index to and from a model field, and the order of the variants must match the
 * indexes they use.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.ui.elements.TableElement;

/** Single choice element
 * 
 *
 */

public abstract class dsStringArrayElement extends TableElement {
	
	String[] variants;
	
	public dsStringArrayElement(Object value, String[] variants){
		super(value);
		this.variants = variants;
	}
	
	public dsStringArrayElement(Object value, String[] variants, boolean editable){
		this(value, variants);
		this.editable = editable;
	}
	
	public String[] getVariants(){
		// Returns the stored array itself, so changes made to it show up in the editor.
		return variants;
	}
	
	public void setVariants(String[] variants){
		this.variants = variants;
	}

	abstract public int getModifingValueIndex();
	abstract public void setModifingValueIndex(int index);
}
