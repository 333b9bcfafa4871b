package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.facade.Alternative;

/**
 * Description cell; an edit writes straight into the Alternative's description.
 */
public class dsAlternativeDescriptionElement extends dsStringElement {
    
    public dsAlternativeDescriptionElement( Alternative value )
    {
        super(value);
    }
    
    public dsAlternativeDescriptionElement( Alternative value, boolean editable )
    {
        this(value);
        // Set after the one-argument constructor runs, so this overrides whatever that constructor
        // leaves in editable.
        this.editable = editable;
    }
    
    /**
     * Возвращает строку для редактирования
     * @return строка для редактирования
     */
    @Override
    public String getModifingValue(){
        return getValue().getDescription();
    }

    /**
     * Устанавливает введенное пользователем значение как описание альтернативы
     * @param value - введеное пользователем значение
     */
    @Override
    public void setModifingValue( String value ){
        Alternative alt = getValue();
        alt.setDescription( value );
    }
    
    /**
     * Возвращает альтернативу, соответствующую элементу данных
     * @return альтернатива, соответствующая элементу данных
     */
    @Override
    public Alternative getValue()
    {
        return (Alternative)super.getValue();
    }
}
