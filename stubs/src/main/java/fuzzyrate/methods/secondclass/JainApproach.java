/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking).
 * Jain (1976): the maximizing set is mu_M(x)=x/xmax on [0,xmax] and 0 for x<0 (exponent k=1),
 * xmax being the largest x of all supports; the index is sup min(mu_M,mu_A). The method assumes
 * xmax>0; when it is not, the normalised maximizing set (x-xmin)/(xmax-xmin) of Chen is used.
 */
package fuzzyrate.methods.secondclass;

import fuzzylib.core.FuzzyNumber;
import fuzzyrate.core.RatedObject2;
import fuzzyrate.methods.Membership;

import java.util.ArrayList;

public class JainApproach extends SecondClassApproach {

    public JainApproach(ArrayList<RatedObject2> objects) {
        super(objects);
    }

    public double getIndex(FuzzyNumber fn) {
        Membership m = new Membership(fn);
        if (xmax <= 0.0) return maximizingValue(m);
        // min(mu_A, max(0,x/xmax)) = max(0, min(mu_A, x/xmax)), and supMin clips at 0
        return m.supMin(0.0, 1.0 / xmax);
    }
}
