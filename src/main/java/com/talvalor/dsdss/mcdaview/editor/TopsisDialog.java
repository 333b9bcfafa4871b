/*
 * Shows TOPSIS results for the Model's first tree: a chart of each filtered alternative's
 * similarity index on the left of a split pane, and a table of ideal points and distances on the
 * right. Construction order matters: initComponents creates jSPPanel and the table, the table
 * model is then attached, and initGP fills the criteria and alternative lists and adds the chart
 * into jSPPanel. The combo box models are filled from the criteria only after initGP, and only
 * when there are at least two criteria and one alternative.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.ui.et.ExtendableTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class TopsisDialog extends BaseDialog {

  private Vector<Criterion> criteriaVector = null;
  private Vector<Alternative> alternativesVector = null;
  private Tree tree = null;
  /**
   * Both hold the leaf criterion names; x starts on the first criterion and y on the second.
   */
  private DefaultComboBoxModel xModel = new DefaultComboBoxModel();
  private DefaultComboBoxModel yModel = new DefaultComboBoxModel();

  private ExtendableTable et1;
  private JPanel jPanel;
  private JPanel jSPControlsPanel;
  private JPanel jSPPanel;
  private JPanel jScatterPlotPanel;
  private JSplitPane jSplitPane;

  private JPanel jGraphPanel;

  public TopsisDialog(Frame parent, boolean modal) {
    super(parent, modal, true, true);
    tree = Model.getInstance().getTree(0);
    initComponents();
    centerOnScreen();

    et1.setModel(new TOPSISTableModel(tree));
    initGP();
    // Needs initGP to have run first, since criteriaVector and alternativesVector are null until
    // then. With criteria A, B and C, both models list A, B, C; x selects A and y selects B.
    boolean isShowed = criteriaVector.size() >= 2 && alternativesVector.size() > 0;
    if (isShowed) {
      for (int i = 0; i < criteriaVector.size(); i++) {
        String name = criteriaVector.get(i).getName();
        xModel.addElement(name);
        yModel.addElement(name);
      }
      if (criteriaVector.size() > 0) {
        xModel.setSelectedItem(criteriaVector.get(0).getName());
        yModel.setSelectedItem(criteriaVector.get(0).getName());
      }
      if (criteriaVector.size() > 1) {
        yModel.setSelectedItem(criteriaVector.get(1).getName());
      }
    }
  }

  /**
   * Reads the leaf criteria and the BestN-filtered alternatives for the tree. It then builds
   * parallel arrays of names, similarity indices and colours, one entry per alternative, for the
   * chart.
   */
  private void initGP() {
    Model dsModel = Model.getInstance();
    criteriaVector = tree.getLeafCriteria();
    String treeName = tree.getName();
    ArrayList<String> alts = Helper.filterAlternativesBestN(treeName);
    alternativesVector = new Vector<Alternative>();

    int count = alts.size();
    for (int i = 0; i < count; i++) {
      Alternative alt = dsModel.getAlternative(alts.get(i));
      alternativesVector.add(alt);
    }

    String trName = this.tree.getName();
    int altCount = alternativesVector.size();
    String[] names = new String[altCount];
    double[] weights = new double[altCount];
    Color[] rcolors = dsModel.getParamColors();
    Color[] colors = new Color[count];
    for (int i=0; i<altCount; i++) {
      Alternative alt = alternativesVector.get(i);
      names[i] = alt.getName();
      weights[i] = alt.getSimilarityIndex(trName);
      // Colour is chosen by the alternative's index in the Model, not its position in the filtered
      // list, so an alternative keeps its colour whichever others are filtered out.
      colors[i] = rcolors[Model.getInstance().getAlternativeIndex(alt)];
    }

    jGraphPanel = new JPanel();
    jGraphPanel.setLayout(new BorderLayout());
    jGraphPanel.setBorder(BorderFactory.createEtchedBorder());
    // Height is held at 200 pixels while width may grow.
    jGraphPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 200));
    jGraphPanel.setMinimumSize(new Dimension(400, 200));
    jGraphPanel.setPreferredSize(new Dimension(400, 200));

    jGraphPanel.removeAll();
    jGraphPanel.add(new ChartPanel(names, weights, colors, LangManager.getString("m_topsis_title_chart")), BorderLayout.CENTER);

    // jSPPanel is created in initComponents, so initGP must run after it.
    jSPPanel.add(jGraphPanel, BorderLayout.CENTER);
  }

  /**
   * Initializes the form.
   */
  protected void initComponents() {
    // Builds a split pane with the chart area on the left (jSPPanel above a left-aligned control
    // strip) and the table on the right.
    jPanel = new JPanel();
    jSplitPane = new JSplitPane();
    jScatterPlotPanel = new JPanel();
    jSPPanel = new JPanel();
    jSPControlsPanel = new JPanel();
    et1 = new ExtendableTable();

    /* Frame */
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle(LangManager.getString("m_topsis_title_results"));  
    setMinimumSize(new Dimension(600, 200));

    jPanel.setBorder(BorderFactory.createEmptyBorder(5, 8, 5, 8));
    jPanel.setLayout(new BorderLayout());

    // The divider starts 400 pixels from the left; on resize the left side gets 60 percent of any
    // extra width.
    jSplitPane.setDividerLocation(400);
    jSplitPane.setResizeWeight(0.6);
    jSplitPane.setMinimumSize(new Dimension(500, 300));
    jSplitPane.setPreferredSize(new Dimension(800, 300));

    jScatterPlotPanel.setLayout(new BorderLayout());

    jSPPanel.setLayout(new BorderLayout());
    jScatterPlotPanel.add(jSPPanel, BorderLayout.CENTER);
    jSPControlsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    jScatterPlotPanel.add(jSPControlsPanel, BorderLayout.SOUTH);

    jSplitPane.setLeftComponent(jScatterPlotPanel);

    et1.setLayout(null);
    jSplitPane.setRightComponent(et1);

    jPanel.add(jSplitPane, BorderLayout.CENTER);
    getContentPane().add(jPanel, BorderLayout.CENTER);

    // pack runs before initGP adds the chart, so the initial size comes from the split pane's
    // preferred 800 by 300 plus the panel borders.
    pack();
  }

  /**
   * OK and Cancel add nothing here, since the dialog only displays results.
   */
  protected void actionOkRoutine() {
  }

  protected void actionCancelRoutine() {
  }
}
