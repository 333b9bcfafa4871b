package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Alternative;

import java.util.EventObject;

/**
 * Fired when an alternative is added to the model.
 */
public class AlternativeAddedEvent extends EventObject {

	public AlternativeAddedEvent(Alternative source) {
		super(source);
	}

	@Override
	public Alternative getSource() {
		return (Alternative) super.getSource();
	}
}
