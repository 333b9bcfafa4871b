package com.talvalor.dsm.facade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.FuzzyNumber;
import com.talvalor.dsm.facade.base.RandomNumber;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The model layer driven through the client facade the way the main window, the tree view and the
 * weighting/scoring dialogs drive it. Expected numbers are worked out by hand from each method's
 * definition.
 */
class ModelLayerTest {

    private Model model;
    private Tree tree;

    /** File > New: the server model is reset to MAVT and the facade rebuilt from its state. */
    @BeforeEach
    void newProject() {
        WebDSMConnector.getModel().init(new String[]{"dsmPlugin_mMAVT"});
        model = Model.getInstance(true);
        tree = model.getTree(0);
    }

    /** Method dialog: set the tree's method, then recalculate. */
    private void selectMethod(int method) {
        tree.setMethod(method);
        model.calculate();
    }

    /** Scale cells of the criterion properties: a global scale [min, max]. */
    private static void globalScale(Criterion c, double min, double max, boolean minimize) {
        CriterionRate r = c.getRate();
        r.setRateIsLocal(false);
        r.setRateMin(min);
        r.setRateMax(max);
        r.setRateIsMinimize(minimize);
    }

    /** Direct weighting dialog, OK: one weight per child. */
    private static void directWeights(Criterion parent, double... w) {
        ArrayList<DSMValue> list = new ArrayList<DSMValue>();
        for (double d : w) {
            list.add(new DSMValue(d));
        }
        parent.getRate().setAllScores(list);
    }

    /** Performance-table cells of a leaf, one per alternative. */
    private static void scores(Criterion leaf, double... v) {
        for (int i = 0; i < v.length; i++) {
            leaf.getRate().setScore(i, new DSMValue(v[i]));
        }
    }

    /** Fuzzy-number dialog, OK: points given as x,y pairs; 1 point singleton, 3 triangular. */
    private static DSMValue fuzzy(double... xy) {
        Vector<Point2D> pts = new Vector<Point2D>();
        for (int i = 0; i < xy.length; i += 2) {
            pts.add(new Point2D.Double(xy[i], xy[i + 1]));
        }
        return new DSMValue(new FuzzyNumber(pts, pts.size() == 1 ? 0 : 1));
    }

    private double overall(String alt) {
        return model.getAlternative(alt).getOverallScore(tree.getName()).getDval();
    }

    /**
     * Root: Price (global 0..100, minimised) and Comfort; Comfort: Space and Quiet (local scales).
     * Direct weights 1:3 under the root and 1:4 under Comfort.
     */
    private void buildMavt() {
        Criterion root = tree.getRoot();
        Criterion price = root.createChild("Price");
        Criterion comfort = root.createChild("Comfort");
        Criterion space = comfort.createChild("Space");
        Criterion quiet = comfort.createChild("Quiet");
        model.createAlternative("A");
        model.createAlternative("B");
        model.createAlternative("C");
        globalScale(price, 0.0, 100.0, true);
        scores(price, 20, 50, 80);
        scores(space, 3, 7, 5);
        scores(quiet, 10, 4, 6);
        directWeights(root, 1, 3);
        directWeights(comfort, 1, 4);
    }

    @Test
    void mavtOverallScoresAreWeightedSumsOfValueFunctions() {
        buildMavt();
        // weights in the model: Price 1/4, Space 3/4*1/5 = 0.15, Quiet 3/4*4/5 = 0.6
        // Price: v = 1 - x/100; Space local [3,7]: v = (x-3)/4; Quiet local [4,10]: v = (x-4)/6
        assertTrue(model.isValid());
        assertEquals(0.25 * 0.8 + 0.15 * 0.0 + 0.6 * 1.0, overall("A"), 1e-9);
        assertEquals(0.25 * 0.5 + 0.15 * 1.0 + 0.6 * 0.0, overall("B"), 1e-9);
        assertEquals(0.25 * 0.2 + 0.15 * 0.5 + 0.6 / 3.0, overall("C"), 1e-9);
    }

    @Test
    void localScalesFollowTheAlternativesLeftAfterADeletion() {
        buildMavt();
        model.removeAlternative(model.getAlternative("A"));
        // without A (Space 3, Quiet 10): Space local [5,7], Quiet local [4,6]
        assertEquals(0.25 * 0.5 + 0.15 * 1.0 + 0.6 * 0.0, overall("B"), 1e-9);
        assertEquals(0.25 * 0.2 + 0.15 * 0.0 + 0.6 * 1.0, overall("C"), 1e-9);
    }

    @Test
    void mautOverallScoresAreExpectedUtilities() {
        selectMethod(5);
        Criterion root = tree.getRoot();
        Criterion cost = root.createChild("Cost");
        Criterion speed = root.createChild("Speed");
        model.createAlternative("A");
        model.createAlternative("B");
        globalScale(cost, 0.0, 10.0, false);
        globalScale(speed, 0.0, 10.0, false);
        // utility-function dialog: exponential utility on Cost, u(x) = (e^(kx) - 1) / (e^(10k) - 1)
        double k = 0.2;
        cost.getRate().setRateFuncType(1);
        cost.getRate().setRateFuncExpK(k);
        // probability-function dialog: A's cost is uniform on [2, 6]
        RandomNumber uniform = new RandomNumber(2.0, 6.0, 4.0, 0.0, 4);
        uniform.setType(0);
        uniform.setLeftRight(true);
        cost.getRate().setScore(0, new DSMValue(uniform));
        cost.getRate().setScore(1, new DSMValue(8.0));
        scores(speed, 5, 1);
        directWeights(root, 3, 1);
        // E[u(X)] for X uniform on [2, 6]: (E[e^(kX)] - 1) / (e^(10k) - 1),
        // E[e^(kX)] = (e^(6k) - e^(2k)) / (4k); the utility of the mean, u(4), is 0.007 lower overall
        double d = Math.exp(10 * k) - 1;
        double expectedUtility = ((Math.exp(6 * k) - Math.exp(2 * k)) / (4 * k) - 1) / d;
        assertEquals(0.75 * expectedUtility + 0.25 * 0.5, overall("A"), 1e-3);
        assertEquals(0.75 * (Math.exp(8 * k) - 1) / d + 0.25 * 0.1, overall("B"), 1e-3);
    }

    @Test
    void fuzzyMavtGivesFuzzyWeightedSums() {
        selectMethod(8);
        Criterion root = tree.getRoot();
        Criterion q1 = root.createChild("Q1");
        Criterion q2 = root.createChild("Q2");
        model.createAlternative("A");
        model.createAlternative("B");
        globalScale(q1, 0.0, 10.0, false);
        globalScale(q2, 0.0, 10.0, false);
        q1.getRate().setScore(0, fuzzy(2, 0, 4, 1, 6, 0));
        q1.getRate().setScore(1, fuzzy(4, 0, 6, 1, 8, 0));
        q2.getRate().setScore(0, fuzzy(6, 0, 8, 1, 10, 0));
        q2.getRate().setScore(1, fuzzy(1, 0, 2, 1, 3, 0));
        // fuzzy direct weights: Q1 crisp 1, Q2 triangular (2, 3, 4); normalised by 1 + 3
        root.getRate().setScore(0, fuzzy(1, 1));
        root.getRate().setScore(1, fuzzy(2, 0, 3, 1, 4, 0));
        // A = 0.25*(0.2,0.4,0.6) + (0.5,0.75,1)*(0.6,0.8,1): peak 0.7, support [0.35, 1.15]
        // B = 0.25*(0.4,0.6,0.8) + (0.5,0.75,1)*(0.1,0.2,0.3): peak 0.3, support [0.15, 0.5]
        assertEquals(0.7, overall("A"), 1e-9);
        assertEquals(0.3, overall("B"), 1e-9);
        assertSupport(0.35, 1.15, "A");
        assertSupport(0.15, 0.5, "B");
    }

    private void assertSupport(double left, double right, String alt) {
        Vector<Point2D> pts = model.getAlternative(alt).getOverallFuzzyScore(tree.getName()).getPoints();
        assertEquals(left, pts.firstElement().getX(), 1e-9);
        assertEquals(right, pts.lastElement().getX(), 1e-9);
    }

    @Test
    void triangularRandomScoreKeepsItsThreePoints() {
        selectMethod(5);
        Criterion cost = tree.getRoot().createChild("Cost");
        tree.getRoot().createChild("Speed");
        model.createAlternative("A");
        model.createAlternative("B");
        // probability-function dialog: triangular with left 2, middle 3, right 6
        RandomNumber triangular = new RandomNumber(2.0, 6.0, 0.0, 0.0, 3);
        triangular.setType(3);
        triangular.setLeftRight(true);
        cost.getRate().setScore(0, new DSMValue(triangular));
        RandomNumber back = cost.getRate().getScore(0).getRval();
        assertEquals(3, back.getType());
        assertEquals(2.0, back.getLeft(), 1e-9);
        assertEquals(3.0, back.getMiddle(), 1e-9);
        assertEquals(6.0, back.getRight(), 1e-9);
        // the mean of a triangular distribution is (left + middle + right) / 3
        assertEquals(11.0 / 3.0, back.getFuncAverage(), 1e-6);
    }

    @Test
    void ahpKeepsComparisonsOfAnAddedAlternativeAndUsesThePrincipalEigenvector() {
        selectMethod(4);
        Criterion q = tree.getRoot().createChild("Q");
        tree.getRoot().createChild("R");
        for (String a : new String[]{"A", "B", "C", "D"}) {
            model.createAlternative(a);
        }
        // pairwise dialog of Q: an inconsistent matrix; R keeps equal comparisons
        double[][] m = {{1, 2, 9, 1 / 3.0}, {1 / 2.0, 1, 1 / 7.0, 5}, {1 / 9.0, 7, 1, 1 / 2.0}, {3, 1 / 5.0, 2, 1}};
        q.getRate().setAllScores(m);
        // its principal eigenvalue is 7.8702556, with A's share 0.3574902 of the eigenvector
        assertEquals((7.8702556 - 4) / 3, HelperMath.coindex(m), 1e-5);
        model.calculate();
        assertEquals(0.5 * 0.3574902 + 0.5 * 0.25, overall("A"), 1e-5);
        // a fifth alternative is compared equally, the earlier comparisons stay
        model.createAlternative("E");
        ArrayList<DSMValue> rows = q.getRate().getAllScores();
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                assertEquals(m[i][j], rows.get(i).getDarr()[j], 1e-9);
            }
            assertEquals(1.0, rows.get(i).getDarr()[4], 1e-9);
        }
    }

    @Test
    void renamingOntoAnotherCriterionAndRankingZeroWeightsKeepTheData() {
        buildMavt();
        // tree view: renaming Space to the name Quiet already has is refused
        tree.getRoot().getChild("Comfort").getChild("Space").setName("Quiet");
        model = Model.getInstance(true);
        tree = model.getTree(0);
        Criterion comfort = tree.getRoot().getChild("Comfort");
        assertScores(new double[]{3, 7, 5}, comfort.getChild("Space"));
        assertScores(new double[]{10, 4, 6}, comfort.getChild("Quiet"));
        // ranking dialog on weights 0, 0, 1: the zero weights take the ranks after the others
        Criterion root = tree.getRoot();
        root.createChild("Style");
        directWeights(root, 0, 0, 1);
        root.getRate().setRateType(2);
        assertScores(new double[]{2, 3, 1}, root);
    }

    private static void assertScores(double[] expected, Criterion c) {
        ArrayList<DSMValue> actual = c.getRate().getAllScores();
        assertEquals(expected.length, actual.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], actual.get(i).getDval(), 1e-9, c.getName() + " " + i);
        }
    }

    @Test
    void emptyAlternativeNameIsRefused() {
        model.createAlternative("");
        assertEquals(0, Model.getInstance(true).getAlternativesCount());
    }
}
