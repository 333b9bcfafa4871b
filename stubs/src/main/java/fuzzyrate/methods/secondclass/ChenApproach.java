/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking).
 * Chen (1985): with the maximizing set M and the minimizing set G over [xmin,xmax] (exponent k=1),
 * the index is (sup min(mu_M,mu_A) + 1 - sup min(mu_G,mu_A)) / 2.
 */
package fuzzyrate.methods.secondclass;

import fuzzylib.core.FuzzyNumber;
import fuzzyrate.core.RatedObject2;
import fuzzyrate.methods.Membership;

import java.util.ArrayList;

public class ChenApproach extends SecondClassApproach {

    public ChenApproach(ArrayList<RatedObject2> objects) {
        super(objects);
    }

    public double getIndex(FuzzyNumber fn) {
        Membership m = new Membership(fn);
        return (maximizingValue(m) + 1.0 - minimizingValue(m)) / 2.0;
    }
}
