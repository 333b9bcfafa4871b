/*
 * Holds one alternative's score under a CriterionRate as a table element. Reads take the score
 * from the rate by alternative index unless a pending value is held. setScore stores that pending
 * value, and commit writes it into the rate, at once when autoCommit is on. Weight-score elements
 * take their alternative index from their pare element and derive their score from pare's score
 * through the rate's getValueByScore.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.elements.TableElement;

public class dsAlternativeNumberScoreElement extends TableElement {
    
    private Alternative alt;
    private boolean weightScore;
    private boolean manualEdit = true;
    private boolean autoCommit = true;
    /**
     * Pending score: once set, getScore returns it from then on, since nothing in this class
     * resets it to null.
     */
    private DSMValue commitValue = null;
    private dsAlternativeNumberScoreElement pare;
    
    public dsAlternativeNumberScoreElement(dsAlternativeNumberScoreElement pare) {
        this(null, null, true);
        this.pare = pare;
    }
    
    public dsAlternativeNumberScoreElement (CriterionRate value, Alternative alt) {
        this(value, alt, false);
    }
    
    public dsAlternativeNumberScoreElement (CriterionRate value, Alternative alt, boolean weightScore) {
        super (value);
        this.weightScore = weightScore;
        this.alt = alt;
    }
    
    public CriterionRate getValue() {
        return (CriterionRate)super.getValue();
    }
    
    public int getAlternativeIndex(){
        // Weight scores rely on pare being set, as only the one-argument constructor does.
        if (weightScore)
            return pare.getAlternativeIndex();
        // -1 marks an element with no alternative.
        if (alt == null)
            return -1;
        return Model.getInstance().getAlternativeIndex(alt);
    }

    public boolean isWeightScore() {
        return weightScore;
    }
    
    public void setManualEdit(boolean manualEdit) {
        this.manualEdit = manualEdit;
    }
    
    public boolean isManualEdit() {
        return manualEdit;
    }
    
    /**
     * With autoCommit off, the value is visible only through getScore until commit is called.
     */
    public void setScore(DSMValue value) {
        commitValue = value;
        if (autoCommit) {
            commit();
        }
    }
    
    public DSMValue getScore() {
        if (commitValue!=null) {
            return commitValue;
        }
        CriterionRate rate = (CriterionRate)getValue();
        if (weightScore) {
            DSMValue val = pare.getScore();
            // Converts the parent's score into this rate's value, not a score stored for this
            // element.
            return rate.getValueByScore(val);
        }
        int altIndex = getAlternativeIndex();
        DSMValue val = rate.getScore(altIndex);
        return val;
    }
    
    public void commit() {
        // commit does nothing without a pending value and keeps that value afterwards, so calling
        // it again writes the same score again.
        if (commitValue!=null) {
            CriterionRate rate = (CriterionRate)getValue();
            int altIndex = getAlternativeIndex();
            rate.setScore(altIndex,commitValue);
        }
    }
    
    public void setAutoCommit(boolean autoCommit) {
        this.autoCommit = autoCommit;
    }
    
    public boolean isAutoCommit() {
        return autoCommit;
    }
}
