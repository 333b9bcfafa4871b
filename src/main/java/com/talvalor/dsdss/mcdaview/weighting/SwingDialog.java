/*
 * Wraps a SwingPanel score table for one criterion in a modal dialog. The constructor records the
 * rate's scores before editing, and Cancel puts them back. OK commits the table through the panel.
 * The extra normalize/accept button commits and then reloads the table. Either commit reports a
 * failure with the same message.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SwingDialog extends BaseDialog {

    /**
     * Scores read from the rate at construction, written back by actionCancelRoutine.
     */
    private ArrayList<DSMValue> oldRateData = new ArrayList();
    private ArrayList<DSMValue> tmpRateData = new ArrayList();
    private Criterion criterion;
    private CriterionRate rate;
    private SwingPanel swingPanel;


    public SwingDialog(Frame parent, Criterion entry) {
        super(parent, true, true, false);
        setTitle(LangManager.getString("ws_swing_dlg_title")+" - "+entry.getName());

        criterion = entry;
        rate = criterion.getRate();
        oldRateData = rate.getAllScores();
        tmpRateData = rate.getAllScores();

        // swingPanel must exist before initComponents, which places it in the centre of the
        // content pane.
        swingPanel = new SwingPanel(criterion);
        initComponents();

        centerOnScreen();
    }

    public void startFormUsingReflections() {
        setVisible(true);
    }

    protected void initComponents() {

        setPreferredSize(new java.awt.Dimension(800, 500));

        initCenterPane();

        initButtonsPanel();

        pack();
    }

    private void initButtonsPanel() {
        JPanel jButtonsPanel = new JPanel();
        FlowLayout fl = new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT);
        jButtonsPanel.setLayout(fl);

        JPanel buttonNormalPanel = new JPanel();
        buttonNormalPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JButton normolizeButton = new JButton(LangManager.getString("ws_swing_bt_norm"));
        // The method of tree 0 is read once, when the buttons are built, so the label does not
        // follow later changes; both labels run doNormilize.
        final int actM = Model.getInstance().getTree(0).getMethod();
        // methods other than 5 and 1 show "accept" instead of "normalize"
        if (actM != 5 && actM != 1)
            normolizeButton.setText(LangManager.getString("ws_swing_bt_accept"));
        normolizeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                    doNormilize();
            }
        });
        buttonNormalPanel.add(normolizeButton);
        jButtonsPanel.add(buttonNormalPanel);


        JButton OkButton = new JButton();
        OkButton.setText(LangManager.getString("ws_swing_bt_ok"));
        OkButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionOk();

            }
        });
        jButtonsPanel.add(OkButton);

        JButton CancelButton = new JButton();
        CancelButton.setText(LangManager.getString("ws_swing_bt_cancel"));
        CancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionCancel();

            }
        });
        jButtonsPanel.add(CancelButton);

        getContentPane().add(jButtonsPanel, java.awt.BorderLayout.SOUTH);
    }

    private void initCenterPane() {
          getContentPane().add(swingPanel, java.awt.BorderLayout.CENTER);
    }




    // It maps only for OK action
   protected void actionOkRoutine(){
        // Commits the table through the panel; a false result shows the same error message the
        // normalize button uses.
        boolean isSuccess = swingPanel.committeData();
        if (!isSuccess) {
            JOptionPane.showMessageDialog(this, LangManager.getString("ws_swing_msg_err_norm"));
        }
    }

    private void doNormilize() {
        // Commits the table, and reloads it only when the commit succeeds, so the table shows the
        // model's values after the commit; on failure the table is left as it is and an error
        // message is shown.
        boolean isSuccess = swingPanel.committeData();
        if (isSuccess) {
            swingPanel.refreshData();
        } else {
            JOptionPane.showMessageDialog(this, LangManager.getString("ws_swing_msg_err_norm"));

        }
    }

    // It maps only for Cancel action
    protected void actionCancelRoutine(){
        // Puts the scores recorded at construction back into the rate.
        rate.setAllScores(oldRateData);
    }

}
