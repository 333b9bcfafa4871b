package com.talvalor.dsm.facade.events;

import java.util.EventListener;

/**
 * Listens for categories removed from the model.
 */
public interface CategoryRemovedListener extends EventListener {

	void categoryRemoved(CategoryRemovedEvent e);
}
