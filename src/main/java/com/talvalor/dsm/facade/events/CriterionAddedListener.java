package com.talvalor.dsm.facade.events;

import java.util.EventListener;

/**
 * Listens for criteria added to the model.
 */
public interface CriterionAddedListener extends EventListener {

	void criterionAdded(CriterionAddedEvent e);
}
