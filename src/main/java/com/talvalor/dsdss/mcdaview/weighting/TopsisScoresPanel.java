/*
 * Shows a help message above an extendable table of alternative performance scores for one
 * criterion. A leaf criterion gets a single auto-committing performance folder bound to it. Any
 * other criterion gets an empty table. commitResults stops open cell editors in every folder
 * table, so typed values reach their folder models before the owning dialog acts.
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
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TopsisScoresPanel extends JPanel {

    private Criterion criterion;
    private CriterionRate trate = null;

    private dsExtendableTable et;
    private ExtendableTableModel etm;

    private NewLeafPerformanceFolderModel lpfm = null;
    private NewCriterionPerformanceFolderModel cpfm = null;

    public TopsisScoresPanel(Criterion criterion) {
        this.criterion = criterion;

        trate = criterion.getRate();

        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(453, 302));

        initHelpPanels();

        et = new dsExtendableTable();
        etm = new ExtendableTableModel();

        // The folder is added to etm before the model is set on the table.
        createF2(criterion);

        et.setModel(etm);

        add(et, BorderLayout.CENTER);
    }

    private void initHelpPanels() {
       javax.swing.JPanel dsHelpPanel = new JPanel();
       javax.swing.JLabel dsHelpLabel = new JLabel();

        dsHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 204), 1, true));
        dsHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dsHelpLabel.setText(LangManager.getString("ws_ip_msg_help"));
        dsHelpPanel.add(dsHelpLabel);

        add(dsHelpPanel, BorderLayout.NORTH);
    }

    public void commitResults() {
        // Goes through every folder panel's table; if there are no folder panels, nothing happens.
        Vector<FolderPanel> fps = et.getFolderPanels();

        for (int i = 0; i < fps.size(); i++) {
            CellEditor editor = fps.get(i).getTable().getCellEditor();
            if (editor != null) {
                editor.stopCellEditing();
            }
        }
    }

    /**
     * For a non-leaf criterion nothing is added and the table stays empty.
     */
    private void createF2(Criterion critEntry) {
        if (critEntry.isLeaf()) {        // only leaf criteria get a performance folder
            lpfm =
                new NewLeafPerformanceFolderModel("F2", LangManager.getString("ws_ip_label_alt_perf_scores"),
                critEntry, true);
            lpfm.setDialogParent(null);
            etm.addFolder(lpfm);
            // Auto-commit is turned on after the folder has been added to the table model.
            lpfm.setAutoCommit(true);
        }
    }


}
