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
 * Draws a trapezoidal membership function as four grid points (bottom left, top left, top right,
 * bottom right) joined by three line links.
 */
public class TrapezoidalModelRender extends JalleVoModelRender
{

    private static final int BLEFT = 0;
    private static final int TLEFT = 1;
    private static final int TRIGHT = 2;
    private static final int BRIGHT = 3;

    /**
     * Index i in vpoint and vlabel is model point i, left to right.
     */
    private vPoint[] vpoint = new vPoint[4];
    private vLabel[] vlabel = new vLabel[4];

    public TrapezoidalModelRender(String pattern, JalleVoModel mdl, vGrid grd)
    {
        super(pattern, mdl, grd);
    }

    public void renderModel()
    {
        drawGraph();
    }

    /**
     * Adds new points and links from the model's current values. Labels stay visible when
     * isDisplayLabel is set and otherwise appear only on hover. Dragging is enabled only when
     * interactive, and only along x: the heights are fixed.
     */
    protected void drawGraph()
    {
        TrapezoidalModel trapezoidalModel = (TrapezoidalModel) model;

        vpoint[BLEFT] = grid.addPoint(trapezoidalModel.getButtonLeft(), null, 7, false);
        vpoint[TLEFT] = grid.addPoint(trapezoidalModel.getTopLeft(), null, 7, false);
        vpoint[TRIGHT] = grid.addPoint(trapezoidalModel.getTopRight(), null, 7, false);
        vpoint[BRIGHT] = grid.addPoint(trapezoidalModel.getButtonRight(), null, 7, false);

        for (int i = 0; i < vpoint.length; i++) {
            vpoint[i].setColor(point_color);

            if (isDisplayLabel)
                displayLabel(vpoint[i], i);

            new trapezoidalHoverPattern(vpoint[i], i);

            if (isInteractive) {
                new vGriddedDragPattern(vpoint[i], grid, true, false);
                vpoint[i].addMouseMotionListener(new dragPointCheckLeftAndRight(i));
            }
        }

        for (int i = 0; i < vpoint.length - 1; i++) {
            vLineLink ln = new vLineLink(vpoint[i], vpoint[i + 1]);
            ln.setColor(link_color);
            grid.addLink(ln);
        }
    }

    /**
     * Rebuilds the points and links from the model, then repaints the grid.
     */
    public void update(Observable o, Object arg)
    {
        deleteGraph();
        drawGraph();
        grid.repaint();
    }

    /**
     * Keeps the x order of the four points while dragging by snapping the dragged point back to
     * its neighbour's x, then writes the new x to the model and notifies the table.
     */
    private class dragPointCheckLeftAndRight extends MouseMotionAdapter
    {

        private int index = TLEFT;

        public dragPointCheckLeftAndRight(int ind)
        {
            index = ind;
        }

        public void mouseDragged(MouseEvent e)
        {
            vPoint vp = vpoint[index];
            int y = vp.getY();

            // The point may not pass its left neighbour ...
            if (index > BLEFT && vpoint[index - 1].getX() > vp.getX()) {
                vp.setLocation(vpoint[index - 1].getX(), y);
            }
            // ... nor its right neighbour; its y is kept.
            if (index < BRIGHT && vpoint[index + 1].getX() < vp.getX()) {
                vp.setLocation(vpoint[index + 1].getX(), y);
            }

            setPointToModel(index);
            reDisplayLabel(index);

            MFModelChangedEvent evt = createEvent();
            fireChangeTableListener(evt);
        }
    }

    /**
     * When labels are not permanently shown, a point's label is added on mouse enter and removed
     * on exit.
     */
    private class trapezoidalHoverPattern extends vHoverPattern
    {

        private int index = TLEFT;

        public trapezoidalHoverPattern(vItem object, int ind)
        {
            super(object);
            index = ind;
        }

        protected void enteredRoutine(MouseEvent evt)
        {
            if (!isDisplayLabel)
                displayLabel(object, index);
            object.setHovered(true);
            object.repaint();
        }

        protected void exitedRoutine(MouseEvent evt)
        {
            if (!isDisplayLabel) {
                grid.remove(vlabel[index]);
            }
            object.setHovered(false);
            grid.repaint();
        }
    }

    /**
     * Removes the points and stored labels; their links go with them.
     */
    public void deleteGraph()
    {
        for (int i = 0; i < vpoint.length; i++) {
            grid.remove(vpoint[i]);
            grid.remove(vlabel[i]);
        }
    }

    /**
     * Only the dragged point's x is read from the screen, so the other points keep their exact
     * values. A point stopped at a neighbour takes the neighbour's x. The heights are pinned to 0
     * for the bottom points and 1 for the top points.
     */
    private void setPointToModel(int index)
    {
        double x = grid.getHAxis().pointValueByPos(vpoint[index]);
        if (index > BLEFT && x < getModelPoint(index - 1).getX())
            x = getModelPoint(index - 1).getX();
        if (index < BRIGHT && x > getModelPoint(index + 1).getX())
            x = getModelPoint(index + 1).getX();

        Point[] pnts = new Point[4];
        for (int i = 0; i < pnts.length; i++) {
            double y = (i == TLEFT || i == TRIGHT) ? 1D : 0D;
            pnts[i] = new Point(i == index ? x : getModelPoint(i).getX(), y);
        }

        ((TrapezoidalModel) model).setPoints(pnts[BLEFT], pnts[TLEFT], pnts[TRIGHT], pnts[BRIGHT]);
    }

    private Point getModelPoint(int ind)
    {
        TrapezoidalModel trapezoidalModel = (TrapezoidalModel) model;
        if (ind == BLEFT)
            return trapezoidalModel.getButtonLeft();
        else if (ind == TLEFT)
            return trapezoidalModel.getTopLeft();
        else if (ind == TRIGHT)
            return trapezoidalModel.getTopRight();
        return trapezoidalModel.getButtonRight();
    }

    /**
     * Builds an "x;y" label from the model and stores it in vlabel so hover exit and deleteGraph
     * can remove it.
     */
    protected void displayLabel(vItem object, int index)
    {
        Point p1 = getModelPoint(index);
        String label = new String("" + df.format(p1.getX()) + ";" + df.format(p1.getY()));
        vLabel vl = new vLabel(label);
        vlabel[index] = vl;

        // Places the label 20 px right of and 20 px above the point. The fixed-distance link keeps
        // that offset when the point moves.
        vl.setLocation(object.getX() + 20, object.getY() - 20);
        grid.add(vl);

        vFixedDistanceLink link = new vFixedDistanceLink(object, vl, 20, 20);
        grid.addLink(link);
    }

    /**
     * Refreshes text only for permanently shown labels.
     */
    protected void reDisplayLabel(int index)
    {
        if (isDisplayLabel && vlabel[index] != null) {
            Point p1 = getModelPoint(index);
            String label = new String("" + df.format(p1.getX()) + ";" + df.format(p1.getY()));
            vlabel[index].setText(label);
        }
    }
}
