package com.talvalor.dsdss.mcdaview.weighting.table;

import com.talvalor.dsdss.mcdaview.utils.LangManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.AbstractCellEditor;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Table of the swing weighting dialog. The model gives no column classes, so the renderer and
 * editor are chosen per cell: text cells, weights as bars (column 3) or as numbers (column 4), and
 * distributions. The bar and number editors mirror each other: each writes a copy of the edited
 * cell into the other column.
 */
public class SwingTable extends JTable {

    /**
     * Background and bar colour of the cells of the selected row, as in the other swing renderers.
     */
    private static final Color SELECTED_COLOR = new Color(255, 200, 0);

    public SwingTable(SwingTableModel dataModel) {
        super(dataModel);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The editors write into model columns 3 and 4, so the columns keep their places.
        getTableHeader().setReorderingAllowed(false);
        initRowHeight(dataModel.getActiveMethod());

        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                selectionPerformed();
            }
        });
    }

    /**
     * Methods 1 and 5 show one line per cell. Methods 6 to 8 show two bounds in the weight cells
     * and up to four lines (type, left, right, average) in the distribution cells.
     */
    private void initRowHeight(int activeMethod) {
        int lines = 1;
        switch (activeMethod) {
        case 6:
            lines = 4;
            break;
        case 7:
        case 8:
            lines = 3;
            break;
        }
        setRowHeight(lines * getFontMetrics(getFont()).getHeight() + 4);
    }

    /**
     * A new renderer is made for every cell: the swing renderers add their labels without
     * removing the previous ones.
     */
    public TableCellRenderer getCellRenderer(int row, int column) {
        Object value = getModel().getValueAt(row, column);
        if (value instanceof DataStringCell)
            return new SwinglStringRender();
        if (value instanceof DataProgressCell) {
            if (((DataProgressCell) value).isProgressView())
                return new SwingProgressRender();
            else
                return new SwingNumberRender();
        }
        if (value instanceof DataFuzzyRandomCell)
            return new SwingFuzzyRandomRender();
        return super.getCellRenderer(row, column);
    }

    /**
     * A new editor is made for every edit, as for the renderers. Text cells are never editable
     * and keep the default.
     */
    public TableCellEditor getCellEditor(int row, int column) {
        Object value = getModel().getValueAt(row, column);
        if (value instanceof DataProgressCell) {
            if (((DataProgressCell) value).isProgressView())
                return new SwingProgressEditor();
            else
                return new SwingNumberEditor();
        }
        if (value instanceof DataFuzzyRandomCell)
            return new SwingFuzzyRandomEditor();
        return super.getCellEditor(row, column);
    }

    /**
     * Flags every cell of the selected row and clears all others, so that the renderers draw the
     * row in the selection colour. With no selection every flag is cleared.
     */
    private void selectionPerformed() {
        int sr = getSelectedRow();
        for (int j = 0; j < getRowCount(); j++) {
            for (int i = 0; i < getColumnCount(); i++) {
                Object cell = getModel().getValueAt(j, i);
                if (cell instanceof DataCell)
                    ((DataCell) cell).setSelected(j == sr);
            }
        }
        repaint();
    }

    /**
     * A bar from 0 to 100 drawn by SwingEditorProgressUI; a weight w fills w*100 truncated.
     */
    private static JProgressBar createBar(boolean isSel) {
        JProgressBar bar = new JProgressBar();
        bar.setMinimum(0);
        bar.setMaximum(100);
        bar.setStringPainted(true);
        bar.setUI(new SwingEditorProgressUI(isSel ? SELECTED_COLOR : null));
        bar.setBorder(new EmptyBorder(1, 1, 1, 1));
        return bar;
    }

    /**
     * Shows one entry of a weight cell on a bar: a number fills the bar and is written with the
     * cell's format, a "not set" text leaves the bar empty.
     */
    private static void showValue(JProgressBar bar, Object obj, DecimalFormat df) {
        if (obj instanceof Number) {
            double dblValue = ((Number) obj).doubleValue();
            bar.setValue(new Double(dblValue * 100).intValue());
            bar.setString(df.format(dblValue));
        } else if (obj instanceof String) {
            bar.setValue(0);
            bar.setString((String) obj);
        } else {
            bar.setValue(0);
            bar.setString(LangManager.getString("ws_swing_label_unknown"));
        }
    }

    /**
     * Draws a weight cell as bars, one per entry of its value list, stacked like the labels of
     * SwingNumberRender.
     */
    private class SwingProgressRender extends JPanel implements TableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column) {
            DataProgressCell cell = (DataProgressCell) value;
            DecimalFormat df = cell.getFormat();
            ArrayList obj = cell.getValue();

            removeAll();
            setLayout(new GridLayout(0, 1));
            for (int i = 0; i < obj.size(); i++) {
                JProgressBar bar = createBar(cell.isSelected());
                showValue(bar, obj.get(i), df);
                add(bar);
            }
            if (cell.isSelected())
                setBackground(SELECTED_COLOR);
            return this;
        }
    }

    /**
     * Edits a weight cell by clicking or dragging on its bars. The x position maps to 0..100
     * percent and the entry gets that value divided by 100; a "not set" entry becomes a number on
     * the first click. Every change goes into column 4 as a copy with the progress flag false.
     */
    private class SwingProgressEditor extends AbstractCellEditor implements TableCellEditor {

        private JPanel panel;
        private ArrayList<JProgressBar> bars = new ArrayList<JProgressBar>();
        private DataProgressCell value;
        private DecimalFormat df;
        private JTable table;
        private int row;

        public Object getCellEditorValue() {
            return value;
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                     int row, int column) {
            this.table = table;
            this.row = row;
            this.value = (DataProgressCell) value;
            df = this.value.getFormat();
            ArrayList obj = this.value.getValue();

            panel = new JPanel(new GridLayout(0, 1));
            bars.clear();
            for (int i = 0; i < obj.size(); i++) {
                JProgressBar bar = createBar(false);
                showValue(bar, obj.get(i), df);
                addMouseListeners(bar, i);
                bars.add(bar);
                panel.add(bar);
            }
            return panel;
        }

        private void addMouseListeners(final JProgressBar bar, final int ind) {
            bar.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent evt) {
                    setValue(ind, evt.getX());
                }
                public void mouseExited(MouseEvent evt) {
                    // Moving from one bar to the other keeps editing; leaving the cell ends it.
                    Point p = SwingUtilities.convertPoint(bar, evt.getPoint(), panel);
                    if (!panel.contains(p))
                        fireEditingStopped();
                }
            });
            bar.addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseDragged(MouseEvent evt) {
                    setValue(ind, evt.getX());
                }
            });
        }

        private void setValue(int ind, int x) {
            JProgressBar bar = bars.get(ind);
            // Example: a click at x=50 on a 200-pixel bar gives 25, a weight of 0.25. Drags past
            // the ends are held to 0 and 100.
            double progressValue = Math.round((double) x / (double) bar.getWidth() * 100);
            if (progressValue < 0) progressValue = 0;
            if (progressValue > 100) progressValue = 100;

            double dblValue = progressValue / 100.0;
            bar.setValue((int) progressValue);
            bar.setString(df.format(dblValue));

            // A new list, as SwingNumberEditor makes, so the list shared with column 4 is replaced
            // rather than changed underneath it.
            ArrayList arr = new ArrayList(value.getValue());
            arr.set(ind, new Double(dblValue));
            value.setValue(arr);
            actionPerform();
        }

        private void actionPerform() {
            DataProgressCell tmp = value.clone();
            tmp.setIsProgressView(false);
            table.getModel().setValueAt(tmp, row, 4);
            ((SwingTableModel) table.getModel()).fireTableCellUpdated(row, 4);
        }
    }
}
