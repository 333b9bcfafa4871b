/*
 * Table model that lists every alternative with its score on one criterion's rate, and only the
 * score column can be edited. The criterion constructor fills the inherited columnNames and data
 * arrays from the shared Model and the criterion's CriterionRate. setValueAt then checks each edit
 * against that rate's minimize flag and min–max range before storing it.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;

import javax.swing.JOptionPane;

public class PROMDSTableModel extends WeightingTableModel
{

  private Criterion criterion = null;
  private CriterionRate prate = null;
  
  private Model dsModel = Model.getInstance();

  public PROMDSTableModel()
  {
    super();
    columnNames = new String[2];
    columnNames[0] = LangManager.getString("ws_pf_label_alt");
    columnNames[1] = LangManager.getString("ws_pf_label_perf");
    data = new Object[0][2];
  }
  
  /**
   * Row i holds alternative i and prate.getScore(i), so the rows follow the model's order of
   * alternatives. A null criterion leaves a table with no columns and no rows.
   */
  public PROMDSTableModel(Criterion entry)
  {
    this();
    if (entry != null){
      criterion = entry;
      prate = criterion.getRate();
      
      Object[][] tbData;
      // Only leaf criteria get the scale units appended to the score header.
      if (criterion.isLeaf()) 
        columnNames[1] = LangManager.getString("ws_pf_label_perf") + ", " + criterion.getScale().getUnits();
      tbData = new Object[dsModel.getAlternativesCount()][2];
      Alternative alt;
      for(int i=0; i<dsModel.getAlternativesCount(); i++){
        alt = dsModel.getAlternative(i);
        tbData[i][0] = alt.getName();
        tbData[i][1] = prate.getScore(i);
      }
      data = tbData;
    }else{
        columnNames = new String[0];
        data = new Object[0][0];
    }
  }
  
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    if (columnIndex == 1)
      return true;
    return false;
  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    Object oldValue = getValueAt(rowIndex, columnIndex);
    
    if (columnIndex == 1 && aValue != null) {
      double val = (Double) aValue;
      
      boolean minCalculate = Boolean.valueOf(prate.getRateIsMinimize());
      double min = Double.valueOf(prate.getRateMin());
      double max = Double.valueOf(prate.getRateMax());
      
      // A value is rejected only when the minimize flag is false and the value lies outside
      // min..max. With min 0 and max 10, 12 puts the old value back and shows the error dialog,
      // while 7 is stored. A null value, or a value for any other column, changes nothing.
      if (!minCalculate && (minCalculate || !(val <= max) || !(val >= min))) {
        data[rowIndex][1] = oldValue;
        JOptionPane.showMessageDialog(null, LangManager.getString("ws_pf_msg_err_value"));
      } else {
        data[rowIndex][1] = aValue;
        fireTableCellUpdated(rowIndex, columnIndex);
      }
    }
  }

}
