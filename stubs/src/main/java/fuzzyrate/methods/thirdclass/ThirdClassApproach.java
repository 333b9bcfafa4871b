/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking). Third-class ranking method: a fuzzy relation between pairs of
 * the numbers to be ranked. The constructor takes all numbers because some relations are scaled
 * by the range they span.
 */
package fuzzyrate.methods.thirdclass;

import fuzzylib.core.FuzzyNumber;
import fuzzyrate.core.RatedObject2;
import fuzzyrate.methods.RankUtil;

import java.util.ArrayList;

public abstract class ThirdClassApproach {

    /** Smallest and largest x of the union of the supports of all numbers. */
    protected double xmin;
    protected double xmax;

    public ThirdClassApproach(ArrayList<RatedObject2> objects) {
        if (objects.isEmpty()) {
            xmin = 0.0;
            xmax = 0.0;
        } else {
            xmin = RankUtil.minSupport(objects);
            xmax = RankUtil.maxSupport(objects);
        }
    }

    /**
     * Degree to which a is at least as good as (not smaller than) b. A larger value is in favour
     * of a; the value lies in [0,1], or in [-1,1] for signed relations.
     */
    public abstract double getRelation(FuzzyNumber a, FuzzyNumber b);
}
