/*
 * Redraws a vGrid when a model changes: the grid is emptied, the vertical axis maximum is set to
 * the y of the model's Pmax, and the render receives the model and the grid. Only valueChanged is
 * handled; the add and remove callbacks throw UnsupportedOperationException.
 */
package jallevo.event;

import jallevo.core.JalleVoModel;
import jallevo.core.JalleVoModelRender;

import org.jsimple.viz.grid.vGrid;

public class GridMFChangedListener implements MFModelChangedListener
{
    protected vGrid grid;
    protected JalleVoModelRender render;

    public GridMFChangedListener(vGrid grid, JalleVoModelRender render)
    {
        this.grid = grid;
        this.render = render;

    }

    public void valueChanged(MFModelChangedEvent e)
    {
        doneWork(e);
    }

    private void doneWork(MFModelChangedEvent e) {
        JalleVoModel model = e.getPointsModel();
        grid.clearGrid();
        grid.getVAxis().setMaxValue(model.getPmax().getY());
        render.setModelAndGrid(model, grid);
    }

    public void valueAdd(MFModelChangedEvent e)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void valueRemove(MFModelChangedEvent e)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
