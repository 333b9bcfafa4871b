/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking). Helper shared by the three classes of ranking methods.
 */
package fuzzyrate.methods;

import fuzzyrate.core.RatedObject2;

import java.util.ArrayList;

public class RankUtil {

    /**
     * Stores on each object the rank of its score, larger scores first: rank 1 is the best and equal
     * scores share the lower rank (1,1,3). NaN scores come after all others.
     */
    public static void setRanks(ArrayList<RatedObject2> objects, double[] scores) {
        for (int i = 0; i < objects.size(); i++) {
            int rank = 1;
            for (int j = 0; j < objects.size(); j++) {
                if (j != i && better(scores[j], scores[i])) rank++;
            }
            objects.get(i).setSimpleRank(rank);
        }
    }

    private static boolean better(double a, double b) {
        if (Double.isNaN(a)) return false;
        if (Double.isNaN(b)) return true;
        double tol = 1e-12 * Math.max(1.0, Math.max(Math.abs(a), Math.abs(b)));
        return a - b > tol;
    }

    /** Smallest x of the supports of all numbers of the list. */
    public static double minSupport(ArrayList<RatedObject2> objects) {
        double m = Double.POSITIVE_INFINITY;
        for (RatedObject2 ro : objects) {
            m = Math.min(m, new Membership(ro.getFuzzyNumber()).getSupportLeft());
        }
        return m;
    }

    /** Largest x of the supports of all numbers of the list. */
    public static double maxSupport(ArrayList<RatedObject2> objects) {
        double m = Double.NEGATIVE_INFINITY;
        for (RatedObject2 ro : objects) {
            m = Math.max(m, new Membership(ro.getFuzzyNumber()).getSupportRight());
        }
        return m;
    }
}
