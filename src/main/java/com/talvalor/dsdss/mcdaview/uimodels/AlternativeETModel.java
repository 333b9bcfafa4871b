package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.ui.et.ExtendableTableModel;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Vector;

import javax.swing.JDialog;

/**
 * Table model showing one alternative in two folders: its properties and its performances and
 * scores per criterion.
 */
public class AlternativeETModel extends ExtendableTableModel {
	protected _AlternativeInfoFolderModel aifm = null;
	protected _AlternativePerformanceFolderModel apfm = null;
	private JDialog JDParent = null;

    /**
     * Constructor of an empty model.
     */	
	public AlternativeETModel() {
	  super();
	}

    /**
     * Constructor
     * @param altEntry Alternative shown in the folders
     */
	public AlternativeETModel (Alternative altEntry) {
	  super();
	  // A null alternative leaves the model without folders.
	  if (altEntry!=null) {
	    createF1(altEntry);
	    createF2(altEntry);
	  }
	}
	
	/**
	 * Constructor
	 * @param altEntry Alternative shown in the folders
	 * @param JDP JDialog parent dialog
	 */
	public AlternativeETModel (Alternative altEntry, JDialog JDP) {
	  super();
	  // Stored before the folders are built because createF2 passes it to the performance folder.
	  JDParent=JDP;
	  if (altEntry!=null) {
	    createF1(altEntry);
	    createF2(altEntry);
	  }
	}	

	/**
	 * Creates the first folder : Alternative properties.
	 *
	 */
	private void createF1(Alternative altEntry) {
	  Vector<String> colNames = new Vector<String>();
	  Vector colObjects = new Vector();
	  colNames.add(LangManager.getString("uimodels_label_property"));
	  colObjects.add(null);
	  colNames.add(LangManager.getString("uimodels_label_value"));
	  // The value column carries the alternative itself. The property column has no object.
	  colObjects.add(altEntry);
	  aifm = new _AlternativeInfoFolderModel("F1",LangManager.getString("uimodels_title_alt_props"),null, colNames,colObjects);
	  aifm.loadData(false);
	  addFolder(aifm);
	}	
	
	/**
	 * Creates the second folder : Criteria performances and scores.
	 *
	 */
	private void createF2(Alternative altEntry) {
	  Vector<String> colNames = new Vector<String>();
	  Vector colObjects = new Vector();
	  colNames.add(LangManager.getString("uimodels_label_criteria"));
	  colObjects.add(null);
	  colNames.add(LangManager.getString("uimodels_label_performance"));
	  colObjects.add(null);
	  colNames.add(LangManager.getString("uimodels_label_score"));
	  colObjects.add(null);
	  apfm = new _AlternativePerformanceFolderModel("F2",LangManager.getString("uimodels_title_crit_perfs_scores"), altEntry, colNames,colObjects);
	  apfm.setDialogParent(JDParent);
	  apfm.loadData(false);
	  addFolder(apfm);
	}

	/**
	 * Passes the update on to the matching folder model.
	 * @param fm The folder to update the model with.
	 */
    public void updateDSModel(FolderModel fm,String rowId,int row,int column) {
	  // The two checks are independent. A folder of any other type is ignored.
	  if (fm instanceof _AlternativeInfoFolderModel)
	    ((_AlternativeInfoFolderModel)fm).updateDSModel(rowId,row,column);
	  if (fm instanceof _AlternativePerformanceFolderModel)
		((_AlternativePerformanceFolderModel)fm).updateDSModel(rowId,row,column);
	}
    
	/**
	 * Removes all listeners in the model, allowing it to be properly discarded after destroying
	 * child objects.
	 *
	 */
	public void clear() {
	  // Both folders exist only when a non-null alternative was passed to the constructor.
	  if (aifm != null) aifm.clear();
	  if (apfm != null) apfm.clear();
	}    
}
