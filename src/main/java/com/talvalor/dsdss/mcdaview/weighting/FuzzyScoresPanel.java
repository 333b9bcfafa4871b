/*
 * Builds a panel with a help banner on top of an extendable table. For a leaf criterion, the table
 * holds one folder of alternative performance scores. The constructor adds the banner, fills the
 * table model through createF2 and only then attaches the model to the table. Callers use
 * commitResults to end any cell edit still in progress before they read or restore the criterion's
 * rate.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.uimodels.NewCriterionPerformanceFolderModel;
import com.talvalor.dsdss.mcdaview.uimodels.NewLeafPerformanceFolderModel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.dsExtendableTable;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.ui.et.ExtendableTableModel;
import com.talvalor.dsm.ui.et.FolderPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class FuzzyScoresPanel extends JPanel {

    private Criterion criterion;
    private CriterionRate rate;

    private dsExtendableTable et;
    private ExtendableTableModel etm;

    private NewLeafPerformanceFolderModel lpfm = null;
    private NewCriterionPerformanceFolderModel cpfm = null;

    public FuzzyScoresPanel(Criterion criterion) {
        this.criterion = criterion;
        rate = criterion.getRate();
        setLayout(new BorderLayout());
        initHelpPanels();

        et = new dsExtendableTable();
        etm = new ExtendableTableModel();

        // The folder is added to the model before the model is attached on the next step, so the
        // table receives a model that already has its folder.
        createF2(criterion);

        et.setModel(etm);

        setPreferredSize(new Dimension(453, 302));
        add(et, BorderLayout.CENTER);

    }


    private void initHelpPanels(){

        // Help panel
        JPanel dsHelpPanel = new JPanel();
        JLabel dsHelpLabel = new JLabel();

        dsHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1, true));
        dsHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dsHelpLabel.setText(LangManager.getString("ws_fvf_msg_help"));

        dsHelpPanel.add(dsHelpLabel);

        add(dsHelpPanel, java.awt.BorderLayout.NORTH);

    }


    /**
     * A folder is added only when the criterion is a leaf. For any other criterion the model stays
     * empty and the table shows no folders.
     */
    private void createF2(Criterion critEntry) {
        if (critEntry.isLeaf()) {
            lpfm = new NewLeafPerformanceFolderModel
                    ("F2", LangManager.getString("ws_fvf_label_alt_perf_scores"), critEntry, false);
            lpfm.setDialogParent(null);
            // The folder is registered in the table model that the constructor hands to the table
            // after this method returns.
            etm.addFolder(lpfm);

        }
    }    

    /**
     * Goes through every folder panel of the table. A null cell editor means no cell of that
     * folder is being edited, so it is skipped. stopCellEditing ends an active edit so the typed
     * value is taken from the editor.
     */
    public void commitResults() {
        Vector<FolderPanel> fps = et.getFolderPanels();
        for (int i = 0; i < fps.size(); i++) {
            CellEditor editor = fps.get(i).getTable().getCellEditor();
            if (editor != null) {
                editor.stopCellEditing();
            }
        }
    }

}
