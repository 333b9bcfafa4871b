/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking).
 * Modified variant of BogdanBogdanApproach, whose published definition could not be identified
 * either; a placeholder too: R'(A,B) = R(A,B) - R(B,A), the signed net preference, in [-1,1].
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
