/*
 * Lets the user enter one weight per alternative and charts each alternative's weighted index. A
 * weighted index is the sum over positions of |p[i][j]| × w[j], where p comes from each
 * alternative's probabilities for the first tree of the shared Model. The weights live on that
 * tree. If the tree has none, zeros are stored there and the chart area shows a help message
 * instead of a chart. The Calculate button reads the weights from the table, saves them to the
 * tree, reads them back, redraws the chart and rebuilds the table model.
 */
package com.talvalor.dsdss.mcdaview.pmaa.ui;

import com.talvalor.dsdss.mcdaview.editor.ChartPanel;
import com.talvalor.dsdss.mcdaview.pmaa.table.DataTableCell;
import com.talvalor.dsdss.mcdaview.pmaa.table.MAARankingTable;
import com.talvalor.dsdss.mcdaview.pmaa.table.MAARankingTableModel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Model;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

public class RankingPanel extends JPanel {
    private Model dsModel = Model.getInstance();

    // стохастические веса
    private double [] weights;
    private String [] names;
    /**
     * This initializer relies on dsModel, which is declared above and therefore initialized first.
     */
    private Color[] colors = dsModel.getParamColors();
    private double [] calculatedIndexes;
    private double [][] probs;
    private int altCount = 0;
    /**
     * True only while the tree holds a non-null weight array; it decides between the chart and the
     * help message.
     */
    private boolean isValid = false;
    private JPanel jGraphPanel;
    private JPanel jTablePanel;

    private MAARankingTable rankTable;

    public RankingPanel(String[] names) {
        this.names  = names;
        altCount = names.length;
        calculatedIndexes = new double[names.length];

        // On the first visit, a zero weight per alternative is saved to the tree, so later panels
        // read an array instead of null.
        if (dsModel.getTree(0).getProMAAWeights() == null) {
            weights = new double[names.length];
            for (int i = 0; i < names.length; i++) {
                weights[i] = 0;
                calculatedIndexes[i] = 0;
            }
            dsModel.getTree(0).setProMAAWeights(weights);
            isValid = false;
        } else {
            weights = dsModel.getTree(0).getProMAAWeights();
            isValid = true;
        }

        initComponents();
    }

    protected void initCalculatedIndexes() {
        // The matrix is rebuilt on every call. Each alternative's probability array must have at
        // least altCount entries, and weights needs altCount entries as well.
        probs = new double[altCount][altCount];
        String treeName = dsModel.getTree(0).getName();
        for (int i = 0; i < altCount; i++) {
            calculatedIndexes[i] = 0;
            Alternative alt = dsModel.getAlternative(i);
            double[] pr = alt.getProbabilities(treeName);
            for (int j = 0; j < altCount; j++) {
                // Probabilities are taken by magnitude. For example, row {0.6, 0.4} with weights
                // {1, 0.5} gives an index of 0.6 + 0.2 = 0.8.
                probs[i][j] = Math.abs(pr[j]);
                calculatedIndexes[i] += probs[i][j] * weights[j];
            }

        }
    }

    private void initComponents() {
        setLayout(new BorderLayout());

        jGraphPanel = new JPanel();
        jGraphPanel.setLayout(new BorderLayout());

        jTablePanel = new JPanel();
        jTablePanel.setLayout(new BorderLayout());
        jTablePanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        // The table panel is built first, so rankTable exists before setWeights can be triggered.
        initTablePanel();
        initChartPanel();

        add(jTablePanel, BorderLayout.NORTH);
        add(jGraphPanel, BorderLayout.CENTER);
    }

    private void initTablePanel() {
        rankTable = new MAARankingTable(new MAARankingTableModel(weights));
        rankTable.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        JButton calculate = new JButton(LangManager.getString("pmaa_bt_calculate"));
        calculate.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                setWeights();
            }
        });
        buttonPanel.add(calculate);

        JPanel jTablePanelTop = new JPanel();
        jTablePanelTop.setLayout(new BorderLayout());

        JPanel RankHelpPanel = new JPanel();
        JLabel RankHelpLabel = new JLabel();

        RankHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        RankHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1, true));

        RankHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        RankHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        RankHelpLabel.setText(LangManager.getString("pmaa_label_help"));

        RankHelpPanel.add(RankHelpLabel);
        jTablePanelTop.add(RankHelpPanel, BorderLayout.NORTH);

        jTablePanelTop.add(rankTable, BorderLayout.CENTER);
        jTablePanel.add(jTablePanelTop, BorderLayout.CENTER);
        jTablePanel.add(buttonPanel, BorderLayout.SOUTH);
    }

    private void initChartPanel() {
        // Indexes are recomputed even when isValid is false, although they are charted only when
        // it is true.
        initCalculatedIndexes();
        // Clearing the panel first lets repeated calls replace the chart or message instead of
        // stacking them.
        jGraphPanel.removeAll();
        if (isValid) {
            jGraphPanel.add(new ChartPanel(names, calculatedIndexes, colors, LangManager.getString("pmaa_title_chart")), BorderLayout.CENTER);
        } else {
            JPanel RankHelpPanel = new JPanel();
            JLabel RankHelpLabel = new JLabel();

            RankHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
            RankHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1, true));

            RankHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
            RankHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
            RankHelpLabel.setText(LangManager.getString("pmaa_msg_help"));

            RankHelpPanel.add(RankHelpLabel);
            jGraphPanel.add(RankHelpPanel, BorderLayout.CENTER);
        }
        jGraphPanel.repaint();
    }

    private void setWeights() {

        int sz = rankTable.getRowCount();
        double [] newweight = new double[weights.length];
        // Table row i holds weight i − 1. A table with fewer than weights.length + 1 rows leaves
        // the remaining weights at 0. The value in column 1 must be a Double.
        for (int i = 1; i < sz; i++) { // i = 1 по причине того что в первой строке просто назва определений в колонках
            DataTableCell cell = (DataTableCell)rankTable.getModel().getValueAt(i, 1);
            double val = (Double)cell.getValue();
            newweight[i - 1] = val;
        }

        // After saving, the weights are read back from the tree, and whatever the tree returns
        // becomes the panel's weights and validity flag.
        dsModel.getTree(0).setProMAAWeights(newweight);
        if (dsModel.getTree(0).getProMAAWeights() == null) {
            weights = newweight;
            isValid = false;
        } else {
            weights = dsModel.getTree(0).getProMAAWeights();
            isValid = true;
        }

        initChartPanel();
        // A new model is set so the table shows the weights exactly as stored on the tree.
        rankTable.setModel(new MAARankingTableModel(weights));
    }
}
