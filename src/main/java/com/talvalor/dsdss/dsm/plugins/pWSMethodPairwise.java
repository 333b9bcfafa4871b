package com.talvalor.dsdss.dsm.plugins;

import com.talvalor.dsdss.mcdaview.utils.GraphRes;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.weighting.AHPDialog;

/**
 * Analytical Hierarchy Process method plugin. Uses external pairwise comparison based GUI.
 * @see AHPDialog
 * @see PluginWSMethod
 */
public class pWSMethodPairwise extends PluginWSMethod {
    /** Creates a new instance of pWSMethodPairwise */
    public pWSMethodPairwise(){
        name = LangManager.getString("ws_pw_name");
        // rateType 4 is set here, and the icon below is loaded with AHPDialog as the reference
        // class rather than this plugin class.
        rateType = 4;
        String fn = "res/pw.png";
        iconImage = GraphRes.loadIcon(AHPDialog.class, fn);
    }
}
