/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking).
 * Ranks the objects by a second-class index: the index is stored as the double characteristic of
 * each object, and rank 1 goes to the largest index.
 */
package fuzzyrate.methods.secondclass;

import fuzzyrate.core.RatedObject2;
import fuzzyrate.methods.RankUtil;

import java.util.ArrayList;

public class FinalRankingSecondClass {

    private ArrayList<RatedObject2> objects;
    private SecondClassApproach approach;

    public FinalRankingSecondClass(ArrayList<RatedObject2> objects, SecondClassApproach approach) {
        this.objects = objects;
        this.approach = approach;
    }

    public void setSimpleRankes() {
        double[] scores = new double[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            RatedObject2 ro = objects.get(i);
            scores[i] = approach.getIndex(ro.getFuzzyNumber());
            ro.setDoubleCharact(scores[i]);
        }
        RankUtil.setRanks(objects, scores);
    }
}
