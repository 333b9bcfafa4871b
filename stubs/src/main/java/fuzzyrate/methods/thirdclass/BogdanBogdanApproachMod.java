/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking).
 * R'(A,B) = R(A,B) - R(B,A), R being the relation of BogdanBogdanApproach: the signed net
 * preference, in [-1,1].
 */
package fuzzyrate.methods.thirdclass;

import fuzzylib.core.FuzzyNumber;
import fuzzyrate.core.RatedObject2;

import java.util.ArrayList;

public class BogdanBogdanApproachMod extends BogdanBogdanApproach {

    public BogdanBogdanApproachMod(ArrayList<RatedObject2> objects) {
        super(objects);
    }

    public double getRelation(FuzzyNumber a, FuzzyNumber b) {
        return super.getRelation(a, b) - super.getRelation(b, a);
    }
}
