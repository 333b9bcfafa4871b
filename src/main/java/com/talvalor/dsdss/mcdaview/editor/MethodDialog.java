/*
 * Lets the user pick the decision method applied through mainView, comparing against the model's
 * first tree. The combo box lists the names of the plugins in mainView.methodsGlobal, preselects
 * the tree's current method, and shows the chosen plugin's HTML description beneath it, refreshed
 * on every selection change. On OK the selected name is mapped to a numeric method id by a fixed
 * name table. If that id differs from the tree's current method and Security.checkSelectedMethod
 * accepts it, mainView.setGlobalMethod applies it. The cancel routine does nothing.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.dsm.plugins.PluginGMethod;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class MethodDialog extends BaseDialog {

    private MainView mainView;

    private Model fModel;
    /**
     * Fixed to tree 0 of the model at construction; the preselection and the unchanged-method
     * check both read its method id.
     */
    private Tree fTree;

    public MethodDialog(java.awt.Frame parent, boolean modal, MainView mainView, Model fModel) {
        super(parent, modal,true,true);
        this.parent = parent;
        setTitle(LangManager.getString("dlg_title_method"));

        this.mainView = mainView;
        this.fModel = fModel;
        this.fTree = fModel.getTree(0);

        // initComponents must run before fillDialogWithData, which fills and listens to the combo
        // box created there.
        initComponents();
        centerOnScreen();
        fillDialogWithData();
    }


    private void fillDialogWithData(){

        // Plugins are copied from the map's values and their names stored in reverse. For example,
        // values [a, b, c] give choices [c, b, a], so the displayed order depends on the map's
        // iteration order.
        Vector<PluginGMethod> v = new Vector(mainView.methodsGlobal.values());

        int n = v.size();

        String[] methods = new String[n];
        for (int i=0;i<n;i++){
             methods[i] = v.get(n-i-1).getName();
        }

        // methodsGlobal is looked up with the tree's numeric method id, so the preselected name is
        // the current plugin's getName value.
        String selName = mainView.methodsGlobal.get(fTree.getMethod()).getName();

        jComboBoxMethod.setModel(new DefaultComboBoxModel( methods));
        jComboBoxMethod.setSelectedItem(selName);
        // The listener is added after setSelectedItem, so preselecting does not fire it; the
        // explicit updateDescription call below fills the description for the initial choice.
        jComboBoxMethod.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateDescription();
            }
        });
        updateDescription();
    }

protected void initComponents() {

        jPanelMain = new JPanel();
        jPanelInfo = new JPanel();
        jScrollPaneInfo = new JScrollPane();
        jDescription = new JTextPane();
        jPanelControls = new JPanel();
        jPanelMethod = new JPanel();
        jLabelMethod = new JLabel();
        jComboBoxMethod = new JComboBox<String>();
        jPanelButtons = new JPanel();
        jButtonOk = new JButton();
        jButtonCancel = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        jPanelMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanelMain.setLayout(new java.awt.BorderLayout(0, 5));

        jPanelInfo.setBackground(Color.WHITE);
        jPanelInfo.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 255)));
        jPanelInfo.setLayout(new java.awt.BorderLayout());

        jDescription.setBorder(BorderFactory.createEmptyBorder());
        jDescription.setEditable(false);
        // HTML content type lets plugin descriptions use markup; the pane is read-only and scrolls
        // within its 390x80 preferred size.
        jDescription.setContentType("text/html");
        jScrollPaneInfo.setViewportView(jDescription);

        jScrollPaneInfo.setPreferredSize(new java.awt.Dimension(390, 80));
        jPanelInfo.add(jScrollPaneInfo, java.awt.BorderLayout.CENTER);

        jPanelMain.add(jPanelInfo, java.awt.BorderLayout.SOUTH);

        jPanelControls.setLayout(new java.awt.GridLayout(1, 1, 0, 10));

        jPanelMethod.setLayout(new java.awt.BorderLayout());

        jLabelMethod.setText(LangManager.getString("core_label_method"));
        jPanelMethod.add(jLabelMethod, java.awt.BorderLayout.NORTH);

        jPanelMethod.add(jComboBoxMethod, java.awt.BorderLayout.CENTER);

        jPanelMethod.setPreferredSize(new java.awt.Dimension(390, 40));
        jPanelControls.add(jPanelMethod);

        jPanelMain.add(jPanelControls, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanelMain, java.awt.BorderLayout.CENTER);

        jPanelButtons.setPreferredSize(new java.awt.Dimension(100, 35));
        jPanelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        jPanelButtons.setBorder(new EmptyBorder(0, 0, 5, 5));

        jButtonOk.setText(LangManager.getString("core_button_ok"));
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionOk();
            }
        });
        jPanelButtons.add(jButtonOk);

        jButtonCancel.setText(LangManager.getString("core_button_cancel"));
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionCancel();
            }
        });
        jPanelButtons.add(jButtonCancel);

        getContentPane().add(jPanelButtons, java.awt.BorderLayout.SOUTH);

        pack();

    }

    private void updateDescription(){
        StringBuffer desc = new StringBuffer();
        // The plugin is found by the id that getComboBoxMethod derives from the displayed name.
        // The lookup works only when a plugin's name appears in that table and its id is the key
        // the plugin is stored under.
        PluginGMethod sel = mainView.methodsGlobal.get(getComboBoxMethod());
        desc.append(sel.getDescription());
        jDescription.setText(desc.toString());
    }

    /**
     * Returns without action when the chosen id equals the tree's current one. For example, tree
     * method 1 with "MAVT" selected gives 1 == 1. Otherwise the change is applied only if the
     * security check over mainView.securityMethods passes.
     */
    protected void actionOkRoutine() {
        int cur = getComboBoxMethod();
        if (cur==fTree.getMethod()){
            return;
        }
        if (Security.checkSelectedMethod(this, cur, mainView.securityMethods)){
            mainView.setGlobalMethod(cur);
        }
    }
    
    protected void actionCancelRoutine() {
    }

    // maps the selected method name to its numeric method id, -1 if unknown
    private int getComboBoxMethod(){
        // Matching ignores case, so "Fuzzy MAVT" and "fuzzy mavt" both give 8. The ids do not
        // follow the combo order, and a name not listed here yields -1.
        String selectedMethod = (String)jComboBoxMethod.getSelectedItem();
        if (selectedMethod.equalsIgnoreCase("MAVT")) return 1;
        if (selectedMethod.equalsIgnoreCase("AHP")) return 4;
        if (selectedMethod.equalsIgnoreCase("TOPSIS")) return 2;
        if (selectedMethod.equalsIgnoreCase("PROMETHEE")) return 3;
        if (selectedMethod.equalsIgnoreCase("Fuzzy MAVT")) return 8; 
        if (selectedMethod.equalsIgnoreCase("MAUT")) return 5;
        if (selectedMethod.equalsIgnoreCase("ProMAA")) return 6;
        if (selectedMethod.equalsIgnoreCase("FMAA")) return 7;
        if (selectedMethod.equalsIgnoreCase("Flow Sort")) return 9;
        return -1;
    }


    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOk;
    private javax.swing.JComboBox jComboBoxMethod;
    private javax.swing.JLabel jLabelMethod;
    private javax.swing.JPanel jPanelButtons;
    private javax.swing.JPanel jPanelControls;
    private javax.swing.JPanel jPanelInfo;
    private javax.swing.JPanel jPanelMain;
    private javax.swing.JPanel jPanelMethod;
    private javax.swing.JScrollPane jScrollPaneInfo;
    private javax.swing.JTextPane jDescription;
}
