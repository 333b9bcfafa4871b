package com.talvalor.dsm.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvalor.dsdss.mcdaview.editor.ValueFunction;
import com.talvalor.dsdss.mcdaview.uimodels.DSTreeUIModel;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.pgraf.link.vPGrafDirectedLink;
import com.talvalor.dsdss.pgraf.vPGraf;
import com.talvalor.dsdss.pgraf.vPGrafEntry;
import com.talvalor.dsdss.pgraf.vPGrafModel;
import com.talvalor.dsdss.valuefn.PiecewiseModel;
import com.talvalor.dsdss.valuefn.PiecewiseModelRenderer;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.facade.WebDSMConnector;
import com.talvalor.dsm.ui.dstree.vDSTree;
import com.talvalor.dsm.ui.dstree.vDSTreeEntry;
import com.talvalor.dsm.ui.jsv.scatterplot.ScatterPlot;
import com.talvalor.dsm.ui.jsv.scatterplot.spModel;
import com.talvalor.dsm.ui.jsv.valuepath.ValuePath;
import com.talvalor.dsm.ui.jsv.valuepath.vVPAxis;
import com.talvalor.dsm.ui.jsv.valuepath.vpModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Supplier;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jsimple.viz.core.links.vLink;
import org.jsimple.viz.core.links.vPresentationLink;
import org.jsimple.viz.core.vItem;
import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vAxis;
import org.jsimple.viz.items.vPoint;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The value tree, the outranking graph, the value path, the scatter plot and a value function
 * grid, each built as the program builds it and shown in a frame.
 */
class VizViewsTest {
    private static final String[] ALTS = {"Alpha", "Beta", "Gamma"};
    private static final Color[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    private JFrame frame;

    @AfterEach
    void closeFrame() throws Exception {
        SwingUtilities.invokeAndWait(() -> { if (frame != null) frame.dispose(); });
    }

    @Test
    void valueTreeShowsEachCriterionLinkedToItsParentAndRearrangeKeepsRootLeft() throws Exception {
        // File>New (MainWindow.menuNewAction), four criteria, then the model as a load rebuilds it
        WebDSMConnector.getModel().init(new String[] {"dsmPlugin_mMAVT"});
        Criterion root = Model.getInstance(true).getTree(0).getRoot();
        root.createChild("Cost");
        Criterion quality = root.createChild("Quality");
        quality.createChild("Comfort");
        quality.createChild("Safety");
        Model model = Model.getInstance(true);
        Tree tree = model.getTree(0);
        assertEquals(5, tree.getCriteria().size());
        vDSTree dsTree = new vDSTree();
        dsTree.setRestructible(false);
        dsTree.setModel(new DSTreeUIModel(model, tree));
        show(() -> dsTree);
        waitForLayout(dsTree);
        SwingUtilities.invokeAndWait(() -> {
            TreeSet<String> shown = new TreeSet<String>();
            for (Component c : dsTree.getComponents()) {
                vDSTreeEntry entry = (vDSTreeEntry)c, parent = entry.getParentEntry();
                Criterion crit = (Criterion)entry.getData();
                assertTrue(tree.getCriteria().contains(crit) && shown.add(entry.getText()));
                assertEquals(crit.getName(), entry.getText());
                assertEquals(crit.isRoot(), parent == null);
                if (parent == null) continue;
                assertTrue(parent.getData() == crit.getParent(), crit.getName() + ": wrong parent");
                assertTrue(dsTree.getLinkForItems(parent, entry) instanceof vPresentationLink, crit.getName());
            }
            assertEquals(5, shown.size());
            // the root is pushed to the far right before the rearrangement
            dsTree.getModel().getRoot().setLocation(dsTree.getWidth() - 60, 5);
        });
        dsTree.reArrangeTree(300);
        waitForLayout(dsTree);
        SwingUtilities.invokeAndWait(() -> {
            for (Component c : dsTree.getComponents()) {
                vDSTreeEntry entry = (vDSTreeEntry)c, parent = entry.getParentEntry();
                if (parent != null) assertTrue(parent.getX() + parent.getWidth() < entry.getX(),
                        parent.getText() + " is not left of " + entry.getText());
            }
        });
    }

    @Test
    void outrankingGraphDrawsADirectedLinkForEachOutrankingPair() throws Exception {
        // flows as vPGrafPROMETHEEModel adds them; e is incomparable with all others
        vPGrafModel model = new vPGrafModel();
        double[][] flows = {{0.6, 0.1}, {0.4, 0.2}, {0.5, 0.3}, {0.1, 0.5}, {0.7, 0.6}};
        for (int i = 0; i < flows.length; i++) model.addEntry("abcde".substring(i, i + 1), flows[i][0], flows[i][1]);
        vPGraf graf = new vPGraf();
        show(() -> graf);
        BufferedImage img = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            graf.setModel(model);
            Graphics2D g2 = img.createGraphics();
            g2.setColor(Color.WHITE);
            g2.fillRect(0, 0, img.getWidth(), img.getHeight());
            graf.paint(g2);
        });
        // a over d goes through b and c and gets no link of its own
        TreeSet<String> links = new TreeSet<String>();
        for (vPGrafEntry entry : model.getEntries()) {
            for (vLink link : graf.getLinksForItem(entry)) {
                if (!(link instanceof vPGrafDirectedLink) || link.getItem1() != entry) continue;
                vPGrafEntry loser = (vPGrafEntry)link.getItem2();
                assertEquals(1, entry.getRelation(loser));
                // the (red) line crosses the middle of the two entries
                int mx = (int)(centreX(entry) + centreX(loser)) / 2, my = (int)(centreY(entry) + centreY(loser)) / 2;
                int red = 0;
                for (int k = 0; k < 25; k++) {
                    Color p = new Color(img.getRGB(mx - 2 + k % 5, my - 2 + k / 5));
                    if (p.getRed() - p.getGreen() > 60 && p.getRed() - p.getBlue() > 60) red++;
                }
                assertTrue(red > 0, "no line from " + entry.getText() + " to " + loser.getText());
                links.add(entry.getText() + ">" + loser.getText());
            }
        }
        assertEquals("[a>b, a>c, b>d, c>d]", links.toString());
    }

    @Test
    void valuePathAndScatterPlotPutEachAlternativeAtItsValues() throws Exception {
        // as VpDialog and SpDialog: two leaf criteria, the second minimized, and the overall score
        double[][] values = {{20, 3, 0.7}, {50, 8, 0.4}, {35, 1, 0.9}};
        double[] min = {10, 0, 0.3}, max = {60, 10, 0.9};
        vpModel model = new vpModel();
        model.initModel(2, 3, min, max, new boolean[] {false, true, false}, values,
                new String[] {"Price", "Noise", "Score"}, ALTS, COLORS, false);
        LangManager.init(0);
        ValuePath vp = new ValuePath();
        vp.setShowDomination(false);
        vp.setDraggable(false);
        vp.setModel(model);
        show(() -> vp);
        DecimalFormat df = new DecimalFormat("0.00");
        SwingUtilities.invokeAndWait(() -> {
            List<vAxis> axes = new ArrayList<vAxis>();
            for (Component c : vp.getComponents()) if (c instanceof vVPAxis) axes.add((vAxis)c);
            axes.sort(Comparator.comparingInt(Component::getX));
            assertEquals(3, axes.size());
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    // each point shows its value as tooltip; all values differ
                    vItem point = pointTipped(vp, df.format(values[i][j]));
                    vAxis axis = axes.get(j);
                    double f = (values[i][j] - min[j]) / (max[j] - min[j]);
                    assertEquals(axis.getX() + axis.getWidth() / 2.0, centreX(point), 1.0, ALTS[i] + " x " + j);
                    assertEquals(axis.getY() + axis.getHeight() * (j == 1 ? f : 1 - f), centreY(point), 1.5);
                }
            }
        });

        // the two criteria's scores; the minimized one runs downwards
        ScatterPlot sp = new ScatterPlot(new spModel(3, "Price", 19, 52, false, "Noise", 0.9, 8.3, true,
                ALTS, COLORS, new double[] {20, 50, 35}, new double[] {3, 8, 1}));
        show(() -> sp);
        SwingUtilities.invokeAndWait(() -> {
            vGrid grid = (vGrid)sp.getComponent(0);
            vAxis h = grid.getHAxis(), v = grid.getVAxis();
            for (int i = 0; i < 3; i++) {
                double x = values[i][0], y = values[i][1];
                vItem point = pointTipped(grid, "(" + df.format(x) + "; " + df.format(y) + ")");
                assertEquals(h.getX() + (x - 19) / 33 * (h.getWidth() - 1), centreX(point), 1.5, ALTS[i] + " x");
                assertEquals(v.getY() + (y - 0.9) / 7.4 * (v.getHeight() - 1), centreY(point), 1.5, ALTS[i] + " y");
            }
        });
    }

    @Test
    void pointDraggedOnAGridReportsTheValueUnderIt() throws Exception {
        // a piecewise value function with an inner point, drawn as ValueFunction.initPiecewiseModel does
        LangManager.init(0);
        ValueFunction vf = new ValueFunction(0, 0, 10, 1, true);
        vGrid grid = (vGrid)vf.getComponent(0);
        PiecewiseModel model = new PiecewiseModel(0, 0, 10, 1);
        Point inner = new Point(4, 0.5);
        model.getPoints().add(1, inner);
        new PiecewiseModelRenderer(model, grid).renderModel();
        show(() -> vf);
        SwingUtilities.invokeAndWait(() -> {
            vAxis h = grid.getHAxis(), v = grid.getVAxis();
            vPoint pnt = null;
            for (Component c : grid.getComponents()) {
                if (c instanceof vPoint && Math.abs(h.pointValueByPos((vPoint)c) - 4) < 0.1) pnt = (vPoint)c;
            }
            // grabbed at its centre and dragged to the pixels of (7, 0.8)
            int gx = pnt.getWidth() / 2, gy = pnt.getHeight() / 2;
            int tx = h.getPosByValue(7) - pnt.getX(), ty = v.getPosByValue(0.8) - pnt.getY();
            int b1 = InputEvent.BUTTON1_DOWN_MASK;
            int[][] events = {{MouseEvent.MOUSE_PRESSED, gx, gy, b1}, {MouseEvent.MOUSE_DRAGGED, tx, ty, b1},
                    {MouseEvent.MOUSE_RELEASED, tx, ty, 0}};
            for (int[] e : events) {
                pnt.dispatchEvent(new MouseEvent(pnt, e[0], 0, e[3], e[1], e[2], 1, false, MouseEvent.BUTTON1));
            }
            // the model point holds the value under the point's centre, read off the axes' pixels
            assertEquals(10.0 * (pnt.getX() + gx - h.getX()) / (h.getWidth() - 1), inner.getX(), 1e-9);
            assertEquals(1.0 - (pnt.getY() + gy - v.getY()) / (double)(v.getHeight() - 1), inner.getY(), 1e-9);
            assertEquals(7, inner.getX(), 10.0 / h.getWidth());
            assertEquals(0.8, inner.getY(), 1.0 / v.getHeight());
        });
    }

    // the view in the centre of a BorderLayout panel, as the dialogs put it, in a frame of its own
    private void show(Supplier<Component> view) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            if (frame != null) frame.dispose();
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(view.get(), BorderLayout.CENTER);
            frame = new JFrame();
            frame.getContentPane().add(panel);
            frame.setSize(800, 500);
            frame.setVisible(true);
        });
        SwingUtilities.invokeAndWait(() -> { });
    }

    // lets pending resize and paint events start their layout runs, then waits for the last one
    private static void waitForLayout(vDSTree dsTree) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end;) {
            SwingUtilities.invokeAndWait(() -> dsTree.paintImmediately(dsTree.getVisibleRect()));
            Thread.sleep(50);
            quiet = dsTree.canDoAction() ? quiet + 1 : 0;
        }
        assertTrue(dsTree.canDoAction(), "the layout animation did not end");
    }

    private static vItem pointTipped(Container box, String tip) {
        List<vItem> found = new ArrayList<vItem>();
        for (Component c : box.getComponents()) {
            if (c instanceof vPoint && tip.equals(((vPoint)c).getToolTipText())) found.add((vItem)c);
        }
        assertEquals(1, found.size(), "points " + tip);
        return found.get(0);
    }

    private static double centreX(vItem item) {
        return item.getX() + item.getWidth() / 2.0;
    }

    private static double centreY(vItem item) {
        return item.getY() + item.getHeight() / 2.0;
    }
}
