/*
 * Shows PROMETHEE results: a flows table across the top and, below it, two tabs that each hold a
 * vPGraf. The constructor first builds every component in initComponents and centers the window.
 * It then attaches a PROMETHEETableModel to the table and a vPGrafPROMETHEEModel to each graph,
 * built with false for the first tab and true for the second. The OK and Cancel routines are
 * empty, so the dialog only displays data.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.pgraf.vPGraf;
import com.talvalor.dsm.ui.et.ExtendableTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

/**
 * <p>Title: PROMETHEEDialog</p>
 * <p>Description: PROMETHEE Results dialog main class.</p>
 */

public class PROMETHEEDialog extends BaseDialog {
  /**
   * Graph in the first tab; its model is built with false, while grafP2 in the second tab gets
   * true.
   */
  private vPGraf grafP1;
  private vPGraf grafP2;
  private ExtendableTable et;
  private JPanel jPanel2;
  private JPanel jPanel1;
  private JPanel jPanel;
  /**
   * Class constructor.
   * @param parent parent frame
   * @param modal set as modal
   */
  public PROMETHEEDialog(Frame parent, boolean modal) {
    super(parent, modal, true, true);
    // Must run before the setModel calls below, because it is what creates et, grafP1 and grafP2;
    // until then those fields are null.
    initComponents();
    centerOnScreen();

    // Create and set table model
    et.setModel(new PROMETHEETableModel());

    grafP1.setModel(new vPGrafPROMETHEEModel(false));
    grafP2.setModel(new vPGrafPROMETHEEModel(true));
  }

  protected void initComponents() {
    jPanel = new JPanel();
    et = new ExtendableTable();
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setTitle(LangManager.getString("m_promethee_title_results"));
    setMinimumSize(new Dimension(500, 400));
    jPanel.setBorder(BorderFactory.createEmptyBorder(5, 8, 5, 8));
    jPanel.setLayout(new BorderLayout());
    et.setLayout(null);
    jPanel.add(et);
    getContentPane().setLayout(new BorderLayout());
    // In NORTH the table gets only its preferred height, and the tabbed pane added to CENTER takes
    // the remaining space.
    getContentPane().add(jPanel, BorderLayout.NORTH);
    JTabbedPane jCenterPanel = new JTabbedPane();

    jPanel1 = new JPanel();
    grafP1 = new vPGraf();
    jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 8, 5, 8));
    jPanel1.setLayout(new BorderLayout());
    jPanel1.add(grafP1, BorderLayout.CENTER);
    jCenterPanel.addTab(LangManager.getString("m_promethee_label_tab1"), jPanel1);

    jPanel2 = new JPanel();
    grafP2 = new vPGraf();
    jPanel2.setBorder(BorderFactory.createEmptyBorder(5, 8, 5, 8));
    jPanel2.setLayout(new BorderLayout());
    jPanel2.add(grafP2, BorderLayout.CENTER);
    jCenterPanel.addTab(LangManager.getString("m_promethee_label_tab2"), jPanel2);

    getContentPane().add(jCenterPanel, BorderLayout.CENTER);
    // Runs after both tabs are added, so the packed size accounts for the table and the tabbed
    // pane together.
    pack();
  }

  /**
   * Empty: the dialog has no inputs to apply or discard.
   */
  protected void actionOkRoutine() {
  }

  protected void actionCancelRoutine() {
  }

}
