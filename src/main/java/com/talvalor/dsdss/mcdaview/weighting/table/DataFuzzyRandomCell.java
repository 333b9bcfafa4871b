/*
 * Cell that holds an arbitrary value object together with its criterion, an index and a type. It
 * also has a normalised flag that stays false unless the five-argument constructor or
 * setNormolised sets it. Only the value and the flag can change after construction.
 */
package com.talvalor.dsdss.mcdaview.weighting.table;

import com.talvalor.dsm.facade.Criterion;

public class DataFuzzyRandomCell extends DataCell {
	private Object val = null;
	private Criterion crit;
	private int index;

	private boolean isNormolised = false;
	public DataFuzzyRandomCell(Object obj, Criterion crit, int index, int type) {
		this.val = obj;
		this.type = type;
		this.crit = crit;
		this.index = index;
	}
	public DataFuzzyRandomCell(Object obj, Criterion crit, int index, int type, boolean isNormolised) {
		this(obj, crit, index, type);
		this.isNormolised = isNormolised;
	}
	public Object getValue() {
		return val;
	}
	public void setValue(Object val) {
		this.val = val;
	}
	public Criterion getCrit() {
		return crit;
	}
	public int getIndex() {
		return index;
	}

	
	public void setNormolised(boolean isNormolised) {
		this.isNormolised = isNormolised;
	}

	
	public boolean getNormolised() {
		return isNormolised;
	}

}
