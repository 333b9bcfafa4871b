/*
 * The project's own small replacement of the outside fuzzyrate library (fuzzyrate.core.RatedObject2),
 * written from its callers (Helper.calculateFuzzyRanking). It is not the original library.
 */
package fuzzyrate.core;

import fuzzylib.core.FuzzyNumber;

import java.util.Hashtable;

/**
 * One alternative to be ranked: its name, its fuzzy result and what a ranking stored on it.
 * Until a ranking runs, the rank is 0, the double characteristic NaN and the pairwise one empty.
 */
public class RatedObject2 {

    private String name;
    private FuzzyNumber fuzzyNumber;
    private int simpleRank = 0;
    private Double doubleCharact = Double.NaN;
    private Hashtable<String,Double> pairwiseCharact = new Hashtable<String,Double>();

    public RatedObject2(String name, FuzzyNumber fn) {
        this.name = name;
        this.fuzzyNumber = fn;
    }

    public String getName() {
        return name;
    }

    public FuzzyNumber getFuzzyNumber() {
        return fuzzyNumber;
    }

    /** 1 is the best; tied objects share the lower rank. */
    public int getSimpleRank() {
        return simpleRank;
    }

    public void setSimpleRank(int rank) {
        this.simpleRank = rank;
    }

    public Double getDoubleCharact() {
        return doubleCharact;
    }

    public void setDoubleCharact(double value) {
        this.doubleCharact = value;
    }

    /** Relation value of this object against every ranked object (itself included), by name. */
    public Hashtable<String,Double> getPairwiseCharact() {
        return pairwiseCharact;
    }

    public void setPairwiseCharact(Hashtable<String,Double> pairwise) {
        this.pairwiseCharact = pairwise;
    }
}
