package com.talvalor.dsdss.mcdaview.ordscr.event;

import java.util.EventObject;

/**
 * Class <code>ValueChangedEvent</code>
 * Describes one edited cell of the ordinal scores table. The source is the table model that
 * receives the new value.
 */
public class ValueChangedEvent extends EventObject {

	private int row;
	private int column;

	public ValueChangedEvent(Object source, int row, int column) {
		super(source);
		this.row = row;
		this.column = column;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}
}
