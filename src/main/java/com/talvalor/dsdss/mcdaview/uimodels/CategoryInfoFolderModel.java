package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.elements.dsCategoryDescriptionElement;
import com.talvalor.dsdss.structuretable.elements.dsCategoryNameElement;
import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CategoryChangedEvent;
import com.talvalor.dsm.facade.events.CategoryChangedListener;
import com.talvalor.dsm.facade.events.CategoryRemovedEvent;
import com.talvalor.dsm.facade.events.CategoryRemovedListener;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Vector;

/**
 * UI Model for the first folder of a Category: Category properties
 */
public class CategoryInfoFolderModel extends FolderModel implements CategoryChangedListener,CategoryRemovedListener {

  /**
   * Constructor
   * @param id String Unique Id of the folder
   * @param title String Label of the folder
   * @param folderObject Category associated with the folder
   */
  public CategoryInfoFolderModel(String id, String title, Category folderObject ) {
    super(id,title,folderObject);

    addColumn(LangManager.getString("uimodels_label_property"),(Object) null);
    addColumn(LangManager.getString("uimodels_label_value"),(Object) null);

    // Registers with the shared Model. The Model keeps this folder referenced until clear()
    // removes both listeners.
    Model.getInstance().addCategoryChangedListener(this);
    Model.getInstance().addCategoryRemovedListener(this);

    // Runs after the two columns exist, because initModel sizes its rows from colIds.
    initModel();
  }

  /**
   * Initializes the model: load category information into the table.
   */
  private void initModel() {
    // Empties the table first, so calling this again does not duplicate rows.
    setRowCount(0);
    Category cat = getFolderObject();
    // Three rows (header, name, description) across the two columns added in the constructor.
    Object rows[][] = new Object[3][colIds.size()];
    // The header row repeats the column labels as fixed cells.
    rows[0][0]=new FixedElement(getColId(0));
    rows[1][0]=new FixedElement(" "+LangManager.getString("uimodels_label_name"));
    rows[2][0]=new FixedElement(" "+LangManager.getString("uimodels_label_description"));
    rows[0][1]=new FixedElement(getColId(1));
    rows[1][1]=new dsCategoryNameElement(cat);
    rows[2][1]=new dsCategoryDescriptionElement(cat);
    String ids[] = {"HEADER","NAME","DESCRIPTION"};
    Object objs[] = {null,null,null};
    addRows(ids,objs,rows);
  }

  /**
   * Removes all listeners in the model, allowing it to be properly discarded after destroying
   * child objects.
   *
   */
  public void clear() {
    Model.getInstance().removeCategoryChangedListener(this);
    Model.getInstance().removeCategoryRemovedListener(this);
  }
  
  @Override
  public Category getFolderObject() {
    return (Category) super.getFolderObject();
  }
  
  /**
   * Updates the model according with category changed in DSTree.
   * @see com.talvalor.dsm.facade.events.CategoryChangedListener#categoryChanged(com.talvalor.dsm.facade.events.CategoryChangedEvent)
   */
  public void categoryChanged(CategoryChangedEvent e) {
    Category cat = e.getSource();
    // The listener receives changes to every category, so events for other categories are ignored.
    if (!cat.equals(getFolderObject()))
      return;
    // Rebuilds only the value column, in the same header, name, description order as initModel.
    Vector colData = new Vector();
    colData.add(new FixedElement(getColId(1)));
    colData.add(new dsCategoryNameElement(cat));
    colData.add(new dsCategoryDescriptionElement(cat));
    setColumn(1,colData);
  }

  /**
   * Clear Model in case the category object has been removed.
   * @see com.talvalor.dsm.facade.events.CategoryRemovedListener#categoryRemoved(com.talvalor.dsm.facade.events.CategoryRemovedEvent)
   */
  public void categoryRemoved(CategoryRemovedEvent e) {
    Category cat = e.getSource();
    if (!cat.equals(getFolderObject()))
      return;
    // Only empties the table. The listeners stay registered until clear() is called.
    setRowCount(0);
  }
}
