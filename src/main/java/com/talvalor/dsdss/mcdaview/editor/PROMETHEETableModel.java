/*
 * Builds a read-only table of PROMETHEE flows for the alternatives that pass the best-N filter on
 * the first tree of the shared Model. The constructor calls initParameters, which resolves the
 * filtered names to Alternative objects in filter order. It then calls createFlowsFolder, which
 * adds one folder "F1" with a leading label column plus one column per alternative. The folder
 * gets four rows: a header of names, then the positive, negative and net flows each alternative
 * reports for that tree. Every number cell is set non-editable.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.NumberElement;
import com.talvalor.dsm.ui.et.ExtendableTableModel;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.ArrayList;
import java.util.Vector;

/**
 * <p>Title: PROMETHEETableModel</p>
 * <p>Description: PROMETHEE data model class.</p>
 */

public class PROMETHEETableModel extends ExtendableTableModel {
  /**
   * Alternatives in filter order; the alternative at index i fills column i + 1, because column 0
   * holds the row labels.
   */
  private Vector<Alternative> alternativesVector = new Vector<Alternative>();
  private Tree tree = null;
  private Model dsModel = null;
  /**
   * Class constructor.
   */
  public PROMETHEETableModel() {
    super();

    // Init parameters
    initParameters();

    // Create flows folder
    createFlowsFolder();
  }
  /**
   * Collect the filtered alternatives of the first tree.
   */
  private void initParameters() {
    dsModel = Model.getInstance();
    // Only tree 0 is used; its name selects both the filter and the flows read later.
    tree = dsModel.getTree(0);
    ArrayList<String> alts = Helper.filterAlternativesBestN(tree.getName());
    int count = alts.size();
    alternativesVector = new Vector<Alternative>();

    for (int i = 0; i < count; i++) {
      // Looks up each filtered name in the model, so the vector keeps the filter's order.
      Alternative alt = (Alternative) dsModel.getAlternative((String)alts.get(i));
      alternativesVector.add(alt);
    }
  }
  /**
   * Create folder for flows displaying.
   */
  private void createFlowsFolder() {
    // Create columns arrays
    Vector<String> colNames = new Vector<String>();
    // Raw vector parallel to colNames: null for the label column, then the Alternative behind each
    // named column.
    Vector colObjects = new Vector();
    colNames.add("");
    colObjects.add(null);

    int i;
    Alternative alt;
    for (i = 0; i < alternativesVector.size(); i++) {
      alt = (Alternative) alternativesVector.get(i);
      colNames.add(alt.getName());
      colObjects.add(alt);
    }
    // Create data for the row
    Object[] row = new Object[alternativesVector.size() + 1];
    FolderModel fm = addFolder("F1", null, LangManager.getString("m_promethee_label_flows"));
    fm.addColumns(colNames, colObjects);
    // Create header
    row[0] = new HeaderElement("");
    for (i = 0; i < alternativesVector.size(); i++) {
      row[i + 1] = new HeaderElement(((Alternative)alternativesVector.get(i)).getName());
    }
    // Row ids are "HEADER", "PosF", "NegF" and "NetF"; the header repeats the alternative names as
    // HeaderElements under an empty corner cell.
    fm.addRow("HEADER", null, row);
    // Create positive flows
    double pf;
    NumberElement ne;
    String trName = tree.getName();

    row[0] = new HeaderElement(LangManager.getString("m_promethee_label_posflow"));
    for (i = 0; i < alternativesVector.size(); i++) {
      alt = (Alternative) alternativesVector.get(i);
      pf = alt.getPositiveFlow(trName);
      ne = new NumberElement(Double.valueOf(pf));
      ne.setEditable(false);
      row[i + 1] = ne;
    }
    fm.addRow("PosF", null, row);

    // Create negative flows
    double nf;

    row[0] = new HeaderElement(LangManager.getString("m_promethee_label_negflow"));
    for (i = 0; i < alternativesVector.size(); i++) {
      alt = (Alternative) alternativesVector.get(i);
      nf = alt.getNegativeFlow(trName);
      ne = new NumberElement(Double.valueOf(nf));
      ne.setEditable(false);
      row[i + 1] = ne;
    }
    fm.addRow("NegF", null, row);

    // Create net flows
    row[0] = new HeaderElement(LangManager.getString("m_promethee_label_netflow"));
    for (i = 0; i < alternativesVector.size(); i++) {
      alt = (Alternative) alternativesVector.get(i);
      // The variable nf is reused here for the net flow.
      nf = alt.getNetFlow(trName);
      ne = new NumberElement(Double.valueOf(nf));
      ne.setEditable(false);
      row[i + 1] = ne;
    }
    fm.addRow("NetF", null, row);
  }

}
