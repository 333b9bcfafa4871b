/*
 * Table model for direct weighting: one row per child criterion, with its name and, in two
 * editable columns, the same weight wrapped in cells that differ only in their progress-view flag.
 */
package com.talvalor.dsdss.mcdaview.weighting.table;

import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.weighting.WeightingTableModel;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.base.DSMValue;

public class DWTableModel extends WeightingTableModel {

    public DWTableModel() {
        columnNames = new String[3];
        columnNames[0] = LangManager.getString("ws_direct_label_criterion");
        columnNames[1] = LangManager.getString("ws_direct_label_weight");
        columnNames[2] = "";
        data = new Object[0][3];
	}

    public DWTableModel(Criterion entry) {
        this();
        if (entry != null) {
            // Weights are read from the parent's rate by child position i, and a missing weight
            // becomes 0.0. Column 1 gets isProgressView true and column 2 gets false.
            data = new Object[entry.getChildrenCount()][columnNames.length];
            for (int i = 0; i < entry.getChildrenCount(); i++) {
                Criterion child = entry.getChild(i);
                data[i][0] = child.getName();
                DSMValue dsmv = entry.getRate().getWeightForChild(i);
                data[i][1] = new DirectDataCell(dsmv != null ? dsmv.getDval().doubleValue() : 0.0, true);
                data[i][2] = new DirectDataCell(dsmv != null ? dsmv.getDval().doubleValue() : 0.0, false);
            }
        } else {
            // A null criterion yields a model with no columns and no rows.
            columnNames = new String[0];
            data = new Object[0][0];
        }
    }
    
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if ((columnIndex != 1)&&(columnIndex != 2)) {
			return false;
		}
        return true;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Null values and writes to other columns are ignored, so the criterion name column cannot
		// change here.
		if (((columnIndex == 1) || (columnIndex == 2))&&(aValue!=null)) {
			data[rowIndex][columnIndex] = aValue;
			fireTableCellUpdated(rowIndex, columnIndex);
		}
	}

}
