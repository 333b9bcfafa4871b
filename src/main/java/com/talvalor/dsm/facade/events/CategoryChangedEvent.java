package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Category;

import java.util.EventObject;

/**
 * Fired when a category is changed.
 */
public class CategoryChangedEvent extends EventObject {

	/** What kind of change it was */
	public enum ChangeType { RENAMED, DESCRIPTIVE }

	protected ChangeType type;

	/** The name before a rename, or null */
	protected String oldName;

	public CategoryChangedEvent(Category source, ChangeType type) {
		super(source);
		this.type = type;
	}

	public CategoryChangedEvent(Category source, ChangeType type, String oldName) {
		this(source, type);
		this.oldName = oldName;
	}

	@Override
	public Category getSource() {
		return (Category) super.getSource();
	}
}
