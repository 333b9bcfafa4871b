/*
 * Folder panel that builds its table area around a dsStructureFolderTable with cell selection and
 * an orange highlight. Rows and columns each get their own dsStructureSelectionModel. The panel
 * listens to its own table model, and on each insert, delete or update it fixes the panel height
 * to fit the current row count.
 */
package com.talvalor.dsdss.structuretable;

import com.talvalor.dsm.ui.et.FolderModel;
import com.talvalor.dsm.ui.et.FolderPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class dsFolderPanel extends FolderPanel implements TableModelListener
{
    public dsFolderPanel(FolderModel dataModel)
    {
        super(dataModel);
    }

    protected JPanel constructTablePanel()
    {
        JPanel tablePanel = new JPanel();

        tablePanel.setLayout(new BorderLayout());

        dsStructureFolderTable table = new dsStructureFolderTable(model);

        this.table = table;
        // The row selection model is installed on the table itself.
        dsStructureSelectionModel dsmsm = new dsStructureSelectionModel(table);

        table.setCellSelectionEnabled(true);
        table.setSelectionModel(dsmsm);
        // A second instance goes to the column model, so rows and columns never share one
        // selection model object.
        dsmsm = new dsStructureSelectionModel(table);
        table.getColumnModel().setSelectionModel(dsmsm);

        table.setSelectionBackground(Color.ORANGE);
        table.getModel().addTableModelListener(this);

        this.tablePanel = tablePanel;

        tablePanel.add(table);

        // Sized once here so the height limits hold before the first model event arrives.
        adjustPanelSize();

        return tablePanel;
    }

    public void tableChanged(TableModelEvent e)
    {
        if (e.getType() == TableModelEvent.DELETE || e.getType() == TableModelEvent.INSERT || e.getType() == TableModelEvent.UPDATE)
        {
            adjustPanelSize();
        }
    }

    private void adjustPanelSize()
    {
        int rowHeight = table.getRowHeight();
        int spacing = table.getIntercellSpacing().height;

        // Height is row count times row height plus 3. For example, 4 rows of 16 px give 4 × 16 +
        // 3 = 67.
        int height = (model.getRowCount()) * (rowHeight) + 3;

        int rowWidth = table.getColumnModel().getTotalColumnWidth();

        int width = (rowWidth + 3);

        // Short.MAX_VALUE lets the panel stretch sideways while its height is held fixed between
        // the minimum and the maximum.
        tablePanel.setMaximumSize(new Dimension(Short.MAX_VALUE, height));
        tablePanel.setMinimumSize(new Dimension(20, height));
    }
}
