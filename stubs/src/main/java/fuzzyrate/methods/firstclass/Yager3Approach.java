/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking).
 * Yager's index F3 (1981): the integral over alpha, from 0 to the height of the number, of the
 * midpoint of the alpha-cut.
 */
package fuzzyrate.methods.firstclass;

import fuzzylib.core.FuzzyNumber;
import fuzzyrate.methods.Membership;

public class Yager3Approach extends FirstClassApproach {

    public Yager3Approach() {
    }

    public double getIndex(FuzzyNumber fn) {
        return new Membership(fn).getMeanCutIntegral();
    }
}
