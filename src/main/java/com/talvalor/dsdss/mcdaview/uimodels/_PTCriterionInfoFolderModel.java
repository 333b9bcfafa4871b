/*
 * Shows a criterion's attributes as the parent criterion-info folder does, then makes the table a
 * read-only view with a weight row at the bottom. The constructor keeps its own list of criteria,
 * taken from the column objects after column 0. loadData first lets the parent build the rows,
 * then locks the second row, swaps the last row for the weights row and refreshes header names
 * from that list. Edits on the weights row only refresh it from the model, and other edits go to
 * the parent.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.editor.HelperTable;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.base.FuzzyNumber;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.NumberElement;
import com.talvalor.dsm.ui.elements.StringElement;
import com.talvalor.dsm.ui.elements.TableElement;

import java.util.Hashtable;
import java.util.Vector;

public class _PTCriterionInfoFolderModel extends _CriterionInfoFolderModel
{
  //local PT criteria Vector to load weights
  private Vector<Criterion> criteriaVector = new Vector<Criterion>();
  
  public _PTCriterionInfoFolderModel(final String id, final String title,
                                     final Object fo, final Vector<String> colNames, final Vector<Criterion> colObjects)
  {
    super(id, title, fo, colNames, colObjects);
    // Column 0 holds the attribute labels, so criterion k in this list belongs to table column k +
    // 1; reloadHeader and both weights methods rely on this offset.
    for (int i = 1; i < colObjects.size(); i++)
    { //skip 0
      criteriaVector.add(colObjects.get(i));
    }
  }
  
  
  /**
   * @see _CriterionInfoFolderModel#loadData(boolean)
   * @see FolderModel#addRow(String, Object, Object[])
   * @see FolderModel#getColId(int)
   */
  public void loadData(final boolean reload)
  {
    super.loadData(reload);
    //set all cells of the second row inactive
    for (int i = 0; i < getColumnCount(); i++)
    {
      final TableElement te = (TableElement) getValueAt(1, i);
      te.setEditable(false);
    }
    
    // The parent's last row is dropped before the weights row is added, so the weights row ends up
    // last.
    removeRow(getRowCount() - 1); //remove last row
    //add new one
    addWeightsRow();
    reloadHeader();
  }
  
  private void reloadHeader()
  {
    for (int i = 1; i < getColumnCount(); i++)
    {
      // Column i reads criterion i - 1 because the list skips the label column; for example,
      // column 1 shows the name of the first criterion.
      final String newName = criteriaVector.get(i - 1).getName();
      final TableElement te = (TableElement) getValueAt(0, i);
      te.setValue(newName);
      colIds.set(i, newName);
    }
  } //reloadHeader
  
  
  /*Adds new row with the weights of the criteria*/
  private void addWeightsRow()
  {
    
    // With no criteria no weights row is added, so the table then has one row fewer than the
    // parent built.
    if (criteriaVector.size() > 0)
    {
      criteriaVector.get(0).getTree();
      // One cell for the label plus one per criterion, e.g. 4 cells for 3 criteria.
      final Object[] row = new Object[criteriaVector.size() + 1];
      row[0] = new FixedElement(" " + LangManager.getString("uimodels_label_weight"));
      
      for (int i = 1; i < criteriaVector.size() + 1; i++)
      {
        final Criterion crit = (Criterion) criteriaVector.get(i - 1);
        final CriterionRate rate = crit.getRate();
        double value;
        
        TableElement el = null;
        // Relative and ordinal criteria show the model weight as a read-only crisp number, fuzzy
        // ones show it through a fuzzy call string, and any other rate type shows a read-only
        // empty string.
        if (Helper.isRelative(rate))
        {
          value = rate.getWeightInModel().getDval();
          el = new NumberElement(value, false);
        }
        else if (Helper.isOrdinal(rate))
        {
          value = rate.getWeightInModel().getDval();
          el = new NumberElement(value, false);
        }
        else if (Helper.isFuzzy(rate))
        {
          final FuzzyNumber value_f = rate.getWeightInModel().getFval();
          el = HelperTable.setFuzzyDialogForCallString(value_f, LangManager.getString("uimodels_label_weight_fuz"), null, false);
        }
        else el = new StringElement("", false);
        
        // Each weight cell is marked non-extended, with extended editing off and an empty callable
        // table; reloadWeightsRow applies the same settings again.
        el.setExtended(false);
        el.setExtendedEditable(false);
        el.setCallable(new Hashtable<>());
        
        row[i] = el;
      }
      addRow("WEIGHT", null, row);
    } //if children>0
  }
  
  //TODO recalculate weights -- when criterion is added or removed
  private void reloadWeightsRow(final String rowId)
  {
    for (int i = 1; i < criteriaVector.size() + 1; i++)
    {
      // Cells are looked up by row id, so this works wherever the weights row sits, and crisp
      // cells are updated in place with the current model weight.
      final Object cell = getValueAt(rowId, i);
      TableElement element = null;
      final Criterion crit = (Criterion) criteriaVector.get(i - 1);
      final CriterionRate rate = crit.getRate();
      double value;
      
      if (Helper.isRelative(rate))
      {
        element = (NumberElement) cell;
        value = rate.getWeightInModel().getDval();
        element.setValue(value);
        
      }
      else if (Helper.isOrdinal(rate))
      {
        element = (NumberElement) cell;
        value = rate.getWeightInModel().getDval();
        element.setValue(value);
        
      }
      else if (Helper.isFuzzy(rate))
      {
        final FuzzyNumber value_f = rate.getWeightInModel().getFval();
        element = HelperTable.setFuzzyDialogForCallString(value_f, LangManager.getString("uimodels_label_weight_fuz"), null, false);
      }
      
      if (element != null)
      {
        element.setExtended(false);
        element.setExtendedEditable(false);
        element.setCallable(new Hashtable<>());
      }
    }
  } //end reloadWeightsRow
  
  
  public void updateDSModel(final String rowId, final int row, final int col)
  {
    // An edit reported on the weights row is not written to the model; the row is refilled from
    // each criterion's current model weight instead.
    if (rowId.equalsIgnoreCase("WEIGHT"))
    {
      reloadWeightsRow(rowId); //refresh the WEIGHTS row with reloaded weights
    }
    else //modify attributes
    {
      super.updateDSModel(rowId, row, col);
    }
  }
  
  /**
   * Calls clear() in _CriterionInfoFolderModel to remove Listeners
   */
  public void clear()
  {
    super.clear();
  }
}
