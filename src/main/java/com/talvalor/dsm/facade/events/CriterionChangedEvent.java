package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Criterion;

import java.util.EventObject;

/**
 * Fired when a criterion is changed.
 */
public class CriterionChangedEvent extends EventObject {

	/** What kind of change it was */
	public enum ChangeType { DESCRIPTIVE, RATABLE }

	protected ChangeType type;

	public CriterionChangedEvent(Criterion source, ChangeType type) {
		super(source);
		this.type = type;
	}

	public ChangeType getType() {
		return type;
	}

	@Override
	public Criterion getSource() {
		return (Criterion) super.getSource();
	}
}
