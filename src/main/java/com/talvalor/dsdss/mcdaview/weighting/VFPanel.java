/*
 * Lays out an editor for one criterion's value function as a split pane. The left side shows the
 * ValueFunction view built from the criterion and its rate. The right side holds a help label, a
 * function-type combo box and two read-only parameter fields. Picking a combo entry writes the
 * type code (0 linear, 1 exponential, 2 piecewise) into the rate, rebuilds the matching model in
 * the view and refreshes the fields. initPanel syncs the combo to the rate's stored type with the
 * listener detached, so that sync rebuilds nothing. For exponential functions an observer copies
 * lambda into the first field whenever the model notifies.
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
 * Value Function Panel for Weighting Window Criterion Editor
 */
public class VFPanel extends JPanel {
    private Criterion criterion = null;
    /**
     * The criterion's rate holds the function type code and exponential k that this panel reads
     * and writes, and it is also passed to the ValueFunction view built in the constructor.
     */
    private CriterionRate orate = null; 
    private ValueFunction vf;
    private ValueFunctionModel vfModel;
    
    // Variables declaration
    JLabel Parameter1Label = new JLabel();
    JTextField Parameter1TextField = new JTextField();
    JLabel Parameter2Label = new JLabel();
    JTextField Parameter2TextField = new JTextField();
    JComboBox FunctionComboBox = new JComboBox();
    JPanel functionPanel = new JPanel();
    /**
     * Built when the panel is created, so the Model singleton must already supply its parameter
     * accuracy pattern; it formats every number shown in the parameter fields.
     */
    private DecimalFormat df  = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
    // End Variables declaration
    
    private VFCBItemListener checkBoxListener;
    private JSplitPane vfSplitPane;  
    
    public VFPanel(Criterion criterion) {
        super();
        this.criterion = criterion;
        this.orate = criterion.getRate();
        setLayout(new BorderLayout());
        // The view is built before initComponents because the left pane adds vf directly.
        vf = new ValueFunction(this.criterion, orate, false);
        vfModel = vf.getModel();
        
        initComponents();
        
    }

    public ValueFunction getVF() {
		return vf;
	}

    // re-add the value function view to the function panel
 	public void reloadVF() {     
 		// Removing before adding leaves vf as the single center child of functionPanel; this
 		// method itself does not revalidate or repaint.
 		functionPanel.remove(vf);
 		functionPanel.add(vf, BorderLayout.CENTER);
 	}	

    /**
     * Must run after construction, since the combo items and checkBoxListener are created in
     * initComponents. With the listener detached, setting the index does not reach
     * FunctionComboBoxItemStateChanged, so the rate and the view's model are left as they are. A
     * type code outside 0 to 2 leaves the current selection unchanged.
     */
    public void initPanel() {
    	// remove the item listener
    	FunctionComboBox.removeItemListener(checkBoxListener);  
    	
        // select the combo box entry matching the current function type
		int fnType = orate.getRateFuncType();
		
		// Each code equals the combo index because the entries are added in the order linear,
		// exponential, piecewise.
		switch (fnType) {
            case 0:
                FunctionComboBox.setSelectedIndex(0);
                break;
            case 1:
                FunctionComboBox.setSelectedIndex(1);
                break;
            case 2:
                FunctionComboBox.setSelectedIndex(2);
                break;
		}
       
		// add the listener back
		FunctionComboBox.addItemListener(checkBoxListener);
    }
    
    private void initComponents() {

        vfSplitPane = new JSplitPane();
        // 350 matches the function panel's preferred width; resize weight 0.9 gives nine tenths of
        // any extra width to the function view.
        vfSplitPane.setDividerLocation(350);
        vfSplitPane.setResizeWeight(0.9);
        vfSplitPane.setMinimumSize(new Dimension(620, 302));
        vfSplitPane.setPreferredSize(new Dimension(620, 302));
        vfSplitPane.setLeftComponent(initFunctionPanel());
        vfSplitPane.setRightComponent(initPropertiesPanel());

        add(vfSplitPane, BorderLayout.CENTER);

    }

    private JPanel initFunctionPanel() {

        functionPanel.setLayout(new BorderLayout());
        functionPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        functionPanel.setMinimumSize(new Dimension(350, 200));
        functionPanel.setPreferredSize(new Dimension(350, 200));
        functionPanel.add(vf, BorderLayout.CENTER);
        
        return functionPanel;
    }

    private JPanel initPropertiesPanel() {

        JPanel propertiesPanel = new JPanel();       
        propertiesPanel.setLayout(new BorderLayout());
        propertiesPanel.setBorder(BorderFactory.createEtchedBorder());

        JPanel jHelpPanel = new JPanel();        
        jHelpPanel.setLayout(new BorderLayout());
        jHelpPanel.setBackground(new Color(255, 255, 255));
        jHelpPanel.setBorder(BorderFactory.createEtchedBorder());

        JLabel jLabel = new JLabel();
        jLabel.setText(LangManager.getString("ws_vf_msg_help"));
        jHelpPanel.add(jLabel, BorderLayout.CENTER);

        propertiesPanel.add(jHelpPanel, BorderLayout.NORTH);
        propertiesPanel.add(initVFControlsPanel(), BorderLayout.CENTER);

        return propertiesPanel;
    }

    private JPanel initVFControlsPanel() {

        JPanel vfControlsPanel = new JPanel();
        vfControlsPanel.setLayout(new BorderLayout());
        vfControlsPanel.setBorder(BorderFactory.createEtchedBorder());
        vfControlsPanel.setMinimumSize(new Dimension(304, 200));
        vfControlsPanel.setPreferredSize(new Dimension(304, 200));

        vfControlsPanel.add(initParametersPanel(), BorderLayout.NORTH);

        JPanel jCenterPanel;
        jCenterPanel = new JPanel();
        jCenterPanel.setMinimumSize(new Dimension(300, 50));
        jCenterPanel.setPreferredSize(new Dimension(300, 50));
        vfControlsPanel.add(jCenterPanel, BorderLayout.CENTER);

        return vfControlsPanel;
    } // initVFControlsPanel

	private JPanel initParametersPanel() {

        JPanel parametersPanel = new JPanel();
        // Four rows of two cells: function label and combo, first parameter pair, second parameter
        // pair, then a blank label in the seventh cell.
        parametersPanel.setLayout(new GridLayout(4, 2, 5, 5));
        parametersPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        parametersPanel.setMinimumSize(new Dimension(300, 100));
        parametersPanel.setPreferredSize(new Dimension(300, 100));

        JLabel FunctionLabel = new JLabel();
        FunctionLabel.setText(LangManager.getString("ws_vf_label_func_type"));
        FunctionLabel.setPreferredSize(new Dimension(50, 15));
        parametersPanel.add(FunctionLabel);
        
        // The entry order defines the index-to-type mapping used by initPanel, and the item
        // handler compares against these same localized strings, so the three places must change
        // together.
        FunctionComboBox.setModel(new DefaultComboBoxModel(new String[]{LangManager.getString("fn_linear"), LangManager.getString("fn_exponential"), LangManager.getString("fn_piecewise")}));
        FunctionComboBox.setMinimumSize(new Dimension(50, 24));
        FunctionComboBox.setPreferredSize(new Dimension(50, 24));
        
        //add item listener to combo box
        checkBoxListener = new VFCBItemListener();
        FunctionComboBox.addItemListener(checkBoxListener);
        
        parametersPanel.add(FunctionComboBox);

        Parameter1Label.setText(LangManager.getString("ws_vf_label_lft_x"));
        // Display only; the init methods and the observer fill these fields.
        Parameter1TextField.setEditable(false);

        Parameter2Label.setText(LangManager.getString("ws_vf_label_rgh_x"));
        Parameter2TextField.setEditable(false);

        parametersPanel.add(Parameter1Label);
        parametersPanel.add(Parameter1TextField);
        parametersPanel.add(Parameter2Label);
        parametersPanel.add(Parameter2TextField);
        JLabel jEmptyLabel = new JLabel();
        jEmptyLabel.setText(" ");
        parametersPanel.add(jEmptyLabel);

        return parametersPanel;

    } // initParametersPanel

    /** ItemListener for handling combo box state changings */
    private class VFCBItemListener implements ItemListener {
        public void itemStateChanged(java.awt.event.ItemEvent evt) {
           // Only SELECTED events are handled; a selection change also fires DESELECTED for the
           // old item, which would otherwise rebuild the model twice.
           if (evt.getStateChange() == ItemEvent.SELECTED)
                FunctionComboBoxItemStateChanged(evt);
        }
    }
    
    private void FunctionComboBoxItemStateChanged(java.awt.event.ItemEvent evt) { 
         // Both fields are cleared first so a field hidden by the new type keeps no stale value.
         Parameter1TextField.setText("");
         Parameter2TextField.setText("");
         
         // The selected item is matched by its localized text, not by its index.
         if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_linear"))) {
             orate.setRateFuncType(0);
             initLinearVF();
         }
         else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_exponential"))) {
        	 orate.setRateFuncType(1);
             initExponentialVF(true);
         }
         else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_piecewise"))) {
        	 orate.setRateFuncType(2);
             initPiecewiseVF();
         }
         // Runs after the new model is built, so the scale's units label the model vf now holds.
         vf.getModel().setLabel(criterion.getScale().getUnits());
         
    }

    public void initLinearVF() {
    	Parameter1Label.setText(LangManager.getString("ws_vf_label_lft_x"));
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);
        Parameter2Label.setText(LangManager.getString("ws_vf_label_rgh_x"));
        Parameter2Label.setVisible(true);
        Parameter2TextField.setVisible(true);
        
        vf.initLinearModel();

        // The cast relies on initLinearModel leaving a LinearModel in vf; the two fields show the
        // x coordinates of its two points.
        LinearModel lmodel = (LinearModel)vf.getModel();
        Parameter1TextField.setText(df.format(lmodel.getP1().getX()));
        Parameter2TextField.setText(df.format(lmodel.getP2().getX()));
        // Moving the divider one pixel and back makes the split pane lay out its children again,
        // even though it ends at the same 350 position.
        vfSplitPane.setDividerLocation(349);
        vfSplitPane.setDividerLocation(350);
    }
        
    public void initExponentialVF() {
        // Passes false; the combo handler instead passes true when the user switches type.
        initExponentialVF(false);
    } 
    
    public void initExponentialVF(boolean fullInit) {
    	// set labels and what is displayed
    	Parameter1Label.setText(LangManager.getString("ws_vf_label_lambda"));
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);
        Parameter2Label.setVisible(false);
        Parameter2TextField.setVisible(false);
        
        vf.initExponentialModel(fullInit);
        // Each call registers a new observer on whatever model vf holds afterwards.
        vf.getModel().addObserver(new VFObserver());
        vfSplitPane.setDividerLocation(349);
        vfSplitPane.setDividerLocation(350);
        // The first value comes from the rate's stored k, not the model's lambda; later model
        // notifications overwrite it with lambda through VFObserver.
        Parameter1TextField.setText(df.format(orate.getRateFuncExpK()));
    }        

    public void initPiecewiseVF() {
    	// hide the parameter fields
        Parameter1Label.setVisible(false);
        Parameter1TextField.setVisible(false);
        Parameter2Label.setVisible(false);
        Parameter2TextField.setVisible(false);

        // Piecewise needs no parameter fields, so all four were hidden above.
        vf.initPiecewiseModel();
        vfSplitPane.setDividerLocation(349);
        vfSplitPane.setDividerLocation(350);
    }        
    
    /** A class to support Value Function editing panel
     */
    private class VFObserver implements Observer {

        /**
         * Ignores the notifier and its argument and reads vf's current model instead.
         */
        public void update(Observable o, Object arg) {
            evfMouseDragged();
        }
          
        /** Method gets called when line segment moves */
        private void evfMouseDragged() {
            ValueFunctionModel model = vf.getModel();
            // If vf now holds a non-exponential model, a notification changes nothing.
            if (model instanceof ExponentialModel) {
                Parameter1TextField.setText(df.format(((ExponentialModel)model).getLambda()));                
            }        
        }
    } // VFObserver
    
}
