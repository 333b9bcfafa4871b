/*
 * Builds a panel whose only content is an extendable table with one folder, a
 * NewCriterionInfoFolderModel that lists a criterion's properties. The criterion is stored before
 * createInfoFolder runs, because the folder model is built from it.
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
 * Описывает схему расположения выпадающих окон ExtendedTable при фаззи вводе весов.
 *
 */
public class FuzzyScalePanel extends JPanel {

    private Criterion criterion;
    private dsExtendableTable et;
    private ExtendableTableModel etm;
    protected NewCriterionInfoFolderModel cifm = null;

    public FuzzyScalePanel(Criterion criterion) {
        this.criterion = criterion;
        et = new dsExtendableTable();
        etm = new ExtendableTableModel();
        createInfoFolder();
        setLayout(new BorderLayout());
        add(et, BorderLayout.CENTER);
    }

    private void createInfoFolder() {
        Vector<String> colNames = new Vector<String>();
        Vector colObjects = new Vector();

        colNames.add(LangManager.getString("ws_fvf_label_prop"));
        colObjects.add(null);

        colNames.add(LangManager.getString("ws_fvf_label_value"));
        colObjects.add(criterion);

        // The folder is created with a null dialog parent and added to etm, and only then is the
        // model set on the table.
        cifm = new NewCriterionInfoFolderModel("F1",
                LangManager.getString("ws_fvf_label_crit_props"), criterion);
        cifm.setDialogParent(null);
        etm.addFolder(cifm);
        et.setModel(etm);
    }
}
