/*
 * Shows a resizable dialog whose body is one extendable table inside a padded panel. The
 * constructor builds the components, centres the window, and then binds the table to a flow-sort
 * category table model. The OK and cancel hooks it overrides have empty bodies, so pressing either
 * runs no code of its own here.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.ui.et.ExtendableTable;

public class FlowSortDialog extends BaseDialog {

    /** Creates new form FlowSortDialog */
    public FlowSortDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal,true,true);
        initComponents();
        centerOnScreen();
        
        // The model can only be set after initComponents has run, because that method creates et;
        // setting it earlier would hit a null field.
        et.setModel(new FlowSortCategoryTableModel());
        
    }

    protected void initComponents() {

        jPanel = new javax.swing.JPanel();
        et = new ExtendableTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("m_flowsort_title_name"));
        setMinimumSize(new java.awt.Dimension(500, 400));
        
        // The 5/8 pixel empty border pads the table from the dialog edges, and a BorderLayout with
        // no constraint places it in the centre so it fills the resizable window.
        jPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 8, 5, 8));
        jPanel.setLayout(new java.awt.BorderLayout());
        et.setLayout(null);
        jPanel.add(et);
        getContentPane().setLayout(new java.awt.BorderLayout());

        getContentPane().add(jPanel, java.awt.BorderLayout.CENTER);
        pack();
    }

    protected void actionOkRoutine() {
    }
    
    protected void actionCancelRoutine() {
    }

    private ExtendableTable et;
    private javax.swing.JPanel jPanel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
}
