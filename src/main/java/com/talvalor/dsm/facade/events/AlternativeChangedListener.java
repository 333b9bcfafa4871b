/*
 * Callback receiving alternative changes, each event typed RENAMED or DESCRIPTIVE.
 */
package com.talvalor.dsm.facade.events;

import java.util.EventListener;

/**
 * Listens for alternatives changed.
 */
public interface AlternativeChangedListener extends EventListener {

	void alternativeChanged(AlternativeChangedEvent e);
}
