/*
 * Folder model for the category table. Row 0 holds criterion headers, and each later row is a
 * category from the shared Model, with a dsCategoryNumberElement per criterion column built from
 * that criterion's rate. During construction it registers for category and criterion add, change
 * and remove events on the Model singleton, and those handlers keep its rows and columns in step.
 * clear() unregisters all six listeners; until it runs, the folder stays registered with the
 * Model. Column 0 is the label column, whose column object is null, which is why the loops start
 * at 1.
 */
package com.talvalor.dsdss.structuretable;

import com.talvalor.dsdss.mcdaview.utils.CallablesHelper;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.elements.dsCategoryNumberElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionHeaderElement;
import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.events.CategoryAddedEvent;
import com.talvalor.dsm.facade.events.CategoryAddedListener;
import com.talvalor.dsm.facade.events.CategoryChangedEvent;
import com.talvalor.dsm.facade.events.CategoryChangedListener;
import com.talvalor.dsm.facade.events.CategoryRemovedEvent;
import com.talvalor.dsm.facade.events.CategoryRemovedListener;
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

public class dsStructureCategoryFolderModel extends FolderModel implements CategoryAddedListener, CategoryChangedListener, CategoryRemovedListener, CriterionAddedListener, CriterionChangedListener, CriterionRemovedListener
{

    /** Ссылка на "Общую модель" в СППР TALVALOR Multicriteria */
	private Model dsModel = Model.getInstance();

    /**
     * colNames and colObjects must start with the label column. Columns are added before init so
     * that colIds and colObjects are filled when the rows are built.
     */
    public dsStructureCategoryFolderModel(String id, String title, Object folderObject, Vector<String> colNames, Vector<Criterion> colObjects)
    {
        super(id, title, folderObject);
        addColumns(colNames, colObjects);
        initCategoryFolderModel();
    }

    private void initCategoryFolderModel()
    {
        // Rows are emptied first so the header always lands at row 0, which fireTableCellUpdated
        // depends on.
        setNumRows(0);
        dsModel.addCategoryAddedListener(this);
        dsModel.addCategoryChangedListener(this);
        dsModel.addCategoryRemovedListener(this);
        dsModel.addCriterionAddedListener(this);
        dsModel.addCriterionChangedListener(this);
        dsModel.addCriterionRemovedListener(this);
        Vector<Criterion> criteria = colObjects;
        
        // The array is sized by colIds, while the loop below runs over criteria, so both must have
        // the same length.
        Object[] row = new Object[colIds.size()];
        
        row[0] = new HeaderElement(LangManager.getString("strtable_title_categories"));

        for (int i = 1; i < criteria.size(); i++)
        {
            row[i] = new dsCriterionHeaderElement(criteria.get(i), true);
        }

        addRow("HEADER", null, row);

 		for (int i=0; i<dsModel.getCategoriesCount(); i++)
 		{
 			row = formCategoryRow(dsModel.getCategory(i));
 			// Row ids follow the Model order, for example the third category becomes "CATEGORY2".
 			// The Category itself is the row object that the handlers later look up with
 			// rowObjects.indexOf.
 			addRow("CATEGORY"+i,dsModel.getCategory(i),row);
 		}
    }

	private TableElement[] formCategoryRow(Category cat)
	{
		TableElement[] row = new TableElement[colIds.size()];

		Vector<Criterion> criteria = colObjects;

    	//NAME
    	String altName = cat.getName();
        row[0] = new FixedElement(" "+altName);

    	//CRITERIA VALUES
        for (int i = 1; i < criteria.size(); i++)
        {
            Criterion criterion = criteria.get(i);
            row[i] = getCategoryScoreElement(cat, criterion);
        }

    	return row;
	}

	/**
	 * Fuzzy and random rates give null, which leaves the cell empty. The relative branch and the
	 * path below set up the element the same way: read-only in its extended part, not manually
	 * editable, with a callable from CallablesHelper for this criterion.
	 */
	private TableElement getCategoryScoreElement(Category cat, Criterion crit)
	{
        CriterionRate rate = crit.getRate();

		//Нечеткие шкалы не поддерживаются моделью
        if (Helper.isFuzzy(rate))
			return null;

		//Случайные шкалы не поддерживаются моделью
        if (Helper.isRandom(rate))
			return null;

		if (Helper.isRelative(rate))
		{
			Hashtable callable;

			callable = CallablesHelper.getCategoryCallableForRate(crit);

			dsCategoryNumberElement el = new dsCategoryNumberElement(cat, rate);

			el.setExtended(true);
			el.setManualEdit(false);
			el.setEditable(true);
			el.setExtendedEditable(false);
			el.setCallable(callable);

			return el;
		}

		Hashtable callable = CallablesHelper.getCategoryCallableForRate(crit);

		dsCategoryNumberElement el = new dsCategoryNumberElement(cat, rate);

		el.setExtended(true);
		el.setManualEdit(false);
		el.setEditable(true);
		el.setExtendedEditable(false);
		el.setCallable(callable);
		
		return el;
	}

	/**
	 * Non-leaf criteria never get a column. The new column is a header followed by one cell per
	 * Model category in Model order, which must match the order of the rows after the header.
	 */
	private void addCriterion(Criterion crit)
	{
		//модель не поддерживает нелистовые критерии
		if (!crit.isLeaf())
			return;

		Vector colData = new Vector();

		colData.add(new dsCriterionHeaderElement(crit, true));

		for (int i=0; i<dsModel.getCategoriesCount(); i++)
		{
			colData.add(getCategoryScoreElement(dsModel.getCategory(i),crit));
		}

		addColumn(crit.getName(), crit, colData);
	}

	public void categoryAdded(CategoryAddedEvent e)
	{
 		Category cat = e.getSource();

		Object[] row = formCategoryRow(cat);

		// The row id takes the category's position in the Model's list. For example, a fifth
		// category gives "CATEGORY4".
		int index = dsModel.getCategories().indexOf(cat);

		addRow("CATEGORY"+index,cat,row);
	}

	public void categoryChanged(CategoryChangedEvent e)
	{
		Category cat = e.getSource();
		// Categories not shown in this table give -1 and are ignored. Otherwise the whole row is
		// rebuilt and copied into a Vector, because setRow takes a Vector.
		int index = rowObjects.indexOf(cat);

		if (index==-1)
			return;

        TableElement[] row = formCategoryRow(cat);
        Vector<TableElement> rowData = new Vector<TableElement>();

        for (int i=0; i < row.length; i++)
        {
            rowData.add(row[i]);
        }

		setRow(index, rowData);
	}

	public void categoryRemoved(CategoryRemovedEvent e)
	{
		Category cat = e.getSource();
		// The row is found by its Category object.
		removeRow(rowObjects.indexOf(cat));
	}
	
    public void criterionAdded(CriterionAddedEvent e)
	{
 		Criterion crit = e.getSource();
		addCriterion(crit);
	}

	public void criterionRemoved(CriterionRemovedEvent e)
	{
 		Criterion crit = e.getSource();
 		int index = colObjects.indexOf(crit);

		removeColumn(index);
	}

	public void criterionChanged(CriterionChangedEvent e)
	{
        Criterion crit = e.getSource();
 		// There are three cases: a criterion not yet shown is passed to addCriterion, which adds
 		// it only if it is a leaf; a shown leaf has its column rebuilt in place; a shown criterion
 		// that is no longer a leaf loses its column.
 		int index = colObjects.indexOf(crit);

		//нужно вставить критерий
		if (index==-1)
		{
			addCriterion(crit);
			return;
		}

		//критерий стал листовым
        if (crit.isLeaf())
        {
            Vector colData = new Vector();

            colData.add(new dsCriterionHeaderElement(crit, true));

            for (int i=0; i<dsModel.getCategoriesCount(); i++)
            {
                colData.add(getCategoryScoreElement(dsModel.getCategory(i),crit));
            }

            setColumn(index, colData);
        }
        else //критерий стал не листовым
        {
            removeColumn(index);
        }
	}

	/**
	 * Detaches all six Model listeners registered in initCategoryFolderModel.
	 */
	public void clear()
    {
		dsModel.removeCategoryAddedListener(this);
		dsModel.removeCategoryChangedListener(this);
        dsModel.removeCategoryRemovedListener(this);
        dsModel.removeCriterionAddedListener(this);
		dsModel.removeCriterionChangedListener(this);
        dsModel.removeCriterionRemovedListener(this);
    }

	/**
	 * When a category row's column 1 changes and there are at least two criterion columns (more
	 * than 2 columns, counting the label column), column 2 is also reported as updated, so its
	 * listeners refresh too.
	 */
	public void fireTableCellUpdated(int row, int column)
	{
		super.fireTableCellUpdated(row, column);

		//Если строка категории и столбец первого критерия при нескольких критериях
		if ((row!=0)&&(column==1)&&(getColumnCount()>2))
			super.fireTableCellUpdated(row, column+1);
	}
}
