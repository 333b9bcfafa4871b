package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Alternative;

import java.util.EventObject;

/**
 * Fired when an alternative is removed from the model.
 */
public class AlternativeRemovedEvent extends EventObject {

	public AlternativeRemovedEvent(Alternative source) {
		super(source);
	}

	@Override
	public Alternative getSource() {
		return (Alternative) super.getSource();
	}
}
