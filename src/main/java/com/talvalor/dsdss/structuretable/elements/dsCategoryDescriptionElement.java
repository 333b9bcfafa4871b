/*
 * Table cell element whose editable string is a Category's description, read from and written
 * straight to the wrapped category.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.Category;

public class dsCategoryDescriptionElement extends dsStringElement
{
    public dsCategoryDescriptionElement(Category value)
        {
            super(value);
        }

    public dsCategoryDescriptionElement(Category value, boolean editable)
        {
            // Reuses the first constructor, then overrides the inherited editable flag.
            this(value);
            this.editable = editable;
        }

    public String getModifingValue()
        {
            return getValue().getDescription();
        }

    public void setModifingValue(String value)
        {
            getValue().setDescription(value);
        }

    public Category getValue()
        {
            return (Category) super.getValue();
        }

}
