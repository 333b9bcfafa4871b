/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking).
 * Kim and Park (1990), index of optimism: with the maximizing and minimizing sets of Chen (k=1),
 * the index is beta sup min(mu_M,mu_A) + (1-beta) (1 - sup min(mu_G,mu_A)). The caller gives no
 * degree of optimism, so beta is 1/2, the neutral decision maker; with it the index equals Chen's.
 */
package fuzzyrate.methods.secondclass;

import fuzzylib.core.FuzzyNumber;
import fuzzyrate.core.RatedObject2;
import fuzzyrate.methods.Membership;

import java.util.ArrayList;

public class KimParkApproach extends SecondClassApproach {

    private static final double BETA = 0.5;

    public KimParkApproach(ArrayList<RatedObject2> objects) {
        super(objects);
    }

    public double getIndex(FuzzyNumber fn) {
        Membership m = new Membership(fn);
        return BETA * maximizingValue(m) + (1.0 - BETA) * (1.0 - minimizingValue(m));
    }
}
