/*
 * Draws a three-point triangular model on a vGrid as points joined by two line links (left to top,
 * top to right), with optional coordinate labels, hover labels and dragging. drawGraph builds the
 * items from the model and stores them in the fields. deleteGraph removes them, and update runs
 * both and then repaints, so each model notification rebuilds the picture. While a point is
 * dragged, the motion listener keeps the x order, converts pixel positions back to axis values
 * through setPointsToModel, updates the dragged point's label and fires a change event for the
 * table.
 */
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

public class TriangularModelRender extends JalleVoModelRender
{

    /**
     * Grid items for the bottom-left, bottom-right and top points. drawGraph sets them, and the
     * drag and hover handlers it attaches read them.
     */
    private vPoint vbleft = null;
    private vPoint vbright = null;
    private vPoint vtop = null;
    /**
     * Vertical offsets computed in setPointsToModel: diffff0 comes from the left point and diffff1
     * from the top point, and each call overwrites both.
     */
    private double diffff0 = 0.0;
    private double diffff1 = 0.0;
    /**
     * Labels for the current points. displayLabel replaces the matching field each time, and
     * deleteGraph and the hover exit remove them from the grid.
     */
    private vLabel lbleft;
    private vLabel lbright;
    private vLabel ltop;

    public TriangularModelRender(String pattern)
    {
        super(pattern);
    }

    public TriangularModelRender(String pattern, JalleVoModel mdl, vGrid grd)
    {
        super(pattern, mdl, grd);
    }

    public void renderModel()
    {
        drawGraph();
    }

    protected void drawGraph()
    {
        // The cast requires the render's model to be a TriangularModel; any other model throws
        // ClassCastException here.
        TriangularModel trianglurModel = (TriangularModel) model;

        vbleft = grid.addPoint(trianglurModel.getButtonLeft(), null, 7, false);
        vtop = grid.addPoint(trianglurModel.getTop(), null, 7, false);
        vbright = grid.addPoint(trianglurModel.getButtonRight(), null, 7, false);

        vbleft.setColor(point_color);
        vtop.setColor(point_color);
        vbright.setColor(point_color);

        // With permanent labels on, each point gets its label now; otherwise the hover pattern
        // shows a label only while the pointer is over the point.
        if (isDisplayLabel) {
            displayLabel(vbleft, "left");
            displayLabel(vtop, "top");
            displayLabel(vbright, "right");
        }

        new triangularHoverPattern(vbleft, "left");
        new triangularHoverPattern(vtop, "top");
        new triangularHoverPattern(vbright, "right");

        // Drag support is attached only in interactive mode. The extra motion listener enforces
        // the x order and pushes every drag step into the model.
        if (isInteractive) {
            new vGriddedDragPattern(vbleft, grid, true, false);
            new vGriddedDragPattern(vtop, grid, true, false);
            new vGriddedDragPattern(vbright, grid, true, false);

            vbleft.addMouseMotionListener(new dragPointCheckLeftAndRight("left"));
            vtop.addMouseMotionListener(new dragPointCheckLeftAndRight("top"));
            vbright.addMouseMotionListener(new dragPointCheckLeftAndRight("right"));
        }

        // Only two edges are drawn, so no link joins the two bottom points.
        vLineLink ln1 = new vLineLink(vbleft, vtop);
        ln1.setColor(link_color);
        grid.addLink(ln1);

        vLineLink ln2 = new vLineLink(vtop, vbright);
        ln2.setColor(link_color);
        grid.addLink(ln2);
    }

    /**
     * Observer callback that rebuilds everything from the model instead of moving the existing
     * items, so labels and listeners are recreated too.
     */
    public void update(Observable o, Object arg)
    {
        deleteGraph();
        drawGraph();
        grid.repaint();
    }

    /**
     * Keeps left.x <= top.x <= right.x while dragging by snapping the dragged point back to its
     * neighbour's x, then writes all three points to the model and shows them in the label and the table.
     */
    private class dragPointCheckLeftAndRight extends MouseMotionAdapter
    {

        private String index = "top";

        public dragPointCheckLeftAndRight(String ind)
        {
            index = ind;
        }

        /**
         * Only the x coordinate is corrected and the dragged point keeps its y. For example, with
         * left at x=100 and top dragged to x=80, top moves to (100, its own y).
         */
        public void mouseDragged(MouseEvent e)
        {
            if (index.equalsIgnoreCase("top")) {
                int xleft = vbleft.getX();
                int xright = vbright.getX();
                int ytop = vtop.getY();

                if (xleft > vtop.getX()) {
                    vtop.setLocation(xleft, ytop);
                } else if (xright < vtop.getX()) {
                    vtop.setLocation(xright, ytop);
                }
            } else if (index.equalsIgnoreCase("left")) {
                int xtop = vtop.getX();
                int yleft = vbleft.getY();

                if (xtop < vbleft.getX()) {
                    vbleft.setLocation(xtop, yleft);
                }
            } else if (index.equalsIgnoreCase("right")) {
                int xtop = vtop.getX();
                int yright = vbright.getY();

                if (xtop > vbright.getX()) {
                    vbright.setLocation(xtop, yright);
                }
            }

            // Runs on every drag event even when no clamping happened, so the model follows the
            // pointer continuously.
            setPointsToModel();
            reDisplayLabel(index);
            MFModelChangedEvent evt = createEvent();
            fireChangeTableListener(evt);
        }
    }

    private class triangularHoverPattern extends vHoverPattern
    {

        private String index = "top";

        public triangularHoverPattern(vItem object, String indexName)
        {
            super(object);
            index = indexName;
        }

        protected void enteredRoutine(MouseEvent evt)
        {
            // A temporary label is shown only when labels are not already shown permanently, since
            // permanent labels exist already.
            if (!isDisplayLabel)
                displayLabel(object, index);
            object.setHovered(true);
            object.repaint();
        }

        protected void exitedRoutine(MouseEvent evt)
        {
            // Removes the label now held in the field, which is the one made on entry because
            // displayLabel reassigned that field.
            if (!isDisplayLabel) {
                if (index.equalsIgnoreCase("left")) {
                    grid.remove(lbleft);
                } else if (index.equalsIgnoreCase("right")) {
                    grid.remove(lbright);
                } else if (index.equalsIgnoreCase("top")) {
                    grid.remove(ltop);
                }
            }
            object.setHovered(false);
            grid.repaint();
        }
    }

    public void deleteGraph()
    {
        grid.remove(vbleft);
        grid.remove(vtop);
        grid.remove(vbright);

        grid.remove(lbleft);
        grid.remove(lbright);
        grid.remove(ltop);
    }

    /**
     * Converts pixel positions to axis values: horizontal through pointValueByPos and vertical
     * through getValueByPos.
     */
    private void setPointsToModel()
    {
        Point vblft = new Point(grid.getHAxis().pointValueByPos(vbleft), grid.getVAxis().getValueByPos(vbleft.getY()));
        Point vtp = new Point(grid.getHAxis().pointValueByPos(vtop), grid.getVAxis().getValueByPos(vtop.getY()));

        // Offsets that pin the bottom points to 0 and the top point to 1
        diffff0 = vblft.getY() - 0.0;
        diffff1 = vtp.getY() - 1.0;

        // Example: with left at 0.2, top at 1.3 and right at 0.2, the model gets left y 0, top y 1
        // and right y 0. The right point is shifted by the left point's offset, so it reads 0 only
        // at the left point's height; right at 0.5 gives 0.3.
        vblft = new Point(grid.getHAxis().pointValueByPos(vbleft), grid.getVAxis().getValueByPos(vbleft.getY()) - diffff0);
        vtp = new Point(grid.getHAxis().pointValueByPos(vtop), grid.getVAxis().getValueByPos(vtop.getY()) - diffff1);
        Point vbrght = new Point(grid.getHAxis().pointValueByPos(vbright), grid.getVAxis().getValueByPos(vbright.getY()) - diffff0);

        ((TriangularModel) model).setPoints(vblft, vtp, vbrght);
    }

    /**
     * Builds the text "x;y" from the model point named by index, formatted with df, and places the
     * label 20 pixels right of and 20 pixels above the item. An index other than left, top or
     * right leaves vl as a blank label, which is still added.
     */
    protected void displayLabel(vItem object, String index)
    {

        vLabel vl = new vLabel();

        if (index.equalsIgnoreCase("left")) {
            Point p1 = ((TriangularModel) model).getButtonLeft();
            String label = new String("" + df.format(p1.getX()) + ";" + df.format(p1.getY()));
            lbleft = new vLabel(label);

            vl = lbleft;
        } else if (index.equalsIgnoreCase("top")) {

            Point p1 = ((TriangularModel) model).getTop();
            String label = new String("" + df.format(p1.getX()) + ";" + df.format(p1.getY()));
            ltop = new vLabel(label);

            vl = ltop;
        } else if (index.equalsIgnoreCase("right")) {

            Point p1 = ((TriangularModel) model).getButtonRight();
            String label = new String("" + df.format(p1.getX()) + ";" + df.format(p1.getY()));
            lbright = new vLabel(label);

            vl = lbright;
        }

        vl.setLocation(object.getX() + 20, object.getY() - 20);
        grid.add(vl);

        // Ties the label to its item at the same 20,20 distance used for the first placement.
        vFixedDistanceLink link = new vFixedDistanceLink(object, vl, 20, 20);
        grid.addLink(link);
    }

    /**
     * Updates the existing label's text in place instead of adding a new label, and does nothing
     * unless labels are shown permanently. The text comes from the model, so setPointsToModel must
     * run first, as it does in mouseDragged.
     */
    protected void reDisplayLabel(String index)
    {
        if (isDisplayLabel) {
            // With an unknown index these defaults stay, so the text is set on a new label that is
            // not on the grid.
            Point p1 = new Point(0.0, 0.0);
            vLabel vl = new vLabel();
            if (index.equalsIgnoreCase("left")) {
                p1 = ((TriangularModel) model).getButtonLeft();
                vl = lbleft;
            } else if (index.equalsIgnoreCase("top")) {
                p1 = ((TriangularModel) model).getTop();
                vl = ltop;
            } else if (index.equalsIgnoreCase("right")) {
                p1 = ((TriangularModel) model).getButtonRight();
                vl = lbright;
            }

            String label = new String("" + df.format(p1.getX()) + ";" + df.format(p1.getY()));
            vl.setText(label);
        }
    }
}
