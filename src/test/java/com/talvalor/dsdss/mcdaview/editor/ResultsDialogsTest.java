/*
 * Checks that each results dialog shows the values the client facade computes for a small model.
 * Before each test the server model is reset and tree 0 is taken. `smallModel` adds two criteria,
 * the alternatives, their colours, their performances and the root weights. `open` recalculates,
 * then shows the dialog without blocking and paints it into an off-screen image. Helpers then walk
 * the component tree: `find` collects components, `rows` reads table cells, `texts` reads label
 * and text-field text, and `field` reads the private data of a `ChartPanel`. These values are
 * compared with the facade's getters. The `model`, `tree`, `price`, `quality` and `window` fields
 * are rebuilt for each test, and `window` is disposed after it.
 */
package com.talvalor.dsdss.mcdaview.editor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvalor.dsdss.mcdaview.frankingres.ui.FRankingResPanel;
import com.talvalor.dsdss.mcdaview.pmaa.table.DataTableCell;
import com.talvalor.dsdss.mcdaview.pmaa.table.MAARankingTable;
import com.talvalor.dsdss.mcdaview.pmaa.table.MAAResProbTable;
import com.talvalor.dsdss.mcdaview.pmaa.ui.RankingPanel;
import com.talvalor.dsdss.mcdaview.utils.GraphRes;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.pgraf.vPGraf;
import com.talvalor.dsdss.pgraf.vPGrafEntry;
import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.facade.WebDSMConnector;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.FuzzyNumber;
import com.talvalor.dsm.ui.elements.TableElement;
import com.talvalor.dsm.ui.et.FolderPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jsimple.viz.items.vLabel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Calculate for each of the nine methods: a small model is entered through the client facade as
 * the tree view, the performance table and the weighting dialogs enter it, then the method's
 * results dialog is opened (non-modal) and the computed values are looked up in its tables,
 * texts and charts.
 */
class ResultsDialogsTest {
    /**
     * The order is significant: alternative i takes column i of the performance table, so A gets
     * 10/80, B gets 50/20 and C gets 30/60.
     */
    private static final String[] ALTS = {"A", "B", "C"};

    private Model model;
    private Tree tree;
    private Criterion price;
    private Criterion quality;
    /**
     * Set by `open`; it stays null when a test fails before any dialog is shown, which is why
     * `close` checks for null.
     */
    private Window window;

    @BeforeAll
    static void language() {
        // The dialogs and the assertions look up the same keys through `LangManager`, so both
        // sides must resolve in one language.
        LangManager.init(LangManager.LANG_ENG);
    }

    /** File > New, then the method dialog. */
    @BeforeEach
    void newProject() {
        // The reset comes first, so each test starts without the criteria, alternatives or
        // categories of the previous one.
        WebDSMConnector.getModel().init(new String[]{"dsmPlugin_mMAVT"});
        model = Model.getInstance(true);
        tree = model.getTree(0);
    }

    @AfterEach
    void close() throws Exception {
        // Disposal runs on the event thread and is awaited, so no dialog of one test is still
        // showing when the next test starts.
        SwingUtilities.invokeAndWait(() -> { if (window != null) window.dispose(); });
    }

    /**
     * Two criteria and the alternatives, performances {10,50,30} and {80,20,60} and direct weights
     * 0.6 and 0.4; B is the best on the weighted value scale.
     */
    private void smallModel(int method, String... alts) {
        tree.setMethod(method);
        model.calculate();
        price = tree.getRoot().createChild("Price");
        quality = tree.getRoot().createChild("Quality");
        for (String a : alts) model.createAlternative(a);
        // one colour per alternative, as MainView keeps them
        model.setParamColors(GraphRes.generateColors(model.getAlternativesCount()));
        // AHP takes pairwise matrices that the test sets itself, so performances and direct
        // weights are skipped.
        if (method == Helper.M_AHP) return;
        double[][] perf = {{10, 50, 30}, {80, 20, 60}};
        // `perf` has three columns, so more than three alternatives would go past its end.
        for (int i = 0; i < alts.length; i++) {
            price.getRate().setScore(i, new DSMValue(perf[0][i]));
            quality.getRate().setScore(i, new DSMValue(perf[1][i]));
        }
        // The weights follow child creation order: Price 0.6, Quality 0.4.
        ArrayList<DSMValue> weights = new ArrayList<DSMValue>();
        weights.add(new DSMValue(0.6));
        weights.add(new DSMValue(0.4));
        tree.getRoot().getRate().setAllScores(weights);
    }

    @Test
    void mavtShowsEachScoreAndChartsThem() throws Exception {
        smallModel(Helper.M_MAVT, ALTS);
        open(() -> new ResultsMAVTDialog(null, false));
        assertScoresInTextAndChart("m_mavt_label_score", ALTS);
        // If each criterion is scaled linearly from its minimum to its maximum, B scores 1 on
        // Price and 0 on Quality, giving 0.6*1 + 0.4*0 = 0.6. A gets 0.4 and C gets about 0.567.
        assertEquals(0.6, model.getAlternative("B").getOverallScore(tree.getName()).getDval(), 1e-9);
    }

    @Test
    void topsisShowsIdealPointsDistancesAndSimilarityChart() throws Exception {
        smallModel(Helper.M_TOPSIS, ALTS);
        open(() -> new TopsisDialog(null, false));
        // Ideal points appear in the table as formatted strings, so the expected values use the
        // model's accuracy pattern.
        DecimalFormat df = new DecimalFormat(model.getParamAccuracyPattern());
        List<List<Object>> rows = rows(window);
        List<Object> best = row(rows, LangManager.getString("m_topsis_label_bip"));
        List<Object> worst = row(rows, LangManager.getString("m_topsis_label_wip"));
        // Column 0 holds the row label, then one column per criterion in creation order, hence
        // `subList(1, 3)`.
        assertEquals(Arrays.asList(df.format(price.getRate().getBestIdealPoint()),
                df.format(quality.getRate().getBestIdealPoint())), best.subList(1, 3));
        assertEquals(Arrays.asList(df.format(price.getRate().getWorstIdealPoint()),
                df.format(quality.getRate().getWorstIdealPoint())), worst.subList(1, 3));
        String t = tree.getName();
        for (String a : ALTS) {
            Alternative alt = model.getAlternative(a);
            // Distances and the similarity index are compared as raw objects, not as formatted
            // text, in columns 1 to 3.
            assertEquals(Arrays.asList(alt.getBestAltDistanceRoot(t), alt.getWorstAltDistanceRoot(t),
                    alt.getSimilarityIndex(t)), row(rows, a).subList(1, 4));
        }
        assertChart(chart(window), ALTS);
    }

    @Test
    void prometheeShowsFlowsAndBothGraphsStartWithTheBest() throws Exception {
        smallModel(Helper.M_PROMETHEE, ALTS);
        open(() -> new PROMETHEEDialog(null, false));
        List<List<Object>> rows = rows(window);
        // Row 0 names the alternative of each column from column 1 on, so flows are matched by
        // name rather than by `ALTS` order.
        List<Object> names = rows.get(0);
        String t = tree.getName();
        for (int j = 1; j < names.size(); j++) {
            Alternative alt = model.getAlternative((String) names.get(j));
            assertEquals(alt.getPositiveFlow(t), row(rows, LangManager.getString("m_promethee_label_posflow")).get(j));
            assertEquals(alt.getNegativeFlow(t), row(rows, LangManager.getString("m_promethee_label_negflow")).get(j));
            assertEquals(alt.getNetFlow(t), row(rows, LangManager.getString("m_promethee_label_netflow")).get(j));
        }
        List<vPGraf> graphs = find(window, vPGraf.class);
        // The dialog must hold exactly two flow graphs, and both are checked the same way.
        assertEquals(2, graphs.size());
        for (vPGraf g : graphs) {
            List<vPGrafEntry> entries = find(g, vPGrafEntry.class);
            // the graph lays its entries out when it gets its size
            for (int i = 0; i < 100 && entries.get(0).getX() == entries.get(2).getX(); i++) Thread.sleep(20);
            // Sorting by x gives the ranking from left to right. B, C, A matches the value order B
            // 0.6, C about 0.567, A 0.4 noted above.
            entries.sort((e1, e2) -> e1.getX() - e2.getX());
            assertEquals(3, entries.size());
            List<String> leftToRight = new ArrayList<String>();
            for (vPGrafEntry e : entries) leftToRight.add(e.getText());
            assertEquals(Arrays.asList("B", "C", "A"), leftToRight);
        }
    }

    @Test
    void ahpShowsEachScoreAndChartsThem() throws Exception {
        smallModel(Helper.M_AHP, ALTS);
        // Each matrix is reciprocal: entry [j][i] is 1 / [i][j]. The diagonal holds 1, and rows
        // and columns follow the alternative order A, B, C.
        price.getRate().setAllScores(new double[][]{{1, 1 / 5., 1 / 3.}, {5, 1, 3}, {3, 1 / 3., 1}});
        quality.getRate().setAllScores(new double[][]{{1, 7, 3}, {1 / 7., 1, 1 / 3.}, {1 / 3., 3, 1}});
        // The root matrix compares the two criteria in creation order: Price, then Quality.
        tree.getRoot().getRate().setAllScores(new double[][]{{1, 3}, {1 / 3., 1}});
        open(() -> new ResultsAHPDialog(null, false));
        assertScoresInTextAndChart("m_ahp_label_score", ALTS);
    }

    @Test
    void mautShowsTheScoresOfTheBestNAndChartsThem() throws Exception {
        smallModel(Helper.M_MAUT, ALTS);
        // Settings dialog: show the best 2
        model.setParamBestN(2);
        open(() -> new ResultsMAUTDialog(null, false));
        assertScoresInTextAndChart("m_maut_label_score", "B", "C");
        assertFalse(texts(window).contains("A " + LangManager.getString("m_maut_label_score")));
    }

    @Test
    void proMaaShowsRankAcceptabilitiesAndRanksByEnteredRankWeights() throws Exception {
        smallModel(Helper.M_PROMAA, ALTS);
        open(() -> new ResultsProMAADialog(null, false));
        assertAcceptabilities(true);
        // Index 0 of the probabilities is rank 1, so B is first in every sample.
        assertEquals(1.0, model.getAlternative("B").getProbabilities(tree.getName())[0], 1e-9);

        RankingPanel ranking = find(window, RankingPanel.class).get(0);
        double[] rankWeights = {1.0, 0.5, 0.0};
        SwingUtilities.invokeAndWait(() -> {
            MAARankingTable table = find(ranking, MAARankingTable.class).get(0);
            // the weight cells as their editor hands them to the table; row 0 is the table's header
            for (int r = 0; r < rankWeights.length; r++) table.setValueAt(new DataTableCell(rankWeights[r]), r + 1, 1);
            find(ranking, JButton.class).get(0).doClick();
            ranking.validate();
        });
        // the tree keeps the rank weights normalised to sum 1
        double[] w = tree.getProMAAWeights();
        // The weights 1 + 0.5 + 0 sum to 1.5, so the stored weights are 2/3, 1/3 and 0.
        assertArrayEquals(new double[]{1 / 1.5, 0.5 / 1.5, 0}, w, 1e-12);
        ChartPanel chart = chart(ranking);
        String[] names = (String[]) field(chart, "names");
        double[] bars = (double[]) field(chart, "weights");
        for (int i = 0; i < names.length; i++) {
            double[] p = model.getAlternative(names[i]).getProbabilities(tree.getName());
            // Each bar is the dot product of the rank probabilities and the stored weights. For
            // example, B with p = {1, 0, 0} gets 2/3.
            assertEquals(p[0] * w[0] + p[1] * w[1] + p[2] * w[2], bars[i], 1e-12, names[i]);
        }
        assertEquals("B", names[argMax(bars)]);
    }

    @Test
    void fuzzyMaaShowsRankProbabilities() throws Exception {
        smallModel(Helper.M_FMAA, ALTS);
        // `fuzzy` receives three points, so B's Price score becomes a triangle with feet at 40 and
        // 60 and a peak at 50.
        price.getRate().setScore(1, fuzzy(40, 0, 50, 1, 60, 0));
        open(() -> new ResultsFuzzyMAADialog(null, false));
        // `false` makes the expected values come from the fuzzy probabilities rather than the
        // crisp ones.
        assertAcceptabilities(false);
    }

    @Test
    void fuzzyMavtShowsMembershipFunctionsAndEachDefuzzification() throws Exception {
        smallModel(Helper.M_FUZZY_MAVT, ALTS);
        // Four points give a trapezoid: 40 to 60 at the base, 45 to 50 at the top.
        price.getRate().setScore(1, fuzzy(40, 0, 45, 1, 50, 1, 60, 0));
        open(() -> new ResultsFuzzyMAVTDialog(null, false));
        JTabbedPane tabs = find(window, JTabbedPane.class).get(0);
        DecimalFormat df = new DecimalFormat("0.00");
        for (int i = 0; i < ALTS.length; i++) {
            assertEquals(ALTS[i], tabs.getTitleAt(i));
            List<String> labels = new ArrayList<String>();
            for (vLabel l : find((Container) tabs.getComponentAt(i), vLabel.class)) labels.add(l.getText());
            for (Point2D p : model.getAlternative(ALTS[i]).getOverallFuzzyScore(tree.getName()).getPoints()) {
                // Both the labels and the expected text use the pattern "0.00" with the default
                // locale, so the decimal separator agrees.
                assertTrue(labels.contains(df.format(p.getX()) + ";" + df.format(p.getY())), ALTS[i] + " " + labels);
            }
        }
        FRankingResPanel ranking = find(window, FRankingResPanel.class).get(0);
        String[] keys = {"center", "median", "smallest", "largest"};
        // `codes[k]` goes with `keys[k]` by position and is passed to `calculateDefuzzification`.
        int[] codes = {2, 1, 3, 4};
        List<Double> seen = new ArrayList<Double>();
        for (int k = 0; k < keys.length; k++) {
            String item = LangManager.getString("pfrank_method_" + keys[k]);
            // `item` is a fresh local in each iteration, which lets the lambda capture it.
            SwingUtilities.invokeAndWait(() -> {
                find(ranking, JComboBox.class).get(0).setSelectedItem(item);
                ranking.validate();
            });
            assertTrue(texts(ranking).contains(LangManager.getString("pfrank_msg_rez_" + keys[k])), keys[k]);
            HashMap<String, Double> expected = tree.calculateDefuzzification(codes[k]);
            ChartPanel chart = chart(ranking);
            String[] names = (String[]) field(chart, "names");
            double[] bars = (double[]) field(chart, "weights");
            for (int i = 0; i < names.length; i++) assertEquals(expected.get(names[i]), bars[i], 1e-12, keys[k] + " " + names[i]);
            seen.add(expected.get("B"));
        }
        // B is a fuzzy score, so the four choices give four different crisp values
        assertEquals(4, seen.stream().distinct().count(), seen.toString());
    }

    @Test
    void flowSortListsEachCategoryWithItsAlternatives() throws Exception {
        smallModel(Helper.M_FLOW_SORT, ALTS);
        model.createCategory("Low");
        model.createCategory("High");
        // `limits[k][criterion]` is {left, right}. Low covers Price 0..30 and Quality 0..50; High
        // covers Price 30..60 and Quality 50..100.
        double[][][] limits = {{{0, 30}, {0, 50}}, {{30, 60}, {50, 100}}};
        for (int k = 0; k < 2; k++) {
            // Category names are read back from the model by index, so they match whatever names
            // the model stores.
            String cat = model.getCategory(k).getName();
            price.getRate().setCatLeftScore(cat, limits[k][0][0]);
            price.getRate().setCatRightScore(cat, limits[k][0][1]);
            quality.getRate().setCatLeftScore(cat, limits[k][1][0]);
            quality.getRate().setCatRightScore(cat, limits[k][1][1]);
        }
        open(() -> new FlowSortDialog(null, false));
        DecimalFormat df = new DecimalFormat(model.getParamAccuracyPattern());
        List<FolderPanel> folders = find(window, FolderPanel.class);
        assertEquals(2, folders.size());
        List<String> placed = new ArrayList<String>();
        for (FolderPanel folder : folders) {
            // The first label inside each folder carries the category name the rows are checked
            // against.
            String cat = find(folder, JLabel.class).get(0).getText();
            // Row 0 of each folder's table is skipped as a header.
            for (List<Object> r : rows(folder).subList(1, rows(folder).size())) {
                Alternative alt = model.getAlternative((String) r.get(0));
                assertEquals(cat, alt.getCategory(tree.getName()));
                assertEquals(df.format(alt.getOverallFlow(tree.getName())), r.get(1));
                placed.add(alt.getName());
            }
        }
        // A size of 3 together with all three names present means each alternative is placed
        // exactly once across the folders.
        assertEquals(3, placed.size(), placed.toString());
        assertTrue(placed.contains("A") && placed.contains("B") && placed.contains("C"));
    }

    /** The text lists "name label = score" per shown alternative; the chart has the same scores. */
    private void assertScoresInTextAndChart(String labelKey, String... shown) throws Exception {
        // This is the same accuracy pattern the dialog text is checked against.
        DecimalFormat df = new DecimalFormat(model.getParamAccuracyPattern());
        String text = texts(window);
        for (String a : shown) {
            double score = model.getAlternative(a).getOverallScore(tree.getName()).getDval();
            // The expected line has the form "B <label> = <score>", and a failure prints all
            // collected text.
            assertTrue(text.contains(a + " " + LangManager.getString(labelKey) + " = " + df.format(score)), text);
        }
        assertChart(chart(window), shown);
    }

    /**
     * Chart bars are the overall values (the similarity index for TOPSIS) of the shown
     * alternatives, with their model colours; B, the best, has the tallest bar.
     */
    private void assertChart(ChartPanel chart, String... shown) throws Exception {
        String[] names = (String[]) field(chart, "names");
        double[] bars = (double[]) field(chart, "weights");
        Color[] colors = (Color[]) field(chart, "colors");
        // The bars must appear in exactly the order given by `shown`.
        assertEquals(Arrays.asList(shown), Arrays.asList(names));
        for (int i = 0; i < names.length; i++) {
            Alternative alt = model.getAlternative(names[i]);
            assertEquals(alt.getOverallScore(tree.getName()).getDval(), bars[i], 1e-12, names[i]);
            // The colour is looked up by the alternative's model index, not by bar position. For
            // MAUT, bars 0 and 1 are B and C, which have model indices 1 and 2.
            assertEquals(model.getParamColors()[model.getAlternativeIndex(alt)], colors[i], names[i]);
        }
        // `argMax` keeps the first index on ties, so a tie with an earlier bar fails this check.
        assertEquals("B", names[argMax(bars)]);
    }

    /** Rank acceptability table: a row per alternative, columns rank n..1 (rank 1 at the right). */
    private void assertAcceptabilities(boolean absolute) throws Exception {
        List<List<Object>> rows = rows(find(window, MAAResProbTable.class).get(0));
        // The header row is a blank cell followed by ranks 3, 2, 1.
        assertEquals(Arrays.asList("", "3", "2", "1"), rows.get(0));
        for (int i = 1; i < rows.size(); i++) {
            Alternative alt = model.getAlternative((String) rows.get(i).get(0));
            double[] p = absolute ? alt.getProbabilities(tree.getName()) : alt.getFuzzyProbabilities(tree.getName());
            // Rank r sits in column 4 - r: rank 1 in column 3, rank 3 in column 1. The expected
            // value is taken as an absolute value.
            for (int rank = 1; rank <= 3; rank++) assertEquals(Math.abs(p[rank - 1]), (Double) rows.get(i).get(4 - rank), 1e-12);
        }
    }

    /** The plugin's calculateOnClick opens the dialog modally; here it is shown without blocking. */
    private void open(Supplier<BaseDialog> dialog) throws Exception {
        // Calculation runs here, after the test has entered all its inputs, so the dialog is built
        // from current results.
        model.calculate();
        SwingUtilities.invokeAndWait(() -> {
            window = dialog.get();
            window.setVisible(true);
        });
        // This second task runs after the events queued by `setVisible`. `BufferedImage` throws
        // `IllegalArgumentException` if the window has zero width or height.
        SwingUtilities.invokeAndWait(() -> {
            window.validate();
            window.paint(new BufferedImage(window.getWidth(), window.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
        });
    }

    private static DSMValue fuzzy(double... xy) {
        Vector<Point2D> pts = new Vector<Point2D>();
        for (int i = 0; i < xy.length; i += 2) pts.add(new Point2D.Double(xy[i], xy[i + 1]));
        // Three points give type 1; any other count gives type 2.
        return new DSMValue(new FuzzyNumber(pts, pts.size() == 3 ? 1 : 2));
    }

    private static ChartPanel chart(Container c) {
        List<ChartPanel> charts = find(c, ChartPanel.class);
        // The test fails unless the container holds exactly one chart.
        assertEquals(1, charts.size());
        return charts.get(0);
    }

    /** ChartPanel keeps the charted data in private fields and draws it on paint. */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // `getDeclaredField` searches only the runtime class, so a field declared in a superclass
        // would throw `NoSuchFieldException`.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static int argMax(double[] v) {
        int best = 0;
        // The strict `>` keeps the earliest index when values are equal.
        for (int i = 1; i < v.length; i++) if (v[i] > v[best]) best = i;
        return best;
    }

    private static String texts(Container c) {
        StringBuilder s = new StringBuilder();
        // Label text comes first, then text components, one per line. A null label text is
        // appended as "null".
        for (JLabel l : find(c, JLabel.class)) s.append(l.getText()).append('\n');
        for (JTextComponent t : find(c, JTextComponent.class)) s.append(t.getText()).append('\n');
        return s.toString();
    }

    /** Row cells of one table, or of all tables in a container, with the cell elements unwrapped. */
    private static List<List<Object>> rows(Container c) {
        // A `JTable` passed in is used directly, because `find` searches only children and never
        // the container itself.
        List<JTable> tables = c instanceof JTable ? Arrays.asList((JTable) c) : find(c, JTable.class);
        List<List<Object>> rows = new ArrayList<List<Object>>();
        for (JTable t : tables) {
            for (int r = 0; r < t.getRowCount(); r++) {
                List<Object> row = new ArrayList<Object>();
                for (int k = 0; k < t.getColumnCount(); k++) {
                    Object v = t.getValueAt(r, k);
                    // A `TableElement` is unwrapped first, so a `DataTableCell` inside it is
                    // unwrapped as well. String values are trimmed.
                    if (v instanceof TableElement) v = ((TableElement) v).getValue();
                    if (v instanceof DataTableCell) v = ((DataTableCell) v).getValue();
                    row.add(v instanceof String ? ((String) v).trim() : v);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<Object> row(List<List<Object>> rows, String label) {
        // When several tables are read together, the first row with a matching label wins.
        for (List<Object> r : rows) if (label.equals(r.get(0))) return r;
        throw new AssertionError("no row " + label + " in " + rows);
    }

    /**
     * The search is depth-first, with each component listed before its descendants. The starting
     * container is not included.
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
