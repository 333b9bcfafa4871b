package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.editor.HelperTable;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.FuzzyNumber;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.NumberElement;
import com.talvalor.dsm.ui.elements.StringElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Vector;

import javax.swing.JDialog;

/**
 * Specific FolderModel for children criterion performance values (fields).
 */
public class _CriterionPerformanceFolderModel extends FolderModel implements _SpecificFolderModel {

    // Listener for structure changes
    private DefaultStructureListener structureListener = null;
    // Listener for the criterion and its children
    private DefaultCriterionListener entryListener = null;
    // Dialog Parent
    private JDialog JDParent = null;

    /* Use  _CriterionPerformanceFolderModel(String id, String title, Criterion critEntry_FO,
	 * Vector<String> colNames, Vector colObjects) instead
     */
    private _CriterionPerformanceFolderModel(String id, String title, Object folderObject) {
        super(id, title, folderObject);
    }

    /**
     * Folder for one parent criterion, with one row per direct child showing the weight the
     * parent's rate gives it.
     */
    public _CriterionPerformanceFolderModel(String id, String title, Criterion critEntry_FO, Vector<String> colNames, Vector colObjects) {
        super(id, title, critEntry_FO);

        // Criterion and its children
        Vector<Criterion> criteria = new Vector<>();
        // The watched list is the criterion plus its direct children at construction time;
        // children added later are not in it.
        criteria.add(critEntry_FO);
        for (int i = 0; i < critEntry_FO.getChildrenCount(); i++) {
            Criterion child = critEntry_FO.getChild(i);
            criteria.add(child);
        }
        // Create listener for structure changes
        structureListener = new DefaultStructureListener(this);

        // Create ListEntryChangeListener for the criteria list
        entryListener = new DefaultCriterionListener(this, false, criteria);
        // Adding columns to this FolderModel
        addColumns(colNames, colObjects);
    }

    @Override
    public void loadData(boolean reload) {
        // Reset rows
        this.setRowCount(0);
        // The folder object must be the Criterion given to the constructor.
        Criterion critEntry_FO = (Criterion) getFolderObject();

        Model dsModel = Model.getInstance();
        // Listeners are added only on the first load
        if (!reload) {
            // Add ListEntryChangeListener for  values of children
            dsModel.addCriterionChangedListener(entryListener);
            // Add listener for structure changes
            dsModel.addStructureChangedListener(structureListener);
        }

        // ////////////////////////////
        // Row 1 (Header)
        // ////////////////////////////
        Object row[] = new Object[2];
        // Exactly two columns are expected: child criterion and weight.
        row[0] = new HeaderElement(getColId(0));
        row[1] = new HeaderElement(getColId(1));

        this.addRow("HEADER", null, row);

        // No children gives a table with only the header row.
        for (int i = 0; i < critEntry_FO.getChildrenCount(); i++) {
            Criterion child = critEntry_FO.getChild(i);
            // ////////////////////////////
            // First column (children criterion)
            // ////////////////////////////
            row[0] = new FixedElement(" " + child.getName());

            // ////////////////////////////
            // Second column (rate/weights)
            // ////////////////////////////
            // Get associated rate
            CriterionRate rate = critEntry_FO.getRate();
            // Determine rate and fill second column
            if (Helper.isRelative(rate)) {
                // Weights come from the parent's rate, indexed by the child's position i, so row i
                // always matches getChild(i).
                double weight = rate.getWeightForChild(i).getDval();
                row[1] = new NumberElement(weight, false);
            } else if (Helper.isOrdinal(rate)) {
                double weight = rate.getWeightForChild(i).getDval();
                row[1] = new NumberElement(weight, false);

            } else if (Helper.isFuzzy(rate)) {
                FuzzyNumber weight = rate.getWeightForChild(i).getFval();
                // The fuzzy cell's dialog is owned by JDParent, which must be set before loading.
                row[1] = HelperTable.setFuzzyDialogForCallString(weight, LangManager.getString("uimodels_label_weight_fuz"), JDParent, false);
            } else {
                row[1] = new StringElement("", false);
            }

            // Add row to model
            this.addRow("CHILD" + i, child, row);
        }
    }

    @Override
    public void updateDSModel(String rowId, int row, int column) {
    }

    /**
     * Removes the two listeners added by loadData(false).
     */
    public void clear() {
        // Remove listeners from model
		Model dsModel = Model.getInstance();

        // Remove ListEntryChangeListener
		dsModel.removeCriterionChangedListener(entryListener);
        // Remove listener for structure changes
		dsModel.removeStructureChangedListener(structureListener);
    }

    public void setDialogParent(JDialog JDP) {
        this.JDParent = JDP;
    }
}
