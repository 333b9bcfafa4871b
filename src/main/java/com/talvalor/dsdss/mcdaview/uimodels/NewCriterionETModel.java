/*
 * Builds the editing model for one criterion from a properties folder and a second folder whose
 * kind depends on whether the criterion is a leaf. A leaf gets a performance folder of the
 * alternatives (id F2), and a non-leaf gets a weight folder of its children (id F3). Only one of
 * lpfm and cpfm is set at any time. This model also listens for changes to its own criterion, and
 * swaps the second folder when the criterion switches between leaf and non-leaf. clear releases
 * this listener and the listeners of every folder, so the owner must call it.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.ui.et.ExtendableTableModel;

import java.util.Vector;

public class NewCriterionETModel
    extends ExtendableTableModel
    implements CriterionChangedListener {

  protected NewCriterionInfoFolderModel cifm = null;
  protected NewLeafPerformanceFolderModel lpfm = null;
  protected NewCriterionPerformanceFolderModel cpfm = null;

  private Criterion critEntry;
   private BaseDialog JDParent = null;

  public NewCriterionETModel(Criterion critEntry) {
    this(critEntry, null);
  }

  public NewCriterionETModel(Criterion critEntry,
                             BaseDialog JDP
      ) {
    // The dialog parent is stored first, because both folder builders pass it on to the folders
    // they create.
    JDParent = JDP;

    // The change listener is registered only for a non-null criterion. With null there are no
    // folders, and critEntry stays null.
    if (critEntry != null) {
      createF1(critEntry);
      createF2(critEntry);

      this.critEntry = critEntry;
      Model.getInstance().addCriterionChangedListener(this);
    }
  }

  private void createF1(Criterion critEntry) {
    Vector<String> colNames =  new Vector<String>();
    Vector colObjects = new Vector();

    colNames.add(LangManager.getString("uimodels_label_property"));
    colObjects.add(null);

    colNames.add(LangManager.getString("uimodels_label_value"));
    colObjects.add(critEntry);

    cifm = new NewCriterionInfoFolderModel("F1",
                                           LangManager.getString("uimodels_title_crit_props"),
                                           critEntry);
    cifm.setDialogParent(JDParent);
    addFolder(cifm);
  }

  private void createF2(Criterion critEntry) {
    // A leaf creates only lpfm and a non-leaf creates only cpfm. This is why criterionChanged must
    // release and null the other folder before calling this again.
    if(critEntry.isLeaf()) { // leaf criterion - need performance table of alternatives
      Vector<String> colNames =  new Vector<String>();
      Vector colObjects = new Vector();
      colNames.add(LangManager.getString("uimodels_label_alternative"));
      colObjects.add(null);
      colNames.add(LangManager.getString("uimodels_label_performance"));
      colObjects.add(null);
      colNames.add(LangManager.getString("uimodels_label_weight"));
      colObjects.add(null);
      int method = Model.getInstance().getTree(0).getMethod();
      // The flag is true for method codes 2, 3, 5 and 6, which is the same set that drops the
      // score column in the alternative performance folder.
      boolean scoresFlag = (method == 3
                            || method == 6
                            || method == 2
                            || method == 5);
      lpfm = new NewLeafPerformanceFolderModel("F2",
          LangManager.getString("uimodels_title_alt_perfs_scores"), critEntry,
        scoresFlag);

      lpfm.setDialogParent(JDParent);
      addFolder(lpfm);

    } else { // non-leaf criterion - need weight table of children
      Vector<String> colNames =  new Vector<String>();
      Vector colObjects = new Vector();
      colNames.add(LangManager.getString("uimodels_label_criterion"));
      colObjects.add(null);
      colNames.add(LangManager.getString("uimodels_label_weight"));
      colObjects.add(null);
      cpfm = new NewCriterionPerformanceFolderModel("F3",
          LangManager.getString("uimodels_title_children_weights"), critEntry);
      cpfm.setDialogParent(JDParent);
      addFolder(cpfm);
    }
  }

  public void clear() {
    // The model listener is removed first, and then each existing folder releases its own
    // listeners.
    Model.getInstance().removeCriterionChangedListener(this);

    if (cifm != null)
      cifm.clear();
    if (lpfm != null)
      lpfm.clear();
    if (cpfm != null)
      cpfm.clear();
  }

  /**
   * criterionChanged
   *
   * @param e CriterionChangedEvent
   */
  public void criterionChanged(CriterionChangedEvent e) {
    Criterion crit = e.getSource();
    // Only changes to this model's own criterion matter, matched with equals.
    if (!crit.equals(critEntry))
      return;

    // rebuild the second folder when the criterion switches between leaf and non-leaf
    if (crit.isLeaf() && lpfm == null) {
      // The old folder is cleared before it is removed, so it stops receiving model events once it
      // leaves the table. It is then set to null so that later checks see which folder is current.
      if (cpfm != null) {
        cpfm.clear();
        removeFolder(cpfm);
        cpfm = null;
      }
      createF2(crit);
    }
    // The lpfm == null and cpfm == null guards make repeated change events with no switch in leaf
    // status do nothing. This keeps a second copy of the same folder from being added.
    if (!crit.isLeaf() && cpfm == null) {
      if (lpfm != null) {
        lpfm.clear();
        removeFolder(lpfm);
        lpfm = null;
      }
      createF2(crit);
    }
  }

}
