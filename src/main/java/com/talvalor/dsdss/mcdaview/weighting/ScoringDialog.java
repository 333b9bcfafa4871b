/*
 * Lets the user edit a criterion's rate in a modal dialog with a scores tab and a value-function
 * tab. Before editing, the constructor records the current scores and the value-function settings
 * (type, linear min and max, exponential K, piecewise points, minimize flag). Cancel writes that
 * record back through restoreRate. Switching tabs commits score edits: entering tab 1 sets up the
 * editor for the stored function type, and returning to tab 0 writes the shown function into the
 * rate. OK commits the scores and also saves the function when tab 1 is showing.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.valuefn.ExponentialModel;
import com.talvalor.dsdss.valuefn.LinearModel;
import com.talvalor.dsdss.valuefn.PiecewiseModel;
import com.talvalor.dsdss.valuefn.ValueFunctionModel;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jsimple.viz.grid.Point;

public class ScoringDialog extends BaseDialog{
    private Criterion criterion = null;
    /**
     * The edited criterion's rate; both tabs, OK and Cancel all write into this object.
     */
    private CriterionRate orate = null;
    /**
     * Scores read from orate before editing, written back by restoreRate on Cancel.
     */
    private ArrayList<DSMValue> oldRateData;
    /**
     * Value-function settings recorded before editing, under fixed keys; restoreRate reads the
     * same keys with casts to Integer, Double, ArrayList and Boolean, so the getters stored here
     * must return those types.
     */
    private Hashtable props = new Hashtable();
    /**
     * Stays 0 until tab 0 is first reported selected; that first report only increments it, and
     * every later one saves the value function.
     */
    private int isFirst = 0;

    
        
    
        /** Creates new form ScoringDialog */
    public ScoringDialog(Frame parent, Criterion entry) {
        super(parent, true, true, false);
        
        this.parent = parent;
        criterion = entry;
        orate =criterion.getRate();
        oldRateData = orate.getAllScores();
        isFirst = 0;
        initComponents();
        centerOnScreen();
        // initForm must run after initComponents, because it calls vfPanel.initPanel and vfPanel
        // is created there.
        initForm();
    }
        
    public void startFormUsingReflections(){
       setVisible(true);
    } 
        
    private void initForm(){
        oldRateData = orate.getAllScores();
        props.put("valFnType", orate.getRateFuncType());
        props.put("valFnPwPoints",orate.getRateFuncPwPoints());
        props.put("valFnExK", orate.getRateFuncExpK());
        props.put("valFnLnMax",orate.getRateMax());
        props.put("valFnLnMin",orate.getRateMin());
        props.put("inverted",orate.getRateIsMinimize());
        vfPanel.initPanel();
    }
            
        protected void initComponents() {
                        
            // Both panels are created before initTabbedPane, which adds them as tabs and whose
            // change listener calls methods on them.
            scoresPanel = new ScoresPanel(criterion);
            vfPanel = new VFPanel(criterion);
               setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
               
            setTitle(LangManager.getString("ws_vf_dlg_title") + " - " + criterion.getName());
            
            
            initTabbedPane();
        
            initButtonsPanel();
        
            pack();
        }
            
        private void initButtonsPanel(){
            JPanel jButtonsPanel = new JPanel();
            jButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            
            JButton OkButton = new JButton();
            OkButton.setText(LangManager.getString("ws_vf_bt_ok"));
            OkButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    actionOk();
                }
            });
            jButtonsPanel.add(OkButton);
            
            JButton CancelButton = new JButton();
            CancelButton.setText(LangManager.getString("ws_vf_bt_cancel"));
            CancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    actionCancel();
                }
            });
            jButtonsPanel.add(CancelButton);
        
            getContentPane().add(jButtonsPanel, java.awt.BorderLayout.SOUTH);
        }
            
        // It maps only for OK action
        protected void actionOkRoutine(){
            // Open score edits are committed first; the function is saved here only if tab 1 is
            // selected, because leaving tab 1 for tab 0 already saved it through the tab listener.
            scoresPanel.commitResults();
            if (jTabbedPane.getSelectedIndex() == 1){
                saveCurrentValueFunction();
            }

        }
        
        // It maps only for Cancel action
        protected void actionCancelRoutine(){
            restoreRate();
        }

    private JTabbedPane jTabbedPane;
    private ScoresPanel scoresPanel;
    private VFPanel vfPanel;
        
        
        
        

        private void initTabbedPane(){
            jTabbedPane = new JTabbedPane();
            
            jTabbedPane.setPreferredSize(new java.awt.Dimension(700, 350));
            jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(javax.swing.event.ChangeEvent evt) {
                    jTabbedPaneStateChanged(evt);
                }
            });
            
            
            jTabbedPane.addTab(LangManager.getString("ws_vf_label_scores"), scoresPanel);
            jTabbedPane.addTab(LangManager.getString("ws_vf_label_vf"), vfPanel);
        
            getContentPane().add(jTabbedPane, java.awt.BorderLayout.CENTER);
        }
        
        private void jTabbedPaneStateChanged(javax.swing.event.ChangeEvent evt) {
            // Every tab change first commits open score edits, whichever tab is selected.
            scoresPanel.commitResults();
            int index = jTabbedPane.getSelectedIndex();
            if (index == 0){
                if (isFirst != 0){
                    saveCurrentValueFunction();
                }
                else
                    isFirst ++;
            }
            else if (index == 1){
                //init value function
                int fnType = orate.getRateFuncType();
                // Type codes are 0 linear, 1 exponential and 2 piecewise, the same codes used by
                // saveCurrentValueFunction and restoreRate; any other code leaves the panel as it
                // was.
                switch (fnType){
                    case 0 : vfPanel.initLinearVF();
                             break;
                    case 1: vfPanel.initExponentialVF();
                            break;
                    case 2: vfPanel.initPiecewiseVF();
                            break;
                }
            }
        }
        
        private void restoreRate(){
            // Scores, type and minimize flag are always restored, but only the parameters of the
            // recorded type; a recorded linear function, for example, gets its min and max back
            // but not K or points.
            orate.setAllScores(oldRateData);
            int oldType = (Integer) props.get("valFnType");
            orate.setRateFuncType(oldType);
            if (oldType == 0){
                orate.setRateMin((Double)props.get("valFnLnMin"));
                orate.setRateMax((Double)props.get("valFnLnMax"));
            }
            else if (oldType == 1){
                orate.setRateFuncExpK((Double) props.get("valFnExK") );
            }
            else if (oldType == 2){
                // The rate receives a shallow clone of the recorded list rather than the recorded
                // list object itself.
                orate.setRateFuncPwPoints((ArrayList)((ArrayList)props.get("valFnPwPoints")).clone());
            }
            orate.setRateIsMinimize((Boolean) props.get("inverted"));
        }
        
        private void saveCurrentValueFunction(){
            // Writes the model currently shown in vfPanel into orate; a model of any class other
            // than the three below writes nothing.
            ValueFunctionModel model = vfPanel.getVF().getModel();
            if (model instanceof LinearModel){
                LinearModel lm = (LinearModel)model;
                // For a linear model only the type code is written; min and max are not changed
                // here.
                orate.setRateFuncType(0); // linear
            }
            else if (model instanceof ExponentialModel){
                ExponentialModel em = (ExponentialModel) model;
                double lam = em.getLambda();
                orate.setRateFuncType(1); // exponential
                // The model's lambda is stored as the rate's exponential K.
                orate.setRateFuncExpK(lam);
            } else if (model instanceof PiecewiseModel){
                PiecewiseModel pm = (PiecewiseModel)model;
                orate.setRateFuncType(2); //piecewise
                
                // Prepare list for setting; the first and last points are left out
                ArrayList<Point2D> al = new ArrayList();
                Vector<Point> points = pm.getPoints();
                // Only interior points are kept: with five points, indices 1 to 3 are stored, and
                // with fewer than three points an empty list is stored.
                for (int i=1; i<points.size()-1; i++){
                    Point p = points.get(i);
                    float x = (float)p.getX();
                    float y = (float)p.getY();
                    // When the rate is minimized, y is stored flipped, so a shown y of 0.25 is
                    // stored as 0.75.
                    if (orate.getRateIsMinimize()) y = 1.0f - y;
                    Point2D point = new Point2D.Float(x,y);
                    al.add( point );
                }
                orate.setRateFuncPwPoints(al);
            }
            
        }
        



}
