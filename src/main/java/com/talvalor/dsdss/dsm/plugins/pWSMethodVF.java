package com.talvalor.dsdss.dsm.plugins;

import com.talvalor.dsdss.mcdaview.utils.GraphRes;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.weighting.ScoringDialog;

/**
 * Value function method plugin. Uses external scoring based GUI
 * @see ScoringDialog
 * @see PluginWSMethod
 */
public class pWSMethodVF extends PluginWSMethod{

    /** Creates a new instance of pWSMethodVF */
    public pWSMethodVF(){
        name = LangManager.getString("ws_vf_name");
        rateType = 0;
        String fn = "res/vf.png";
        // ScoringDialog is also the reference class for the icon in pWSMethodTopsis.
        iconImage = GraphRes.loadIcon(ScoringDialog.class, fn);
    }
}
