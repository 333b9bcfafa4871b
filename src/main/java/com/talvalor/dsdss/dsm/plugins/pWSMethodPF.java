package com.talvalor.dsdss.dsm.plugins;

import com.talvalor.dsdss.mcdaview.utils.GraphRes;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.weighting.PROMScoringDialog;

/**
 * Preference function method plugin. Uses external PROMETHEE scoring based GUI.
 * @see PROMScoringDialog
 * @see PluginWSMethod
 */
public class pWSMethodPF extends PluginWSMethod{
    /** Creates a new instance of pWSMethodPF */
    public pWSMethodPF(){
        name = LangManager.getString("ws_pf_name");
        // rateType 6 is set here, and the icon below is loaded with PROMScoringDialog as the
        // reference class rather than this plugin class.
        rateType = 6;
        String fn = "res/pf.png";
        iconImage = GraphRes.loadIcon(PROMScoringDialog.class, fn);
    }
}
