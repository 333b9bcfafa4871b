package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.StringElement;
import com.talvalor.dsm.ui.elements.TableElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Specific FolderModel for alternative properties (fields).
 *
 */
public class _AlternativeInfoFolderModel extends FolderModel implements _SpecificFolderModel {

    // Listener for alternative changes
    private DefaultAlternativeListener entryListener = null;

    /* Use _AlternativeInfoFolderModel(String id, String title, Object fo, Vector<String> colNames,
	 * Vector<Alternative> colObjects) instead
     */
    private _AlternativeInfoFolderModel(String id, String title, Object folderObject) {
        super(id, title, folderObject);
    }

    /**
     * Column objects are the alternatives shown, one per data column; column 0 is the label
     * column.
     */
    public _AlternativeInfoFolderModel(String id, String title, Object fo, Vector<String> colNames, Vector<Alternative> colObjects) {
        super(id, title, fo);
        // Create ListEntryChangeListener for alternative list
        ArrayList<Alternative> tmp = new ArrayList<>();
        // The listener gets its own list, so later changes to colObjects do not change what it
        // watches.
        tmp.addAll(colObjects);
        entryListener = new DefaultAlternativeListener(this, false, tmp);
        // Adding columns to this FolderModel
        addColumns(colNames, colObjects);
    }

    /**
     * Rebuilds all rows. Listeners are registered only when reload is false, so call
     * loadData(false) once and loadData(true) afterwards, or the same listener is added twice.
     */
    @Override
    public void loadData(boolean reload) {
        // Reset rows
        setRowCount(0);
        // Get FO
        Vector<Alternative> alts = (Vector<Alternative>) colObjects;
        if (!reload) {
            Model.getInstance().addAlternativeChangedListener(entryListener);
        }
        // Three rows (header, name, description) by one cell per column; the ids passed to addRows
        // below must stay in this order.
        Object rows[][] = new Object[3][colIds.size()];
        // Fill rows with InfoElements
        // ////////////////////////////
        // Row 1 (Header)
        // ////////////////////////////
        rows[0][0] = new HeaderElement(getColId(0));
        // ////////////////////////////
        // Row 2 (Name)
        // ////////////////////////////
        rows[1][0] = new FixedElement(" " + LangManager.getString("uimodels_label_name"));
        // ////////////////////////////
        // Row 3 (Description)
        // ////////////////////////////
        rows[2][0] = new FixedElement(" " + LangManager.getString("uimodels_label_description"));
        // ////////////////////////////
        // Fill columns
        // ////////////////////////////

        for (int i = 1; i < alts.size(); i++) {
            // ////////////////////////////
            // Header (left column)
            // ////////////////////////////
            rows[0][i] = new HeaderElement(getColId(i));
            // ////////////////////////////
            // Name
            // ////////////////////////////
            rows[1][i] = new StringElement(alts.get(i).getName());
            // ////////////////////////////
            // Description
            // ////////////////////////////
            rows[2][i] = new StringElement(alts.get(i).getDescription());
        }
        // These ids are what updateDSModel compares rowId against.
        String ids[] = new String[]{"HEADER", "NAME", "DESCRIPTION"};
        Object objs[] = new Object[]{null, null, null};
        addRows(ids, objs, rows);
    }

    /**
     * Writes an edited name or description back to the alternative of that column. Only
     * StringElement edits are applied; other rows and element types are ignored.
     */
    @Override
    public void updateDSModel(String rowId, int row, int column) {
        Model dsModel = Model.getInstance();

        // Get element
        TableElement element = (TableElement) getValueAt(row, column);
        // Get FO from column index
        Alternative altEntry_FO = (Alternative) this.getColObject(column);

        // After save of element, write new value into model
        if (element instanceof StringElement) { // If changed element is a StringElement
            String value = (String) element.getValue();
            // Row ids are compared case-insensitively.
            if (rowId.equalsIgnoreCase("NAME")) {
                altEntry_FO.setName(value);
            } else if (rowId.equalsIgnoreCase("DESCRIPTION")) {
                altEntry_FO.setDescription(value);
            }
        }
        return;
    }

    /**
     * Must be called when the folder is discarded, to undo the listener registered by
     * loadData(false).
     */
    public void clear() {
        // Remove listener from model
        Model dsModel = Model.getInstance();
        dsModel.removeAlternativeChangedListener(entryListener);
    }

}
