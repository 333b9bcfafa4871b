/*
 * Shows a dialog that plots each alternative returned by Helper.filterAlternativesBestN for the
 * first decision tree as a point, with its scores on two leaf criteria chosen in combo boxes as x
 * and y. The constructor builds the Swing layout, reads the leaf criteria, creates the plot from
 * an initial model, then fills both combo boxes with one label per criterion. Each later selection
 * change in either box calls initSPModel, which reads both current selections, looks up each
 * alternative's scores and colour, computes padded axis ranges and hands a new model to the same
 * ScatterPlot. The criteria list, the two combo models and the plot component are the state these
 * steps share.
 */
package com.talvalor.dsdss.mcdaview.analysis;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.ui.jsv.scatterplot.ScatterPlot;
import com.talvalor.dsm.ui.jsv.scatterplot.spModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Scatter plot dialog.
 */
public class SpDialog extends BaseDialog {

    // Data model
    private Model dsModel = null;
    /**
     * The first tree of the shared model (index 0); its leaf criteria and its name drive every
     * plot.
     */
    private Tree tree = null;
    
    // Controls
    private DefaultComboBoxModel xModel = new DefaultComboBoxModel();
    /**
     * Both combo models get one label per leaf criterion in the order of criteria, so a combo
     * index is also an index into criteria.
     */
    private DefaultComboBoxModel yModel = new DefaultComboBoxModel();
    
    private ScatterPlot sp = null;
    
    /**
     * Creates new form.
     * @param parent
     * @param modal 
     */
    public SpDialog(Frame parent, boolean modal) {
        super(parent, modal, true, true);
        
        // Initialize data models
        dsModel = Model.getInstance();
        tree = dsModel.getTree(0);
        
        // Build UI
        initComponents();
        centerOnScreen(); // center on screen
        
        // Get criteria
        criteria = tree.getLeafCriteria();
        
        // Initiate scatter plot component
        spModel model = initSPModel();
        // When initSPModel runs here the combo models are still empty, so it returns either null
        // (fewer than two criteria or no alternatives) or a model with no points and 0 to 1 axes;
        // criteria must already be set because initSPModel reads it.
        sp = new ScatterPlot(model);
        jSPPanel.add(sp, BorderLayout.CENTER);

        // Initialize UI
        if (model != null) {                            
            // Criteria models
            for (int i = 0; i < criteria.size(); i++) {
                // Each label is the criterion name, plus " - " and the description when one
                // exists, e.g. "Cost - Total price".
                StringBuffer str = new StringBuffer(criteria.get(i).getName());
                String desc = criteria.get(i).getDescription();
                if (desc != null && desc.length() > 0) {
                    str.append(" - ").append(desc);
                }
                
                // Selecting an item in a combo model makes its combo box fire its action listener,
                // which rebuilds the plot through sp, so sp has to exist before this loop runs.
                xModel.addElement(str.toString());
                yModel.addElement(str.toString());
                // With criteria A, B, C the x box ends on A and the y box on B: the first pass
                // selects A in both, the second moves y to B.
                if (i == 0) {
                    xModel.setSelectedItem(str.toString());
                    yModel.setSelectedItem(str.toString());
                }
                if (i == 1) {
                    yModel.setSelectedItem(str.toString());
                }
            }
        }
    }
    
    /**
     * Builds a plot model from the current combo selections; returns null when there are fewer
     * than two leaf criteria or no filtered alternatives.
     */
    private spModel initSPModel() {
        int critCount = criteria.size();

        // Create alternatives list
        ArrayList<String> alts = Helper.filterAlternativesBestN(tree.getName());
        int altCount = alts.size();

        // Colours are indexed by an alternative's position in the model, the same index used for
        // its scores below.
        Color[] rcolors = dsModel.getParamColors();
        
        // Check constraints
        if ((critCount < 2) || (altCount == 0)) {
            return null;
        }
        
       	// getIndexOf matches by equals, so -1 means nothing is selected yet; two criteria with
       	// identical labels both resolve to the first one's index.
       	int xCritInd = xModel.getIndexOf(xModel.getSelectedItem());
       	int yCritInd = yModel.getIndexOf(yModel.getSelectedItem());
        
        // Initialize criteria model
        String axisXText = "x", axisYText = "y";
        // These defaults are what the plot gets when either selection is missing: axes labelled x
        // and y running from 0 to 1, and no points.
        double axisXMin = 0, axisYMin = 0, axisXMax = 1, axisYMax = 1;
        boolean axisXInversed = false, axisYInversed = false;
        
        // Initialize series model
        String[] altsLabels = new String[0];
        Color[] altsColors = new Color[0];
        double[] valuesX = new double[0];
        double[] valuesY = new double[0];
                
       	if ((xCritInd > -1) && (yCritInd > -1)) {  
            // Get correct criteria
            Criterion xCrit = criteria.get(xCritInd);
            Criterion yCrit = criteria.get(yCritInd);
            
            // Initialize alternatives series
            altsLabels = new String[altCount];
            altsColors = new Color[altCount];
            valuesX = new double[altCount];
            valuesY = new double[altCount];
            // Seeding each minimum with the largest double and each maximum with the most negative
            // one lets the first alternative set both bounds.
            axisXMin = Double.MAX_VALUE; 
            axisYMin = Double.MAX_VALUE;
            axisXMax = -Double.MAX_VALUE; 
            axisYMax = -Double.MAX_VALUE;
            
            axisXText = xCrit.getName() + " " + LangManager.getString("graphan_label_score");
            axisYText = yCrit.getName() + " " + LangManager.getString("graphan_label_score");
            
            // Initialize AxisXInversed and AxisYInversed values
            CriterionRate xRate = xCrit.getRate();
            CriterionRate yRate = yCrit.getRate();
            
            // An axis is drawn inverted when its criterion's rate is a minimising one.
            axisXInversed = Boolean.valueOf(xRate.getRateIsMinimize());
            axisYInversed = Boolean.valueOf(yRate.getRateIsMinimize());
            
            for (int i = 0; i < altCount; i++) {
                altsLabels[i] = alts.get(i);
                // The alternative's name is resolved to its model index, which picks its score on
                // each criterion's rate and its colour.
                int ind = dsModel.getAlternativeIndex(dsModel.getAlternative(altsLabels[i]));
                valuesX[i] = xRate.getScore(ind).getDval();
                valuesY[i] = yRate.getScore(ind).getDval();
                altsColors[i] = rcolors[ind];
                
                // Determine min and max value
                if (valuesX[i] < axisXMin)
                    axisXMin = valuesX[i];
                 if (valuesY[i] < axisYMin)
                    axisYMin = valuesY[i];
                 if (valuesX[i] > axisXMax)
                    axisXMax = valuesX[i];
                 if (valuesY[i] > axisYMax)
                    axisYMax = valuesY[i];
            }     
            
            // Compute offsets            
            axisXMin = axisXMin - Math.abs(axisXMin) * 0.03;
            // Each bound moves outward by 3% of its own magnitude, e.g. a range of 10 to 50 becomes
            // 9.7 to 51.5. A bound of 0 gets no margin, and an axis of zero width is widened to 1.
            axisYMin = axisYMin - Math.abs(axisYMin) * 0.03;
            axisXMax = axisXMax + Math.abs(axisXMax) * 0.03;
            axisYMax = axisYMax + Math.abs(axisYMax) * 0.03;
            // After the 3% padding the two bounds only coincide when both were 0, e.g. every score
            // 0, which gives an axis from 0 to 1.
            if (axisXMax == axisXMin)
                axisXMax = axisXMin + 1;
            if (axisYMax == axisYMin)
                axisYMax = axisYMin + 1;
        }
        
        // Initialize and return scatter plot component model
        spModel model = new spModel(altCount, axisXText, axisXMin, axisXMax, axisXInversed, 
                axisYText, axisYMin, axisYMax, axisYInversed, altsLabels, altsColors, valuesX, valuesY);        
        return model;
    }
    
    /**
     * Puts the plot panel in the centre and, below it, a left-aligned row (FlowLayout 0 is LEFT)
     * with the x and y labels and combo boxes, all inside an empty border of 5 pixels top and
     * bottom and 8 at the sides.
     */
    @Override
    protected void initComponents() {

        jScatterPlotPanel = new JPanel();
        jSPPanel = new JPanel();
        jSPControlsPanel = new JPanel();
        jXLabel = new JLabel();
        jXComboBox = new JComboBox();
        jYLabel = new JLabel();
        jYComboBox = new JComboBox();

        // Closing the dialog disposes it rather than only hiding it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("graphan_title_sp")); // NOI18N
        setMinimumSize(new Dimension(750, 600));

        jScatterPlotPanel.setLayout(new BorderLayout());

        jScatterPlotPanel.setBorder(BorderFactory.createEmptyBorder(5, 8, 5, 8));
        jSPPanel.setLayout(new BorderLayout());
        jScatterPlotPanel.add(jSPPanel, BorderLayout.CENTER);

        jSPControlsPanel.setLayout(new FlowLayout(0));

        jXLabel.setText(LangManager.getString("graphan_label_sp_x")); // NOI18N
        jSPControlsPanel.add(jXLabel);

        jXComboBox.setModel(xModel);
        jXComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jXComboBoxActionPerformed(evt);
            }
        });
        jSPControlsPanel.add(jXComboBox);

        jYLabel.setText(LangManager.getString("graphan_label_sp_y")); // NOI18N
        jSPControlsPanel.add(jYLabel);

        jYComboBox.setModel(yModel);
        jYComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jYComboBoxActionPerformed(evt);
            }
        });
        jSPControlsPanel.add(jYComboBox);

        jScatterPlotPanel.add(jSPControlsPanel, BorderLayout.SOUTH);

        getContentPane().add(jScatterPlotPanel, BorderLayout.CENTER);

        pack();
    }

    /**
     * Handler for the "OK" action; nothing to do here.
     */
    @Override
    protected void actionOkRoutine() {
        
    }

    /**
     * Handler for the "Cancel" action; nothing to do here.
     */
    @Override
    protected void actionCancelRoutine() {

    }

        
    /**
     * A change in either box rebuilds the whole model from both current selections and swaps it
     * into the existing plot; revalidate makes the panel lay itself out again.
     */
    private void jXComboBoxActionPerformed(ActionEvent evt) {
        spModel model = initSPModel();

        sp.setModel(model);
        jSPPanel.revalidate();
    }

    /**
     * Same as the x handler: a y change also recomputes both axes and every point.
     */
    private void jYComboBoxActionPerformed(ActionEvent evt) {
        spModel model = initSPModel();

        sp.setModel(model);
        jSPPanel.revalidate();
    }

    /**
     * Variables declaration
     */
    private JComboBox jXComboBox;
    private JLabel jXLabel;
    private JComboBox jYComboBox;
    private JLabel jYLabel;
    private JPanel jSPControlsPanel;
    private JPanel jSPPanel;
    private JPanel jScatterPlotPanel;
    
    /**
     * Leaf criteria of tree, set in the constructor before the first initSPModel call; its order
     * defines the combo box indices.
     */
    private Vector<Criterion> criteria;
}
