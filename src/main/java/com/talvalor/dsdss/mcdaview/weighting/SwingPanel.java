/*
 * Shows a help message above a scrollable SwingTable and offers commit and refresh operations on
 * the table's SwingTableModel. The criterion constructor binds the model to that criterion. The
 * no-argument constructor builds a model without one and leaves crit null.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.weighting.table.SwingTable;
import com.talvalor.dsdss.mcdaview.weighting.table.SwingTableModel;
import com.talvalor.dsm.facade.Criterion;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

public class SwingPanel extends javax.swing.JPanel {

    private Criterion crit;
    private SwingTable table;

    public SwingPanel(Criterion criterion) {
        crit = criterion;
        setLayout(new java.awt.BorderLayout());
        initHelpPanels();
        initTable();
    }

    public SwingPanel() {
        setLayout(new java.awt.BorderLayout());
        initHelpPanels();
        initTableTest();
    }

    private void initHelpPanels() {
        JPanel dsHelpPanel =new JPanel();
        JLabel dsHelpLabel = new JLabel();

        dsHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 204), 1, true));
        dsHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dsHelpLabel.setText(LangManager.getString("ws_swing_msg_help"));
        dsHelpPanel.add(dsHelpLabel);

        add(dsHelpPanel, java.awt.BorderLayout.NORTH);
    }

    public void initTable() {

        JScrollPane jScrolPane = new JScrollPane();
        // The model is built from crit, so crit must be set before this runs, as the criterion
        // constructor does.
        table = new SwingTable(new SwingTableModel(crit));

        jScrolPane.setViewportView(table);
        add(jScrolPane, java.awt.BorderLayout.CENTER);
    }

    private void initTableTest() {
        JScrollPane jScrolPane = new JScrollPane();
        table = new SwingTable(new SwingTableModel());

        jScrolPane.setViewportView(table);
        add(jScrolPane, java.awt.BorderLayout.CENTER);
    }

    public SwingTable getTable() {
        return table;
    }

    public void refreshData() {
        // fillData3 refills the model, and the data-changed event that follows makes the table
        // redraw from the new contents.
        SwingTableModel model = (SwingTableModel) table.getModel();
        model.fillData3();
        model.fireTableDataChanged();

    }

    public boolean committeData() {
        // An open cell editor is stopped first, so a value still being typed reaches the model
        // before it commits; the model's result is returned unchanged.
        TableCellEditor editor = table.getCellEditor();
        if (editor != null) {
            editor.stopCellEditing();
        }
        boolean isSuccess = ((SwingTableModel) table.getModel()).committeData();
        return isSuccess;
    }
}
