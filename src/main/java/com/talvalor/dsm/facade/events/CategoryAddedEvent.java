package com.talvalor.dsm.facade.events;

import com.talvalor.dsm.facade.Category;

import java.util.EventObject;

/**
 * Fired when a category is added to the model.
 */
public class CategoryAddedEvent extends EventObject {

	public CategoryAddedEvent(Category source) {
		super(source);
	}

	@Override
	public Category getSource() {
		return (Category) super.getSource();
	}
}
