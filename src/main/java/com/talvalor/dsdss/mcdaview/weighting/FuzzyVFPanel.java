/*
 * Shows a split panel with a value function chart on the left, and a function type combo box and
 * parameter fields on the right. Both the chart and this panel work on the criterion's rate
 * through a ValueFunction built over that rate. initPanel selects the combo entry for the rate's
 * stored type and builds that model with the combo listener detached. Later user selections go
 * through the listener, which clears the fields, rebuilds the chosen model and sets the chart
 * label. For an exponential model, an observer copies lambda into the first field whenever the
 * model notifies.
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

public class FuzzyVFPanel extends JPanel {

    private Criterion criterion;
    private CriterionRate frate;

    /**
     * Exposed through getVF. The dialog reads its current model when it saves the function to the
     * rate.
     */
    private ValueFunction vf;
    private ValueFunctionModel vfModel;

    /**
     * One pair of label and field rows is reused for every type. Linear shows left and right x,
     * exponential shows lambda in the first row only, and piecewise hides both rows.
     */
    JLabel Parameter1Label;
    JTextField Parameter1TextField;
    JLabel Parameter2Label;
    JTextField Parameter2TextField;
    JComboBox FunctionComboBox;
    
    JPanel functionPanel;

    /**
     * Formats the parameter values shown in the read-only fields.
     */
    private DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
    private JSplitPane vfSplitPane;    

    /**
     * A single instance, so initPanel can remove and re-add the same listener object.
     */
    private VFCBItemListener checkBoxListener = new VFCBItemListener();

    public FuzzyVFPanel(Criterion criterion) {
        Parameter1Label = new JLabel();
        Parameter1TextField = new JTextField();
        Parameter2Label = new JLabel();
        Parameter2TextField = new JTextField();
        FunctionComboBox = new JComboBox();
        functionPanel = new JPanel();

        this.criterion = criterion;
        frate = criterion.getRate();

        setLayout(new BorderLayout());

        vf = new ValueFunction(this.criterion, frate, false);
        vfModel = vf.getModel();

        initComponents();
    }

    public ValueFunction getVF(){
        return vf;
    }

    public void reloadVF(){
        functionPanel.remove(vf);
        functionPanel.add(vf, java.awt.BorderLayout.CENTER);
    }

    public void initPanel(){

        // Detached so the setSelectedIndex calls below do not fire the listener. The listener
        // would clear the fields and run initExponentialVF(true) instead of the false used here.
        FunctionComboBox.removeItemListener(checkBoxListener);

        frate.getRateFuncType();

        int fnType = frate.getRateFuncType();

        // Codes 0, 1 and 2 match the order of the combo entries. Any other code leaves the
        // selection and model untouched.
        switch (fnType){
            case 0: // Linear
                FunctionComboBox.setSelectedIndex(0);
                initLinearVF();
                break;
            case 1: // Exponential
                FunctionComboBox.setSelectedIndex(1);
                initExponentialVF(false);
                break;
            case 2: // Piecewise
                FunctionComboBox.setSelectedIndex(2);
                initPiecewiseVF();
                break;

        }

        // Reattached so later user choices in the combo box rebuild the function.
        FunctionComboBox.addItemListener(checkBoxListener);

    }

    /**
     * The divider starts at 300 pixels. A resize weight of 0.90 gives 90 percent of any extra
     * width to the chart side.
     */
    private void initComponents(){

        vfSplitPane = new javax.swing.JSplitPane();

        vfSplitPane.setDividerLocation(300);
        vfSplitPane.setResizeWeight(0.90);

        vfSplitPane.setMinimumSize(new Dimension(620,302));
        vfSplitPane.setPreferredSize(new Dimension(620,302));

        // functionPanel was created in the constructor. initFunctionPanel only lays it out and
        // puts the chart in it.
        vfSplitPane.setLeftComponent(initFunctionPanel());
        vfSplitPane.setRightComponent(initPropertiesPanel());

        add(vfSplitPane,BorderLayout.CENTER);
    }

    private JPanel initFunctionPanel(){
        functionPanel.setLayout(new BorderLayout());
        functionPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        functionPanel.setMinimumSize(new Dimension(300,200));
        functionPanel.setPreferredSize(new Dimension(300,200));

        functionPanel.add(vf, BorderLayout.CENTER);

        return functionPanel;
    }

    private JPanel initPropertiesPanel(){

        JPanel propertiesPanel = new JPanel();
        propertiesPanel.setLayout(new BorderLayout());

        propertiesPanel.setBorder(BorderFactory.createEtchedBorder());
        
        JPanel jHelpPanel = new javax.swing.JPanel();

        jHelpPanel.setLayout(new java.awt.BorderLayout());

        jHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        jHelpPanel.setBorder(BorderFactory.createEtchedBorder());

        JLabel jLabel = new JLabel();

        jLabel.setText(LangManager.getString("ws_fvf_msg_help_vf"));

        jHelpPanel.add(jLabel, BorderLayout.CENTER);

        // Add help panel to the center panel
        propertiesPanel.add(jHelpPanel, java.awt.BorderLayout.NORTH);
        
        propertiesPanel.add(initVFControlsPanel(), BorderLayout.CENTER);

        return propertiesPanel;
    }

    private JPanel initVFControlsPanel(){

        JPanel vfControlsPanel = new JPanel();

        vfControlsPanel.setLayout(new BorderLayout());

        vfControlsPanel.setBorder(BorderFactory.createEtchedBorder());
        vfControlsPanel.setMinimumSize(new java.awt.Dimension(304, 200));
        vfControlsPanel.setPreferredSize(new java.awt.Dimension(304, 200));

        vfControlsPanel.add(initParametersPanel(), java.awt.BorderLayout.NORTH);

        // Put this just for fill in
        JPanel jCenterPanel = new JPanel();
        jCenterPanel.setMinimumSize(new java.awt.Dimension(300, 50));
        jCenterPanel.setPreferredSize(new java.awt.Dimension(300, 50));
        
        vfControlsPanel.add(jCenterPanel, java.awt.BorderLayout.CENTER);

        return vfControlsPanel;
    }

    private JPanel initParametersPanel(){

        JPanel parametersPanel = new JPanel();

        // Four rows by two columns hold seven components: function label, combo box, two
        // label-field pairs and a blank label. The eighth cell stays empty.
        parametersPanel.setLayout(new GridLayout(4, 2, 5, 5));
        parametersPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        parametersPanel.setMinimumSize(new java.awt.Dimension(300, 100));
        parametersPanel.setPreferredSize(new java.awt.Dimension(300, 100));

        JLabel FunctionLabel = new JLabel();

        FunctionLabel.setText(LangManager.getString("ws_fvf_label_func_type"));
        FunctionLabel.setPreferredSize(new java.awt.Dimension(50,15));

        parametersPanel.add(FunctionLabel);

        FunctionComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
    		    LangManager.getString("fn_linear"),
    			LangManager.getString("fn_exponential"),
                LangManager.getString("fn_piecewise")
        }));
                
        FunctionComboBox.setMinimumSize(new java.awt.Dimension(50,24));
        FunctionComboBox.setPreferredSize(new java.awt.Dimension(50,24));

        // Attached after setModel, so installing the model triggers no rebuild.
        FunctionComboBox.addItemListener(checkBoxListener);

        parametersPanel.add(FunctionComboBox);

        // Prepare the first parameter Label
        Parameter1Label.setText(LangManager.getString("ws_fvf_label_lft_x"));
        // Both fields are read-only. Only code sets their text.
        Parameter1TextField.setEditable(false);
        Parameter2Label.setText(LangManager.getString("ws_fvf_label_rgh_x"));
        Parameter2TextField.setEditable(false);

        parametersPanel.add(Parameter1Label);
        parametersPanel.add(Parameter1TextField);
        parametersPanel.add(Parameter2Label);
        parametersPanel.add(Parameter2TextField);

        // Get an empty label just to fill in
        JLabel jEmptyLabel = new JLabel();
        jEmptyLabel.setText(" ");
        parametersPanel.add(jEmptyLabel);

        return parametersPanel;        

    }

    
    /**
     * Shows both rows and builds a linear model. The fields are then filled with the x values of
     * the model's two end points.
     */
    public void initLinearVF(){
        Parameter1Label.setText(LangManager.getString("ws_fvf_label_lft_x"));
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);

        Parameter2Label.setText(LangManager.getString("ws_fvf_label_rgh_x"));
        Parameter2Label.setVisible(true);
        Parameter2TextField.setVisible(true);

        vf.initLinearModel();

        LinearModel lmodel = (LinearModel)(vf.getModel());

        Parameter1TextField.setText(df.format(lmodel.getP1().getX()));
        Parameter2TextField.setText(df.format(lmodel.getP2().getX()));

        // Moves the divider to 299 and then back to 300, so its location changes even when it was
        // already 300.
        vfSplitPane.setDividerLocation(299);
        vfSplitPane.setDividerLocation(300);
    }

    /**
     * Used by the dialog on tab switches and always passes false.
     */
    public void initExponentialVF(){
        initExponentialVF(false);
    }


    public void initExponentialVF(boolean fullInit){
        Parameter1Label.setText(LangManager.getString("ws_fvf_label_lambda"));
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);

        Parameter2Label.setVisible(false);
        Parameter2TextField.setVisible(false);

        vf.initExponentialModel(fullInit);

        // Add an observer that keeps the lambda field
        // in sync with the model
        vf.getModel().addObserver(new VFObserver());

        vfSplitPane.setDividerLocation(299);
        vfSplitPane.setDividerLocation(300);

        // Filled from the rate's stored exponent rather than from the model. The observer
        // overwrites this text when the model later notifies.
        Parameter1TextField.setText(df.format(frate.getRateFuncExpK()));

    }

    /**
     * Hides both parameter rows. No numeric parameter is shown for this type.
     */
    public void initPiecewiseVF(){
        Parameter1Label.setVisible(false);
        Parameter1TextField.setVisible(false);
        Parameter2Label.setVisible(false);
        Parameter2TextField.setVisible(false);

        vf.initPiecewiseModel();

        vfSplitPane.setDividerLocation(299);
        vfSplitPane.setDividerLocation(300);

    }

    /**
     * Attached to the exponential model. On any notification it writes the current lambda into the
     * first field, and does nothing if the current model is not exponential.
     */
    private class VFObserver implements Observer {
        public void update(Observable o , Object arg){
            evfMouseDragged();
        }

        private void evfMouseDragged(){
            ValueFunctionModel model = vf.getModel();

            if (model instanceof ExponentialModel) {
                Parameter1TextField.setText(df.format(
                        ((ExponentialModel)model).getLambda()));
            }

        }

    }


        /**
         * Listens for changes in the combo box selection
         */
        private class VFCBItemListener implements ItemListener {
            public void itemStateChanged(java.awt.event.ItemEvent evt){
                // A selection change delivers DESELECTED for the old item and SELECTED for the new
                // one. Only SELECTED is handled, so each change rebuilds the function once.
                if (evt.getStateChange() == evt.SELECTED)
                    FunctionComboBoxItemStateChanged(evt);
            }

            private void FunctionComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {
                // Cleared first. The piecewise branch leaves them empty.
                Parameter1TextField.setText("");
                Parameter2TextField.setText("");

                // Compares the displayed text with the same localized strings used to fill the
                // combo box, so the branches depend on those strings matching.
                if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_linear"))) {
                    initLinearVF();
                } else
                    if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_exponential"))) {
                        // Switching to exponential performs the full init of the function
                        initExponentialVF(true);
                    } else
                        if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_piecewise"))) {
                            initPiecewiseVF();
                        }

                // Update the chart label
                vf.getModel().setLabel(criterion.getScale().getUnits());

            }

        }

}
