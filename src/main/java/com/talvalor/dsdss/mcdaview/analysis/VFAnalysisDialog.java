/*
 * A dialog for editing the value functions of the criteria the caller selected and seeing live how
 * tree 0's results respond. The constructor builds the layout, takes a snapshot of the tree's leaf
 * value functions, and adds one editor per selected criterion. It then fills a left and a right
 * result panel, choosing the display by the tree's method number. Each editor change writes every
 * editor's model back into its criterion rate through saveCurrentValueFunction, then redraws only
 * the left panel. Cancel and the selection button restore the snapshot.
 */
package com.talvalor.dsdss.mcdaview.analysis;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.editor.ChartPanel;
import com.talvalor.dsdss.mcdaview.editor.ValueFunction;
import com.talvalor.dsdss.mcdaview.frankingres.ui.FRankingResPanel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.pseudo3dplot.model.Pseudo3dAxisX;
import com.talvalor.dsdss.pseudo3dplot.model.Pseudo3dAxisY;
import com.talvalor.dsdss.pseudo3dplot.model.Pseudo3dPlotModel;
import com.talvalor.dsdss.pseudo3dplot.model.Pseudo3dSeries;
import com.talvalor.dsdss.pseudo3dplot.ui.Pseudo3dPlot;
import com.talvalor.dsdss.valuefn.ExponentialModel;
import com.talvalor.dsdss.valuefn.LinearModel;
import com.talvalor.dsdss.valuefn.PiecewiseModel;
import com.talvalor.dsdss.valuefn.ValueFunctionModel;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class VFAnalysisDialog extends BaseDialog {

    /**
     * Must be declared before dsTree, because field initializers run in order and dsTree reads
     * dsModel. Every chart and plot below reads tree 0 of this shared model.
     */
    private Model dsModel = Model.getInstance();
    private Tree dsTree = dsModel.getTree(0);
    /**
     * Holds Criterion objects. initData casts each element to Criterion, so any other element type
     * throws ClassCastException.
     */
    private DefaultListModel selectedListModel;
    private JPanel jVFGrid = new JPanel();
    private ChartPanel chartCurrentPanel, chartOriginalPanel;
    /**
     * Position i here matches position i in FunctionComboBoxVec and the index stored in that
     * editor's listener and observer. addVF appends to both vectors in the same call, which keeps
     * them aligned.
     */
    private Vector<ValueFunction> vfVec = new Vector<ValueFunction>();
    private Pseudo3dPlot plot3d, plot3dCurrent;

    private JPanel jGraphPanel;
    private JPanel jGraphCurrentPanel;
    private JPanel jPanel1;
    private JButton jSelectionButton;
    private JPanel jSelectionPanel;
    private JPanel jVFPanel;
    private JScrollPane jVFScrollPane;

    /**
     * initComponents must run before initData, because addVF writes into jVFScrollPane. initData
     * also snapshots the value functions before any edit can happen. Each result panel is filled
     * once here, but later edits refresh only jGraphPanel, so jGraphCurrentPanel keeps the results
     * as they were when the dialog opened.
     */
    public VFAnalysisDialog(Frame parent, boolean modal, DefaultListModel selectedListModel) {
        super(parent, modal, true, true);
        this.parent = parent;
        this.selectedListModel = selectedListModel;
        initComponents();
        initData();
        centerOnScreen();

        // Method 6 or 7 shows a pseudo-3D plot of rank probabilities. Method 8 shows an
        // FRankingResPanel. Any other method shows a bar chart of overall scores.
        if ((dsTree.getMethod() == 6) || (dsTree.getMethod() == 7)) {
            jGraphPanel.removeAll();
            jGraphPanel.add(initPlot(plot3d, LangManager.getString("analysis_label_rai_cur")), BorderLayout.CENTER);
        } else {
            if (dsTree.getMethod() == 8) {
                jGraphPanel.removeAll();
                FRankingResPanel frp = new FRankingResPanel(LangManager.getString("analysis_label_indices_cur"), false, false);
                jGraphPanel.add(frp, BorderLayout.CENTER);
            } else {
                chartCurrentPanel = initChart(jGraphPanel, LangManager.getString("analysis_label_scores_cur"));
                drawChart(chartCurrentPanel);
            }
        }
        jGraphPanel.revalidate();

        if ((dsTree.getMethod() == 6) || (dsTree.getMethod() == 7)) {
            jGraphCurrentPanel.removeAll();
            jGraphCurrentPanel.add(initPlot(plot3dCurrent, LangManager.getString("analysis_label_rai")), BorderLayout.CENTER);
        } else {
            if (dsTree.getMethod() == 8) {
                jGraphCurrentPanel.removeAll();
                FRankingResPanel frp = new FRankingResPanel(LangManager.getString("analysis_label_indices"), false, false);
                jGraphCurrentPanel.add(frp, BorderLayout.CENTER);
            } else {
                chartOriginalPanel = initChart(jGraphCurrentPanel, LangManager.getString("analysis_label_scores"));
                drawChart(chartOriginalPanel);
            }
        }
        jGraphCurrentPanel.revalidate();
        // initGrid runs last, so its one-column layout replaces the rows-by-3 grid that each addVF
        // call set.
        jVFPanel.add(jVFScrollPane);
        initGrid();
    }

    protected void initData() {
        // Taken before any editor exists, so restoreLeafsVF in actionCancelRoutine or
        // jSelectionButtonActionPerformed can undo every edit made in this dialog.
        dsTree.saveLeafsVF();
        for (int i = 0; i < selectedListModel.size(); i++) {
            Criterion crit = (Criterion) selectedListModel.get(i);
            addVF(crit);
        }
    }

    /**
     * Builds an altCount by altCount matrix in which row i holds the probability array of
     * alternative i. Method 7 uses the fuzzy probabilities and every other method uses the plain
     * ones. Each probability array and the colour array must have at least altCount entries. The
     * returned plot is a new object built from that matrix.
     */
    private Pseudo3dPlot initPlot(Pseudo3dPlot plot, String title) {
        int altCount = dsModel.getAlternativesCount();
        String[] names = new String[altCount];
        Color[] colors = dsModel.getParamColors();
        double[][] probs = new double[altCount][altCount];
        int i, j;

        double[] pr;
        String treeName = dsModel.getTree(0).getName();
        for (i = 0; i < altCount; i++) {
            Alternative alt = dsModel.getAlternative(i);
            names[i] = alt.getName();
            if (dsTree.getMethod() == 7) {
                pr = alt.getFuzzyProbabilities(treeName);
            } else {
                pr = alt.getProbabilities(treeName);
            }
            for (j = 0; j < altCount; j++) {
                probs[i][j] = pr[j];
            }
        }

        Pseudo3dAxisX axisX = new Pseudo3dAxisX(LangManager.getString("analysis_axis_rank"));
        // The axis labels are added in reverse, and each series is filled in the same reversed
        // order so values stay under their labels. For example, with 3 alternatives the labels are
        // "3","2","1" and a series holds pr[2], pr[1], pr[0].
        int n = probs.length;
        for (i = n - 1; i > -1; i--) {
            axisX.add(Integer.toString(i + 1));
        }

        // The probability axis is fixed to the range 0 to 1.
        Pseudo3dAxisY axisY = new Pseudo3dAxisY(0.0, 1.0, LangManager.getString("analysis_axis_prob"));
        Vector<Pseudo3dSeries> seriesVec = new Vector<Pseudo3dSeries>();

        for (i = 0; i < n; i++) {
            Pseudo3dSeries series = new Pseudo3dSeries(names[i], colors[i]);
            for (j = n - 1; j > -1; j--) {
                series.add(probs[i][j]);
            }
            seriesVec.add(series);
        }
        Pseudo3dPlotModel model = new Pseudo3dPlotModel(axisX, axisY, seriesVec);
        model.setTitle(title);
        plot = new Pseudo3dPlot(model);
        return plot;
    }

    /**
     * Clears the target panel, so the new chart becomes its only content. Time and label display
     * are switched off.
     */
    private ChartPanel initChart(JPanel jGrPnl, String title) {
        ChartPanel chrtPnl = new ChartPanel(title);
        chrtPnl.setShowTime(false);
        chrtPnl.setShowLabels(false);
        jGrPnl.removeAll();
        jGrPnl.add(chrtPnl, BorderLayout.CENTER);
        return chrtPnl;
    }

    /**
     * Plots only the alternatives returned by Helper.filterAlternativesBestN, in the order
     * returned. Colours are looked up by each alternative's index in the model, so an alternative
     * keeps the same colour however the filtered list is ordered.
     */
    private void drawChart(ChartPanel chrtPnl) {
        String trName = dsModel.getTree(0).getName();
        ArrayList<String> alts = Helper.filterAlternativesBestN(trName);
        int n = alts.size();
        String[] names = new String[n];
        double scores[] = new double[n];
        Color[] rcolors = dsModel.getParamColors();
        Color[] colors = new Color[n];
        HashMap<String, Double> deffuzzyRes = null;
        // For method 8, scores come from the defuzzification map, keyed by alternative name. If
        // that map is null, every score is 0.
        if (dsTree.getMethod() == 8) {
            deffuzzyRes = dsModel.getTree(0).calculateDefuzzification(2);
        }

        for (int i = 0; i < n; i++) {
            names[i] = alts.get(i);
            Alternative alt = dsModel.getAlternative(names[i]);
            if (dsTree.getMethod() == 8) {
                if (deffuzzyRes != null) {
                    scores[i] = deffuzzyRes.get(alt.getName());
                } else {
                    scores[i] = 0;
                }
            } else {
                scores[i] = alt.getOverallScore(trName).getDval();
            }
            colors[i] = rcolors[dsModel.getAlternativeIndex(alt)];
        }

        chrtPnl.setNames(names);
        chrtPnl.setWeights(scores);
        chrtPnl.setColors(colors);
        chrtPnl.repaint();
    }

    private void initGrid() {
        // A row count of 0 lets GridLayout add as many rows as needed, giving one editor per row.
        jVFGrid.setLayout(new GridLayout(0, 1, 5, 5));
        jVFScrollPane.setViewportView(jVFGrid);
    }

    /**
     * Selection button at top right. The top of jSplitHorizont holds the value function editors.
     * Its bottom holds jSplitVertical, with jGraphPanel on the left and jGraphCurrentPanel on the
     * right.
     */
    protected void initComponents() {

        jSplitHorizont = new javax.swing.JSplitPane(JSplitPane.VERTICAL_SPLIT);
        jSplitVertical = new javax.swing.JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        jVFScrollPane = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jSelectionPanel = new javax.swing.JPanel();
        jSelectionButton = new javax.swing.JButton();
        jVFPanel = new javax.swing.JPanel();
        jGraphPanel = new javax.swing.JPanel();
        jGraphCurrentPanel = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("analysis_title_vf_dlg"));
        setMinimumSize(new java.awt.Dimension(600, 700));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel1.setLayout(new java.awt.BorderLayout(0, 5));

        jSelectionPanel.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));

        jSelectionButton.setText(LangManager.getString("analysis_title_select_dlg"));
        jSelectionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jSelectionButtonActionPerformed(evt);
            }
        });
        jSelectionPanel.add(jSelectionButton);

        jPanel1.add(jSelectionPanel, java.awt.BorderLayout.NORTH);

        jVFPanel.setPreferredSize(new java.awt.Dimension(800, 300));
        jVFPanel.setLayout(new java.awt.BorderLayout());
        jSplitHorizont.setTopComponent(jVFPanel);

        jGraphPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jGraphPanel.setPreferredSize(new java.awt.Dimension(400, 250));
        jGraphPanel.setLayout(new java.awt.BorderLayout());
        jSplitVertical.setLeftComponent(jGraphPanel);

        jGraphCurrentPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jGraphCurrentPanel.setLayout(new java.awt.BorderLayout());
        jSplitVertical.setRightComponent(jGraphCurrentPanel);

        jSplitHorizont.setBottomComponent(jSplitVertical);

        jPanel1.add(jSplitHorizont, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void jSelectionButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The snapshot is restored before disposing, so edits made here do not carry over into the
        // criteria selection dialog that opens next.
        dsTree.restoreLeafsVF();
        dispose();
        new com.talvalor.dsdss.mcdaview.analysis.CriteriaSelectionDialog(null, true).setVisible(true);
    }

    /**
     * Adds the editor for one criterion. The grid size is derived from the total selection count:
     * 5 criteria give ceil(sqrt(5)) = ceil(2.236) = 3 rows of 3 columns. initGrid later replaces
     * this layout with a single column.
     */
    protected void addVF(Criterion crit) {
        int rows =
                new Double(Math.ceil(Math.sqrt(selectedListModel.size()))).
                intValue();
        jVFGrid.setLayout(new GridLayout(rows, 3, 5, 5));

        JPanel jPanel = new JPanel();
        JPanel jPanelLabelAndCB = new JPanel();
        JLabel jLabel = new JLabel("  " + crit.getName());
        final JComboBox fncb = new JComboBox();

        fncb.setModel(new javax.swing.DefaultComboBoxModel(new String[]{
                    LangManager.getString("fn_linear"),
                    LangManager.getString("fn_exponential"),
                    LangManager.getString("fn_piecewise")
                }));
        fncb.setMinimumSize(new java.awt.Dimension(50, 24));
        fncb.setPreferredSize(new java.awt.Dimension(50, 24));

        // The combo index must match the model kind: 0 linear, 1 exponential, 2 piecewise. A model
        // of any other kind leaves the combo at its default index 0.
        ValueFunction vf = new ValueFunction(crit, crit.getRate(), true);
        ValueFunctionModel vfm = vf.getModel();

        if (vfm instanceof LinearModel) {
            vf.initLinearModel();
            fncb.setSelectedIndex(0);
        } else if (vfm instanceof ExponentialModel) {
            vf.initExponentialModel();
            fncb.setSelectedIndex(1);
        } else if (vfm instanceof PiecewiseModel) {
            vf.initPiecewiseModel();
            fncb.setSelectedIndex(2);
        }

        vfVec.add(vf); // save value function
        // vfVec.size() - 1 is the position just appended, so the observer and the item listener
        // refer to this editor.
        vfVec.get(vfVec.size() - 1).getModel().addObserver(new VFObserver(vfVec.size() - 1));

        // The listener is attached only after setSelectedIndex, so setting the initial index does
        // not run FunctionComboBoxItemStateChanged or write rates back.
        fncb.addItemListener(new VFCBItemListener(vfVec.size() - 1));
        FunctionComboBoxVec.add(fncb);

        jPanelLabelAndCB.setLayout(new GridLayout(1, 0));
        jPanelLabelAndCB.add(jLabel);
        jPanelLabelAndCB.add(fncb);

        jPanel.setLayout(new BorderLayout());
        jPanel.add(jPanelLabelAndCB, BorderLayout.NORTH);
        jPanel.add(vf, BorderLayout.CENTER);

        // The cell is as wide as the wider of the editor and the label, and as tall as both
        // stacked.
        int width =
                Math.
                max(vf.getMinimumSize().width,
                jLabel.getMinimumSize().width);
        int height =
                vf.getMinimumSize().height +
                jLabel.getMinimumSize().height;
        jPanel.setMinimumSize(new Dimension(width, height));
        jPanel.setPreferredSize(new Dimension(width, height));
        jVFGrid.add(jPanel);
        jVFScrollPane.setViewportView(jVFGrid);
    }

    @Override
    protected void actionOkRoutine() {
    }

    /**
     * Acts only on SELECTED events. A selection change also fires DESELECTED for the old item, and
     * handling both would run the update twice.
     */
    private class VFCBItemListener implements ItemListener {

        private int ind;

        public VFCBItemListener(int i) {
            ind = i;
        }

        public void itemStateChanged(java.awt.event.ItemEvent evt) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                FunctionComboBoxItemStateChanged(evt, ind);
            }
        }
    }

    /**
     * Holds its editor's position in vfVec. It reads the model currently stored there rather than
     * the Observable argument.
     */
    private class VFObserver implements Observer {

        private int ind;

        public VFObserver(int i) {
            ind = i;
        }

        public void update(Observable o, Object arg) {
            ValueFunctionModel model = vfVec.get(ind).getModel();
            int fl = ((ValueFunctionModel) model).getFl();
            // Only a flag value of 1 triggers write-back and refresh. Any other notification is
            // ignored.
            if (fl == 1) {
                saveCurrentValueFunction();

                if ((dsModel.getTree(0).getMethod() == 6) || (dsModel.getTree(0).getMethod() == 7)) {
                    jGraphPanel.removeAll();
                    jGraphPanel.add(initPlot(plot3d, LangManager.getString("analysis_label_rai_cur")), BorderLayout.CENTER);
                    jGraphPanel.revalidate();
                } else {
                    if (dsTree.getMethod() == 8) {
                        jGraphPanel.removeAll();
                        FRankingResPanel frp = new FRankingResPanel(LangManager.getString("analysis_label_indices_cur"), false, false);
                        jGraphPanel.add(frp, BorderLayout.CENTER);
                        jGraphPanel.revalidate();
                    } else {
                        drawChart(chartCurrentPanel);
                    }
                }
            }
        }

        /**
         * Does the same write-back and left-panel refresh as update, without checking the model
         * flag.
         */
        private void evfMouseDragged() {
            saveCurrentValueFunction();

            if ((dsModel.getTree(0).getMethod() == 6) || (dsModel.getTree(0).getMethod() == 7)) {
                jGraphPanel.removeAll();
                jGraphPanel.add(initPlot(plot3d, LangManager.getString("analysis_label_rai_cur")), BorderLayout.CENTER);
                jGraphPanel.revalidate();
            } else {
                if (dsTree.getMethod() == 8) {
                    jGraphPanel.removeAll();
                    FRankingResPanel frp = new FRankingResPanel(LangManager.getString("analysis_label_indices_cur"), false, false);
                    jGraphPanel.add(frp, BorderLayout.CENTER);
                    jGraphPanel.revalidate();
                } else {
                    drawChart(chartCurrentPanel);
                }
            }
        }
    }

    /**
     * Writes every editor back, not only the one that changed, so all criterion rates match the
     * editors. An editor with a null criterion shows a dialog and is skipped, and the loop
     * continues with the rest.
     */
    private void saveCurrentValueFunction() {
        for (int i = 0; i < vfVec.size(); i++) {
            ValueFunction vftmp = vfVec.get(i);
            ValueFunctionModel model = vftmp.getModel();
            Criterion crit = vftmp.getCriterion();
            if (crit == null) {
                JOptionPane.showConfirmDialog(this, LangManager.getString("dlg_title_error"));
            } else {
                CriterionRate rate = crit.getRate();
                if (model instanceof LinearModel) {
                    LinearModel lm = (LinearModel) model;
                    // A linear model stores only function type 0.
                    rate.setRateFuncType(0);
                } else if (model instanceof ExponentialModel) {
                    ExponentialModel em = (ExponentialModel) model;
                    // An exponential model stores type 1 plus its lambda as the rate's K value.
                    double lam = em.getLambda();
                    rate.setRateFuncType(1);
                    rate.setRateFuncExpK(lam);
                } else if (model instanceof PiecewiseModel) {
                    PiecewiseModel pm = (PiecewiseModel) model;
                    // save piecewise linear function
                    rate.setRateFuncType(2);
                    ArrayList<Point2D> al = new ArrayList<Point2D>();
                    Vector<org.jsimple.viz.grid.Point> points =
                            pm.getPoints();
                    // save non boundary points
                    for (int j = 1; j < points.size() - 1; j++) {
                        org.jsimple.viz.grid.Point p =
                                points.get(j);
                        float x = (float) p.getX();
                        float y = (float) p.getY();
                        if (rate.getRateIsMinimize()) {
                            // For a minimized criterion, 0.3 is stored as 0.7.
                            y = 1 - y; // invert y axis for minimize
                        }
                        Point2D point = new Point2D.Float(x, y);
                        al.add(point);
                    }
                    rate.setRateFuncPwPoints(al);
                }
            }
        }
    }

    /**
     * The new model kind is found by comparing the selected text with the same localized strings
     * the combo was filled with.
     */
    private void FunctionComboBoxItemStateChanged(java.awt.event.ItemEvent evt, int index) {
        if (FunctionComboBoxVec.get(index).getSelectedItem().equals(LangManager.getString("fn_linear"))) {
            vfVec.get(index).initLinearModel();
        } else if (FunctionComboBoxVec.get(index).getSelectedItem().equals(LangManager.getString("fn_exponential"))) {
            vfVec.get(index).initExponentialModel(true);
        } else if (FunctionComboBoxVec.get(index).getSelectedItem().equals(LangManager.getString("fn_piecewise"))) {
            vfVec.get(index).initPiecewiseModel();
        }
        // A new observer is registered on whatever model the editor now holds, so later edits to
        // that model keep refreshing the charts.
        vfVec.get(index).getModel().addObserver(new VFObserver(index));

        saveCurrentValueFunction();

        if ((dsModel.getTree(0).getMethod() == 6) || (dsModel.getTree(0).getMethod() == 7)) {
            jGraphPanel.removeAll();
            jGraphPanel.add(initPlot(plot3d, LangManager.getString("analysis_label_rai_cur")), BorderLayout.CENTER);
            jGraphPanel.revalidate();
        } else {
            if (dsTree.getMethod() == 8) {
                jGraphPanel.removeAll();
                FRankingResPanel frp = new FRankingResPanel(LangManager.getString("analysis_label_indices_cur"), false, false);
                jGraphPanel.add(frp, BorderLayout.CENTER);
                jGraphPanel.revalidate();
            } else {
                drawChart(chartCurrentPanel);
            }
        }

    }

    @Override
    protected void actionCancelRoutine() {
        // Undoes all edits by restoring the snapshot taken in initData.
        dsTree.restoreLeafsVF();
    }
// Variables declaration - do not modify
    private Vector<JComboBox> FunctionComboBoxVec = new Vector<JComboBox>();

    /**
     * A JSplitPane.VERTICAL_SPLIT pane, placing the editors above the result panels.
     */
    private javax.swing.JSplitPane jSplitHorizont;
    /**
     * A JSplitPane.HORIZONTAL_SPLIT pane, placing the two result panels side by side.
     */
    private javax.swing.JSplitPane jSplitVertical;
// End of variables declaration
}
