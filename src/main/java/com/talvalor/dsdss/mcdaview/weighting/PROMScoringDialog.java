/*
 * Modal dialog for a criterion's rate, with one tab for the alternatives' scores and one for the
 * preference function. On construction it saves the scores and the function's type, p, q and
 * percent flag, and Cancel writes them back through restoreRate. Every tab change first commits
 * pending score edits. Moving to the function tab loads the stored function into PFPanel by its
 * type code, and moving back to the scores tab writes the edited function into the rate. OK
 * commits the scores and saves the function only if its tab is showing.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;

import soldadex.function.preferencefunction.GaussianModel;
import soldadex.function.preferencefunction.LevelModel;
import soldadex.function.preferencefunction.LinearModel;
import soldadex.function.preferencefunction.PreferenceFunctionModel;
import soldadex.function.preferencefunction.UShapeModel;
import soldadex.function.preferencefunction.UsualModel;
import soldadex.function.preferencefunction.VShapeModel;

public class PROMScoringDialog extends BaseDialog {

  private Criterion criterion;
  private CriterionRate prate;
  
  private ArrayList<DSMValue> oldRateData;
  
  /**
   * Saved function settings under the keys "prefFnType", "p", "q" and "isPercent". initForm fills
   * them and restoreRate reads them back.
   */
  private Hashtable PFProps = new Hashtable();
  /**
   * Records whether the first selection change has happened. That change fires while the first tab
   * is being added, before PFPanel.initPanel has run, so it must not save the function.
   */
  private int isFirst = 0;
  
  private javax.swing.JTabbedPane jTabbedPane;
  
  private PROMScoresPanel scoresPanel;
  private PFPanel pfPanel;

  public PROMScoringDialog(java.awt.Frame parent)
  {
    this(parent,null);
  }
  /** Creates new form PROMScoringDialog */
  public PROMScoringDialog(java.awt.Frame parent, Criterion entry) {
    super(parent, true, true, false);
    this.parent = parent;
    criterion = entry;
    prate = entry.getRate();

    // Both panels are built before initComponents, because initTabbedPane adds them as tabs.
    scoresPanel = new PROMScoresPanel(criterion);
    pfPanel = new PFPanel(criterion);
    
    initComponents();
    centerOnScreen();

    initForm();
    
  }

  public void startFormUsingReflections()
  {
    setVisible(true);
  }

  /**
   * The settings are saved after the components exist, so they match the rate as it was when
   * opened. The values are boxed here and unboxed by the casts in restoreRate.
   */
  private void initForm(){

    oldRateData = prate.getAllScores();
    oldRateData = prate.getAllScores();

    PFProps.put("prefFnType", prate.getRateFuncType());
    PFProps.put("p", prate.getRateFuncP());
    PFProps.put("q", prate.getRateFuncQ());
    PFProps.put("isPercent", prate.isRateFuncPercent());

    pfPanel.initPanel();

  }
  
  protected void initComponents()
  {

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    setTitle(LangManager.getString("ws_pf_dlg_title")+" - "+criterion.getName());

    initTabbedPane();

    initButtonsPanel();

    pack();
  }

  
  private void initButtonsPanel(){
    javax.swing.JPanel jButtonsPanel = new javax.swing.JPanel();
    
    jButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    
    javax.swing.JButton OkButton;
    OkButton = new javax.swing.JButton();
    OkButton.setText(LangManager.getString("ws_pf_bt_ok"));
    OkButton.addActionListener(new java.awt.event.ActionListener()
    {

      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        actionOk();
      }
    });
    jButtonsPanel.add(OkButton);

    javax.swing.JButton CancelButton;
    CancelButton = new javax.swing.JButton();
    CancelButton.setText(LangManager.getString("ws_pf_bt_cancel"));
    CancelButton.addActionListener(new java.awt.event.ActionListener()
    {

      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        actionCancel();
      }
    });
    jButtonsPanel.add(CancelButton);
    
    getContentPane().add(jButtonsPanel, BorderLayout.SOUTH);
  }
  
  /**
   * When the scores tab is showing, the function was already saved on the last switch away from
   * its tab, so only the function tab needs saving here.
   */
  protected void actionOkRoutine(){
    scoresPanel.commitResults();
    //Save PF
    if (jTabbedPane.getSelectedIndex() == 1){
      saveCurrentPreferenceFunction();
    }
    
  }
  
  protected void actionCancelRoutine(){
    restoreRate();
  }
  
  private void initTabbedPane(){
    jTabbedPane = new javax.swing.JTabbedPane();
    jTabbedPane.setPreferredSize(new Dimension(625, 320));
    // The listener is registered before the tabs are added, so adding the first tab already fires
    // it with index 0.
    jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {

      public void stateChanged(ChangeEvent evt) {
        jTabbedPaneStateChanged(evt);
      }
    });

    jTabbedPane.addTab(LangManager.getString("ws_pf_label_scores"), scoresPanel);
    jTabbedPane.addTab(LangManager.getString("ws_pf_label_pf"), pfPanel);
    getContentPane().add(jTabbedPane, BorderLayout.CENTER);
  
  }
  
  private void jTabbedPaneStateChanged(ChangeEvent evt) {
    scoresPanel.commitResults();
    
    //Save PF Model
    int index = jTabbedPane.getSelectedIndex();
    // Index 0 is the scores tab. Every change to it after the first one saves the function edited
    // on the other tab.
    if (index == 0 || index == 2){
      if (isFirst != 0)
        saveCurrentPreferenceFunction();
      else
        isFirst++;
    }
    else if (index == 1) {
      //Init PF from Rate
      int fnType = prate.getRateFuncType();
      // The codes match those that saveCurrentPreferenceFunction writes: 8 usual, 3 U-shape, 4
      // V-shape, 5 level, 6 linear. Any other code leaves the panel as it is.
      switch (fnType) {

        case 8:
          pfPanel.initUsualPF();
          break;
        case 3:
          pfPanel.initUShapePF();
          break;
        case 4:
          pfPanel.initVShapePF();
          break;

        case 5:
          pfPanel.initLevelPF();
          break;
        case 6:
          pfPanel.initLinearPF();
          break;

      }
    }
  }

  /**
   * Writes back the scores and function settings saved in initForm. p and q are applied together,
   * after the type and the percent flag.
   */
  private void restoreRate(){
    prate.setAllScores(oldRateData);

    //Restore PF
    prate.setRateFuncType((Integer) PFProps.get("prefFnType"));
    double p = (Double) PFProps.get("p");
    double q = (Double) PFProps.get("q");
    prate.setRateFuncPercent((Boolean) PFProps.get("isPercent"));

    prate.setRateFuncPQ(p, q);
  }
  
  /**
   * Maps the panel's model class to the rate's type code and copies its thresholds. The percent
   * flag is written back unchanged.
   */
  private void saveCurrentPreferenceFunction(){
    PreferenceFunctionModel model = pfPanel.getPF().getModel();
    
    boolean flIsPerc = prate.isRateFuncPercent();
    
    // The usual function has no thresholds, so only the type and the flag are set.
    if (model instanceof UsualModel) {
      prate.setRateFuncType(8);
      prate.setRateFuncPercent(flIsPerc);
    }
    else if (model instanceof UShapeModel) {
      prate.setRateFuncType(3);
      prate.setRateFuncPercent(flIsPerc);
      double p = ((UShapeModel)model).getP();
      // In percent mode p is stored as a fraction of the function's x-range. For example, p 2 with
      // Pmin x 0 and Pmax x 10 stores 0.2.
      if (flIsPerc)
        p /= (((UShapeModel) model).getPmax().getX() - ((UShapeModel) model).getPmin().getX());
      prate.setRateFuncP(p);
    }
    else if (model instanceof VShapeModel) {
      prate.setRateFuncType(4);
      prate.setRateFuncPercent(flIsPerc);
      double p = ((VShapeModel)model).getP();
      if (flIsPerc)
        p /= (((VShapeModel) model).getPmax().getX() - ((VShapeModel) model).getPmin().getX());
      prate.setRateFuncP(p);
    }
    else if (model instanceof LevelModel) {
      prate.setRateFuncType(5);
      prate.setRateFuncPercent(flIsPerc);
      double p = ((LevelModel)model).getP();
      double q = ((LevelModel)model).getQ();
      // Both thresholds are scaled by the same range: with a range of 10, p 4 and q 1 become 0.4
      // and 0.1.
      if (flIsPerc){
        p /= (((LevelModel)model).getPmax().getX() - ((LevelModel)model).getPmin().getX());
        q /= (((LevelModel)model).getPmax().getX() - ((LevelModel)model).getPmin().getX());
      }
      prate.setRateFuncPQ(p,q);
    }
    else if (model instanceof LinearModel) {
      prate.setRateFuncType(6);
      prate.setRateFuncPercent(flIsPerc);
      double p = ((LinearModel)model).getP();
      double q = ((LinearModel)model).getQ();
      if (flIsPerc){
        p /= (((LinearModel)model).getPmax().getX() - ((LinearModel)model).getPmin().getX());
        q /= (((LinearModel)model).getPmax().getX() - ((LinearModel)model).getPmin().getX());
      }
      prate.setRateFuncPQ(p,q);
    }
    else if (model instanceof GaussianModel){
      prate.setRateFuncType(7);
      prate.setRateFuncPercent(flIsPerc);
      double p = ((GaussianModel)model).getP();
      if (flIsPerc)
        p /= (((GaussianModel) model).getPmax().getX() - ((GaussianModel) model).getPmin().getX());
      prate.setRateFuncP(p);
    }
    
  }
  
}
