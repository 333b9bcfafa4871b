/*
 * Shows a set of criteria side by side, one column each, with rows for header, ID, name,
 * description and weight; column 0 holds the row labels. The constructor builds a change listener
 * over every criterion of the first tree. loadData(false) registers it once, and clear removes it.
 * updateDSModel writes edited text cells back to the criterion of the edited column.
 * setDialogParent must come before loadData for fuzzy weight cells to get their dialog owner.
 */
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
import com.talvalor.dsm.ui.elements.TableElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Vector;

import javax.swing.JDialog;

/**
 * Specific FolderModel for criterion properties (fields).
 */
public class _CriterionInfoFolderModel extends FolderModel implements _SpecificFolderModel {

    // Listener for criterion changes
    private DefaultCriterionListener entryListener = null;
    // Dialog Parent
    private JDialog JDParent = null;

    // Use _CriterionInfoFolderModel(String id, String title, Object fo, Vector<String> colNames,
	 // Vector<Criterion> colObjects) instead
    private _CriterionInfoFolderModel(String id, String title, Object folderObject) {
        super(id, title, folderObject);
    }

    /**
     * colObjects index 0 belongs to the label column and is never read as a criterion. The
     * listener watches all criteria of tree 0 as they were at construction, not only the ones
     * shown, and the model must already hold at least one tree.
     */
    public _CriterionInfoFolderModel(String id, String title, Object fo, Vector<String> colNames, Vector<Criterion> colObjects) {
        super(id, title, fo);
        // Only the first tree is used
        Vector<Criterion> listeners = Model.getInstance().getTree(0).getCriteria();
        // Create ListEntryChangeListener for criterion list
        entryListener = new DefaultCriterionListener(this, false, listeners);
        // Adding columns to this FolderModel
        addColumns(colNames, colObjects);
    }

    @Override
    public void loadData(boolean reload) {
        // Reset rows
        this.setRowCount(0);
        // Get FO
        @SuppressWarnings("unchecked")
		Vector<Criterion> crits = (Vector<Criterion>) colObjects;
        // A reload skips registration, so the same listener is never added to the model twice.
        if (!reload) {
            // Add ListEntryChangeListener for criterion list
            Model.getInstance().addCriterionChangedListener(entryListener);
        }
        // The first index is the row (0 header, 1 ID, 2 name, 3 description, 4 weight), the second
        // the column. Columns run from 1 to crits.size() - 1; with colObjects [null, A, B],
        // columns 1 and 2 show A and B.
        Object rows[][] = new Object[5][colIds.size()];
        // Fill rows with InfoElements
        // ////////////////////////////
        // Row 1 (Header)
        // ////////////////////////////
        rows[0][0] = new HeaderElement(getColId(0));
        // ////////////////////////////
        // Row 2 (ID)
        // ////////////////////////////
        rows[1][0] = new FixedElement(" " + LangManager.getString("uimodels_label_id"));
        // ////////////////////////////
        // Row 3 (Name)
        // ////////////////////////////
        rows[2][0] = new FixedElement(" " + LangManager.getString("uimodels_label_name"));
        // ////////////////////////////
        // Row 4 (Description)
        // ////////////////////////////
        rows[3][0] = new FixedElement(" " + LangManager.getString("uimodels_label_description"));
        // ////////////////////////////
        // Row 5 (Weight)
        // ////////////////////////////
        rows[4][0] = new FixedElement(" " + LangManager.getString("uimodels_label_weight"));
        // ////////////////////////////
        // Fill columns
        // ////////////////////////////
        for (int i = 1; i < crits.size(); i++) {
            // ////////////////////////////
            // Header (left column)
            // ////////////////////////////
            rows[0][i] = new HeaderElement(getColId(i));
            // ////////////////////////////
            // ID
            // ////////////////////////////
            rows[1][i] = new StringElement(crits.get(i).getName());
            // ////////////////////////////
            // Name
            // ////////////////////////////
            rows[2][i] = new StringElement(crits.get(i).getName());
            // ////////////////////////////
            // Description
            // ////////////////////////////
            rows[3][i] = new StringElement(crits.get(i).getDescription());
            // ////////////////////////////
            // Weight
            // ////////////////////////////
            // Get associated rate
            CriterionRate rate = crits.get(i).getRate();
            // Determine rate and fill weight row
            if (Helper.isRelative(rate)) {
                // Relative and ordinal rates both show the criterion's weight in the model as a
                // plain number, and the cell is read-only so weights cannot be typed here.
                double weight = rate.getWeightInModel().getDval();
                NumberElement weightElement = new NumberElement(weight);
                weightElement.setEditable(false);
                rows[4][i] = weightElement;
            } else if (Helper.isOrdinal(rate)) {
                double weight = rate.getWeightInModel().getDval();
                NumberElement weightElement = new NumberElement(weight);
                weightElement.setEditable(false);
                rows[4][i] = weightElement;
            } else if (Helper.isFuzzy(rate)) {
                // Fuzzy weights are turned into a cell by HelperTable using JDParent, which is
                // still null if setDialogParent was not called first.
                FuzzyNumber weight = rate.getWeightInModel().getFval();
                rows[4][i] = HelperTable.setFuzzyDialogForCallString(weight, LangManager.getString("uimodels_label_weight_fuz"), JDParent, false);
            } else {
                // Any other rate type gets an empty, read-only text cell.
                rows[4][i] = new StringElement("", false);
            }
        }
        // These ids line up one to one with the row indexes above, and updateDSModel tells rows
        // apart by them.
        String ids[] = new String[]{"HEADER", "ID", "NAME", "DESCRIPTION", "WEIGHT"};
        Object objs[] = new Object[]{null, null, null, null, null};
        this.addRows(ids, objs, rows);
    }

    /**
     * Only StringElement cells are written back; number, fuzzy and fixed cells change nothing. The
     * criterion is taken from the edited column's object, so the edit reaches the model object
     * directly.
     */
    @Override
    public void updateDSModel(String rowId, int row, int column) {
        // Get element
        TableElement element = (TableElement) getValueAt(row, column);
        // Get FO from column index
        Criterion critEntry_CO = (Criterion) this.getColObject(column);

        // After save of element, write new value into model
        if (element instanceof StringElement) { // If any element is a StringElement
            // Get input saved in the StringElement
            String value = (String) element.getValue();
            // rowId is compared without case against the LangManager lookups for the keys ID, NAME
            // and DESCRIPTION; a match on ID or NAME sets the criterion's name.
            if (rowId.equalsIgnoreCase(LangManager.getString("ID"))) {
                critEntry_CO.setName(value);
            } else if (rowId.equalsIgnoreCase(LangManager.getString("NAME"))) {
                critEntry_CO.setName(value);
            } else if (rowId.equalsIgnoreCase(LangManager.getString("DESCRIPTION"))) {
                critEntry_CO.setDescription(value);
            }
        }
        return;
    }

    /**
     * Undoes the registration made by loadData(false); call it when the folder is discarded so the
     * model stops notifying it.
     */
    public void clear() {
        // Remove listeners from model
        Model dsModel = Model.getInstance();
        // Remove ListEntryChangeListener for criterion list
        dsModel.removeCriterionChangedListener(entryListener);
    }

    /**
     * Takes effect at the next loadData, when the fuzzy weight cells are rebuilt.
     */
    public void setDialogParent(JDialog JDP) {
        this.JDParent = JDP;
    }
}
