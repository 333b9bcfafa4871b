package com.talvalor.dsdss.mcdaview.table;

import javax.swing.table.AbstractTableModel;

/**
 * Grid model with labels in row 0 and column 0 and probabilities shifted by one. A 2x2 matrix
 * becomes a 3x3 grid.
 */
public class ProMAAResProbTableModel 
	extends AbstractTableModel{
	protected DataTableCell[] columnNames;
	protected DataTableCell[] rowNames;
	protected DataTableCell[][] data;
	private double [][] tmpData;
	
	public ProMAAResProbTableModel() {
		columnNames = new DataTableCell[0];
		data = new DataTableCell[0][0];
		rowNames = new DataTableCell[0];
	}
	public ProMAAResProbTableModel(double [][] probs, String []colN, String []rowN) {
		this();
		if (probs != null){
			if (colN != null) {
				// The column count follows probs[0].length, not colN.length. probs must therefore
				// have at least one row.
				columnNames = new DataTableCell[probs[0].length];
				for (int i = 0; i < colN.length; i++){
					columnNames[i] = new DataTableCell(colN[i]);
				}
			} else {
				columnNames = new DataTableCell[probs[0].length];
				for (int i = 0; i < probs[0].length; i++){
					columnNames[i] = new DataTableCell("");
				}
			}
	
			if (rowN != null) {
				rowNames = new DataTableCell[probs.length];
				for (int i = 0; i < rowN.length; i++){
					rowNames[i] = new DataTableCell(rowN[i]);
				}
			} else {
				rowNames = new DataTableCell[probs.length];
				for (int i = 0; i < probs.length; i++){
					rowNames[i] = new DataTableCell("");
				}
			}
			
			// One extra row and one extra column hold the labels.
			data = new DataTableCell[rowNames.length+1][columnNames.length+1];
			// Kept by reference. fillData reads it once, and the cells hold boxed copies.
			tmpData = probs;
			fillData();
		}
	}
	
	private void fillData(){
        // The corner cell is a single space, so its renderer has a String to show.
        data[0][0] = new DataTableCell(new String(" "));
        
        for (int i = 0; i < rowNames.length; i++) {
        	data[i+1][0] = new DataTableCell(new String((String)rowNames[i].getValue()));
        }
        for (int i = 0; i < columnNames.length; i++) {
        	data[0][i+1] = new DataTableCell(new String((String)columnNames[i].getValue()));
        }
        for (int i = 0; i < rowNames.length; i++) { // n_alternative
        	 for (int j = 0; j < columnNames.length; j++) { // n_alternative
        		 // Values are boxed as Double, which makes ProMAAResProbTable pick the numeric
        		 // renderer for them.
        		 data[i + 1][j + 1] = new DataTableCell(new Double(tmpData[i][j])); 
        	 }
        }
	}
	
	/**
	 * Returns the number of rows in the model. A
	 * <code>JTable</code> uses this method to determine how many rows it
	 * should display. This method should be quick, as it is called frequently
	 * during rendering.
	 * 
	 * @return the number of rows in the model
	 * @see #getColumnCount
	 */
	public int getRowCount() {
		return data.length;
	}

	/**
	 * Returns the number of columns in the model. A <code>JTable</code> uses
	 * this method to determine how many columns it should create and display by
	 * default.
	 * 
	 * @return the number of columns in the model
	 * @see #getRowCount
	 */
   public int getColumnCount(){
	   return data.length == 0 ? 0 : data[0].length;
   }

	/**
	 * Returns the value for the cell at <code>columnIndex</code> and
	 * <code>rowIndex</code>.
	 * 
	 * @param rowIndex
	 *            the row whose value is to be queried
	 * @param columnIndex
	 *            the column whose value is to be queried
	 * @return the value Object at the specified cell
	 */
	public Object getValueAt(int rowIndex, int columnIndex){
		return data[rowIndex][columnIndex];
	}

	/**
	 * Returns false.
	 * 
	 * @return false
	 */
	private boolean isCellEditable() {
		return false;
	}
	
    
}
