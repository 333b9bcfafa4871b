package com.talvalor.dsdss.dsm.plugins;

import java.util.Vector;

/**
 * Answers the views' questions about the plugins that PluginManager read. The arrays are never
 * null: with no plugins they are empty.
 */
public class PluginRequest {
    /**
     * @return the global method plugins in the order of plugins.xml
     */
    public static PluginGMethod[] getGlobalMethodPlugins() {
        Vector<PluginGMethod> v = PluginManager.getMethods();
        return v.toArray(new PluginGMethod[v.size()]);
    }

    /**
     * @param flag toolbar row of the items
     * @return the item plugins with this flag, in the order of plugins.xml
     */
    public static PluginItem[] getItemPlugins(int flag) {
        Vector<PluginItem> v = new Vector<PluginItem>();
        for (PluginItem item : PluginManager.getItems()) {
            if (item.getFlag() == flag)
                v.add(item);
        }
        return v.toArray(new PluginItem[v.size()]);
    }
}
