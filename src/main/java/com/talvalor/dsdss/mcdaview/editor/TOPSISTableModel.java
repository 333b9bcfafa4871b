/*
 * Builds a two-folder table model of TOPSIS results for one tree, reading everything from the
 * tree, its leaf criteria and the Model singleton at construction time. The first folder lists
 * each leaf criterion's best and worst ideal point, formatted with the Model's accuracy pattern.
 * The second lists, for each alternative kept by the BestN filter, its distances to the best and
 * worst points and its similarity index. initParameters must run first, because both folder
 * builders read the criteria and tree it stores.
 */
package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.NumberElement;
import com.talvalor.dsm.ui.elements.StringElement;
import com.talvalor.dsm.ui.et.ExtendableTableModel;
import com.talvalor.dsm.ui.et.FolderModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

/**
 * This class codes the methods to get the results
 * of the TOPSIS method
 */
public class TOPSISTableModel extends ExtendableTableModel {

  /**
   * Leaf criteria in the tree's order, one ideal-points column per entry.
   */
  private Vector<Criterion> criteriaVector = new Vector<Criterion>();
  private Tree tree = null;
  private Model dsModel = null;    
  
  public TOPSISTableModel(Tree tree) {
    super();
    initParameters(tree);
    createIdealPointsFolder();
    createDistancesFolder();
  }

  
  private void initParameters(Tree tree) {
    dsModel = Model.getInstance();
    this.tree = tree;
    Vector al = tree.getLeafCriteria();

    criteriaVector.addAll(al);
  }


  /**
   * Column 0 is a label column with a null column object, and column i+1 belongs to criterion i;
   * three leaf criteria give four columns and rows of length four. The same row array is refilled
   * before each addRow call for the HEADER, BEST and WORST rows.
   */
  private void createIdealPointsFolder() {
    // The accuracy pattern is read once, here, so the shown digits follow the accuracy setting in
    // force when this model is built.
    DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());

    Vector<String> colNames = new Vector<String>();
    Vector colObjects = new Vector();
    colNames.add("");
    colObjects.add(null);
    for (int i=0; i<criteriaVector.size(); i++) {
      colNames.add(criteriaVector.get(i).getName());
      colObjects.add(criteriaVector.get(i));
    }
    
    Object row[] = new Object[criteriaVector.size()+1];
    FolderModel fm = addFolder("F1", null,LangManager.getString("m_topsis_label_ips"));
    
    fm.addColumns(colNames, colObjects);

    row[0] = new HeaderElement("");
    for (int i=1; i<criteriaVector.size()+1; i++) 
      row[i] = new HeaderElement(criteriaVector.get(i-1).getName());
    fm.addRow("HEADER", null, row);
    
    row[0] = new FixedElement(" "+LangManager.getString("m_topsis_label_bip"));
    for (int j=1; j<criteriaVector.size()+1; j++) {
      CriterionRate trate = criteriaVector.get(j-1).getRate();
      double bestValue = trate.getBestIdealPoint();
      String text = df.format(bestValue);
      StringElement strEl=new StringElement(text, false);
      row[j] = strEl;
    }
    fm.addRow("BEST", null, row);
    
    row[0] = new FixedElement(" "+LangManager.getString("m_topsis_label_wip"));
    for (int j=1; j<criteriaVector.size()+1; j++) {
      CriterionRate trate = criteriaVector.get(j-1).getRate();
      double bestValue = trate.getWorstIdealPoint();
      String text = df.format(bestValue);
      StringElement strEl=new StringElement(text, false);
      row[j] = strEl;
    }
    fm.addRow("WORST", null, row);
  }
  
  
  /**
   * Four fixed columns hold the alternative label, distance to best, distance to worst and
   * similarity index. Unlike the first folder, values are passed as numbers rather than
   * preformatted text.
   */
  private void createDistancesFolder() {
    Vector<String> colNames = new Vector<String>();
    Vector colObjects = new Vector();
    colNames.add("");
    colObjects.add(null);
    colNames.add(LangManager.getString("m_topsis_label_dtb"));
    colObjects.add(null);
    colNames.add(LangManager.getString("m_topsis_label_dtw"));
    colObjects.add(null);
    colNames.add(LangManager.getString("m_topsis_label_si"));
    colObjects.add(null);

    Object row[] = new Object[4];
    FolderModel fm = addFolder("F2", null, LangManager.getString("m_topsis_label_dist"));
    
    fm.addColumns(colNames,colObjects);

    row[0] = new HeaderElement("");
    row[1] = new HeaderElement(LangManager.getString("m_topsis_label_dtb"));
    row[2] = new HeaderElement(LangManager.getString("m_topsis_label_dtw"));
    row[3] = new HeaderElement(LangManager.getString("m_topsis_label_si"));
    fm.addRow("HEADER", null, row);

    Vector<Alternative> alternativesVector = new Vector<Alternative>();
    String trName = this.tree.getName();
    // Only alternatives kept by the BestN filter for this tree are listed, in the order the filter
    // returns them.
    ArrayList<String> alts = Helper.filterAlternativesBestN(trName);
    int count = alts.size();
    for (int i = 0; i < count; i++) {
      Alternative alt = Model.getInstance().getAlternative(alts.get(i));
      alternativesVector.add(alt);
    }

    for (int i=0; i<count; i++) {
      Alternative alt = alternativesVector.get(i);

      row[0] = new FixedElement(" "+alt.getName());
      row[1] = new NumberElement(Double.valueOf(alt.getBestAltDistanceRoot(trName)), false);
      row[2] = new NumberElement(Double.valueOf(alt.getWorstAltDistanceRoot(trName)), false);
      row[3] = new NumberElement(Double.valueOf(alt.getSimilarityIndex(trName)), false);
      
      // Row keys run "ALT0", "ALT1", and so on by position in the filtered list, with the
      // alternative itself attached as the row object.
      fm.addRow("ALT"+i, alt, row);
    }
  }
  
}
