/*
 * Shows a performance matrix with one column per criterion and one row per alternative, each cell
 * holding that alternative's score on the criterion. The constructor creates listeners for the
 * criteria and for the model's alternatives. loadData registers them with the model on the first
 * load and builds a header row plus the alternative rows, and clear unregisters them.
 * updateDSModel writes an edited ordinal score back to the criterion's rate only when it lies
 * within the rate's minimum and maximum.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.NumberElement;
import com.talvalor.dsm.ui.elements.StringElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;

public class _PerformanceMatrixFolderModel extends FolderModel implements _SpecificFolderModel
{
  //listeners
  private DefaultCriterionListener criterionListener = null;
  private DefaultAlternativeListener alternativeListener = null;
    
  private _PerformanceMatrixFolderModel(String id, String title, Object folderObject)
  {
    super(id, title, folderObject);
  }
  
  
  public _PerformanceMatrixFolderModel(final String id, final String title, final Object fo, final Vector<String> colNames, final Vector colObjects)
  {
    super(id, title, fo);
    
    // The alternative listener gets the list of alternatives as it stands when the folder is
    // built.
    final ArrayList<Alternative> alts = Model.getInstance().getAlternatives();
    criterionListener = new DefaultCriterionListener(this, false, colObjects);
    alternativeListener = new DefaultAlternativeListener(this, false, alts);
    
    addColumns(colNames, colObjects);
  }
  
  /**
   * Adds criteria names to the header and one row of scores per alternative
   */
  public void loadData(final boolean reload)
  {
    setRowCount(0);
    final Vector<Criterion> criteriaVector = new Vector<Criterion>();
    // Column 0 holds the alternative names, so criteria start at column object 1 and criterion k
    // sits in column k + 1.
    for (int i = 1; i < colObjects.size(); i++)
    {
      criteriaVector.add((Criterion) colObjects.get(i));
    }//end for
    
    Object[] row;
    row = new Object[colIds.size()];
    
    //HEADER values load
    row[0] = new HeaderElement("");
    for (int i = 0; i < criteriaVector.size(); i++)
    {
      row[i + 1] = new HeaderElement(criteriaVector.get(i).getName());
    }
    addRow("HEADER", null, row);
    
    //Row content - alternatives row values
    final Model dsModel = Model.getInstance();
    // Listeners are added only when reload is false, so repeated reloads do not register them
    // again; clear removes both.
    if (!reload)
    {
      dsModel.addAlternativeChangedListener(alternativeListener);
      dsModel.addCriterionChangedListener(criterionListener);
    }
    
    // Alternative i becomes table row i + 1 because the header takes row 0, and its rate score is
    // read with the same index i.
    for (int i = 0; i < dsModel.getAlternativesCount(); i++)
    {
      final String altName = dsModel.getAlternative(i).getName();
      row[0] = new FixedElement(" " + altName);
      for (int j = 1; j < criteriaVector.size() + 1; j++)
      {
        final Criterion criterion = criteriaVector.get(j - 1);
        final CriterionRate rate = criterion.getRate();
        if (Helper.isRelative(rate))
        {
          // Relative criteria get a read-only label instead of a score.
          row[j] = new StringElement(LangManager.getString("uimodels_label_relative"), false);
        }
        else if (Helper.isOrdinal(rate))
        {
          // If reading the score throws NullPointerException, the cell shows -100 instead;
          // updateDSModel restores the same placeholder.
          try
          {
            final double score = rate.getScore(i).getDval(); //TODO
            final NumberElement ne = new NumberElement(score);
            // Criteria with special parameters show their score read-only.
            if (criterion.hasSpecialParams()) ne.setEditable(false);
            row[j] = ne;
          }
          catch (NullPointerException n)
          {
            row[j] = new NumberElement(-100);
          }
        }
        else if (Helper.isFuzzy(rate))
        {
          //TODO modif fuzzy number
          row[j] = " ";
        }
        else
        {
          // Rates that are neither relative, ordinal nor fuzzy get a plain blank string, as fuzzy
          // ones do above, rather than an element.
          row[j] = " ";
        }
      } //end for j criteria
      // Each alternative row carries the alternative itself as its row object and has the id ALT
      // plus its index, e.g. ALT0 for the first.
      addRow("ALT" + i, dsModel.getAlternative(i), row);
    } //end for i
  }  //end loadData()
  
  
  public void updateDSModel(final String rowId, final int row, final int col)
  {
    Criterion crit = (Criterion) getColObject(col);
    final CriterionRate rate = crit.getRate();

    if (Helper.isOrdinal(rate))
    { //-------------------ORDINAL--------------------
      // Only ordinal cells are checked and stored here; the cast relies on loadData having put a
      // NumberElement in each ordinal cell.
      final NumberElement element = (NumberElement) getValueAt(row, col);
      final double value = (Double) element.getValue();
      final double min = Double.valueOf(rate.getRateMin());
      final double max = Double.valueOf(rate.getRateMax());
      // Bounds are inclusive: with min 0 and max 10, a value of 10 is stored and 10.5 is rejected.
      if (value <= max && value >= min)
      {
        final DSMValue val = new DSMValue(value);
        // For example, an edit in table row 3 sets the score of alternative index 2.
        rate.setScore(row - 1, val); //row 0 is the header, so scores are shifted by one
      }
      else
      { //not in scale ---> showing Warning message
        JOptionPane.showMessageDialog(null, LangManager.getString("uimodels_msg_out_scale"),
            LangManager.getString("dlg_title_warning"), JOptionPane.WARNING_MESSAGE);
        // A rejected value is replaced in the cell by the score stored for that alternative, so
        // the table keeps matching the model.
        double oldValue;
        try
        {
          oldValue = rate.getScore(row - 1).getDval();
        }
        catch (NullPointerException n)
        {
          // With no score for this alternative, the placeholder -100 is shown, as in loadData.
          oldValue = -100;
        }
        final NumberElement ne = (NumberElement) this.getValueAt(row, col);
        ne.setValue(oldValue);
      }
    } //------------------FUZZY--------------------
    else if (Helper.isFuzzy(rate))
    {
      //TODO modification of fuzzy scores
    }
  } //end updateDSModel
  
  
  public void clear()
  {
    final Model dsModel = Model.getInstance();
    // Undoes the registration done on the first loadData, so the model stops notifying this
    // folder's listeners.
    dsModel.removeAlternativeChangedListener(alternativeListener);
    dsModel.removeCriterionChangedListener(criterionListener);
  }
  
 
}
