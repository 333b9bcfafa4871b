/*
 * Wraps an Alternative as a string cell whose edited text is the alternative's name, renaming it
 * in place.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Model;

public class dsAlternativeNameElement extends dsStringElement {

    public dsAlternativeNameElement (Alternative value) {
        super(value);
    }

    public dsAlternativeNameElement (Alternative value, boolean editable) {
        this(value);
        this.editable = editable;
    }

    public String getModifingValue() {
        return getValue().getName();
    }

    /**
     * A name that the model already reports through hasAlternative is dropped silently, with no
     * message and no change.
     */
    public void setModifingValue(String value) {
        if (Model.getInstance().hasAlternative(value)) {
            return;
        }
        getValue().setName(value);
    }
    
    public Alternative getValue() {
        return (Alternative)super.getValue();
    }

}
