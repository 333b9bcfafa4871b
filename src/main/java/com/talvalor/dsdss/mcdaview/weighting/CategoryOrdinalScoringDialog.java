/*
 * Shows a dialog for scoring one criterion through a FlowSortScoresPanel, with OK and Cancel
 * buttons along the bottom. The constructor stores the criterion and its rate, builds the scores
 * panel, then lays out the window and centres it. OK asks the panel to commit its results, and
 * Cancel calls restoreRate.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;

public class CategoryOrdinalScoringDialog extends BaseDialog {

    private Criterion criterion;
    private CriterionRate prate;
    private ArrayList<DSMValue> oldRateData;
    private Hashtable PFProps = new Hashtable();
    private int isFirst = 0;
    private FlowSortScoresPanel scoresPanel;

    public CategoryOrdinalScoringDialog(Frame parent) {
        this(parent, null);
    }

    public CategoryOrdinalScoringDialog(Frame parent, Criterion entry) {
        super(parent, true, true, false);

        this.parent = parent;

        // criterion and scoresPanel must be set before initComponents, which puts the criterion's
        // name in the title and adds scoresPanel to the window.
        criterion = entry;
        prate = entry.getRate();
        scoresPanel = new FlowSortScoresPanel(criterion);

        initComponents();
        centerOnScreen();

        initForm();
    }

    public void startFormUsingReflections() {
        setVisible(true);
    }

    private void initForm() {
    }

    @Override
    protected void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("ordinal_title_scores_perf") + " - " + criterion.getName());

        initScoresPanel();
        initButtonsPanel();
        pack();
    }

    /**
     * The buttons call actionOk and actionCancel inherited from BaseDialog.
     */
    private void initButtonsPanel() {

        JPanel jButtonsPanel = new JPanel();
        jButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        JButton OkButton = new JButton();
        OkButton.setText(LangManager.getString("ordinal_button_ok"));
        OkButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                actionOk();
            }
        });
        jButtonsPanel.add(OkButton);

        JButton CancelButton = new JButton();
        CancelButton.setText(LangManager.getString("ordinal_button_cancel"));
        CancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                actionCancel();
            }
        });
        jButtonsPanel.add(CancelButton);
        getContentPane().add(jButtonsPanel, BorderLayout.SOUTH);
    }

    /**
     * OK hands the result to scoresPanel.commitResults, and this dialog does not write the rate
     * itself.
     */
    @Override
    protected void actionOkRoutine() {
        scoresPanel.commitResults();
    }

    @Override
    protected void actionCancelRoutine() {
        restoreRate();
    }

    private void restoreRate() {
    }

    /**
     * The panel fills the centre with a fixed preferred size, which pack uses to size the window.
     */
    private void initScoresPanel() {
        scoresPanel.setPreferredSize(new Dimension(625, 320));
        getContentPane().add(scoresPanel, BorderLayout.CENTER);
    }
}
