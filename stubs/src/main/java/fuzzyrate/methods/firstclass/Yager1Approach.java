/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking).
 * Yager's first index F1 (1978) with the weighting g(x)=x: the centroid, integral of x mu(x) dx
 * divided by the integral of mu(x) dx. Yager defined it on [0,1]; here it is taken over the real
 * support of the number. A number without area (a crisp value) gets the midpoint of its core.
 */
package fuzzyrate.methods.firstclass;

import fuzzylib.core.FuzzyNumber;
import fuzzyrate.methods.Membership;

public class Yager1Approach extends FirstClassApproach {

    public Yager1Approach() {
    }

    public double getIndex(FuzzyNumber fn) {
        Membership m = new Membership(fn);
        double area = m.getArea();
        if (area <= 0.0) return m.getCenterOfMax();
        return m.getMoment() / area;
    }
}
