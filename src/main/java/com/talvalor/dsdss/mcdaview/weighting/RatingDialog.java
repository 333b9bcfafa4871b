/*
 * Shows a dialog where the children of one criterion are weighted by points. The constructor keeps
 * the criterion's rate and the score list it reported at opening, and builds the layout. It then
 * swaps the placeholder model for a RatingTableModel and registers the points renderer and editor
 * for Integer columns. Point edits reach the rate one cell at a time through the table model. OK
 * first ends any open edit and then writes every row's points as scores, while Cancel returns the
 * opening list to the rate.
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
 * Weighting by rating dialog
 *
 */
public class RatingDialog extends BaseDialog {

    /**
     * Source of the row count that commitData loops over.
     */
    private Criterion criterion;

    /**
     * Rate that receives the point scores; the table model fetches its rate from the same
     * criterion.
     */
    private CriterionRate orate;

    /**
     * Score list returned by getAllScores when the dialog opened; restoreData hands it back
     * unchanged.
     */
    private ArrayList<DSMValue> oldRateData;

    /**Creates new form RatingDialog*/
    public RatingDialog(Frame parent, Criterion entry) {
        super(parent, true, true, false);
        criterion=entry;
        orate=entry.getRate();
        oldRateData=orate.getAllScores();
        setTitle(LangManager.getString("ws_rating_dlg_title")+" - "+entry.getName());
        initComponents();
        centerOnScreen();
        // Must follow initComponents, which creates RatingTable; this discards the design-time
        // two-row model.
        RatingTable.setModel(new RatingTableModel(criterion));
        // The renderers and the editor take effect for columns whose reported class is Double or
        // Integer.
        RatingTable.setDefaultRenderer(Double.class,new WeightCellRenderer(false, Model.getInstance().getParamAccuracyPattern()));
        RatingTable.setDefaultRenderer(Integer.class,new PointsCellRenderer());
        RatingTable.setDefaultEditor(Integer.class,new PointsCellEditor());
    }

    public void startFormUsingReflections(){
        setVisible(true);
    }

    /**This method is called from within the constructor to
     * initialize the form.
     */
    protected void initComponents() {
        RatingHelpPanel = new javax.swing.JPanel();
        RatingHelpLabel = new javax.swing.JLabel();
        RatingScrollPane = new javax.swing.JScrollPane();
        RatingTable = new javax.swing.JTable();
        jButtonsPanel = new javax.swing.JPanel();
        OkButton = new javax.swing.JButton();
        CancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        RatingHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        RatingHelpPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 204), 1, true));
        RatingHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        RatingHelpLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        RatingHelpLabel.setText(LangManager.getString("ws_rating_msg_help"));
        RatingHelpPanel.add(RatingHelpLabel);

        getContentPane().add(RatingHelpPanel, java.awt.BorderLayout.NORTH);

        // Design-time sample content only; the constructor replaces this model as soon as
        // initComponents returns.
        RatingTable.setModel(new javax.swing.table.DefaultTableModel(
                                     new Object [][] {
                                         {"Criterion 1", new Integer(50), new Float(0.2)},
                                         {"Criterion 2", new Integer(100), new Float(0.4)}
                                     },
                                     new String [] {
                                         "Criterion", "Points", "Weight"
                                     }
                             ) {
                                 Class[] types = new Class [] {
                                     java.lang.String.class, java.lang.Integer.class, java.lang.Float.class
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
        // Row highlighting is turned off, so clicks only start the points editor.
        RatingTable.setRowSelectionAllowed(false);
        RatingScrollPane.setViewportView(RatingTable);

        getContentPane().add(RatingScrollPane, java.awt.BorderLayout.CENTER);

        // 2 is FlowLayout.RIGHT, so the buttons line up at the right edge.
        jButtonsPanel.setLayout(new java.awt.FlowLayout(2));

        OkButton.setText(LangManager.getString("ws_rating_bt_ok"));
        OkButton.addActionListener(new java.awt.event.ActionListener() {
                                       public void actionPerformed(java.awt.event.ActionEvent evt) {
                                           actionOk();
                                       }
                                   });

        jButtonsPanel.add(OkButton);

        CancelButton.setText(LangManager.getString("ws_rating_bt_cancel"));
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
        // An edit still open in the points editor has not reached the model yet. Stopping it first
        // lets the model receive and store the typed value, so the loop below reads it.
        if(RatingTable.getCellEditor()!=null)
            RatingTable.getCellEditor().stopCellEditing();
        int size=criterion.getChildrenCount();
        Integer value;
        ArrayList<DSMValue> newData=new ArrayList<DSMValue>();
        for(int i=0; i<size; i++){
            // Rows follow child order; points become whole-number doubles, so 50 points is stored
            // as the score 50.0.
            value=(Integer)RatingTable.getModel().getValueAt(i, 1);
            newData.add(new DSMValue(value.intValue()*1.0));
        }
        // Replaces all scores at once with the table's current points.
        orate.setAllScores(newData);
    }

    public void restoreData(){
        // Undoes the per-edit setScore calls that the table model made while the dialog was open.
        orate.setAllScores(oldRateData);
    }

    // Variables declaration
    private javax.swing.JButton CancelButton;

    private javax.swing.JButton OkButton;

    private javax.swing.JLabel RatingHelpLabel;

    private javax.swing.JPanel RatingHelpPanel;

    private javax.swing.JScrollPane RatingScrollPane;

    private javax.swing.JTable RatingTable;

    private javax.swing.JPanel jButtonsPanel;
    // End of variables declaration
}
