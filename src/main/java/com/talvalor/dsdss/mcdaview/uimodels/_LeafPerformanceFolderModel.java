package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.NumberElement;
import com.talvalor.dsm.ui.elements.StringElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Vector;

import javax.swing.JDialog;

/**
 * Specific FolderModel for leaf criterion performance values (fields).
 *
 */
public class _LeafPerformanceFolderModel extends FolderModel implements _SpecificFolderModel {

    // Listener for criterion changes
    private DefaultCriterionListener criterionListener = null;
    // Listener for structure changes
    private DefaultStructureListener structureListener = null;
    // Listener for alternative list
    private DefaultAlternativeListener alternativeListener = null;
    // Dialog Parent
    private JDialog JDParent = null;

    /* Use _LeafPerformanceFolderModel(String id, String title, Criterion critEntry_FO,
	 * Vector<String> colNames, Vector colObjects) instead
     */
    private _LeafPerformanceFolderModel(String id, String title, Object folderObject) {
        super(id, title, folderObject);
    }

    /**
     * Folder for one leaf criterion, with one row per model alternative showing its raw score and
     * the value derived from it.
     */
    public _LeafPerformanceFolderModel(String id, String title, Criterion critEntry_FO, Vector<String> colNames, Vector colObjects) {
        super(id, title, critEntry_FO);

        // Create Criterion list
        Vector<Criterion> criteria = new Vector<>();
        criteria.add(critEntry_FO);
        // Create ListEntryChangeListener for criterion list
        criterionListener = new DefaultCriterionListener(this, false, criteria);
        // Create listener for structure changes
        structureListener = new DefaultStructureListener(this);
        // Create ListEntryChangeListener for alternative list
        alternativeListener = new DefaultAlternativeListener(this, false, Model.getInstance().getAlternatives());
        // Adding columns to this FolderModel
        addColumns(colNames, colObjects);
    }

    @Override
    public void loadData(boolean reload) {
        // Reset rows
        this.setRowCount(0);
        // Get FO
        Criterion critEntry_FO = (Criterion) this.getFolderObject();
        // The rate is read once per load and decides the content of every row.
        CriterionRate rate = critEntry_FO.getRate();
        // Get Model for adding listener
        Model dsModel = Model.getInstance();
        // Listeners are registered only when reload is false; clear() removes all three.
        if (!reload) {
            // Add criterion listener
            dsModel.addCriterionChangedListener(criterionListener);
            // Add listener for structure changes
            dsModel.addStructureChangedListener(structureListener);
            // Add ListEntryChangeListener for alternatives
            dsModel.addAlternativeChangedListener(alternativeListener);
        }

        // ////////////////////////////
        // Row 1 (Header)
        // ////////////////////////////
        Object row[] = new Object[3];
        // Header of columns
        row[0] = new HeaderElement(getColId(0));
        // Exactly three columns are expected: alternative, raw score, value.
        row[1] = new HeaderElement(getColId(1));
        row[2] = new HeaderElement(getColId(2));
        // Add header row to model
        this.addRow("HEADER", null, row);

        // The loop index is also the alternative's model index, and getScore(i) below relies on
        // that.
        for (int i = 0; i < dsModel.getAlternativesCount(); i++) {
            // Current alternative
            Alternative altEntry = dsModel.getAlternative(i);
            // ////////////////////////////
            // First column (alternative)
            // ////////////////////////////
            row[0] = new FixedElement(" " + altEntry.getName());
            // ////////////////////////////
            // Second column (raw values)
            // ////////////////////////////
            if (Helper.isRelative(rate)) {
                // Relative rates have no raw scores, so both columns show the relative label.
                row[1] = new StringElement(LangManager.getString("uimodels_label_relative"), false);
                row[2] = new StringElement(LangManager.getString("uimodels_label_relative"), false);
            } else if (Helper.isOrdinal(rate)) {
                DSMValue dsmVal = rate.getScore(i);
                double score;
                if (dsmVal == null) {
                    // An alternative without a score is shown as negative infinity.
                    score = Double.NEGATIVE_INFINITY;
                } else {
                    score = dsmVal.getDval();
                }
                row[1] = new NumberElement(score, false);
                // The value column is taken from the rate's mapping of the score object itself,
                // including when that object is null.
                double value = rate.getValueByScore(dsmVal).getDval();
                row[2] = new NumberElement(value, false);
            } else {
                row[1] = new StringElement("", false);
                row[2] = new StringElement("", false);
            } // Other rates, fuzzy included, show empty cells here

            // Add row to model
            this.addRow("ALT" + i, altEntry, row);
        }
    }

    @Override
    public void updateDSModel(String rowId, int row, int column) {
    }

    /**
     * Removes the three listeners added by loadData(false).
     */
    public void clear() {
        // Remove listeners from model
        Model dsModel = Model.getInstance();
        // Remove criterion listener
        dsModel.removeCriterionChangedListener(criterionListener);
        // Remove ListEntryChangeListener for  structure values
        dsModel.removeStructureChangedListener(structureListener);
        // Removes ListEntryChangeListener for alternative values
        dsModel.removeAlternativeChangedListener(alternativeListener);
    }

    public void setDialogParent(JDialog JDP) {
        this.JDParent = JDP;
    }
}
