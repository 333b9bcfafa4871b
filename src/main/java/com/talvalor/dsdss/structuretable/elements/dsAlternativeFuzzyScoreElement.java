/*
 * Wraps a CriterionRate as a table cell value tied to one alternative, and reads or writes that
 * alternative's score in the rate. A weight-score element has no rate or alternative of its own;
 * it takes its alternative index, its name and its base score from its pare element. Scores given
 * to setScore are held in commitValue, which getScore returns first. They are written to the rate
 * at once or when commit is called, depending on autoCommit.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.elements.TableElement;

public class dsAlternativeFuzzyScoreElement extends TableElement {
    private Alternative alt;
    private boolean weightScore;

    private boolean manualEdit = true;
    private boolean autoCommit = true;
    private DSMValue commitValue = null;

    private dsAlternativeFuzzyScoreElement pare;

    /**
     * Builds a weight-score element: value and alternative are null, so the index and name come
     * from pare.
     */
    public dsAlternativeFuzzyScoreElement(dsAlternativeFuzzyScoreElement pare) {
        // not set
        this(null, null, true);
        this.pare = pare;
    }

    public dsAlternativeFuzzyScoreElement(CriterionRate value, Alternative alt) {
        this(value, alt, false);
    }

    public dsAlternativeFuzzyScoreElement(CriterionRate value, Alternative alt, boolean weightScore) {
        super(value);
        this.weightScore = weightScore;
        this.alt = alt;
    }

    // to allow to view value for special fuzzy criteria type
    @Override
    public CriterionRate getValue() {
        return ((CriterionRate)super.getValue());
    }

    /**
     * Returns -1 for an ordinary element without an alternative; weight elements follow the pare
     * chain.
     */
    public int getAlternativeIndex() {
        if (weightScore)
            return pare.getAlternativeIndex();

        if (alt == null)
            return -1;
        else
            return Model.getInstance().getAlternativeIndex(alt);
    }

    public boolean isWeightScore() {
        return weightScore;
    }

    public void setManualEdit(boolean manualEdit) {
        this.manualEdit = manualEdit;
    }

    public boolean isManualEdit() {
        return this.manualEdit;
    }

    public void setScore(DSMValue value) {
        commitValue = value;
        if (autoCommit)
            commit();
    }

    /**
     * A value set through setScore, pending or committed, always wins. Otherwise a weight score
     * maps the pare's score through the rate with getValueByScore, and an ordinary score reads the
     * rate's stored score at this alternative's index.
     */
    public DSMValue getScore() {
        if (commitValue != null)
            return commitValue;

        CriterionRate rate = getValue();
        if (weightScore) {
            // it's helpful for weight calculation...
            // returns value for pare
            DSMValue val = pare.getScore();
            return rate.getValueByScore(val);
        } else {
            int altIndex = getAlternativeIndex();
            DSMValue val = rate.getScore(altIndex);
            return val;
        }
    }

    /**
     * Does nothing until setScore has supplied a non-null value. commitValue is kept afterwards,
     * so later getScore calls still return it.
     */
    public void commit() {
        if (commitValue != null) {
            CriterionRate rate = getValue();
            int altIndex = getAlternativeIndex();
            rate.setScore(altIndex, commitValue);
        }
    }

    public void setAutoCommit(boolean autoCommit) {
        this.autoCommit = autoCommit;
    }

    public boolean isAutoCommit() {
        return autoCommit;
    }

    public String getAlternativeName() {
        if (weightScore)
            return pare.getAlternativeName();
        else
            return alt.getName();
    }
}
