/*
 * Adapts model change events to a JalleVo. All three callbacks share doneWork, and selectPoints
 * relays a point index to the render's selection listeners.
 */
package jallevo.event;

import jallevo.core.JalleVo;
import jallevo.core.JalleVoModel;

/**
 * Keeps a JalleVo in step with edits: every kind of change replaces its model.
 */
public class GraphMFChangedListener implements MFModelChangedListener
{
    protected JalleVo mf;

    public GraphMFChangedListener(JalleVo jalleVo)
    {
        mf = jalleVo;
    }

    public void valueChanged(MFModelChangedEvent e)
    {
        doneWork(e);
    }

    public void valueAdd(MFModelChangedEvent e)
    {
        doneWork(e);
    }

    public void valueRemove(MFModelChangedEvent e)
    {
        doneWork(e);
    }
    

    private void doneWork(MFModelChangedEvent e) {
        JalleVoModel model = e.getPointsModel();
        // The new model is installed first, so setMinMaxToModel runs after it is in place.
        mf.setModel(model);        
        mf.setMinMaxToModel();
    }

    public void selectPoints(int i)
    {
        mf.getRender().fireChangeSelectionListener(i);        
    }
}
