/*
 * Shows a criterion's properties as a single folder in an extendable table that fills the panel.
 * The constructor creates the table and its model, adds an info folder bound to the criterion, and
 * then installs the model in the table.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.uimodels.NewCriterionInfoFolderModel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.dsExtendableTable;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.et.ExtendableTableModel;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Newly created criterion scale panel
 *
 */
public class ScalePanel extends JPanel {

    private Criterion criterion;

    private dsExtendableTable et;

    private ExtendableTableModel etm;
    //Folders
    protected NewCriterionInfoFolderModel cifm=null;

    /** Creates a new instance of ScalePanel */
    public ScalePanel(Criterion criterion) {
        this.criterion=criterion;
        et=new dsExtendableTable();
        etm=new ExtendableTableModel();
        // Needs the criterion field and both table objects set first, because the folder is built
        // from the criterion and added to etm.
        createInfoFolder();
        this.setLayout(new BorderLayout());
        add(et, BorderLayout.CENTER);
    }

    private void createInfoFolder(){
        Vector<String> colNames=new Vector<String>();
        Vector colObjects=new Vector();
        colNames.add(LangManager.getString("ws_vf_label_prop"));
        colObjects.add(null);
        colNames.add(LangManager.getString("ws_vf_label_value"));
        colObjects.add(criterion);//Criterion object set
        //Create required NewCriterionInfoFolderModel model object
        cifm=new NewCriterionInfoFolderModel("F1", LangManager.getString("ws_vf_label_crit_props"),criterion);
        cifm.setDialogParent(null);
        etm.addFolder(cifm);
        // The model is installed only after the folder has been added to it.
        et.setModel(etm);
    }
}
