/*
 * Adapts a Criterion to a string table element whose edited text is the criterion's description,
 * so reading or editing the cell goes straight to Criterion.getDescription and setDescription.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.Criterion;

public class dsCriterionDescriptionElement extends dsStringElement {

    public dsCriterionDescriptionElement(Criterion value) {
        super(value);
    }

    public dsCriterionDescriptionElement(Criterion value, boolean editable) {
        this(value);
        this.editable = editable;
    }

    @Override
    public String getModifingValue() {
        return getValue().getDescription();
    }

    @Override
    public void setModifingValue(String value) {
        getValue().setDescription(value);
    }

    /**
     * @return the value
     */
    @Override
    public Criterion getValue() {
        return (Criterion) super.getValue();
    }
}
