package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.ui.elements.ArrayElement;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.NumberElement;
import com.talvalor.dsm.ui.elements.StringElement;
import com.talvalor.dsm.ui.elements.TableElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Folder editing criterion scales: column 0 holds the attribute labels and column i holds
 * criterion i, over eight fixed rows (HEADER, UNITS, TYPE, DESCRIPTION, LG, MIN, MAX, MINIMIZE).
 */
public class _OrdinalRateFolderModel extends FolderModel implements _SpecificFolderModel
{
  //listeners
  private DefaultCriterionListener entryListener = null;
  
  /**
   * This constructor creates no listener and adds no columns.
   */
  public _OrdinalRateFolderModel(final String id, final String title, final Object folderObject)
  {
    super(id, title, folderObject);
  }
  
  /**
   * colObjects index 0 belongs to the label column, so criteria are read from index 1 onwards.
   */
  public _OrdinalRateFolderModel(final String id, final String title, final Object fo, final Vector<String> colNames, final Vector<Criterion> colObjects)
  {
    super(id, title, fo);
    //1) creating listeners
    entryListener = new DefaultCriterionListener(this, false, colObjects);
    //2) build FolderModel columns
    addColumns(colNames, colObjects);
  }
  
  @Override
  public void loadData(final boolean reload)
  {
    // Rows are rebuilt from scratch on every load, so a reload drops all earlier cells.
    setRowCount(0);
    final Model dsModel = Model.getInstance();
    final Vector<Criterion> criteria = colObjects;
    
    // Row indexes 0-7 must stay in the same order as the ids passed to addRows below.
    Object[][] rows = new Object[8][colIds.size()]; //array of rows of row objects
    //1st row
    rows[0][0] = new HeaderElement(getColId(0));
    //attributes (some constant)
    rows[1][0] = new FixedElement(" " + LangManager.getString("uimodels_label_scale_units"));
    rows[2][0] = new FixedElement(" " + LangManager.getString("uimodels_label_scale_type"));
    rows[3][0] = new FixedElement(" " + LangManager.getString("uimodels_label_description"));
    rows[4][0] = new FixedElement(" " + LangManager.getString("uimodels_label_scale_loc_glob"));
    rows[5][0] = new FixedElement(" " + LangManager.getString("uimodels_label_scale_min"));
    rows[6][0] = new FixedElement(" " + LangManager.getString("uimodels_label_scale_max"));
    rows[7][0] = new FixedElement(" " + LangManager.getString("uimodels_label_scale_min_max"));
    
    // The listener is registered only on the first load; reloads reuse it until clear() removes
    // it.
    if (!reload)
    {
      dsModel.addCriterionChangedListener(entryListener); //adding model listener
    }
    
    //criteria scales - for each criterion
    for (int i = 1; i < criteria.size(); i++)
    {
      // Column i shows criterion i; column 0 was already filled with labels above.
      final Criterion criterion = criteria.get(i);
      final CriterionRate rate = criterion.getRate();
      rows[0][i] = new HeaderElement(getColId(i));
      
      //Second row [1] units, possible editable
      rows[1][i] = new StringElement(criterion.getScale().getUnits());
      
      //type row
      if (Helper.isRelative(rate))
      {
        // Each loader fills rows 2-7 of column i for its scale kind and returns the same array.
        rows = loadRelativeData(criterion, rows, i);
      }
      else if (Helper.isOrdinal(rate))
      {
        rows = loadAbsoluteData(criterion, rows, i);
      }
      else
      {
        rows = loadDefaultData(criterion, rows, i);
      }
    } //for cols
    
    //adding rows
    String[] ids = new String[]{"HEADER", "UNITS", "TYPE", "DESCRIPTION", "LG", "MIN", "MAX", "MINIMIZE"};
    // The ids above are looked up by name in updateDSModel ("MIN", "MAX", "LG"...), so renaming
    // one breaks those edits; no row carries a row object.
    Object[] objs = new Object[]{null, null, null, null, null, null, null, null};
    addRows(ids, objs, rows);
    
    // Header names are refreshed only when at least two criteria columns exist and column 0 is not
    // the property label.
    if (this.getColumnCount() > 2 && !getColId(0).equalsIgnoreCase(LangManager.getString("uimodels_label_property")))
    {
      reloadHeader();
    }
  }//end loadData
  
  
  /**
   * Reloads only criteria names in header
   *
   */
  private void reloadHeader()
  {
    // Copies current criterion names into both the header cells and colIds, so renamed criteria
    // show up; colObjects needs an entry for every column.
    final Vector<Criterion> criteria = colObjects;
    for (int i = 1; i < getColumnCount(); i++)
    {
      String newName = criteria.get(i).getName();
      TableElement te = (TableElement) getValueAt(0, i);
      te.setValue(newName);
      colIds.set(i, newName);
    }
  } //reloadHeader
  
  /**
   * Loads and sets GUI elements for criterion, representing ABS elements
   *
   * @param criterion Criterion object, representing ABSOLUTE scale
   * @param i         column index, 1... first column is always attribute header
   * @return Object[][]  rows with new values
   */
  private Object[][] loadAbsoluteData(final Criterion criterion, final Object[][] rows, final int i)
  {
    final CriterionRate rate = criterion.getRate();
    final boolean local = rate.getRateIsLocal();
    
    //Set element on TYPE row (2)
    ArrayElement arEl;
    rows[2][i] = new StringElement(LangManager.getString("uimodels_label_scale_absolute"), false);
    rows[3][i] = new StringElement(LangManager.getString("uimodels_label_description"));
    
    //Set element on GLOB-LOC row (4)
    arEl = new ArrayElement(new String[]{
      LangManager.getString("uimodels_label_scale_loc"),
      LangManager.getString("uimodels_label_scale_glob")}
    );
    
    // Index 0 is local and 1 is global, matching the label order above.
    if (local) arEl.setActiveIndex(0);
    else
    {
      arEl.setActiveIndex(1);
    }
    // Criteria with special parameters keep their scope fixed.
    if (criterion.hasSpecialParams()) arEl.setEditable(false);
    rows[4][i] = arEl;
    
    //set rows with MIN/MAX values (5,6)
    double min = Double.valueOf(rate.getRateMin());
    double max = Double.valueOf(rate.getRateMax());
    // A local scale with scores shows the lowest and highest score; without scores, or when
    // global, the stored rate bounds are shown. Example: scores 2..8 with stored bounds 0..10 show
    // 2 and 8 when local.
    if (local && rate.getAllScores().size() > 0)
    {
      min = rate.getMinScore().getDval();
      max = rate.getMaxScore().getDval();
    }
    
    // Bounds are editable only for a global scale; local bounds follow the scores.
    rows[5][i] = new NumberElement(min, !local);
    rows[6][i] = new NumberElement(max, !local);
    
    
    //Set element on MINIMIZE row (7)
    boolean minimize = rate.getRateIsMinimize();
    arEl = new ArrayElement(new String[]{
      LangManager.getString("uimodels_label_scale_minimize"),
      LangManager.getString("uimodels_label_scale_maximize"),
    });
    // Index 0 is minimize and 1 is maximize.
    if (minimize) arEl.setActiveIndex(0);
    else
    {
      arEl.setActiveIndex(1);
    }
    rows[7][i] = arEl;
    return rows;
  }
  
  
  /**
   * Loads and sets GUI elements for criterion, representing REL elements
   *
   * @param criterion Criterion object, representing RELATIVE scale
   * @param i         column index, 1... first column is always attribute header
   * @return Object[][]  rows with new values
   */
  private Object[][] loadRelativeData(final Criterion criterion, final Object[][] rows, final int i)
  {
    final CriterionRate rate = criterion.getRate();
    
    //Set element on TYPE row (2)
    rows[2][i] = new StringElement(LangManager.getString("uimodels_label_scale_relative"), false);
    rows[3][i] = new StringElement(LangManager.getString("uimodels_label_description"));
    
    //Set element on GLOB-LOC row (4)
    rows[4][i] = new FixedElement("");
    
    //set rows with MIN/MAX values (5,6)
    rows[5][i] = new FixedElement("");
    // Relative scales show no scope, bounds or direction, so rows 4-7 are blank fixed cells.
    rows[6][i] = new FixedElement("");
    
    //Set element on MINIMIZE row (7)
    rows[7][i] = new FixedElement("");
    return rows;
  }
  
  /**
   * Loads and sets GUI elements for criterion, representing (not ordinal) elements
   *
   * @param criterion Criterion object, representing neither a relative nor an ordinal scale
   * @param i         column index, 1... first column is always attribute header
   * @return Object[][]  rows with new values
   */
  private Object[][] loadDefaultData(final Criterion criterion, final Object[][] rows, final int i)
  {
    //Set element on TYPE row (2)
    rows[2][i] = new StringElement(LangManager.getString("uimodels_label_scale_unknown"), false);
    
    // Unknown scale kinds get no editable cell besides the UNITS cell set in loadData.
    rows[3][i] = new FixedElement("");
    
    //Set element on GLOB-LOC row (4)
    rows[4][i] = new FixedElement("");
    
    //set rows with MIN/MAX values (5,6)
    rows[5][i] = new FixedElement("");
    rows[6][i] = new FixedElement("");
    
    //Set element on MINIMIZE row (7)
    rows[7][i] = new FixedElement("");
    return rows;
  }
  
  
  /**
   * This method overrides one from FolderModel and is called by EditorView when element on folder's editor is modified
   *
   * @param rowId row id
   * @param row   an row with updated element
   * @param col   an column with updated element
   * @see com.talvalor.dsm.ui.et.FolderModel#updateDSModel
   */
  public void updateDSModel(final String rowId, final int row, final int col)
  {
    // The element already holds the value the user entered.
    final TableElement element = (TableElement) getValueAt(row, col); //get updated element
    
    //Criterion rate is COL-OBJECT
    final Criterion criterion_CO = (Criterion) getColObject(col);
    final CriterionRate rate = criterion_CO.getRate();
    
    if (Helper.isRelative(rate))
    {
      updateRelativeScale(rate, element, rowId);
    }
    else if (Helper.isOrdinal(rate))
    {
      updateAbsoluteScale(rate, element, rowId);
      // After any scope or bound edit, MIN and MAX are reloaded from the rate and stay editable
      // only for a global scale, so a rejected edit shows the stored value again.
      if ((element instanceof ArrayElement || element instanceof NumberElement) &&
          (rowId.equalsIgnoreCase("LG") || rowId.equalsIgnoreCase("MIN") || rowId.equalsIgnoreCase("MAX")))
      {
        final NumberElement minEl = (NumberElement) getValueAt("MIN", col);
        minEl.setValue(rate.getRateMin());
        minEl.setEditable(!rate.getRateIsLocal());
        final NumberElement maxEl = (NumberElement) getValueAt("MAX", col);
        maxEl.setValue(rate.getRateMax());
        maxEl.setEditable(!rate.getRateIsLocal());
      }
    }
    
    /*
     * Scale elements: following DS modifications are for all types of criterions - relative/absolute
     */
    final Criterion criterion = criterion_CO;
    //All StringElements --> SET UNITS
    if (element instanceof StringElement)
    {
      // Units are written for every scale kind; other string rows do not change the units.
      final String value = (String) element.getValue();
      if (rowId.equalsIgnoreCase("UNITS"))
        criterion.getScale().setUnits(value);
    }
  }
  
  /**
   * This method is called when element of criterion, representing REL is updated
   *
   * @param rrate   an criterion to chamge
   * @param element an element, representing updated attribute
   * @param rowId   unic id of the modified row  (attribute)
   * @return true is operation is succesfull, false otherwise
   */
  private boolean updateRelativeScale(final CriterionRate rrate, final TableElement element, final String rowId)
  {
    boolean result = true;
    
    //All StringElements --> SET Description (TODO DESCRIPTION)
    if (element instanceof StringElement)
    {
      final String value = (String) element.getValue();
      if (rowId.equalsIgnoreCase("DESCRIPTION"))
      {
        //TODO DESCRIPTION
      }
    }
    
    return result;
  }
  
  /**
   * Applies an LG, MINIMIZE, MIN or MAX edit to orate. Returns false when a bound edit is rejected
   * or its warning is not confirmed.
   */
  private boolean updateAbsoluteScale(final CriterionRate orate, final TableElement element, final String rowId)
  {
    boolean result = true;
    
    //All StringElements --> SET Description (TODO DESCRIPTION)
    if (element instanceof StringElement)
    {
      final String value = (String) element.getValue();
      if (rowId.equalsIgnoreCase("DESCRIPTION"))
      {
        //TODO DESCRIPTION
      }
    }
    
    else if (element instanceof ArrayElement)
    {
      final Object[] values = (Object[]) element.getValue();
      final int activeIndex = ((ArrayElement) element).getActiveIndex();
      
      if (rowId.equalsIgnoreCase("LG"))
      {
        // The choice is matched by its localized label text, so these keys must equal the ones
        // used in loadAbsoluteData.
        if (values[activeIndex].equals(LangManager.getString("uimodels_label_scale_glob"))) //global
        {
          orate.setRateIsLocal(false);
        }
        else if (values[activeIndex].equals(LangManager.getString("uimodels_label_scale_loc"))) //local
        {
          orate.setRateIsLocal(true);
          // Switching to local snaps the bounds to the lowest and highest score, or to 0 and 1
          // when there are no scores.
          try //to catch NullPointerException when scale has no scores
          {
            double min = orate.getMinScore().getDval();
            double max = orate.getMaxScore().getDval();
            orate.setRateMin(min);
            orate.setRateMax(max);
          }
          catch (NullPointerException n)
          { //no scores assigned to criterion, set MIN (0), MAX (1)
            orate.setRateMin(0.0);
            orate.setRateMax(1.0);
          }
        }
      } //end lg
      else if (rowId.equalsIgnoreCase("MINIMIZE"))
      {
        if (values[activeIndex].equals(LangManager.getString("uimodels_label_scale_minimize")))
          orate.setRateIsMinimize(true);
        else if (values[activeIndex].equals(LangManager.getString("uimodels_label_scale_maximize")))
          orate.setRateIsMinimize(false);
      } //end minimize
    } //end arrayElement
    
    else if (element instanceof NumberElement)
    {
      
      final Number value = (Number) element.getValue();
      if (rowId.equalsIgnoreCase("MIN"))
      {
        // Without scores, min stays +infinity, so any value below the stored max is accepted
        // directly. With scores, the check is against the score range. Example: scores 2..8 → new
        // MIN 1 is set, 5 asks for confirmation, and 8 or more is rejected.
        double min = Double.POSITIVE_INFINITY;
        double max = orate.getRateMax();
        try
        {
          min = orate.getMinScore().getDval();
          max = orate.getMaxScore().getDval();
        }
        catch (NullPointerException ignored) {}
        
        
        //TODO for fuzzy max >= min
        if (value.doubleValue() >= max)
        {
          result = false; //does not modify
        }
        else if (!(value.doubleValue() <= min && value.doubleValue() <= max))
        {
          int choice = JOptionPane.showConfirmDialog(null,
              LangManager.getString("uimodels_msg_perf_range"),
              LangManager.getString("dlg_title_warning"), JOptionPane.OK_CANCEL_OPTION);
          
          // Only OK applies the value; Cancel or closing the dialog leaves the rate unchanged.
          if (choice == JOptionPane.OK_OPTION)
          {
            orate.setRateMin((Double) value);
            result = true;
          }
          else if (choice == JOptionPane.CANCEL_OPTION)
          {
            result = false; //cancel pushed
          }
          else
          {
            result = false; //dialog closed
          }
        }
        else
        {
          orate.setRateMin((Double) value);
        }
      }
      
      // Mirror of the MIN rule. Example: scores 2..8 → new MAX 10 is set, 5 asks for confirmation,
      // and 2 or less is rejected. Without scores, only values above the stored min pass.
      if (rowId.equalsIgnoreCase("MAX"))
      {
        double min = Double.valueOf(orate.getRateMin());
        double max = Double.NEGATIVE_INFINITY;
        try
        {
          min = orate.getMinScore().getDval();
          max = orate.getMaxScore().getDval();
        }
        catch (NullPointerException ignored) {}
        //TODO for fuzzy max >= min
        if (value.doubleValue() <= min)
        {
          result = false; //does not modify
        }
        else if (!(value.doubleValue() >= max && value.doubleValue() >= min))
        {
          int choice = JOptionPane.showConfirmDialog(null,
              LangManager.getString("uimodels_msg_perf_range"),
              LangManager.getString("dlg_title_warning"), JOptionPane.OK_CANCEL_OPTION);
          
          if (choice == JOptionPane.OK_OPTION)
          {
            orate.setRateMax((Double) value);
            result = true;
          }
          else if (choice == JOptionPane.CANCEL_OPTION)
          {
            result = false; //cancel pushed
          }
          else
          {
            result = false; //dialog closed
          }
        }
        else
        {
          orate.setRateMax((Double) value);
        }
      } //end decr vals
    } //end number element
    
    return result;
  }//end updateAbsolute
  
  
  /**
   * Removes listeners from Model
   *
   * @see com.talvalor.dsm.ui.et.FolderModel#clear()
   */
  public void clear()
  {
    // Removes the listener added on the first loadData; call this when the folder is discarded.
    final Model dsModel = Model.getInstance();
    dsModel.removeCriterionChangedListener(entryListener);
  }
}
