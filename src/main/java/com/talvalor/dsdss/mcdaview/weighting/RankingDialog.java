/*
 * Shows a dialog where the children of one criterion are weighted by rank. The constructor keeps
 * the criterion's rate and the score list it reported at opening, and builds the layout. It then
 * replaces the placeholder table model with a RankingTableModel and installs the rank renderer and
 * editor. Each table edit writes its score to the rate at once, so OK writes all ranks again
 * through commitData and Cancel hands the opening list back through restoreData.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.Frame;
import java.util.ArrayList;

/**
 * Weighting by ranking dialog
 *
 */
public class RankingDialog extends BaseDialog {

    /**
     * Source of the row count that commitData loops over.
     */
    private Criterion criterion;

    /**
     * Rate that receives the rank scores; the table model fetches its rate from the same
     * criterion.
     */
    private CriterionRate orate;

    /**
     * Score list returned by getAllScores when the dialog opened; restoreData passes it back to
     * the rate unchanged.
     */
    private ArrayList<DSMValue> oldRateData;

    /**Creates new form RankingDialog*/
    public RankingDialog(Frame parent, Criterion entry) {
        super(parent, true, true, false);
        criterion=entry;
        orate=entry.getRate();
        oldRateData=orate.getAllScores();
        setTitle(LangManager.getString("ws_ranking_dlg_title")+" - "+entry.getName());
        initComponents();
        centerOnScreen();
        // Must follow initComponents, which creates RankingTable; this discards the design-time
        // two-row model.
        RankingTable.setModel(new RankingTableModel(entry));
        // These renderers and the editor apply to any column whose reported class is Double or
        // Byte.
        RankingTable.setDefaultRenderer(Double.class,new WeightCellRenderer(false, Model.getInstance().getParamAccuracyPattern()));
        RankingTable.setDefaultRenderer(Byte.class,new RankCellRenderer());
        RankingTable.setDefaultEditor(Byte.class,new RankCellEditor());
    }

    public void startFormUsingReflections(){
        setVisible(true);
    }
    
    /**This method is called from within the constructor to
     * initialize the form.
     */
    protected void initComponents() {
        RankingHelpPanel = new javax.swing.JPanel();
        RankingHelpLabel = new javax.swing.JLabel();
        RankingScrollPane = new javax.swing.JScrollPane();
        RankingTable = new javax.swing.JTable();
        jButtonsPanel = new javax.swing.JPanel();
        OkButton = new javax.swing.JButton();
        CancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        RankingHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        RankingHelpPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 204), 1, true));
        RankingHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        RankingHelpLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        RankingHelpLabel.setText(LangManager.getString("ws_ranking_msg_help"));
        RankingHelpPanel.add(RankingHelpLabel);

        getContentPane().add(RankingHelpPanel, java.awt.BorderLayout.NORTH);

        // Design-time sample content only; the constructor swaps in the real model right after
        // this method returns.
        RankingTable.setModel(new javax.swing.table.DefaultTableModel(
                                      new Object [][] {
                                          {"Criterion 1", null, new Float(0.2)},
                                          {"Criterion 2", null, new Float(0.4)}
                                      },
                                      new String [] {
                                          "Criterion", "Rank", "Weight"
                                      }
                              ) {
                                  Class[] types = new Class [] {
                                      java.lang.String.class, java.lang.Byte.class, java.lang.Float.class
                                  };
                                  boolean[] canEdit = new boolean [] {
                                      false, true, true
                                  };

                                  public Class getColumnClass(int columnIndex) {
                                      return types [columnIndex];
                                  }

                                  public boolean isCellEditable(int rowIndex, int columnIndex) {
                                      return canEdit [columnIndex];
                                  }
                              }
        );
        // Clicks only drive the rank button and never highlight whole rows.
        RankingTable.setRowSelectionAllowed(false);
        RankingScrollPane.setViewportView(RankingTable);

        getContentPane().add(RankingScrollPane, java.awt.BorderLayout.CENTER);

        // 2 is FlowLayout.RIGHT, so the OK and Cancel buttons sit at the right edge.
        jButtonsPanel.setLayout(new java.awt.FlowLayout(2));

        OkButton.setText(LangManager.getString("ws_ranking_bt_ok"));
        OkButton.addActionListener(new java.awt.event.ActionListener() {
                                       public void actionPerformed(java.awt.event.ActionEvent evt) {
                                           actionOk();
                                       }
                                   });

        jButtonsPanel.add(OkButton);

        CancelButton.setText(LangManager.getString("ws_ranking_bt_cancel"));
        CancelButton.addActionListener(new java.awt.event.ActionListener() {
                                           public void actionPerformed(java.awt.event.ActionEvent evt) {
                                               actionCancel();
                                           }
                                       });

        jButtonsPanel.add(CancelButton);

        getContentPane().add(jButtonsPanel, java.awt.BorderLayout.SOUTH);

        pack();
    }

    protected void actionOkRoutine(){
        this.commitData();
    }

    protected void actionCancelRoutine(){
        this.restoreData();
    }

    public void commitData(){
        int size=criterion.getChildrenCount();
        Byte value;
        ArrayList<DSMValue> newData=new ArrayList<DSMValue>();
        for(int i=0; i<size; i++){
            // Row i holds child i, since RankingTableModel builds one row per child in order; a
            // rank of 0, meaning unranked, is stored as the score 0.0.
            value=(Byte)RankingTable.getModel().getValueAt(i, 1);
            newData.add(new DSMValue(value.byteValue()*1.0));
        }
        // Replaces all scores in one call with the table's current ranks.
        orate.setAllScores(newData);
    }

    public void restoreData(){
        // Undoes the per-edit setScore calls that the table model made while the dialog was open.
        orate.setAllScores(oldRateData);
    }

    // Variables declaration
    private javax.swing.JButton CancelButton;

    private javax.swing.JButton OkButton;

    private javax.swing.JLabel RankingHelpLabel;

    private javax.swing.JPanel RankingHelpPanel;

    private javax.swing.JScrollPane RankingScrollPane;

    private javax.swing.JTable RankingTable;

    private javax.swing.JPanel jButtonsPanel;
    // End of variables declaration
    
}
