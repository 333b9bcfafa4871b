/*
 * Drives the program's function editors end to end. Each test calls newModel to build a fresh
 * model with the leaf Price and then opens a modal dialog through openDialog. It works the
 * dialog's own controls, which it finds by type with find and clicks by their localized text with
 * press, and then reads the result back through storedRate. The one exception is the swing-value
 * panel test, which builds its panel directly in a frame. onEdt runs each Swing step on the event
 * thread and rethrows its failures on the test thread, and closeWindows disposes every window
 * between tests.
 */
package com.talvalor.dsdss.mcdaview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvalor.dsdss.mcdaview.editor.ValueFunction;
import com.talvalor.dsdss.mcdaview.utils.CallablesHelper;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeFuzzyScoreEditor;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeFuzzyScoreElement;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeRandomScoreEditor;
import com.talvalor.dsdss.structuretable.elements.dsAlternativeRandomScoreElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionFuzzyWeightElement;
import com.talvalor.dsdss.structuretable.elements.dsCriterionFuzzyWeightExtendedEditor;
import com.talvalor.dsdss.valuefn.ExponentialModel;
import com.talvalor.dsdss.valuefn.PiecewiseModel;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.WebDSMConnector;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.FuzzyNumber;
import com.talvalor.dsm.facade.base.RandomNumber;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jallevo.table.mfTable;
import jallevo.ui.JalleVoPanel;

import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vAxis;
import org.jsimple.viz.items.vLabel;
import org.jsimple.viz.items.vPoint;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The function editors opened as the program opens them (the rating callable of a leaf, the fuzzy
 * and random cell editors of the performance table), changed through their own controls, closed
 * with OK and read back through the client facade.
 */
class FunctionEditorsTest {
    /**
     * Performances on the 0..100 scale; the first test maps each value to 15000 + 200 * PERF[i],
     * so 50 becomes 25000.
     */
    private static final double[] PERF = {20, 50, 80};
    /**
     * Set by newModel, which every test except the swing-value panel test calls first.
     */
    private Model model;
    private Criterion price;

    @AfterEach
    void closeWindows() throws Exception {
        // waitFor takes whichever showing dialog it finds, so a window left over from one test
        // could be picked up by the next test.
        SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    /** File>New with the chosen method; leaf Price on a global 0..100 scale, alternatives A, B, C. */
    private void newModel(int method) {
        // Initialised before anything reads a string, because press and the combo selections match
        // localized text.
        LangManager.init(0);
        WebDSMConnector.getModel().init(new String[] {"dsmPlugin_mMAVT"});
        model = Model.getInstance(true);
        // the method dialog: set the method, recalculate
        model.getTree(0).setMethod(method);
        model.calculate();
        price = model.getTree(0).getRoot().createChild("Price");
        for (String a : new String[] {"A", "B", "C"}) model.createAlternative(a);
        CriterionRate r = price.getRate();
        // A global rate with fixed bounds, so the PERF values and the typed test values all lie
        // inside 0..100.
        r.setRateIsLocal(false);
        r.setRateMin(0.0);
        r.setRateMax(100.0);
    }

    /** The leaf's rate as the server model now holds it. */
    private static CriterionRate storedRate() {
        return Model.getInstance(true).getTree(0).getRoot().getChild("Price").getRate();
    }

    @Test
    void exponentialValueFunctionOnAWideScaleChangesTheScoresOfTheAlternatives() throws Exception {
        newModel(1);
        // a scale as wide as a price's: 15000..35000, performances 19000, 25000, 31000
        price.getRate().setRateMax(35000.0);
        price.getRate().setRateMin(15000.0);
        double[] perf = new double[3];
        // perf keeps the raw values for the checks below: 19000, 25000 and 31000 for A, B and C.
        for (int i = 0; i < 3; i++) price.getRate().setScore(i, new DSMValue(perf[i] = 15000 + 200 * PERF[i]));
        // direct weighting dialog of the root, OK: Price alone with weight 1
        ArrayList<DSMValue> weight = new ArrayList<DSMValue>();
        weight.add(new DSMValue(1.0));
        // Price is the only child and has weight 1, so each alternative's overall score equals its
        // value on Price.
        model.getTree(0).getRoot().getRate().setAllScores(weight);
        String tree = model.getTree(0).getName();
        // Before editing, the value is the straight line: (25000 - 15000) / 20000 = 0.5.
        assertEquals(0.5, Model.getInstance(true).getAlternative("B").getOverallScore(tree).getDval(), 1e-9);
        Container d = openDialog(() -> CallablesHelper.call(CallablesHelper.getCallableForRate(price)));
        onEdt(() -> {
            // Tab 1 holds the function chooser and its grid in every rating-dialog test here.
            find(d, JTabbedPane.class).get(0).setSelectedIndex(1);
            find(d, JComboBox.class).get(0).setSelectedItem(LangManager.getString("fn_exponential"));
            // the curve's handle is the one large point; drag it to (25000, 0.8)
            vGrid grid = find(d, vGrid.class).get(0);
            vPoint handle = null;
            // The last vPoint wider than 1 pixel is taken as the handle.
            for (Component c : grid.getComponents()) if (c instanceof vPoint && c.getWidth() > 1) handle = (vPoint)c;
            // Axis values are turned into pixel positions, so the drop lands near (25000, 0.8)
            // only up to pixel rounding.
            drag(handle, grid.getHAxis().getPosByValue(25000), grid.getVAxis().getPosByValue(0.8));
            press(d, "ws_vf_bt_ok");
        });
        CriterionRate r = storedRate();
        assertEquals(1, r.getRateFuncType());
        double k = r.getRateFuncExpK();
        // The lower bound keeps k * 20000 above -700, so the exp in the formula below stays far
        // from underflow.
        assertTrue(k < 0 && k * 20000 > -700, "a concave curve through (25000, 0.8) has k < 0, got " + k);
        Model m = Model.getInstance(true);
        for (int i = 0; i < 3; i++) {
            // The expected value gives 0 at x = 15000 and 1 at x = 35000; with k below 0 it rises
            // steeply first, so the curve is concave.
            double v = (1 - Math.exp(k * (perf[i] - 15000))) / (1 - Math.exp(k * 20000));
            assertEquals(v, r.getValueByScore(new DSMValue(perf[i])).getDval(), 1e-9);
            // Because of the single weight of 1, the overall score must match the rate's own value
            // exactly.
            assertEquals(v, m.getAlternative(i).getOverallScore(tree).getDval(), 1e-9);
        }
        // The curve through the dragged handle must bring B, at 25000, to about 0.8; the 0.01
        // tolerance absorbs pixel rounding.
        assertEquals(0.8, m.getAlternative("B").getOverallScore(tree).getDval(), 0.01);
    }

    @Test
    void vShapePreferenceFunctionIsStoredWithItsP() throws Exception {
        newModel(3);
        Container d = openDialog(() -> CallablesHelper.call(CallablesHelper.getCallableForRate(price)));
        onEdt(() -> {
            find(d, JTabbedPane.class).get(0).setSelectedIndex(1);
            find(d, JComboBox.class).get(0).setSelectedItem(LangManager.getString("pf_vshape"));
            JTextField p = find(d, JTextField.class).get(0);
            p.setText("30");
            // postActionEvent fires the field's action listeners as Enter would, so the typed 30
            // is taken before OK.
            p.postActionEvent();
            press(d, "ws_pf_bt_ok");
        });
        CriterionRate r = storedRate();
        // The stored type and p must be exactly what the dialog showed.
        assertEquals(4, r.getRateFuncType());
        assertEquals(30.0, r.getRateFuncP(), 1e-9);
    }

    @Test
    void triangularFuzzyScoreTypedIntoTheMembershipEditorReachesTheModel() throws Exception {
        newModel(8);
        dsAlternativeFuzzyScoreEditor editor = new dsAlternativeFuzzyScoreEditor();
        dsAlternativeFuzzyScoreElement cell = new dsAlternativeFuzzyScoreElement(price.getRate(), model.getAlternative("B"));
        Container d = openDialog(() -> click(editor.getTableCellEditorComponent(new JTable(), cell, false, 1, 1)));
        onEdt(() -> find(d, JComboBox.class).get(0).setSelectedItem(LangManager.getString("mf_type_triangular")));
        // right end first, so every typed x stays between its neighbours
        type(d, 2, "6");
        type(d, 1, "4");
        type(d, 0, "2");
        onEdt(() -> press(d, "extcmps_bt_ok"));
        // Score index 1 is B, the second alternative created.
        FuzzyNumber fn = storedRate().getScore(1).getFval();
        assertEquals(1, fn.getType());
        // The three points of the triangle with its peak at 4, compared by their list text.
        assertEquals("[Point2D.Double[2.0, 0.0], Point2D.Double[4.0, 1.0], Point2D.Double[6.0, 0.0]]",
                fn.getPoints().toString());
    }

    @Test
    void membershipEditorCancelledOrOnlyViewingAWeightLeavesTheScoresAsTheyWere() throws Exception {
        newModel(8);
        // a crisp performance opened in the fuzzy score editor, then Cancel
        price.getRate().setScore(1, new DSMValue(40.0));
        dsAlternativeFuzzyScoreElement cell = new dsAlternativeFuzzyScoreElement(price.getRate(), model.getAlternative("B"));
        Container d = openDialog(() -> click(new dsAlternativeFuzzyScoreEditor().getTableCellEditorComponent(new JTable(), cell, false, 1, 1)));
        onEdt(() -> press(d, "extcmps_bt_cancel"));
        // After Cancel no fuzzy value is stored and the crisp 40 is unchanged.
        assertNull(storedRate().getScore(1).getFval());
        assertEquals(40.0, storedRate().getScore(1).getDval(), 1e-9);
        // Disposed so that the next openDialog cannot find this dialog instead of the new one.
        onEdt(() -> ((Window)d).dispose());

        // the weight of Price within the root, not set yet, opened from its performance table cell
        Criterion root = model.getTree(0).getRoot();
        // Index 0 of the root's rate is the weight of Price, its only child.
        dsCriterionFuzzyWeightElement weight = new dsCriterionFuzzyWeightElement(root.getRate(), 0);
        Container v = openDialog(() -> click(new dsCriterionFuzzyWeightExtendedEditor().getTableCellEditorComponent(new JTable(), weight, false, 0, 1)));
        assertNotNull(v, "the weight is shown");
        // Just opening the editor must leave the unset weight null.
        assertNull(root.getRate().getScore(0), "viewing the weight wrote a score");
    }

    @Test
    void normalRandomScoreReachesTheModelWithItsMeanAndDeviation() throws Exception {
        newModel(5);
        dsAlternativeRandomScoreEditor editor = new dsAlternativeRandomScoreEditor();
        dsAlternativeRandomScoreElement cell = new dsAlternativeRandomScoreElement(price.getRate(), model.getAlternative("B"));
        Container d = openDialog(() -> click(editor.getTableCellEditorComponent(new JTable(), cell, false, 1, 1)));
        // An array lets the event-thread lambda hand back the peak: index 0 holds its x and index
        // 1 its density.
        double[] peak = new double[2];
        onEdt(() -> {
            find(d, JComboBox.class).get(0).setSelectedItem(LangManager.getString("prob_func_type_normal"));
            // mean, deviation; bounds switched off
            find(d, JTextField.class).get(0).setText("40");
            find(d, JTextField.class).get(1).setText("5");
            find(d, JCheckBox.class).get(0).doClick();
            press(d, "prob_func_button_create");
            // the density is drawn on the first grid; its top point
            vGrid density = find(d, vGrid.class).get(0);
            // Starts below any density value, so the first point seen becomes the first candidate.
            peak[1] = -1;
            for (Component c : density.getComponents()) {
                if (!(c instanceof vPoint)) continue;
                double y = density.getVAxis().pointValueByPos((vPoint)c);
                if (y > peak[1]) { peak[1] = y; peak[0] = density.getHAxis().pointValueByPos((vPoint)c); }
            }
            press(d, "extcmps_bt_ok");
        });
        RandomNumber rn = storedRate().getScore(1).getRval();
        assertEquals(1, rn.getType());
        assertEquals(40.0, rn.getAverage(), 1e-9);
        assertEquals(5.0, rn.getStdDev(), 1e-9);
        // The average and the square root of the dispersion computed from the curve must also come
        // out near 40 and 5.
        assertEquals(40.0, rn.getFuncAverage(), 0.01);
        assertEquals(5.0, Math.sqrt(rn.getFuncDispersion()), 0.01);
        assertEquals(40.0, peak[0], 1.0);
        // A normal density peaks at 1 / (σ√(2π)); for σ = 5 that is about 0.0798, and 0.002 allows
        // for the drawn points missing the exact top.
        assertEquals(1 / (5 * Math.sqrt(2 * Math.PI)), peak[1], 0.002);
    }

    @Test
    void fuzzyValueFunctionIsKeptWhenOkIsPressedOnTheScoresTab() throws Exception {
        newModel(8);
        Container d = openDialog(() -> CallablesHelper.call(CallablesHelper.getCallableForRate(price)));
        onEdt(() -> {
            JTabbedPane tabs = find(d, JTabbedPane.class).get(0);
            tabs.setSelectedIndex(1);
            find(d, JComboBox.class).get(0).setSelectedItem(LangManager.getString("fn_exponential"));
            // Returns to tab 0 before OK, so the OK button used is that tab's own.
            tabs.setSelectedIndex(0);
            press(d, "ws_fvf_bt_ok");
        });
        // The exponential chosen on tab 1 must survive OK pressed on tab 0.
        assertEquals(1, storedRate().getRateFuncType());
    }

    @Test
    void valueFunctionsOfTheRatingDialogKeepTheirCurveAndPointOrder() throws Exception {
        newModel(1);
        // exponential as the method dialog sets it, with k still 0: the curve is the straight line
        price.getRate().setRateFuncType(1);
        Container d = openDialog(() -> CallablesHelper.call(CallablesHelper.getCallableForRate(price)));
        onEdt(() -> {
            find(d, JTabbedPane.class).get(0).setSelectedIndex(1);
            ExponentialModel exp = (ExponentialModel)find(d, ValueFunction.class).get(0).getModel();
            // With k = 0 the curve is the diagonal of the 0..100 scale, so it passes 0.25 at 25.
            assertEquals(0.5, exp.getP().getY(), 1e-9);
            assertEquals(0.25, exp.calculate(25, 0, false), 1e-9);
            // piecewise: points at 30 and 60, then the one at 30 flung past 60 in a single drag
            find(d, JComboBox.class).get(0).setSelectedItem(LangManager.getString("fn_piecewise"));
            vGrid grid = find(d, vGrid.class).get(0);
            vAxis h = grid.getHAxis(), v = grid.getVAxis();
            for (double x : new double[] {30, 60}) {
                // Each click adds a point on the diagonal: (30, 0.3), then (60, 0.6).
                grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_CLICKED, 0, 0, h.getPosByValue(x),
                        v.getPosByValue(x / 100), 1, false, MouseEvent.BUTTON1));
            }
            vPoint at30 = null;
            for (Component c : grid.getComponents()) {
                if (c instanceof vPoint && Math.abs(h.pointValueByPos((vPoint)c) - 30) < 1) at30 = (vPoint)c;
            }
            // One drag carries the point from 30 past 60 to 80.
            drag(at30, h.getPosByValue(80), v.getPosByValue(0.5));
            // the point passed is dropped and the curve stays ordered by x
            PiecewiseModel curve = (PiecewiseModel)find(d, ValueFunction.class).get(0).getModel();
            assertTrue(curve.isGoodPointOrder());
            assertEquals(3, curve.getPoints().size());
            press(d, "ws_vf_bt_ok");
        });
        // Type 2 is stored once OK closes the piecewise editor.
        assertEquals(2, storedRate().getRateFuncType());
    }

    @Test
    void piecewiseMembershipPanelOfASwingValueKeepsItsPointsAndTakesAPointWithLabelsHidden() throws Exception {
        LangManager.init(0);
        // a five-point fuzzy swing value, as the swing weighting table opens it (Swing variant)
        Vector<Double> x = new Vector<Double>(Arrays.asList(0.1, 0.2, 0.29, 0.4, 0.5));
        // The peak is at 0.29, so the points are not evenly spaced.
        Vector<Double> y = new Vector<Double>(Arrays.asList(0.0, 0.2, 1.0, 0.3, 0.0));
        JalleVoPanel[] panel = new JalleVoPanel[1];
        onEdt(() -> {
            panel[0] = new JalleVoPanel("0.00", x, y, "Price", true, "", true);
            JFrame frame = new JFrame();
            frame.getContentPane().add(panel[0]);
            frame.pack();
            frame.setVisible(true);
        });
        // The panel keeps the five x values in the order they were given.
        assertEquals("[0.1, 0.2, 0.29, 0.4, 0.5]", panel[0].getPointsX().toString());
        onEdt(() -> {
            // labels hidden, Add from the right-click menu of the point at 0.2, labels shown again
            JCheckBox hide = find(panel[0], JCheckBox.class).get(0);
            hide.doClick();
            vGrid grid = find(panel[0], vGrid.class).get(0);
            for (vPoint p : find(grid, vPoint.class)) {
                if (Math.abs(grid.getHAxis().pointValueByPos(p) - 0.2) < 0.01) {
                    // A right-button release flagged as a popup trigger opens the point's context
                    // menu.
                    p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, true, MouseEvent.BUTTON3));
                }
            }
            // The search starts at the frame rather than the panel, so the menu item can be
            // reached outside the panel.
            press(SwingUtilities.getWindowAncestor(panel[0]), "mf_menu_add");
            hide.doClick();
            int labels = 0;
            for (vLabel l : find(grid, vLabel.class)) if (l.getText() != null && l.getText().contains(";")) labels++;
            // Five points plus the one added, each counted by a label that contains ';', and all
            // shown again after the second click.
            assertEquals(6, labels);
        });
    }

    /** Runs the opener on the event thread, where the modal dialog blocks, and waits for it. */
    private static Container openDialog(Runnable opener) throws Exception {
        // invokeLater, not invokeAndWait: the opener blocks until the modal dialog closes, so the
        // test thread must not wait for it.
        SwingUtilities.invokeLater(opener);
        Container d = waitFor(JDialog.class);
        assertNotNull(d, "no dialog opened");
        return d;
    }

    private static Container waitFor(Class<? extends Window> kind) throws Exception {
        // Polls up to 100 times at 100 ms, about ten seconds, and then returns null.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            Container[] found = new Container[1];
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    // The windows are read on the event thread; if more than one showing window
                    // matches, the last one listed wins.
                    if (kind.isInstance(w) && w.isShowing()) found[0] = w;
                }
            });
            if (found[0] != null) return found[0];
        }
        return null;
    }

    private static void click(Component c) {
        // A single left click at (2, 2), inside the component's own area.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
    }

    /** Grabs the point at its centre and drags it so that the centre ends at (x, y) in its parent. */
    private static void drag(vPoint p, int x, int y) {
        int gx = p.getWidth() / 2, gy = p.getHeight() / 2;
        // tx and ty are the target relative to the point's own corner. For a point at x 100, width
        // 7 and target 150, the press is at 3 and the drag at 50, so the point moves 47 pixels and
        // its centre goes from 103 to 150.
        int tx = x - p.getX(), ty = y - p.getY();
        p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, gx, gy, 1, false, MouseEvent.BUTTON1));
        p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, tx, ty, 1, false, MouseEvent.BUTTON1));
        p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, 0, 0, tx, ty, 1, false, MouseEvent.BUTTON1));
    }

    /** Types the text into the x cell of a row of the point table and commits it. */
    private static void type(Container d, int row, String text) throws Exception {
        onEdt(() -> {
            mfTable table = find(d, mfTable.class).get(0);
            // Column 1 is the x cell of the point table.
            table.editCellAt(row, 1);
            JTextField field = (JTextField)table.getEditorComponent();
            // Selecting all makes the typed text replace the old value rather than add to it.
            field.selectAll();
            for (char ch : text.toCharArray()) {
                // Each character is sent as a press, typed and release event.
                int code = KeyEvent.getExtendedKeyCodeForChar(ch);
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, code, ch));
            }
            // stopCellEditing commits the text to the table; without it the value stays only in
            // the editor.
            table.getCellEditor().stopCellEditing();
        });
    }

    private static void press(Container d, String key) {
        // Only the first button whose text matches the localized key is clicked.
        for (AbstractButton b : find(d, AbstractButton.class)) {
            if (LangManager.getString(key).equals(b.getText())) {
                b.doClick();
                return;
            }
        }
        // A missing button fails the test at once instead of passing silently.
        throw new AssertionError("no button " + key);
    }

    private static <T> List<T> find(Container c, Class<T> kind) {
        // Searches depth first through the whole component tree, so get(0) is the first match in
        // that order.
        List<T> out = new ArrayList<T>();
        for (Component k : c.getComponents()) {
            if (kind.isInstance(k)) out.add(kind.cast(k));
            if (k instanceof Container) out.addAll(find((Container)k, kind));
        }
        return out;
    }

    private static void onEdt(Runnable r) throws Exception {
        // The failure is kept and rethrown after invokeAndWait returns, so an assertion failure on
        // the event thread fails the test.
        Throwable[] err = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                err[0] = t;
            }
        });
        // Errors such as assertion failures are rethrown as they are; any other failure is wrapped
        // in a RuntimeException.
        if (err[0] instanceof Error) throw (Error)err[0];
        if (err[0] != null) throw new RuntimeException(err[0]);
    }
}
