package com.talvalor.dsdss.mcdaview.weighting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvalor.dsdss.dsm.plugins.PluginWSMethod;
import com.talvalor.dsdss.mcdaview.utils.CallablesHelper;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.weighting.table.DirectDataCell;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.WebDSMConnector;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.FuzzyNumber;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Each weighting or scoring dialog opened as a tree entry opens it (the popup plugin sets the rate
 * type, a double click runs CallablesHelper), driven through its own controls from outside the
 * event thread, closed with OK or Cancel; the result is read back through the client facade.
 */
@Timeout(120)
class WeightingDialogsTest {

    private static final long WAIT_SECONDS = 15;

    private Model model;
    private Criterion root;

    /** File > New (the server model reset to MAVT) with the language MainView sets. */
    @BeforeEach
    void newProject() {
        LangManager.init(0);
        WebDSMConnector.getModel().init(new String[]{"dsmPlugin_mMAVT"});
        model = Model.getInstance(true);
    }

    @AfterEach
    void closeDialogs() throws Exception {
        ui(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    /** Method dialog, then a root with the children A, B, C and the alternatives X, Y. */
    private void smallModel(int method) {
        model.getTree(0).setMethod(method);
        root = model.getTree(0).getRoot();
        for (String name : new String[]{"A", "B", "C"}) {
            root.createChild(name);
        }
        model.createAlternative("X");
        model.createAlternative("Y");
    }

    /** The entry's popup item (a plugin class named in plugins.xml), then a double click on it. */
    private static JDialog choose(String pluginName, Criterion crit) throws Exception {
        PluginWSMethod plugin =
                (PluginWSMethod) Class.forName("com.talvalor.dsdss.dsm.plugins." + pluginName).newInstance();
        plugin.onClick(crit);
        assertEquals(plugin.getRateType(), crit.getRateType());
        final Hashtable call = CallablesHelper.getCallableForRate(crit);
        SwingUtilities.invokeLater(() -> CallablesHelper.call(call));
        return dialog((String) call.get("class"));
    }

    /** Waits until a dialog of the class shows. */
    private static JDialog dialog(String className) throws Exception {
        for (int i = 0; i < WAIT_SECONDS * 20; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w.getClass().getName().equals(className)) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(className + " did not open");
    }

    private static void ui(Runnable step) throws Exception {
        onEdt(Executors.callable(step));
    }

    private static <T> T onEdt(Callable<T> job) throws Exception {
        FutureTask<T> task = new FutureTask<T>(job);
        SwingUtilities.invokeLater(task);
        return task.get(WAIT_SECONDS, TimeUnit.SECONDS);
    }

    /** Presses a closing button; the dialog is disposed by the time the click returns. */
    private static void press(JDialog d, String key) throws Exception {
        ui(() -> button(d, key).doClick());
        assertFalse(d.isDisplayable(), key + " did not close " + d.getTitle());
    }

    private static <T extends Component> List<T> all(Container c, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        for (Component ch : c.getComponents()) {
            if (cls.isInstance(ch)) {
                list.add(cls.cast(ch));
            }
            if (ch instanceof Container) {
                list.addAll(all((Container) ch, cls));
            }
        }
        return list;
    }

    private static <T extends Component> T find(Container c, Class<T> cls) {
        return all(c, cls).get(0);
    }

    private static JButton button(Container c, String key) {
        return all(c, JButton.class).stream()
                .filter(b -> LangManager.getString(key).equals(b.getText())).findFirst().get();
    }

    /** Types into the cell's editor as the keyboard does and ends the edit. */
    private static void type(JTable t, int row, int col, String text) {
        assertTrue(t.editCellAt(row, col));
        Component ed = t.getEditorComponent();
        JTextField f = ed instanceof JTextField ? (JTextField) ed : find((Container) ed, JTextField.class);
        f.setText(text);
        f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, '?'));
        t.getCellEditor().stopCellEditing();
    }

    /** Types the values into one column of the dialog's table, one row each from firstRow on. */
    private static void typeColumn(JDialog d, int col, int firstRow, String... values) throws Exception {
        ui(() -> {
            for (int i = 0; i < values.length; i++) {
                type(find(d, JTable.class), firstRow + i, col, values[i]);
            }
        });
    }

    /** A mouse event on the cell's editor: rank buttons, comparison cells, fuzzy and random cells. */
    private static void mouseOnCell(JTable t, int row, int col, int id) {
        assertTrue(t.editCellAt(row, col));
        Component ed = t.getEditorComponent();
        ed.dispatchEvent(new MouseEvent(ed, id, 0, 0, 2, 2, 1, false));
    }

    /** For each child: clicks its weight cell, edits the function dialog that opens, presses OK. */
    private static void weighChildren(JDialog d, String dialog, BiConsumer<JDialog, Integer> editor)
            throws Exception {
        for (int i = 0; i < 3; i++) {
            int row = i + 1;   // after the header row
            SwingUtilities.invokeLater(() ->
                    mouseOnCell(find(d, JTable.class), row, 1, MouseEvent.MOUSE_CLICKED));
            JDialog f = dialog("com.talvalor.dsdss.mcdaview.editor." + dialog);
            ui(() -> editor.accept(f, row - 1));
            press(f, "extcmps_bt_ok");
        }
    }

    /** The banner holding the help text is laid out with a height of its own. */
    private static void assertBannerShows(JDialog d, String key) throws Exception {
        assertTrue(onEdt(() -> all(d, JLabel.class).stream().anyMatch(l ->
                LangManager.getString(key).equals(l.getText()) && l.getParent().getHeight() > 0)), key);
    }

    private static void assertValues(double[] expected, List<DSMValue> actual) {
        assertEquals(expected.length, actual.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], actual.get(i).getDval(), 1e-9, "value " + i);
        }
    }

    @Test
    void directWeightsAreNormalizedAndStoredOnOk() throws Exception {
        smallModel(1);
        JDialog d = choose("pWSMethodDirect", root);
        typeColumn(d, 2, 0, "0.2", "0.2", "0.4");
        ui(() -> button(d, "ws_direct_bt_normalize").doClick());
        // the bars now show the normalized weights
        assertEquals(0.5, ((DirectDataCell) find(d, JTable.class).getValueAt(2, 1)).getValue(), 1e-9);
        press(d, "ws_direct_bt_ok");
        assertValues(new double[]{0.25, 0.25, 0.5}, root.getRate().getAllWeights());
    }

    @Test
    void rankingGivesRankOrderWeights() throws Exception {
        smallModel(1);
        JDialog d = choose("pWSMethodRanking", root);
        for (int row : new int[]{1, 2, 0}) {   // B first, then C, then A
            ui(() -> mouseOnCell(find(d, JTable.class), row, 1, MouseEvent.MOUSE_PRESSED));
        }
        press(d, "ws_ranking_bt_ok");
        assertValues(new double[]{3, 1, 2}, root.getRate().getAllScores());
        // rank r weighs (largest rank - r + 1) / sum of ranks
        assertValues(new double[]{1 / 6.0, 3 / 6.0, 2 / 6.0}, root.getRate().getAllWeights());
    }

    @Test
    void ratingPointsGiveProportionalWeights() throws Exception {
        smallModel(1);
        JDialog d = choose("pWSMethodRating", root);
        typeColumn(d, 1, 0, "50", "100", "50");
        press(d, "ws_rating_bt_ok");
        assertValues(new double[]{50, 100, 50}, root.getRate().getAllScores());
        assertValues(new double[]{0.25, 0.5, 0.25}, root.getRate().getAllWeights());
    }

    /** Clicks cells {row, child, slider} (8 is equal, 8 + k is k + 1 times); returns the shown index. */
    private static double compare(JDialog d, int[][] cells) throws Exception {
        return onEdt(() -> {
            for (int[] c : cells) {
                mouseOnCell(find(d, JTable.class), c[0], c[1] + 1, MouseEvent.MOUSE_RELEASED);
                find(d, JSlider.class).setValue(c[2]);
            }
            String ci = LangManager.getString("ws_pw_label_consist_ind") + " = ";
            String text = all(d, JLabel.class).stream().map(JLabel::getText)
                    .filter(t -> t != null && t.contains(ci)).findFirst().get();
            return Double.parseDouble(text.substring(text.indexOf(ci) + ci.length()).replace(',', '.'));
        });
    }

    @Test
    void pairwiseComparisonOfAConsistentMatrixShowsIndexZero() throws Exception {
        smallModel(1);
        JDialog d = choose("pWSMethodPairwise", root);
        // A = 2 B, A = 4 C, B = 2 C
        assertEquals(0.0, compare(d, new int[][]{{0, 1, 9}, {0, 2, 11}, {1, 2, 9}}), 1e-9);
        press(d, "ws_pw_bt_ok");
        assertValues(new double[]{4 / 7.0, 2 / 7.0, 1 / 7.0}, root.getRate().getAllWeights());
    }

    @Test
    void swingWeightsAreNormalizedAndStoredOnOk() throws Exception {
        smallModel(1);
        JDialog d = choose("pWSMethodSwing", root);
        typeColumn(d, 4, 0, "1", "0.5", "0.25");
        ui(() -> button(d, "ws_swing_bt_norm").doClick());
        press(d, "ws_swing_bt_ok");
        assertValues(new double[]{1, 0.5, 0.25}, root.getRate().getAllScores());
        assertValues(new double[]{4 / 7.0, 2 / 7.0, 1 / 7.0}, root.getRate().getAllWeights());
    }

    @Test
    void idealPointScoresAreStoredPerAlternative() throws Exception {
        smallModel(2);
        Criterion leaf = root.getChild("A");
        JDialog d = choose("pWSMethodIP", leaf);
        typeColumn(d, 1, 1, "3", "8");   // a header row, then X and Y
        press(d, "ws_ip_bt_ok");
        assertValues(new double[]{3, 8}, leaf.getRate().getAllScores());
    }

    @Test
    void randomDirectWeightsComeFromTheDistributionDialog() throws Exception {
        smallModel(6);
        JDialog d = choose("pWSMethodRandomDirect", root);
        double[] averages = {2, 3, 5};
        weighChildren(d, "dialogWeightForProbFunc", (f, i) -> {
            find(f, JComboBox.class).setSelectedItem(LangManager.getString("prob_func_type_delta"));
            // a delta distribution leaves only its average editable
            all(f, JTextField.class).stream().filter(JTextField::isEditable).findFirst().get()
                    .setText(String.valueOf(averages[i]));
            button(f, "prob_func_button_create").doClick();
        });
        press(d, "ws_rnddirect_bt_ok");
        for (int i = 0; i < 3; i++) {
            assertEquals(averages[i], root.getRate().getScore(i).getRval().getFuncAverage(), 1e-9);
            double weight = root.getRate().getWeightForChild(i).getRval().getFuncAverage();
            assertEquals(averages[i] / 10, weight, 1e-9);   // over the sum of the averages
        }
    }

    @Test
    void fuzzyDirectWeightsComeFromTheMembershipFunctionEditor() throws Exception {
        smallModel(8);
        JDialog d = choose("pWSMethodFuzzyDirect", root);
        assertBannerShows(d, "ws_fdirect_msg_help");
        double[][] tri = {{1, 2, 3}, {2, 3, 4}, {4, 5, 6}};
        weighChildren(d, "dialogForMFWithoutLV", (f, i) -> {
            find(f, JComboBox.class).setSelectedItem(LangManager.getString("mf_type_triangular"));
            for (int p = 2; p >= 0; p--) {   // the right end first, so that each point may move
                type(find(f, JTable.class), p, 1, String.valueOf(tri[i][p]));
            }
        });
        press(d, "ws_fdirect_bt_ok");
        for (int i = 0; i < 3; i++) {
            List<Point2D> score = root.getRate().getScore(i).getFval().getPoints();
            List<Point2D> weight = root.getRate().getWeightForChild(i).getFval().getPoints();
            for (int p = 0; p < 3; p++) {
                assertEquals(tri[i][p], score.get(p).getX(), 1e-9);
                assertEquals(tri[i][p] / 10, weight.get(p).getX(), 1e-9);   // over the sum of the peaks
            }
        }
    }

    @Test
    void fuzzyAndRandomScoresShowTheirHelpBanner() throws Exception {
        smallModel(8);
        Criterion leaf = root.getChild("A");
        JDialog fuzzy = choose("pWSMethodFuzzyVF", leaf);
        assertBannerShows(fuzzy, "ws_fvf_msg_help");
        press(fuzzy, "ws_fvf_bt_cancel");
        model.getTree(0).setMethod(6);
        JDialog random = choose("pWSMethodUF", leaf);
        assertBannerShows(random, "ws_uf_msg_help_scores");
        press(random, "ws_uf_bt_cancel");
    }

    @Test
    void cancelLeavesTheWeightsAsTheyWere() throws Exception {
        smallModel(1);
        press(choose("pWSMethodPairwise", root), "ws_pw_bt_cancel");   // equal comparisons: 1/3 each
        double[] before = {1 / 3.0, 1 / 3.0, 1 / 3.0};
        // another method keeps the weights; Normalize already writes into the model
        JDialog direct = choose("pWSMethodDirect", root);
        typeColumn(direct, 2, 0, "0.9");
        ui(() -> button(direct, "ws_direct_bt_normalize").doClick());
        press(direct, "ws_direct_bt_cancel");
        assertValues(before, root.getRate().getAllWeights());
        // the points table writes every edit at once
        JDialog rating = choose("pWSMethodRating", root);
        typeColumn(rating, 1, 0, "50");
        press(rating, "ws_rating_bt_cancel");
        assertValues(before, root.getRate().getAllWeights());
    }

    @Test
    void clearedPointsAndUntouchedBarsKeepWhatTheUserLeft() throws Exception {
        smallModel(1);
        // deleting the points of A leaves no points, not the old 50
        JDialog rating = choose("pWSMethodRating", root);
        typeColumn(rating, 1, 0, "50", "100", "50");
        typeColumn(rating, 1, 0, "");
        press(rating, "ws_rating_bt_ok");
        assertValues(new double[]{0, 100, 50}, root.getRate().getAllScores());
        // opening the bar of A and leaving it does not cut 0.257 to 0.25
        JDialog direct = choose("pWSMethodDirect", root);
        typeColumn(direct, 2, 0, "0.257", "0.2", "0.4");
        ui(() -> {
            JTable t = find(direct, JTable.class);
            assertTrue(t.editCellAt(0, 1));
            t.getCellEditor().stopCellEditing();
        });
        press(direct, "ws_direct_bt_ok");
        assertValues(new double[]{0.257, 0.2, 0.4}, root.getRate().getAllScores());
    }

    @Test
    void swingRangeReplacesAPiecewiseFuzzyScore() throws Exception {
        smallModel(8);
        // swing is chosen first, then the fuzzy membership functions are drawn for the children
        press(choose("pWSMethodSwing", root), "ws_swing_bt_cancel");
        double[][] shapes = {{0.1, 0.2, 0.3, 0.4, 0.5}, {0.2, 0.3, 0.4}, {0.3, 0.4, 0.5}};
        for (int i = 0; i < 3; i++) {   // A piecewise (five points), B and C triangular
            Vector<Point2D> pnts = new Vector<Point2D>();
            for (int p = 0; p < shapes[i].length; p++) {
                pnts.add(new Point2D.Double(shapes[i][p], p == 0 || p == shapes[i].length - 1 ? 0 : 1));
            }
            root.getRate().setScore(i, new DSMValue(new FuzzyNumber(pnts, i == 0 ? 3 : 1)));
        }
        JDialog d = choose("pWSMethodSwing", root);
        // new bounds for A in the number column: a left and a right field
        ui(() -> {
            JTable t = find(d, JTable.class);
            assertTrue(t.editCellAt(0, 4));
            List<JTextField> fields = all((Container) t.getEditorComponent(), JTextField.class);
            String[] bounds = {"0.2", "0.6"};
            for (int f = 0; f < 2; f++) {
                fields.get(f).setText(bounds[f]);
                fields.get(f).dispatchEvent(new KeyEvent(fields.get(f), KeyEvent.KEY_RELEASED, 0, 0,
                        KeyEvent.VK_UNDEFINED, '?'));
            }
            t.getCellEditor().stopCellEditing();
        });
        press(d, "ws_swing_bt_ok");
        List<Point2D> score = root.getRate().getScore(0).getFval().getPoints();
        assertFalse(score.isEmpty());
        assertEquals(0.2, score.get(0).getX(), 1e-9);
        assertEquals(0.6, score.get(score.size() - 1).getX(), 1e-9);
        // the dialog opens again on the stored range
        press(choose("pWSMethodSwing", root), "ws_swing_bt_cancel");
    }
}
