/*
 * Builds an extendable table for one criterion out of two folders: a property/value folder whose
 * value column holds the criterion, and a children/weights folder whose folder object is the
 * criterion. Both folders are created and loaded only when a non-null criterion is given. Cell
 * edits come back through updateDSModel, which hands them to the matching folder by its runtime
 * type. clear unregisters the folders' listeners when the table is discarded.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.et.ExtendableTableModel;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Vector;

import javax.swing.JDialog;

public class TreeETModel extends ExtendableTableModel {
    private _CriterionPerformanceFolderModel cpfm = null;
    private _TreeInfoFolderModel tifm = null;
    /**
     * Handed to the children/weights folder before it loads; it stays null unless the
     * three-argument constructor is used.
     */
    private JDialog JDParent = null;

    public TreeETModel() {
        super();
    }

    public TreeETModel(Criterion treeEntry) {
        super();
        if (treeEntry != null) {
            createF1(treeEntry);
            createF2(treeEntry);
        }
    }

    public TreeETModel(Criterion treeEntry, JDialog JDP) {
        super();
        JDParent = JDP;
        if (treeEntry != null) {
            createF1(treeEntry);
            createF2(treeEntry);
        }
    }

    /**
     * Column 0 holds row labels and has no object; column 1 carries the criterion whose properties
     * are shown.
     */
    private void createF1(Criterion treeEntry) {
        Vector<String> colNames = new Vector<>();
        Vector colObjects = new Vector();

        colNames.add(LangManager.getString("uimodels_label_property"));
        colObjects.add(null);
        colNames.add(LangManager.getString("uimodels_label_value"));
        colObjects.add(treeEntry);

        tifm = new _TreeInfoFolderModel("F1", LangManager.getString("uimodels_title_tree_props"), null, colNames, colObjects);
        tifm.loadData(false);
        addFolder(tifm);
    }

    /**
     * The dialog parent must be set before loadData, because loading builds the fuzzy weight cells
     * with it; loadData(false) also registers that folder's model listeners.
     */
    private void createF2(Criterion treeEntry) {
        Vector<String> colNames = new Vector<>();
        Vector colObjects = new Vector();

        colNames.add(LangManager.getString("uimodels_label_criteria"));
        colObjects.add(null);
        colNames.add(LangManager.getString("uimodels_label_weight"));
        colObjects.add(null);

        cpfm = new _CriterionPerformanceFolderModel("F3", LangManager.getString("uimodels_title_children_weights"), treeEntry, colNames, colObjects);
        cpfm.setDialogParent(JDParent);
        cpfm.loadData(false);
        addFolder(cpfm);
    }

    /**
     * Edits in any other folder type are ignored, and the children/weights folder's own handler is
     * empty.
     */
    public void updateDSModel(FolderModel fm, String rowId, int row, int column) {
        if (fm instanceof _TreeInfoFolderModel) {
            ((_TreeInfoFolderModel) fm).updateDSModel(rowId, row, column);
        }

        if (fm instanceof _CriterionPerformanceFolderModel) {
            ((_CriterionPerformanceFolderModel) fm).updateDSModel(rowId, row, column);
        }
    }

    /**
     * Unregisters both folders' model listeners. The folders exist only after construction with a
     * non-null criterion.
     */
    public void clear() {
        if (cpfm != null) cpfm.clear();
        if (tifm != null) tifm.clear();
    }
}
