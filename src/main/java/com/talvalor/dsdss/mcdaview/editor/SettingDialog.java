/*
 * Lets the user view and edit the Model's alpha, accuracy and BestN parameters for the first
 * decision tree, with each field prefilled from the Model singleton. initComponents reads the
 * tree's method to decide which fields are editable, then builds the help, field and button
 * panels. Pressing Enter in the alpha or accuracy field refreshes the derived confidence level or
 * the accuracy pattern label. The OK routine parses the fields through two helpers that share the
 * flDecFormat flag, which every caller resets to 0 before parsing and checks afterwards, and
 * writes each in-range value back to the Model.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Model;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * The Settings Dialog
 */
public class SettingDialog extends BaseDialog {

  /**
   * Parse-error flag shared by the two parse helpers and their callers: 0 means every parse since
   * the last reset succeeded, 1 means at least one entry was not a number.
   */
  private int flDecFormat = 0; 
  /**
   * Set when the first tree uses a method that takes alpha; decides whether the alpha field is
   * editable and whether OK stores alpha.
   */
  private boolean isPorbability = false; 
  /**
   * Set for the fuzzy methods; it only controls whether the cuts field is editable.
   */
  private boolean isFuzzy = false; 
  
  private JTextField jAlphaText;
  private JTextField jAccuracyText;
  private JTextField jCutsText;
  private JTextField jBestNText;
  private JButton jButtonCancel;
  private JButton jButtonOk;
  private JLabel jPattern;
  /**
   * Read-only field showing the confidence level derived from alpha.
   */
  private JTextField jConfLevelText;

  /**
   * Settings Dialog constructor
   * 
   * @param parent
   * @param modal
   * @param mainView
   * @param fModel
   */
  public SettingDialog(Frame parent, boolean modal, MainView mainView,
      Model fModel) {
    super(parent, modal, true, true);
    // The method flags and the Model's current parameters are read here, so the dialog reflects
    // the model state at construction time.
    initComponents();
    centerOnScreen();
  }

  /**
   * Initializes the form.
   */
  protected void initComponents() {
    // Preferred, minimum and maximum sizes all match, fixing the dialog at 400 by 400 pixels.
    setPreferredSize(new Dimension(400, 400));
    setMaximumSize(new Dimension(400, 400));
    setMinimumSize(new Dimension(400, 400));
    setLayout(new BorderLayout(5, 5));
    setTitle(LangManager.getString("dlg_title_settings"));
    
    // methods 5 and 6 use alpha, methods 7 and 8 are fuzzy
    int curMethod = Model.getInstance().getTree(0).getMethod();
    // Only tree 0's method is consulted; any other method leaves both flags false, so alpha and
    // cuts stay read-only.
    if (curMethod == 5 || curMethod == 6) isPorbability = true;
    else if (curMethod == 8 || curMethod == 7) isFuzzy = true;   
    
    // The flags must be set before initCentrePanel, which reads them to set field editability.
    initHelpPanel();
    initCentrePanel();
    initButtonPanel();
  }

  /**
   * Default OK button routine. Validates the input and stores the user's
   * settings
   */
  protected void actionOkRoutine() {
    // Reset first so a failed parse from an earlier Enter press does not block this save.
    flDecFormat = 0;
    // Commas become dots, so "0,05" parses as 0.05; for the integer fields the same swap turns
    // "3,0" into "3.0", which Integer.parseInt rejects, setting the flag.
    double tmpAlpha = checkDoubleInputTextField(jAlphaText.getText().replace(','
        , '.'));
    int tmpAccuracy = checkIntInputTextField(jAccuracyText.getText().replace(
        ',', '.'));
    int tmpBestN = checkIntInputTextField(jBestNText.getText().replace(',', '.'));
    // If any of the three fields failed to parse, nothing is stored and only a generic warning is
    // shown.
    if (flDecFormat == 0) {
      String strMes = "";
      // Each parameter is checked and stored on its own: with alpha 0.7, accuracy 3 and BestN 5,
      // accuracy and BestN are saved and the alpha error is collected. A valid alpha is stored
      // only when isPorbability is set.
      if (0 < tmpAlpha && tmpAlpha < 0.5) {
        if (isPorbability)
          Model.getInstance().setParamAlpha(tmpAlpha);
      }
      else {
        strMes += LangManager.getString("core_msg_err_alpha");
      }
      // Accuracy must be 1 to 9 inclusive.
      if (0 < tmpAccuracy && tmpAccuracy < 10) {
        Model.getInstance().setParamAccuracy(tmpAccuracy);
      }
      else {
        strMes += LangManager.getString("core_msg_err_accuracy");
      }
      // BestN must be at least 1; there is no upper limit here.
      if (0 < tmpBestN) {
        Model.getInstance().setParamBestN(tmpBestN);
      }
      else {
        strMes += LangManager.getString("core_msg_err_bestn");
      }
      // Messages are concatenated in field order and shown in one error dialog; an empty string
      // means all three values were stored.
      if (!strMes.equalsIgnoreCase("")) {
        JOptionPane.showMessageDialog(this, strMes , LangManager.getString
            ("dlg_title_invalid_data"), JOptionPane.ERROR_MESSAGE);
      }
    } else {
      JOptionPane.showMessageDialog(this, LangManager.getString(
          "core_msg_settings_err"), LangManager.getString
          ("dlg_title_invalid_data"), JOptionPane.WARNING_MESSAGE);
    }
  }

  /**
   * Default CANCEL button routine. Ignores all settings changes
   */
  protected void actionCancelRoutine() {
  }

  /**
   * Builds a white banner with a light grey rounded border at the top, showing the localized help
   * text.
   */
  private void initHelpPanel() {
    JPanel dsHelpPanel = new JPanel();
    JLabel dsHelpLabel = new JLabel();

    dsHelpPanel.setBackground(new Color(255, 255, 255));
    dsHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1, true));
    dsHelpLabel.setBackground(new Color(255, 255, 255));
    dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
    dsHelpLabel.setText(LangManager.getString("core_help_settings"));
    dsHelpPanel.add(dsHelpLabel);

    add(dsHelpPanel, BorderLayout.NORTH);
  }

  /**
   * Builds a right-aligned strip whose OK and Cancel buttons call the inherited actionOk and
   * actionCancel.
   */
  private void initButtonPanel() {
    jButtonOk = new JButton();
    jButtonCancel = new JButton();

    JPanel jPanelButtons = new JPanel();
    jPanelButtons.setPreferredSize(new Dimension(100, 35));
    jPanelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

    jButtonOk.setText(LangManager.getString("core_button_ok"));
    jButtonOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        actionOk();
      }
    });

    jPanelButtons.add(jButtonOk);

    jButtonCancel.setText(LangManager.getString("core_button_cancel"));
    jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        actionCancel();
      }
    });

    jPanelButtons.add(jButtonCancel);
    add(jPanelButtons, BorderLayout.SOUTH);

  }

  /**
   * Builds a six-row, two-column grid of label and field pairs prefilled from the Model; a null
   * parameter shows "0", or "0.0" for alpha.
   */
  private void initCentrePanel() {
    JPanel jPanelCentre = new JPanel();
    JPanel jPanelCentreData = new JPanel();
    JPanel jPanelCentreEmpty = new JPanel();

    jPanelCentre.setLayout(new BorderLayout());
    jPanelCentreData.setLayout(new GridLayout(6, 2, 5, 5));

    JLabel jAlphaLabel = new JLabel(LangManager.getString("core_label_alpha1"));
    JLabel jAlphaLabel2 = new JLabel(LangManager.getString("core_label_alpha2"));
    JLabel jAccuracyLabel = new JLabel(LangManager.getString("core_label_accuracy"));
    JLabel jCutsLabel = new JLabel(LangManager.getString("core_label_cuts"));
    JLabel jBestNLabel = new JLabel(LangManager.getString("core_label_bestn"));

    Double alpha = Model.getInstance().getParamAlpha();
    Integer acc = Model.getInstance().getParamAccuracy();
    // Cuts is not read from the Model and always starts at 10.
    Integer cuts = 10;
    
    if (alpha != null) {
      jAlphaText = new JTextField("" + Model.getInstance().getParamAlpha());
    }
    else {
      jAlphaText = new JTextField("0.0");
    }
    
    if (acc != null) {
      jAccuracyText = new JTextField(Integer.toString(Model.getInstance()
          .getParamAccuracy().intValue()));
    }
    else {
      jAccuracyText = new JTextField("0");
    }
    // JTextField fires action listeners when Enter is pressed, so the pattern label refreshes on
    // Enter, not on each keystroke.
    jAccuracyText.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          showPatternOnKeyPress();
        }
    });
    
    // Confidence level is 1 - 2 * alpha: alpha 0.05 gives 0.9, and with no stored alpha it shows
    // 1.0.
    double conflev = 1 - 2 * (alpha != null ? alpha : 0.0); 
    jConfLevelText = new JTextField(Double.toString(conflev));
    jConfLevelText.setEditable(false);
    
    jAlphaText.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showConfLevelOnKeyPress();
      }
    });

    
    // Shows the Model's current accuracy pattern, or an error text if no accuracy is set.
    Integer tmpAccuracy = Model.getInstance().getParamAccuracy();
    if (tmpAccuracy != null) {
      jPattern = new JLabel(LangManager.getString("core_label_pattern") + Model.getInstance().getParamAccuracyPattern());
    }
    else {
      jPattern = new JLabel(LangManager.getString("core_msg_err_pattern")); 
    }
    
    if (cuts != null) {
      jCutsText = new JTextField(Integer.toString(cuts.intValue()));
    }
    else {
      jCutsText = new JTextField("0");
    }

    
    Integer tmpBestN = Model.getInstance().getParamBestN();
    if (tmpBestN != null) {
      jBestNText = new JTextField(Integer.toString(tmpBestN.intValue()));
    }
    else {
      jBestNText = new JTextField("0");
    }
    jPanelCentreData.add(jAlphaLabel);
    jPanelCentreData.add(jAlphaText);
    jPanelCentreData.add(jAlphaLabel2);
    jPanelCentreData.add(jConfLevelText);
    jPanelCentreData.add(jAccuracyLabel);
    jPanelCentreData.add(jAccuracyText);
    jPanelCentreData.add(jPattern);
    // Empty label fills the second cell of the pattern row so the later pairs stay aligned in the
    // two-column grid.
    jPanelCentreData.add(new JLabel());
    jPanelCentreData.add(jCutsLabel);
    jPanelCentreData.add(jCutsText);
    jPanelCentreData.add(jBestNLabel);
    jPanelCentreData.add(jBestNText);

    // The grid sits at NORTH so it keeps its preferred height, while the empty panel takes the
    // extra vertical space.
    jPanelCentre.add(jPanelCentreData, BorderLayout.NORTH);
    jPanelCentre.add(jPanelCentreEmpty, BorderLayout.CENTER);

    // Editability follows the flags set in initComponents; accuracy and BestN are always editable.
    jAlphaText.setEditable(isPorbability);
    jCutsText.setEditable(isFuzzy);
    
    add(jPanelCentre, BorderLayout.CENTER);
  }

  
  /**
   * Recomputes the confidence level from the alpha field: "0,1" becomes 0.1 and the field shows
   * 0.8. There is no range check, so 0.7 shows about -0.4. If parsing fails, the old value stays.
   */
  private void showConfLevelOnKeyPress() {
     flDecFormat = 0;
     double tmpAlpha = checkDoubleInputTextField(jAlphaText.getText().replace(',', '.'));
     if (flDecFormat == 0) {
       double conflev = 1 - 2 * tmpAlpha;
       this.jConfLevelText.setText(Double.toString(conflev));
     }
  }

  /**
   * Previews the pattern for the typed accuracy, clamping negatives to 1 and values above 10 to
   * 10; 0 to 10 pass unchanged. So "12" previews convertAccuracy(10), "-3" previews
   * convertAccuracy(1), and a non-numeric entry leaves the label as it was.
   */
  private void showPatternOnKeyPress() {
    flDecFormat = 0;
    int tmpAccuracy = checkIntInputTextField(jAccuracyText.getText().replace(','
        , '.'));
    if (flDecFormat == 0) {
      if (0 > tmpAccuracy) {
        jPattern.setText(LangManager.getString("core_label_pattern") + Model.convertAccuracy(1)); 
      }
      else if (tmpAccuracy > 10) {
        jPattern.setText(LangManager.getString("core_label_pattern") + Model.convertAccuracy(10)); 
      }
      else {
        jPattern.setText(LangManager.getString("core_label_pattern") + Model.convertAccuracy(tmpAccuracy)); 
      }
    }
  }
  
  /**
   * Parses with Double.parseDouble; on failure it sets flDecFormat to 1 and returns 0.0, so
   * callers must check the flag to tell a bad entry from a real zero.
   */
  private Double checkDoubleInputTextField(Object obj) {
    try {
      String str = obj.toString();
      return Double.parseDouble(str);
    }
    catch (NumberFormatException ex) {
      flDecFormat = 1;
      return 0.0;
    }
  }

  /**
   * Same contract as the double helper but with Integer.parseInt, so a decimal such as "2.5"
   * counts as a failure.
   */
  private Integer checkIntInputTextField(Object obj) {
    try {
      String str = obj.toString();
      return Integer.parseInt(str);
    }
    catch (NumberFormatException ex) {
      flDecFormat = 1;
      return 0;
    }
  }
}
