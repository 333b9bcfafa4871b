/*
 * Extends a folder table so that each cell gets its editor and renderer from the runtime class of
 * the value it holds, and adapts the layout to that content. Construction installs separate
 * dsStructureSelectionModel instances for rows and for columns. It switches to 50-pixel rows if
 * any alternative-score or category cell is in extended form, and sets a minimum width on every
 * column. Afterwards, column-added events give new columns the same minimum width, and row inserts
 * can switch the row height to extended; nothing in the class switches it back. Two helpers report
 * a single row or column that is selected as a whole.
 */
package com.talvalor.dsdss.structuretable;

import com.talvalor.dsdss.structuretable.elements.DominationElement;
import com.talvalor.dsdss.structuretable.elements.DominationRenderer;
import com.talvalor.dsdss.structuretable.elements.ScaleEditor;
import com.talvalor.dsdss.structuretable.elements.ScaleElement;
import com.talvalor.dsdss.structuretable.elements.ScaleRenderer;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeFuzzyScoreEditor;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeFuzzyScoreElement;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeFuzzyScoreExtendedEditor;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeFuzzyScoreExtendedRenderer;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeFuzzyScoreRenderer;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeNumberScoreEditor;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeNumberScoreElement;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeNumberScoreExtendedEditor;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeNumberScoreExtendedRenderer;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeNumberScoreRenderer;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeRandomScoreEditor;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeRandomScoreElement;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeRandomScoreExtendedEditor;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeRandomScoreExtendedRenderer;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeRandomScoreRenderer;
import com.talvalor.dsdss.structuretable.elements.dsCategoryNumberEditor;
import com.talvalor.dsdss.structuretable.elements.dsCategoryNumberElement;
import com.talvalor.dsdss.structuretable.elements.dsCategoryNumberExtendedEditor;
import com.talvalor.dsdss.structuretable.elements.dsCategoryNumberExtendedRenderer;
import com.talvalor.dsdss.structuretable.elements.dsCategoryNumberRenderer;
import com.talvalor.dsdss.structuretable.elements.dsCriterionFuzzyWeightElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionFuzzyWeightExtendedEditor;
import com.talvalor.dsdss.structuretable.elements.dsCriterionFuzzyWeightRenderer;
import com.talvalor.dsdss.structuretable.elements.dsCriterionHeaderEditor;
import com.talvalor.dsdss.structuretable.elements.dsCriterionHeaderElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionHeaderRenderer;
import com.talvalor.dsdss.structuretable.elements.dsCriterionNumberExtendedWeightEditor;
import com.talvalor.dsdss.structuretable.elements.dsCriterionNumberWeightElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionNumberWeightRenderer;
import com.talvalor.dsdss.structuretable.elements.dsCriterionRandomWeightElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionRandomWeightExtendedEditor;
import com.talvalor.dsdss.structuretable.elements.dsCriterionRandomWeightRenderer;
import com.talvalor.dsdss.structuretable.elements.dsNumberEditor;
import com.talvalor.dsdss.structuretable.elements.dsNumberElement;
import com.talvalor.dsdss.structuretable.elements.dsNumberRenderer;
import com.talvalor.dsdss.structuretable.elements.dsStringArrayEditor;
import com.talvalor.dsdss.structuretable.elements.dsStringArrayElement;
import com.talvalor.dsdss.structuretable.elements.dsStringArrayRenderer;
import com.talvalor.dsdss.structuretable.elements.dsStringEditor;
import com.talvalor.dsdss.structuretable.elements.dsStringElement;
import com.talvalor.dsdss.structuretable.elements.dsStringRenderer;
import com.talvalor.dsm.ui.elements.TableElement;
import com.talvalor.dsm.ui.et.FolderModel;
import com.talvalor.dsm.ui.et.FolderTable;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class dsStructureFolderTable extends FolderTable {
	/**
	 * Row height in pixels, used once any cell needs the extended editor or renderer.
	 */
	public static final int EXTENDED_ROW_HEIGHT = 50;
	
	/**
	 * Once true, tableChanged stops scanning the data again on inserts.
	 */
	private boolean rowHeightExtended = false;
	/**
	 * Applied through TableColumn.setMinWidth, which also widens any column narrower than the new
	 * minimum.
	 */
	private int minimumColumnWidth = 10;

	public dsStructureFolderTable(FolderModel dataModel) {
		super(dataModel);
		// Field initializers run only after super returns, so any columns created while the
		// superclass constructor runs saw a minimum width of 0. initStructureTable applies the
		// minimum to all columns again.
		initStructureTable(dataModel);
	}

	/**
	 * Creates a new editor on every call. The first instanceof test that matches wins, so the
	 * order of the checks decides the editor for a value that matches several types.
	 */
	public TableCellEditor getCellEditor(int row, int column) {
		Object value = getModel().getValueAt(row, column);
		if (value instanceof ScaleElement) 
			return new ScaleEditor();
		if (value instanceof dsCriterionHeaderElement) 
			return new dsCriterionHeaderEditor();
		if (value instanceof dsStringElement) 
			return new dsStringEditor();
		if (value instanceof dsNumberElement) 
			return new dsNumberEditor();
		if (value instanceof dsStringArrayElement) 
			return new dsStringArrayEditor();
		// Criterion weight elements get a special editor only when extended; a plain one leaves
		// the chain and reaches super.getCellEditor. For example, a non-extended
		// dsCriterionFuzzyWeightElement gets the default editor, while a non-extended
		// dsAlternativeFuzzyScoreElement gets dsAlternativeFuzzyScoreEditor.
		if (value instanceof dsCriterionNumberWeightElement) 
		{
			if (((dsCriterionNumberWeightElement)value).isExtended())
				return new dsCriterionNumberExtendedWeightEditor();
		}
		else if (value instanceof dsAlternativeNumberScoreElement) 
		{
			if (((dsAlternativeNumberScoreElement)value).isExtended())
				return new dsAlternativeNumberScoreExtendedEditor();
			else 
				return new dsAlternativeNumberScoreEditor();
		}
		else if (value instanceof dsCriterionFuzzyWeightElement) 
		{
			if (((dsCriterionFuzzyWeightElement)value).isExtended())
				return new dsCriterionFuzzyWeightExtendedEditor();
		}
		else if (value instanceof dsAlternativeFuzzyScoreElement) 
		{
			if (((dsAlternativeFuzzyScoreElement)value).isExtended())
				return new dsAlternativeFuzzyScoreExtendedEditor();
			else
				return new dsAlternativeFuzzyScoreEditor();
		}
		else if (value instanceof dsCriterionRandomWeightElement) 
		{
			if (((dsCriterionRandomWeightElement)value).isExtended())
				return new dsCriterionRandomWeightExtendedEditor();
		}
		else if (value instanceof dsAlternativeRandomScoreElement) 
		{
			if (((dsAlternativeRandomScoreElement)value).isExtended())
				return new dsAlternativeRandomScoreExtendedEditor();
			else 
				return new dsAlternativeRandomScoreEditor();
		}
		else if (value instanceof dsCategoryNumberElement)
		{
			if (((dsCategoryNumberElement)value).isExtended())
				return new dsCategoryNumberExtendedEditor();
			else
				return new dsCategoryNumberEditor();
		}
		
		// Reached for non-extended criterion weights, for DominationElement and for any value not
		// matched above.
		return super.getCellEditor(row, column);
	}

	/**
	 * Unlike getCellEditor, the criterion weight renderers ignore the extended flag, and
	 * DominationElement gets its own renderer. A new renderer is created on every call.
	 */
	public TableCellRenderer getCellRenderer(int row, int column) {
		Object value = getModel().getValueAt(row, column);
		if (value instanceof ScaleElement) 
			return new ScaleRenderer();
		if (value instanceof dsCriterionHeaderElement) 
			return new dsCriterionHeaderRenderer();
		if (value instanceof dsStringElement) 
			return new dsStringRenderer();
		if (value instanceof dsNumberElement) 
			return new dsNumberRenderer();
		if (value instanceof dsStringArrayElement) 
			return new dsStringArrayRenderer();
		if (value instanceof dsCriterionNumberWeightElement) 
			return new dsCriterionNumberWeightRenderer();
		if (value instanceof dsAlternativeNumberScoreElement) 
		{
			if (((dsAlternativeNumberScoreElement)value).isExtended())
				return new dsAlternativeNumberScoreExtendedRenderer();
			else
				return new dsAlternativeNumberScoreRenderer();
		}
		if (value instanceof dsCriterionRandomWeightElement) 
			return new dsCriterionRandomWeightRenderer();
		if (value instanceof dsAlternativeRandomScoreElement) 
		{
			if (((dsAlternativeRandomScoreElement)value).isExtended())
				return new dsAlternativeRandomScoreExtendedRenderer();
			else
				return new dsAlternativeRandomScoreRenderer();
		}
		if (value instanceof dsCriterionFuzzyWeightElement) 
			return new dsCriterionFuzzyWeightRenderer();
		if (value instanceof dsAlternativeFuzzyScoreElement) 
		{
			if (((dsAlternativeFuzzyScoreElement)value).isExtended())
				return new dsAlternativeFuzzyScoreExtendedRenderer();
			else
				return new dsAlternativeFuzzyScoreRenderer();
		}
		if (value instanceof dsCategoryNumberElement)
		{
			if (((dsCategoryNumberElement)value).isExtended())
				return new dsCategoryNumberExtendedRenderer();
			else
				return new dsCategoryNumberRenderer();
		}
		if (value instanceof DominationElement)
		{
			return new DominationRenderer();
		}
		
		return super.getCellRenderer(row, column);
	}

	private void initStructureTable(FolderModel model)
	{
		// Two instances are created, each holding this table. One becomes the row selection model
		// and the second becomes the column model's selection model.
		dsStructureSelectionModel dsmsm = new dsStructureSelectionModel(this);
		// Cell selection lets a single cell, part of a row or part of a column be selected, and
		// getWholeSelectedRow and getWholeSelectedColumn read that selection back.
		setCellSelectionEnabled(true);
		setSelectionModel(dsmsm);
		dsmsm = new dsStructureSelectionModel(this);
		this.getColumnModel().setSelectionModel(dsmsm);
		setSelectionBackground(Color.ORANGE);
		// Scans every cell of the given model once. A null model, or one with no extended
		// alternative or category cell, keeps the default row height.
		if (isRowHeightExtended(model))
		{
			rowHeightExtended = true;
			setRowHeight(EXTENDED_ROW_HEIGHT);
		}
		adjustColumns();
	}

	public int getMinimumColumnWidth() {
		return minimumColumnWidth;
	}

	/**
	 * The new width is applied to existing columns and to columns added afterwards.
	 */
	public void setMinimumColumnWidth(int minimumColumnWidth) {
		this.minimumColumnWidth = minimumColumnWidth;
		// A smaller value lowers the minimum but does not shrink columns that an earlier, larger
		// minimum already widened.
		adjustColumns();
	}
	
	public void setMinimumSize(Dimension minimumSize)
	{
		super.setMinimumSize(minimumSize);
	}
	public void columnAdded(TableColumnModelEvent e) {
		super.columnAdded(e);
		// The superclass handles the event first. The minimum width is then set only on the
		// columns the event spans.
		adjustColumns(e.getFromIndex(), e.getToIndex());
	}
	
	private void adjustColumns()
	{
		TableColumnModel tcm = getColumnModel();
        int colCount = tcm.getColumnCount();

        for (int i=0; i<colCount; i++)
        {
            TableColumn tc = tcm.getColumn(i);
            tc.setMinWidth(minimumColumnWidth);
        } 
	}
		
	private void adjustColumns(int from, int to)
	{
		// Puts the range in order so that a reversed event still covers each index. Example: from
		// 5 and to 3 with four columns becomes 3..5, then the clamp below turns it into 3..3.
		if (from > to)
		{
			int tmp = from;
			from = to;
			to = tmp;
		}	
		TableColumnModel tcm = getColumnModel();
        int colCount = tcm.getColumnCount();

        // Clamps an index past the end. With no columns, to becomes -1 and the loop does nothing
        // for any from of 0 or more.
        if (to >= colCount)
        	to = colCount - 1;
        
        for (int i=from; i<=to; i++)
        {
            TableColumn tc = tcm.getColumn(i);
            tc.setMinWidth(minimumColumnWidth);
        } 
	}
	
    /**
     * Returns the column only when exactly one column and more than one row, or every row, are
     * selected. Columns {3} with rows {0,1,2} gives 3; columns {3} with rows {0} gives -1 unless
     * row 0 is the only row.
     */
    public int getWholeSelectedColumn()
    {     
    	int[] cols = getSelectedColumns();
    	if (cols.length != 1)
    		return -1;
    	int[] rows = getSelectedRows();
    	// With an empty table, zero selected rows equals getRowCount(), so a single selected
    	// column is still returned.
    	if (rows.length > 1 || rows.length == getRowCount())
    		return cols[0];
    	return -1;
    }
    
    /**
     * Mirror of getWholeSelectedColumn: exactly one row and more than one column, or every column,
     * otherwise -1.
     */
    public int getWholeSelectedRow()
    {
    	int[] rows = getSelectedRows();
    	if (rows.length != 1)
    		return -1;
    	int[] cols = getSelectedColumns();
    	// As with columns, a table with no columns and one selected row returns that row.
    	if (cols.length > 1 || cols.length == getColumnCount())
    		return rows[0];
    	return -1;
    }
    
    private boolean isRowHeightExtended(FolderModel dataModel)
    {
    	if (dataModel == null)
    		return false;
    	// Walks the model row by row and returns at the first extended element, so a match in the
    	// first row ends the scan at once.
    	Vector<Vector<TableElement>> data = dataModel.getDataVector();
    	for (int i=0; i < data.size(); i++)
    	{
    		Vector<TableElement> row = data.get(i);
    		for (int j=0; j < row.size(); j++)
    		{
    			TableElement el = row.get(j);
    			if (isExtendedRowElement(el))
    				return true;
    		}
    	}
    	return false;
    }
    
    private boolean isExtendedRowElement(TableElement el)
    {
    	// Only alternative score and category elements count, so an extended criterion weight
    	// element never raises the row height. A null cell fails every instanceof test and is
    	// skipped before isExtended is called.
    	if (!((el instanceof dsAlternativeNumberScoreElement) || (el instanceof dsAlternativeFuzzyScoreElement) || 
    			(el instanceof dsAlternativeRandomScoreElement) ||(el instanceof dsCategoryNumberElement)) || 
    			!el.isExtended())
			return false;
    	return true;
    }

	public boolean isRowHeightExtended() {
		return rowHeightExtended;
	}

	/**
	 * Passing false only clears the flag and keeps the current row height, and a later insert can
	 * set 50 pixels again.
	 */
	public void setRowHeightExtended(boolean rowHeightExtended) {
		this.rowHeightExtended = rowHeightExtended;
		if (rowHeightExtended)
			setRowHeight(EXTENDED_ROW_HEIGHT);
	}

	public void tableChanged( TableModelEvent e )
	{
		// The superclass update runs first, so the model change is applied before the row height
		// is considered.
		super.tableChanged(e);
		
		// Only inserts can bring in new extended cells here; updates and deletes leave the height
		// alone, and an already extended table skips the scan.
		if (rowHeightExtended || e.getType() != TableModelEvent.INSERT)
			return;
		
		// Scans the entire model again, not just the inserted rows. Example: a folder of plain
		// scores that receives a row with an extended dsCategoryNumberElement switches every row
		// to 50 pixels.
		if(!isRowHeightExtended(getModel()))
			return;
		
		rowHeightExtended = true;
		setRowHeight(EXTENDED_ROW_HEIGHT);
		// Lays the table out again at the new row height.
		this.validate();
	}

}
