/*
 * A Swing panel that shows, for the alternatives in tree 0 of the shared Model, either defuzzified
 * values or the results of fuzzy comparison methods. initData fills parallel arrays indexed by
 * alternative position (names, defuzzified weights, comparison character and rank). initComponents
 * then builds the layout around a ChartPanel of those weights. A checkbox flips
 * useComparisonMethods, and initMethodsComboBox swaps the combo's items and its single listener
 * between OnSelect (defuzzification) and OnSelectComparison. Those handlers recalculate on the
 * tree, then replace the content of jGraphPanel with a new ChartPanel or MAAPanel.
 */
package com.talvalor.dsdss.mcdaview.frankingres.ui;

import com.talvalor.dsdss.mcdaview.editor.ChartPanel;
import com.talvalor.dsdss.mcdaview.pmaa.ui.MAAPanel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Model;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class FRankingResPanel extends JPanel {

    /**
     * Field initializers run in declaration order before any constructor body, so dsModel must
     * stay above altCount, colors and the arrays that read from it.
     */
    private Model dsModel = Model.getInstance();
    /**
     * Read once at construction; every array below is sized from it and every loop in the panel
     * uses it, so later changes to the model's alternative count are not picked up.
     */
    int altCount = dsModel.getAlternativesCount();

    /**
     * Currently used method
     */
    private int activeMethod = -1;

    /**
     * Bool if comparison methods are used
     */
    private boolean useComparisonMethods = false;

    /**
     * Action listener for combo box
     */
    private ActionListener acttionListener;

    /**
     * Comparison rank and character
     */
    int[] comparison_rank = new int[altCount];
    /**
     * Defuzzified value per alternative, in the same order as names; filled by initData and
     * overwritten by OnSelect.
     */
    double[] weights_deffuzzy = new double[altCount];
    /**
     * Scalar comparison character per alternative, drawn as a bar chart for the comparison methods
     * handled by initGraphForComparison.
     */
    double[] comparison_charact = new double[altCount];
    /**
     * Row i holds the absolute values of alternative i's comparison entries against each
     * alternative j; only initPlotForComparison fills it.
     */
    double[][] comparison_charact_pairwise = new double[altCount][altCount];

    /**
     * Passed unchanged to every chart the panel builds.
     */
    Color[] colors = dsModel.getParamColors();
    String[] names = new String[altCount];
    private String title;

    /**
     * Do we display data table
     */
    private boolean doesDisplayTable = true;

    /**
     * Do we display brief discription of the method
     */
    private boolean doesDisplayDiscr = true;

    /**
     * Option strings
     */
    private String[] comparisonMethods;
    /**
     * OnSelect matches the chosen combo label against these by position: index 0 center (code 2),
     * 1 median (code 1), 2 smallest (code 3), 3 largest (code 4).
     */
    private String[] deffuzziefMethods;

    private JPanel jOptionalPanel;
    private JComboBox jComboBox;
    private JPanel jGraphPanel;
    private JPanel jResultsPanel;
    private JTextPane jDefuzTextPane;
    private JScrollPane jDefuzTextScrollPane;
    private JPanel jCheckPanelRight;
    private JCheckBox jCheckBoxRight;
    private JLabel jLabelRight;
    private JLabel jLabelDefuzMsg;
    private JPanel jSplitPanelRight;

    /**
     * Each constructor runs initData before initComponents because the first chart, built in
     * initComponents, reads names and weights_deffuzzy.
     */
    public FRankingResPanel() {

        this.title = LangManager.getString("pfrank_title_panel");
        initData();
        initComponents();

    }

    public FRankingResPanel(String title) {

        this.title = title;
        initData();
        initComponents();

    }

    public FRankingResPanel(String title, boolean doesDisplayTable, boolean doesDisplayDiscr) {

        this.title = title;
        this.doesDisplayTable = doesDisplayTable;
        this.doesDisplayDiscr = doesDisplayDiscr;
        initData();
        initComponents();

    }

    protected void initData() {
        this.comparisonMethods = new String[]{
            LangManager.getString("pfrank_method_chang"),
            LangManager.getString("pfrank_method_yager1"),
            LangManager.getString("pfrank_method_yager3"),
            LangManager.getString("pfrank_method_chen"),
            LangManager.getString("pfrank_method_jain"),
            LangManager.getString("pfrank_method_bogdan"),
            LangManager.getString("pfrank_method_bogdan_mod"),
            LangManager.getString("pfrank_method_duboid"),
            LangManager.getString("pfrank_method_saade"),
            LangManager.getString("pfrank_method_square")};
        this.deffuzziefMethods = new String[]{
            LangManager.getString("pfrank_method_center"),
            LangManager.getString("pfrank_method_median"),
            LangManager.getString("pfrank_method_smallest"),
            LangManager.getString("pfrank_method_largest")};

        // Center defuzzification (code 2) and ranking method 1 are the first entries of the two
        // combo lists, so the startup data agrees with the default selection in either mode.
        HashMap<String, Double> deffuzzyRes = dsModel.getTree(0).calculateDefuzzification(2);
        dsModel.getTree(0).calculateFuzzyRanking(1);
        for (int i = 0; i < altCount; i++) {
            Alternative alt = dsModel.getAlternative(i);
            names[i] = alt.getName();
            // Unboxing the map value means an alternative whose name is missing from the result
            // throws NullPointerException.
            weights_deffuzzy[i] = deffuzzyRes.get(alt.getName());
            // The result is cast to Double here but to Hashtable in initPlotForComparison; the
            // code relies on ranking method 1, calculated just above, producing the scalar form.
            comparison_charact[i] = (Double) dsModel.getTree(0).getComparisonCharacter(alt.getName());
            comparison_rank[i] = dsModel.getTree(0).getComparisonRank(alt.getName());
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    protected void initComponents() {

        // Layout: checkbox row on top, then the results panel holding the method label, the chart
        // and the combo/description area.
        this.setLayout(new BorderLayout());
        jSplitPanelRight = new JPanel();
        jResultsPanel = new JPanel();
        jGraphPanel = new JPanel();
        jDefuzTextPane = new JTextPane();
        jLabelDefuzMsg = new JLabel();
        jDefuzTextScrollPane = new JScrollPane();
        jCheckPanelRight = new JPanel();
        jCheckBoxRight = new JCheckBox();
        jLabelRight = new JLabel();
        jOptionalPanel = new JPanel();

        jSplitPanelRight.setLayout(new BorderLayout());

        jCheckPanelRight.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabelRight.setText("  " + LangManager.getString("pfrank_label_comparison"));
        jCheckPanelRight.add(jCheckBoxRight);
        jCheckPanelRight.add(jLabelRight);

        jSplitPanelRight.add(jCheckPanelRight, BorderLayout.NORTH);

        jCheckBoxRight.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                OnCheckActionPerformedRight(evt);
            }
        });

        jResultsPanel.setLayout(new BorderLayout());

        jLabelDefuzMsg.setText("   " + LangManager.getString("pfrank_msg_rez_center"));
        jResultsPanel.add(jLabelDefuzMsg, BorderLayout.NORTH);

        jGraphPanel.setLayout(new BorderLayout());
        jGraphPanel.setBorder(BorderFactory.createEtchedBorder());
        // Initial chart built from the center-defuzzified weights loaded by initData.
        jGraphPanel.add(new ChartPanel(names, weights_deffuzzy, colors, title), BorderLayout.CENTER);
        jResultsPanel.add(jGraphPanel, BorderLayout.CENTER);

        jOptionalPanel.setLayout(new BorderLayout());
        // Must run after jDefuzTextPane and jLabelDefuzMsg exist, because initMethodsComboBox sets
        // text on them and its first selection redraws jGraphPanel.
        initOptionalPanel();
        jResultsPanel.add(jOptionalPanel, BorderLayout.SOUTH);

        jSplitPanelRight.add(jResultsPanel, BorderLayout.CENTER);
        this.add(jSplitPanelRight);

    }

    private void initOptionalPanel() {
        JPanel comboBoxPanel = new JPanel();
        comboBoxPanel.setLayout(new BorderLayout());

        JLabel label1 = new JLabel(LangManager.getString("pfrank_label_select_rank"));
        comboBoxPanel.add(label1, BorderLayout.NORTH);

        jComboBox = new JComboBox();
        // Fills the combo in defuzzification mode; its selection event already recalculates and
        // replaces the chart added above.
        initMethodsComboBox();
        comboBoxPanel.add(jComboBox, BorderLayout.CENTER);

        jOptionalPanel.add(comboBoxPanel, BorderLayout.CENTER);

        // Without the description, jDefuzTextPane is still created and updated by the handlers; it
        // is just never placed in the layout.
        if (doesDisplayDiscr) {
            jDefuzTextPane.setEditable(false);
            jDefuzTextScrollPane.setViewportView(jDefuzTextPane);
            comboBoxPanel.add(jDefuzTextScrollPane, BorderLayout.SOUTH);
        }
    }

    /**
     * Toggling the checkbox rebuilds the combo for the other mode, which immediately redraws the
     * chart for that mode's first method.
     */
    private void OnCheckActionPerformedRight(ActionEvent evt) {
        //Check box listener
        if (jCheckBoxRight.isSelected()) {
            useComparisonMethods = true;
        } else {
            useComparisonMethods = false;
        }
        initMethodsComboBox();
    }

    /**
     * Used for comparison methods whose character is a per-alternative table; it builds an n×n
     * matrix and shows it in an MAAPanel with names on both axes.
     */
    private void initPlotForComparison() {
        for (int i = 0; i < altCount; i++) {
            comparison_rank[i] = dsModel.getTree(0).getComparisonRank(names[i]);
        }
        for (int i = 0; i < altCount; i++) {
            Hashtable<String, Double> pr = (Hashtable) dsModel.getTree(0).getComparisonCharacter(names[i]);
            for (int j = 0; j < altCount; j++) {
                // Example with alternatives A, B, C: if B's table maps A to -0.2, cell [1][0]
                // becomes 0.2. A name missing from a table makes the unboxing throw
                // NullPointerException.
                comparison_charact_pairwise[i][j] = Math.abs(pr.get(names[j]));
            }
        }

        // Clearing and re-adding changes the component tree, so revalidate is needed for the new
        // panel to be laid out and repaint for it to be drawn.
        jGraphPanel.removeAll();
        jGraphPanel.add(new MAAPanel(
            comparison_charact_pairwise,
            names,
            names,
            colors,
            "", LangManager.getString("pfrank_label_panel_y"), false,
            "", title, doesDisplayTable), BorderLayout.CENTER);
        jGraphPanel.revalidate();
        jGraphPanel.repaint();
    }

    /**
     * Used for comparison methods whose character is a single Double per alternative; it redraws a
     * bar chart of those values.
     */
    private void initGraphForComparison() {
        for (int i = 0; i < altCount; i++) {
            comparison_charact[i] = (Double) dsModel.getTree(0).getComparisonCharacter(names[i]);
            comparison_rank[i] = dsModel.getTree(0).getComparisonRank(names[i]);
        }

        jGraphPanel.removeAll();
        jGraphPanel.add(new ChartPanel(names, comparison_charact, colors, title), BorderLayout.CENTER);
        jGraphPanel.revalidate();
        jGraphPanel.repaint();
    }

    /**
     * Selections are matched by label text, case-insensitively, against deffuzziefMethods; the
     * combo labels come from the same LangManager keys, so the two lists must keep the same order.
     */
    private void OnSelect() {
        StringBuffer text = new StringBuffer("");
        HashMap<String, Double> deffuzzyRes = null;
        // Skips the recalculation when the event repeats the current index, e.g. re-selecting the
        // item already shown.
        if (activeMethod != jComboBox.getSelectedIndex()) {
            activeMethod = jComboBox.getSelectedIndex();
            if (((String) jComboBox.getSelectedItem()).equalsIgnoreCase(deffuzziefMethods[0])) {
                deffuzzyRes = dsModel.getTree(0).calculateDefuzzification(2);
                jLabelDefuzMsg.setText("   " + LangManager.getString("pfrank_msg_rez_center"));
                text.append(LangManager.getString("pfrank_descr_center"));
            } else if (((String) jComboBox.getSelectedItem()).equalsIgnoreCase(deffuzziefMethods[1])) {
                deffuzzyRes = dsModel.getTree(0).calculateDefuzzification(1);
                jLabelDefuzMsg.setText("   " + LangManager.getString("pfrank_msg_rez_median"));
                text.append(LangManager.getString("pfrank_descr_median"));
            } else if (((String) jComboBox.getSelectedItem()).equalsIgnoreCase(deffuzziefMethods[2])) {
                deffuzzyRes = dsModel.getTree(0).calculateDefuzzification(3);
                jLabelDefuzMsg.setText("   " + LangManager.getString("pfrank_msg_rez_smallest"));
                text.append(LangManager.getString("pfrank_descr_smallest"));
            } else if (((String) jComboBox.getSelectedItem()).equalsIgnoreCase(deffuzziefMethods[3])) {
                deffuzzyRes = dsModel.getTree(0).calculateDefuzzification(4);
                jLabelDefuzMsg.setText("   " + LangManager.getString("pfrank_msg_rez_largest"));
                text.append(LangManager.getString("pfrank_descr_largest"));
            }
            // When no label matched, deffuzzyRes stays null: the weights keep their previous
            // values, the chart is redrawn with them and the description is cleared.
            if (deffuzzyRes != null) {
                for (int i = 0; i < altCount; i++) {
                    weights_deffuzzy[i] = deffuzzyRes.get(names[i]);
                }
            }
            jDefuzTextPane.setText(text.toString());
            jGraphPanel.removeAll();
            jGraphPanel.add(new ChartPanel(names, weights_deffuzzy, colors, title), BorderLayout.CENTER);
            jGraphPanel.revalidate();
            jGraphPanel.repaint();
        }
    }

    /**
     * Unlike OnSelect there is no activeMethod check, so every combo event recalculates the
     * ranking. The mapping is not one to one: index 4 uses code 5, and index 5 jumps to code 7.
     */
    private void OnSelectComparison() {
        StringBuffer text = new StringBuffer("");
        String isSelectedItem = (String) jComboBox.getSelectedItem();
        // With the comparison items set in initMethodsComboBox, the selectable labels are
        // comparisonMethods 0, 1 and 9, giving ranking codes 1, 2 and 11.
        if (isSelectedItem.equalsIgnoreCase(comparisonMethods[0])) {
            dsModel.getTree(0).calculateFuzzyRanking(1);
            jLabelDefuzMsg.setText("   " + LangManager.getString("pfrank_msg_rez_comp_method") + " \"" + LangManager.getString("pfrank_method_chang") + "\" ");
            text.append(LangManager.getString("pfrank_descr_chang"));
        } else if (isSelectedItem.equalsIgnoreCase(comparisonMethods[1])) {
            dsModel.getTree(0).calculateFuzzyRanking(2);
            jLabelDefuzMsg.setText("   " + LangManager.getString("pfrank_msg_rez_comp_method") + " \"" + LangManager.getString("pfrank_method_yager1") + "\" ");
            text.append(LangManager.getString("pfrank_descr_yager1"));
        } else if (isSelectedItem.equalsIgnoreCase(comparisonMethods[2])) {
            dsModel.getTree(0).calculateFuzzyRanking(3);
            jLabelDefuzMsg.setText("   " + LangManager.getString("pfrank_msg_rez_comp_method") + " \"" + LangManager.getString("pfrank_method_yager3") + "\" ");
            text.append(LangManager.getString("pfrank_descr_yager3"));
        } else if (isSelectedItem.equalsIgnoreCase(comparisonMethods[3])) {
            dsModel.getTree(0).calculateFuzzyRanking(4);
            jLabelDefuzMsg.setText("   " + LangManager.getString("pfrank_msg_rez_comp_method") + " \"" + LangManager.getString("pfrank_method_chen") + "\" ");
            text.append(LangManager.getString("pfrank_descr_chen"));
        } else if (isSelectedItem.equalsIgnoreCase(comparisonMethods[4])) {
            dsModel.getTree(0).calculateFuzzyRanking(5);
            jLabelDefuzMsg.setText("   " + LangManager.getString("pfrank_msg_rez_comp_method") + " \"" + LangManager.getString("pfrank_method_jain") + "\" ");
            text.append(LangManager.getString("pfrank_descr_jain"));
        } else if (isSelectedItem.equalsIgnoreCase(comparisonMethods[5])) {
            dsModel.getTree(0).calculateFuzzyRanking(7);
            jLabelDefuzMsg.setText("   " + LangManager.getString("pfrank_msg_rez_comp_method") + " \"" + LangManager.getString("pfrank_method_bogdan") + "\" ");
            text.append(LangManager.getString("pfrank_descr_bogdan"));
        } else if (isSelectedItem.equalsIgnoreCase(comparisonMethods[6])) {
            dsModel.getTree(0).calculateFuzzyRanking(8);
            jLabelDefuzMsg.setText("   " + LangManager.getString("pfrank_msg_rez_comp_method") + " \"" + LangManager.getString("pfrank_method_bogdan_mod") + "\" ");
            text.append(LangManager.getString("pfrank_descr_bogdan_mod"));
        } else if (isSelectedItem.equalsIgnoreCase(comparisonMethods[7])) {
            dsModel.getTree(0).calculateFuzzyRanking(9);
            jLabelDefuzMsg.setText("   " + LangManager.getString("pfrank_msg_rez_comp_method") + " \"" + LangManager.getString("pfrank_method_duboid") + "\" ");
            text.append(LangManager.getString("pfrank_descr_duboid"));
        } else if (isSelectedItem.equalsIgnoreCase(comparisonMethods[8])) {
            dsModel.getTree(0).calculateFuzzyRanking(10);
            jLabelDefuzMsg.setText("   " + LangManager.getString("pfrank_msg_rez_comp_method") + " \"" + LangManager.getString("pfrank_method_saade") + "\" ");
            text.append(LangManager.getString("pfrank_descr_saade"));
        } else if (isSelectedItem.equalsIgnoreCase(comparisonMethods[9])) {
            dsModel.getTree(0).calculateFuzzyRanking(11);
            jLabelDefuzMsg.setText("   " + LangManager.getString("pfrank_msg_rez_comp_method") + " \"" + LangManager.getString("pfrank_method_square") + "\" ");
            text.append(LangManager.getString("pfrank_descr_square"));
        }
        jDefuzTextPane.setText(text.toString());
        // The first five methods (codes 1 to 5) are drawn as a scalar bar chart; all others go
        // through the pairwise plot. For example, the square method (index 9, code 11) takes
        // initPlotForComparison.
        if (isSelectedItem.equalsIgnoreCase(comparisonMethods[0]) || isSelectedItem.equalsIgnoreCase(comparisonMethods[1]) || isSelectedItem.equalsIgnoreCase(comparisonMethods[2])
            || isSelectedItem.equalsIgnoreCase(comparisonMethods[3]) || isSelectedItem.equalsIgnoreCase(comparisonMethods[4])) {
            initGraphForComparison();
        } else {
            initPlotForComparison();
        }
    }

    /**
     * Replaces the combo's items and its listener for the current mode. Removing the previous
     * listener before adding the new one keeps exactly one handler attached, so a selection never
     * triggers both modes. On the first call acttionListener is still null.
     */
    private void initMethodsComboBox() {
        StringBuffer text = new StringBuffer("");
        // Resetting to -1 makes OnSelect treat the next event as a change, so the selection below
        // is not skipped.
        activeMethod = -1;
        if (!useComparisonMethods) {
            // Same four keys and order as deffuzziefMethods, which OnSelect compares against.
            jComboBox.setModel(new DefaultComboBoxModel<>(new String[]{LangManager.getString("pfrank_method_center"), LangManager.getString("pfrank_method_median"),
                LangManager.getString("pfrank_method_smallest"), LangManager.getString("pfrank_method_largest")}));
            text.append(LangManager.getString("pfrank_descr_center"));
            jComboBox.removeActionListener(acttionListener);
            acttionListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    OnSelect();
                }
            };
            jComboBox.addActionListener(acttionListener);
        } else {
            jComboBox.setModel(new DefaultComboBoxModel<>(new String[]{LangManager.getString("pfrank_method_chang"), LangManager.getString("pfrank_method_yager1"),
                LangManager.getString("pfrank_method_square")}));
            text.append(LangManager.getString("pfrank_descr_chang"));
            jComboBox.removeActionListener(acttionListener);
            acttionListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    OnSelectComparison();
                }
            };
            jComboBox.addActionListener(acttionListener);
        }
        // JComboBox fires an action event here even though item 0 is already selected by the new
        // model, so the just-attached handler recalculates the first method and redraws the chart.
        jComboBox.setSelectedIndex(0);
        // Runs after the handler, so the first method's description ends up in the text pane.
        jDefuzTextPane.setText(text.toString());
    }

}
