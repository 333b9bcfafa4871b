/*
 * Sets the inherited name from the ws_rnddirect_name key, the rate type code 10, and a
 * res/rndw.png icon that GraphRes loads with RandomDWDialog's class as the anchor.
 */
package com.talvalor.dsdss.dsm.plugins;

import com.talvalor.dsdss.mcdaview.utils.GraphRes;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.weighting.RandomDWDialog;

public class pWSMethodRandomDirect extends PluginWSMethod {
    public pWSMethodRandomDirect(){
        name = LangManager.getString("ws_rnddirect_name");
        rateType = 10;
        String fn = "res/rndw.png";
        iconImage = GraphRes.loadIcon(RandomDWDialog.class, fn);
    }
}
