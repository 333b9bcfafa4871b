package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Alternative;

import java.util.EventObject;

/**
 * Fired when an alternative is changed.
 */
public class AlternativeChangedEvent extends EventObject {

	/** What kind of change it was */
	public enum ChangeType { RENAMED, DESCRIPTIVE }

	protected ChangeType type;

	/** The name before a rename, or null */
	protected String oldName;

	public AlternativeChangedEvent(Alternative source, ChangeType type) {
		super(source);
		this.type = type;
	}

	public AlternativeChangedEvent(Alternative source, ChangeType type, String oldName) {
		this(source, type);
		this.oldName = oldName;
	}

	public ChangeType getType() {
		return type;
	}

	@Override
	public Alternative getSource() {
		return (Alternative) super.getSource();
	}
}
