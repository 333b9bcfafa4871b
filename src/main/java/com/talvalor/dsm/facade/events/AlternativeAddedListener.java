package com.talvalor.dsm.facade.events;

import java.util.EventListener;

/**
 * Listens for alternatives added to the model.
 */
public interface AlternativeAddedListener extends EventListener {

	void alternativeAdded(AlternativeAddedEvent e);
}
