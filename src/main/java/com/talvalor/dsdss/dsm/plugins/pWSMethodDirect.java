package com.talvalor.dsdss.dsm.plugins;

import com.talvalor.dsdss.mcdaview.utils.GraphRes;
import com.talvalor.dsdss.mcdaview.utils.LangManager;
import com.talvalor.dsdss.mcdaview.weighting.DWDialog;

/**
 * Direct weighting method plugin. Uses external direct weighting based GUI.
 * @see DWDialog
 * @see PluginWSMethod
 */
public class pWSMethodDirect extends PluginWSMethod {
    /** Creates a new instance of pWSMethodDirect */
    public pWSMethodDirect(){
        name = LangManager.getString("ws_direct_name");
        rateType = 1;
        String fn = "res/dw.png";
        iconImage = GraphRes.loadIcon(DWDialog.class, fn);
    }
}
