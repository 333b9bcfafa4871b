/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking).
 * R(A,B) is the mean over alpha (up to the smaller height) of the interval possibility degree
 * p(A_alpha >= B_alpha) of the alpha-cuts, where
 * p([a1,a2] >= [b1,b2]) = (a2 - b1) / ((a2 - a1) + (b2 - b1)) clipped to [0,1], and 1, 1/2 or 0
 * for two points. R(A,B) lies in [0,1] and R(A,B) + R(B,A) = 1.
 */
package fuzzyrate.methods.thirdclass;

import fuzzylib.core.FuzzyNumber;
import fuzzyrate.core.RatedObject2;
import fuzzyrate.methods.Membership;

import java.util.ArrayList;

public class BogdanBogdanApproach extends ThirdClassApproach {

    // midpoint-rule steps between two neighbouring membership levels
    private static final int STEPS = 16;

    public BogdanBogdanApproach(ArrayList<RatedObject2> objects) {
        super(objects);
    }

    public double getRelation(FuzzyNumber a, FuzzyNumber b) {
        Membership ma = new Membership(a);
        Membership mb = new Membership(b);
        double top = Math.min(ma.getHeight(), mb.getHeight());
        if (top <= 0.0) return 0.5;
        double[] lv = Membership.levels(ma, mb, top);
        double s = 0.0;
        for (int k = 1; k < lv.length; k++) {
            double step = (lv[k] - lv[k - 1]) / STEPS;
            for (int i = 0; i < STEPS; i++) {
                double alpha = lv[k - 1] + (i + 0.5) * step;
                s += step * possibility(ma.getLeft(alpha), ma.getRight(alpha),
                        mb.getLeft(alpha), mb.getRight(alpha));
            }
        }
        return s / top;
    }

    private static double possibility(double a1, double a2, double b1, double b2) {
        double width = (a2 - a1) + (b2 - b1);
        if (width <= 0.0) {
            if (a1 > b1) return 1.0;
            if (a1 < b1) return 0.0;
            return 0.5;
        }
        return Math.max(0.0, Math.min(1.0, (a2 - b1) / width));
    }
}
