/*
 * Folder model for the criterion table. It has five fixed rows (header, name, description, scale
 * and weight), labels in column 0 and one column per leaf criterion. The weight cell depends on
 * the rate type: a fuzzy element, a random element (only when tree 0's method value is 6) or a
 * number weight whose extended editing is on only in bottom-up mode. It listens for criterion add,
 * change and remove events on the Model singleton from construction, and clear() removes those
 * listeners. The column built in addCriterion and criterionChanged must keep the same five-row
 * order as initCriterionFolderModel.
 */
package com.talvalor.dsdss.structuretable;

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
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionAddedListener;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.ui.elements.FixedElement;
import com.talvalor.dsm.ui.elements.TableElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Класс таблицы, содержащей все данные для исходного дерева.
 */
public class dsStructureCriterionFolderModel extends FolderModel implements CriterionAddedListener, CriterionChangedListener, CriterionRemovedListener
{
	/** Ссылка на TALVALOR Tree в биг модели */
	private Tree dsTree = Model.getInstance().getTree(0);
	/** Флаг, определяющий, как следует работать с моделью (Нисходящий/Восходящий)*/
	private boolean isBottomUp = false;

	public dsStructureCriterionFolderModel(String id, String title, Object folderObject, Vector<String> colNames, Vector<Criterion> colObjects, boolean isBottomUp)
	{
		super(id, title, folderObject);
		// Set before columns and rows are built, because getWeightElement reads it while the
		// initial rows are created.
		this.isBottomUp = isBottomUp;
		addColumns(colNames, colObjects);
		initCriterionFolderModel();
	}

	private void initCriterionFolderModel()
	{
		setRowCount(0);
		Model.getInstance().addCriterionAddedListener(this);
		Model.getInstance().addCriterionChangedListener(this);
		Model.getInstance().addCriterionRemovedListener(this);
		Vector<Criterion> criteria = colObjects;
		
		// Five rows of colIds.size() cells each; column 0 gets labels and columns from 1 on get
		// per-criterion elements.
		Object[][] rows = new Object[5][colIds.size()];

        rows[0][0] = new FixedElement("");
        rows[1][0] = new FixedElement(" " + LangManager.getString("strtable_title_name"));
        rows[2][0] = new FixedElement(" " + LangManager.getString("strtable_title_descr"));
        rows[3][0] = new FixedElement(" " + LangManager.getString("strtable_title_scale"));
        rows[4][0] = new FixedElement(" " + LangManager.getString("strtable_title_weight"));
        
        
        // Starts at 1 because colObjects[0] is the null entry of the label column.
        for (int i = 1; i < criteria.size(); i++)
		{

            rows[0][i] = new dsCriterionHeaderElement(criteria.get(i), true);
            rows[1][i] = new dsCriterionNameElement(criteria.get(i));
            rows[2][i] = new dsCriterionDescriptionElement(criteria.get(i));

            rows[3][i] = getScaleElement(criteria.get(i));

            rows[4][i] = getWeightElement(criteria.get(i));

		}
        
        String[] ids={"HEADER", "NAME", "DESCRIPTION", "SCALE", "WEIGHT"};
        // These rows stand for no model object, so their row objects are null and only the ids
        // tell them apart.
        Object[] objs={null, null, null, null, null};
        

        addRows(ids,objs,rows);
	}

	private ScaleElement getScaleElement(Criterion crit)
	{
        {
            ScaleElement se = new ScaleElement(crit);
            se.setEditable(true);
            // The callable's title is the scale label, " - ", and the criterion name.
            se.setCallable(CallablesHelper.getCallableForScale(null, true, crit, LangManager.getString("strtable_title_scale") + " - " + crit.getName()));
            return se;
        }
	}
	private TableElement getWeightElement(Criterion crit)
	{
        CriterionRate rate = crit.getRate();

        // Fuzzy is checked first. Fuzzy weights are edited only through the extended editor, never
        // directly in the cell.
        if (Helper.isFuzzy(rate))
        {
            dsCriterionFuzzyWeightElement el = new dsCriterionFuzzyWeightElement(rate);
            el.setName(crit.getName());
            el.setEditable(false);
            el.setExtended(true);
            el.setExtendedEditable(true);
            return el;
        }

        // A random rate gets its own element only when tree 0's method equals 6; otherwise it
        // falls through to the number weight element.
        if (Helper.isRandom(rate) && Model.getInstance().getTree(0).getMethod() == 6)
        {
            dsCriterionRandomWeightElement el = new dsCriterionRandomWeightElement(rate);
            el.setName(crit.getName());
            el.setEditable(false);
            el.setExtended(true);
            el.setExtendedEditable(true);
            return el;
        }

        // Built from the root of tree 0 for every criterion, but attached only in bottom-up mode;
        // top-down mode gets an empty Hashtable and no extended editing.
        Hashtable callable = CallablesHelper.getCallableForRate(dsTree.getRoot());

        dsCriterionNumberWeightElement el = new dsCriterionNumberWeightElement(rate);

        if (isBottomUp)
        {
            el.setExtended(true);
            el.setExtendedEditable(true);
            el.setCallable(callable);
        }
        else
        {
            el.setExtended(false);
            el.setExtendedEditable(false);
            el.setCallable(new Hashtable());
        }

        return el;
	}

	private void addCriterion(Criterion crit)
	{
		//модель не поддерживает нелистовые критерии
		if (!crit.isLeaf())
			return;

		// Cells go in the same order as the five rows: header, name, description, scale and
		// weight.
		Vector colData = new Vector();
		colData.add(new dsCriterionHeaderElement(crit, true));
		colData.add(new dsCriterionNameElement(crit));
		colData.add(new dsCriterionDescriptionElement(crit));
		
		colData.add(getScaleElement(crit));
		
		colData.add(getWeightElement(crit));
		
		addColumn(crit.getName(), crit, colData);
	}
	
	public void criterionAdded(CriterionAddedEvent e)
	{
		if (Helper.DEBUG)
			System.out.println("dsStructureCriterionFolderModel.criterionAdded - " + e.getSource().getName());

		addCriterion(e.getSource());
	}

	public void criterionChanged(CriterionChangedEvent e)
	{
		Criterion crit = e.getSource();
		// The cases match the category folder: unseen criteria go to addCriterion (leaves only),
		// shown leaves have their column rebuilt, and shown non-leaves are removed.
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
			colData.add(new dsCriterionNameElement(crit));
			colData.add(new dsCriterionDescriptionElement(crit));
			colData.add(getScaleElement(crit));
			colData.add(getWeightElement(crit));
			setColumn(index, colData);
		}
		else //критерий стал не листовым
		{
			removeColumn(index);
		}
	}

	public void criterionRemoved(CriterionRemovedEvent e)
	{
		Criterion crit = e.getSource();
		int index = colObjects.indexOf(crit);
		removeColumn(index);
	}

	/**
	 * Detaches the three Model listeners added in initCriterionFolderModel.
	 */
	public void clear()
	{
		Model.getInstance().removeCriterionAddedListener(this);
		Model.getInstance().removeCriterionChangedListener(this);
		Model.getInstance().removeCriterionRemovedListener(this);
	}
}
