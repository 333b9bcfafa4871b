package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.editor.HelperTable;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.facade.base.FuzzyNumber;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.NumberElement;
import com.talvalor.dsm.ui.elements.StringElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JDialog;

/**
 * Specific FolderModel for alternative performance values (fields).
 */
public class _AlternativePerformanceFolderModel extends FolderModel implements _SpecificFolderModel {

    // Listener for structure changes
    private DefaultStructureListener structureListener = null;
    // Listener for criterion changes
    private DefaultCriterionListener criterionListener = null;
    // Listener for alternative list
    private DefaultAlternativeListener alternativeListener = null;
    // Dialog Parent
    private JDialog JDParent = null;

    /* Use _AlternativePerformanceFolderModel(String id, String title, Alternative altEntry_FO,
     * Vector<String> colNames, Vector colObjects) instead
     */
    private _AlternativePerformanceFolderModel(String id, String title, Object folderObject) {
        super(id, title, folderObject);
    }

    /**
     * Folder for one alternative, with one row per leaf criterion of the first tree showing its
     * score and weight.
     */
    public _AlternativePerformanceFolderModel(String id, String title, Alternative altEntry_FO, Vector<String> colNames, Vector colObjects) {
        super(id, title, altEntry_FO);

        // Create alternative
        ArrayList<Alternative> alternatives = new ArrayList<>();
        alternatives.add(altEntry_FO);
        // Create criteria
        Vector<Criterion> criteria = new Vector<>();
        // The watched criteria are the leaf criteria of tree 0 at construction time; criteria
        // added later are not in this list.
        Tree tree = Model.getInstance().getTree(0);
        Vector<Criterion> leafCriteria = tree.getLeafCriteria();
        criteria.addAll(leafCriteria);
        //Create ModelListener
        structureListener = new DefaultStructureListener(this);
        // Create ListEntryChangeListener for alternative list
        alternativeListener = new DefaultAlternativeListener(this, false, alternatives);
        // Create ListEntryChangeListener for leaf criteria list
        criterionListener = new DefaultCriterionListener(this, false, criteria);
        // Adding columns to this FolderModel
        addColumns(colNames, colObjects);
    }

    /**
     * Listeners are registered only when reload is false; clear() removes all three.
     */
    @Override
    public void loadData(boolean reload) {
        // Reset rows
        this.setRowCount(0);
        // Get eventual FO
        Alternative altEntry_FO = (Alternative) this.getFolderObject();
        // Get dsModel
        Model dsModel = Model.getInstance();
        if (!reload) {
            // Add ModelListener
            dsModel.addStructureChangedListener(structureListener);
            // Add ListEntryChangeListener for leaf criteria list
            dsModel.addCriterionChangedListener(criterionListener);
            // Add ListEntryChangeListener for alternative list
            dsModel.addAlternativeChangedListener(alternativeListener);
        }
        // Get Tree (only the first one is used)
        Tree tree = dsModel.getTree(0);
        // Get criteria from this tree (only leaf criteria)
        Vector<Criterion> leafCriteria = tree.getLeafCriteria();
        // Get index for this Alternative
        int altIndex = dsModel.getAlternativeIndex(altEntry_FO);
        // If the alternative is not in the model (-1), no rows are added at all, not even the
        // header.
        if (altIndex != -1) {
            // Add header row
            Object row[] = new Object[3];
            // Exactly three columns are expected: criterion, value, weight.
            row[0] = new HeaderElement(getColId(0));
            row[1] = new HeaderElement(getColId(1));
            row[2] = new HeaderElement(getColId(2));
            this.addRow("HEADER", null, row);

            // Create rows of criteria
            for (int i = 0; i < leafCriteria.size(); i++) {
                // Get current criterion
                Criterion crit = leafCriteria.get(i);
                // Get associated rate
                CriterionRate rate = crit.getRate();
                // ////////////////////////////
                // First column (criterion)
                // ////////////////////////////
                row[0] = new FixedElement(" " + crit.getName());
                // ////////////////////////////
                // Second column (rate)
                // ////////////////////////////
                // Determine rate and fill second column
                if (Helper.isRelative(rate)) {
                    row[1] = new StringElement("", false);
                } else if (Helper.isOrdinal(rate)) {
                    // For ordinal rates the value column shows this alternative's score, looked up
                    // by its model index.
                    double value = rate.getScore(altIndex).getDval();
                    row[1] = new NumberElement(value, false);
                } else {
                    row[1] = new StringElement("", false);
                }

                // ////////////////////////////
                // Third column (weights for these alternatives)
                // ////////////////////////////
                // Determine rate and fill third column
                if (Helper.isRelative(rate)) {
                    // The alternative's index in the model is used as the child index into the
                    // leaf criterion's rate.
                    double weight = rate.getWeightForChild(altIndex).getDval();
                    row[2] = new NumberElement(weight, false);
                } else if (Helper.isOrdinal(rate)) {
                    double weight = rate.getWeightForChild(altIndex).getDval();
                    row[2] = new NumberElement(weight, false);
                } else if (Helper.isFuzzy(rate)) {
                    FuzzyNumber weight = rate.getWeightForChild(altIndex).getFval();
                    // Fuzzy weights are shown through a dialog cell owned by JDParent, so set the
                    // dialog parent before loading.
                    row[2] = HelperTable.setFuzzyDialogForCallString(weight, LangManager.getString("uimodels_label_weight_fuz"), this.JDParent, false);
                } else {
                    row[2] = new StringElement("", false);
                }

                // Add row to model
                this.addRow("CRIT" + i, crit, row);
            }
        }
    }

    @Override
    public void updateDSModel(String rowId, int row, int column) {
    }

    /**
     * Call this before loadData so that fuzzy-weight dialogs get an owner.
     */
    public void setDialogParent(JDialog JDP) {
        this.JDParent = JDP;
    }

    /**
     * Removes the three listeners added by loadData(false).
     */
    public void clear() {
        // Remove listeners from model
        Model dsModel = Model.getInstance();
        // Remove ModelListener
        dsModel.removeStructureChangedListener(structureListener);
        // Remove ListEntryChangeListener for leaf criteria list
        dsModel.removeCriterionChangedListener(criterionListener);
        // Remove ListEntryChangeListener for alternative list
        dsModel.removeAlternativeChangedListener(alternativeListener);
    }
}
