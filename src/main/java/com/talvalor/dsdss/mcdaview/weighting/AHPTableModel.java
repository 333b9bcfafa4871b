/*
 * Holds the comparison matrix as integer codes, one row per child criterion, or per alternative
 * when the criterion is a leaf, with the row name in column 0. The criterion constructor converts
 * the rate's stored scores into codes on the 0–16 scale. setValueAt keeps the matrix reciprocal by
 * writing the mirrored code with every edit.
 */
package com.talvalor.dsdss.mcdaview.weighting;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;

import java.util.ArrayList;

public class AHPTableModel extends WeightingTableModel {

    /**
     * Tolerance used when matching stored scores to scale steps.
     */
    private final double eps = 0.0005;

    /**
     * Empty matrix with two blank headers, which the criterion constructor replaces with the real
     * sizes.
     */
    public AHPTableModel() {
        columnNames = new String[2];
        columnNames[0] = "";
        columnNames[1] = "";
        data = new Object[0][2];
    }

    public AHPTableModel(Criterion crit) {
        this();

        CriterionRate rrate = (CriterionRate) crit.getRate();
        int size = 0;
        if (!crit.isLeaf()) {
            size = crit.getChildrenCount();
            columnNames = new String[size + 1];
            columnNames[0] = "";
            for (int i = 1; i < size + 1; i++) {
                Criterion child = (Criterion) crit.getChild(i - 1);
                columnNames[i] = child.getName();
            }
        } else {
            Model dsModel = Model.getInstance();
            size = dsModel.getAlternativesCount();
            columnNames = new String[size + 1];
            columnNames[0] = "";
            for (int i = 1; i < size + 1; i++) {
                Alternative alt = dsModel.getAlternative(i - 1);
                columnNames[i] = alt.getName();
            }
        }

        // One DSMValue per row, indexed like the rows; a null entry turns that whole row into 333.
        ArrayList<DSMValue> dsmvs = rrate.getAllScores();

        data = new Object[size][size + 1];

        for (int i = 0; i < size; i++) {

            if (!crit.isLeaf()) {
                Criterion child = (Criterion) crit.getChild(i);
                data[i][0] = child.getName();
            } else {
                Model dsModel = Model.getInstance();
                Alternative alt = dsModel.getAlternative(i);
                data[i][0] = alt.getName();
            }

            DSMValue dsmv = dsmvs.get(i);
            for (int j = 0; j < size; j++) {
                // Picks the first step the score does not exceed by eps, so a value between steps
                // moves up to the next one: 0.2 gives 4 (1/5) and 2.5 gives 10 (3). A score below
                // eps stays 333, and a score above 8 + eps but below 9 − eps matches no branch and
                // also stays 333.
                double rt = (dsmv != null) ? dsmv.getDarr()[j] : 0;
                int val = 333;
                if (rt < eps) {
                    val = 333;
                } else if (rt - ((double) 1 / 9) < eps) {
                    val = 0;
                } else if (rt - ((double) 1 / 8) < eps) {
                    val = 1;
                } else if (rt - ((double) 1 / 7) < eps) {
                    val = 2;
                } else if (rt - ((double) 1 / 6) < eps) {
                    val = 3;
                } else if (rt - ((double) 1 / 5) < eps) {
                    val = 4;
                } else if (rt - ((double) 1 / 4) < eps) {
                    val = 5;
                } else if (rt - ((double) 1 / 3) < eps) {
                    val = 6;
                } else if (rt - ((double) 1 / 2) < eps) {
                    val = 7;
                } else if (rt - (double) 1 < eps) {
                    val = 8;
                } else if (rt - (double) 2 < eps) {
                    val = 9;
                } else if (rt - (double) 3 < eps) {
                    val = 10;
                } else if (rt - (double) 4 < eps) {
                    val = 11;
                } else if (rt - (double) 5 < eps) {
                    val = 12;
                } else if (rt - (double) 6 < eps) {
                    val = 13;
                } else if (rt - (double) 7 < eps) {
                    val = 14;
                } else if (rt - (double) 8 < eps) {
                    val = 15;
                } else if (rt >= (double) 9 - eps) {
                    val = 16;
                }
                data[i][j + 1] = val;
            }
        }
    }

    /**
     * The name column and the diagonal are read-only.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return (columnIndex > 0) & (rowIndex != (columnIndex - 1));
    }

    /**
     * Ignores the name column, null and codes above 16. The mirrored cell at row columnIndex − 1,
     * column rowIndex + 1 gets 16 − value, the reciprocal step: 10 (3) mirrors to 6 (1/3), and 8
     * (1) mirrors to itself. Both cells fire updates so the table repaints and listeners
     * recompute.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (columnIndex > 0 && aValue != null) {
            int value = ((Integer) aValue).intValue();
            if (value <= 16) {
                data[rowIndex][columnIndex] = value;
                data[columnIndex - 1][rowIndex + 1] = 16 - value;
                fireTableCellUpdated(rowIndex, columnIndex);
                fireTableCellUpdated(columnIndex - 1, rowIndex + 1);
            }
        }
    }
}
