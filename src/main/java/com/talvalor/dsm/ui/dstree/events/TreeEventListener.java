/*
 * Tree-level callbacks for entry popups and double clicks with their Ext variants, plus
 * treePopupSpace; unlike EntryEventListener it has no hover or select callback.
 */
package com.talvalor.dsm.ui.dstree.events;

import java.util.EventListener;

public interface TreeEventListener extends EventListener {

	public void entryPopup(EntryEvent evt);

	public void entryPopupExt(EntryEvent evt);
	
	public void treePopupSpace(EntryEvent evt);

	public void entryDblClick(EntryEvent evt);

	public void entryDblClickExt(EntryEvent evt);

}
