/*
 * Builds a grid of DataTableCells from a probability matrix plus names. Row 0 holds the column
 * names, column 0 holds the row names, data[0][0] is a blank corner, and probs[i][j] lands at
 * data[i+1][j+1]. For example, a 2x3 probs array gives a 3x4 grid. Without probs the grid has zero
 * rows and zero columns. The name arrays are sized from the dimensions of probs, and null name
 * arrays are filled with empty strings.
 */
package com.talvalor.dsdss.mcdaview.pmaa.table;

import javax.swing.table.AbstractTableModel;

public class MAAResProbTableModel extends AbstractTableModel {
    protected DataTableCell [] columnNames = new DataTableCell[0];
    protected DataTableCell [] rowNames;
    protected DataTableCell[][] data = new DataTableCell[0][0];
    private double [][]tmpData;
    
    public MAAResProbTableModel() {
      rowNames = new DataTableCell[0];
    }

    public MAAResProbTableModel(double [][]probs,String [] colN,String [] rowN){
        this();
        if(probs!=null){
            //column names
            if(colN!=null){
                // The column count comes from probs[0], so a non-null probs must have at least one
                // row.
                columnNames= new DataTableCell[probs[0].length];
                for(int i=0;i<colN.length;i++){
                    columnNames[i] = new DataTableCell(colN[i]);
                }
            }else{
                columnNames= new DataTableCell[probs[0].length];
                for(int i=0;i<probs[0].length;i++){
                    columnNames[i] = new DataTableCell("");
                }
            }
            //row names
            if(rowN!=null){
                rowNames= new DataTableCell[probs.length];
                for(int i=0;i<rowN.length;i++){
                    rowNames[i] = new DataTableCell(rowN[i]);
                }
            }else{
                rowNames= new DataTableCell[probs.length];
                for(int i=0;i<probs.length;i++){
                    rowNames[i] = new DataTableCell("");
                }
            }
            // The extra row and column hold the titles.
            data = new DataTableCell[rowNames.length+1][columnNames.length+1];
            tmpData = probs;
            fillData();
        }
    }
    private void fillData(){
        // The corner is a String, so the table renders it with the header renderer.
        data[0][0] = new DataTableCell(new String(" "));
        for(int i=0;i<rowNames.length;i++){
            // Fresh cells are used, so selection flags in the grid stay separate from the rowNames
            // and columnNames arrays.
            data[i+1][0] = new DataTableCell(new String((String)rowNames[i].getValue()));
        }
        for(int i=0;i<columnNames.length;i++){
            data[0][i+1] = new DataTableCell(new String((String)columnNames[i].getValue()));
        }
        for(int i=0;i<rowNames.length;i++){
            for(int j=0;j<columnNames.length;j++){
                // This reads j up to probs[0].length for every row, so each row of probs must be
                // at least as long as the first.
                data[i+1][j+1] = new DataTableCell(new Double(tmpData[i][j]));
            }
        }
    }
    
    public int getRowCount() {
      // The count includes the title row, so n probability rows give n+1.
      return data.length;
    }

    public int getColumnCount() {
      // The column count is read from row 0; an empty grid has no columns.
      return data.length == 0 ? 0 : data[0].length;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
      return data[rowIndex][columnIndex];
    }
    //return cell editable variable
    private boolean isCellEditable ()  {
        return false;
    }
}
