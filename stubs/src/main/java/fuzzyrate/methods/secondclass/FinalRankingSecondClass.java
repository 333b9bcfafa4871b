/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking).
 * Ranks the objects by a second-class index, the same way as by a first-class one.
 */
package fuzzyrate.methods.secondclass;

import fuzzyrate.core.RatedObject2;
import fuzzyrate.methods.firstclass.FinalRankingFirstClass;

import java.util.ArrayList;

public class FinalRankingSecondClass extends FinalRankingFirstClass {

    public FinalRankingSecondClass(ArrayList<RatedObject2> objects, SecondClassApproach approach) {
        super(objects, approach);
    }
}
