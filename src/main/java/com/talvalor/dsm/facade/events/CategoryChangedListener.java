/*
 * Callback taking a CategoryChangedEvent that carries the changed category.
 */
package com.talvalor.dsm.facade.events;

import java.util.EventListener;

/**
 * Listens for categories changed.
 */
public interface CategoryChangedListener extends EventListener {

	void categoryChanged(CategoryChangedEvent e);
}
