package jallevo.core;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Observable;

import jallevo.event.MFModelChangedEvent;

import org.jsimple.viz.core.vItem;
import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.grid.vGriddedDragPattern;
import org.jsimple.viz.items.vLabel;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.links.vFixedDistanceLink;
import org.jsimple.viz.links.vLineLink;
import org.jsimple.viz.patterns.vHoverPattern;

/**
 * Draws a singleton membership function as a vertical line from the helper point (x, 0) up to
 * the main point (x, 1). Either end can be dragged along x and the other one follows.
 */
public class SingletonModelRender extends JalleVoModelRender
{

    private vPoint vmain = null;
    private vPoint vhelp = null;
    private vLabel lmain;

    public SingletonModelRender(String pattern, JalleVoModel mdl, vGrid grd)
    {
        super(pattern, mdl, grd);
    }

    public void renderModel()
    {
        drawGraph();
    }

    /**
     * Adds new points and the link from the model's current values. The label of the main point
     * stays visible when isDisplayLabel is set and otherwise appears only on hover.
     */
    protected void drawGraph()
    {
        SingletonModel singletonModel = (SingletonModel) model;

        vhelp = grid.addPoint(singletonModel.getHelp(), null, 7, false);
        vmain = grid.addPoint(singletonModel.getMain(), null, 7, false);

        vhelp.setColor(point_color);
        vmain.setColor(point_color);

        if (isDisplayLabel)
            displayLabel(vmain);

        new singletonHoverPattern(vmain);
        new singletonHoverPattern(vhelp);

        if (isInteractive) {
            new vGriddedDragPattern(vmain, grid, true, false);
            new vGriddedDragPattern(vhelp, grid, true, false);

            vmain.addMouseMotionListener(new dragPointKeepVertical(vmain, vhelp));
            vhelp.addMouseMotionListener(new dragPointKeepVertical(vhelp, vmain));
        }

        vLineLink ln = new vLineLink(vhelp, vmain);
        ln.setColor(link_color);
        grid.addLink(ln);
    }

    /**
     * Rebuilds the points and link from the model, then repaints the grid.
     */
    public void update(Observable o, Object arg)
    {
        deleteGraph();
        drawGraph();
        grid.repaint();
    }

    /**
     * Moves the other end to the dragged end's x so the line stays vertical, then writes the new
     * x to the model and notifies the table.
     */
    private class dragPointKeepVertical extends MouseMotionAdapter
    {

        private vPoint dragged;
        private vPoint other;

        public dragPointKeepVertical(vPoint dragged, vPoint other)
        {
            this.dragged = dragged;
            this.other = other;
        }

        public void mouseDragged(MouseEvent e)
        {
            other.setLocation(dragged.getX(), other.getY());

            setPointsToModel();
            reDisplayLabel();

            MFModelChangedEvent evt = createEvent();
            fireChangeTableListener(evt);
        }
    }

    /**
     * When the label is not permanently shown, it is added on mouse enter and removed on exit.
     */
    private class singletonHoverPattern extends vHoverPattern
    {

        public singletonHoverPattern(vItem object)
        {
            super(object);
        }

        protected void enteredRoutine(MouseEvent evt)
        {
            if (!isDisplayLabel)
                displayLabel(vmain);
            object.setHovered(true);
            object.repaint();
        }

        protected void exitedRoutine(MouseEvent evt)
        {
            if (!isDisplayLabel)
                grid.remove(lmain);
            object.setHovered(false);
            grid.repaint();
        }
    }

    /**
     * Removes the points and the stored label; the link goes with them.
     */
    public void deleteGraph()
    {
        grid.remove(vmain);
        grid.remove(vhelp);
        grid.remove(lmain);
    }

    /**
     * x is read from the main point; the heights are pinned to 1 and 0.
     */
    private void setPointsToModel()
    {
        double x = grid.getHAxis().pointValueByPos(vmain);
        ((SingletonModel) model).setMain(new Point(x, 1D), new Point(x, 0D));
    }

    /**
     * Builds an "x;y" label from the model's main point and stores it in lmain so hover exit and
     * deleteGraph can remove it.
     */
    protected void displayLabel(vItem object)
    {
        Point p1 = ((SingletonModel) model).getMain();
        String label = new String("" + df.format(p1.getX()) + ";" + df.format(p1.getY()));
        lmain = new vLabel(label);

        // Places the label 20 px right of and 20 px above the point. The fixed-distance link keeps
        // that offset when the point moves.
        lmain.setLocation(object.getX() + 20, object.getY() - 20);
        grid.add(lmain);

        vFixedDistanceLink link = new vFixedDistanceLink(object, lmain, 20, 20);
        grid.addLink(link);
    }

    /**
     * Refreshes the text only for a permanently shown label.
     */
    protected void reDisplayLabel()
    {
        if (isDisplayLabel && lmain != null) {
            Point p1 = ((SingletonModel) model).getMain();
            String label = new String("" + df.format(p1.getX()) + ";" + df.format(p1.getY()));
            lmain.setText(label);
        }
    }
}
