/*
 * Shows the membership functions of the linguistic variables chosen by the indices in ind.
 * Constructing the dialog builds and shows it at once, because initVariables runs initComponents,
 * centres the dialog and calls setVisible. When isOne is false, each variable gets its own
 * editable JalleVoPanel tab with OK and Cancel, and OK copies every panel's points back into its
 * variable. When isOne is true, all curves are drawn on one MemebershipFunctionMulti chart, with
 * no buttons. getChangedLingVar returns the vector that OK wrote into.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.utils.vLegend;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.FuzzyNumber;
import com.talvalor.dsm.facade.base.LinguisticVariable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jallevo.core.JalleVoModel;
import jallevo.core.PiecewiseModel;
import jallevo.core.SingletonModel;
import jallevo.core.TrapezoidalModel;
import jallevo.core.TriangularModel;
import jallevo.ui.JalleVoPanel;
import jallevo.ui.MemebershipFunctionMulti;

public class dialogForMFs extends BaseDialog{
    /**
     * Indices into lingVect. Their order sets the order of the tabs and of MFs, and
     * actionOkRoutine pairs the two by position.
     */
    private int[] ind;
    private Vector<LinguisticVariable> lingVect=new Vector<LinguisticVariable>();
    private Vector<JalleVoPanel> MFs=new Vector<JalleVoPanel>();
    private boolean isOne = false;
    private boolean isEdit = false;
    private String units;
    private Color[] lineColors = Model.getInstance().getParamColors();

    /**
     * The caller's vector itself is kept, not a copy, so OK changes the LinguisticVariable objects
     * the caller holds.
     */
    public dialogForMFs(BaseDialog pntDialog, Vector lingVect, int[] ind, boolean isOne, Boolean isEdit, String units) {
        super(pntDialog,true,true,false);

        this.ind = ind;
        this.lingVect =lingVect;
        this.units=units;
        initVariables(isOne,isEdit);
    }
    /**
     * The single index ii is wrapped in a one-element array, so the rest of the class only deals
     * with ind.
     */
    public dialogForMFs(BaseDialog pntDialog, Vector lingVect, Integer ii, Boolean isOne, String st, Boolean isEdit, String units) {
        super(pntDialog,true,true,false);

        int[] tmp_ind = new int[1];
        tmp_ind[0]=ii;
        this.ind = tmp_ind;
        this.lingVect =lingVect;
        this.units=units;
        initVariables(isOne,isEdit);
    }
    /**
     * Wraps a lone FuzzyNumber as a new LinguisticVariable at index 0; units stays null for this
     * constructor.
     */
    public dialogForMFs(BaseDialog pntDialog, FuzzyNumber fn, String name, Boolean isOne, Boolean isEdit) {
        super(pntDialog,true,true,false);
        int[] tmp_ind = new int[1];
        tmp_ind[0]=0;
        this.ind = tmp_ind;
        this.lingVect=new Vector<LinguisticVariable>();

        LinguisticVariable lv = new LinguisticVariable(fn,name);
        this.lingVect.add(lv);

        initVariables(isOne,isEdit);
    }

    /**
     * Every field that initComponents reads must be set before this call, because the dialog is
     * built and made visible here.
     */
    private void initVariables(Boolean isOne, Boolean isEdit) {
        this.isOne = isOne;
        this.isEdit = isEdit;

        initComponents();
        centerOnScreen();
        setVisible(true);
    }

    protected void initComponents() {
        buttonPanel = new JPanel();
        bOk = new JButton();
        bCancel = new JButton();
        jTabbedPane=new JTabbedPane();
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(800, 400));
        if (!isOne){
            jTabbedPane.setMinimumSize(new Dimension(800, 400));
            jTabbedPane.setPreferredSize(new Dimension(800, 400));
            // The i-th panel is added to MFs in the same order as ind[i], and actionOkRoutine
            // relies on this.
            for (int i=0; i<ind.length; i++){
                
                JalleVoPanel mfPanel=new JalleVoPanel(Model.getInstance().getParamAccuracyPattern(),
                                                                            lingVect.get(ind[i]).getPointsX(),
                                                                            lingVect.get(ind[i]).getPointsY(),
                                                                            lingVect.get(ind[i]).getName(),
                                                                            true, units);
                jTabbedPane.addTab(mfPanel.getName(),mfPanel);
                MFs.addElement(mfPanel);
            }
            getContentPane().add(jTabbedPane,BorderLayout.CENTER);
            initButton();
        }else {
            Vector<JalleVoModel> model = new Vector<JalleVoModel>();
            for (int i=0; i<ind.length; i++){
                Vector<Double> x = lingVect.get(ind[i]).getPointsX();
                Vector<Double> y = lingVect.get(ind[i]).getPointsY();
                
                // The curve model is chosen by point count: 1 gives a singleton, 3 a triangle and
                // 4 a trapezoid. Any other count, such as 2 or 5, becomes a piecewise model built
                // from both x and y.
                if (x.size()==1) model.add(new SingletonModel(x.get(0)));
                else if (x.size()==3) model.add(new TriangularModel(x.get(0),x.get(1),x.get(2)));
                else if (x.size()==4) model.add(new TrapezoidalModel(x.get(0),x.get(1),x.get(2),x.get(3)));
                else model.add(new PiecewiseModel(JalleVoModel.getVectorPoints(x, y)));
            }
            MemebershipFunctionMulti mfm = new MemebershipFunctionMulti(
            		Model.getInstance().getParamAccuracyPattern(), model, lineColors);
            
            // A legend is added only when there is more than one curve. Its names follow the order
            // of the models, so each name matches the colour the chart gave that curve.
            if (model.size()>1) {
	            String[] names=new String[model.size()];
	            for (int i=0; i<model.size(); i++){
	                names[i]=lingVect.get(ind[i]).getName();
	            }
	            vLegend legend = new vLegend(names, mfm.getColors());
	            legend.addDragger();
	            legend.setLocation(30,30);
	            mfm.add(legend);
	        }
            getContentPane().add(mfm,BorderLayout.CENTER);
        }
        pack();
    }
    private void initButton() {
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        bOk.setText(LangManager.getString("extcmps_bt_ok"));
        bOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actionOk();
            }
        });
        buttonPanel.add(bOk);
        bCancel.setText(LangManager.getString("extcmps_bt_cancel"));
        bCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actionCancel();
            }
        });
        buttonPanel.add(bCancel);
        getContentPane().add(buttonPanel,BorderLayout.SOUTH);

    }

    /**
     * Writes the i-th panel's points into lingVect[ind[i]]. It is reached only through the OK
     * button, which exists only in tab mode.
     */
    protected void actionOkRoutine() {
        for (int i=0; i<ind.length; i++){
            Vector pntsX=MFs.elementAt(i).getPointsX();
            Vector pntsY=MFs.elementAt(i).getPointsY();
            lingVect.elementAt(ind[i]).setValue(pntsX,pntsY);
        }
    }

    /**
     * Edits live only in the panels until OK, so Cancel has nothing to undo.
     */
    protected void actionCancelRoutine() {
        
    }

    /**
     * This is the same vector the constructor received or built.
     */
    public Vector<LinguisticVariable> getChangedLingVar() {
        return lingVect;
    }


    private JPanel buttonPanel;
    private JButton bOk;
    private JButton bCancel;
    private JTabbedPane jTabbedPane;

}
