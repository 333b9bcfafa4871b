/*
 * Hosts an mfTable in a scroll pane and relays point edits from its mfTableModel to at most one
 * graph listener and one grid listener. The constructors store the model, format and flags, then
 * build the table. After an accepted edit, the table model calls back into
 * fireChangedGraphListener, fireChangedGridListener and fireSelectionPoints. Replacing the
 * membership function model discards the whole table and builds a new one.
 */
package jallevo.table;

import java.awt.BorderLayout;
import java.text.DecimalFormat;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumnModel;

import jallevo.core.JalleVoModel;
import jallevo.event.GraphMFChangedListener;
import jallevo.event.GridMFChangedListener;
import jallevo.event.MFModelChangedEvent;

public class mfTableModelPanel extends JPanel{
    private JalleVoModel model;
    private GraphMFChangedListener graphListner = null;
    private GridMFChangedListener gridListner = null;
    /**
     * When false the whole table is disabled, and the table model also locks inner y values once
     * it has more than four rows.
     */
    private boolean isInteractive = true;

    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Only stored here and reported by isSwing.
     */
    private boolean isSwing = false;

    private mfTable table;
    private JScrollPane tableScrollPane;

    public mfTableModelPanel(JalleVoModel model) {
        initVariables(model, new DecimalFormat("0.00"), true, false);
        initComponents();
    }

    public mfTableModelPanel(JalleVoModel model, DecimalFormat df, boolean isInteractive) {
        initVariables(model, df, isInteractive, false);
        initComponents();
    }

    public mfTableModelPanel(JalleVoModel model, DecimalFormat df, boolean isInteractive, boolean isSwing) {
        initVariables(model, df, isInteractive, isSwing);
        initComponents();
    }

    private void initVariables(JalleVoModel model, DecimalFormat df, boolean isInteractive, boolean isSwing) {
        this.model = model;
        this.df = df;
        this.isInteractive = isInteractive;
        this.isSwing = isSwing;
    }

    private void initComponents() {
        this.setLayout(new BorderLayout());        
        initTable();
    }

    private void initTable() {
        mfTableModel mftb = new mfTableModel(model, this, df);
        mftb.setInteractive(isInteractive);
        table = new mfTable(mftb);
        table.setEnabled(isInteractive);
        tableScrollPane = new JScrollPane();
        tableScrollPane.setViewportView(table);
        table.setRowSelectionAllowed(false);
        table.setDragEnabled(false);

        TableColumnModel cm = table.getColumnModel();
        // Keeps the row-number column narrow, at most 30 pixels.
        cm.getColumn(0).setMaxWidth(30);

        add(tableScrollPane, BorderLayout.CENTER);
    }

    public mfTableModel getModel() {
        return (mfTableModel)table.getModel();
    }

    /**
     * Each listener is a single slot: adding one replaces any previous listener instead of adding
     * to a list.
     */
    public void addGraphListener(GraphMFChangedListener gr) {
        graphListner = gr;
    }

    public void removeGraphListener() {graphListner = null;}

    public void addGridListener(GridMFChangedListener gr) {
        gridListner = gr;
    }

    public void removeGridListener() {gridListner = null;}

    public void fireChangedGraphListener(MFModelChangedEvent e) {
        if(this.graphListner != null) {
            // Brings the panel's model field in line with the model the table edited before the
            // listener runs. Without a listener nothing happens.
            model = ((mfTableModel)table.getModel()).getPointsModel();
            graphListner.valueChanged(e);
        }
    }

    public void fireChangedGridListener(MFModelChangedEvent e) {
        if(this.gridListner != null) {
            model = ((mfTableModel)table.getModel()).getPointsModel();
            gridListner.valueChanged(e);
        }
    }

    public void fireSelectionPoints(int i) {
        if(this.graphListner != null)
            graphListner.selectPoints(i);
    }

    public mfTable getInnerTable() {return table;}

    public boolean isSwing() {return isSwing;}

    /**
     * Removes the old scroll pane and builds a new table model and table around mdl, reusing the
     * stored format and interactive flag. revalidate makes the layout take up the new component.
     */
    public void setMembershipFuctionModel(JalleVoModel mdl) {
        model = mdl;
        remove(tableScrollPane);
        initTable();
        revalidate();
    }
}
