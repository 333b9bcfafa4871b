/*
 * Part of the project's own small replacement of the outside fuzzyrate library, written from its
 * callers (Helper.calculateFuzzyRanking). First-class ranking method: a real index of each fuzzy number alone.
 */
package fuzzyrate.methods.firstclass;

import fuzzylib.core.FuzzyNumber;

public abstract class FirstClassApproach {

    /** Ranking index of the number; a larger index means a better number. */
    public abstract double getIndex(FuzzyNumber fn);
}
