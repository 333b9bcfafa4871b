/*
 * Lets the user edit a criterion's scores on one tab and the shape of its value function on
 * another, writing both into the shared CriterionRate while the dialog is open and rolling them
 * back on cancel. initForm snapshots the rate's scores and value-function settings before any
 * edit, and restoreRate writes that snapshot back. Opening the function tab rebuilds the function
 * view from the rate's stored type. Leaving that tab writes the shape back through
 * saveCurrentValueFunction, and OK does the same if the tab is still open. Pending score cell
 * edits are committed on every tab change and on OK.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.editor.ValueFunction;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.valuefn.ExponentialModel;
import com.talvalor.dsdss.valuefn.LinearModel;
import com.talvalor.dsdss.valuefn.PiecewiseModel;
import com.talvalor.dsdss.valuefn.ValueFunctionModel;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jsimple.viz.grid.Point;

/**
 * Dialog for set scores for leaf and non-leaf criterions
 * in fill random scores dialog.
 */
public class RandomScoringDialog extends BaseDialog {

  private Criterion criterion = null;
  private CriterionRate rrate = null;
  private ArrayList<DSMValue> oldRateData;
  /**
   * Snapshot of the rate's value-function settings, filled in initForm under fixed string keys;
   * restoreRate reads the same keys back with matching casts, so a key renamed in only one place
   * breaks cancel.
   */
  private Hashtable VFProps = new Hashtable();
  /**
   * Zero until the first change event for tab 0 has been skipped; see jTabbedPaneStateChanged.
   */
  private int isFirst = 0;
  // tabbed pane
  private JTabbedPane jTabbedPane;
  // Scores panel
  private RandomScoresPanel scoresPanel;
  // Value function tab
  private RandomVFPanel vfPanel;
  
  public RandomScoringDialog(Frame parent, Criterion entry){
    super(parent, true, true, false);
    this.parent = parent;
    this.criterion = entry;
    this.rrate = entry.getRate();
    oldRateData = rrate.getAllScores();
    // initComponents must run before initForm, because initForm calls vfPanel.initPanel on the
    // panel created here.
    initComponents();
    centerOnScreen();
    initForm();
  }

  public void startFormUsingReflections(){
    this.setVisible(true);
  }
  
  /** Initializates of scores and VF panels*/
  private void initForm(){
    oldRateData = rrate.getAllScores();
    // restoreRate later unboxes these entries as Integer, ArrayList, Double and Boolean, so each
    // stored value must have that runtime type.
    VFProps.put("valFnType", rrate.getRateFuncType() );
    VFProps.put( "valFnPwPoints", rrate.getRateFuncPwPoints());
    VFProps.put("valFnExK", rrate.getRateFuncExpK() );
    VFProps.put ("valFnLnMax", rrate.getRateMax());
    VFProps.put("valFnLnMin", rrate.getRateMin());
    VFProps.put("inverted", rrate.getRateIsMinimize());
    // Sets the type combo box to the rate's stored function type without rebuilding the model.
    vfPanel.initPanel();
  }

  @Override
  protected void initComponents() {
    scoresPanel = new RandomScoresPanel(criterion);
    vfPanel  = new RandomVFPanel(criterion);
    
    setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
    setTitle(LangManager.getString("ws_uf_dlg_title") +" - "+criterion.getName());
    // tabbed pane with scores panel and value function
    initTabbedPane();
    // initialisation of the buttons panel
    initButtonsPanel();
    // prepare dialog layout 
    pack();
  }

  /** Initializates buttons panel*/
  private void initButtonsPanel(){
    JPanel jButtonsPanel = new JPanel();
    jButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

    JButton OkButton = new JButton();
    OkButton.setText(LangManager.getString("ws_uf_bt_ok"));
    OkButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent evt){
            actionOk();
        }
    });
    jButtonsPanel.add(OkButton);

    JButton CancelButton = new JButton();
    CancelButton.setText(LangManager.getString("ws_uf_bt_cancel"));
    CancelButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent evt){
            actionCancel();
        }
    });
    jButtonsPanel.add(CancelButton);
    this.getContentPane().add(jButtonsPanel, BorderLayout.SOUTH);

  }

  @Override
  protected void actionOkRoutine () {
      // Stops any open cell editor first, so a score that was typed but not confirmed is still
      // stored.
      scoresPanel.commitResults();
      // Index 1 is the function tab. If the scores tab is showing, the shape was already saved
      // when the user left tab 1, or tab 1 was never opened.
      if(jTabbedPane.getSelectedIndex() == 1 )
        saveCurrentValueFunction();
  }

  @Override
  protected void actionCancelRoutine() {
      // Puts back every value taken in initForm, which also undoes the function changes that tab
      // switches already wrote into the rate.
      restoreRate();
  }

  /** Initializates tabbed pane*/
  private void initTabbedPane(){
    jTabbedPane = new JTabbedPane();

    jTabbedPane.setPreferredSize(new Dimension(625, 320));
    jTabbedPane.addChangeListener(new ChangeListener(){
        public void stateChanged(ChangeEvent evt){
            jTabbedPaneStateChanged(evt);
        }
    });
    jTabbedPane.addTab(LangManager.getString("ws_uf_label_scores"),scoresPanel);
    jTabbedPane.addTab(LangManager.getString("ws_uf_label_uf"),vfPanel);
    this.getContentPane().add(jTabbedPane, BorderLayout.CENTER);
  }

  private void jTabbedPaneStateChanged(ChangeEvent evt){
    // commit edited scores
    scoresPanel.commitResults();
    int index = jTabbedPane.getSelectedIndex();
    // Adding the first tab in initTabbedPane selects index 0 and fires this listener before
    // initForm has run. isFirst lets that first event pass without saving. Each later move away
    // from the function tab saves its shape into the rate.
    if (index == 0 || index==2){
       if(isFirst!=0)saveCurrentValueFunction();
       else isFirst++;
    }
    else if (index == 1){
       // Opening the function tab rebuilds the displayed model from the type stored in the rate; a
       // type code other than 0, 1 or 2 leaves the panel as it was.
       int fnType = rrate.getRateFuncType();
       // 0 - linear, 1 - exponential, 2 - piecewise
       switch(fnType)
       {
        case 0 : {
          vfPanel.initLinearVF();
          break;
        }
        case 1 : {
          vfPanel.initExponentialVF();
          break;
        }
        case 2 : {
          vfPanel.initPiecewiseVF();
          break;
        }
       }
    }
  }

  /** Restore rate function at canceling*/
  private void restoreRate(){
    rrate.setAllScores(oldRateData);
    rrate.setRateFuncType((Integer)VFProps.get("valFnType"));
    // ArrayList.clone makes a shallow copy, so the rate and VFProps hold separate lists and a
    // second cancel still finds the snapshot list itself unchanged.
    rrate.setRateFuncPwPoints( (ArrayList)((ArrayList)VFProps.get("valFnPwPoints")).clone());
    rrate.setRateMin((Double)VFProps.get("valFnLnMin"));
    rrate.setRateMax((Double)VFProps.get("valFnLnMax"));
    rrate.setRateFuncExpK((Double)VFProps.get("valFnExK"));
    rrate.setRateIsMinimize((Boolean)VFProps.get("inverted"));
  }


  /** Save current value function*/
  private void saveCurrentValueFunction(){
      ValueFunction vf = vfPanel.getVF();
      ValueFunctionModel vmodel = vf.getModel();
      // Stores the model's kind as the rate's type code (0, 1 or 2, the same codes the tab
      // listener switches on). A linear model stores only the code, and a model of any other class
      // changes nothing.
      if(vmodel instanceof LinearModel){
          LinearModel lm = (LinearModel)vmodel;
          rrate.setRateFuncType(0);
      }
      else if(vmodel instanceof ExponentialModel){
          ExponentialModel em = (ExponentialModel)vmodel;
          double lam = em.getLambda();
          rrate.setRateFuncType(1);
          rrate.setRateFuncExpK(lam);
      }
      else if(vmodel instanceof PiecewiseModel){
          PiecewiseModel pm = (PiecewiseModel)vmodel;
          rrate.setRateFuncType(2);
          ArrayList al = new ArrayList();
          Vector<Point> points = pm.getPoints();
          // inner points only, the end points are skipped
          for(int i=1;i<points.size()-1;i++)
          {
              Point p = points.get(i);
              float x = (float)p.getX();
              float y = (float)p.getY();
              // For a minimised criterion the y value is flipped, so a displayed 0.3 is stored as
              // 0.7.
              if(rrate.getRateIsMinimize())y=1-y;
              Point2D point = new Point2D.Float( x , y );
              al.add(point);
          }
          rrate.setRateFuncPwPoints(al);
      }
  }
}
