package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Criterion;

import java.util.EventObject;

/**
 * Fired when a criterion is added to the model.
 */
public class CriterionAddedEvent extends EventObject {

	public CriterionAddedEvent(Criterion source) {
		super(source);
	}

	@Override
	public Criterion getSource() {
		return (Criterion) super.getSource();
	}
}
