package com.talvalor.dsdss.dsm.plugins;

import com.talvalor.dsdss.mcdaview.utils.GraphRes;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.weighting.FuzzyScoringDialog;

/**
 * Fuzzy value function method plugin. Uses external fuzzy scoring based GUI.
 * @see FuzzyScoringDialog
 * @see PluginWSMethod
 */
public class pWSMethodFuzzyVF extends PluginWSMethod {
    /** Creates a new instance of pWSMethodFuzzyVF */
    public pWSMethodFuzzyVF(){
        name = LangManager.getString("ws_fvf_name");
        rateType = 8;
        String fn = "res/fvf.png";
        iconImage = GraphRes.loadIcon(FuzzyScoringDialog.class, fn);
    }
}
