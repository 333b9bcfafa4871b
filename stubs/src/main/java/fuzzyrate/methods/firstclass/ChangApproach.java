/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking).
 * Chang (1981): the index is the integral of x mu(x) dx over the support. It grows with the
 * spread, and a crisp value (no area) has the index 0.
 */
package fuzzyrate.methods.firstclass;

import fuzzylib.core.FuzzyNumber;
import fuzzyrate.methods.Membership;

public class ChangApproach extends FirstClassApproach {

    public ChangApproach() {
    }

    public double getIndex(FuzzyNumber fn) {
        return new Membership(fn).getMoment();
    }
}
