/*
 * Edits a criterion's performance scores in a modal dialog with a single tab holding a
 * TopsisScoresPanel. The constructor records the rate's scores before editing. Cancel writes them
 * back through restoreRate. OK and every tab change only stop open cell editors in the panel. The
 * panel's folder is set to auto-commit.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TopsisScoringDialog extends BaseDialog {
    private Criterion criterion = null;
    private CriterionRate trate = null;
    /**
     * Scores read from trate before editing, written back by restoreRate on Cancel.
     */
    private ArrayList<DSMValue> oldRateData;
    
    public TopsisScoringDialog(Frame parent) {
        this(parent, null);
    }

    public TopsisScoringDialog(Frame parent, Criterion entry) {
        super(parent, true, true, false);

        this.parent = parent;
        criterion = entry;
        trate = criterion.getRate();
        oldRateData = trate.getAllScores();
        initComponents();
        centerOnScreen();
        // initForm runs after the components are built and reads the scores again, replacing the
        // list read above.
        initForm();
    }

    public void startFormUsingReflections() {
        setVisible(true);
    }

    private void initForm() {
        oldRateData = trate.getAllScores();
    }

    protected void initComponents() {

        // The scores panel must exist before initTabbedPane, which adds it as the only tab and
        // whose listener calls commitResults on it.
        scoresPanel = new TopsisScoresPanel(criterion);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        setTitle(LangManager.getString("ws_ip_label_scores") + " - " + criterion.getName());

        initTabbedPane();

        initButtonsPanel();

        pack();
    }

    private void initButtonsPanel() {
        JPanel jButtonsPanel = new JPanel();
        FlowLayout localFl = new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT);
        jButtonsPanel.setLayout(localFl);

        JButton OkButton = new JButton();
        OkButton.setText(LangManager.getString("ws_ip_bt_ok"));
        OkButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionOk();
            }
        });
        jButtonsPanel.add(OkButton);

        JButton CancelButton = new JButton();
        CancelButton.setText(LangManager.getString("ws_ip_bt_cancel"));
        CancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionCancel();
            }
        });
        jButtonsPanel.add(CancelButton);

        getContentPane().add(jButtonsPanel, java.awt.BorderLayout.SOUTH);
    }

    // It maps only for OK action
    protected void actionOkRoutine() {
        // OK only stops open cell editors in the scores panel; nothing else is written to the rate
        // here.
        scoresPanel.commitResults();
    }

    // It maps only for Cancel action
    protected void actionCancelRoutine() {
        restoreRate();
    }
    private JTabbedPane jTabbedPane;
    private TopsisScoresPanel scoresPanel;

    private void initTabbedPane() {
        jTabbedPane = new JTabbedPane();

        jTabbedPane.setPreferredSize(new java.awt.Dimension(625, 320));
        jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {

            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPaneStateChanged(evt);
            }
        });


        jTabbedPane.addTab(LangManager.getString("ws_ip_label_scores"), scoresPanel);

        getContentPane().add(jTabbedPane, java.awt.BorderLayout.CENTER);
    }

    private void jTabbedPaneStateChanged(javax.swing.event.ChangeEvent evt) {
        // Every change event commits open cell edits in the scores panel.
        scoresPanel.commitResults();
    }

    private void restoreRate() {
        // Restores the scores only; no other part of the rate is touched.
        trate.setAllScores(oldRateData);
    }
}
