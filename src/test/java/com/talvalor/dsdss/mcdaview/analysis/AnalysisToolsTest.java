/*
 * Each test builds a two-criterion, three-alternative model, shows it in the main view inside a
 * frame, clicks a toolbar button to open one analysis tool, and checks what the tool's window
 * shows against scores computed by the model. newProject gives every test a fresh project, and
 * closeWindows disposes every window afterwards. Swing work goes through onEdt, which runs it on
 * the event dispatch thread and rethrows its failures in the test thread. openBy queues actions
 * with invokeLater and polls for a newly showing window, because a modal dialog would block the
 * call. Components are found by walking the container tree, and plotted points are matched by
 * tooltip and by their value along an axis.
 */
package com.talvalor.dsdss.mcdaview.analysis;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvalor.dsdss.mcdaview.editor.MainView;
import com.talvalor.dsdss.mcdaview.editor.ValueFunction;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.facade.WebDSMConnector;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.jsv.scatterplot.ScatterPlot;
import com.talvalor.dsm.ui.jsv.valuepath.ValuePath;
import com.talvalor.dsm.ui.jsv.valuepath.vVPAxis;
import com.talvalor.dsm.ui.sensitivity.weight.AlternativesList;
import com.talvalor.dsm.ui.sensitivity.weight.DataModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.jsimple.viz.core.vItem;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vAxis;
import org.jsimple.viz.items.vLabel;
import org.jsimple.viz.items.vPoint;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The four analysis tools, each opened by its toolbar button of the main view (the item plugins of
 * plugins.xml) on a small model.
 */
class AnalysisToolsTest {
    /**
     * Alternatives are created in this order, so index i here matches index i of PRICE, QUALITY
     * and the score setters.
     */
    private static final String[] ALTS = {"A", "B", "C"};
    // Price: global scale 0..100, minimised; Quality: local scale, so [3, 7]
    private static final double[] PRICE = {20, 50, 80};
    /**
     * The local Quality scale spans the least and greatest of these scores, 3 and 7, so C's 6 maps
     * to 0.75 of it.
     */
    private static final double[] QUALITY = {3, 7, 6};
    /**
     * Two decimals, the format the tools use in point tooltips, so expected tips can be built with
     * the same formatter.
     */
    private final DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Set in newProject before every test; view is set later, on the event thread, by openModel.
     */
    private Model model;
    private Tree tree;
    private MainView view;

    /** File > New, as MainWindow.menuNewAction does. */
    @BeforeEach
    void newProject() {
        // Language strings must be loaded first, since buttons and messages are matched by their
        // localized text.
        LangManager.init(0);
        // The model and its first tree are fetched only after init, so each test works on the
        // newly initialised project.
        WebDSMConnector.getModel().init(new String[] {"dsmPlugin_mMAVT"});
        model = Model.getInstance(true);
        tree = model.getTree(0);
    }

    @AfterEach
    void closeWindows() throws Exception {
        // invokeAndWait makes every dispose finish before the next test takes its own snapshots of
        // showing windows.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    /** The model, weights 2:3, and the main window's view of it. */
    private void openModel(int method) throws Exception {
        // Tests pass 1 for the tools under test and 2 for the restriction message; the criteria
        // and alternatives below are only created after the method is set.
        tree.setMethod(method);
        Criterion root = tree.getRoot();
        Criterion price = root.createChild("Price");
        Criterion quality = root.createChild("Quality");
        for (String a : ALTS) model.createAlternative(a);
        // Price uses a fixed 0..100 scale, minimised, so A's 20 maps to 0.8, B's 50 to 0.5 and C's
        // 80 to 0.2.
        price.getRate().setRateIsLocal(false);
        price.getRate().setRateMin(0.0);
        price.getRate().setRateMax(100.0);
        price.getRate().setRateIsMinimize(true);
        // Scores are set per alternative index, in the order the alternatives were created.
        for (int i = 0; i < ALTS.length; i++) {
            price.getRate().setScore(i, new DSMValue(PRICE[i]));
            quality.getRate().setScore(i, new DSMValue(QUALITY[i]));
        }
        // Weights follow the child order Price, Quality, so 2:3 gives Price 2/5 and Quality 3/5.
        ArrayList<DSMValue> w = new ArrayList<DSMValue>();
        w.add(new DSMValue(2.0));
        w.add(new DSMValue(3.0));
        root.getRate().setAllScores(w);
        // The view is built and shown on the event thread; a visible frame gives components real
        // sizes, which the pixel and position checks need.
        SwingUtilities.invokeAndWait(() -> {
            view = new MainView(MainView.APPROACH_TOP_DOWN, true, 0);
            JFrame frame = new JFrame();
            frame.getContentPane().add(view);
            frame.setSize(960, 600);
            frame.setVisible(true);
        });
    }

    /**
     * Read again after every change, so it reflects the current weights and value functions.
     */
    private double overall(String alt) {
        return model.getAlternative(alt).getOverallScore(tree.getName()).getDval();
    }

    @Test
    void weightSliderMovesTheShownScoresAsTheMethodsSensitivityScores() throws Exception {
        openModel(1);
        Window dlg = clickTool("analysis_title_ww_dlg");
        JSlider slider = find(dlg, JSlider.class).get(0);
        AlternativesList shown = find(dlg, AlternativesList.class).get(0);
        // the first criterion, Price, is chosen at once; its weight 2/5 puts the slider at 400
        waitFor(() -> slider.getValue() == 400);
        // At the model's own weight the list must show exactly the overall scores.
        assertShows(shown, overall("A"), overall("B"), overall("C"));

        // Eleven samples of Price's weight are taken before the slider moves; index 6 stands for
        // slider value 600, a weight of 0.6.
        Hashtable<String, double[]> sensi = WebDSMConnector.getModel().getDSMModel().getSelectedMethod()
                .sensiScores(11, "Price");
        onEdt(() -> { slider.setValue(600); return null; });
        assertShows(shown, sensi.get("A")[6], sensi.get("B")[6], sensi.get("C")[6]);
        // by hand: A 0.8w, B 0.5w + (1 - w), C 0.2w + 0.75(1 - w)
        assertEquals(0.42, sensi.get("C")[6], 1e-9);
    }

    /** The list shows what a list of these names with these scores shows. */
    private void assertShows(AlternativesList shown, double... scores) throws Exception {
        // Each score becomes a one-column row, matching the single "Price" column with weight 1 in
        // the reference model.
        double[][] rows = new double[scores.length][];
        for (int i = 0; i < scores.length; i++) rows[i] = new double[] {scores[i]};
        DataModel data = new DataModel(ALTS, new String[] {"Price"}, rows, new double[][] {{1}},
                model.getParamColors());
        AlternativesList expected = new AlternativesList(data);
        onEdt(() -> {
            // The reference list has never been laid out, so it takes the shown list's size;
            // without it the width would be 0 and the image could not be created.
            expected.setSize(shown.getSize());
            assertArrayEquals(pixels(expected), pixels(shown), "not shown: " + Arrays.toString(scores));
            return null;
        });
    }

    private static int[] pixels(JComponent c) {
        // getRGB returns the pixels row by row, with the image width as scan size, so equal arrays
        // mean equal pictures of equal size.
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(img.getGraphics());
        return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }

    @Test
    void valueFunctionSensitivityShowsTheChosenFunctionAndKeepsItsChangeUntilClosed() throws Exception {
        openModel(1);
        Window sel = clickTool("analysis_title_vf_dlg");
        List<JList> lists = find(sel, JList.class);
        // Continue opens a modal dialog, so the clicks run through openBy rather than blocking
        // this thread.
        Window dlg = openBy(() -> {
            // Index 1 selects Quality, the second criterion; ">>" moves it to the chosen side
            // before continuing.
            lists.get(0).setSelectedIndex(1);
            button(sel, ">>").doClick();
            button(sel, LangManager.getString("analysis_button_continue")).doClick();
        });
        Criterion quality = tree.getRoot().getChild("Quality");
        List<ValueFunction> vfs = find(dlg, ValueFunction.class);
        // Only the chosen criterion gets a function editor.
        assertEquals(1, vfs.size());
        assertEquals("Quality", vfs.get(0).getCriterion().getName());
        // the function spans the local scale the model found: the least and the greatest score
        vAxis h = ((vGrid)vfs.get(0).getComponent(0)).getHAxis();
        assertEquals(3.0, h.getMinValue(), 1e-9);
        assertEquals(7.0, h.getMaxValue(), 1e-9);

        // exponential, its middle point dragged up to (5, 0.8): C's quality 6 is now worth more
        double before = overall("C");
        onEdt(() -> {
            find(dlg, JComboBox.class).get(0).setSelectedIndex(1);
            vGrid grid = (vGrid)vfs.get(0).getComponent(0);
            vPoint pnt = null;
            // Points with zero width are skipped; the last visible point found is the one dragged.
            for (vPoint p : find(grid, vPoint.class)) if (p.getWidth() > 0) pnt = p;
            // Mouse coordinates are relative to the point itself, so pressing at half its size
            // hits its centre.
            int gx = pnt.getWidth() / 2, gy = pnt.getHeight() / 2;
            // The drag target is the axis position of value 5 and of 0.8, taken relative to the
            // point's corner.
            int tx = grid.getHAxis().getPosByValue(5) - pnt.getX(), ty = grid.getVAxis().getPosByValue(0.8) - pnt.getY();
            // Each row holds the event id, x, y and modifiers; the release carries no button mask
            // because the button is up.
            int[][] events = {{MouseEvent.MOUSE_PRESSED, gx, gy, InputEvent.BUTTON1_DOWN_MASK},
                    {MouseEvent.MOUSE_DRAGGED, tx, ty, InputEvent.BUTTON1_DOWN_MASK}, {MouseEvent.MOUSE_RELEASED, tx, ty, 0}};
            for (int[] e : events) {
                pnt.dispatchEvent(new MouseEvent(pnt, e[0], 0, e[3], e[1], e[2], 1, false, MouseEvent.BUTTON1));
            }
            return null;
        });
        // The combo's index 1 is function type 1, stored in the model while the dialog is still
        // open.
        assertEquals(1, quality.getRate().getRateFuncType());
        // C must gain more than 0.01 overall from the raised curve.
        assertTrue(overall("C") > before + 0.01, before + " -> " + overall("C"));
        // closing the window cancels: the saved functions come back
        onEdt(() -> { dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING)); return null; });
        assertEquals(0, quality.getRate().getRateFuncType());
        assertEquals(before, overall("C"), 1e-9);
    }

    @Test
    void valueFunctionSensitivityGivesOtherMethodsTheRestrictionMessage() throws Exception {
        openModel(2);
        Window msg = clickTool("analysis_title_vf_dlg");
        // The message is read on the event thread from the first option pane in the window.
        String text = onEdt(() -> find(msg, JOptionPane.class).get(0).getMessage().toString());
        assertTrue(text.startsWith(LangManager.getString("utils_msg_feature_restr1")), text);
        // Each of these five methods must be named as supported, and TOPSIS must not be.
        for (String m : new String[] {"mavt", "maut", "promaa", "fmaa", "fmavt"}) {
            assertTrue(text.contains(LangManager.getString("m_" + m + "_title_name")), text);
        }
        assertFalse(text.contains(LangManager.getString("m_topsis_title_name")), text);
        // After the message is dismissed, half a second is given for any other window to appear,
        // and none may be new.
        Set<Window> before = showing();
        onEdt(() -> { msg.dispose(); return null; });
        Thread.sleep(500);
        assertTrue(before.containsAll(showing()), "a tool opened after the restriction");
    }

    @Test
    void valuePathHasAnAxisPerLeafAndTheOverallScoreAndAPathPerAlternative() throws Exception {
        openModel(1);
        Window dlg = clickTool("graphan_title_vp");
        ValuePath vp = find(dlg, ValuePath.class).get(0);
        onEdt(() -> {
            List<vVPAxis> axes = find(vp, vVPAxis.class);
            // Sorted left to right, the axes are Price, Quality and the overall score.
            axes.sort(Comparator.comparingInt(Component::getX));
            assertEquals(3, axes.size());
            for (int i = 0; i < ALTS.length; i++) {
                // Leaf axes carry the raw scores, the last axis the overall score, in that order.
                double[] values = {PRICE[i], QUALITY[i], overall(ALTS[i])};
                vPoint last = null;
                for (int j = 0; j < 3; j++) {
                    vAxis axis = axes.get(j);
                    last = pointAt(vp, axis, df.format(values[j]), values[j]);
                    // The point's centre must lie within 2 pixels of the axis centre.
                    assertEquals(axis.getX() + axis.getWidth() / 2.0, last.getX() + last.getWidth() / 2.0, 2.0);
                }
                // the path ends at the label of its alternative
                vLabel label = null;
                // The last label whose text is the alternative's name is taken.
                for (vLabel l : find(vp, vLabel.class)) if (ALTS[i].equals(l.getText())) label = l;
                // The label's top sits 5 pixels above the last point's top, within 2.
                assertEquals(last.getY() - 5, label.getY(), 2.0, ALTS[i]);
            }
            return null;
        });
    }

    @Test
    void scatterPlotPutsEachAlternativeAtItsTwoChosenCriterionValues() throws Exception {
        openModel(1);
        ScatterPlot sp = openScatterPlotOfQualityAndPrice();
        onEdt(() -> {
            // x: Quality, y: Price
            vGrid grid = (vGrid)sp.getComponent(0);
            for (int i = 0; i < ALTS.length; i++) {
                // The tooltip is "(x; y)" with two decimals; the point is also matched by its
                // Quality value along the horizontal axis.
                vPoint p = pointAt(grid, grid.getHAxis(), "(" + df.format(QUALITY[i]) + "; " + df.format(PRICE[i]) + ")",
                        QUALITY[i]);
                // Tolerance is a fiftieth of the vertical range, e.g. 2 on a 0..100 axis.
                assertEquals(PRICE[i], grid.getVAxis().pointValueByPos(p), range(grid.getVAxis()) / 50, ALTS[i]);
            }
            return null;
        });
    }

    @Test
    void scatterPlotAxesHoldNegativeScores() throws Exception {
        openModel(1);
        Criterion quality = tree.getRoot().getChild("Quality");
        // Quality becomes -3, -7 and -6, so the x axis must stretch to cover -7..-3.
        for (int i = 0; i < ALTS.length; i++) quality.getRate().setScore(i, new DSMValue(-QUALITY[i]));
        ScatterPlot sp = openScatterPlotOfQualityAndPrice();
        onEdt(() -> {
            // x: Quality, from -7 to -3
            vAxis x = ((vGrid)sp.getComponent(0)).getHAxis();
            assertTrue(x.getMinValue() <= -7 && x.getMaxValue() >= -3, x.getMinValue() + ".." + x.getMaxValue());
            return null;
        });
    }

    /** The scatter plot tool, opened from the toolbar, with Quality on x and Price on y. */
    private ScatterPlot openScatterPlotOfQualityAndPrice() throws Exception {
        Window dlg = clickTool("graphan_title_sp");
        List<JComboBox> combos = find(dlg, JComboBox.class);
        ScatterPlot sp = find(dlg, ScatterPlot.class).get(0);
        onEdt(() -> {
            // Combo items follow criterion order, so index 1 puts Quality on x and index 0 puts
            // Price on y.
            combos.get(0).setSelectedIndex(1);
            combos.get(1).setSelectedIndex(0);
            return null;
        });
        return sp;
    }

    /** The point with this tooltip on the axis, at value v along it. */
    private static vPoint pointAt(Container box, vAxis axis, String tip, double v) {
        vPoint found = null;
        for (vPoint p : find(box, vPoint.class)) {
            // Both the tooltip and the value must match; if several points do, the last one wins.
            if (tip.equals(p.getToolTipText()) && Math.abs(axis.pointValueByPos(p) - v) <= range(axis) / 50) {
                found = p;
            }
        }
        assertNotNull(found, tip + " at " + v);
        return found;
    }

    private static double range(vAxis axis) {
        // The absolute value keeps the tolerance positive even if an axis runs from high to low.
        return Math.abs(axis.getMaxValue() - axis.getMinValue());
    }

    /** Clicks the main view's toolbar button of the tool and returns the window it opens. */
    private Window clickTool(String nameKey) throws Exception {
        String tip = LangManager.getString(nameKey);
        JButton b = null;
        // Toolbar buttons carry the tool's localized name as tooltip; the last match is clicked.
        for (JButton x : find(view, JButton.class)) if (tip.equals(x.getToolTipText())) b = x;
        assertNotNull(b, "no toolbar button " + tip);
        return openBy(b::doClick);
    }

    /** Runs the action later on the event thread (a modal dialog blocks it) and waits for its window. */
    private static Window openBy(Runnable action) throws Exception {
        Set<Window> before = showing();
        // Queued with invokeLater so a modal dialog opened by the action does not block this
        // thread.
        SwingUtilities.invokeLater(action);
        // Polls every 50 ms, up to 200 times, about 10 seconds; if several windows are new,
        // whichever the set yields first is returned.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            for (Window w : showing()) if (!before.contains(w)) return w;
        }
        throw new AssertionError("no window opened");
    }

    private static Set<Window> showing() throws Exception {
        return onEdt(() -> {
            Set<Window> s = new HashSet<Window>();
            // isShowing is read on the event thread, where the windows are changed.
            for (Window w : Window.getWindows()) if (w.isShowing()) s.add(w);
            return s;
        });
    }

    private static JButton button(Container c, String text) {
        // The first button with exactly this text is returned.
        for (JButton b : find(c, JButton.class)) if (text.equals(b.getText())) return b;
        throw new AssertionError("no button " + text);
    }

    private static <T> List<T> find(Container c, Class<T> type) {
        List<T> res = new ArrayList<T>();
        // Depth first: a matching container is added before any matches inside it.
        for (Component x : c.getComponents()) {
            if (type.isInstance(x)) res.add(type.cast(x));
            if (x instanceof Container) res.addAll(find((Container)x, type));
        }
        return res;
    }

    private static void waitFor(Callable<Boolean> cond) throws Exception {
        // The condition is checked again after the loop, so the last attempt decides the outcome.
        for (int i = 0; i < 200 && !onEdt(cond); i++) Thread.sleep(50);
        assertTrue(onEdt(cond), "timed out");
    }

    private static <T> T onEdt(Callable<T> c) throws Exception {
        // The FutureTask records anything thrown by the callable, so it resurfaces from get rather
        // than breaking invokeAndWait.
        FutureTask<T> task = new FutureTask<T>(c);
        SwingUtilities.invokeAndWait(task);
        try {
            return task.get();
        } catch (ExecutionException e) {
            // Assertion errors are rethrown as they are, so a failed check on the event thread
            // fails the test with its own message.
            if (e.getCause() instanceof Error) throw (Error)e.getCause();
            throw (Exception)e.getCause();
        }
    }
}
