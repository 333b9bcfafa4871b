/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking).
 * No published method goes by this name; "square" is read as "area". The relation is the
 * area-based one usually credited to Yuan (1991): the share of the area under the membership
 * function of D = A - B that lies at x >= 0. It is what DSMFuzzyMAA.helperFN computes for its
 * pairwise differences. A D without area counts as 1 when the midpoint of its core is > 0, as 1/2
 * when it is 0 and as 0 when it is < 0. R(A,B) + R(B,A) = 1.
 */
package fuzzyrate.methods.thirdclass;

import fuzzylib.core.FuzzyNumber;
import fuzzyrate.core.RatedObject2;
import fuzzyrate.methods.Membership;

import java.util.ArrayList;

public class SquareMethod extends ThirdClassApproach {

    public SquareMethod(ArrayList<RatedObject2> objects) {
        super(objects);
    }

    public double getRelation(FuzzyNumber a, FuzzyNumber b) {
        Membership d = new Membership(a.sub(b));
        double area = d.getArea();
        if (area <= 0.0) {
            double c = d.getCenterOfMax();
            return c > 0.0 ? 1.0 : (c < 0.0 ? 0.0 : 0.5);
        }
        return d.getAreaFrom(0.0) / area;
    }
}
