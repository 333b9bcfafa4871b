/*
 * Shows a criterion's value function as a ValueFunction component on the left of a split pane,
 * with a type selector and read-only parameter fields on the right. When the user picks linear,
 * exponential or piecewise in the combo box, its listener rebuilds the function model. The public
 * initLinearVF, initExponentialVF and initPiecewiseVF methods let the owning dialog rebuild the
 * model from the rate's stored type, and initPanel lines the combo box up with that type without
 * firing the listener. For an exponential model, an observer keeps the lambda field in step with
 * the model's notifications.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.editor.ValueFunction;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.valuefn.ExponentialModel;
import com.talvalor.dsdss.valuefn.LinearModel;
import com.talvalor.dsdss.valuefn.ValueFunctionModel;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

/**
 * Panel with value function for random value dialog 
 */
public class RandomVFPanel extends JPanel {
  
  private Criterion criterion = null;
  private CriterionRate rrate = null;
  /**
   * The model's kind can change after the init*Model calls, so methods fetch it from vf each time;
   * vfModel only holds the model present at construction.
   */
  private ValueFunction vf;
  private ValueFunctionModel vfModel;
  // value function components
  JLabel Parameter1Label = new JLabel();
  /**
   * Shows the left y value for a linear model or lambda for an exponential one; the second field
   * shows the right y value and is used only for linear.
   */
  JTextField Parameter1TextField = new JTextField();
  JLabel Parameter2Label = new JLabel();
  JTextField Parameter2TextField = new JTextField();
  JComboBox FunctionComboBox = new JComboBox();
  JPanel functionPanel = new JPanel();
  // number formats
  private DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
  // combobox lintener
  private VFCBItemListener checkBoxListener;

  public RandomVFPanel(Criterion criterion){
    this.criterion = criterion;
    this.rrate = criterion.getRate();
    setLayout(new BorderLayout());

    vf = new ValueFunction(this.criterion,rrate, false);
    vfModel = vf.getModel();
    initComponents();
  }
  
  /**
   * The dialog reads this when it saves the current shape into the rate.
   */
  public ValueFunction getVF(){return vf;}

  public void reloadVF(){
    // Removes the same component from the centre of functionPanel and adds it back there.
    functionPanel.remove(vf);
    functionPanel.add(vf,BorderLayout.CENTER);
  }
  
  /** Mathod for initializate value function panel*/
  public void initPanel(){
    // The listener is detached while the selection is set, so picking the index here does not
    // clear the fields or rebuild the model. A type outside 0 to 2 leaves the selection as it was.
    FunctionComboBox.removeItemListener(checkBoxListener);
    int fnType = rrate.getRateFuncType();
    // 0 - linear, 1 - exponential, 2 - piecewise
    switch(fnType)
    {
      case 0 : {
        FunctionComboBox.setSelectedIndex(0);
        break;
      }
      case 1 : {
        FunctionComboBox.setSelectedIndex(1);
        break;
      }
      case 2 : {
        FunctionComboBox.setSelectedIndex(2);
        break;
      }
    }
    FunctionComboBox.addItemListener(checkBoxListener);
  }
  
  //initialisation of components for value function panel
  private void initComponents() {
    //create splitter
    JSplitPane vfSplitPane = new JSplitPane() ;
    // Divider starts at 300 pixels. A resize weight of 0.9 gives the function side 90% of any
    // extra width: widening by 100 pixels adds 90 on the left and 10 on the right.
    vfSplitPane.setDividerLocation(300);
    vfSplitPane.setResizeWeight(0.9);
    vfSplitPane.setMinimumSize(new Dimension(620, 302));
    vfSplitPane.setPreferredSize(new Dimension(620, 302));
    
    // create function panel
    vfSplitPane.setLeftComponent( initFunctionPanel());
    // create properties panel
    vfSplitPane.setRightComponent(initPropertiesPanel()); 
    add(vfSplitPane,BorderLayout.CENTER);
  }
  
   /** Create panel with value function.*/
  private JPanel initFunctionPanel(){
    functionPanel.setLayout(new BorderLayout());    
    functionPanel.setBorder(BorderFactory.createEmptyBorder( 1, 1, 1, 1));
    functionPanel.setMinimumSize(new Dimension(300, 200));
    functionPanel.setPreferredSize(new Dimension(300, 200));
    functionPanel.add(vf,BorderLayout.CENTER);
    return functionPanel;

  }
  
  /** Create panel with value function properties*/
  private JPanel initPropertiesPanel(){
    JPanel  propertiesPanel = new JPanel(); 
    propertiesPanel.setLayout(new BorderLayout());
    propertiesPanel.setBorder(BorderFactory.createEtchedBorder());
    
    //add help
    JPanel jHelpPanel = new JPanel();
    jHelpPanel.setLayout(new BorderLayout());
    jHelpPanel.setBackground(new Color(255,255,255));
    jHelpPanel.setBorder(BorderFactory.createEtchedBorder());
    JLabel jLabel = new JLabel();
    jLabel.setText(LangManager.getString("ws_uf_msg_help"));
    jHelpPanel.add(jLabel,BorderLayout.CENTER);
    propertiesPanel.add(jHelpPanel,BorderLayout.NORTH);
    
    // add value function controls panel
    propertiesPanel.add(initVFControlsPanel(),BorderLayout.CENTER);
    return propertiesPanel;
  }
  
  /** Create panel for set value function parameters*/
  private JPanel initVFControlsPanel(){
    JPanel vfControlsPanel = new JPanel();
    vfControlsPanel.setLayout(new BorderLayout());
    vfControlsPanel.setBorder(BorderFactory.createEtchedBorder());
    vfControlsPanel.setMinimumSize(new Dimension(304, 200));
    vfControlsPanel.setPreferredSize(new Dimension (304, 200));
    
    //add parameters
    vfControlsPanel.add(initParametersPanel(),BorderLayout.NORTH);
    
    // add clear panel
    JPanel jCenterPanel = new JPanel();
    jCenterPanel.setMinimumSize(new Dimension(300, 50));
    jCenterPanel.setPreferredSize(new Dimension (300, 50));
    vfControlsPanel.add(jCenterPanel,BorderLayout.CENTER);
    
    return vfControlsPanel;
  }

  /** Create panel with parameters of value function*/
  private JPanel initParametersPanel(){
    JPanel parametersPanel = new JPanel();
    // GridLayout fills row by row: type label and combo box, parameter 1 label and field,
    // parameter 2 label and field, then the spacer label and an empty eighth cell.
    parametersPanel.setLayout(new GridLayout(4, 2, 5, 5));
    parametersPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    parametersPanel.setMinimumSize(new Dimension(300, 100));
    parametersPanel.setPreferredSize(new Dimension (300, 100));
    
    JLabel FunctionLabel = new JLabel();
    FunctionLabel.setText(LangManager.getString("ws_uf_label_func_type"));
    FunctionLabel.setPreferredSize(new Dimension (50, 15));
    parametersPanel.add(FunctionLabel);
    
    // The item order must match type codes 0, 1 and 2, because initPanel selects by index. The
    // listener instead identifies the choice by comparing against these same localised strings.
    FunctionComboBox.setModel(new DefaultComboBoxModel( new String[] {LangManager.getString("fn_linear"),LangManager.getString("fn_exponential"),LangManager.getString("fn_piecewise") }));
    FunctionComboBox.setMinimumSize(new Dimension (50, 24));
    FunctionComboBox.setPreferredSize(new Dimension (50, 24));
    checkBoxListener = new VFCBItemListener();
    FunctionComboBox.addItemListener(checkBoxListener);
    parametersPanel.add(FunctionComboBox);

    Parameter1Label.setText(LangManager.getString("ws_uf_label_lft_y"));
    // Read-only, because the fields display the model's values rather than accept input.
    Parameter1TextField.setEditable(false);
    Parameter2Label.setText(LangManager.getString("ws_uf_label_rgh_y"));
    Parameter2TextField.setEditable(false);
    parametersPanel.add(Parameter1Label);
    parametersPanel.add(Parameter1TextField);
    parametersPanel.add(Parameter2Label);
    parametersPanel.add(Parameter2TextField);
    
    // add one more  label
    JLabel jEmptyLabel = new JLabel();
    jEmptyLabel.setText(" ");
    parametersPanel.add(jEmptyLabel);
    
    return parametersPanel;
  }
  
  /** Initializates linear type of value function*/
  public void initLinearVF(){
    Parameter1Label.setText(LangManager.getString("ws_uf_label_lft_y"));
    Parameter1Label.setVisible(true);
    Parameter1TextField.setVisible(true);
    Parameter2Label.setText(LangManager.getString("ws_uf_label_rgh_y"));
    Parameter2Label.setVisible(true);
    Parameter2TextField.setVisible(true);
    vf.initLinearModel();
    // The cast relies on initLinearModel having left a LinearModel in vf. The y values of its two
    // end points are shown in the accuracy pattern taken from Model.
    LinearModel lmodel = (LinearModel)vf.getModel();
    Parameter1TextField.setText(df.format(lmodel.getP1().getY()));
    Parameter2TextField.setText(df.format(lmodel.getP2().getY()));
    
  }

  /** Initializates exponential type of value function*/
  public void initExponentialVF() {
    initExponentialVF(false);
  }
  
  /** Initializates exponential type of value function with input data*/
  public void initExponentialVF(boolean fullInit) {
    Parameter1Label.setText(LangManager.getString("ws_uf_label_lambda"));
    Parameter1Label.setVisible(true);
    Parameter1TextField.setVisible(true);
    Parameter2Label.setVisible(false);
    Parameter2TextField.setVisible(false);
    // init exponential model
    vf.initExponentialModel(fullInit);
    // Each call registers a new observer on the current model, so changes the model reports
    // refresh the lambda field.
    VFObserver observer = new VFObserver();
    vf.getModel().addObserver(observer);
    // init textfield with lambda
    Parameter1TextField.setText(df.format(rrate.getRateFuncExpK()));
  }
  
  /** Initializates piecewise type of value function*/
  public void initPiecewiseVF() {
    // A piecewise function has no lambda or end-point y values to show, so both parameter rows are
    // hidden.
    Parameter1Label.setVisible(false);
    Parameter1TextField.setVisible(false);
    Parameter2Label.setVisible(false);
    Parameter2TextField.setVisible(false);
    vf.initPiecewiseModel();
  }

  private class VFObserver implements Observer {
    /**
     * Called when the observed model notifies its observers; the argument is ignored.
     */
    public void update(Observable o, Object arg){
      evfMouseDragged();
    }
    
    /** Fills text fields by the curent parameters of value function*/
    private void evfMouseDragged() {
      ValueFunctionModel model = vf.getModel();
      // Notifications are ignored once vf holds a model that is not exponential.
      if (model instanceof ExponentialModel){
        Parameter1TextField.setText(df.format(( (ExponentialModel)model).getLambda()));
      }
    }
  }//VFObserver

  private class VFCBItemListener implements ItemListener {
    public void itemStateChanged(ItemEvent evt){
      // JComboBox sends DESELECTED for the old item and SELECTED for the new one; acting only on
      // SELECTED rebuilds the model once per change.
      if (evt.getStateChange() == ItemEvent.SELECTED){
        FunctionComboBoxItemStateChanged(evt);
      }
    }
    private void FunctionComboBoxItemStateChanged(ItemEvent evt) {
      // Fields are cleared first, so a piecewise choice leaves both of them empty.
      Parameter1TextField.setText("");
      Parameter2TextField.setText("");
      // Matches the selection by localised text built from the same keys as the items. If nothing
      // matches, no model is rebuilt, but the label is still set.
      if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_linear"))){
        initLinearVF();
      }
      else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_exponential"))){
        initExponentialVF(true);
      }
      else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_piecewise"))){
        initPiecewiseVF();
      }
      // Runs after the rebuild, so the new model gets the criterion's scale units as its label.
      vf.getModel().setLabel( criterion.getScale().getUnits());
    }
  }//VFCBItemListener
}
