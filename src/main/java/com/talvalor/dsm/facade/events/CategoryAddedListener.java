package com.talvalor.dsm.facade.events;

import java.util.EventListener;

/**
 * Listens for categories added to the model.
 */
public interface CategoryAddedListener extends EventListener {

	void categoryAdded(CategoryAddedEvent e);
}
