package com.talvalor.dsm.facade.events;

/**
 * Listens for criteria and alternatives being added or removed.
 */
public interface StructureChangedListener extends AlternativeAddedListener, CriterionAddedListener,
		AlternativeRemovedListener, CriterionRemovedListener {
}
