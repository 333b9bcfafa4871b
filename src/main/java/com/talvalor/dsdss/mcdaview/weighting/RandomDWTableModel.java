/*
 * Table model with two columns, criterion and weight, whose headers come from LangManager; it
 * starts with no rows.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsdss.mcdaview.utils.LangManager;

public class RandomDWTableModel extends WeightingTableModel {

  public RandomDWTableModel() {
    super();
    columnNames = new String[2];
    columnNames[0] = LangManager.getString("ws_rnddirect_label_criterion");
    columnNames[1] = LangManager.getString("ws_rnddirect_label_weight");
    data = new Object[0][2];
  }
  
}
