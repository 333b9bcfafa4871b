/*
 * Builds a read-only table folder with one row per alternative, showing how each alternative
 * stands in the dominance results from Helper.calcDomination. The constructor adds three
 * untitled-value columns and then fills the rows once, so the table reflects the model only as it
 * was at construction time. Each data row is coloured by its dominance state, and its third cell
 * names the related alternative.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.elements.DominationElement;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.awt.Color;
import java.util.ArrayList;

public class DominationFolderModel
    extends FolderModel {

  private Model model = Model.getInstance();
  public DominationFolderModel(String id, String title) {
      super(id, title, null);
    addColumn("", (Object) null);
    addColumn(" " + LangManager.getString("uimodels_label_name"), (Object) null);
    addColumn(" " + LangManager.getString("uimodels_label_domination"), (Object) null);
    initModel();
  }

  /**
   * Fills the rows from the current alternatives of the shared Model instance. The first row
   * repeats the column titles as fixed cells.
   */
  private void initModel() {
    ArrayList<Alternative> alts = model.getAlternatives();

    // With no alternatives the folder keeps its columns but gets no header row and no data rows.
    if (alts.size() == 0) return;

    Object[] row = new Object[3];
    row[0] = new FixedElement("");
    row[1] = new FixedElement(" " + LangManager.getString("uimodels_label_name"));
    row[2] = new FixedElement(" " + LangManager.getString("uimodels_label_domination"));
    addRow("", null, row);

    // The result is read by the alternative's list position, so it must hold at least as many
    // entries as there are alternatives.
    int[] dominance = Helper.calcDomination();
    Color dominationColor = new Color(0xff, 0xd6, 0xd6);
    Color nonDominationColor = new Color(0xd6, 0xd6, 0xff);
    Color equalColor = new Color(0xd2, 0x87, 0xff);
    Color domColor;
    StringBuffer msg;
    // Each code is decoded as follows: 0 means not dominated; a positive value d means dominated
    // by the alternative at index d-1, so d=3 names alts.get(2); a negative value d means equal to
    // the alternative at index -d-1, so d=-2 names alts.get(1).
    for (int i = 0; i < alts.size(); i++) {
      int dom = dominance[i];
      if (dom == 0) {
        domColor = nonDominationColor;
        msg = new StringBuffer(LangManager.getString("uimodels_label_dom_non"));
      }
      else if (dom > 0) {
        domColor = dominationColor;
        msg = new StringBuffer(LangManager.getString("uimodels_label_dom_by") + " ");
        msg.append(alts.get(dom - 1).getName());
      }
      else {
        domColor = equalColor;
        msg = new StringBuffer(LangManager.getString("uimodels_label_dom_eq") + " ");
        msg.append(alts.get( -dom - 1).getName());
     }
     row = new Object[3];
     // The first cell shows the one-based position, so the alternative at index 0 is shown as "1".
     // All three cells share the row colour and cannot be edited.
     row[0] = new DominationElement(Integer.toString(i+1));
     ((DominationElement)row[0]).setEditable(false);
     ((DominationElement)row[0]).setBgColor(domColor);   row[1] = new DominationElement(alts.get(i).getName());
     ((DominationElement)row[1]).setEditable(false);
     ((DominationElement)row[1]).setBgColor(domColor);

     row[2] = new DominationElement(msg.toString());
      ((DominationElement)row[2]).setEditable(false);
      ((DominationElement)row[2]).setBgColor(domColor);
      addRow("", null, row);
  }
}


}
