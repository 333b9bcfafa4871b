package com.talvalor.dsm.facade.events;

import java.util.EventListener;

/**
 * Listens for alternatives removed from the model.
 */
public interface AlternativeRemovedListener extends EventListener {

	void alternativeRemoved(AlternativeRemovedEvent e);
}
