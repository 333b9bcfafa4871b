/*
 * Edits a criterion's rate in a dialog with two tabs: alternative scores and value function. The
 * rate is changed in place while the user works, and Cancel writes back a snapshot. The
 * constructor builds both panels and the tabs first. initForm then copies the current scores and
 * function settings into oldRateData and VFProps, and sets up the function panel from the rate. On
 * each tab switch, pending score edits are committed. Entering the function tab rebuilds the panel
 * from the rate's stored type, and returning to the scores tab writes the panel's current function
 * back to the rate.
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
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jsimple.viz.grid.Point;

public class FuzzyScoringDialog extends BaseDialog {

    /**
     * Scores as they were before the dialog opened, taken in initForm. restoreRate writes them
     * back on cancel.
     */
    private ArrayList<DSMValue> oldRateData;
    /**
     * Function settings saved under string keys in initForm. restoreRate casts each value back, so
     * every key and type used there must match what initForm puts in.
     */
    private Hashtable VFProps = new Hashtable();
    /**
     * Uses the model's parameter accuracy pattern. initForm then forces '.' as the decimal
     * separator.
     */
    private DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
    private Criterion criterion;
    private CriterionRate frate;

    /**
     * Stays 0 until the first change event, fired when the scores tab is added during
     * construction. That event only increments it; each later return to the scores tab saves
     * the function.
     */
    private int isFirst = 0;

    private javax.swing.JTabbedPane jTabbedPane;
    private FuzzyScoresPanel scoresPanel;
    private FuzzyVFPanel vfPanel;

    public FuzzyScoringDialog(java.awt.Frame parent, Criterion crit) {
        super(parent, true, true, false);
        setTitle(LangManager.getString("ws_fvf_label_scores_perf") + " - " + crit.getName());
        criterion = crit;
        frate = criterion.getRate();
        // initComponents must run before initForm, because initForm calls vfPanel.initPanel and
        // vfPanel is created in initComponents.
        initComponents();
        centerOnScreen();
        initForm();

    }

    public void startFormUsingReflections() {
        setVisible(true);
    }

    private void initForm() {

        // Prepare the DecimalFormat
        DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();

        // Uses '.' whatever separator the default locale would give.
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);

        // Taken before any editing can change the rate, so the cancel path restores the opening
        // state.
        oldRateData = frate.getAllScores();

        VFProps.put("valFnType", frate.getRateFuncType());
        VFProps.put("valFnPwPoints", frate.getRateFuncPwPoints());
        VFProps.put("valFnExK", frate.getRateFuncExpK());
        VFProps.put("valFnLnMax", frate.getRateMax());
        VFProps.put("valFnLnMin", frate.getRateMin());
        // Values are stored as returned. restoreRate later casts them to Integer, ArrayList,
        // Double and Boolean.
        VFProps.put("inverted", frate.getRateIsMinimize());

        // Selects the combo entry for the stored function type and builds that model while the
        // snapshot still matches the rate.
        vfPanel.initPanel();

    }


    /**
     * Both panels are created before the tabbed pane, because addTab needs them and the first
     * addTab fires the change handler, which calls scoresPanel.commitResults.
     */
    @Override
    protected void initComponents() {

        scoresPanel = new FuzzyScoresPanel(criterion);
        vfPanel = new FuzzyVFPanel(criterion);

        initTabbedPane();
        initButtonsPanel();

        pack();

    }


    private void initButtonsPanel(){

        /* Buttons */
        JPanel jButtonsPanel = new JPanel();
        jButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        JButton OkButton = new JButton();
        OkButton.setText(LangManager.getString("ws_fvf_bt_ok"));
        OkButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                actionOk();
            }
        });
        jButtonsPanel.add(OkButton);

        JButton CancelButton = new JButton();
        CancelButton.setText(LangManager.getString("ws_fvf_bt_cancel"));
        CancelButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                actionCancel();
            }
        });
        jButtonsPanel.add(CancelButton);

        getContentPane().add(jButtonsPanel, java.awt.BorderLayout.SOUTH);


    }


    /**
     * Ends cell editing first so typed scores reach the rate. The function is saved only when the
     * function tab (index 1) is showing. If the scores tab is showing, the function was already
     * saved when the user left the function tab.
     */
    @Override
    protected void actionOkRoutine(){

        // Release editors happens here

        scoresPanel.commitResults();

        if (jTabbedPane.getSelectedIndex() == 1 ) 
            saveCurrentValueFunction();

    }

    @Override
    protected void actionCancelRoutine(){
        restoreRate();
    }

    private void initTabbedPane(){

        jTabbedPane = new javax.swing.JTabbedPane();

        jTabbedPane.setPreferredSize(new Dimension(625, 320));

        // Registered before any tab is added, so the handler also sees the selection of index 0
        // caused by the first addTab.
        jTabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPaneStateChanged(evt);
            }
        });

        jTabbedPane.addTab(LangManager.getString("ws_fvf_label_scores"), scoresPanel);
        jTabbedPane.addTab(LangManager.getString("ws_fvf_label_vf"), vfPanel);

        getContentPane().add(jTabbedPane, java.awt.BorderLayout.CENTER);

    }

    
    private void jTabbedPaneStateChanged(ChangeEvent evt) {
        
        // Runs on every tab switch, so score edits are committed whichever direction the user
        // moves.
        scoresPanel.commitResults();

        int index = jTabbedPane.getSelectedIndex();

        // Example: construction fires index 0 with isFirst 0, which only raises it to 1. The user
        // opens tab 1, so the panel is rebuilt from the rate. Going back to tab 0 finds isFirst 1
        // and saves the function.
        if (index == 0){
            if (isFirst != 0){
                saveCurrentValueFunction();
            } else {
                isFirst++;
            }
        }
        else if ( index == 1 ){

            int fnType = frate.getRateFuncType();

            // Codes 0, 1 and 2 follow the combo box order. Any other code leaves the panel as it
            // was.
            switch (fnType){
                case 0: // Linear
                    vfPanel.initLinearVF();
                    break;
                case 1: // Exponential
                    // Uses the no-argument form, which passes false, unlike a user switch in the
                    // combo box, which passes true.
                    vfPanel.initExponentialVF();
                    break;
                case 2: // Piecewise
                    vfPanel.initPiecewiseVF();
                    break;

            }
            
        }

    }

    private void restoreRate(){
        frate.setAllScores(oldRateData);

        frate.setRateFuncType((Integer) VFProps.get("valFnType"));
        // Hands the rate a shallow copy of the stored list rather than the snapshot list object
        // itself.
        frate.setRateFuncPwPoints((ArrayList) ((ArrayList)VFProps.get("valFnPwPoints")).clone());
        frate.setRateMin((Double) VFProps.get("valFnLnMin"));
        frate.setRateMax((Double) VFProps.get("valFnLnMax"));
        frate.setRateFuncExpK((Double) VFProps.get("valFnExK"));
        frate.setRateIsMinimize((Boolean)VFProps.get("inverted"));
    }

    /**
     * Reads the model currently shown in the function panel. Linear only sets type 0, exponential
     * also stores lambda, and piecewise replaces the stored points. Any other model type leaves
     * the rate unchanged.
     */
    private void saveCurrentValueFunction(){
        ValueFunctionModel model = vfPanel.getVF().getModel();

        if(model instanceof LinearModel) {

            LinearModel lm = (LinearModel) model;
            frate.setRateFuncType(0);

        } else if(model instanceof ExponentialModel) {

            ExponentialModel em = (ExponentialModel)model;
            double lam = em.getLambda();
            frate.setRateFuncType(1);
            frate.setRateFuncExpK(lam);


        } else if(model instanceof PiecewiseModel) {

            PiecewiseModel pm = (PiecewiseModel) model;

            frate.setRateFuncType(2);

            ArrayList al = new ArrayList();

            Vector<Point> points = pm.getPoints();

            // Inner points only; the first and last points are skipped
            for (int i = 1; i < points.size() - 1; i++){
                Point p = points.get(i);
                // Coordinates are narrowed to float and stored as Point2D.Float.
                float x = (float) p.getX();
                float y = (float) p.getY();

                // For a minimized rate the y value is mirrored. For example, a point at (0.4, 0.7)
                // is stored as (0.4, 0.3).
                if (frate.getRateIsMinimize())
                    y = 1 - y;

                Point2D point = new Point2D.Float(x, y);

                al.add(point);
            }

            frate.setRateFuncPwPoints(al);
        }

    }

}
