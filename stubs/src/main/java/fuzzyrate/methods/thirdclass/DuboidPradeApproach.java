/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking).
 * Dubois and Prade (1983): the relation is their possibility of dominance
 * PSD = Poss(A >= B) = sup over x >= y of min(mu_A(x), mu_B(y)), i.e. the largest alpha (up to the
 * smaller height) at which the right end of the alpha-cut of A is not left of the left end of the
 * alpha-cut of B. Their three other indices (PSSD, NSD, NSSD) are not computed.
 */
package fuzzyrate.methods.thirdclass;

import fuzzylib.core.FuzzyNumber;
import fuzzyrate.core.RatedObject2;
import fuzzyrate.methods.Membership;

import java.util.ArrayList;

public class DuboidPradeApproach extends ThirdClassApproach {

    public DuboidPradeApproach(ArrayList<RatedObject2> objects) {
        super(objects);
    }

    public double getRelation(FuzzyNumber a, FuzzyNumber b) {
        Membership ma = new Membership(a);
        Membership mb = new Membership(b);
        double top = Math.min(ma.getHeight(), mb.getHeight());
        double[] lv = Membership.levels(ma, mb, top);
        // f(alpha) = a+(alpha) - b-(alpha) does not increase with alpha and is linear between levels
        if (ma.getRight(0.0) - mb.getLeft(0.0) < 0.0) return 0.0;
        for (int k = 1; k < lv.length; k++) {
            double f = ma.getRight(lv[k]) - mb.getLeft(lv[k]);
            if (f >= 0.0) continue;
            double fa = ma.getRightAbove(lv[k - 1]) - mb.getLeftAbove(lv[k - 1]);
            if (fa < 0.0) return lv[k - 1];
            return lv[k - 1] + fa / (fa - f) * (lv[k] - lv[k - 1]);
        }
        return top;
    }
}
