/*
 * Builds a Swing editor for one criterion's preference function: a split pane with the function's
 * graph on the left, and on the right controls for its type, its p and q thresholds and a
 * percent-scale option. The criterion's rate object is the shared state. It supplies the stored
 * type, the scale bounds and the parameters, and each handler writes validated values back into it
 * before calling the matching init method. That method redraws the graph and refills the text
 * fields from the rate. The combo box listener switches types, the text field and checkbox
 * handlers parse and range-check typed values, and an observer on the function model copies p and
 * q back into the fields when the model changes.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.editor.PreferenceFunction;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

import soldadex.function.preferencefunction.LevelModel;
import soldadex.function.preferencefunction.LinearModel;
import soldadex.function.preferencefunction.PreferenceFunctionModel;
import soldadex.function.preferencefunction.UShapeModel;
import soldadex.function.preferencefunction.UsualModel;
import soldadex.function.preferencefunction.VShapeModel;

public class PFPanel extends JPanel {
    private Criterion criterion = null;
    private CriterionRate prate = null;
    private PreferenceFunction pf;
    private PreferenceFunctionModel pfModel;
    /**
     * Bounds of the criterion's scale, copied from the rate. Their difference is the upper limit
     * for p and q and the divisor for percent values, and each init method re-reads them before
     * the values are used.
     */
    private double scMax, scMin;
    /**
     * Formatter for every value written into the text fields; its pattern is the model's parameter
     * accuracy pattern followed by 0.
     */
    private DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern() + "0");
    private PFCBItemListener checkBoxListener;
    /**
     * Parse-failure flag shared by checkInputTextField and its callers: 0 means every parse since
     * the last reset succeeded, 1 means at least one failed. checkInputTextField only ever sets
     * it, so callers must reset it to 0 before parsing and test it afterwards.
     */
    private int flDecFormat = 0;

    private JLabel Parameter1Label = new JLabel();
    private JTextField Parameter1TextField = new JTextField();
    private JLabel Parameter2Label = new JLabel();
    private JTextField Parameter2TextField = new JTextField();
    /**
     * The entry order must match both the type-code switch in initParametersPanel and the
     * localized strings the handlers compare with the selected item.
     */
    private JComboBox FunctionComboBox = new JComboBox();
    private JPanel functionPanel = new JPanel();
    private JCheckBox percentCheckBox = new JCheckBox();
    private JLabel labelChBx;
    private JSplitPane pfSplitPane;

    /**
     * Order matters here: prate must be read before the PreferenceFunction is built from it and
     * before initComponents, whose parameters panel reads the stored function type. pf must also
     * exist before initFunctionPanel adds it to the left side.
     */
    public PFPanel(Criterion criterion) {
        this.criterion = criterion;
        prate = criterion.getRate();
        setLayout(new BorderLayout());
        pf = new PreferenceFunction(this.criterion, prate);
        pfModel = pf.getModel();
        scMax = prate.getRateMax();
        scMin = prate.getRateMin();
        initComponents();
    }

    public PreferenceFunction getPF() {
        return pf;
    }

    /**
     * Detaches the graph component and attaches it again in the center slot; no revalidate or
     * repaint is issued here, so that is left to the caller.
     */
    public void reloadPF() {
        functionPanel.remove(pf);
        functionPanel.add(pf, BorderLayout.CENTER);
    }

    /**
     * Removing before adding keeps the combo box at a single registration of the type-change
     * listener however often this is called, so one selection does not run the init methods twice.
     */
    public void initPanel() {
        FunctionComboBox.removeItemListener(checkBoxListener);
        FunctionComboBox.addItemListener(checkBoxListener);
    }

    private void initComponents() {
        // labelChBx must exist before the parameters panel is built, because that panel adds it to
        // the checkbox row and adding a null component there would throw.
        labelChBx = new JLabel(LangManager.getString("ws_pf_label_perc_scale"));
        pfSplitPane = new JSplitPane();
        pfSplitPane.setDividerLocation(300);
        // A resize weight of 0.9 gives nine tenths of any extra width to the graph on the left and
        // the rest to the controls.
        pfSplitPane.setResizeWeight(0.9);
        pfSplitPane.setMinimumSize(new Dimension(620, 302));
        pfSplitPane.setPreferredSize(new Dimension(620, 302));
        pfSplitPane.setLeftComponent(initFunctionPanel());
        pfSplitPane.setRightComponent(initPropertiesPanel());
        add(pfSplitPane, BorderLayout.CENTER);
    }

    private JPanel initFunctionPanel() {
        functionPanel.setLayout(new BorderLayout());
        functionPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        functionPanel.setMinimumSize(new Dimension(300,200));
        functionPanel.setPreferredSize(new Dimension(300,200));
        functionPanel.add(pf, BorderLayout.CENTER);
        return functionPanel;
    }

    private JPanel initPropertiesPanel() {
        JPanel propertiesPanel = new JPanel();
        propertiesPanel.setLayout(new BorderLayout());
        propertiesPanel.setBorder(BorderFactory.createEtchedBorder());
        JPanel jHelpPanel = new JPanel();
        jHelpPanel.setLayout(new BorderLayout());
        jHelpPanel.setBackground(new Color(255,255,255));
        jHelpPanel.setBorder(BorderFactory.createEtchedBorder());
        JLabel jLabel = new JLabel();
        jLabel.setText(LangManager.getString("ws_pf_msg_help"));
        jHelpPanel.add(jLabel, BorderLayout.CENTER);
        propertiesPanel.add(jHelpPanel, BorderLayout.NORTH);
        propertiesPanel.add(initPFControlsPanel(), BorderLayout.CENTER);
        return propertiesPanel;
    }

    private JPanel initPFControlsPanel() {
        JPanel vfControlsPanel = new JPanel();
        vfControlsPanel.setLayout(new BorderLayout());
        vfControlsPanel.setBorder(BorderFactory.createEtchedBorder());
        vfControlsPanel.setMinimumSize(new Dimension(304, 240));
        vfControlsPanel.setPreferredSize(new Dimension(304, 240));
        vfControlsPanel.add(initParametersPanel(), BorderLayout.NORTH);
        JPanel jCenterPanel = new JPanel();
        jCenterPanel.setMinimumSize(new Dimension(300, 10));
        jCenterPanel.setPreferredSize(new Dimension(300, 10));
        vfControlsPanel.add(jCenterPanel, BorderLayout.CENTER);
        return vfControlsPanel;
    }

    private JPanel initParametersPanel() {
        JPanel parametersPanel = new JPanel();
        // Five rows of two cells: type label and combo box, p label and field, q label and field,
        // then a blank label and the percent checkbox panel; the fifth row stays empty.
        parametersPanel.setLayout(new GridLayout(5, 2, 5, 5));
        parametersPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        parametersPanel.setMinimumSize(new Dimension(300, 140));
        parametersPanel.setPreferredSize(new Dimension(300, 140));
        JLabel FunctionLabel = new JLabel();
        FunctionLabel.setText(LangManager.getString("ws_pf_label_func_type"));
        FunctionLabel.setPreferredSize(new Dimension(50, 15));
        parametersPanel.add(FunctionLabel);
        FunctionComboBox.setModel(new DefaultComboBoxModel(new String[] {
                LangManager.getString("pf_usual"),
                LangManager.getString("pf_ushape"),
                LangManager.getString("pf_vshape"),
                LangManager.getString("pf_level"),
                LangManager.getString("pf_linear")}));
        FunctionComboBox.setMinimumSize(new Dimension(50, 24));
        FunctionComboBox.setPreferredSize(new Dimension(50, 24));
        // The stored type is selected here, before the item listener is attached below, so this
        // sets the combo box without running any init method; a code outside the switch leaves the
        // combo box's default selection.
        int fnType = prate.getRateFuncType();
        // maps the stored function type code to the combo box entry
        switch (fnType) {
            case 8: FunctionComboBox.setSelectedIndex(0); break;
            case 3: FunctionComboBox.setSelectedIndex(1); break;
            case 4: FunctionComboBox.setSelectedIndex(2); break;
            case 5: FunctionComboBox.setSelectedIndex(3); break;
            case 6: FunctionComboBox.setSelectedIndex(4); break;
            default: break;
        }

        // Registered only after the initial selection, so that later user choices run the matching
        // init method through PFCBItemListener.
        checkBoxListener = new PFCBItemListener();
        FunctionComboBox.addItemListener(checkBoxListener);

        parametersPanel.add(FunctionComboBox);


        Parameter1Label.setText(LangManager.getString("ws_pf_label_param_p") + ": ");
        Parameter1TextField.setEditable(true);
        // A JTextField fires its action listeners when the user presses Enter, so typed values are
        // validated and applied only then, not on every keystroke.
        Parameter1TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionParameter1TextField();
            }
        });
        Parameter2Label.setText(LangManager.getString("ws_pf_label_param_q") + ": ");
        Parameter2TextField.setEditable(true);
        Parameter2TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionParameter2TextField();
            }
        });
        parametersPanel.add(Parameter1Label);
        parametersPanel.add(Parameter1TextField);
        parametersPanel.add(Parameter2Label);
        parametersPanel.add(Parameter2TextField);
        JLabel jEmptyLabel = new JLabel();
        jEmptyLabel.setText(" ");
        parametersPanel.add(jEmptyLabel);
        JPanel jChBxPanel =  new JPanel();
        jChBxPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // The action fires after the checkbox has already toggled, so actionPercentCheckBox sees
        // the new state.
        percentCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionPercentCheckBox();
            }
        });
        jChBxPanel.add(labelChBx);
        jChBxPanel.add(percentCheckBox);
        parametersPanel.add(jChBxPanel);
        return parametersPanel;
    }

    /**
     * The usual function takes no parameters, so every parameter control and the percent option
     * are hidden, and only the scale bounds are refreshed before the graph is rebuilt.
     */
    public void initUsualPF() {
        Parameter1Label.setVisible(false);
        Parameter1TextField.setVisible(false);
        Parameter2Label.setVisible(false);
        Parameter2TextField.setVisible(false);
        percentCheckBox.setVisible(false);
        labelChBx.setVisible(false);
        scMax = prate.getRateMax();
        scMin = prate.getRateMin();
        pf.initUsualPF();
    }

    /**
     * Shows only the p controls, rebuilds the graph as a U-shape and observes its model so that
     * changes reach the field, then fills the field from the stored p.
     */
    public void initUShapePF() {
        Parameter1Label.setText(LangManager.getString("ws_pf_label_param_p") + ": ");
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);
        Parameter2Label.setVisible(false);
        Parameter2TextField.setVisible(false);
        percentCheckBox.setVisible(true);
        labelChBx.setVisible(true);
        pf.initUShapePF();
        pf.getModel().addObserver(new PFObserver());
        // p is read from the rate, not from the text field, so a handler must store a new p in the
        // rate before calling this.
        double p = prate.getRateFuncP();
        scMax = prate.getRateMax();
        scMin = prate.getRateMin();

        // With a scale of 0 to 90, a stored p of 120 or -5 is shown as 60; only the displayed
        // value changes, not the one in the rate.
        if (p > (scMax - scMin) || p < 0) { //p outside the scale range: fall back to two thirds of the range
            p = 2*(scMax - scMin)/3;
        }
        Parameter1TextField.setText(df.format(p));
        // Calling setSelected does not fire the checkbox's action listener, so this sync does not
        // re-enter actionPercentCheckBox.
        percentCheckBox.setSelected(prate.isRateFuncPercent());
    }

    /**
     * Same steps as initUShapePF, but builds a V-shaped function; only p is shown.
     */
    public void initVShapePF() {
        Parameter1Label.setText(LangManager.getString("ws_pf_label_param_p") + ": ");
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);
        Parameter2Label.setVisible(false);
        Parameter2TextField.setVisible(false);
        percentCheckBox.setVisible(true);
        labelChBx.setVisible(true);
        pf.initVShapePF();
        pf.getModel().addObserver(new PFObserver());
        double p = prate.getRateFuncP();
        scMax = prate.getRateMax();
        scMin = prate.getRateMin();
        if (p > (scMax - scMin) || p < 0) { //p outside the scale range: fall back to two thirds of the range
            p = 2*(scMax - scMin)/3;
        }
        Parameter1TextField.setText(df.format(p));
        percentCheckBox.setSelected(prate.isRateFuncPercent());
    }

    /**
     * Shows both p and q, builds the level function and observes its model so that both fields
     * follow it.
     */
    public void initLevelPF() {
        Parameter1Label.setText(LangManager.getString("ws_pf_label_param_p") + ": ");
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);
        Parameter2Label.setText(LangManager.getString("ws_pf_label_param_q") + ": ");
        Parameter2Label.setVisible(true);
        Parameter2TextField.setVisible(true);
        percentCheckBox.setVisible(true);
        labelChBx.setVisible(true);
        pf.initLevelPF();
        pf.getModel().addObserver(new PFObserver());
        double p = prate.getRateFuncP();
        double q = prate.getRateFuncQ();
        scMax = prate.getRateMax();
        scMin = prate.getRateMin();
        // Both values are replaced together if either is out of range. With a scale of 0 to 90 and
        // a stored q of 100, the fields show p 60 and q 30; this check does not compare p with q.
        if (p > (scMax - scMin) || p < 0 || q > (scMax - scMin) || q < 0) { //p or q outside the scale range: fall back to two thirds and one third of the range
            p = 2*(scMax - scMin)/3;
            q = 1*(scMax - scMin)/3;
        }
        Parameter1TextField.setText(df.format(p));
        Parameter2TextField.setText(df.format(q));
        percentCheckBox.setSelected(prate.isRateFuncPercent());
    }

    /**
     * Same steps as initLevelPF for the linear function, with both thresholds visible.
     */
    public void initLinearPF() {
        Parameter1Label.setText(LangManager.getString("ws_pf_label_param_p") + ": ");
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);
        Parameter2Label.setText(LangManager.getString("ws_pf_label_param_q") + ": ");
        Parameter2Label.setVisible(true);
        Parameter2TextField.setVisible(true);
        percentCheckBox.setVisible(true);
        labelChBx.setVisible(true);

        pf.initLinearPF();
        pf.getModel().addObserver(new PFObserver());
        double p = prate.getRateFuncP();
        double q = prate.getRateFuncQ();
        scMax = prate.getRateMax();
        scMin = prate.getRateMin();
        if (p > (scMax - scMin) || p < 0 || q > (scMax - scMin) || q < 0) { //p or q outside the scale range: fall back to two thirds and one third of the range
            p = 2*(scMax - scMin)/3;
            q = 1*(scMax - scMin)/3;
        }
        Parameter1TextField.setText(df.format(p));
        Parameter2TextField.setText(df.format(q));
        percentCheckBox.setSelected(prate.isRateFuncPercent());
    }

    /* KEEPS THE P & Q TEXT FIELDS IN SYNC WITH THE PREFERENCE FUNCTION MODEL WHEN IT CHANGES */
    private class PFObserver implements Observer {
        /** Called by the observed preference function model when it changes.
         * Input parameters: the observable object and the argument passed by it
         */
        public void update(Observable o, Object arg){
            evfMouseDragged();
        }

        /**
         * Copies the current thresholds of pf's model into the text fields by testing the model's
         * concrete class; the usual model has no thresholds, so nothing changes for it.
         */
        private void evfMouseDragged(){
            PreferenceFunctionModel model = pf.getModel();
            if (model instanceof UsualModel) {
            } else if (model instanceof UShapeModel) {
                double p = ((UShapeModel)model).getP();
                // In percent mode the value is shown as a fraction of the scale width: a model p
                // of 45 on a 0 to 90 scale appears as 0.5.
                if (prate.isRateFuncPercent()) {
                    p = ((UShapeModel)model).getP()/(scMax - scMin);
                }
                Parameter1TextField.setText(df.format(p));
            } else if (model instanceof VShapeModel) {
                double p = ((VShapeModel)model).getP();
                if (prate.isRateFuncPercent()) {
                    p = ((VShapeModel)model).getP()/(scMax - scMin);
                }
                Parameter1TextField.setText(df.format(p));
            } else if (model instanceof  LevelModel) {
                // Level and linear models carry two thresholds, and each is converted the same way
                // before both fields are written.
                double p = ((LevelModel)model).getP();
                if (prate.isRateFuncPercent()) {
                    p = ((LevelModel)model).getP()/(scMax - scMin);
                }
                double q = ((LevelModel)model).getQ();
                if (prate.isRateFuncPercent()) {
                    q = ((LevelModel)model).getQ()/(scMax - scMin);
                }
                Parameter1TextField.setText(df.format(p));
                Parameter2TextField.setText(df.format(q));
            } else if (model instanceof LinearModel) {
                double p = ((LinearModel)model).getP();
                if (prate.isRateFuncPercent()) {
                    p = ((LinearModel)model).getP()/(scMax - scMin);
                }
                double q = ((LinearModel)model).getQ();
                if (prate.isRateFuncPercent()) {
                    q = ((LinearModel)model).getQ()/(scMax - scMin);
                }
                Parameter1TextField.setText(df.format(p));
                Parameter2TextField.setText(df.format(q));
            }
        }
    }

    /* SWITCHES THE PREFERENCE FUNCTION WHEN ANOTHER TYPE IS SELECTED IN THE COMBO BOX */
    private class PFCBItemListener implements ItemListener {
        /**
         * A selection change delivers a DESELECTED event for the old item and a SELECTED event for
         * the new one; only the latter rebuilds the function, so each change runs one init method.
         */
        public void itemStateChanged(ItemEvent evt) {
            if(evt.getStateChange() == ItemEvent.SELECTED){
                FunctionComboBoxItemStateChanged(evt);
            }
        }

        private void FunctionComboBoxItemStateChanged(ItemEvent evt) {
            if(evt.getStateChange() == ItemEvent.SELECTED){
                // Both fields are cleared first so that a type which hides a field leaves nothing
                // stale in it; the init method then refills the fields it shows.
                Parameter1TextField.setText("");
                Parameter2TextField.setText("");
                // Dispatch compares the selected item with the localized names, so it relies on
                // LangManager returning the same strings that filled the combo box.
                if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_usual"))) {
                    initUsualPF();
                } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_ushape"))) {
                    initUShapePF();
                } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_vshape"))) {
                    initVShapePF();
                } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_level"))) {
                    initLevelPF();
                } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_linear"))) {
                    initLinearPF();
                }
                // pf.getModel() is read after the init call, so the scale units label reaches
                // whatever model pf holds once the switch is done.
                pf.getModel().setLabel(criterion.getScale().getUnits());
            } // end if
        } //end FunctionComboBoxItemStateChanged
    }

    /* WHEN THE USER SETS A NEW VALUE FOR THE P PARAMETER IT IS VALIDATED AND APPLIED TO THE SELECTED FUNCTION */
    private void actionParameter1TextField() {
        // Reset before parsing so that a failure left over from an earlier call is not taken for a
        // new one.
        flDecFormat = 0;
        // A comma is turned into a dot, so 3,5 parses as 3.5; text that still fails to parse sets
        // the flag and shows the warning without changing anything.
        Double p = checkInputTextField(Parameter1TextField.getText().replace(',', '.'));
        if (flDecFormat == 1) {
            OptionPaneWrongFormat();
        } else {
            int percentFlag = 0;
            if (percentCheckBox.isSelected()) { //in percent scale p must not be greater than 1
                if(p > 1) {
                    percentFlag = 1; //flag for incorrect values of p
                }
            }
            // For example, on a 0 to 90 scale a p of 95 is dropped, and with percent mode on a p
            // of 2 is dropped even though it lies inside the scale.
            if (p > (scMax - scMin) || p < 0 || percentFlag != 0) { //p out of range: ignore the input
            } else { //otherwise apply p to the function selected in FunctionComboBox
                if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_usual"))) {
                    initUsualPF();
                } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_ushape"))) {
                    // p is stored in the rate first because the init method reads it back from
                    // there to refresh the graph and the field.
                    prate.setRateFuncP(p);
                    initUShapePF();
                } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_vshape"))) {
                    prate.setRateFuncP(p);
                    initVShapePF();
                } else {
                    // Level and linear functions also need q, so the q field is parsed with a
                    // fresh flag. The pair is stored only if q is non-negative and below p: p 60
                    // with q 30 is stored, while p 20 with q 30 is ignored.
                    flDecFormat = 0;
                    Double q = checkInputTextField(Parameter2TextField.getText().replace(',', '.'));
                    if (flDecFormat == 1) {
                        OptionPaneWrongFormat();
                    } else {
                        percentFlag = 0;
                        if (percentCheckBox.isSelected() && q > 1) { //in percent scale q must not be greater than 1
                            percentFlag = 1; //flag for incorrect values of q
                        }
                        if (p > q && q >= 0 && percentFlag == 0) {
                            prate.setRateFuncPQ(p, q);
                            if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_vshape"))) {
                                initVShapePF();
                            } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_level"))) {
                                prate.setRateFuncPQ(p, q);
                                initLevelPF();
                            } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_linear"))) {
                                prate.setRateFuncPQ(p, q);
                                initLinearPF();
                            }
                        }
                    }
                }
                // Runs for every accepted p, including when the q check then rejects the pair.
                functionPanel.repaint();
            }
        }
    }

    /* WHEN THE USER SETS A NEW VALUE FOR THE Q PARAMETER IT IS VALIDATED AND APPLIED TO THE SELECTED FUNCTION */
    private void actionParameter2TextField() {
        // One reset covers both parses below, so a failure in either the p or the q field shows
        // the single warning and nothing is stored.
        flDecFormat = 0;
        Double p = checkInputTextField(Parameter1TextField.getText().replace(',', '.'));
        Double q = checkInputTextField(Parameter2TextField.getText().replace(',', '.'));
        if (flDecFormat == 1) {
            OptionPaneWrongFormat();
        } else {
            int percentFlag = 0;
            if (percentCheckBox.isSelected() && q > 1) { //in percent scale q must not be greater than 1
                percentFlag = 1; //flag for incorrect values of q
            }
            // The pair is accepted only when q lies between 0 and the scale width, q is strictly
            // below p and, in percent mode, q is at most 1; otherwise the values are dropped
            // without a message.
            if (q > (scMax - scMin) || q < 0 || !(p > q) || percentFlag != 0) { //q out of range or not below p: ignore the input
            } else {
                // Stored as a pair so that p and q stay consistent in the rate before the init
                // method redraws from it.
                prate.setRateFuncPQ(p, q);
                if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_level"))) {
                    initLevelPF();
                } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_linear"))) {
                    initLinearPF();
                }
                functionPanel.repaint();
            }
        }
    }

    /**
     * Runs after the checkbox has toggled. It first tries to store the values typed for the
     * selected type, judged by the new percent mode, then records the mode and rewrites the fields
     * from the rate; for the usual type nothing is parsed.
     */
    private void actionPercentCheckBox() {
        flDecFormat = 0;
        if (!FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_usual"))) {
            if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_ushape"))) {
                // For example, on a 0 to 90 scale, turning percent mode on with 60 typed stores
                // nothing because 60 is above 1, so the refill below shows the earlier stored p.
                Double p = checkInputTextField(Parameter1TextField.getText().replace(',', '.'));
                if (flDecFormat == 1) {
                    OptionPaneWrongFormat();
                } else if (inRange(p)) {
                    // Here the typed value is stored only if it passes the range checks the text
                    // field handlers apply.
                    prate.setRateFuncP(p);
                }
            } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_vshape"))) {
                Double p = checkInputTextField(Parameter1TextField.getText().replace(',', '.'));
                if (flDecFormat == 1) {
                    OptionPaneWrongFormat();
                } else if (inRange(p)) {
                    prate.setRateFuncP(p);
                }
            } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_level"))) {
                // A level or linear pair needs both values in range and p strictly above q; a pair
                // that fails is not stored and the fields are refilled from the earlier values.
                Double p = checkInputTextField(Parameter1TextField.getText().replace(',', '.'));
                Double q = checkInputTextField(Parameter2TextField.getText().replace(',', '.'));
                if (flDecFormat == 1) {
                    OptionPaneWrongFormat();
                } else if (inRange(p) && inRange(q) && p > q) {
                    prate.setRateFuncPQ(p, q);
                }
            } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_linear"))) {
                Double p = checkInputTextField(Parameter1TextField.getText().replace(',', '.'));
                Double q = checkInputTextField(Parameter2TextField.getText().replace(',', '.'));
                if (flDecFormat == 1) {
                    OptionPaneWrongFormat();
                } else if (inRange(p) && inRange(q) && p > q) {
                    prate.setRateFuncPQ(p, q);
                }
            }
        }
        // On a parse failure the toggle is undone, so the checkbox returns to the mode still
        // stored in the rate; the warning has already been shown.
        if (flDecFormat == 1) {
            percentCheckBox.setSelected( ! percentCheckBox.isSelected());
        } else {
            // Otherwise the mode is saved and both fields are refilled from the rate, which
            // replaces any typed value that failed the range check.
            prate.setRateFuncPercent(percentCheckBox.isSelected());
            double p = prate.getRateFuncP();
            double q = prate.getRateFuncQ();
            Parameter1TextField.setText(df.format(p));
            Parameter2TextField.setText(df.format(q));
        }
    }

    /**
     * Returns the parsed value, or 0.0 with flDecFormat set to 1 when parsing fails. Callers must
     * check the flag rather than the result, because 0.0 is also a valid threshold.
     * Double.parseDouble trims surrounding whitespace, rejects an empty string and accepts forms
     * such as NaN.
     */
    private Double checkInputTextField(Object input) { //check if the text is a double; sets flDecFormat on failure
        try {
            String text = input.toString();
            double number = Double.parseDouble(text);
            return number;
        } catch (NumberFormatException ex) {
            flDecFormat = 1;
            return 0.0;
        }
    }

    /**
     * True when v lies between 0 and the scale width inclusive and, in percent mode, is at most 1.
     * On a 0 to 90 scale, 45 passes without percent mode and fails with it, while 0.5 passes in
     * both.
     */
    private boolean inRange(double v) {
        return v >= 0 && v <= (scMax - scMin) && !(percentCheckBox.isSelected() && v > 1);
    }

    /* INCORRECT FORMAT ON PF PARAMETERS */
    private void OptionPaneWrongFormat(){
        // Shows a modal warning centered on this panel; each failed action shows it once.
        JOptionPane.showMessageDialog(this,    // the parent component
                LangManager.getString("ws_pf_msg_err_format"), // the String to display in the dialog
                LangManager.getString("dlg_title_warning"), // the String to display in dialog's title bar
                JOptionPane.WARNING_MESSAGE);     // category of message
    }
}
