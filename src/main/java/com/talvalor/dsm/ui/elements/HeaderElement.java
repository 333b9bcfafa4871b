/*
 * Wraps a String as a table element that is never editable.
 */
package com.talvalor.dsm.ui.elements;

public class HeaderElement extends TableElement {
	public HeaderElement(String value) {
		this.value = value;
		editable = false;
	}
}
