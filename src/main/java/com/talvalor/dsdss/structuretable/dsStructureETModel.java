/*
 * Top-level extendable table model for a tree. It takes a snapshot of the tree's leaf criteria and
 * builds three folders in fixed order: the criterion table "F1", the performance matrix "F2" and
 * the category table "F3". Each folder gets the same column list, a leading null label column
 * followed by one column per leaf criterion in snapshot order. Once built, the folders follow
 * model changes through their own listeners. clear() calls each folder's clear and then removes
 * the folder from this model.
 */
package com.talvalor.dsdss.structuretable;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.ui.et.ExtendableTableModel;

import java.util.Vector;

/**
 * Класс расширяемой структурной таблицы.
 **/
public class dsStructureETModel extends ExtendableTableModel {

	/** Ссылка на таблицу критериев для дерева - исходного дерева */
	private dsStructureCriterionFolderModel scfm = null;
	/** Ссылка на таблицу назначения оценок для исходного дерева */
	private dsStructureMatrixFolderModel smfm = null;
	/** Ссылка на таблицу категорий для исходного дерева */
	private dsStructureCategoryFolderModel sCatFolderModel = null;
	/** Ссылка на исходное дерево */
	private Tree tree = null;
	/** Флаг, определяющий, как следует работать с моделью (Нисходящий/Восходящий)*/
	private boolean isBottomUp = false;

	/** Вектор листовых критериев */
	private Vector<Criterion> criteriaVector = new Vector<Criterion>();

	/** Конструктор таблицы */
	public dsStructureETModel(Tree tree, boolean isBottomUp)
	{
		// Parameters come first, because each folder loader reads criteriaVector and isBottomUp.
		initParameters(tree, isBottomUp);
		initTableModel();
	}

	/** Установка параметров таблицы */
	private void initParameters(Tree tree, boolean isBottomUp)
	{
		this.tree = tree;
		this.isBottomUp = isBottomUp;
		// Cleared and refilled from getLeafCriteria, so the folders are built from the leaf list
		// as it stands at construction.
		criteriaVector.clear();
		criteriaVector.addAll(tree.getLeafCriteria());
	}

	/** Инициализация моделей-таблиц */
	private void initTableModel()
	{
		loadCriterionFolderModel();
		loadMatrixFolderModel();
		loadCategoryFolderModel();
	}

	/** Построение первой таблицы (таблица критериев) */
	private void loadCriterionFolderModel()
	{
		Vector<String> colNames = new Vector<String>();
		Vector<Criterion> colObjects = new Vector<Criterion>();

		// The empty name and null object make the label column that every folder model skips at
		// index 0.
		colNames.add("");
		colObjects.add(null);

		for (int i = 0; i < criteriaVector.size(); i++)
		{
			colNames.add( criteriaVector.get(i).getName() );
			colObjects.add( criteriaVector.get(i) );
		}

		 // Only the criterion folder takes isBottomUp, because it controls how weight cells are
		 // edited.
		 scfm = new dsStructureCriterionFolderModel("F1", LangManager.getString("strtable_title_criteria"), null, colNames, colObjects, isBottomUp);
		addFolder(scfm);
	}

    public void clear()
    {
        // Each folder is cleared before removal so its Model listeners are detached; the null
        // checks skip folders that were never created.
        if (scfm != null)
        {
            scfm.clear();
            removeFolder(scfm);
        }

        if (smfm != null)
        {
            smfm.clear();
            removeFolder(smfm);
        }

        if (sCatFolderModel != null)
        {
            sCatFolderModel.clear();
            removeFolder(sCatFolderModel);
        }
    }

	private void loadMatrixFolderModel()
	{
		Vector<String> colNames = new Vector<String>();
		Vector colObjects = new Vector();

		colNames.add("");
		colObjects.add(null);

		for (int i = 0; i < criteriaVector.size(); i++)
		{
			colNames.add( criteriaVector.get(i).getName() );
			colObjects.add( criteriaVector.get(i) );
		}

		smfm = new dsStructureMatrixFolderModel("F2", LangManager.getString("strtable_title_perf_table"), null, colNames, colObjects);

		addFolder(smfm);
	}

	private void loadCategoryFolderModel()
	{
		Vector<String> colNames = new Vector<String>();
		Vector colObjects = new Vector();

		colNames.add("");
		colObjects.add(null);

		for (int i = 0; i < criteriaVector.size(); i++)
		{
			colNames.add( criteriaVector.get(i).getName() );
			colObjects.add( criteriaVector.get(i) );
		}

		sCatFolderModel = new dsStructureCategoryFolderModel("F3",
															 LangManager.getString("strtable_title_cat_table"),
															 null, colNames, colObjects);
		addFolder(sCatFolderModel);
	}

	/**
	 * The getters return the folders created at construction; clear() does not reset these fields.
	 */
	public dsStructureCriterionFolderModel getCriterionFolderModel()
 	{
        return scfm;
    }

	public dsStructureMatrixFolderModel getMatrixFolderModel()
	{
        return smfm;
    }

	public dsStructureCategoryFolderModel getCategoryFolderModel()
	{
		return sCatFolderModel;
	}
}
