/*
 * Holds an array of values and the index of the entry now chosen, which starts at 0. A Vector is
 * turned into a new array by toArray, so later changes to the Vector are not seen.
 */
package com.talvalor.dsm.ui.elements;

import java.util.Vector;

public class ArrayElement extends TableElement {

	protected int activeIndex;

	public ArrayElement(Object[] value) {
		activeIndex = 0;
		this.value = value;
	}

	public ArrayElement(Object[] value, boolean editable) {
		this(value);
		this.editable = editable;
	}

	public ArrayElement(Vector value) {
		activeIndex = 0;
		this.value = value.toArray();
	}

	public ArrayElement(Vector value, boolean editable) {
		this(value);
		this.editable = editable;
	}

	public int getActiveIndex() {
		return activeIndex;
	}

	public void setActiveIndex(int activeIndex) {
		this.activeIndex = activeIndex;
	}
}
