package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.et.ExtendableTableModel;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Vector;

import javax.swing.JDialog;

/**
 * Table model for one criterion. A leaf gets properties, scale and alternative performance
 * folders. Any other criterion gets properties and children weights.
 */
public class CriterionETModel extends ExtendableTableModel {
	protected _CriterionInfoFolderModel cifm = null;
	protected _RateFolderModel rfm = null;
	protected _LeafPerformanceFolderModel lpfm = null;
	protected _CriterionPerformanceFolderModel cpfm = null;
	private JDialog JDParent = null;

    /**
     * Constructor of an empty model.
     */	
	public CriterionETModel() {
	  super();
	}

    /**
     * Constructor
     * @param critEntry Criterion shown in the folders
     */
	public CriterionETModel (Criterion critEntry) {
	  super();
	  // A null criterion leaves the model without folders.
	  if (critEntry!=null) {
	    createF1(critEntry);
	    createF2(critEntry);
	    createF3(critEntry);
	  }
	}
	
	/**
	 * Constructor
	 * @param critEntry Criterion shown in the folders
	 * @param JDP JDialog parent dialog
	 */
	public CriterionETModel (Criterion critEntry, JDialog JDP) {
	  super();
	  // Stored before the folders are built because createF1 and createF3 pass it on.
	  JDParent=JDP;
	  if (critEntry!=null) {
		createF1(critEntry);
	    createF2(critEntry);
	    createF3(critEntry);
	  }
	}	

	/**
	 * Creates the first folder : Criterion properties.
	 *
	 */
	private void createF1(Criterion critEntry) {
	  Vector<String> colNames = new Vector<String>();
	  Vector colObjects = new Vector();
	  colNames.add(LangManager.getString("uimodels_label_property"));
	  colObjects.add(null);
	  colNames.add(LangManager.getString("uimodels_label_value"));
	  // The value column carries the criterion itself.
	  colObjects.add(critEntry);
	  cifm = new _CriterionInfoFolderModel("F1",LangManager.getString("uimodels_title_crit_props"), null, 	colNames,colObjects);
	  cifm.setDialogParent(JDParent);
	  cifm.loadData(false);
	  addFolder(cifm);
	}	
	
	/**
	 * Creates the second folder : Scale properties.
	 *
	 */
	private void createF2(Criterion critEntry) {
	  // Only leaf criteria have a scale folder. For other criteria rfm stays null.
	  if (critEntry.isLeaf()) {
	    Vector<String> colNames = new Vector<String>();
	    Vector colObjects = new Vector();
	    colNames.add(LangManager.getString("uimodels_label_property"));
	    colObjects.add(null);
	    colNames.add(LangManager.getString("uimodels_label_value"));
	    colObjects.add(critEntry);
	    
	    rfm = new _RateFolderModel("F2",LangManager.getString("uimodels_title_scale_props"),null, colNames,colObjects);
	    rfm.loadData(false);
	    addFolder(rfm);
	  }	  
	}
	
	/**
	 * Creates the third folder : criterion performances and scores for Leaf Items, Children weights for nested items.
	 *
	 */
	private void createF3(Criterion critEntry) {
	  // Exactly one of lpfm and cpfm is created, depending on isLeaf. Both use folder id F3.
	  if (critEntry.isLeaf()) {
	    Vector<String> colNames = new Vector<String>();
		Vector colObjects = new Vector();
		colNames.add(LangManager.getString("uimodels_label_alternative"));
		colObjects.add(null);
		colNames.add(LangManager.getString("uimodels_label_performance"));
		colObjects.add(null);
		colNames.add(LangManager.getString("uimodels_label_weight"));
		colObjects.add(null);
	    lpfm = new _LeafPerformanceFolderModel("F3",LangManager.getString("uimodels_title_alt_perfs_scores"), critEntry, colNames,colObjects);
	    lpfm.setDialogParent(JDParent);
	    lpfm.loadData(false);
	    addFolder(lpfm);
	  }
	  else {
		Vector<String> colNames = new Vector<String>();
		Vector colObjects = new Vector();
		colNames.add(LangManager.getString("uimodels_label_criterion"));
		colObjects.add(null);
		colNames.add(LangManager.getString("uimodels_label_weight"));
		colObjects.add(null);
		cpfm = new _CriterionPerformanceFolderModel("F3",LangManager.getString("uimodels_title_children_weights"), critEntry, colNames, colObjects);
		cpfm.setDialogParent(JDParent);	
		cpfm.loadData(false);
		addFolder(cpfm);
	  }
	}

	/**
	 * Passes the update on to the matching folder model.
	 * @param fm The folder to update the model with.
	 */
    public void updateDSModel(FolderModel fm,String rowId,int row,int column) {
	  // The checks are independent. A folder matching none of the types is ignored.
	  if (fm instanceof _CriterionInfoFolderModel)
	    ((_CriterionInfoFolderModel)fm).updateDSModel(rowId,row,column);
	  if (fm instanceof _LeafPerformanceFolderModel)
		((_LeafPerformanceFolderModel)fm).updateDSModel(rowId,row,column);
	  if (fm instanceof _CriterionPerformanceFolderModel)
		((_CriterionPerformanceFolderModel)fm).updateDSModel(rowId,row,column);
	  if (fm instanceof _RateFolderModel)
	    ((_RateFolderModel)fm).updateDSModel(rowId,row,column);
	}
    
	/**
	 * Removes all listeners in the model, allowing it to be properly discarded after destroying
	 * child objects.
	 *
	 */
	public void clear() {
	  // cifm exists whenever a non-null criterion was passed. The other folders depend on leaf
	  // state as well.
	  if (cifm != null) cifm.clear();
	  if (rfm != null) rfm.clear();
	  if (lpfm != null) lpfm.clear();
	  if (cpfm != null) cpfm.clear();
	}
}
