/*
 * Tests the fuzzy ranking panel inside its own frame. Setup builds a one-criterion model from
 * triangular fuzzy scores and gives alternatives their colours. It then shows an
 * `FRankingResPanel` at a fixed size. `choose` ticks the check box, picks a method and paints the
 * panel. Each test then reads the drawn data from the panel's chart, table or plot through private
 * fields. Expected values come from `tree.calculateFuzzyRanking` followed by
 * `tree.getComparisonCharacter`, in that order.
 */
package com.talvalor.dsdss.mcdaview.frankingres;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvalor.dsdss.mcdaview.editor.ChartPanel;
import com.talvalor.dsdss.mcdaview.frankingres.ui.FRankingResPanel;
import com.talvalor.dsdss.mcdaview.pmaa.table.DataTableCell;
import com.talvalor.dsdss.mcdaview.pmaa.table.MAAResProbTable;
import com.talvalor.dsdss.mcdaview.utils.GraphRes;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.pseudo3dplot.model.Pseudo3dPlotModel;
import com.talvalor.dsdss.pseudo3dplot.ui.Pseudo3dPlot;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.facade.WebDSMConnector;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.FuzzyNumber;

import java.awt.Component;
import java.awt.Container;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The fuzzy ranking panel of the Fuzzy MAVT results: an approach picked in its own controls is
 * shown as bars (an index per alternative) or as a matrix (a pairwise relation).
 */
class FRankingResPanelTest {
    private Tree tree;
    private JFrame frame;
    private FRankingResPanel panel;

    /** File>New, Fuzzy MAVT, one criterion; Good (6,8,9), Fair (3,5,7), Poor (1,2,4) on 0..10. */
    @BeforeEach
    void showPanel() throws Exception {
        // The language is set inside setup, so every test looks up its keys in the same language.
        LangManager.init(0);
        WebDSMConnector.getModel().init(new String[]{"dsmPlugin_mMAVT"});
        Model model = Model.getInstance(true);
        tree = model.getTree(0);
        tree.setMethod(8);
        model.calculate();
        Criterion q = tree.getRoot().createChild("Quality");
        // The creation order Poor, Good, Fair gives score indices 0, 1 and 2, which line up with
        // the rows of `tfn`.
        model.createAlternative("Poor");
        model.createAlternative("Good");
        model.createAlternative("Fair");
        // The criterion is switched to a fixed 0..10 scale instead of its local one.
        q.getRate().setRateIsLocal(false);
        q.getRate().setRateMin(0.0);
        q.getRate().setRateMax(10.0);
        // Each row is (left, peak, right). Only the peak point gets membership 1.
        double[][] tfn = {{1, 2, 4}, {6, 8, 9}, {3, 5, 7}};
        for (int i = 0; i < tfn.length; i++) {
            Vector<Point2D> pts = new Vector<Point2D>();
            for (int k = 0; k < 3; k++) pts.add(new Point2D.Double(tfn[i][k], k == 1 ? 1 : 0));
            q.getRate().setScore(i, new DSMValue(new FuzzyNumber(pts, 1)));
        }
        // A single point (1, 1) of type 0 serves as the weight of the only criterion.
        Vector<Point2D> one = new Vector<Point2D>();
        one.add(new Point2D.Double(1, 1));
        tree.getRoot().getRate().setScore(0, new DSMValue(new FuzzyNumber(one, 0)));
        // one colour per alternative, as MainView keeps it when alternatives are added
        model.setParamColors(GraphRes.generateColors(model.getAlternativesCount()));
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame();
            frame.add(panel = new FRankingResPanel());
            // A fixed size keeps the panel's width and height nonzero for the off-screen paint in
            // `choose`.
            frame.setSize(700, 600);
            frame.setVisible(true);
        });
    }

    @AfterEach
    void closeFrame() throws Exception {
        SwingUtilities.invokeAndWait(() -> { if (frame != null) frame.dispose(); });
    }

    @Test
    void indexApproachIsShownAsOneBarPerAlternative() throws Exception {
        choose("pfrank_method_yager1");
        assertTrue(message().contains(LangManager.getString("pfrank_method_yager1")), message());
        // picked again, the new chart is laid out and drawn too
        SwingUtilities.invokeAndWait(() -> find(panel, JComboBox.class).get(0).setSelectedItem(LangManager.getString("pfrank_method_yager1")));
        // The empty task waits until the events queued by the repeated selection have run on the
        // event thread.
        SwingUtilities.invokeAndWait(() -> { });
        List<ChartPanel> charts = find(panel, ChartPanel.class);
        assertEquals(1, charts.size());
        // A chart with zero size would mean the replaced chart was never laid out.
        assertTrue(charts.get(0).getWidth() > 0 && charts.get(0).getHeight() > 0, charts.get(0).getSize().toString());
        String[] names = (String[]) field(charts.get(0), "names");
        double[] bars = (double[]) field(charts.get(0), "weights");
        // The ranking must be computed before the per-alternative values are read below.
        tree.calculateFuzzyRanking(2);
        assertEquals(3, names.length);
        for (int i = 0; i < names.length; i++) {
            // For an index approach, each alternative has a single `Double`, and bar i matches
            // `names[i]`.
            assertEquals((Double) tree.getComparisonCharacter(names[i]), bars[i], 1e-12, names[i]);
        }
    }

    @Test
    void relationApproachIsShownAsAMatrix() throws Exception {
        choose("pfrank_method_square");
        assertTrue(message().contains(LangManager.getString("pfrank_method_square")), message());
        // A relation approach shows a table and a plot, with no `ChartPanel`.
        assertTrue(find(panel, ChartPanel.class).isEmpty());
        MAAResProbTable table = find(panel, MAAResProbTable.class).get(0);
        Pseudo3dPlotModel plot = (Pseudo3dPlotModel) field(find(panel, Pseudo3dPlot.class).get(0), "model");
        tree.calculateFuzzyRanking(11);
        // Header row plus one row per alternative.
        assertEquals(4, table.getRowCount());
        for (int i = 1; i < table.getRowCount(); i++) {
            // Column 0 holds the row's alternative name, and row 0 holds the column names.
            String row = (String) cell(table, i, 0);
            // Plot series i - 1 matches table row i, because the table has an extra header row.
            assertEquals(row, plot.getSeries(i - 1).getName());
            Hashtable<String, Double> relation = (Hashtable<String, Double>) tree.getComparisonCharacter(row);
            for (int j = 1; j < table.getColumnCount(); j++) {
                // The relation maps each other alternative's name to a value, and the value is
                // compared as an absolute value.
                double expected = Math.abs(relation.get((String) cell(table, 0, j)));
                assertEquals(expected, (Double) cell(table, i, j), 1e-12, row + " table " + j);
                assertEquals(expected, plot.getSeries(i - 1).get(j - 1), 1e-12, row + " plot " + j);
            }
        }
    }

    /** Ticks the comparison check box, picks the method in the combo box and paints the panel. */
    private void choose(String key) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // `doClick` toggles the box, so `choose` is meant to be called once per test.
            find(panel, JCheckBox.class).get(0).doClick();
            find(panel, JComboBox.class).get(0).setSelectedItem(LangManager.getString(key));
        });
        // the layout that the panel asked for runs on the event thread before this
        SwingUtilities.invokeAndWait(() ->
            panel.paint(new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics()));
    }

    private String message() {
        String text = "";
        // Each label's text is followed by a newline; a null text adds "null".
        for (JLabel label : find(panel, JLabel.class)) text += label.getText() + "\n";
        return text;
    }

    private static Object cell(MAAResProbTable table, int row, int col) {
        // The cast assumes every cell, headers included, is a `DataTableCell`.
        return ((DataTableCell) table.getValueAt(row, col)).getValue();
    }

    /** The charts' data: ChartPanel and Pseudo3dPlot keep it in private fields and draw it on paint. */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // `getDeclaredField` searches only the runtime class, not its superclasses.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * The search is depth-first, with each component listed before its descendants. `c` itself is
     * never included.
     */
    private static <T> List<T> find(Container c, Class<T> type) {
        List<T> out = new ArrayList<T>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) out.add(type.cast(k));
            if (k instanceof Container) out.addAll(find((Container) k, type));
        }
        return out;
    }
}
