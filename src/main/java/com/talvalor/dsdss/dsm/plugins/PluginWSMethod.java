package com.talvalor.dsdss.dsm.plugins;

import com.talvalor.dsm.facade.Criterion;

import java.awt.Image;

/**
 * Base of the weighting and scoring method plugins (the pWSMethod* classes). Each subclass sets
 * the displayed name, the rate type it stands for and its icon in its public no-arg constructor,
 * since MainView creates the plugins by class name.
 * The dialog that edits the chosen rate type is opened separately, through
 * CallablesHelper.getCallableForRate.
 */
public abstract class PluginWSMethod {
    /** Name shown in the method popups. */
    protected String name;
    /** Rate type of the criterion that this method rates, see CallablesHelper.getCallableForRate. */
    protected int rateType;
    /** Icon shown for criteria rated by this method. */
    protected Image iconImage;

    public String getName() {
        return name;
    }

    public int getRateType() {
        return rateType;
    }

    public Image getIconImage() {
        return iconImage;
    }

    /**
     * Applies this method to the criterion by setting its rate type.
     * @param criterion criterion chosen in the tree
     * @return the same criterion, now with this method's rate type
     */
    public Criterion onClick(Criterion criterion) {
        criterion.changeRate(rateType, true);
        return criterion;
    }
}
