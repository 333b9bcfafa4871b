/*
 * Sets the inherited name from the ws_swing_name key, the rate type code 11, and a res/sw.png icon
 * that GraphRes loads with SwingDialog's class as the anchor.
 */
package com.talvalor.dsdss.dsm.plugins;

import com.talvalor.dsdss.mcdaview.utils.GraphRes;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.weighting.SwingDialog;

public class pWSMethodSwing extends PluginWSMethod{
    public pWSMethodSwing(){
        name = LangManager.getString("ws_swing_name");
        rateType = 11;
        String fn = "res/sw.png";
        iconImage = GraphRes.loadIcon(SwingDialog.class, fn);
    }        
}
