package com.talvalor.dsdss.event;

/**
 * Listener of the optional data change event
 */
public class OptionalChangedListener {
    public OptionalChangedListener() {
    }
    /**
     * This method does nothing here; a subclass overrides it to react to the change.
     */
    public void optionalChanged(){
    }
}
