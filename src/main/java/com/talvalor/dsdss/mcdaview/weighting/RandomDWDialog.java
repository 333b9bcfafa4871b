/*
 * Modal dialog around RandomWeightPanel for one criterion, with a help label above it and OK and
 * Cancel buttons below. The constructor reads the rate's scores before it builds the components,
 * and Cancel writes that list back into the rate. OK adds no step of its own, so the rate keeps
 * whatever state the panel left it in.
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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

public class RandomDWDialog extends BaseDialog {

  private Criterion criterion;
  private CriterionRate rate;
  
  private ArrayList<DSMValue> oldRateData;
  
  private RandomWeightPanel weightPanel;
  
  private JButton CancelButton;
  private JLabel DWHelpLabel;
  private JPanel DWHelpPanel;
  private JButton OkButton;
  private JPanel jBPanel;
  private JPanel jOkCancelPanel;

  public RandomDWDialog(java.awt.Frame parent)
  {
    this(parent,null);
  }
  /** Creates new form RandomDWDialog */
  public RandomDWDialog(java.awt.Frame parent, Criterion entry) {
    super(parent, true, true, false);
    // criterion must be set before initComponents, which passes it to RandomWeightPanel. The
    // scores are read before the panel exists, so they reflect the rate as it was when the dialog
    // opened.
    criterion = entry;
    rate = criterion.getRate();
    oldRateData = rate.getAllScores();
    initComponents();
    centerOnScreen();
    
  }

  public void startFormUsingReflections()
  {
    setVisible(true);
  }
  
  
  protected void initComponents()
  {

    weightPanel = new RandomWeightPanel(criterion);

    DWHelpPanel = new JPanel();
    DWHelpLabel = new JLabel();
    jBPanel = new JPanel();
    jOkCancelPanel = new JPanel();
    OkButton = new JButton();
    CancelButton = new JButton();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    setTitle(LangManager.getString("ws_rnddirect_dlg_title"));

    DWHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
    DWHelpPanel.setBorder(new LineBorder(new java.awt.Color(204, 204, 204), 1, true));
    DWHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
    DWHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
    DWHelpLabel.setText(LangManager.getString("ws_rnddirect_msg_help"));
    DWHelpPanel.add(DWHelpLabel);

    getContentPane().add(DWHelpPanel, BorderLayout.NORTH);

    getContentPane().add(weightPanel, BorderLayout.CENTER);

    jBPanel.setLayout(new BorderLayout());

    jOkCancelPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    jOkCancelPanel.setPreferredSize(new Dimension(100, 35));
    OkButton.setText(LangManager.getString("ws_rnddirect_bt_ok"));
    OkButton.addActionListener(new java.awt.event.ActionListener()
    {

      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        actionOk();
      }
    });

    jOkCancelPanel.add(OkButton);

    CancelButton.setText(LangManager.getString("ws_rnddirect_bt_cancel"));
    CancelButton.addActionListener(new java.awt.event.ActionListener()
    {

      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        actionCancel();
      }
    });

    jOkCancelPanel.add(CancelButton);

    // jOkCancelPanel sits in the centre of jBPanel, and its FlowLayout keeps the buttons aligned
    // to the right.
    jBPanel.add(jOkCancelPanel, java.awt.BorderLayout.CENTER);

    getContentPane().add(jBPanel, java.awt.BorderLayout.SOUTH);

    pack();
  }
  
  /**
   * Nothing extra happens on OK, and the rate keeps the state it has when the dialog closes.
   */
  protected void actionOkRoutine(){
  
  }
  
  /**
   * Replaces all current scores with the list read in the constructor.
   */
  protected void actionCancelRoutine(){
    rate.setAllScores(oldRateData);
  }

}
