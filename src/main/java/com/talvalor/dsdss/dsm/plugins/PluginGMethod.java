package com.talvalor.dsdss.dsm.plugins;

/**
 * Global (multicriteria aggregation) method plugin, one per method of plugins.xml. MainView keys
 * these plugins by getMethod(), and MethodDialog maps getName() back to that id, so the name must
 * be the fixed method name ("MAVT", "TOPSIS", ...), never a translated one.
 * @see PluginManager
 */
public class PluginGMethod {
    private int method;
    private String name;
    private String description;
    private String[] weightingMethods;
    private String[] scoringMethods;
    private String dialogClass;

    /**
     * @param method method id of the tree (1 MAVT ... 9 Flow Sort)
     * @param name fixed method name
     * @param description HTML description shown by MethodDialog
     * @param weightingMethods class names (in this package) of the weighting plugins allowed for
     * the inner criteria
     * @param scoringMethods class names of the scoring plugins allowed for the leaf criteria; the
     * first one is given to a new criterion
     * @param dialogClass full class name of the results dialog, with a (Frame, boolean) constructor
     */
    public PluginGMethod(int method, String name, String description, String[] weightingMethods,
            String[] scoringMethods, String dialogClass) {
        this.method = method;
        this.name = name;
        this.description = description;
        this.weightingMethods = weightingMethods;
        this.scoringMethods = scoringMethods;
        this.dialogClass = dialogClass;
    }

    public int getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String[] getWeightingMethods() {
        return weightingMethods;
    }

    public String[] getScoringMethods() {
        return scoringMethods;
    }

    /**
     * Opens the results dialog of this method as a modal dialog over the active frame. The dialog
     * is created by class name, so a missing or failing dialog is only reported on the console.
     */
    public void calculateOnClick() {
        PluginManager.openDialog(dialogClass, PluginManager.findOwnerFrame());
    }
}
