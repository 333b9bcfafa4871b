/*
 * Table cell element whose editable string is a Category's name, read from and written to the
 * wrapped category.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.Category;
import com.talvalor.dsm.facade.Model;

public class dsCategoryNameElement extends dsStringElement
{
    public dsCategoryNameElement(Category value)
        {
            super(value);
        }

    public dsCategoryNameElement(Category value, boolean editable)
        {
            this(value);
            this.editable = editable;
        }

    public String getModifingValue()
        {
            return getValue().getName();
        }

    public void setModifingValue(String value)
        {
            // A name already held by any category in the model is silently ignored, so
            // resubmitting the current name also changes nothing.
            if (Model.getInstance().hasCategory(value))
                return;
            getValue().setName(value);
        }

    public Category getValue()
        {
            return (Category) super.getValue();
        }

}
