package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.ui.ProbabilityFunctionPanel;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.RandomNumber;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Shows the random weight of one child of a criterion rate. Only a plain score is editable; the
 * normalised weight and the criterion's weight in the model are view-only.
 */
public class dialogWeightForProbFunc extends BaseDialog {
    private RandomNumber randomnumber;

    private CriterionRate rate;
    private DSMValue oldDsmv;
    private DSMValue curDsmv;
    private int index;
    private String crnm="";
    private String alnm="";
    private boolean isModel=false;
    private boolean isNormalised=false;
    private boolean isSwing=false;
    private boolean isEdit=true;

    /**
     * In model mode the index is not used (the callers pass -1) and the weight in the model is
     * shown.
     */
    public dialogWeightForProbFunc(BaseDialog parent,
                                   CriterionRate rate,
                                   Integer index,
                                   String alnm,
                                   Boolean isModel,
                                   Boolean isNormalised,
                                   Boolean isSwing) {
        super(parent,true,true,false);
        setVariables(rate,index,alnm,rate.getCriterion().getName(),isModel,isNormalised,isSwing);
        initComponents();
        centerOnScreen();
    }

    /**
     * The score is read before the panel is built, because the panel stores a default function
     * when none exists. oldDsmv is what Cancel writes back.
     */
    private void setVariables(CriterionRate rate, Integer index, String alnm, String crnm,
                              Boolean isModel, Boolean isNormalised, Boolean isSwing) {
        this.rate = rate;
        this.index=index;
        this.alnm=alnm;
        this.crnm=crnm;
        this.isModel=isModel;
        this.isNormalised=isNormalised;
        this.isSwing=isSwing;
        // The option panel allows edits only for a plain score.
        isEdit = !this.isModel && !this.isNormalised;
        if (!this.isModel) {
            oldDsmv=rate.getScore(this.index);
            curDsmv=rate.getScore(this.index);
        }
    }

    protected void initComponents() {
		String title = "";
		if (crnm!=null && !crnm.equalsIgnoreCase(""))
		{
			title = crnm;
			if (alnm!=null && !alnm.equalsIgnoreCase(""))
				title += ", " + alnm;
		}
		else if (alnm!=null && !alnm.equalsIgnoreCase(""))
			title += alnm;
        setTitle(LangManager.getString("extcmps_title_prob_tools") + " : " + title);
        setLayout(new BorderLayout());
        PP = new ProbabilityFunctionPanel(rate, index, isNormalised, isModel, isSwing);
        add(PP,BorderLayout.CENTER);
        // View-only dialogs get no OK or Cancel buttons.
        if (isEdit)
            initButton();
        pack();
    }
    private void initButton(){
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setPreferredSize(new Dimension(800, 50));
        bOk = new JButton();
        bCancel = new JButton();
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
     * An existing value keeps its other fields and only gets the new random number. Without one, a
     * new value is made. Either way it is stored again at index.
     */
    protected void actionOkRoutine() {
        if (isEdit) {
            randomnumber = PP.getEditedRN();
            if (this.curDsmv != null)
                curDsmv.setRval(randomnumber);
            else
                curDsmv=new DSMValue(randomnumber);
            rate.setScore(index, curDsmv);
        }
    }

    /**
     * Writes back the score seen at open time, which may be null. This also undoes the default
     * that the panel stores for a missing function, so it runs for the view-only normalised
     * weight as well. In model mode nothing is stored.
     */
    protected void actionCancelRoutine() {
        if (!isModel)
            rate.setScore(index, oldDsmv);
    }

    /**
     * The constructor does not show the dialog; this call does.
     */
    public void startFormUsingReflections() {
        setVisible(true);
    }

    private JPanel buttonPanel;
    private JButton bOk;
    private JButton bCancel;
    private ProbabilityFunctionPanel PP;

}
