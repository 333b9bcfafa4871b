package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.CriterionRate;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.ui.elements.TableElement;

/**
 * Элемент таблицы, который представляет критерий и соотвественно позволяет
 * устанавливать и вытаскивать вес критерия. Сам позволяет понять устанавливать
 * значение веса или получать. Относится к типу хранения можно отнести к типу Tablelement.
 */
public class dsCriterionFuzzyWeightElement extends TableElement {
    //Флаг хранения взвешенных значений (нет - если флаг false)

    private boolean fromParent = false;
    //Флаг хранения критерия (нет - если флаг false)
    private boolean score = false;
    /**
     * Stays -1 for the model-weight constructor, where getWeight does not read it.
     */
    private int criterionIndex = -1;
    private String name;

    /**
     * Reads the child weight by index, or with score true the score by index, from the parent
     * rate.
     */
    public dsCriterionFuzzyWeightElement(CriterionRate parent, int criterionIndex, boolean score) {
        super(parent);
        this.criterionIndex = criterionIndex;
        fromParent = true;
        this.score = score;
    }

    /**
     * Same as above with score false, so getWeight returns the child weight.
     */
    public dsCriterionFuzzyWeightElement(CriterionRate parent, int criterionIndex) {
        super(parent);
        this.criterionIndex = criterionIndex;

        fromParent = true;
    }

    /**
     * Uses the rate's own weight in the model. criterionIndex stays -1.
     */
    public dsCriterionFuzzyWeightElement(CriterionRate rate) {
        super(rate);

        fromParent = false;
    }

    @Override
    public CriterionRate getValue() {
        return (CriterionRate) super.getValue();
    }

    public int getCriterionIndex() {
        return criterionIndex;
    }

    /**
     * Built from a parent, it returns the score or child weight at criterionIndex. Otherwise it
     * returns the rate's weight in the model. A null rate gives null.
     */
    public DSMValue getWeight() {
        CriterionRate rate = getValue();
        if (rate == null) {
            return null;
        }

        if (fromParent) {
            if (score) {
                return rate.getScore(criterionIndex);
            } else {
                return rate.getWeightForChild(criterionIndex);
            }
        } else {
            return rate.getWeightInModel();
        }
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return whether the weight is taken from the parent
     */
    public boolean isFromParent() {
        return fromParent;
    }

    /**
     * @return the score
     */
    public boolean isScore() {
        return score;
    }
}
