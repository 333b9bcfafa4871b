package com.talvalor.dsdss.mcdaview.ordscr.event;

import com.talvalor.dsdss.mcdaview.ordscr.table.OrdinalScoresTableModel;

import java.util.EventListener;

/**
 * Class <code>ValueChangedListener</code>
 * Passes an edited cell value on to the table model.
 */
public class ValueChangedListener implements EventListener {

	private ValueChangedEvent e;

	public ValueChangedListener(ValueChangedEvent e) {
		this.e = e;
	}
 
	/**
	 * The event source must be an OrdinalScoresTableModel, or the cast fails; the row and column
	 * are fixed when the event is created.
	 */
	public void valueChanged() {
		((OrdinalScoresTableModel)e.getSource()).updateModel(e.getRow(), e.getColumn());
	}
}
