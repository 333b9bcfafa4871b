/*
 * Wraps a Boolean as a table element, optionally with its editable flag set.
 */
package com.talvalor.dsm.ui.elements;

public class BooleanElement extends TableElement {

	public BooleanElement(Boolean value) {
		this.value = value;
	}

	public BooleanElement(Boolean value, boolean editable) {
		this(value);
		this.editable = editable;
	}
}
