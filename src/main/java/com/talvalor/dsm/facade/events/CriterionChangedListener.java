/*
 * Callback receiving criterion changes, each event typed DESCRIPTIVE or RATABLE.
 */
package com.talvalor.dsm.facade.events;

import java.util.EventListener;

/**
 * Listens for criteria changed.
 */
public interface CriterionChangedListener extends EventListener {

	void criterionChanged(CriterionChangedEvent e);
}
