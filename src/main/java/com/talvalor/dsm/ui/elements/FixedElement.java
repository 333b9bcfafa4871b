/*
 * Wraps any value as a table element that is never editable.
 */
package com.talvalor.dsm.ui.elements;

public class FixedElement extends TableElement {
	public FixedElement(Object value) {
		this.value = value;
		editable = false;
	}
}
