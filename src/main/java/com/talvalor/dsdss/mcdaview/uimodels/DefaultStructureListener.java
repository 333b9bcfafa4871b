package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsm.facade.events.AlternativeAddedEvent;
import com.talvalor.dsm.facade.events.AlternativeRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.StructureChangedListener;

import java.util.EventObject;

/**
 * Rebuilds the whole target folder model whenever an alternative or criterion is added or removed.
 * All four events take the same path, so the event contents are never inspected.
 */
public class DefaultStructureListener
    implements StructureChangedListener {
  /**
   * This is target for events.
   *
   */
  protected _SpecificFolderModel model = null;

  /**
   * Constructs new DefaultStructureListener.
   * @param model _SpecificFolderModel - listening DS model
   */
  public DefaultStructureListener(_SpecificFolderModel model) {
    this.model = model;
  }

  /**
   * Alternative was added.
   * @param e AlternativeAddedEvent - event reporting about newly added alternative
   */
  public void alternativeAdded(AlternativeAddedEvent e) {
    reloadModel(e);
  }

  /**
   * Alternative was removed.
   * @param e AlternativeRemovedEvent - event reporting about removing alternative
   */
  public void alternativeRemoved(AlternativeRemovedEvent e) {
    reloadModel(e);
  }

  /**
   * Criterion was added
   * @param e CriterionAddedEvent - event reporting about newly adding criterion
   */
  public void criterionAdded(CriterionAddedEvent e) {
    reloadModel(e);
  }

  /**
   * Criterion was removed
   * @param e CriterionRemovedEvent - event reporting about removing criterion
   */
  public void criterionRemoved(CriterionRemovedEvent e) {
    reloadModel(e);
  }


  /**
   * Restore model contents.
   * @param e EventObject
   */
  private void reloadModel(EventObject e) {
    // Clearing first keeps rows from the old structure from mixing with the reloaded ones. The
    // event argument is not used.
    model.clear();
    model.loadData(false);
  }
}
