/*
 * Shows one fuzzy membership function held by a CriterionRate and, in edit mode, lets the user
 * reshape it. Each constructor stores its arguments through initVariables. initData then picks the
 * DSMValue to show: the model weight, the value mapped from a score, a child weight, or the score
 * at index. It also picks the FuzzyNumber and decides isEdit. initComponents builds a JalleVoPanel
 * from that number's points, and OK and Cancel buttons are added only when isEdit is true. OK
 * writes the panel's points back into the score at index, while Cancel puts back the score
 * captured in initData.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.FuzzyNumber;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import jallevo.ui.JalleVoPanel;

public class dialogForMFWithoutLV extends BaseDialog {
    private JalleVoPanel MF;
    private boolean isEdit = true;
    private boolean isNormalised = false;
    private boolean isModel=false;
    private boolean isSwing=false;
    private boolean isGetValue=false;
    private String units="";
    private String crnm="";
    private String alnm="";
    private FuzzyNumber fuzzynumber;
    private int index;
    private CriterionRate frate;
    private DSMValue oldDsmv=null;
    private DSMValue curDsmv=null;
    private boolean fvalAdded=false;
    private JPanel buttonPanel;
    private JButton bOk;
    private JButton bCancel;

    public dialogForMFWithoutLV(BaseDialog parent, 
    							CriterionRate frate, 
    							Integer index,
    							String alnm,
    							Boolean isModel) {
        super(parent,true,true,false);
        initVariables(frate,index,alnm,frate.getCriterion().getName(),isModel,false,false,false);
        initData();
        initComponents();
        centerOnScreen();
    }
    public dialogForMFWithoutLV(BaseDialog parent, 
    							CriterionRate frate, 
    							Integer index,
    							String alnm,
    							Boolean isModel,
    							Boolean isNormalised,
    							Boolean isGetValue,
    							Boolean isSwing) {
        super(parent,true,true,false);
        initVariables(frate,index,alnm,frate.getCriterion().getName(),isModel,isNormalised,isGetValue,isSwing);
        initData();
        initComponents();
        centerOnScreen();
    }    
    private void initVariables(CriterionRate frate, 
    						   Integer index,
    						   String alnm,
    						   String crnm,
    						   Boolean isModel,
    						   Boolean isNormalised,
    						   Boolean isGetValue,
    						   Boolean isSwing) {

        this.frate = frate;
        this.index=index;
        this.alnm=alnm;
        this.crnm = crnm;
        this.isModel=isModel;
        this.isNormalised=isNormalised;
        this.isSwing=isSwing;
        this.isGetValue=isGetValue;
    }

    protected void initData() {
        DSMValue dsmv = null;
        // Model-weight mode is read-only, and curDsmv and oldDsmv are the same object, so nothing
        // is ever written back.
        if (isModel) {
        	dsmv=frate.getWeightInModel();
        	this.curDsmv=dsmv;
        	oldDsmv=dsmv;
        	fuzzynumber=this.curDsmv.getFval();
        	isEdit=false;
        }
        else if ( isGetValue )
        {
        	// The chart shows the fuzzy value of the score after mapping through getValueByScore,
        	// while curDsmv keeps the raw score; this mode is also read-only.
        	dsmv = frate.getScore( index );
        	curDsmv = dsmv;
        	oldDsmv = dsmv;
        	DSMValue dsmvS = frate.getValueByScore( dsmv );
        	fuzzynumber = dsmvS.getFval();
        	isEdit = false;
        }
        else {
        	//Set up dsmv
        	if (isNormalised) {
        		dsmv=frate.getWeightForChild(index);
        		isEdit=false;
        	} else {
        		dsmv=frate.getScore(index);
        		isEdit=true;
        	}
        	// Captured before any value is created or changed so that actionCancelRoutine can
        	// restore the score as it was when the dialog opened.
        	oldDsmv=dsmv;
        	// With no value at index, an empty fuzzy number is used. For a score it is stored and
        	// then read back, and curDsmv then refers to whatever the rate now holds.
        	if (oldDsmv==null) {
        		// Create new if none existing
        		fuzzynumber = new FuzzyNumber();
                this.curDsmv = new DSMValue(fuzzynumber);
                if (isNormalised) {
            		dsmv=this.curDsmv;
            		isEdit=false;
            	} else {
                    frate.setScore(index, this.curDsmv);
            		dsmv=frate.getScore(index);
            		isEdit=true;
            	}
            	this.curDsmv=dsmv;
        		fuzzynumber=this.curDsmv.getFval();
        	} else {
                this.curDsmv = dsmv;
                fuzzynumber = this.curDsmv.getFval();
                // An existing value with no fuzzy part gets one here. For example, a crisp dval of
                // 5.0 becomes a single point (5.0, 1.0) with type 0, the singleton code used in
                // actionOkRoutine.
                if(fuzzynumber==null) {
                	// Create a FuzzyNumber, a singleton at the crisp value if there is one:
					if (dsmv.getDval() != null) {
						Vector <Point2D> pnts = new Vector <Point2D> ();
						pnts.add(new Point2D.Double(dsmv.getDval().doubleValue(), 1.0));
	                    fuzzynumber = new FuzzyNumber(pnts,0);
	                } else
                		fuzzynumber = new FuzzyNumber();
                	// A score is stored and read back for the same reason as when no value existed.
                	if (!isNormalised) {
                	this.curDsmv.setFval(fuzzynumber);
                    frate.setScore(index, this.curDsmv);
                    // Here curDsmv is the same object as oldDsmv, so setFval also changed the
                    // value kept for Cancel; this flag tells actionCancelRoutine to clear that
                    // fuzzy value again.
                    fvalAdded=true;
                	}
                    // update cached version
                    if (isNormalised) {
	            		isEdit=false;
	            	} else {
	            		this.curDsmv=frate.getScore(index);
	            		isEdit=true;
	                	fuzzynumber=curDsmv.getFval();
	            	}
                }
            }
        }
    }
    
    protected void initComponents() {
    	String title = "";
		// Joins the names that are present. Criterion "Cost" and alternative "A" give "Cost, A",
		// only the alternative gives "A", and neither gives an empty suffix.
		if (crnm!=null && !crnm.equalsIgnoreCase(""))
		{
			title = crnm;
			if (alnm!=null && !alnm.equalsIgnoreCase(""))
				title += ", " + alnm;
		}
		else if (alnm!=null && !alnm.equalsIgnoreCase(""))
			title += alnm;
        setTitle(LangManager.getString("extcmps_title_fuzzy_tools") + ": " + title);
        setLayout(new BorderLayout());
        setMaximumSize(new Dimension(800, 400));
        setPreferredSize(new Dimension(800, 400));

        buttonPanel = new JPanel();
        bOk = new JButton();
        bCancel = new JButton();

        // JalleVoPanel takes x and y as separate parallel vectors, so the FuzzyNumber's points are
        // split by index.
        Vector<Double> xx= new Vector<Double>();
        Vector<Double> yy= new Vector<Double>();
        Vector<Point2D> pp=fuzzynumber.getPoints();
        for (int i=0;i<fuzzynumber.getPoints().size();i++)
        {
            xx.add(pp.get(i).getX());
            yy.add(pp.get(i).getY());
        }

        // isEdit decides whether the panel accepts edits, and units is always the empty string in
        // this class.
        MF = new JalleVoPanel(Model.getInstance().getParamAccuracyPattern(),
                                         xx, yy,
                                         crnm,
                                         isEdit, 
                                         units,
                                         isSwing);
        getContentPane().add(MF,BorderLayout.CENTER);
        
        // Read-only modes get no buttons, so actionOkRoutine and actionCancelRoutine are reached
        // only while isEdit is true.
        if (this.isEdit) {
            initButton();
        }
        pack();
    }
    /**
     * The constructors never call setVisible, so the dialog appears only when this method is
     * called.
     */
    public void startFormUsingReflections() {
        setVisible(true);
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
     * The fuzzy type comes from the point count: 1 gives 0, 3 gives 1 and 4 gives 2, and any other
     * count falls through to 3. For example, three points make a triangular number and five make a
     * piecewise one.
     */
    protected void actionOkRoutine() {
        if (isEdit) {
            Vector<Double>xx = MF.getPointsX();
            Vector<Double>yy = MF.getPointsY();
            Vector<Point2D>pnts = new Vector<Point2D>();
            int szpnts=xx.size();
            for (int i=0; i<szpnts; i++){
                pnts.add(new Point2D.Double(xx.get(i), yy.get(i)));
            }
            // 0 singleton, 1 triangular, 2 trapezoidal, 3 piecewise
            int type=3;
            switch (szpnts){
                case 1:{type=0;break;}
                case 3:{type=1;break;}
                case 4:{type=2;break;}
            }
            fuzzynumber = new FuzzyNumber(pnts,type);
			// In edit mode initData leaves curDsmv set, so the new number normally replaces the
			// fuzzy part of that same score object.
			if (curDsmv != null) {
		        curDsmv.setFval(fuzzynumber);
			} else {
				this.curDsmv = new DSMValue(fuzzynumber);
			}
        	frate.setScore(index, curDsmv);
        }
    }
    protected void actionCancelRoutine() {
        if (isEdit) {
    		// If initData created the score itself, oldDsmv is null and the index is set back to
    		// null.
    		if (fvalAdded) oldDsmv.setFval(null);
    		this.frate.setScore(index, oldDsmv);
        }
    }
    
}
