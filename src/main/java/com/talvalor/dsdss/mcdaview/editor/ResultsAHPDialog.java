/*
 * Reports AHP results for the first tree: a ChartPanel in the upper area and, below it, a
 * read-only text list of scores. The constructor sets the title, builds the components and centers
 * the window. It then calls fillDialogWithData, which writes the score text and replaces the
 * placeholder chart with one built from the names, scores and colors of the best-N filtered
 * alternatives. initComponents must come first because fillDialogWithData writes into
 * jResultsTextPane and jGraphPanel, which initComponents creates.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;

/**
 * <p>Title: ResultsAHPDialog</p>
 * <p>Description: AHP Results dialog main class.</p>
 */

public class ResultsAHPDialog extends BaseDialog {
    private JLabel jResultsLabel;
    private JTextPane jResultsTextPane;
    private JScrollPane jResultsTextScrollPane;
    private JPanel jPanel;
    private JPanel jGraphPanel;
    private ChartPanel chartPanel;
    private JPanel jResultsPanel;
    /**
     * Shared model instance, captured when the dialog is constructed.
     */
    private Model dsModel = Model.getInstance();

    /**
     * Class constructor.
     * @param parent parent frame
     * @param modal set as modal
     */
    public ResultsAHPDialog(Frame parent, boolean modal) {
        super(parent, modal, true, true);
        setTitle(LangManager.getString("m_ahp_title_report"));
        initComponents();
        centerOnScreen();

        fillDialogWithData();
    }

    private void fillDialogWithData() {
        // Scores come from the first tree only. Only the alternatives kept by the best-N filter
        // have an overall score; each keeps the color of its model index.
        String treeName = dsModel.getTree(0).getName();
        ArrayList<String> alts = Helper.filterAlternativesBestN(treeName);
        int altCount = alts.size();
        String[] names = new String[altCount];
        double[] weights = new double[altCount];
        // The palette is indexed by model index, so an alternative's color does not depend on its
        // filter position. If the filter keeps the alternatives at model indexes 2 and 5,
        // colors[0] is rcolors[2] and colors[1] is rcolors[5].
        Color[] rcolors = dsModel.getParamColors();
        Color[] colors = new Color[altCount];

        // Get alternatives weights
        for (int i = 0; i< altCount; i++) {
            Alternative alt = dsModel.getAlternative(alts.get(i));
            names[i] = alt.getName();
            DSMValue dsmv = alt.getOverallScore(treeName);
            weights[i] = dsmv.getDval();
            colors[i] = rcolors[dsModel.getAlternativeIndex(alt)];
        }

        // Create results text, one "<name> <score label> = <value>" line per alternative
        StringBuffer text = new StringBuffer("");
        // The model's accuracy pattern decides how many decimals each score shows.
        DecimalFormat df = new DecimalFormat( Model.getInstance().getParamAccuracyPattern());
        for (int i = 0; i< altCount; i++) {
            text.append(names[i] +
                        " " +
                        LangManager.getString("m_ahp_label_score") +
                        " = " +
                        df.format(weights[i]) + "\n");
        }
        jResultsTextPane.setText(text.toString());

        // Remove previous panel and create new
        jGraphPanel.removeAll();
        jGraphPanel.add( new ChartPanel(names, weights, colors), BorderLayout.CENTER);
    }

    protected void initComponents() {
        jResultsPanel = new JPanel();
        jGraphPanel = new JPanel();
        chartPanel = new ChartPanel();
        jPanel = new JPanel();
        jResultsLabel = new JLabel();
        jResultsTextScrollPane = new JScrollPane();
        jResultsTextPane = new JTextPane();
        // Single card, "card2", so jResultsPanel fills the content pane inside 10-pixel gaps.
        getContentPane().setLayout(new CardLayout(10, 10));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jResultsPanel.setLayout(new BorderLayout(10, 5));
        jResultsPanel.setMinimumSize(new Dimension(400, 0));
        jResultsPanel.setPreferredSize(new Dimension(400, 350));

        jGraphPanel.setLayout(new BorderLayout());
        jGraphPanel.setBorder(BorderFactory.createEtchedBorder());
        // Width may grow without limit while height is capped at 200.
        jGraphPanel.setMaximumSize(new Dimension(2147483647, 200));
        jGraphPanel.setMinimumSize(new Dimension(400, 200));
        jGraphPanel.setPreferredSize(new Dimension(400, 200));

        chartPanel.setLayout(null);
        jGraphPanel.add(chartPanel, BorderLayout.CENTER);

        jResultsPanel.add(jGraphPanel, BorderLayout.CENTER);

        jPanel.setLayout(new BorderLayout(0, 5));
        jPanel.setMinimumSize(new Dimension(400, 100));
        jPanel.setPreferredSize(new Dimension(400, 100));

        jResultsLabel.setText(LangManager.getString("m_ahp_label_results"));
        jPanel.add(jResultsLabel, BorderLayout.NORTH);

        jResultsTextPane.setEditable(false);
        jResultsTextScrollPane.setViewportView(jResultsTextPane);

        jPanel.add(jResultsTextScrollPane, BorderLayout.CENTER);

        // The text block sits in SOUTH at 100 pixels high; the chart in CENTER takes the remaining
        // height.
        jResultsPanel.add(jPanel, BorderLayout.SOUTH);

        getContentPane().add(jResultsPanel, "card2");
        pack();
    }

    /**
     * Empty: the report has no inputs to apply or discard.
     */
    protected void actionOkRoutine() {
    }

    protected void actionCancelRoutine() {
    }

}
