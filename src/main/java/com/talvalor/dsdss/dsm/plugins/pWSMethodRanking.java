/*
 * Sets the inherited name from the ws_ranking_name key, the rate type code 2, and a res/rn.png
 * icon that GraphRes loads with RankingDialog's class as the anchor.
 */
package com.talvalor.dsdss.dsm.plugins;

import com.talvalor.dsdss.mcdaview.utils.GraphRes;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.weighting.RankingDialog;

public class pWSMethodRanking extends PluginWSMethod {    
    public pWSMethodRanking(){
        name = LangManager.getString("ws_ranking_name");
        rateType = 2;
        String fn = "res/rn.png";
        iconImage = GraphRes.loadIcon(RankingDialog.class, fn);
    }    
}
