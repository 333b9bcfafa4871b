/*
 * Shows, for one criterion, every category of the shared Model with its number elements: one
 * centroid column, or left and right border columns, depending on Model.isCentroidCats(). The
 * constructor registers the folder as a criterion listener and builds the table. Every criterion
 * change rebuilds the whole table from scratch. clear() must be called to unregister from the
 * shared Model.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.editor.BaseDialog;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.dsFolderModel;
import com.talvalor.dsdss.structuretable.elements.dsCategoryNumberElement;
import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.HeaderElement;
import com.talvalor.dsm.ui.elements.TableElement;

public class CategoryPerformanceFolderModel extends dsFolderModel implements CriterionChangedListener {
  private BaseDialog JDParent = null;
  private Model model = Model.getInstance();
  /**
   * Read again at each rebuild and used by formCategoryRow, so it must be set before any category
   * row is formed.
   */
  private boolean centroidProfile = false;
  


  public CategoryPerformanceFolderModel(String id, String title, Criterion folderObject) {
    super(id,title,folderObject);

    model = Model.getInstance();
    model.addCriterionChangedListener(this);

    // Runs after the listener is registered.
    initCritModel();
  }
  
  
  public void initCritModel() {
    // Columns are reset as well as rows, so a rebuild can switch between two and three columns
    // when the profile mode has changed.
    setRowCount(0);
    setColumnCount(0);
    
    centroidProfile = model.isCentroidCats();
    
    addColumn(LangManager.getString("uimodels_label_category"),(Object) null);
    if (centroidProfile) 
      addColumn(LangManager.getString("uimodels_label_cat_cent"),(Object) null);
    else {
      addColumn(LangManager.getString("uimodels_label_cat_lft"),(Object) null);
      addColumn(LangManager.getString("uimodels_label_cat_rgh"),(Object) null);  
    }
    
    // Sized from the columns just added: 2 entries in centroid mode, 3 otherwise.
    Object row[] = new Object[colIds.size()];
    
    for (int i=0;i<row.length;i++) {
      row[i] = new HeaderElement(getColId(i));
    }

    addRow("HEADER",null,row);
   
    // Row ids are "CAT0", "CAT1" and so on, in model order. Only the final index is flagged as
    // last; with 3 categories only CAT2 gets last=true.
    for (int i=0;i<model.getCategoriesCount();i++) {
      Category cat = model.getCategory(i);
      if (i==model.getCategoriesCount()-1)
        row=formCategoryRow(cat,true);
      else row = formCategoryRow(cat,false);
      addRow("CAT"+i,cat,row);
    }
  }
 
  /**
   * Column 0 holds the category name prefixed with a space. The other columns hold number elements
   * of type 0 for the centroid, or types 1 and 2 for the borders.
   */
  private TableElement[] formCategoryRow(Category cat,boolean last) {
    TableElement row[] = new TableElement[colIds.size()];
    String altName = cat.getName();
    row[0]= new FixedElement(" "+altName);
    // element types: 0 = centroid, 1 = left border, 2 = right border
    if (centroidProfile)
      row[1]=getCategoryScoreElement(cat,last,0);
    else {
      row[1]=getCategoryScoreElement(cat,last,1);
      row[2]=getCategoryScoreElement(cat,last,2);  
    }
    return row;
  }
  
  /**
   * Each element is bound to the category and the criterion's rate. Types 0 and 1 are always
   * editable, and type 2 only for the last category. With three categories in border mode, all
   * left borders are editable but only the third right border is.
   */
  private TableElement getCategoryScoreElement(Category cat, boolean last,int type) {
    Criterion crit = getFolderObject();
    model.getTree(0).getLeafCriteria().indexOf(crit);
    dsCategoryNumberElement el = new dsCategoryNumberElement(cat, crit.getRate());
    el.setType(type);
    el.setExtended(false);
    // the right border is editable only for the last category
    if ((type==0) ||
        (type==1) ||
        ((last) && (type==2)))
      el.setEditable(true);
    else el.setEditable(false);
    return el;    
  }

  /**
   * Without this the shared Model keeps the folder registered and keeps rebuilding it.
   */
  public void clear() {
    model.removeCriterionChangedListener(this);
  }
  
  public void setDialogParent(BaseDialog JDP) {
    JDParent = JDP;
  }
  
  @Override
  public Criterion getFolderObject() {
    return (Criterion) super.getFolderObject();
  }
  
  /**
   * Reacts to any criterion change, not only to changes of this folder's criterion.
   */
  public void criterionChanged(CriterionChangedEvent e) {
    initCritModel();
  }
}
