/*
 * Shows a modal dialog in which the user types the weights of a criterion's children straight into
 * a table, one row per child. The constructor reads the criterion's rate and keeps a copy of its
 * scores before any widget exists, and actionCancelRoutine writes that copy back. Normalize and OK
 * both run commitDataToTree. It reads column 1 of every row, writes the numbers to the rate as one
 * list and then rebuilds the table model from the criterion, so the table shows what the rate now
 * holds. The help text sits on top, the table in the centre and the buttons at the bottom.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.weighting.table.DWTableModel;
import com.talvalor.dsdss.mcdaview.weighting.table.DirectDataCell;
import com.talvalor.dsdss.mcdaview.weighting.table.DirectWeightTable;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Описывает диалоговое окно для ввода весов методом Исходного прямого ввода.
 *
 */
public class DWDialog extends BaseDialog {
    
    /**
     * The criterion being weighted, its rate (the object every commit writes to) and the list of
     * scores read from that rate when the dialog was built.
     */
    private Criterion criterion;
    private CriterionRate rate;
    private ArrayList<DSMValue> oldRateData;
    
    private JButton CancelButton;
    private DirectWeightTable DWTable;
    private JButton NormalizeButton;
    private JButton OkButton;
    private JPanel jBPanel;
    private JPanel jNormPanel;
    private JPanel jOkCancelPanel;
    
    /**
     * The criterion is used at once for its rate and scores, so it must not be null. The snapshot
     * is taken before initComponents, so it holds the values as they were before any commit.
     */
    public DWDialog(Frame parent, Criterion entry) {
        super(parent, true, true, false);
        criterion = entry;
        rate = criterion.getRate();
        oldRateData = rate.getAllScores();
        // The title joins a localized caption with the criterion's name.
        setTitle(LangManager.getString("ws_direct_dlg_title")+" - " + entry.getName());
        initComponents();
        centerOnScreen();
    }
    
    public void startFormUsingReflections() {
        setVisible(true);
    }
    
    /**
     * Builds the help area, the table and the buttons in that order and packs last, so the window
     * is sized to all three together.
     */
    protected void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        initHelp();
        initTable();
        initButton();
        pack();
    }
    
    private void initTable() {
        JScrollPane jScrolPane = new JScrollPane();
        DWTable = new DirectWeightTable(new DWTableModel(criterion));
        jScrolPane.setViewportView(DWTable);
        add(jScrolPane, BorderLayout.CENTER);
    }
    
    private void initHelp() {
        JPanel DWHelpPanel = new JPanel();
        JLabel DWHelpLabel = new JLabel();
        
        DWHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        DWHelpPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 204), 1, true));
        
        DWHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        DWHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        DWHelpLabel.setText(LangManager.getString("ws_direct_msg_help"));
        
        DWHelpPanel.add(DWHelpLabel);
        getContentPane().add(DWHelpPanel, BorderLayout.NORTH);
    }
    
    private void initButton() {
        jBPanel = new JPanel();
        jNormPanel = new JPanel();
        NormalizeButton = new JButton();
        jOkCancelPanel = new JPanel();
        OkButton = new JButton();
        CancelButton = new JButton();
        
        jBPanel.setLayout(new BorderLayout());
        
        NormalizeButton.setText(LangManager.getString("ws_direct_bt_normalize"));
        NormalizeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionNormalize();
            }
        });
        
        jNormPanel.add(NormalizeButton);
        jBPanel.add(jNormPanel, java.awt.BorderLayout.WEST);
        
        jOkCancelPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        jOkCancelPanel.setPreferredSize(new java.awt.Dimension(100, 35));
        
        OkButton.setText(LangManager.getString("ws_direct_bt_ok"));
        OkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionOk();
            }
        });
        jOkCancelPanel.add(OkButton);
        
        CancelButton.setText(LangManager.getString("ws_direct_bt_cancel"));
        CancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionCancel();
            }
        });
        jOkCancelPanel.add(CancelButton);
        jBPanel.add(jOkCancelPanel, java.awt.BorderLayout.CENTER);
        
        getContentPane().add(jBPanel, java.awt.BorderLayout.SOUTH);
    }
    
    /**
     * Normalize does no arithmetic here. It runs the same commit as OK but leaves the dialog open,
     * and the values then shown are whatever the new DWTableModel reads back from the criterion.
     */
    private void actionNormalize() {
        commitDataToTree();
    }
    
    protected void actionOkRoutine() {
        commitDataToTree();
    }
    
    /**
     * Puts back the scores read when the dialog opened, also undoing what Normalize committed.
     */
    protected void actionCancelRoutine() {
        rate.setAllScores(oldRateData);
    }

    /**
     * Reads one value per child from column 1, in row order, and replaces all of the rate's scores
     * with them; for example, cells holding 3 and 7 become the list [3.0, 7.0]. The loop takes the
     * criterion's child count as the row count, so the table is expected to have exactly one row
     * per child.
     */
    private void commitDataToTree() {
        int size = criterion.getChildrenCount();
        ArrayList<DSMValue> newData = new ArrayList<DSMValue>();
        for(int i = 0; i < size; i++){
            DirectDataCell tmpCell = 
                    (DirectDataCell)DWTable.getModel().getValueAt(i,1);
            newData.add(new DSMValue(Double.valueOf(tmpCell.getValue())));
        }
        rate.setAllScores(newData);
        // A fresh model is built after setAllScores so that it shows the committed scores instead
        // of the edited cells.
        DWTable.setModel(new DWTableModel(criterion));
    }
    
}
