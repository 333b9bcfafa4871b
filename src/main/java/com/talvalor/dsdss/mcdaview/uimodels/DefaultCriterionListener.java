/*
 * Reloads a _SpecificFolderModel when a changed criterion is in its watched vector. With
 * fullReload the model is cleared and loaded with false; otherwise it is loaded with true.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;

import java.util.EventObject;
import java.util.Vector;

/**
 * Default implementation of Criterion listener. It reloads model's data when
 * some of managed criteria is changed.
 */


public class DefaultCriterionListener implements CriterionChangedListener {
    protected _SpecificFolderModel model = null;
    protected boolean fullReload = false;
    /**
     * Holds the vector it was given, not a copy, so the caller's later changes affect what is
     * watched.
     */
    protected Vector<Criterion> criteria = null; 

  
    public DefaultCriterionListener(_SpecificFolderModel model, boolean fullReload, Vector<Criterion> criteria) {
      this.model = model;
      this.fullReload = fullReload;
      this.criteria = criteria;		
    }

    public void criterionChanged(CriterionChangedEvent e) {
      reloadModel(e);
    }
    
    private void reloadModel(EventObject e) {
      // Membership is checked with equals. Changes to other criteria are ignored.
      if (criteria.contains(e.getSource())) {
	    if (fullReload) {
		  model.clear();
		  model.loadData(false);
		  }
	    else model.loadData(true);
	  }
    }

}
