/*
 * Callbacks for events on a single tree entry: popup and double click with their Ext variants,
 * hover and selection, each receiving an EntryEvent.
 */
package com.talvalor.dsm.ui.dstree.events;

import java.util.EventListener;

public interface EntryEventListener extends EventListener {

	public void entryPopup(EntryEvent evt);
	
	public void entryPopupExt(EntryEvent evt);
	
	public void entryDblClick(EntryEvent evt);
	
	public void entryDblClickExt(EntryEvent evt);
	
	public void entryHover(EntryEvent evt);
	
	public void entrySelect(EntryEvent evt);
	

}
