/*
 * Builds a grid from the model's alternatives and one criterion rate. Row 0 holds a blank corner
 * and the performance column title; each later row holds one alternative's name and its score.
 * Scores without a value are stored as the not-set label string, so the type of a cell's content
 * tells scores apart from labels. Edits flow back through updateModel, which writes the cell's
 * Double into the rate.
 */
package com.talvalor.dsdss.mcdaview.ordscr.table;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;

import javax.swing.table.AbstractTableModel;

public class OrdinalScoresTableModel extends AbstractTableModel {

	protected DataTableCell[] columnNames;
	protected DataTableCell[] rowNames;
	protected DataTableCell[][] data;
	
	private int colAlt = 0;
	
	private CriterionRate rate = null;

	/**
	 * Instantiates a new empty ordinal scores table model.
	 */
	public OrdinalScoresTableModel() {
		columnNames = new DataTableCell[0];
		data = new DataTableCell[0][0];
		rowNames = new DataTableCell[0];
	}
	
	public OrdinalScoresTableModel(CriterionRate rate) {
		this();
		this.rate = rate;
		Model dsModel = Model.getInstance();
		colAlt = dsModel.getAlternativesCount();
		columnNames = new DataTableCell[1];
		columnNames[0] =  new DataTableCell(LangManager.getString("pos_label_perf"));
		rowNames = new DataTableCell[colAlt];
		if (colAlt > 0) rowNames[0] = new DataTableCell("");
		for(int i=0; i<colAlt; i++){
			Alternative altEntry = dsModel.getAlternative(i);
			rowNames[i] = new DataTableCell(altEntry.getName());
		}
		fillData();
	}

	private void fillData(){

		// With three alternatives, the grid is 4 rows by 2 columns, and table row i+1 holds
		// alternative i.
		data = new DataTableCell[colAlt+1][2];

		data[0][0] = new DataTableCell(new String(" "));
		for(int i=0; i<rowNames.length; i++)
			data[i+1][0] = new DataTableCell(new String((String)rowNames[i].getValue()));

		for(int i=0; i<columnNames.length; i++)
			data[0][i+1] = new DataTableCell(new String((String)columnNames[i].getValue()));

		for(int i=0; i<colAlt; i++){
		
			DSMValue dsm = rate.getScore(i);	
			// A missing DSMValue and one with no double value both become the not-set label.
			if (dsm == null)
		        data[i+1][1] = new DataTableCell(LangManager.getString("pos_label_not_set"));
        	else {
        		Double val = dsm.getDval();
        		if (val == null)
        			data[i+1][1] = new DataTableCell(LangManager.getString("pos_label_not_set"));
        		else {
        			data[i+1][1] = new DataTableCell(new Double((dsm.getDval()).doubleValue()));
        		}
        	}
		}		
	}

	public int getRowCount() {
		return data.length;  
	}

	public int getColumnCount() {
		return data.length == 0 ? 0 : data[0].length;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return data[rowIndex][columnIndex]; 
	}

	@Override
	public boolean isCellEditable(int row, int column) {	      
		boolean result = false;    
		Object value = getValueAt(row, column);    
		// Only score cells are editable; row 0 and column 0 hold labels.
		if(row != 0 && column != 0) result = true;
		else result = false;
		return result;
	}
	
	
	/**
	 * Expects the cell to already hold a Double, which the editor sets before firing. Table row 2
	 * updates alternative index 1, and a DSMValue is created when none exists.
	 */
	public void updateModel(int row, int col){
		double val =  (Double)((DataTableCell)this.getValueAt(row, col)).getValue();
		DSMValue dsm = rate.getScore(row-1);
		if (dsm == null) dsm = new DSMValue(val);
		dsm.setDval(val);
		rate.setScore(row-1, dsm);
	}


}
