package com.talvalor.dsdss.dsm.plugins;

import com.talvalor.dsdss.mcdaview.utils.GraphRes;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.weighting.RandomScoringDialog;

/**
 * Utility function method plugin. Uses external UTA scoring based GUI.
 * @see RandomScoringDialog
 * @see PluginWSMethod
 */
public class pWSMethodUF extends PluginWSMethod {
    /** Creates a new instance of pWSMethodUF */
    public pWSMethodUF() {
        name = LangManager.getString("ws_uf_name");
        // rateType 9 is set here, and the icon below is loaded with RandomScoringDialog as the
        // reference class rather than this plugin class.
        rateType = 9;
        String fn = "res/uf.png";
        iconImage = GraphRes.loadIcon(RandomScoringDialog.class, fn);
    }
}
