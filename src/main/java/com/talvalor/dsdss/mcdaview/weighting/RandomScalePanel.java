/*
 * Panel that shows one criterion's properties in an extendable table. The constructor stores the
 * criterion first, because createInfoFolder passes it to the info folder model, and then places
 * the table in the centre.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.uimodels.NewCriterionInfoFolderModel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.dsExtendableTable;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.et.ExtendableTableModel;

import java.awt.BorderLayout;
import java.util.Vector;

public class RandomScalePanel extends javax.swing.JPanel
{

  private Criterion criterion;
  private dsExtendableTable et;
  private ExtendableTableModel etm;
  
  protected NewCriterionInfoFolderModel cifm = null;
  
  public RandomScalePanel(Criterion criterion)
  {
    super();
    this.criterion = criterion;
    et = new dsExtendableTable(); 
    etm = new ExtendableTableModel();

    createInfoFolder();

    setLayout(new BorderLayout());
    add(et,BorderLayout.CENTER);
    
  }
  
  private void createInfoFolder(){
    Vector<String> colNames = new Vector<String>();
    Vector colObjects = new Vector();
    
    colNames.add(LangManager.getString("ws_uf_label_prop"));
    colObjects.add(null);
    colNames.add(LangManager.getString("ws_uf_label_value"));
    colObjects.add(criterion);

    // The info folder is added to etm before etm is set on the table, and it gets no dialog
    // parent.
    cifm = new NewCriterionInfoFolderModel("F1", LangManager.getString("ws_uf_label_crit_props"), criterion);
    cifm.setDialogParent(null);
    etm.addFolder(cifm);
    
    et.setModel(etm);
  }
  
}
