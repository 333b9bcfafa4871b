/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking).
 * Ranks the objects by a third-class relation R. Each object gets as pairwise characteristic its
 * relation value R(it, other) against every object by name, itself included. The objects are
 * ranked by the net flow s = sum over the others of R(it, other) - R(other, it), which suits
 * reciprocal and signed relations alike; s is stored as the double characteristic and rank 1 goes
 * to the largest s.
 */
package fuzzyrate.methods.thirdclass;

import fuzzyrate.core.RatedObject2;
import fuzzyrate.methods.RankUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class FinalRankingThirdClass {

    private ArrayList<RatedObject2> objects;
    private ThirdClassApproach approach;

    public FinalRankingThirdClass(ArrayList<RatedObject2> objects, ThirdClassApproach approach) {
        this.objects = objects;
        this.approach = approach;
    }

    public void setSimpleRankes() {
        int n = objects.size();
        double[][] r = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                r[i][j] = approach.getRelation(objects.get(i).getFuzzyNumber(),
                        objects.get(j).getFuzzyNumber());
            }
        }
        double[] scores = new double[n];
        for (int i = 0; i < n; i++) {
            Hashtable<String,Double> pairwise = new Hashtable<String,Double>();
            double s = 0.0;
            for (int j = 0; j < n; j++) {
                pairwise.put(objects.get(j).getName(), r[i][j]);
                if (j != i) s += r[i][j] - r[j][i];
            }
            RatedObject2 ro = objects.get(i);
            ro.setPairwiseCharact(pairwise);
            ro.setDoubleCharact(s);
            scores[i] = s;
        }
        RankUtil.setRanks(objects, scores);
    }
}
