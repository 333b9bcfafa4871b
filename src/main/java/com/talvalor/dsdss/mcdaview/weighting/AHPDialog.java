/*
 * Edits a criterion's pairwise comparison scores in a dialog that shows a table of child criteria
 * or alternatives against each other, a vertical slider for the selected comparison and a live
 * consistency index. The constructor snapshots the current scores, builds the widgets, then swaps
 * in an AHPTableModel with the custom renderer and editor. Every model change re-runs buildMatrix
 * and recomputes the index through HelperMath.coindex. OK writes the matrix from buildMatrix back
 * into the criterion's rate, and Cancel writes back the snapshot.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.HelperMath;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class AHPDialog extends BaseDialog {

    private Criterion crit;
    private Font labelsFont = new Font("Tahoma", Font.BOLD, 10);
    private DecimalFormat df;
    private ArrayList<DSMValue> oldRate;

    public AHPDialog(Frame parent) {
        this(parent, null);
    }

    public AHPDialog(Frame parent, Criterion entry) {
        super(parent, true, true, false);
        crit = entry;

        // The snapshot is taken before any edit, so Cancel can write the opening scores back.
        oldRate = crit.getRate().getAllScores();

        // Number pattern for the consistency index label.
        df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());

        setTitle(LangManager.getString("ws_pw_dlg_title") + " - " + entry.getName());
        // initComponents creates AHPTable and RateSlider, so it must run before the table and
        // slider are configured below.
        initComponents();
        centerOnScreen();

        AHPTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        AHPTable.getTableHeader().setReorderingAllowed(false);
        // Replaces the placeholder model built in initSplitPane.
        AHPTable.setModel(new AHPTableModel(entry));

        // Renderer and editor are registered by column class, so they apply to cells whose model
        // column class is Integer; the editor drives the shared slider and the two name labels.
        AHPTable.setDefaultRenderer(Integer.class, new AHPCellRenderer());
        AHPTable.setDefaultEditor(Integer.class, new AHPCellEditor(RateSlider,
                CrLabel1, CrLabel2));

        AHPTable.setDefaultRenderer(String.class, new AHPNameCellRenderer());
        // Any model change, including the mirrored cell written by setValueAt, recomputes the
        // consistency index; the direct call below fills the label once at start.
        AHPTable.getModel().addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {
                onTableChanged();
            }
        });
        onTableChanged();

        // Only even slider positions get a label, and the keys follow the 0–16 code, with 0 and 16
        // at the ends and 8 in the middle.
        Hashtable labels = new Hashtable();
        labels.put(new Integer(0),
                newScaleLabel(LangManager.getString("ws_pw_label_scale_19")));
        labels.put(new Integer(2),
                newScaleLabel(LangManager.getString("ws_pw_label_scale_17")));
        labels.put(new Integer(4),
                newScaleLabel(LangManager.getString("ws_pw_label_scale_15")));
        labels.put(new Integer(6),
                newScaleLabel(LangManager.getString("ws_pw_label_scale_13")));
        labels.put(new Integer(8),
                newScaleLabel(LangManager.getString("ws_pw_label_scale_1")));
        labels.put(new Integer(10),
                newScaleLabel(LangManager.getString("ws_pw_label_scale_3")));
        labels.put(new Integer(12),
                newScaleLabel(LangManager.getString("ws_pw_label_scale_5")));
        labels.put(new Integer(14),
                newScaleLabel(LangManager.getString("ws_pw_label_scale_7")));
        labels.put(new Integer(16),
                newScaleLabel(LangManager.getString("ws_pw_label_scale_9")));
        RateSlider.setLabelTable(labels);
    }

    public void startFormUsingReflections() {
        setVisible(true);
    }

    private JLabel newScaleLabel(String value) {
        JLabel lb = new JLabel(value);
        lb.setFont(labelsFont);
        return lb;
    }

    /**
     * The split pane is built first because initTabbedPane adds it as a tab; pack then sizes the
     * window from the preferred sizes set here.
     */
    @Override
    protected void initComponents() {
        initSplitPane();
        initTabbedPane();
        initButtonsPanel();
        pack();
    }

    private void initTabbedPane() {
        jTabbedPane = new JTabbedPane();
        jTabbedPane.setPreferredSize(new java.awt.Dimension(625, 320));
        jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPaneStateChanged(evt);
            }
        });
        jTabbedPane.addTab(LangManager.getString("ws_pw_label_scores"), jSplitPane);

        getContentPane().add(jTabbedPane, BorderLayout.CENTER);
    }

    /**
     * Acts only when tab index 1 becomes selected; it then stores the current matrix into the
     * criterion's rate, the same way OK does.
     */
    private void jTabbedPaneStateChanged(ChangeEvent evt) {
        int index = jTabbedPane.getSelectedIndex();

        if (index != 0) {
            if (index == 1) {
                CriterionRate rate = crit.getRate();
                CriterionRate rrate = (CriterionRate) rate;
                double[][] data = buildMatrix();
                rrate.setAllScores(data);
            }
        }
    }

    /**
     * Builds the left rating panel, holding the slider and the row and column labels, and the
     * right panel, holding the help text, the table and the consistency label, inside the split
     * pane.
     */
    private void initSplitPane() {
        jButtonsPanel = new javax.swing.JPanel();
        jSplitPane = new javax.swing.JSplitPane();
        RatePanel = new javax.swing.JPanel();
        RateSlider = new javax.swing.JSlider();
        CrLabel1 = new javax.swing.JLabel();
        CrLabel2 = new javax.swing.JLabel();
        RightPanel = new javax.swing.JPanel();
        AHPHelpPanel = new javax.swing.JPanel();
        AHPHelpLabel = new javax.swing.JLabel();
        AHPScrollPane = new javax.swing.JScrollPane();
        AHPTable = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jSplitPane.setPreferredSize(new java.awt.Dimension(565, 280));
        RatePanel.setLayout(new java.awt.BorderLayout(5, 5));
        RatePanel.setBackground(new java.awt.Color(255, 255, 255));
        RatePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 1, 10, 1));
        RatePanel.setMinimumSize(new java.awt.Dimension(100, 0));
        RateSlider.setBackground(new java.awt.Color(255, 255, 255));
        // A range of 0 to 16 in steps of 1 matches the cell code, with 8 as the middle.
        RateSlider.setMaximum(16);
        RateSlider.setMinorTickSpacing(1);
        RateSlider.setOrientation(javax.swing.JSlider.VERTICAL);
        RateSlider.setPaintLabels(true);
        RateSlider.setPaintTicks(true);
        RateSlider.setSnapToTicks(true);
        RateSlider.setValue(8);
        // Stays disabled until the editor's button is clicked.
        RateSlider.setEnabled(false);
        RateSlider.setPreferredSize(new java.awt.Dimension(334, 33));
        RatePanel.add(RateSlider, java.awt.BorderLayout.CENTER);

        CrLabel1.setFont(new java.awt.Font("Tahoma", 0, 10));
        CrLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        CrLabel1.setText(LangManager.getString("ws_pw_label_none"));
        RatePanel.add(CrLabel1, java.awt.BorderLayout.NORTH);

        CrLabel2.setFont(new java.awt.Font("Tahoma", 0, 10));
        CrLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        CrLabel2.setText(LangManager.getString("ws_pw_label_none"));
        RatePanel.add(CrLabel2, java.awt.BorderLayout.SOUTH);

        jSplitPane.setLeftComponent(RatePanel);

        RightPanel.setLayout(new java.awt.BorderLayout());

        AHPHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        AHPHelpPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 204), 1, true));
        AHPHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        AHPHelpLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);        
        AHPHelpLabel.setText(LangManager.getString("ws_pw_msg_help"));
        AHPHelpPanel.add(AHPHelpLabel);

        RightPanel.add(AHPHelpPanel, java.awt.BorderLayout.NORTH);

        // Placeholder model with fixed rows; the constructor replaces it with AHPTableModel once
        // this method returns.
        AHPTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {"Cr1", "-", null, null, null},
                    {"Cr2", null, "-", null, null},
                    {"Cr3", null, null, "-", null},
                    {"Cr4", null, "", null, "-"}
                },
                new String[]{
                    "", "Cr1", "Cr2", "Cr3", "Cr4"
                }) {

            Class[] types = new Class[]{
                String.class, String.class, String.class, String.class, String.class
            };
            boolean[] canEdit = new boolean[]{
                false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // Cell selection lets a single comparison cell be selected, and the renderer outlines it.
        AHPTable.setCellSelectionEnabled(true);
        AHPScrollPane.setViewportView(AHPTable);

        RightPanel.add(AHPScrollPane,
                java.awt.BorderLayout.CENTER);

        // Starts with "-" until onTableChanged computes a value.
        ConstLabel = new JLabel("   " + LangManager.getString("ws_pw_label_consist_ind") + " = " + "-");
         RightPanel.add(ConstLabel, java.awt.BorderLayout.SOUTH);

       jSplitPane.setRightComponent(RightPanel);

        // Gives the left slider panel a quarter of any extra width.
        jSplitPane.setResizeWeight(0.25);
    }

    private void initButtonsPanel() {
        jButtonsPanel = new JPanel();
        jButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        OkButton = new JButton();
        CancelButton = new JButton();

        OkButton.setText(LangManager.getString("ws_pw_bt_ok"));
        OkButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionOk();
            }
        });
        jButtonsPanel.add(OkButton);

        CancelButton.setText(LangManager.getString("ws_pw_bt_cancel"));
        CancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionCancel();
            }
        });
        jButtonsPanel.add(CancelButton);

        getContentPane().add(jButtonsPanel, BorderLayout.SOUTH);
    }

    /**
     * Stores the matrix from buildMatrix into the rate; when any cell still holds 333 or 555 that
     * matrix is null.
     */
    @Override
    protected void actionOkRoutine() {
        CriterionRate rate = crit.getRate();
        CriterionRate rrate = (CriterionRate) rate;
        double[][] data = buildMatrix();
        rrate.setAllScores(data);
    }

    /**
     * Restores the snapshot taken in the constructor, undoing values written while the dialog was
     * open.
     */
    @Override
    protected void actionCancelRoutine() {
        CriterionRate rate = crit.getRate();
        CriterionRate rrate = (CriterionRate) rate;
        rrate.setAllScores(oldRate);
    }

    /**
     * Size comes from the same source as AHPTableModel (child count for a non-leaf criterion,
     * alternative count otherwise), so row i and model column i + 1 map to matrix entry [i][j].
     * Codes 0–7 become 1/(9 − code) and 8–16 become code − 7: 3 gives 1/6, 12 gives 5.
     */
    private double[][] buildMatrix() {
        int size = 0;
        if (!crit.isLeaf()) {
            size = crit.getChildrenCount();
        } else { 
            Model dsModel = Model.getInstance();
            size = dsModel.getAlternativesCount();
        }

        double[][] data = new double[size][size];

        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                int rateValue = (Integer) AHPTable.getModel().getValueAt(i, j + 1);
                if (rateValue >= 0 && rateValue < 8) {
                    data[i][j] = 1D / (9 - rateValue);
                } else if (rateValue >= 8 && rateValue < 17) {
                    data[i][j] = (rateValue - 7);
                } else if (Math.round(rateValue) == 333 || Math.round(rateValue) == 555) {
                    return null;
                }
            }
        }

        return data;
    }

    /**
     * Shows "-" when buildMatrix returns null, otherwise the consistency index formatted with the
     * model's accuracy pattern.
     */
    private void onTableChanged() {
        double[][] data = buildMatrix();
        String value = "-";
        if (data != null) {
            value = df.format(HelperMath.coindex(data));
        }
        ConstLabel.setText("   " + LangManager.getString("ws_pw_label_consist_ind") + " = " + value);
    }

    /**
     * Widgets created in initSplitPane and initButtonsPanel; onTableChanged rewrites ConstLabel.
     */
    private JLabel ConstLabel;
    private JLabel AHPHelpLabel;
    private JPanel AHPHelpPanel;
    private JScrollPane AHPScrollPane;
    private JTable AHPTable;
    private JButton CancelButton;
    private JLabel CrLabel1;
    private JLabel CrLabel2;
    private JButton OkButton;
    private JPanel RatePanel;
    private JSlider RateSlider;
    private JPanel RightPanel;
    private javax.swing.JPanel jButtonsPanel;
    private javax.swing.JSplitPane jSplitPane;
    private JTabbedPane jTabbedPane;
}
