package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Category;

import java.util.EventObject;

/**
 * Fired when a category is removed from the model.
 */
public class CategoryRemovedEvent extends EventObject {

	public CategoryRemovedEvent(Category source) {
		super(source);
	}

	@Override
	public Category getSource() {
		return (Category) super.getSource();
	}
}
