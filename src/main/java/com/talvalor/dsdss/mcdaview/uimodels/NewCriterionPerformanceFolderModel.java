/*
 * Shows a parent criterion's direct children as table rows with their weights, and keeps those
 * rows in step with the shared Model. The constructor registers for criterion added, changed and
 * removed events. It decides from the method of tree 0 whether a third "normalized" column is
 * shown, adds the columns, and builds a header row followed by one row per child. Each child row
 * carries its child criterion as the row object, which the change and removal handlers look up in
 * rowObjects. Changes to the parent itself rebuild every row, and removing the parent empties the
 * table and unregisters the listeners through clear().
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.CallablesHelper;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.elements.dsCriterionFuzzyWeightElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionNumberWeightElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionRandomWeightElement;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionAddedListener;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.TableElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Hashtable;
import java.util.Vector;

public class NewCriterionPerformanceFolderModel extends FolderModel implements CriterionAddedListener, CriterionChangedListener, CriterionRemovedListener {
  
  private BaseDialog JDParent = null;
  /**
   * In bottom-up mode, ordinal cells are extended and editable with the parent's rate callable.
   */
  private boolean isBottomUp = false;
  /**
   * Set once in the constructor and true when tree 0's method is 6, 7 or 8. Every later rebuild of
   * a row or of the whole table reuses this layout.
   */
  private boolean withThirdColunm = false;
  
  public NewCriterionPerformanceFolderModel(String id, String title, Criterion crit) {
  	this(id, title, crit, false);
	}

	public NewCriterionPerformanceFolderModel(String id, String title, Criterion crit, boolean isBottomUp) {
	  super(id, title, crit);
	  
    this.isBottomUp = isBottomUp;
    
	  Model dsModel = Model.getInstance();
	  dsModel.addCriterionAddedListener(this);
	  dsModel.addCriterionChangedListener(this);
	  dsModel.addCriterionRemovedListener(this);
	  
	  // The method is read only once here, so the column count does not follow later method
	  // changes.
	  int method = dsModel.getTree(0).getMethod();
		if (method == 7 || method == 8 || method == 6) withThirdColunm = true;
	  
	  addColumn(LangManager.getString("uimodels_label_criteria"), (Object) null);
	  addColumn(LangManager.getString("uimodels_label_weight"), (Object) null);
	  if (withThirdColunm)
	  	addColumn(LangManager.getString("uimodels_label_normalized"), (Object) null);	  
	  
	  initModel();
	}
  
  /**
   * The header row repeats the column ids as header elements. The children are then added in index
   * order with ids CHILD0, CHILD1 and so on.
   */
  private void initModel() {
  	setRowCount(0);
	  
	  Criterion crit = (Criterion) getFolderObject();
	  TableElement[] row;
    if (withThirdColunm) {
      row = new TableElement[3];
    }
    else {
      row = new TableElement[2];
    }
	  row[0] = new HeaderElement(getColId(0));
	  row[1] = new HeaderElement(getColId(1));
	  if (withThirdColunm) {
	    row[2] = new HeaderElement(getColId(2));
	  }
	  addRow("HEADER", null, row);

    // A getChildrenCount() of zero leaves only the header row.
    for (int i = 0; i < crit.getChildrenCount(); i++) {
      Criterion child = (Criterion) crit.getChild(i);
      row = formChildRow(child);
      addRow("CHILD"+i, child, row);
    }
	}
  
  /**
   * Builds a row that matches the column layout: the name, then the weight and normalized cells,
   * or only the normalized cell when there are two columns. For example, with two columns index
   * stays 1, so the "weight" column shows getNormolizedElement(). With three columns the weight
   * goes to cell 1 and index becomes 2 for the normalized cell.
   */
  private TableElement[] formChildRow(Criterion child) {
  	TableElement[] row;
  	if (withThirdColunm) {
  		row = new TableElement[3];
    }
    else {
			row = new TableElement[2];
    }
    
    int index = 1;
    row[0] = new FixedElement(" "+child.getName());
    if (withThirdColunm) {
    	row[1] = getWeightElement(child);
    	index++;
    }
    row[index] = getNormolizedElement(child);
    
    return row;
  }
	
  /**
   * Chooses the cell by rate kind in this order: ordinal or random with tree 0's method 5, then
   * relative, then fuzzy, then random. Fuzzy and random cells are built from the parent's rate and
   * the child's position in the parent, with a third argument of true. That argument is the only
   * difference from getNormolizedElement().
   */
  private TableElement getWeightElement(Criterion crit) {
  	CriterionRate rate = crit.getRate();
    Criterion parent = getFolderObject();
    if (Helper.isOrdinal(rate) || (Helper.isRandom(rate) 
    		&& (Model.getInstance().getTree(0).getMethod() == 5))) {
    	// The callable is built for the parent criterion, which is the folder object, not for the
    	// child.
    	Hashtable callable = CallablesHelper.getCallableForRate(getFolderObject());
    	dsCriterionNumberWeightElement el = new dsCriterionNumberWeightElement(rate);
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
    else if (Helper.isRelative(rate)){
    	// Relative weights are shown read-only and not extended.
    	dsCriterionNumberWeightElement el = new dsCriterionNumberWeightElement(rate);
    	el.setExtended(false);
      el.setEditable(false);
      
      return el;
    }
    else if (Helper.isFuzzy(rate)){
      dsCriterionFuzzyWeightElement el = new dsCriterionFuzzyWeightElement(parent.getRate(), parent.getChildIndex(crit), true);
      el.setName(crit.getName());
      el.setEditable(false);
      el.setExtended(true);
      el.setExtendedEditable(true);
      
      return el;
    }
    else if (Helper.isRandom(rate)){
      dsCriterionRandomWeightElement el = new dsCriterionRandomWeightElement(parent.getRate(), parent.getChildIndex(crit), true);
      el.setName(crit.getName());
      el.setEditable(false);
      el.setExtended(true);
      el.setExtendedEditable(true);
      
      return el;
    }
     // else - something wrong
     return new FixedElement(" "+LangManager.getString("uimodels_label_error"));
  }
  
  private TableElement getNormolizedElement(Criterion crit) {
    CriterionRate rate = crit.getRate();
    Criterion parent = getFolderObject();
    if (Helper.isOrdinal(rate) || (Helper.isRandom(rate) 
    		&& (Model.getInstance().getTree(0).getMethod() == 5))) {
    	Hashtable callable = CallablesHelper.getCallableForRate(getFolderObject());
    	dsCriterionNumberWeightElement el = new dsCriterionNumberWeightElement(rate);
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
    else if (Helper.isRelative(rate)){
    	dsCriterionNumberWeightElement el = new dsCriterionNumberWeightElement(rate);
    	el.setExtended(false);
      el.setEditable(false);
      
      return el;
    }
    else if (Helper.isFuzzy(rate)){
      // Here the fuzzy and random cells use the two-argument constructors, with no third flag.
      dsCriterionFuzzyWeightElement el = new dsCriterionFuzzyWeightElement(parent.getRate(), parent.getChildIndex(crit));
      el.setName(crit.getName());
      el.setEditable(false);
      el.setExtended(true);
      el.setExtendedEditable(true);
      
      return el;
    }
    else if (Helper.isRandom(rate)){
      dsCriterionRandomWeightElement el = new dsCriterionRandomWeightElement(parent.getRate(), parent.getChildIndex(crit));
      el.setName(crit.getName());
      el.setEditable(false);
      el.setExtended(true);
      el.setExtendedEditable(true);
      
      return el;
    }
     // else - something wrong
     return new FixedElement(" "+LangManager.getString("uimodels_label_error"));
  }

  /**
   * Also called from criterionRemoved() when the parent itself is removed.
   */
  public void clear() {
		Model dsModel = Model.getInstance();
	  dsModel.removeCriterionAddedListener(this);
	  dsModel.removeCriterionChangedListener(this);
	  dsModel.removeCriterionRemovedListener(this);
  }
  
  public void setDialogParent(BaseDialog JDP) {
    JDParent = JDP;
  }
	
  @Override
	public Criterion getFolderObject() {
  	return (Criterion)super.getFolderObject();
	}

  /**
   * A getChildIndex() result of -1 means the new criterion is not a child of this parent, so it is
   * ignored. The row id uses the child's index in the parent at the time of the event.
   */
  public void criterionAdded(CriterionAddedEvent e){
    Criterion crit = (Criterion)e.getSource();
    int index = getFolderObject().getChildIndex(crit);
    if(index == -1)
      return;
    
    Object[] row = formChildRow(crit);
    
    addRow("CHILD" + index, crit, row);
  }
  
	public void criterionChanged(CriterionChangedEvent e) {
		Criterion crit = e.getSource();
		
		// A change to the parent rebuilds every row and announces a structural change, then
		// continues to the row lookup below.
		if (crit.equals(getFolderObject())) {
			initModel();
		  fireTableStructureChanged();
		}
		
		// Finds the row that was added with this criterion as its row object. A result of -1 means
		// the criterion is not shown here.
		int index = rowObjects.indexOf(crit);
		if(index == -1)
		  return;
		// setRow takes a Vector, so the rebuilt cells are copied across in column order.
		Vector rowData = new Vector();
  	TableElement[] row = formChildRow(crit);
  	for (int i=0; i<row.length; i++) {
  		rowData.add(row[i]);	
  	}
		setRow(index, rowData);
	}
	
	public void criterionRemoved(CriterionRemovedEvent e) {
		Criterion crit = e.getSource();
		
		// Removing the parent empties the table and detaches all three listeners, then the row
		// lookup still runs.
		if (crit.equals(getFolderObject())) {
			setRowCount(0);
			clear();
		}
		
		int index = rowObjects.indexOf(crit);
		if(index == -1)
		  return;
		
		removeRow(index);
  }
  
}
