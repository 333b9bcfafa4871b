/*
 * Sets the inherited name from the ws_vf_name_topsis key, a rate type code, and an icon loaded
 * through GraphRes with ScoringDialog's class as the anchor.
 */
package com.talvalor.dsdss.dsm.plugins;

import com.talvalor.dsdss.mcdaview.utils.GraphRes;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.weighting.ScoringDialog;

public class pWSMethodTopsis extends PluginWSMethod {
    public pWSMethodTopsis(){
        name = LangManager.getString("ws_vf_name_topsis");
        // The rate type 5 and res/ip.png match pWSMethodIP; only the name key and the anchor class
        // differ.
        rateType = 5;
        String fn = "res/ip.png";
        iconImage = GraphRes.loadIcon(ScoringDialog.class, fn);        
    }
}
