package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.ui.et.ExtendableTableModel;

/**
 * Table model with a single folder showing one category's properties.
 */
public class CategoryETModel extends ExtendableTableModel {
	protected CategoryInfoFolderModel cifm = null;
	private BaseDialog JDParent = null;

    /**
     * Constructor 
     * @param altEntry Category shown in the folder
     */	
	public CategoryETModel(Category altEntry) {
	  this(altEntry,null);
	}

    /**
     * Constructor
     * @param altEntry Category shown in the folder
     * @param JDP BaseDialog parent dialog
     */
	public CategoryETModel (Category altEntry,BaseDialog JDP) {
	  // A null category leaves the model without a folder.
	  JDParent = JDP;
	  if (altEntry != null) {
	    createF1(altEntry);
	  }
	}	

	/**
	 * Creates the only  folder : Category properties.
	 *
	 */
	private void createF1(Category altEntry) {
      cifm = new CategoryInfoFolderModel("F1",LangManager.getString("uimodels_title_cat_props"),altEntry);
	  addFolder(cifm);
	}	
    
	/**
	 * Removes all listeners in the model, allowing it to be properly discarded after destroying
	 * child objects.
	 *
	 */
	public void clear() {
	  // The folder is created only for a non-null category.
	  if (cifm != null) cifm.clear();
	}
}
