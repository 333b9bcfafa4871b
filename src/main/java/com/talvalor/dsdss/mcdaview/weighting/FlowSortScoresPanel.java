/*
 * Lays out a panel with a help label above an extendable table in which the alternatives'
 * performances on a criterion are entered. For a leaf criterion the table gets one folder, backed
 * by a CategoryPerformanceFolderModel set to auto-commit; for any other criterion the model has no
 * folders. commitResults ends any cell edit still open in the folders' tables, so a value being
 * typed reaches its model before the caller reads the results.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.uimodels.CategoryPerformanceFolderModel;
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
import javax.swing.SwingConstants;

/**
 * Панель для ввода оценок альтернатив по критерию.
 *
 */
public class FlowSortScoresPanel extends JPanel {
    
    private Criterion criterion;
    private dsExtendableTable et;
    private ExtendableTableModel etm;
    
    private CategoryPerformanceFolderModel lpfm = null;   
    
    public FlowSortScoresPanel(Criterion criterion) {
        this.criterion = criterion;

        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(450,300));
        
        initHelpPanels();
        
        et = new dsExtendableTable();
        etm = new ExtendableTableModel();
        
        // The folder is added to etm before the model is handed to the table.
        createF2(criterion);
        
        et.setModel(etm);
        
        add(et,BorderLayout.CENTER);    
    }
     
    private void initHelpPanels() {
        JPanel dsHelpPanel = new JPanel();
        JLabel dsHelpLabel = new JLabel();
        
        dsHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 204), 1, true));
        
        dsHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dsHelpLabel.setText(LangManager.getString("ordinal_msg_help_scores"));
        
        dsHelpPanel.add(dsHelpLabel);
        
        add(dsHelpPanel, BorderLayout.NORTH);
    }
    
    private void createF2(Criterion critEntry) {        
        // Only leaf criteria get a folder; for any other criterion the table stays empty.
        if (critEntry.isLeaf()) {
            lpfm = new CategoryPerformanceFolderModel("F2",
                    LangManager.getString("ordinal_title_scores_perf"), critEntry);
            lpfm.setDialogParent(null);
            etm.addFolder(lpfm);
            lpfm.setAutoCommit(true);
        }
    }
    
    public void commitResults() {
        Vector<FolderPanel> fps = et.getFolderPanels();
        
        for (int i = 0; i < fps.size(); i++) {
            CellEditor editor = fps.get(i).getTable().getCellEditor();
            // stopCellEditing returns false when the editor cannot accept its current value, and
            // that result is not checked here, so such a cell stays in editing.
            if (editor != null)
                editor.stopCellEditing();
        }
    }
    
}
