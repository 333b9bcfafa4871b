/*
 * Reloads a _SpecificFolderModel when a changed alternative is in its watched list. With
 * fullReload the model is cleared and then loaded with false; otherwise it is loaded with true.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.events.AlternativeChangedEvent;
import com.talvalor.dsm.facade.events.AlternativeChangedListener;

import java.util.ArrayList;
import java.util.EventObject;

/**
 * Default implementation of Alternative listener. It reloads model's data when
 * some of managed alternatives is changed.
 */

public class DefaultAlternativeListener implements AlternativeChangedListener {
	protected _SpecificFolderModel model = null;
	protected boolean fullReload = false;
	/**
	 * Holds the list it was given, not a copy, so later changes to it by the caller change what is
	 * watched.
	 */
	protected ArrayList<Alternative> alternatives = null; 
	
	public DefaultAlternativeListener(_SpecificFolderModel model, boolean fullReload, ArrayList<Alternative> alternatives) {
		this.model = model;
		this.fullReload = fullReload;
		this.alternatives = alternatives;		
	}
	
	public void alternativeChanged(AlternativeChangedEvent e) {
		reloadModel(e);
	}
	private void reloadModel(EventObject e) {
		// contains compares with equals. Events for alternatives outside the list are ignored.
		if (alternatives.contains(e.getSource())) {
		  if (fullReload) {
		    model.clear();
		    model.loadData(false);
		  }
		  else model.loadData(true);
		}
	}

}
