package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.uimodels.NewCriterionPerformanceFolderModel;
import com.talvalor.dsdss.mcdaview.uimodels.NewLeafPerformanceFolderModel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.dsExtendableTable;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.ui.et.ExtendableTableModel;
import com.talvalor.dsm.ui.et.FolderPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Panel which shows table for fill random scores.  
 */
public class RandomScoresPanel extends JPanel {
  
  private Criterion criterion;
  private CriterionRate rrate;
  // extentable table
  private dsExtendableTable et;
  // extentable table model 
  private ExtendableTableModel etm ;
  // table model for base criterion
  private NewLeafPerformanceFolderModel lpfm = null;
  // table model for non-base criterions  
  private NewCriterionPerformanceFolderModel cpfm =null;
  
  /** Creates the scores panel for the given criterion */
  public RandomScoresPanel(Criterion criterion)
  {
    this.criterion = criterion;
    this.rrate = criterion.getRate();
    
    setLayout(new BorderLayout());
    
    setPreferredSize(new Dimension(453, 302));
    // create help panel
    initHelpPanels();
    
    et = new dsExtendableTable();
    etm = new ExtendableTableModel();
    // The folder is added to etm before the table gets the model, so the table is bound to a model
    // that already holds its one folder.
    createF2(criterion);
    et.setModel(etm);
 
    // initialisation of the main panel 
    setPreferredSize(new Dimension(453, 302));
    add(et, BorderLayout.CENTER);
   
  }// end of constructor

  /** Creates the help panel at the top */
  private void initHelpPanels(){
    // Help Panel
    JPanel dsHelpPanel = new JPanel();
    JLabel dsHelpLabel = new JLabel();
    dsHelpPanel.setBackground(new Color(255,255,255));
    dsHelpPanel.setBorder(new LineBorder(new Color(204,204,204),1,true));
    dsHelpLabel.setBackground(new Color(255,255,255));
    dsHelpLabel.setHorizontalAlignment(0);
    dsHelpLabel.setText(LangManager.getString("ws_uf_msg_help_scores"));
    dsHelpPanel.add(dsHelpLabel);
    add(dsHelpPanel,BorderLayout.NORTH);
  }
 
  /** Create leaf or non-leaf criterion table model*/
  private void createF2(Criterion critEntry) {
    // A leaf criterion gets the "F2" folder of alternative scores. Any other criterion gets the
    // "F3" folder of its children's weights. Only one of lpfm and cpfm is ever set.
    if (critEntry.isLeaf()){
      // leaf criterion
      lpfm = new NewLeafPerformanceFolderModel("F2",LangManager.getString("ws_uf_label_alt_perf_scores"),critEntry,true);
      lpfm.setDialogParent(null);
      // add table model
      etm.addFolder(lpfm);
    }
    else {
      // non-leaf criterion
      Vector colNames = new Vector();
      Vector colObjects = new Vector();
      colNames.add(LangManager.getString("ws_uf_label_crit"));
      colObjects.add(null);
      colNames.add(LangManager.getString("ws_uf_label_weight"));
      colObjects.add(null);
      cpfm = new NewCriterionPerformanceFolderModel("F3",LangManager.getString("ws_uf_label_ch_weights"),critEntry);
      cpfm.setDialogParent(null);
      // add table model
      etm.addFolder(cpfm);
    }
  }//createF2

  /** Stops any cell editing in progress so edited values are stored */
  public void commitResults()
  {
      // Called before reading results, such as on OK or on a tab change. A cell still being edited
      // holds its value in the editor until stopCellEditing() hands it to the table.
      Vector<FolderPanel> fps = et.getFolderPanels();
      for(int i=0;i<fps.size();i++)
      {
          CellEditor editor = fps.get(i).getTable().getCellEditor();
          // A table with no edit in progress has no editor, so it is skipped.
          if(editor!=null) editor.stopCellEditing();
      }
  }   
}
