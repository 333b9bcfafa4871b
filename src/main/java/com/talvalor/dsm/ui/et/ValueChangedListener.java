/*
 * Callback that FolderTable invokes for each model update event with a valid row.
 */
package com.talvalor.dsm.ui.et;

import java.util.EventListener;

public interface ValueChangedListener extends EventListener {
    void valueChanged(ValueChangedEvent vce);
}
