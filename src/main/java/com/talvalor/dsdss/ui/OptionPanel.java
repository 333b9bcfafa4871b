/*
 * Swing panel that shows a probability distribution's user-entered parameters (type, average,
 * standard deviation, optional left/right bounds) beside read-only characteristics computed for it
 * (average, standard deviation, left, median, right, confidence bounds, alpha). The constructor
 * stores all values and builds the layout; setParameters later overwrites them and reInitComponent
 * rewrites the text fields. Choosing a type in the combo box or toggling the left/right check box
 * changes which fields are editable. The create button validates the editable fields and, if they
 * pass, sends the new parameters to every registered ProbabilityFunctionPanel observer. In model
 * or normalised mode the parameter half is never built, so only the computed characteristics
 * appear.
 */
package com.talvalor.dsdss.ui;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Model;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * State lives in plain fields shared by all handlers, so a text field and its stored value can
 * differ until the create button or setParameters brings them back in line.
 */
public class OptionPanel extends JPanel {

    //distribution type codes
    private static final int PROBABILITY_UNIFORM = 0;
    /**
     * Codes stored in type and passed to observers; findOutTypeToLabel maps each code to a
     * position in availableTypes, which is ordered uniform, lognormal, normal, delta, so position
     * and code value differ.
     */
    private static final int PROBABILITY_NORMAL = 1;
    private static final int PROBABILITY_LOGNORMAL = 2;
    private static final int PROBABILITY_DELTA = 4;

    /**
     * list of observers for change of user parameters of probability function panel
     */
    private ArrayList observers = new ArrayList();
    //user parameters of probability function panel
    private double average = 0;
    /**
     * Left and right take effect only while isLR is set, and validation requires right to be
     * greater than left.
     */
    private double left = 0;
    private double middle = 0;
    private double right = 0;
    private double stddev = 0;
    /**
     * Current distribution code; any value other than the four constants is labelled as a
     * calculated type.
     */
    private int type = 0;
    //calculated parameters of probability function's alternative
    private double fAverage = 0;
    private double fDisp = 0;
    private double fLeft = 0;
    private double fMedian = 0;
    private double fRight = 0;
    /**
     * When true the left and right fields are editable and their values go to observers as active
     * bounds; selecting delta always clears it and selecting uniform sets it.
     */
    private boolean isLR = false;
    private String sType;
    /**
     * Overwritten from the model by both the constructor and setParameters, so the alpha argument
     * they receive never takes effect.
     */
    private double alph = 0.95;
    private double fConfidentLeft = 0;
    private double fConfidentRight = 0;
    /**
     * Built once from the model's accuracy pattern; only the alpha and computed standard deviation
     * fields build a fresh formatter on each refresh.
     */
    private DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
    /**
     * Set to 1 by checkInputTextField when a parse fails and reset to 0 at the start of each
     * validation; while it is 1, bounds and average are not stored and the format warning replaces
     * the other outcomes.
     */
    private int flDecFormat = 0;
    /**
     * Localised placeholder written into fields that the current type or flag locks; validation
     * reads only editable fields, so these placeholders are never parsed.
     */
    private String notEditableText;
    /**
     * Either this flag or isNormalised suppresses the parameter panel entirely, leaving only the
     * characteristics grid.
     */
    private boolean isModel = false;
    /**
     * In this mode the combo box omits the lognormal entry.
     */
    private boolean isSwing = false;
    private boolean isNormalised = false;
    /**
     * Function domain; the left and right fields show it for a delta distribution and after the
     * left/right check box is toggled.
     */
    private double maxx = 0;
    private double minx = 0;
    /**
     * Localised type names, filled in the constructor before any component is built because the
     * combo model and label mapping read them.
     */
    private String[] availableTypes;

    /**
     * Every number zero and every flag false, so the parameter panel is built; alpha still comes
     * from the model.
     */
    public OptionPanel() {
        this(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, 0, 0, 0, false, 0, 0,
                false, false);
    }

    public OptionPanel(double av, double l, double mid, double r, double stddev, int tp, double fAv, double fD,
                       double fL, double fMed, double fR, boolean isLR, double alph, double fCL, double fCR,
                       boolean isModel, double minx, double maxx, boolean isSwing, boolean isNormalised) {
        this.average = av;
        this.left = l;
        this.middle = mid;
        this.right = r;
        this.stddev = stddev;
        this.type = tp;
        this.fAverage = fAv;
        this.fDisp = fD;
        this.fLeft = fL;
        this.fMedian = fMed;
        this.fRight = fR;
        this.isLR = isLR;
        // The alph argument is ignored here.
        this.alph = Model.getInstance().getParamAlpha();
        fConfidentLeft = fCL;
        fConfidentRight = fCR;
        this.isModel = isModel;
        this.isSwing = isSwing;
        this.isNormalised = isNormalised;
        this.minx = minx;
        this.maxx = maxx;
        // Default label text; findOutTypeToLabel replaces it once the parameter panel exists.
        sType = LangManager.getString("prob_func_type_delta");
        notEditableText = LangManager.getString("prob_func_not_used");
        availableTypes = new String[]{LangManager.getString("prob_func_type_uniform"),
                LangManager.getString("prob_func_type_lognormal"),
                LangManager.getString("prob_func_type_normal"),
                LangManager.getString("prob_func_type_delta")};

        // Must run last because building the components reads every field set above.
        initComponent();
    }

    private void initComponent() {
        // Parameters and characteristics go in a grid at the north edge; the empty center panel
        // takes the remaining height so the grid keeps its preferred size.
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        midlePanel = new JPanel();
        midlePanel.setLayout(new GridLayout(2, 1));
        // Running this before initCharacteristicsPanel puts the parameters in the first grid row.
        if (!isModel && !isNormalised) {
            initParametersPanel();
        }
        initCharacteristicsPanel();
        JPanel emptyPanel = new JPanel();
        add(midlePanel, BorderLayout.NORTH);
        add(emptyPanel, BorderLayout.CENTER);
    }

    /**
     * refreshes all components with the current parameter values
     */
    private void reInitComponent() {
        // Alpha and the computed standard deviation use the accuracy pattern with a trailing 0
        // appended, so their format differs from the other fields.
        String pattern = Model.getInstance().getParamAccuracyPattern() + "0";
        DecimalFormat df2 = new DecimalFormat(pattern);
        alphText.setText(df2.format(alph));
        alphText.setEditable(false);
        // Parameter widgets exist only when the parameter panel was built; this guard keeps model
        // or normalised mode from touching them.
        if (!isModel && !isNormalised) {
            averageText.setText(df.format(average));
            // For delta the bound fields show the domain minx and maxx instead of stored left and
            // right; with isLR off both are then replaced by the placeholder.
            if (type != PROBABILITY_DELTA) {
                leftText.setText(df.format(left));
                rightText.setText(df.format(right));
            } else {
                leftText.setText(df.format(minx));
                rightText.setText(df.format(maxx));
            }
            stddevText.setText(df.format(stddev));
            middleText.setText(df.format(middle));
            isLRCheckBox.setSelected(isLR);
            leftText.setEditable(isLR);
            rightText.setEditable(isLR);
            if (!isLR) {
                leftText.setText(notEditableText);
                rightText.setText(notEditableText);
            }
            findOutTypeToLabel();
        }
        fAverageText.setText(df.format(fAverage));
        // The field shows the square root of the dispersion, e.g. fDisp 0.04 displays 0.2.
        fStdDevText.setText(df2.format(Math.sqrt(fDisp)));
        fLeftText.setText(df.format(fLeft));
        fRightText.setText(df.format(fRight));
        fMedianText.setText(df.format(fMedian));
        fConfLeftText.setText(df.format(fConfidentLeft));
        fConfRightText.setText(df.format(fConfidentRight));
    }

    /**
     * finds Out type of distribution(uniform, normal, log normal or delta) and changes label to make it more
     * user friendly
     */
    private void findOutTypeToLabel() {
        // Sets both the read-only label and the combo selection; index 1 is lognormal and index 2
        // normal, so the array index is not the type code.
        if (type == PROBABILITY_DELTA) {
            sType = LangManager.getString("prob_func_type_delta");
            jComboBoxType.setSelectedItem(availableTypes[3]);
        } else if (type == PROBABILITY_LOGNORMAL) {
            sType = LangManager.getString("prob_func_type_lognormal");
            jComboBoxType.setSelectedItem(availableTypes[1]);
        } else if (type == PROBABILITY_NORMAL) {
            sType = LangManager.getString("prob_func_type_normal");
            jComboBoxType.setSelectedItem(availableTypes[2]);
        } else if (type == PROBABILITY_UNIFORM) {
            sType = LangManager.getString("prob_func_type_uniform");
            jComboBoxType.setSelectedItem(availableTypes[0]);
        } else sType = LangManager.getString("prob_func_type_calculated");
        typeLebel.setText(sType);
    }

    private JPanel parametersPanel;
    private JTextField averageText;
    private JTextField leftText;
    private JTextField middleText;
    private JTextField rightText;
    private JTextField stddevText;
    private JLabel averageLabel;
    private JLabel leftLabel;
    private JLabel rightLabel;
    private JLabel stddevLabel;
    private JLabel isLRLabel;
    private JCheckBox isLRCheckBox;
    private JLabel typeLebel;

    /**
     * Fills a seven-row, two-column grid with pairs: combo and type label, then average, standard
     * deviation, left/right flag, left, right, and finally the create button.
     */
    private void initParametersPanel() {
        parametersPanel = new JPanel();
        parametersPanel.setMinimumSize(new Dimension(100, 150));
        parametersPanel.setLayout(new GridLayout(7, 2));
        jComboBoxType = new JComboBox();
        // Outside swing mode all four names are offered; in swing mode the list is uniform, normal
        // and delta.
        if (!isSwing) {
            jComboBoxType.setModel(new DefaultComboBoxModel(availableTypes));
        } else {
            jComboBoxType.setModel(new DefaultComboBoxModel(new String[]{availableTypes[0], availableTypes[2], availableTypes[3]}));
        }
        jComboBoxType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OnSelect();
            }
        });
        if (isModel || isNormalised) {
            jComboBoxType.setEnabled(false);
        }
        // Initial texts follow the same rules as reInitComponent: delta shows the domain bounds,
        // and without isLR the bound fields are read-only and hold the placeholder.
        averageText = new JTextField(df.format(average));
        if (type != PROBABILITY_DELTA) {
            leftText = new JTextField(df.format(left));
            rightText = new JTextField(df.format(right));
        } else {
            leftText = new JTextField(df.format(minx));
            rightText = new JTextField(df.format(maxx));
        }
        middleText = new JTextField(df.format(middle));
        stddevText = new JTextField(df.format(stddev));
        leftText.setEditable(isLR);
        rightText.setEditable(isLR);
        if (!isLR) {
            leftText.setText(notEditableText);
            rightText.setText(notEditableText);
        }
        isLRCheckBox = new JCheckBox();
        isLRCheckBox.setSelected(isLR);
        // A toggle goes through isAvailableLeftRight, which may undo it for uniform or delta.
        isLRCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                isAvailableLeftRight();
            }
        });
        averageLabel = new JLabel(LangManager.getString("prob_func_param_average"));
        leftLabel = new JLabel(LangManager.getString("prob_func_param_left"));
        rightLabel = new JLabel(LangManager.getString("prob_func_param_right"));
        stddevLabel = new JLabel(LangManager.getString("prob_func_param_stddev"));
        isLRLabel = new JLabel(LangManager.getString("prob_func_param_use_lr"));
        JButton creatButton = new JButton(LangManager.getString("prob_func_button_create"));
        // Pressing create is the only path that validates input and notifies observers.
        creatButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireProbabilityFunctionPanelChanged();
            }
        });
        parametersPanel.add(jComboBoxType);
        typeLebel = new JLabel();
        // typeLebel must exist before this call because findOutTypeToLabel writes its text.
        findOutTypeToLabel();
        parametersPanel.add(typeLebel);
        parametersPanel.add(averageLabel);
        parametersPanel.add(averageText);
        parametersPanel.add(stddevLabel);
        parametersPanel.add(stddevText);
        parametersPanel.add(isLRLabel);
        parametersPanel.add(isLRCheckBox);
        parametersPanel.add(leftLabel);
        parametersPanel.add(leftText);
        parametersPanel.add(rightLabel);
        parametersPanel.add(rightText);
        parametersPanel.add(creatButton);
        midlePanel.add(parametersPanel);
        if (isModel || isNormalised) {
            averageText.setEditable(false);
            stddevText.setEditable(false);
            isLRCheckBox.setEnabled(false);
            leftText.setEditable(false);
            rightText.setEditable(false);
            middleText.setEditable(false);
            alphText.setEditable(false);
            creatButton.setEnabled(false);
        }
    }

    private JPanel midlePanel;

    private JPanel fParametersPanel;
    private JTextField fAverageText;
    private JTextField fStdDevText;
    private JTextField fLeftText;
    private JTextField fMedianText;
    private JTextField fRightText;
    private JLabel fAverageLabel;
    private JLabel fStdDevLabel;
    private JLabel fLeftLabel;
    private JLabel fMedianLabel;
    private JLabel fRightLabel;
    private JComboBox jComboBoxType;
    private JTextField alphText;
    private JLabel alphLabel;
    private JTextField fConfLeftText;
    private JLabel fConfLeftLable;
    private JTextField fConfRightText;
    private JLabel fConfRightLabel;

    /**
     * Eight rows of label and field pairs; every value here is computed, so all fields are set
     * non-editable.
     */
    private void initCharacteristicsPanel() {
        fParametersPanel = new JPanel();
        fParametersPanel.setLayout(new GridLayout(8, 2));
        // Same extended pattern as reInitComponent, used for the standard deviation and alpha
        // fields.
        String pattern = Model.getInstance().getParamAccuracyPattern() + "0";
        DecimalFormat df2 = new DecimalFormat(pattern);
        fAverageText = new JTextField(df.format(fAverage));
        fStdDevText = new JTextField(df2.format(Math.sqrt(fDisp)));
        fLeftText = new JTextField(df.format(fLeft));
        fMedianText = new JTextField(df.format(fMedian));
        fRightText = new JTextField(df.format(fRight));
        fRightText = new JTextField(df.format(fRight));
        fConfLeftText = new JTextField(df.format(fConfidentLeft));
        fConfRightText = new JTextField(df.format(fConfidentRight));
        // Alpha is shown read-only because it always comes from the model.
        alphText = new JTextField(df2.format(alph));
        fAverageText.setEditable(false);
        fStdDevText.setEditable(false);
        fLeftText.setEditable(false);
        fMedianText.setEditable(false);
        fRightText.setEditable(false);
        fConfLeftText.setEditable(false);
        fConfRightText.setEditable(false);
        alphText.setEditable(false);
        fAverageLabel = new JLabel(LangManager.getString("prob_func_param_average"));
        fStdDevLabel = new JLabel(LangManager.getString("prob_func_param_stddev"));
        fLeftLabel = new JLabel(LangManager.getString("prob_func_param_left"));
        fMedianLabel = new JLabel(LangManager.getString("prob_func_param_median"));
        fRightLabel = new JLabel(LangManager.getString("prob_func_param_right"));
        fConfLeftLable = new JLabel(LangManager.getString("prob_func_param_left_conf"));
        fConfRightLabel = new JLabel(LangManager.getString("prob_func_param_right_conf"));
        alphLabel = new JLabel(LangManager.getString("prob_func_param_alpha"));
        fParametersPanel.add(fAverageLabel);
        fParametersPanel.add(fAverageText);
        fParametersPanel.add(fStdDevLabel);
        fParametersPanel.add(fStdDevText);
        fParametersPanel.add(fLeftLabel);
        fParametersPanel.add(fLeftText);
        fParametersPanel.add(fMedianLabel);
        fParametersPanel.add(fMedianText);
        fParametersPanel.add(fRightLabel);
        fParametersPanel.add(fRightText);
        fParametersPanel.add(fConfLeftLable);
        fParametersPanel.add(fConfLeftText);
        fParametersPanel.add(fConfRightLabel);
        fParametersPanel.add(fConfRightText);
        fParametersPanel.add(alphLabel);
        fParametersPanel.add(alphText);
        midlePanel.add(fParametersPanel);
    }

    /**
     * invokes of selecting in jComboBox
     */
    private void OnSelect() {
        // Restores average, middle and standard deviation to editable with their stored values,
        // then locks fields by type: uniform locks those three and turns bounds on; delta locks
        // middle and standard deviation and turns bounds off; normal and lognormal only set the
        // code and keep the current bound state. The selection is matched by localised name,
        // ignoring case.
        averageText.setEditable(true);
        middleText.setEditable(true);
        stddevText.setEditable(true);
        averageText.setText(df.format(average));
        middleText.setText(df.format(middle));
        stddevText.setText(df.format(stddev));
        if (((String) jComboBoxType.getSelectedItem()).equalsIgnoreCase(availableTypes[0])) {
            type = PROBABILITY_UNIFORM;
            averageText.setEditable(false);
            middleText.setEditable(false);
            stddevText.setEditable(false);
            averageText.setText(notEditableText);
            middleText.setText(notEditableText);
            stddevText.setText(notEditableText);
            isLR = true;
            isLRCheckBox.setSelected(isLR);
            rightText.setEditable(isLR);
            leftText.setEditable(isLR);
            // With average and deviation locked, uniform is edited through its stored left and
            // right, shown here.
            rightText.setText(df.format(right));
            leftText.setText(df.format(left));
        } else if (((String) jComboBoxType.getSelectedItem()).equalsIgnoreCase(availableTypes[1])) {
            type = PROBABILITY_LOGNORMAL;
        } else if (((String) jComboBoxType.getSelectedItem()).equalsIgnoreCase(availableTypes[2])) {
            type = PROBABILITY_NORMAL;
        } else if (((String) jComboBoxType.getSelectedItem()).equalsIgnoreCase(availableTypes[3])) {
            type = PROBABILITY_DELTA;
            // Delta keeps the average editable but cannot use middle, deviation or bounds.
            middleText.setEditable(false);
            stddevText.setEditable(false);
            middleText.setText(notEditableText);
            stddevText.setText(notEditableText);
            isLR = false;
            isLRCheckBox.setSelected(isLR);
            rightText.setEditable(isLR);
            leftText.setEditable(isLR);
            rightText.setText(notEditableText);
            leftText.setText(notEditableText);
        }
    }

    /**
     * this method invokes to add new observer for change of user parameters
     *
     * @param obsever observer panel
     */
    public void addOptinalObsever(ProbabilityFunctionPanel obsever) {
        // Observers are kept and notified in registration order; duplicates are not filtered, so
        // adding the same panel twice notifies it twice.
        observers.add(obsever);
    }

    /**
     * this method invokes to remove  observer
     *
     * @param obsever observer panel
     */
    public void removeOptinalObsever(ProbabilityFunctionPanel obsever) {
        // Removes the first matching occurrence only.
        observers.remove(obsever);
    }

    /**
     * sets right parameter values
     *
     * @param av      user defined average
     * @param l       user definde left value
     * @param mid     user defined medium value
     * @param r       user defined right value
     * @param stddev  user defined standard deviation
     * @param tp      user defined type of distribution
     * @param fAv     calculated by function average
     * @param fD      calculated by function dispersion
     * @param fL      calculated by function left value
     * @param fMed    calculated by function median value
     * @param fR      calculated by function right value
     * @param isLR    flag for using left and(or) right values instead of(additionally to) parameters
     * @param alph    not used; alpha is taken from the model
     * @param fCL     calculated by function left value of confidence interval
     * @param fCR     calculated by function right value of confidence interval
     * @param minx    minimum of function domain
     * @param maxx    maximum of function domain
     */
    public void setParameters(double av, double l, double mid, double r, double stddev, int tp, double fAv,
                              double fD, double fL, double fMed, double fR, boolean isLR, double alph,
                              double fCL, double fCR, double minx, double maxx) {
        // Overwrites every stored value and refreshes the components at once; the model, swing and
        // normalised flags are fixed at construction and are not changed here.
        this.average = av;
        this.left = l;
        this.middle = mid;
        this.right = r;
        this.stddev = stddev;
        this.type = tp;
        this.fAverage = fAv;
        this.fDisp = fD;
        this.fLeft = fL;
        this.fMedian = fMed;
        this.fRight = fR;
        this.isLR = isLR;
        this.alph = Model.getInstance().getParamAlpha();
        fConfidentLeft = fCL;
        fConfidentRight = fCR;
        this.maxx = maxx;
        this.minx = minx;
        reInitComponent();
    }

    /**
     * verifies parameters
     * refreshes probability function panel
     */
    private void fireProbabilityFunctionPanelChanged() {
        //error flag
        int fl = 0;
        // Checks run in order: bounds, standard deviation, average, then cross checks. Each
        // failure appends a localised message, and all messages appear together in one warning. A
        // parse failure takes precedence: only the format warning is shown and observers are not
        // notified.
        String wrongMes = "";
        //input deciaml format error flag
        flDecFormat = 0;
        //verifies left and right parameters
        if (rightText.isEditable() && leftText.isEditable()) {
            // Commas become dots so "2,5" parses as 2.5; a non-numeric entry returns 0 and sets
            // flDecFormat.
            double tmpR = checkInputTextField(rightText.getText().replace(',', '.'));
            double tmpL = checkInputTextField(leftText.getText().replace(',', '.'));
            // Right 3 with left 5 fails; right 5 with left 3 stores both. Bounds are stored only
            // when all parses so far succeeded, otherwise the previous left and right stay.
            if ((tmpR <= tmpL) && isLR) {
                fl = 1;
                wrongMes += LangManager.getString("prob_func_msg_err_lr") + " ";
            } else if (flDecFormat == 0) {
                right = tmpR;
                left = tmpL;
            }
        }
        if (stddevText.isEditable()) {
            double tmpStdDev = checkInputTextField(stddevText.getText().replace(',', '.'));
            // Zero or negative is rejected; a parse failure also yields 0 here, but the format
            // warning is what gets shown.
            if ((tmpStdDev <= 0)) {
                fl = 1;
                wrongMes += LangManager.getString("prob_func_msg_err_stddev") + " ";
            } else {
                stddev = tmpStdDev;
            }
        }
        if (averageText.isEditable()) {
            double tmpAverage = checkInputTextField(averageText.getText().replace(',', '.'));
            // Negative averages are rejected; zero is accepted.
            if ((tmpAverage < 0)) {
                fl = 1;
                wrongMes += LangManager.getString("prob_func_msg_err_avg") + " ";
            } else if (flDecFormat == 0) average = tmpAverage;
        }
        // Reads the stored left and right, which keep earlier values when the bound fields are
        // locked.
        if (type == PROBABILITY_LOGNORMAL && (left < 0 || right < 0)) {
            fl = 1;
            wrongMes += LangManager.getString("prob_func_msg_err_lognorm_lr") + " ";
        }
        // With bounds on, the average must lie within left and right; left 1, right 4, average 5
        // fails. Uniform is exempt because its average field is locked.
        if (((average < left) || (average > right)) && isLR && type != PROBABILITY_UNIFORM) {
            fl = 1;
            wrongMes += LangManager.getString("prob_func_msg_err_avg_lr") + " ";
        }
        // E.g. "abc" in the deviation field sets flDecFormat, so only this warning appears even
        // though a deviation error was also recorded.
        if (flDecFormat == 1) {
            OptionPaneWrongFormat();
        } else if (fl == 0) {
            if (flDecFormat == 1) {
                OptionPaneWrongFormat();
            } else {
                // Each observer receives the type code, stored values, bound flag and model alpha.
                for (int i = 0; i < observers.size(); i++)
                    ((ProbabilityFunctionPanel) observers.get(i)).optionalChanged(
                            type, average, left, middle, right, stddev, isLR, alph);
            }
        } else {
            JOptionPane.showMessageDialog(this,
                    LangManager.getString("prob_func_msg_err_distribution") + " " + wrongMes,
                    LangManager.getString("dlg_title_warning"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * verifies flag 'left and right` for right type of distribution(delta is only not available option
     */
    private void isAvailableLeftRight() {
        // Starts false so only a permitted state sets the flag: uniform forces the box on with a
        // warning and then counts as selected; delta forces it off with a warning; other types
        // follow the box.
        isLR = false;
        if (type == PROBABILITY_UNIFORM) {
            isLRCheckBox.setSelected(true);
            JOptionPane.showMessageDialog(this, LangManager.getString("prob_func_msg_err_uniform_lr"),
                    LangManager.getString("dlg_title_warning"),
                    JOptionPane.WARNING_MESSAGE);
        }
        if (isLRCheckBox.isSelected()) {
            if (type == PROBABILITY_DELTA) {
                isLRCheckBox.setSelected(false);
                JOptionPane.showMessageDialog(this, LangManager.getString("prob_func_msg_err_delta_lr"),
                        LangManager.getString("dlg_title_warning"),
                        JOptionPane.WARNING_MESSAGE);
            } else {
                isLR = true;
            }
        }
        leftText.setEditable(isLR);
        // Bound fields are reset to the domain minx and maxx rather than stored left and right,
        // then replaced by the placeholder when bounds are off.
        leftText.setText(df.format(minx));
        rightText.setEditable(isLR);
        rightText.setText(df.format(maxx));
        if (!isLR) {
            leftText.setText(notEditableText);
            rightText.setText(notEditableText);
        }
    }

    /**
     * verifies decimal format
     *
     * @param obj text to parse
     * @return decimal number, or 0 if the text is not a number
     */
    private Double checkInputTextField(Object obj) {
        // Returns 0 on failure, which looks like a real zero, so callers must check flDecFormat to
        // tell them apart.
        double ret = 0;
        try {
            String str = obj.toString();
            ret = Double.parseDouble(str);
        } catch (NumberFormatException ex) {
            flDecFormat = 1;
        }
        return ret;
    }

    /**
     * Shown whenever flDecFormat is 1 after validation.
     */
    private void OptionPaneWrongFormat() {
        JOptionPane.showMessageDialog(this, LangManager.getString("prob_func_msg_err_format"),
                LangManager.getString("dlg_title_warning"), JOptionPane.WARNING_MESSAGE);
    }
}
