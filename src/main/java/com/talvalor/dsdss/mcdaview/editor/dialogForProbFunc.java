/*
 * Edits the random-number (probability) part of the score at index in a CriterionRate.
 * setVariables reads the score as it is when the dialog opens. initComponents builds a
 * ProbabilityFunctionPanel over the rate and index and adds OK and Cancel. OK stores the panel's
 * edited RandomNumber into the score, while Cancel writes back the score read at opening. The
 * dialog appears only when startFormUsingReflections is called.
 */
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

public class dialogForProbFunc extends BaseDialog {
    private RandomNumber randomnumber;

    private CriterionRate rate;
    private DSMValue oldDsmv;
    private DSMValue curDsmv;
    private int index;
    private String crnm="";
    private String alnm="";

    public dialogForProbFunc(BaseDialog parent,
                             CriterionRate rate,
                             Integer index) {

        // This constructor passes empty names, so the title is only the localized prefix.
        super(parent,true,true,false);
        setVariables(rate,index,"","");
        initComponents();
        centerOnScreen();
    }

    public dialogForProbFunc(BaseDialog parent, CriterionRate rate, Integer index, String alnm) {
        super(parent,true,true,false);
        // get the name of the criterion from the rate:
        setVariables(rate,index,alnm,rate.getCriterion().getName());
        initComponents();
        centerOnScreen();
    }

    private void setVariables( CriterionRate rate, Integer index, String alnm, String crnm) {
        this.rate = rate;
        this.index=index;
        this.alnm=alnm;
        this.crnm=crnm;
        // Read before any editing so that actionCancelRoutine can put this value back at index.
        oldDsmv=rate.getScore(index);
        curDsmv=rate.getScore(index);
    }

    protected void initComponents() {
		String title = "";
		// Criterion then alternative, joined by ", " when both are non-empty; if only one is
		// present, that one alone is used.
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
        // The panel is given the rate and index directly and loads the value to edit from them.
        PP = new ProbabilityFunctionPanel(rate, index);
        add(PP,BorderLayout.CENTER);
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
    
    protected void actionOkRoutine() {
        randomnumber = PP.getEditedRN();
        // If the index had no score yet, a new DSMValue wrapping the random number is created and
        // then stored.
        if (this.curDsmv != null)
            curDsmv.setRval(randomnumber);
        else
            curDsmv=new DSMValue(randomnumber);
        rate.setScore(index, curDsmv);
    }

    protected void actionCancelRoutine() {
        // Restores the value captured in setVariables, which may be null if the index had no
        // score.
        rate.setScore(index, oldDsmv);
    }

    public void startFormUsingReflections() {
        setVisible(true);
    }

    private JPanel buttonPanel;
    private JButton bOk;
    private JButton bCancel;
    private ProbabilityFunctionPanel PP;

}
