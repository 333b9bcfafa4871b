/*
 * Builds a two-column property/value table that describes one criterion and keeps its value column
 * in step with the shared Model. The constructor registers this model for criterion-changed and
 * criterion-removed events, adds the two columns, and then fills five fixed rows: header, name,
 * description, scale and weight. A change to the same criterion rebuilds every value cell in that
 * row order, and a removal drops the value column. clear() unregisters both listeners.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.CallablesHelper;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.elements.ScaleElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionDescriptionElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionFuzzyWeightElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionHeaderElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionNameElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionNumberWeightElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionRandomWeightElement;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.TableElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Hashtable;
import java.util.Vector;

public class NewCriterionInfoFolderModel extends FolderModel implements CriterionChangedListener, CriterionRemovedListener {
  
  private BaseDialog JDParent = null;
  /**
   * Decides, for ordinal and relative rates only, whether the weight cell is extended and editable
   * with a rate callable. It is fixed at construction.
   */
  private boolean isBottomUp = false;
  
  
  /**
   * Defaults isBottomUp to false, so ordinal and relative weights are shown read-only.
   */
  public NewCriterionInfoFolderModel(String id, String title, Criterion folderObject) {
  	this(id, title, folderObject, false);
	}

	public NewCriterionInfoFolderModel(String id, String title, Criterion folderObject, boolean isBottomUp) {
	  super(id, title, folderObject);
	  
	  this.isBottomUp = isBottomUp;
	  
    // Listeners are attached to the singleton before the table is filled, and clear() is the only
    // place they are removed.
    Model.getInstance().addCriterionChangedListener(this);
	  Model.getInstance().addCriterionRemovedListener(this);
	  
	  // Both columns must exist before initModel(), which sizes each row from colIds.size().
	  addColumn(LangManager.getString("uimodels_label_property"), (Object) null);
	  addColumn(LangManager.getString("uimodels_label_value"), (Object) null);
	  
	  initModel();
	}
  
  private void initModel() {
    // Empties any existing rows before the five rows are added.
    setRowCount(0);
	  
	  Criterion crit = (Criterion) getFolderObject();
	  // Five rows by the current column count, which is two here. Column 0 holds the labels and
	  // column 1 holds the value cells.
	  Object[][] rows = new Object[5][colIds.size()];
	  
	  // The header row has a blank label, and its value cell is the criterion header element.
	  rows[0][0] = new FixedElement("");
	  rows[1][0] = new FixedElement(" "+LangManager.getString("uimodels_label_name"));
	  rows[2][0] = new FixedElement(" "+LangManager.getString("uimodels_label_description"));
	  rows[3][0] = new FixedElement(" "+LangManager.getString("uimodels_label_scale"));
	  rows[4][0] = new FixedElement(" "+LangManager.getString("uimodels_label_weight"));

	  rows[0][1] = new dsCriterionHeaderElement(crit,/*isCriterionPerformanceFolder*/true);
    rows[1][1] = new dsCriterionNameElement(crit);
    rows[2][1] = new dsCriterionDescriptionElement(crit);
    rows[3][1] = getScaleElement(crit);
    rows[4][1] = getWeightElement(crit);

    // The row ids and their order must match the cell order that criterionChanged() rebuilds for
    // column 1.
    String[] ids = {"HEADER", "NAME", "DESCRIPTION", "SCALE", "WEIGHT"};
    // No row object is attached to any of the five rows.
    Object[] objs = {null, null, null, null, null};
    
    addRows(ids, objs, rows);
	}
  
  /**
   * Returns an editable scale cell whose callable is built for this criterion, titled with the
   * localized scale label, " - " and the criterion name.
   */
  private ScaleElement getScaleElement(Criterion crit) {
    ScaleElement se = new ScaleElement(crit);
		se.setEditable(true);
		se.setCallable(CallablesHelper.getCallableForScale(null, true, crit,
			LangManager.getString("uimodels_label_scale")+" - "+crit.getName()));
    
    return se;
  }
  
  /**
   * Chooses the weight cell by rate kind, tested in the order ordinal or relative, then fuzzy,
   * then random. For example, a random rate when tree 0's method is not 6 reaches none of the
   * returns and ends in the localized error cell.
   */
  private TableElement getWeightElement(Criterion crit) {
  	CriterionRate rate = crit.getRate();
    
    if (Helper.isOrdinal(rate) || Helper.isRelative(rate)){
    	Hashtable callable = CallablesHelper.getCallableForRate(crit);
    	dsCriterionNumberWeightElement el = new dsCriterionNumberWeightElement(rate);
      // Only in bottom-up mode is the number cell extended and editable with the rate callable.
      // Otherwise it gets an empty callable table.
      if (isBottomUp) {
        el.setExtended(true);
      	el.setExtendedEditable(true);
      	el.setCallable(callable);
      }
      else {
      	el.setExtended(false);
      	el.setExtendedEditable(false);
      	el.setCallable(new Hashtable());
      }
      
      return el;
    }
    else if (Helper.isFuzzy(rate)){
      dsCriterionFuzzyWeightElement el = new dsCriterionFuzzyWeightElement(rate);
      el.setName(crit.getName());
      // The fuzzy cell itself is not editable, and editing goes through its extended form.
      el.setEditable(false);
      el.setExtended(true);
      el.setExtendedEditable(true);
      
      return el;
    }
    else if (Helper.isRandom(rate)){
			// Random weights get a cell only when the first tree's method is 6. Any other method
			// falls through to the error cell.
			if (Model.getInstance().getTree(0).getMethod() == 6) {
				dsCriterionRandomWeightElement el = new dsCriterionRandomWeightElement(rate);
				el.setName(crit.getName());
				el.setEditable(false);
				el.setExtended(true);
				el.setExtendedEditable(true);
        return el;
      } 
    }
      // else - something wrong
     return new FixedElement(" "+LangManager.getString("uimodels_label_error"));
  }

  /**
   * Detaches both model listeners, so that no further change or removal events reach this table.
   */
  public void clear() {
    Model.getInstance().removeCriterionChangedListener(this);
  	Model.getInstance().removeCriterionRemovedListener(this);
  }
  
  public void setDialogParent(BaseDialog JDP) {
    JDParent = JDP;
  }
	
	@Override
	public Criterion getFolderObject() {
  	return (Criterion)super.getFolderObject();
	}
  
  /**
   * Ignores events for other criteria, compared with equals. It then rebuilds the whole value
   * column in the same five-row order that initModel() uses, so the weight cell also follows a
   * change of rate kind.
   */
  public void criterionChanged(CriterionChangedEvent e) {
		Criterion crit = e.getSource();
		if(!crit.equals(getFolderObject()))
		  return;
		
		// values column
  	Vector colData = new Vector();
	  colData.add(new dsCriterionHeaderElement(crit,/*isCriterionPerformanceFolder*/true));
    colData.add(new dsCriterionNameElement(crit));
    colData.add(new dsCriterionDescriptionElement(crit));
    colData.add(getScaleElement(crit));
    colData.add(getWeightElement(crit));
    
    setColumn(1, colData);
	}
  
  public void criterionRemoved(CriterionRemovedEvent e) {
  	Criterion crit = e.getSource();
		if(!crit.equals(getFolderObject()))
		  return;
		
		// Drops only the value column, and the label column stays.
		removeColumn(1);
  }
}
