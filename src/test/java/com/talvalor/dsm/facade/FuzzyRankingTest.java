/*
 * Checks that the fuzzy ranking approaches order three alternatives whose triangular scores on one
 * criterion are clearly separated. Before each test a new model is built and calculated. Each test
 * then calls calculateFuzzyRanking with an approach number and reads the outcome back by
 * alternative name through getComparisonRank and getComparisonCharacter. The index approaches give
 * one Double per alternative, while the relation approach gives a table of values toward the other
 * alternatives, which relation reads.
 */
package com.talvalor.dsm.facade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.base.FuzzyNumber;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The ranking of the Fuzzy MAVT results (Tree.calculateFuzzyRanking) on three alternatives whose
 * fuzzy results are clearly ordered: Good above Fair above Poor.
 */
class FuzzyRankingTest {

    /**
     * Expected order: the name at index i must get rank i + 1, so Good 1, Fair 2, Poor 3.
     */
    private static final String[] BEST_FIRST = {"Good", "Fair", "Poor"};

    private Tree tree;

    /**
     * New project, method Fuzzy MAVT, one criterion on a global 0..10 scale with weight 1 and
     * triangular performances: Good (6,8,9), Fair (3,5,7), Poor (1,2,4).
     */
    @BeforeEach
    void fuzzyModel() {
        WebDSMConnector.getModel().init(new String[]{"dsmPlugin_mMAVT"});
        Model model = Model.getInstance(true);
        tree = model.getTree(0);
        tree.setMethod(8);
        model.calculate();
        Criterion root = tree.getRoot();
        Criterion q = root.createChild("Quality");
        model.createAlternative("Poor");
        model.createAlternative("Good");
        model.createAlternative("Fair");
        q.getRate().setRateIsLocal(false);
        q.getRate().setRateMin(0.0);
        q.getRate().setRateMax(10.0);
        // Score indices follow creation order, so 0 is Poor, 1 is Good and 2 is Fair, which is not
        // the order of BEST_FIRST.
        q.getRate().setScore(0, triangular(1, 2, 4));
        q.getRate().setScore(1, triangular(6, 8, 9));
        q.getRate().setScore(2, triangular(3, 5, 7));
        Vector<Point2D> one = new Vector<Point2D>();
        one.add(new Point2D.Double(1, 1));
        // The root's only child, Quality, gets weight 1 as a one-point fuzzy number.
        root.getRate().setScore(0, new DSMValue(new FuzzyNumber(one, 0)));
    }

    /**
     * Builds a triangle that rises from a to its peak at b and falls to c, with membership 0, 1,
     * 0.
     */
    private static DSMValue triangular(double a, double b, double c) {
        Vector<Point2D> pts = new Vector<Point2D>();
        pts.add(new Point2D.Double(a, 0));
        pts.add(new Point2D.Double(b, 1));
        pts.add(new Point2D.Double(c, 0));
        return new DSMValue(new FuzzyNumber(pts, 1));
    }

    /** Chang (first class) and Chen (second class): an index per alternative. */
    @ParameterizedTest
    @ValueSource(ints = {1, 4})
    void indexApproachesRankInOrder(int approach) {
        tree.calculateFuzzyRanking(approach);
        for (int i = 0; i < BEST_FIRST.length; i++) {
            assertEquals(Integer.valueOf(i + 1), tree.getComparisonRank(BEST_FIRST[i]), BEST_FIRST[i]);
        }
        // For these approaches the character is a Double, and the cast fails on any other type.
        double good = (Double) tree.getComparisonCharacter("Good");
        double fair = (Double) tree.getComparisonCharacter("Fair");
        double poor = (Double) tree.getComparisonCharacter("Poor");
        assertTrue(good > fair && fair > poor, good + " " + fair + " " + poor);
    }

    /** Bogdan-Bogdan (third class): a relation per pair of alternatives. */
    @Test
    void relationApproachFavoursTheBetter() {
        tree.calculateFuzzyRanking(7);
        ArrayList<String> pairs = new ArrayList<String>();
        for (int i = 0; i < BEST_FIRST.length; i++) {
            assertEquals(Integer.valueOf(i + 1), tree.getComparisonRank(BEST_FIRST[i]), BEST_FIRST[i]);
            for (int j = i + 1; j < BEST_FIRST.length; j++) {
                double better = relation(BEST_FIRST[i], BEST_FIRST[j]);
                double worse = relation(BEST_FIRST[j], BEST_FIRST[i]);
                // The negated test also records NaN results, and failing pairs are collected so
                // that one run reports all of them.
                if (!(better > worse)) {
                    pairs.add(BEST_FIRST[i] + "/" + BEST_FIRST[j] + ": " + better + " <= " + worse);
                }
            }
        }
        assertTrue(pairs.isEmpty(), pairs.toString());
    }

    private double relation(String from, String to) {
        // Here the character is a table keyed by the other alternatives' names, and a missing name
        // gives null, which throws when unboxed on return.
        Hashtable<String, Double> row = (Hashtable<String, Double>) tree.getComparisonCharacter(from);
        return row.get(to);
    }
}
