package com.talvalor.dsm.facade.events;

import java.util.EventListener;

/**
 * Listens for criteria removed from the model.
 */
public interface CriterionRemovedListener extends EventListener {

	void criterionRemoved(CriterionRemovedEvent e);
}
