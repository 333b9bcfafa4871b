/*
 * Folder model that keeps an autoCommit flag and pushes it into each
 * dsAlternativeNumberScoreElement it holds. Every add or replace override for rows and columns
 * calls the superclass first and then applies the current flag to the elements it was given, so
 * new cells always match the setting. setAutoCommit reapplies the flag across the whole data
 * vector. commit() walks every cell but commits only dsAlternativeNumberScoreElement instances;
 * other element types and nulls are ignored by both paths.
 */
package com.talvalor.dsdss.structuretable;

import com.talvalor.dsdss.structuretable.elements.dsAlternativeNumberScoreElement;
import com.talvalor.dsm.ui.elements.TableElement;
import com.talvalor.dsm.ui.et.FolderModel;

import java.util.Vector;

public class dsFolderModel extends FolderModel
{
    /**
     * Defaults to true, so elements added before any setAutoCommit call get auto-commit switched
     * on.
     */
    private boolean autoCommit = true;

    public dsFolderModel(String id, String title, Object folderObject)
    {
        super(id, title, folderObject);
    }

    public boolean isAutoCommit()
    {
        return autoCommit;
    }

    public void setAutoCommit(boolean autoCommit)
    {
        this.autoCommit = autoCommit;
        // Storing the flag alone would not reach elements already in the table, so the new value
        // is pushed to every existing cell.
        resetAutoCommitElements();
    }

    private void resetAutoCommitElements()
    {
        Vector data = getDataVector();

        for (int i = 0; i < data.size(); i++)
        {
            // Each entry of the data vector is taken to be a row Vector; anything else fails the
            // cast.
            Vector row = (Vector) data.get(i);
            resetAutoCommitElementsArray(row);
        }
    }

    private void resetAutoCommitElementsArray(Vector data)
    {
        // Null rows are skipped rather than treated as empty.
        if (data == null)
            return;
        
        for (int i = 0; i < data.size(); i++)
        {
            // Cells must be TableElement or null; a null cell fails the instanceof test and is
            // left alone.
            resetCommitElement((TableElement)data.get(i));
        }
    }

    private void resetAutoCommitElementsArray(Object[] data)
    {
        for (int i = 0; i < data.length; i++)
        {
            resetCommitElement((TableElement)data[i]);
        }
    }

    public void commit()
    {
        Vector data = getDataVector();

        for (int i = 0; i < data.size(); i++)
        {
            Vector row = (Vector) data.get(i);

            for (int j = 0; j < row.size(); j++)
            {
                commitElement((TableElement) row.get(j));
            }
        }
    }

    /**
     * Only score elements have a commit step; all other cells pass through untouched.
     */
    private void commitElement(TableElement el)
    {
        if (el instanceof dsAlternativeNumberScoreElement)
        {
            ((dsAlternativeNumberScoreElement) el).commit();
        }
    }

    private void resetCommitElement(TableElement el)
    {
        if (el instanceof dsAlternativeNumberScoreElement)
        {
            ((dsAlternativeNumberScoreElement) el).setAutoCommit(autoCommit);
        }
    }

    public void addRow(Object[] rowData)
    {
        // The superclass inserts the row first, and then the element objects passed in are set to
        // the current flag.
        super.addRow(rowData);
        resetAutoCommitElementsArray(rowData);
    }

    public void addRow(Vector rowData)
    {
        super.addRow(rowData);
        resetAutoCommitElementsArray(rowData);
    }

    public void setRow(int id, Vector<TableElement> rowData)
    {
 	    super.setRow(id, rowData);
    	resetAutoCommitElementsArray(rowData);
    }

    public void setColumn(int id, Vector<TableElement> colData)
    {
        super.setColumn(id, colData);
        resetAutoCommitElementsArray(colData);
    }

    public void addRow(String id, Object obj, Object[] data)
    {
        super.addRow(id, obj, data);
        resetAutoCommitElementsArray(data);
    }

    public void addColumn(Object columnName, Object[] columnData)
    {
        super.addColumn(columnName, columnData);
        resetAutoCommitElementsArray(columnData);
    }

    public void addColumn(Object columnName, Vector columnData)
    {
        super.addColumn(columnName, columnData);
        resetAutoCommitElementsArray(columnData);
    }
	
 	public void addRow(String id, Object obj, Vector data)
    {
        super.addRow(id, obj, data);
        resetAutoCommitElementsArray(data);
    }
	
	public void addColumn(String colName, Object colObject, Vector<TableElement> colData)
    {
        super.addColumn(colName, colObject, colData);
        resetAutoCommitElementsArray(colData);
    }

    public void addRows(String[] ids, Object[] objs, Object[][] rows)
    {
        super.addRows(ids, objs, rows);
        
        // rows[i] is the cell array of the i-th new row, so each row gets the flag applied
        // separately.
        for (int i = 0; i < rows.length; i++)
        {
            resetAutoCommitElementsArray(rows[i]);
        }
    }
}
