package com.talvalor.dsdss.dsm.plugins;

import com.talvalor.dsdss.mcdaview.utils.GraphRes;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.weighting.FuzzyDWDialog;

/**
 * Fuzzy direct weighting method plugin. Uses external fuzzy direct weighting based GUI.
 * @see FuzzyDWDialog
 * @see PluginWSMethod
 */
public class pWSMethodFuzzyDirect extends PluginWSMethod {
    /** Creates a new instance of pWSMethodFuzzyDirect */
    public pWSMethodFuzzyDirect(){
        name = LangManager.getString("ws_fdirect_name");
        rateType = 7;
        String fn = "res/fdw.png";
        iconImage = GraphRes.loadIcon(FuzzyDWDialog.class, fn);
    }
}
