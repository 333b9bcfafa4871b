package com.talvalor.dsdss.dsm.plugins;

import com.talvalor.dsdss.mcdaview.editor.MainView;
import com.talvalor.dsdss.mcdaview.utils.CallablesHelper;
import com.talvalor.dsdss.mcdaview.utils.GraphRes;
import com.talvalor.dsdss.mcdaview.utils.LangManager;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Toolbar item plugin (an analysis tool), one per item of plugins.xml. MainView shows it as a
 * button in the toolbar row of its flag; a click opens the item's dialog for the current model.
 * @see PluginManager
 */
public class PluginItem {
    private int flag;
    private String name;
    private String icon;
    private String dialogClass;
    private int[] methods;
    private Image iconImage = null;

    /**
     * @param flag toolbar row: 2 before the settings button, then 1, and 3 after it
     * @param name language key of the button hint
     * @param icon classpath path of the button image, absolute ("/com/...") or relative to this
     * package
     * @param dialogClass full class name of the dialog, with a (Frame, boolean) constructor
     * @param methods ids of the global methods the tool works with, null for all of them
     */
    public PluginItem(int flag, String name, String icon, String dialogClass, int[] methods) {
        this.flag = flag;
        this.name = name;
        this.icon = icon;
        this.dialogClass = dialogClass;
        this.methods = methods;
    }

    public int getFlag() {
        return flag;
    }

    public String getName() {
        return LangManager.getString(name);
    }

    public Image getIconImage() {
        if (iconImage == null)
            iconImage = GraphRes.loadIcon(PluginItem.class, icon);
        return iconImage;
    }

    /**
     * Opens the item's dialog when the tree's method is one of the allowed ones and the model is
     * complete; otherwise the checks show their message and nothing opens.
     * @param mainView the view whose toolbar was clicked
     */
    public void onClick(MainView mainView) {
        if (methods != null && !CallablesHelper.checkModelMethods(mainView, methods))
            return;
        if (!CallablesHelper.checkModelCorrectness(mainView))
            return;
        Window w = SwingUtilities.getWindowAncestor(mainView);
        Frame owner = (w instanceof Frame) ? (Frame) w : PluginManager.findOwnerFrame();
        PluginManager.openDialog(dialogClass, owner);
    }
}
