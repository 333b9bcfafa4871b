package com.talvalor.dsdss.mcdaview.pmaa.table;

import com.talvalor.dsdss.mcdaview.utils.LangManager;

import javax.swing.table.AbstractTableModel;

public class MAARankingTableModel extends AbstractTableModel {
    //array of column names
    protected String [] columnNames = new String[2];
    //array of model`s data flatten to string(Object)
    protected Object[][] data;
    
    public MAARankingTableModel() {
      //** create a column names data
      columnNames[0] = LangManager.getString ("pmaa_label_rank");
      columnNames[1] = LangManager.getString ("pmaa_label_weight");
      //an empty data 
      data = new Object[0][2];
    }

    /**
     * Row 0 repeats the column names as label cells; row i+1 holds rank i+1 and weight[i]. E.g.
     * weights {0.6, 0.4} give 3 rows: labels, "1"/0.6, "2"/0.4. A null array leaves zero rows.
     */
    public MAARankingTableModel(double[] weight){
        this();//getting column names
        if(weight!=null){
            int len = weight.length;
            //first row holds the header labels
            data = new Object[weight.length+1][2];
            data[0][0] = new DataTableCell(LangManager.getString ("pmaa_label_rank"));
            data[0][1] = new DataTableCell(LangManager.getString ("pmaa_label_weight"));
            for(int i=0;i<len;i++){
                data[i+1][0] = new DataTableCell(new String(Integer.toString(i+1)));
                data[i+1][1] = new DataTableCell(Double.valueOf(weight[i]));
            }
        }
    }
    
    public int getRowCount() {
      return data.length;
    }

    public int getColumnCount() {
      return columnNames.length;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
      return data[rowIndex][columnIndex];
    }
    //return cell editable variable
    @Override
    public boolean isCellEditable (int rowIndex, int columnIndex)  {
        //only weights below the header row are editable
        if(columnIndex==1 && rowIndex!=0){
            return true;
        }
        return false;
    }
    public void setValueAt (Object aValue, int rowIndex, int columnIndex)  {
        // Stores the editor's result as is. MAACellDataEditor always returns a DataTableCell,
        // which keeps the type the renderers and getCellRenderer cast to.
        data[rowIndex][columnIndex] = aValue;
    }
}
