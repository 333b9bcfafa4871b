/*
 * Sets the inherited name from the ws_ip_name string key, the rate type code 5, and an icon that
 * GraphRes loads using TopsisScoringDialog's class as the lookup anchor.
 */
package com.talvalor.dsdss.dsm.plugins;

import com.talvalor.dsdss.mcdaview.utils.GraphRes;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.weighting.TopsisScoringDialog;

public class pWSMethodIP extends PluginWSMethod {
    public pWSMethodIP(){
        name = LangManager.getString("ws_ip_name");
        rateType = 5;
        String fn = "res/ip.png";
        iconImage = GraphRes.loadIcon(TopsisScoringDialog.class, fn);
    }
}
