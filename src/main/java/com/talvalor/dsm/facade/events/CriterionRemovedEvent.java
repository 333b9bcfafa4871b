package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Criterion;

import java.util.EventObject;

/**
 * Fired when a criterion is removed from the model.
 */
public class CriterionRemovedEvent extends EventObject {

	public CriterionRemovedEvent(Criterion source) {
		super(source);
	}

	@Override
	public Criterion getSource() {
		return (Criterion) super.getSource();
	}
}
