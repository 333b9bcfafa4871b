/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking). Second-class ranking method: an index of each fuzzy number
 * against reference sets built from all the numbers to be ranked.
 */
package fuzzyrate.methods.secondclass;

import fuzzyrate.core.RatedObject2;
import fuzzyrate.methods.firstclass.FirstClassApproach;
import fuzzyrate.methods.Membership;
import fuzzyrate.methods.RankUtil;

import java.util.ArrayList;

public abstract class SecondClassApproach extends FirstClassApproach {

    /** Smallest and largest x of the union of the supports of all numbers. */
    protected double xmin;
    protected double xmax;

    public SecondClassApproach(ArrayList<RatedObject2> objects) {
        if (objects.isEmpty()) {
            xmin = 0.0;
            xmax = 0.0;
        } else {
            xmin = RankUtil.minSupport(objects);
            xmax = RankUtil.maxSupport(objects);
        }
    }

    /**
     * sup min(mu_M, mu_A) for the maximizing set mu_M(x)=(x-xmin)/(xmax-xmin) (k=1); when all
     * supports are one and the same point, the height of the number.
     */
    protected double maximizingValue(Membership m) {
        double w = xmax - xmin;
        if (w <= 0.0) return m.getHeight();
        return m.supMin(-xmin / w, 1.0 / w);
    }

    /**
     * sup min(mu_G, mu_A) for the minimizing set mu_G(x)=(xmax-x)/(xmax-xmin) (k=1); when all
     * supports are one and the same point, the height of the number.
     */
    protected double minimizingValue(Membership m) {
        double w = xmax - xmin;
        if (w <= 0.0) return m.getHeight();
        return m.supMin(xmax / w, -1.0 / w);
    }
}
