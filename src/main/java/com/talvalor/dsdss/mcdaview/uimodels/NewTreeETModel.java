/*
 * Puts one criterion on screen as an extendable table with two folders: F1 for its header, name
 * and description, and F2 from NewCriterionPerformanceFolderModel. The no-argument constructor
 * builds no folders, and clear forwards to whichever folders were created.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.et.ExtendableTableModel;

//=============================================================================

public class NewTreeETModel extends ExtendableTableModel {
	private NewCriterionPerformanceFolderModel cpfm = null;
	private NewTreeInfoFolderModel tifm = null;
	private BaseDialog JDParent = null;

	public NewTreeETModel() {
		
	}
	
	// ---------------------------------------------------------------------

	public NewTreeETModel(Criterion treeEntry) {
		
		if (treeEntry != null) {
			// F1 is added before F2, which gives the folder order.
			createF1(treeEntry);
			createF2(treeEntry);
		}
	}

	// ---------------------------------------------------------------------

	public NewTreeETModel(Criterion treeEntry, BaseDialog JDP) {
		// The parent is stored before createF2 runs so the F2 folder receives it; the
		// single-argument constructor leaves it null.
		JDParent = JDP;
		if (treeEntry != null) {
			createF1(treeEntry);
			createF2(treeEntry);
		}
	}

	// ---------------------------------------------------------------------

	private void createF1(Criterion treeEntry) {
		tifm = new NewTreeInfoFolderModel("F1", LangManager
				.getString("uimodels_title_tree_props"), treeEntry);
		addFolder(tifm);
	}

	// ---------------------------------------------------------------------

	private void createF2(Criterion treeEntry) {
		cpfm = new NewCriterionPerformanceFolderModel("F2",
				LangManager.getString("uimodels_title_children_weights"), treeEntry);
		cpfm.setDialogParent(JDParent);
		addFolder(cpfm);
	}

	// ---------------------------------------------------------------------

	public void clear() {
		// The folders exist only for a non-null entry.
		if (cpfm != null) cpfm.clear();
		if (tifm != null) tifm.clear();
	}

}
// ====================================================================================================
