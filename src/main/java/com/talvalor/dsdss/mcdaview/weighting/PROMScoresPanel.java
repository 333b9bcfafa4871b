/*
 * Panel for editing the alternatives' scores on one criterion, with a help label on top and an
 * extendable table filling the centre. For a leaf criterion it adds one auto-committing
 * performance folder to the table model; for any other criterion the table stays empty. The owning
 * dialog calls commitResults before it reads or saves the rate, so a value still being typed is
 * not lost.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.uimodels.NewLeafPerformanceFolderModel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.dsExtendableTable;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.ui.et.ExtendableTableModel;
import com.talvalor.dsm.ui.et.FolderPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PROMScoresPanel extends javax.swing.JPanel
{

  private Criterion criterion;
  private dsExtendableTable et;
  private ExtendableTableModel etm;
  
  private NewLeafPerformanceFolderModel lpfm = null;
  
  public PROMScoresPanel(Criterion criterion)
  {
    super();
    this.criterion = criterion;
    setLayout(new BorderLayout());
    setPreferredSize(new Dimension(453,302));

    initHelpPanels();
    
    et = new dsExtendableTable();
    etm = new ExtendableTableModel();
    
    createF2(criterion);
    
    et.setModel(etm);

    add(et,BorderLayout.CENTER);
    
  }

  private void initHelpPanels(){
    JPanel dsHelpPanel = new JPanel();
    JLabel dsHelpLabel = new JLabel();
    
    dsHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
    dsHelpPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 204), 1, true));
    dsHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
    dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
    dsHelpLabel.setText(LangManager.getString("ws_pf_msg_help_scores"));
    dsHelpPanel.add(dsHelpLabel);
    
    add(dsHelpPanel, java.awt.BorderLayout.NORTH);
  }

  //Лист альтернатив
  private void createF2(Criterion critEntry){
    // Non-leaf criteria return here without a folder, which leaves lpfm null and the table empty.
    if (!critEntry.isLeaf())
      return;

    lpfm = new NewLeafPerformanceFolderModel("F2", LangManager.getString("ws_pf_label_alt_perf_scores"), critEntry, true);
    lpfm.setDialogParent(null);
    etm.addFolder(lpfm);
    lpfm.setAutoCommit(true);
  }
  
  /**
   * Stops editing in every folder panel's table so that each pending cell value passes through its
   * editor into the model. Tables with no active editor are skipped.
   */
  public void commitResults(){
    //Commit pending cell edits
    Vector<FolderPanel> fps = et.getFolderPanels();
    for(int i=0; i<fps.size();i++){
      CellEditor editor = fps.get(i).getTable().getCellEditor();
      if (editor != null)
        editor.stopCellEditing();
    }
  }
}
