/*
 * Builds a panel with a help banner above an extendable table holding one folder for editing the
 * criterion's weights. The constructor adds the banner, fills the table model through createF2 and
 * only then attaches the model to the table. Unlike the scores panel, it adds its folder for every
 * criterion, whether or not it is a leaf, and offers no way to end an open cell edit.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.uimodels.NewCriterionPerformanceFolderModel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.dsExtendableTable;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.ui.et.ExtendableTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class FuzzyWeighPanel extends JPanel {

    private Criterion criterion;
    private CriterionRate rrate;

    private JTable dsTable;

    private dsExtendableTable et;
    private ExtendableTableModel etm;

    private NewCriterionPerformanceFolderModel cpfm = null;

    /**
     * Creates new form FuzzyWeighPanel
     */
    public FuzzyWeighPanel(Criterion criterion) {
        this.criterion = criterion;
        rrate = criterion.getRate();

        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(453, 302));

        initHelpPanels();

        et = new dsExtendableTable();
        etm = new ExtendableTableModel();

        // Run before setModel so the table receives a model that already holds the weights folder.
        createF2(criterion);

        et.setModel(etm);

        setPreferredSize(new Dimension(453, 302));
        // The table fills the center, and the help banner added in initHelpPanels sits at the top.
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
        dsHelpLabel.setText(LangManager.getString("ws_fdirect_msg_help"));

        dsHelpPanel.add(dsHelpLabel);

        add(dsHelpPanel, java.awt.BorderLayout.NORTH);

    }

    private void createF2(Criterion critEntry) {
        Vector<String> columnNames = new Vector<String>();
        Vector columnObjects = new Vector();

        columnNames.add(LangManager.getString("ws_fdirect_label_criterion"));
        columnObjects.add(null);

        columnNames.add(LangManager.getString("ws_fdirect_label_weight"));
        columnObjects.add(null);

        // Created for any criterion, with no leaf check, and registered in the table model on the
        // next steps.
        cpfm = new NewCriterionPerformanceFolderModel("F3", LangManager.getString("ws_fdirect_label_ch_weights"), critEntry);
        cpfm.setDialogParent(null);

        etm.addFolder(cpfm);

    }


}
