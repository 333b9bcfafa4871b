/*
 * Builds a five-row table with one column per criterion and writes name and description edits back
 * to that criterion. The rows are header, name, description, tree type and model type. The
 * tree-type and model-type cells are selectors always set to their first option and are not read
 * back. As in the rate model, loadData(false) adds the listener built in the public constructor to
 * the shared Model and clear removes it.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.elements.ArrayElement;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.StringElement;
import com.talvalor.dsm.ui.elements.TableElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Vector;

public class _TreeInfoFolderModel extends FolderModel implements _SpecificFolderModel {

	private DefaultCriterionListener entryListener = null;

	/**
	 * Because this constructor is private, code outside the class must use the five-argument
	 * constructor, which creates the listener.
	 */
	private _TreeInfoFolderModel(String id, String title, Object folderObject) {
		super(id, title, folderObject);
	}

	public _TreeInfoFolderModel(String id, String title, Object fo, Vector<String> columnIds, Vector<Criterion> columnObjects) {
		super(id, title, fo);
		entryListener = new DefaultCriterionListener(this, false, columnObjects);
		this.addColumns(columnIds, columnObjects);
	}

	@Override
	public void loadData(boolean reload) {
		this.setRowCount(0);

		Vector<Criterion> trees = colObjects;

		if (!reload) {
			Model dsModel = Model.getInstance();
			dsModel.addCriterionChangedListener(entryListener);
		}

		Object rowData[][] = new Object[5][colIds.size()];

		rowData[0][0] = new HeaderElement(getColId(0));

		rowData[1][0] = new FixedElement(" " + LangManager.getString("uimodels_label_name")); //$NON-NLS-1$
		rowData[2][0] = new FixedElement(" " + LangManager.getString("uimodels_label_description")); //$NON-NLS-1$
		rowData[3][0] = new FixedElement(" " + LangManager.getString("uimodels_label_tree_type")); //$NON-NLS-1$
		rowData[4][0] = new FixedElement(" " + LangManager.getString("uimodels_label_model_type")); //$NON-NLS-1$

		// Column 0 holds the labels, so criterion columns start at index 1.
		for (int i = 1; i < trees.size(); i++) {
			rowData[0][i] = new HeaderElement(getColId(i));

			rowData[1][i] = new StringElement(trees.get(i).getName());
			rowData[2][i] = new StringElement(trees.get(i).getDescription());

			// Always shows the first option; it is not read from the criterion, and updateDSModel
			// ignores these rows.
			ArrayElement arEl = new ArrayElement(new String[] { LangManager.getString("uimodels_label_ordinal"), LangManager.getString("uimodels_label_interval") }, false); //$NON-NLS-1$ //$NON-NLS-2$
			arEl.setActiveIndex(0);
			rowData[3][i] = arEl;
			arEl = new ArrayElement(new String[] { LangManager.getString("uimodels_label_additive"), LangManager.getString("uimodels_label_multiplicative") }, false); //$NON-NLS-1$ //$NON-NLS-2$
			arEl.setActiveIndex(0);
			rowData[4][i] = arEl;
		}

		// Each id matches the rowData row in the same position, and updateDSModel compares them
		// case-insensitively.
		String ids[] = { "HEADER", "NAME", "DESCRIPTION", "TREE_TYPE", "MODEL_TYPE" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		Object objs[] = { null, null, null, null, null };
		this.addRows(ids, objs, rowData);
	}

	@Override
	public void updateDSModel(String rowId, int row, int column) {
		Model.getInstance();
		TableElement element = (TableElement) this.getValueAt(row, column);
		Criterion criterion = (Criterion) getColObject(column);

		// Only string cells in the NAME or DESCRIPTION rows change the criterion; the header cells
		// are not refreshed here.
		if (element instanceof StringElement) {
			String value = (String) element.getValue();
			if (rowId.equalsIgnoreCase("NAME")) { //$NON-NLS-1$
				criterion.setName(value);
			} else if (rowId.equalsIgnoreCase("DESCRIPTION")) { //$NON-NLS-1$
				criterion.setDescription(value);
			}
		}
	}

	/**
	 * Removes the criterion listener from the model.
	 */
	@Override
	public void clear() {
		Vector<Criterion> trees = colObjects;

		// Removes the listener added by loadData(false).
		Model.getInstance().removeCriterionChangedListener(entryListener);
	}
}
