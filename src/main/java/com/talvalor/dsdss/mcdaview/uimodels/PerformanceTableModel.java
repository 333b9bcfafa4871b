/*
 * Builds the performance table for one tree as three folders: criteria properties (F1), evaluation
 * scales (F2) and alternative values (F3). Each folder has a blank first column followed by one
 * column per leaf criterion. loadData rereads the leaf list and builds the folders only when the
 * model has alternatives and the tree root has children. updateDSModel passes a cell edit to the
 * folder type it came from, and clear removes the folders and the structure listener.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.ui.et.ExtendableTableModel;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Vector;

/**
 * Performance table model holding the folders
 * _PTCriterionInfoFolderModel, _RateFolderModel and _PerformanceMatrixFolderModel.
 */


public class PerformanceTableModel extends ExtendableTableModel implements
		_SpecificFolderModel{
	
	/**
	 * Replaced by the tree's leaf list in initParameters, which also sets the column order for all
	 * three folders.
	 */
	private Vector<Criterion> criteriaVector = new Vector<Criterion>();
	private Model dsModel = Model.getInstance();
	private Tree tree;

	//criteria properties
	private _PTCriterionInfoFolderModel cifm = null;

	//evaluation scales properties
	private _RateFolderModel rfm = null;
	
    //alternative values by criterion
	private _PerformanceMatrixFolderModel pmfm = null;

	protected DefaultStructureListener structureListener = null;
	
	public PerformanceTableModel (Tree tree) {
		initParameters(tree);
		// The listener is only created here; loadData registers it with the model.
		structureListener = new DefaultStructureListener(this);
	}
		
	public void loadData(boolean reload) {
		initParameters(tree);

		// Only a load with reload false registers the listener, so a reload does not add it a
		// second time.
		if(!reload) {
			dsModel.addStructureChangedListener( structureListener );
		}

		// Both conditions are needed: with no alternatives or a root with no children, no folder
		// is added and the table stays empty.
		boolean hasChildren = tree.getRoot().getChildrenCount() > 0;
		if (dsModel.getAlternativesCount() > 0 && hasChildren) {
			// F1 - General info about performance table
			Vector<String> colNames = new Vector<String>();
			Vector colObjects = new Vector();
			colNames.add("");
			colObjects.add(null);
			// Column 0 is the blank label column, followed by one column per leaf in leaf order;
			// three leaves give four columns.
			for (int i = 0; i < criteriaVector.size(); i++) {
				Criterion crit = (Criterion) criteriaVector.get(i);
				colNames.add(crit.getName());
				colObjects.add(crit);
			}

			cifm = new _PTCriterionInfoFolderModel("F1", LangManager
					.getString("uimodels_title_crits_props"), null, colNames,
					colObjects);
			cifm.loadData(reload);

			addFolder(cifm);

			// F2 - Evaluation scales

			
			colNames.clear();
			// The same two vectors are emptied and refilled with the same blank-plus-leaf columns
			// for F2.
			colObjects.clear();
			colNames.add("");
			colObjects.add(null);
			for (int i = 0; i < criteriaVector.size(); i++) {
				Criterion crit = (Criterion) criteriaVector.get(i);
				colNames.add(crit.getName());
				colObjects.add(crit);
			}

			rfm = new _RateFolderModel("F2", LangManager
					.getString("uimodels_title_scales_props"), null, colNames,
					colObjects);
			rfm.loadData(reload);
			addFolder(rfm);

			// F3 - Alternatives values by criterion

			colNames.clear();
			colObjects.clear();
			colNames.add("");
			colObjects.add(null);
			for (int i = 0; i < criteriaVector.size(); i++) {
				Criterion crit = (Criterion) criteriaVector.get(i);
				colNames.add(crit.getName());
				colObjects.add(crit);				
			}
			// Unlike F1 and F2, which get null, F3 also receives the leaf criteria list itself.
			pmfm = new _PerformanceMatrixFolderModel("F3", LangManager
					.getString("uimodels_title_values"), criteriaVector,
					colNames, colObjects);
			pmfm.loadData(reload);
			addFolder(pmfm);
		}

	}

	public void updateDSModel(String rowId, int row, int column) {
	}

	public void updateDSModel(FolderModel fm, String rowId, int row, int column) {
		// An edit with column -1 is ignored. Each instanceof test is made separately, and the edit
		// goes to whichever folder type matches.
		if (fm != null && column != -1) {
			if (fm instanceof _PTCriterionInfoFolderModel) {
				((_PTCriterionInfoFolderModel)fm).updateDSModel(rowId, row, column);
			}
			if (fm instanceof _RateFolderModel) {
				((_RateFolderModel)fm).updateDSModel(rowId, row, column);
			}
			if (fm instanceof _PerformanceMatrixFolderModel) {
				((_PerformanceMatrixFolderModel)fm).updateDSModel(rowId, row, column);
			}			
		}
	}
	
	

	/**
	 * Runs from the constructor and at every loadData, so the folder columns follow the tree's
	 * current leaves.
	 */
	private void initParameters(Tree tree) {
		this.tree = tree;
		criteriaVector.clear();
		criteriaVector = tree.getLeafCriteria();
	}
	
	/**
	 * Each folder is cleared and removed only if it was created, but the structure listener is
	 * removed in every case.
	 */
	public void clear() {
		if( cifm != null ) {
			cifm.clear();
			removeFolder(cifm);
		}
		if( rfm != null ) {
			rfm.clear();
			removeFolder(rfm);
		}
		if( pmfm != null ) {
			pmfm.clear();
			removeFolder(pmfm);
		}
		dsModel.removeStructureChangedListener(structureListener);
	}
	
}
