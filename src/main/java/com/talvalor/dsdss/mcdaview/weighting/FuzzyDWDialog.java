/*
 * Shows a modal dialog that holds a FuzzyWeighPanel for entering the fuzzy weights of a criterion,
 * with OK and Cancel buttons below it. The constructor copies the rate's scores before building
 * the panel. OK adds no step of its own, so whatever the panel has written to the rate stays,
 * while Cancel writes the copy back. The title, size and layout are set in initComponents, which
 * the constructor runs before centring the window.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.base.DSMValue;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Описание класса, отвечающего за ввод весов в диалоге при фаззико-прямом вводе.
 *
 */
public class FuzzyDWDialog extends BaseDialog {
    private Criterion criterion;
    private CriterionRate frate;
    private ArrayList<DSMValue> oldWeights;
    
    private FuzzyWeighPanel WeigthPanel;
    
    private JButton OkButton;
    private JButton CancelButton;
    private JPanel jBPanel;
    private JPanel jOkCancelPanel;
    
    public FuzzyDWDialog(Frame parent) {
        this(parent, null);
    }
    
    public FuzzyDWDialog(Frame parent, Criterion entry) {
        super(parent, true, true, false);
        criterion = entry;
        frate = criterion.getRate();
        // The snapshot is taken before the panel is created, so it holds the scores as they were
        // when the dialog opened.
        oldWeights = frate.getAllScores();
        
        initComponents();
        
        centerOnScreen();
    }
    
    public void startFormUsingReflections() {
        setVisible(true);
    }
    
    protected void initComponents() {
        setLayout(new BorderLayout());
        // pack uses this preferred size, so the dialog opens at 625 by 420 pixels.
        setPreferredSize(new Dimension(625, 420));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("ws_fdirect_dlg_title")+" - " + criterion.getName());
        
        WeigthPanel = new FuzzyWeighPanel(criterion);
        add(WeigthPanel, BorderLayout.CENTER);
        initButtonsPanel();
        pack();
    }
    
          private void initButtonsPanel() {
        jBPanel = new JPanel();
        jOkCancelPanel = new JPanel();
        OkButton = new JButton();
        CancelButton = new JButton();
        
        jBPanel.setLayout(new BorderLayout());
        
        jOkCancelPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        jOkCancelPanel.setPreferredSize(new java.awt.Dimension(100, 35));
        
        OkButton.setText(LangManager.getString("ws_fdirect_bt_ok"));
        OkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionOk();
            }
        });
        jOkCancelPanel.add(OkButton);
        
        CancelButton.setText(LangManager.getString("ws_fdirect_bt_cancel"));
        CancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionCancel();
            }
        });
        jOkCancelPanel.add(CancelButton);
        jBPanel.add(jOkCancelPanel, java.awt.BorderLayout.CENTER);
        
        getContentPane().add(jBPanel, java.awt.BorderLayout.SOUTH);
    }
    
    /**
     * OK does no extra work, so the edits already made through the panel are kept as they are.
     */
    protected void actionOkRoutine() {
    }
    
    protected void actionCancelRoutine() {
        // Restores the scores copied in the constructor, undoing the changes the panel made to the
        // rate.
        frate.setAllScores(oldWeights);
    }
    
}
