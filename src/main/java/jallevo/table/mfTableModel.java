/*
 * Shows the points of a JalleVoModel membership function as a three-column table (row number, Ox,
 * Oy) and writes cell edits back to the model. fillWithData copies the points into data as
 * NumberElements that share the format df, choosing the row layout by the model's concrete type.
 * Each accepted edit goes to the model first; then data is rebuilt from the model, and the owning
 * mfTableModelPanel notifies its graph listener and, when the peak height changed, its grid
 * listener. The no-arg constructor sets only the column names and leaves model, panel and data
 * unset.
 */
package jallevo.table;

import java.text.DecimalFormat;

import javax.swing.table.AbstractTableModel;

import jallevo.core.JalleVoModel;
import jallevo.core.PiecewiseModel;
import jallevo.core.SingletonModel;
import jallevo.core.TrapezoidalModel;
import jallevo.core.TriangularModel;
import jallevo.event.MFModelChangedEvent;
import jallevo.table.elements.NumberElement;

import org.jsimple.viz.grid.Point;

public class mfTableModel extends AbstractTableModel{
    protected String[] columnNames;
    /**
     * Rows of [row number, x element, y element]. fillWithData replaces the whole array and edits
     * never write into it directly.
     */
    protected Object[][] data;
    private JalleVoModel model;
    private String type = "singletone";

    private mfTableModelPanel tablePanel;

    /**
     * When false, inner y values become read-only for models with more than four rows.
     */
    private boolean isInteractive = true;
    private DecimalFormat df = new DecimalFormat("0.00");
    
    public mfTableModel() {
        columnNames = new String[3];
        columnNames[0] = "#";
        columnNames[1] = "Ox";
        columnNames[2] = "Oy";
    }
    
    public mfTableModel(JalleVoModel mdl, mfTableModelPanel tblpnl) {
        this();
        model = mdl;
        tablePanel = tblpnl;
        fillWithData();
    }

    public mfTableModel(JalleVoModel mdl, mfTableModelPanel tblpnl, DecimalFormat acc) {
        this();
        model = mdl;
        tablePanel = tblpnl;
        df = acc;
        fillWithData();
    }

    public int getRowCount() { return data.length; }

    public int getColumnCount() { return columnNames.length; }

    public String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }

    public Class getColumnClass(int cloumnIndex) {
        if(cloumnIndex == 0) return Number.class;
        return Double.class;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return data[rowIndex][columnIndex];
    }

    /**
     * Ox is always editable and # never is. Oy is locked on the first and last rows; on other rows
     * it is editable for up to four rows and follows isInteractive above that. A triangle (3 rows)
     * allows only row 1's y. A singleton's only row is both first and last, so its y stays locked.
     * Six piecewise points allow rows 1 to 4 only when interactive.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if(columnIndex == 2) { // y
            if (rowIndex == 0 || rowIndex == getRowCount() - 1)
                return false;
            if(getRowCount() > 4)
                return isInteractive;
            return true;
        }
        else if(columnIndex == 1) { // x
            return true;
        }
        return false;
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if(columnIndex == 1) {
            // The model decides whether this point may take the new x. A refused value leaves the
            // model, the table and the listeners untouched.
            boolean canMoveX = model.canMoveXDirection((Double) ((NumberElement) aValue).getValue(), rowIndex);
            if(canMoveX) {
                model.setPointX(rowIndex, (Double) ((NumberElement) aValue).getValue());
                fillWithData();
                MFModelChangedEvent e = new MFModelChangedEvent(this, model);
                tablePanel.fireChangedGraphListener(e);
            }
        }
        else if(columnIndex == 2) {
            boolean canMoveY = model.canMoveYDirection((Double) ((NumberElement) aValue).getValue(), rowIndex);
            if(canMoveY) {
                // Peak height before the change; it is compared afterwards to decide whether the
                // grid listener must hear of it.
                double maxOldY = model.getPmax().getY();
                model.setPointY(rowIndex, (Double) ((NumberElement) aValue).getValue());

                // Rebuilding from the model, instead of storing aValue, makes the table show what
                // the model actually kept.
                fillWithData();
                MFModelChangedEvent e = new MFModelChangedEvent(this, model);
                tablePanel.fireChangedGraphListener(e);
                
                // the grid only needs an update when the maximum height changed
                if(maxOldY != model.getPmax().getY())
                    tablePanel.fireChangedGridListener(e);
            }
        }
    }

    public void setInteractive(boolean fl) { isInteractive = fl; }

    /**
     * Rows follow the getter order: singleton 1 row (Main), triangular 3 (ButtonLeft, Top,
     * ButtonRight), trapezoidal 4 (ButtonLeft, TopLeft, TopRight, ButtonRight), piecewise one row
     * per point. Piecewise rows are numbered from 0 and the fixed shapes from 1.
     */
    public void fillWithData() {
        if(model instanceof SingletonModel) {
            type = "singletone";
            data = new Object[1][3];
            data[0][0] = 1;
            data[0][1] = new NumberElement(((SingletonModel)model).getMain().getX(), df);
            data[0][2] = new NumberElement(((SingletonModel)model).getMain().getY(), df);
        }
        else if(model instanceof TriangularModel) {
            type = "triangular";
            data = new Object[3][3];
            data[0][0] = 1;
            data[0][1] = new NumberElement(((TriangularModel)model).getButtonLeft().getX(), df);
            data[0][2] = new NumberElement(((TriangularModel)model).getButtonLeft().getY(), df);
            data[1][0] = 2;
            data[1][1] = new NumberElement(((TriangularModel)model).getTop().getX(), df);
            data[1][2] = new NumberElement(((TriangularModel)model).getTop().getY(), df);
            data[2][0] = 3;
            data[2][1] = new NumberElement(((TriangularModel)model).getButtonRight().getX(), df);
            data[2][2] = new NumberElement(((TriangularModel)model).getButtonRight().getY(), df);
        }
        else if(model instanceof TrapezoidalModel) {
            type = "trapezoidal";
            data = new Object[4][3];
            data[0][0] = 1;
            data[0][1] = new NumberElement(((TrapezoidalModel)model).getButtonLeft().getX(), df);
            data[0][2] = new NumberElement(((TrapezoidalModel)model).getButtonLeft().getY(), df);
            data[1][0] = 2;
            data[1][1] = new NumberElement(((TrapezoidalModel)model).getTopLeft().getX(), df);
            data[1][2] = new NumberElement(((TrapezoidalModel)model).getTopLeft().getY(), df);
            data[2][0] = 3;
            data[2][1] = new NumberElement(((TrapezoidalModel)model).getTopRight().getX(), df);
            data[2][2] = new NumberElement(((TrapezoidalModel)model).getTopRight().getY(), df);
            data[3][0] = 4;
            data[3][1] = new NumberElement(((TrapezoidalModel)model).getButtonRight().getX(), df);
            data[3][2] = new NumberElement(((TrapezoidalModel)model).getButtonRight().getY(), df);
        }
        else if(model instanceof PiecewiseModel) {
            type = "piecewise";
            int amout = ((PiecewiseModel)model).getPoints().size();
            data = new Object[amout][3];
            Point pnt;
            for(int i = 0; i < amout; i++) {
                pnt = (Point) ((PiecewiseModel) model).getPoints().get(i);
                data[i][0] = i;
                data[i][1] = new NumberElement(pnt.getX(), df);
                data[i][2] = new NumberElement(pnt.getY(), df);
            }
        }
        // Signals a structure change, not only a data change, because the row count differs
        // between model types and piecewise sizes.
        fireTableStructureChanged();
    }

    public void setNewPoints(JalleVoModel mdl) {
        model = mdl;
        fillWithData();
    }

    public JalleVoModel getPointsModel() { return model; }

    /**
     * Forwards the point index to the panel, which passes it on only if a graph listener is set.
     */
    public void selectPoints(int pnt) {
        System.out.println("pnt" + pnt);
        tablePanel.fireSelectionPoints(pnt);
    }
}
