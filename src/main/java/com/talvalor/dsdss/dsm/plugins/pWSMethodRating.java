/*
 * Sets the inherited name from the ws_rating_name key, the rate type code 3, and a res/rt.png icon
 * that GraphRes loads with RatingDialog's class as the anchor.
 */
package com.talvalor.dsdss.dsm.plugins;

import com.talvalor.dsdss.mcdaview.utils.GraphRes;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.weighting.RatingDialog;

public class pWSMethodRating extends PluginWSMethod {
    public pWSMethodRating(){
        name = LangManager.getString("ws_rating_name");
        rateType = 3;
        String fn = "res/rt.png";
        iconImage = GraphRes.loadIcon(RatingDialog.class, fn);
    }         
}
