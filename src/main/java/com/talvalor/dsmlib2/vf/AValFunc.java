/*
 * Minimal base for value functions that holds only the scale; scaleUpdated does nothing unless a
 * subclass overrides it.
 */
package com.talvalor.dsmlib2.vf;

import com.talvalor.dsmlib2.DSMScale;

public abstract class AValFunc implements IValueFunc
{
    protected DSMScale scale;
    
    public DSMScale getScale()
    {
       return scale;
    }
    public void setScale(DSMScale sc)
    {
        scale = sc;
    }
    public void scaleUpdated(){}
    
}
