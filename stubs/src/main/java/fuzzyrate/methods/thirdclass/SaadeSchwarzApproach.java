/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking).
 * Saade and Schwarzlander (1992) order fuzzy numbers by applying a decision-under-uncertainty
 * criterion of Hurwicz type to the difference D = A - B. Their exact formula is not reproduced
 * here. What is computed instead: the Hurwicz value with optimism 1/2 (the midpoint) of each
 * alpha-cut of D, integrated over alpha, and divided by the width xmax - xmin of all supports.
 * The result lies in [-1,1], is positive when A is the better number and R(B,A) = -R(A,B).
 */
package fuzzyrate.methods.thirdclass;

import fuzzylib.core.FuzzyNumber;
import fuzzyrate.core.RatedObject2;
import fuzzyrate.methods.Membership;

import java.util.ArrayList;

public class SaadeSchwarzApproach extends ThirdClassApproach {

    public SaadeSchwarzApproach(ArrayList<RatedObject2> objects) {
        super(objects);
    }

    public double getRelation(FuzzyNumber a, FuzzyNumber b) {
        double w = xmax - xmin;
        if (w <= 0.0) return 0.0;
        Membership d = new Membership(a.sub(b));
        return d.getMeanCutIntegral() / w;
    }
}
