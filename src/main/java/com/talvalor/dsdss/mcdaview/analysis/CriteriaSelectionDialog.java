/*
 * Lets the user pick a subset of the leaf criteria of the Model singleton's first tree and then
 * opens a VFAnalysisDialog on that subset. Two list models are the shared state: the available
 * list starts with every leaf criterion, and the >> and << buttons move the one selected item from
 * one model to the other. The constructor must call initData, then initComponents, and only then
 * attach the models, because the JList fields exist only after initComponents. The continue button
 * disposes this dialog and then calls actionOkRoutine, which opens the analysis only if something
 * was selected.
 */
package com.talvalor.dsdss.mcdaview.analysis;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

public class CriteriaSelectionDialog extends BaseDialog {

    private Model dsModel = Model.getInstance();
    /**
     * Backing model of the left (available) list; each move adds to one model and removes from the
     * other, so the combined count of both models stays the same.
     */
    private DefaultListModel criteriaListModel = new DefaultListModel();
    /**
     * Backing model of the right (selected) list, passed as-is to VFAnalysisDialog when the user
     * continues.
     */
    private DefaultListModel selectedListModel = new DefaultListModel();

    public CriteriaSelectionDialog(Frame parent, boolean modal) {
        super(parent, modal, true, true);
        this.parent = parent;
        initData();
        initComponents();
        centerOnScreen();
        // The models are attached here rather than inside initComponents; calling this before
        // initComponents would throw a NullPointerException, since jCriteriaList is still null
        // then.
        jCriteriaList.setModel(criteriaListModel);
        jSelectedList.setModel(selectedListModel);
    }

    protected void initData() {
        // Only the leaf criteria of tree index 0 are offered, in the order the vector returns
        // them; an empty vector leaves both lists empty, and continuing then opens nothing.
        Vector<Criterion> criteriaVector = dsModel.getTree(0).getLeafCriteria();
        for (int i = 0; i < criteriaVector.size(); i++) {
            Criterion crit = criteriaVector.get(i);
            criteriaListModel.addElement(crit);
        }
    }

    protected void initComponents() {
        jScrollPane = new JScrollPane();
        jSelectionPanel = new JPanel();
        jCriteriaPanel = new JPanel();
        jLeftLabel = new JLabel();
        jCriteriaScrollPane = new JScrollPane();
        jCriteriaList = new JList();
        jBtnPanel = new JPanel();
        jAddButton = new JButton();
        jRemoveButton = new JButton();
        jSelectedPanel = new JPanel();
        jRightLabel = new JLabel();
        jSelectedScrollPane = new JScrollPane();
        jSelectedList = new JList();
        jOkCancelPanel = new JPanel();
        jOkButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("analysis_title_select"));
        setResizable(false);
        jCriteriaPanel.setLayout(new BorderLayout(5, 5));

        jCriteriaPanel.setMinimumSize(new Dimension(200, 42));
        jCriteriaPanel.setPreferredSize(new Dimension(200, 100));
        jLeftLabel.setText(LangManager.getString("analysis_label_available"));
        jCriteriaPanel.add(jLeftLabel, BorderLayout.NORTH);

        jCriteriaScrollPane.setMinimumSize(new Dimension(150, 22));
        jCriteriaScrollPane.setPreferredSize(new Dimension(150, 71));
        // Single selection means each >> press moves exactly one criterion.
        jCriteriaList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jCriteriaScrollPane.setViewportView(jCriteriaList);

        jCriteriaPanel.add(jCriteriaScrollPane, BorderLayout.CENTER);
        jSelectionPanel.add(jCriteriaPanel);

        // Two rows and one column stack the >> and << buttons vertically between the two lists.
        jBtnPanel.setLayout(new GridLayout(2, 1, 5, 5));

        jAddButton.setText(">>");
        jAddButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jAddButtonActionPerformed(evt);
            }
        });

        jBtnPanel.add(jAddButton);
        jRemoveButton.setText("<<");
        jRemoveButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jRemoveButtonActionPerformed(evt);
            }
        });

        jBtnPanel.add(jRemoveButton);
        jSelectionPanel.add(jBtnPanel);

        jSelectedPanel.setLayout(new BorderLayout(5, 5));

        jSelectedPanel.setMinimumSize(new Dimension(200, 22));
        jSelectedPanel.setPreferredSize(new Dimension(200, 100));
        jRightLabel.setText(LangManager.getString("analysis_label_selected"));
        jSelectedPanel.add(jRightLabel, BorderLayout.NORTH);

        jSelectedScrollPane.setMinimumSize(new Dimension(150, 22));
        jSelectedScrollPane.setPreferredSize(new Dimension(150, 71));
        // Single selection means each << press moves exactly one criterion back.
        jSelectedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jSelectedScrollPane.setViewportView(jSelectedList);

        jSelectedPanel.add(jSelectedScrollPane, BorderLayout.CENTER);

        jSelectionPanel.add(jSelectedPanel);

        jScrollPane.setViewportView(jSelectionPanel);

        getContentPane().add(jScrollPane, BorderLayout.CENTER);

        jOkCancelPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        jOkCancelPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jOkButton.setText(LangManager.getString("analysis_button_continue"));
        jOkButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // This dialog is disposed before actionOkRoutine runs, so it is gone before the
                // modal analysis dialog appears; the list models are fields and stay readable
                // after dispose.
                dispose();
                actionOkRoutine();
            }
        });

        jOkCancelPanel.add(jOkButton);

        getContentPane().add(jOkCancelPanel, BorderLayout.SOUTH);

        pack();

    }

    protected void actionOkRoutine() {
        preCloseDlg();
    }

    /**
     * No cancel button is built here, and this method does nothing, so closing the window just
     * disposes it without any analysis.
     */
    protected void actionCancelRoutine() {
    }

    protected void preCloseDlg() {
        // With no selected criteria, no analysis dialog is shown. Otherwise the live selected
        // model is passed with a null parent and modal set to true, so the call blocks until that
        // dialog closes.
        if (selectedListModel.size() > 0) {
            VFAnalysisDialog s = new VFAnalysisDialog(null, true, selectedListModel);
            s.setVisible(true);
        }
    }
    private JButton jAddButton;
    private JPanel jBtnPanel;
    private JList jCriteriaList;
    private JPanel jCriteriaPanel;
    private JScrollPane jCriteriaScrollPane;
    private JLabel jLeftLabel;
    private JButton jOkButton;
    private JPanel jOkCancelPanel;
    private JButton jRemoveButton;
    private JLabel jRightLabel;
    private JScrollPane jScrollPane;
    private JList jSelectedList;
    private JPanel jSelectedPanel;
    private JScrollPane jSelectedScrollPane;
    private JPanel jSelectionPanel;

    private void jRemoveButtonActionPerformed(ActionEvent evt) {
        // The guard makes a << press with nothing selected do nothing.
        if (!jSelectedList.isSelectionEmpty()) {
            Criterion element = (Criterion) jSelectedList.getSelectedValue();
            int index = jSelectedList.getSelectedIndex();
            // addElement appends, so a returned criterion goes to the end of the available list
            // rather than back to its first position.
            criteriaListModel.addElement(element);
            selectedListModel.removeElement(element);
            // This keeps a selection on the same row so repeated presses keep moving items. For
            // example, removing index 2 from 3 items leaves size 2; because 2 >= 2, the selection
            // moves to index 1, the new last row.
            if (index >= selectedListModel.getSize()) {
                jSelectedList.setSelectedIndex(selectedListModel.getSize() - 1);
            } else {
                jSelectedList.setSelectedIndex(index);
            }
        }
    }

    private void jAddButtonActionPerformed(ActionEvent evt) {
        // The guard makes a >> press with nothing selected do nothing; the rest mirrors the <<
        // handler with the two lists swapped.
        if (!jCriteriaList.isSelectionEmpty()) {
            Criterion element = (Criterion) jCriteriaList.getSelectedValue();
            int index = jCriteriaList.getSelectedIndex();
            selectedListModel.addElement(element);
            // removeElement drops the first entry equal to the moved criterion, so if the tree
            // yields duplicates, only one copy moves per press.
            criteriaListModel.removeElement(element);
            // The same re-selection rule as the << handler: a move from the last row selects the
            // new last row, and any other move keeps the same index, which now holds the next
            // criterion.
            if (index >= criteriaListModel.getSize()) {
                jCriteriaList.setSelectedIndex(criteriaListModel.getSize() - 1);
            } else {
                jCriteriaList.setSelectedIndex(index);
            }
        }
    }
}
