/*
 * Shows fuzzy MAA results as an MAAPanel built from a square probability matrix over all
 * alternatives in model order, unlike the best-N filtered AHP report. The constructor calls
 * initData, which fills names and probs from the first tree. It then calls initComponents, which
 * builds the panel from probs, names and colors. initData must run first, or the panel would
 * receive null arrays.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.pmaa.ui.MAAPanel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Model;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

/**
 * <p>Title: ResultsFuzzyMAADialog</p>
 */

public class ResultsFuzzyMAADialog extends BaseDialog {
  private Model dsModel = Model.getInstance();
  private double[][] probs;
  private String[] names;
  private Color[] colors;
  private MAAPanel resPanel;

  /**
   * Class constructor.
   * @param parent parent frame
   * @param modal set as modal
   */
  public ResultsFuzzyMAADialog(Frame parent, boolean modal) {
    super(parent, modal, true, true);
    setTitle(LangManager.getString("m_fmaa_title_results"));
    initData();
    initComponents();
    centerOnScreen();
  }

  protected void initData() {
    int altCount = 0;
    altCount = dsModel.getAlternativesCount();
    names = new String[altCount];
    // Row i copies the first altCount entries of alternative i's fuzzy probabilities; for 3
    // alternatives this is a 3 x 3 matrix, so each returned array needs at least altCount entries.
    probs = new double[altCount][altCount];
    // The full palette is passed as is; names follow model index order, so position i lines up
    // with palette entry i.
    colors = dsModel.getParamColors();
    String treeName = dsModel.getTree(0).getName();
    for (int i = 0; i < altCount; i++) {
      Alternative alt = dsModel.getAlternative(i);
      names[i] = alt.getName();
      double[] pr = alt.getFuzzyProbabilities(treeName);
      for (int j = 0; j < altCount; j++) {
        probs[i][j] = pr[j];
      }
    }
  }

  protected void initComponents() {
    // Preferred size 400 x 600, which pack then applies.
    setPreferredSize(new Dimension(400, 600));
    setLayout(new BorderLayout());
    resPanel = new MAAPanel(probs, names, colors, true, LangManager.getString("m_fmaa_title_panel"), "");
    add(resPanel, BorderLayout.CENTER);
    pack();
  }

  protected void actionOkRoutine() {
  }

  protected void actionCancelRoutine() {
  }

}
