/*
 * Builds the two-folder editing model for one alternative: a properties folder (id F1) and a
 * criterion scores folder (id F2). Both folders register themselves with the shared Model when
 * they are built. The owner must therefore call clear to detach them.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.ui.et.ExtendableTableModel;

public class NewAlternativeETModel
    extends ExtendableTableModel {
  protected NewAlternativeInfoFolderModel aifm = null;
  protected NewAlternativePerformanceFolderModel apfm = null;

  private BaseDialog JDParent = null;


  public NewAlternativeETModel(Alternative altEntry) {

    this(altEntry, null);
  }


  public NewAlternativeETModel(Alternative altEntry,
                               BaseDialog JDP) {
    // The dialog parent is stored before the folders are built, because createF2 hands it to the
    // scores folder.
    JDParent = JDP;

    // With a null alternative no folders are created, and clear then has nothing to release.
    if (altEntry != null) {
      createF1(altEntry);
      createF2(altEntry);
    }
  }

  private void createF1(Alternative altEntry) {
    aifm = new NewAlternativeInfoFolderModel("F1", LangManager.getString("uimodels_title_alt_props"), altEntry);
    addFolder(aifm);
  }

  private void createF2(Alternative altEntry) {
    apfm = new NewAlternativePerformanceFolderModel("F2", LangManager.
        getString("uimodels_title_crit_perfs_scores"), altEntry);
    apfm.setDialogParent(JDParent);
    addFolder(apfm);
  }

  /**
   * Detaches whichever folders exist from the model events. The table contents are left unchanged.
   */
  public void clear() {

    if (aifm != null) {
      aifm.clear();
    }
    if (apfm != null) {
      apfm.clear();
    }
  }
 }
