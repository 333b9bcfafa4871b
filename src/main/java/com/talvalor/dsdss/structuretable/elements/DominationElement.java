/*
 * Table element holding a plain string value for domination cells.
 */
package com.talvalor.dsdss.structuretable.elements;

import com.talvalor.dsm.ui.elements.TableElement;

public class DominationElement extends TableElement{
    
    public DominationElement( String value ){
        super(value);
    }
}
