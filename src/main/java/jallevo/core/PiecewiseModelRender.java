/*
 * Draws a piecewise model on a grid as points joined by straight links and writes each drag back
 * into the model. Screen points, labels and per-point y offsets are kept in three vectors indexed
 * like the model's points. Any change in point count therefore goes through deleteGraph and then
 * drawGraph, which rebuild every index-based listener. During a drag, the point is first held
 * between its neighbours on screen. Then all points are read back into the model, the label text
 * is refreshed and a change event is fired. A right-click menu on inner points inserts or deletes
 * a point and fires the matching table event.
 */
package jallevo.core;

import com.talvalor.dsdss.mcdaview.utils.LangManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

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

public class PiecewiseModelRender extends JalleVoModelRender {

    /**
     * Index i here always matches model point i.
     */
    private Vector<vPoint> vpoint = new Vector<vPoint>();
    /**
     * For each point, the y read back from the grid minus the model y at drawing time. It is
     * subtracted again on read-back, so a point that was not dragged keeps its exact model height.
     */
    private Vector<Double> diffff = new Vector<Double>();
    /**
     * Holds one label per point, with empty placeholders so setElementAt can replace a label by
     * index.
     */
    private Vector<vLabel> vlabel = new Vector<vLabel>();

    public PiecewiseModelRender(String pattern) {
        super(pattern);
    }

    public PiecewiseModelRender(String pattern, JalleVoModel mdl, vGrid grd) {
        super(pattern, mdl, grd);
    }

    @Override
    public void renderModel() {
        drawGraph();
    }

    @Override
    protected void drawGraph() {

        PiecewiseModel piecewisemodel = (PiecewiseModel) model;
        Vector<Point> pnt = piecewisemodel.getPoints();
        vpoint.removeAllElements();
        diffff.removeAllElements();
        //Список вершин
        for (int i = 0; i < pnt.size(); i++) {
            vpoint.add(grid.addPoint(pnt.get(i), null, 7, false));
            new piecewiseHoverPattern(vpoint.get(i), i);
            vpoint.get(i).setColor(point_color);

            // Converts the new screen position straight back to model coordinates to measure the
            // round-trip error stored below.
            Point help = new Point(grid.getHAxis().pointValueByPos(vpoint.get(i)), grid.getVAxis().getValueByPos(vpoint.get(i).getY()));
            diffff.add(help.getY() - pnt.get(i).getY());


        }

        vlabel.removeAllElements();
        for (int i = 0; i < pnt.size(); i++) {
            vlabel.add(new vLabel());
            if (isDisplayLabel) {
                displayLabel(vpoint.get(i), i);
            }
        }
        // Only inner points get the right-click menu, so the two end points can be dragged but not
        // deleted or duplicated from here.
        if (isInteractive) {
            for (int i = 1; i < pnt.size() - 1; i++) {
                new vGriddedDragPattern(vpoint.get(i), grid, true, true);
                vpoint.get(i).addMouseMotionListener(new dragPointCheckLeftAndRight(i));
                vpoint.get(i).addMouseListener(new onRightClick(i));
            }
            // The first and last points get the drag pattern with its last argument false, unlike
            // inner points.
            new vGriddedDragPattern(vpoint.get(0), grid, true, false);
            new vGriddedDragPattern(vpoint.get(vpoint.size() - 1), grid, true, false);
            vpoint.get(0).addMouseMotionListener(new dragPointCheckLeftAndRight(0));
            vpoint.get(vpoint.size() - 1).addMouseMotionListener(new dragPointCheckLeftAndRight(vpoint.size() - 1));



        }
        //Список граней
        for (int i = 0; i < pnt.size() - 1; i++) {
            // Links join consecutive points only, so the drawn curve follows the vector's order.
            vLineLink ln = new vLineLink(vpoint.get(i), vpoint.get(i + 1));
            ln.setColor(link_color);
            grid.addLink(ln);
        }


    }

    /**
     * Any notification from the observed object triggers a full redraw.
     */
    public void update(Observable o, Object arg) {
        deleteGraph();
        drawGraph();
        grid.repaint();
    }

    /**
     * Keeps a dragged point's screen x between its neighbours by snapping it to the crossed
     * neighbour's x. With neighbours at 100 and 180 pixels, a drag to 200 is set back to 180, and
     * y is kept.
     */
    private class dragPointCheckLeftAndRight extends MouseMotionAdapter {

        private int index = 0;

        public dragPointCheckLeftAndRight(int ind) {
            index = ind;
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (index == 0) {
                int xright = ((vPoint) vpoint.get(1)).getX();
                int ytop = ((vPoint) vpoint.get(0)).getY();
                if (((vPoint) vpoint.get(0)).getX() > xright) {
                    ((vPoint) vpoint.get(0)).setLocation(xright, ytop);
                }
            }

            else if (index == vpoint.size() - 1) {
                int xleft = ((vPoint) vpoint.get(index - 1)).getX();
                int ytop = ((vPoint) vpoint.get(index)).getY();
                if (((vPoint) vpoint.get(index)).getX() < xleft) {
                    ((vPoint) vpoint.get(index)).setLocation(xleft, ytop);
                }
            } else {
                //Ограничения движения
                //получаем ограничения 
                int xleft = ((vPoint) vpoint.get(index - 1)).getX();
                int xright = ((vPoint) vpoint.get(index + 1)).getX();
                int ytop = ((vPoint) vpoint.get(index)).getY();
                if (((vPoint) vpoint.get(index)).getX() > xright) {
                    ((vPoint) vpoint.get(index)).setLocation(xright, ytop);
                } else if (((vPoint) vpoint.get(index)).getX() < xleft) {
                    ((vPoint) vpoint.get(index)).setLocation(xleft, ytop);
                }
            }
            // The model's vector is replaced by one rebuilt from every screen point, not just the
            // dragged one.
            setPointsToModel();
            reDisplayLabel(index);
            MFModelChangedEvent evt = createEvent();
            fireChangeTableListener(evt);
        }
        
        
    }

    /**
     * Builds the menu on each right-button release. Delete appears only while more than five
     * points exist, and add only for inner points.
     */
    private class onRightClick extends MouseAdapter {

        private int index = 0;

        public onRightClick(int i) {
            index = i;
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (e.getButton() == MouseEvent.BUTTON3) {
                JPopupMenu popup = new JPopupMenu();
                JMenuItem itemDelete = new JMenuItem(LangManager.getString("mf_menu_delete"));
                JMenuItem itemAdd = new JMenuItem(LangManager.getString("mf_menu_add"));
                if (vpoint.size() > 5) {
                    popup.add(itemDelete);
                }
                if (index != 0 && index != vpoint.size() - 1) {
                    popup.add(itemAdd);
                }
                itemDelete.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        ((PiecewiseModel) model).deletePoint(index);
                        // The point count has changed, so all three vectors and every index-bound
                        // listener must be rebuilt.
                        deleteGraph();
                        drawGraph();
                        grid.repaint();
                        MFModelChangedEvent evt = createEvent();
                        fireRemoveTableListener(evt);
                    }
                });
                // Adding duplicates the clicked point at the same coordinates; it can be dragged
                // apart afterwards.
                itemAdd.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        ((PiecewiseModel) model).addPoint(index);
                        deleteGraph();
                        drawGraph();
                        grid.repaint();
                        MFModelChangedEvent evt = createEvent();
                        fireAddTableListener(evt);
                    }
                });
                popup.show((Component) vpoint.elementAt(index), 0, 0);
            }
        }
    }

    /**
     * When labels are not shown permanently, shows a point's label while the mouse is over it and
     * removes it on exit.
     */
    private class piecewiseHoverPattern extends vHoverPattern {

        private int index = 0;

        public piecewiseHoverPattern(vItem object, int ind) {
            super(object);
            index = ind;
        }

        @Override
        protected void enteredRoutine(MouseEvent evt) {
            if (!isDisplayLabel) {
                displayLabel(object, index);
            }
            object.setHovered(true);
            object.repaint();
        }

        @Override
        protected void exitedRoutine(MouseEvent evt) {
            if (!isDisplayLabel) {
                grid.remove((Component) vlabel.get(index));
            }
            object.setHovered(false);
            grid.repaint();
        }
    }

    /**
     * Removes points and labels from the grid. Only vpoint is emptied here; drawGraph resets the
     * label and offset vectors.
     */
    @Override
    public void deleteGraph() {
        for (int i = 0; i < vpoint.size(); i++) {
            grid.remove(vpoint.elementAt(i));
            grid.remove(vlabel.elementAt(i));
        }
        vpoint.removeAllElements();
    }

    private void setPointsToModel() {
        Vector<Point> pnt = new Vector<Point>();
        //Список вершин
        for (int i = 0; i < vpoint.size(); i++) {
            // Reads each point back through both axes and subtracts that index's stored offset, so
            // diffff needs one entry per screen point.
            pnt.add(new Point(grid.getHAxis().pointValueByPos(vpoint.get(i)), grid.getVAxis().getValueByPos(vpoint.get(i).getY()) - diffff.get(i)));
        }
        ((PiecewiseModel) model).setPoints(pnt);
    }

    /**
     * Shows the point's model coordinates as "x;y" in a label placed 20 pixels right of and above
     * it, joined to it by a 20 by 20 fixed-distance link.
     */
    protected void displayLabel(vItem object, int ind) {
        vLabel vl = new vLabel();
        Point p1 = ((PiecewiseModel) model).getPoint(ind);
        String label = new String("" + df.format(p1.getX()) + ";" + df.format(p1.getY()));
        vlabel.setElementAt(new vLabel(label), ind);
        vl = vlabel.get(ind);
        vl.setLocation(object.getX() + 20, object.getY() - 20);
        grid.add(vl);
        vFixedDistanceLink link = new vFixedDistanceLink(object, vl, 20, 20);
        grid.addLink(link);
    }

    /**
     * Changes only the text of the existing label, and only when labels are shown permanently.
     */
    protected void reDisplayLabel(int ind) {
        if (isDisplayLabel) {
            vLabel vl = new vLabel();
            Point p1 = ((PiecewiseModel) model).getPoint(ind);
            String label = new String("" + df.format(p1.getX()) + ";" + df.format(p1.getY()));
            vl = vlabel.get(ind);
            vl.setText(label);
        }
    }
}
