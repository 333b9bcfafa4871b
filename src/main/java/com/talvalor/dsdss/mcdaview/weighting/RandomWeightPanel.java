package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.uimodels.NewCriterionPerformanceFolderModel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.dsExtendableTable;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.ui.et.ExtendableTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/** Panel which shows table for fill random weights */
public class RandomWeightPanel extends JPanel {
  
  private Criterion criterion;
  private CriterionRate rrate;
  // extentable table
  private dsExtendableTable et;
  // extentable table model
  private ExtendableTableModel etm;
  // table model for non-base criterions
  private NewCriterionPerformanceFolderModel cpfm = null;
  
  /** Creates the weights panel for the given criterion */
  public RandomWeightPanel(Criterion criterion)
  {
    this.criterion = criterion;
    this.rrate = criterion.getRate();
    setLayout(new BorderLayout());
    setPreferredSize(new Dimension(453, 302));

    initHelpPanels();
    et = new dsExtendableTable();
    etm = new ExtendableTableModel();
    // The folder is added to etm before the table is given the model.
    createF2(criterion);
    et.setModel(etm);

    // initialisation of the main panel 
    setLayout(new BorderLayout());
    setPreferredSize(new Dimension(453, 302));
    add(et, BorderLayout.CENTER);
  }

  /** Creates the help panel at the top */
  private void initHelpPanels(){
    // Help Panel
    JPanel dsHelpPanel = new JPanel();
    JLabel dsHelpLabel = new JLabel();

    dsHelpPanel.setBackground(new Color(255,255,255));
    dsHelpPanel.setBorder(new LineBorder(new Color(204,204,204),1,true));

    dsHelpLabel.setBackground(new Color(255,255,255));
    dsHelpLabel.setHorizontalAlignment(0);
    dsHelpLabel.setText(LangManager.getString("ws_rnddirect_msg_help"));

    dsHelpPanel.add(dsHelpLabel);
    add(dsHelpPanel,BorderLayout.NORTH);
  }

  /** Create non-leaf criterion table model*/
  private void createF2(Criterion critEntry){
    // non-leaf criterion
    Vector colNames = new Vector();
    Vector colObjects = new Vector();

    colNames.add(LangManager.getString("ws_rnddirect_label_criterion"));
    colObjects.add(null);
    colNames.add(LangManager.getString("ws_rnddirect_label_weight"));
    colObjects.add(null);

    // There is no leaf check. The panel always shows the "F3" weights folder of the criterion's
    // children, so it is meant for criteria that have children.
    cpfm = new NewCriterionPerformanceFolderModel("F3",LangManager.getString("ws_rnddirect_label_ch_weights"),critEntry);
    cpfm.setDialogParent(null);
    // add table model
    etm.addFolder(cpfm);
  }//createF2
  
}
