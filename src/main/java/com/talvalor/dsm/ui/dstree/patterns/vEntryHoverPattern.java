/*
 * Hover behavior for a tree entry: on mouse entry it first runs the inherited hover handling, then
 * makes the entry fire a TYPE_HOVER EntryEvent carrying the mouse event's coordinates.
 */
package com.talvalor.dsm.ui.dstree.patterns;

import com.talvalor.dsm.ui.dstree.events.EntryEvent;
import com.talvalor.dsm.ui.dstree.vDSTreeEntry;

import java.awt.event.MouseEvent;

import org.jsimple.viz.patterns.vHoverPattern;

public class vEntryHoverPattern extends vHoverPattern {

	/**
	 * Constructor for vEntryHoverPattern.
	 * @param object
	 */
	public vEntryHoverPattern(vDSTreeEntry object) {
		super(object);
	}

	
	protected void enteredRoutine(MouseEvent evt) {
		super.enteredRoutine(evt);
		((vDSTreeEntry)object).fireEntryEvent(
				new EntryEvent((vDSTreeEntry)object, EntryEvent.TYPE_HOVER, evt.getX(), evt.getY()));
	}

}
