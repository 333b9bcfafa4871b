/*
 * Shows a help message above an extendable table that holds a folder of alternative performance
 * scores for a criterion. The folder is created only for a leaf criterion, so for any other
 * criterion the table model holds no folders. commitResults only ends open cell edits in the
 * table's folder panels; the folder itself is set to auto-commit.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.uimodels.NewLeafPerformanceFolderModel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.dsExtendableTable;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.et.ExtendableTableModel;
import com.talvalor.dsm.ui.et.FolderPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Newly created criterion scores panel
 *
 */
public class ScoresPanel extends JPanel {

    private Criterion criterion;

    private dsExtendableTable et;

    private ExtendableTableModel etm;

    //Folders
    private NewLeafPerformanceFolderModel lpfm=null;

    /** Creates a new instance of ScoresPanel */
    public ScoresPanel(Criterion criterion) {
        this.criterion=criterion;
        this.setLayout(new BorderLayout());
        this.setPreferredSize(new Dimension(550, 300));
        initHelpPanels();
        et=new dsExtendableTable();
        etm=new ExtendableTableModel();
        createF2(criterion);
        // Installed after createF2, so the table receives the model with its folder already added.
        et.setModel(etm);
        add(et, BorderLayout.CENTER);
    }

    /**Prepare help messages panels*/
    private void initHelpPanels(){
        JPanel dsHelpPanel=new JPanel();
        JLabel dsHelpLabel=new JLabel();
        dsHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 204), 1, true));
        dsHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        dsHelpLabel.setText(LangManager.getString("ws_vf_msg_help_scores"));
        dsHelpPanel.add(dsHelpLabel);
        add(dsHelpPanel, BorderLayout.NORTH);
    }

    private void createF2(Criterion critEntry){
        // Non-leaf criteria get no scores folder at all.
        if(critEntry.isLeaf()){
            lpfm=new NewLeafPerformanceFolderModel("F2", LangManager.getString("ws_vf_label_alt_perf_scores"), critEntry, false);
            lpfm.setDialogParent(null);
            etm.addFolder(lpfm);
            // Auto-commit is switched on after the folder has joined the table model.
            lpfm.setAutoCommit(true);
        }
    }

    //Results commit procedure
    public void commitResults(){
        Vector<FolderPanel> fps=et.getFolderPanels();
        // The panels come from the table itself, so with no folder the loop does nothing.
        for(int i=0; i<fps.size(); i++){
            //Force stop cell editing before committing objects
            CellEditor editor=fps.get(i).getTable().getCellEditor();
            if(editor!=null){
                editor.stopCellEditing();
            }
        }
    }
}
