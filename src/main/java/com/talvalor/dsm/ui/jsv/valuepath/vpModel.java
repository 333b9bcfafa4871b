/*
 * Holds the value path data: a values matrix indexed [alternative][criterion], per-criterion
 * ranges, captions and minimize flags, and per-alternative labels and colors. initModel stores the
 * given arrays by reference, and setValue writes into that same values matrix, so dragged values
 * reach the caller's array. clearModel installs empty arrays so both counts are zero.
 */
package com.talvalor.dsm.ui.jsv.valuepath;

import java.awt.Color;

/**
 *	This class keeps all the information about items which should
	 * be presented in Value Path Tree (both alternatives and
	 * values range of attributes).
 *
 */
public class vpModel 
{    
	private double[][] values;
    private double[] axes_min;
    private double[] axes_max;
    private boolean[] axes_isMinimize;
    private String[] axes_text;    
    private String[] alternativesLabels;
    private Color[] alternativesColors;
    private int altCount;
    private int critCount;    
    private boolean isLastDominate;

	public vpModel() 
	{
        // Starting empty keeps the getters working, so a ValuePath built with the no-argument
        // constructor shows nothing.
        clearModel();
    }
    
    public void initModel(int critCount, int altCount, 
    		double[] axes_min, double[] axes_max, 
    		boolean[] axes_isMinimize, double[][] values, 
    		String[] axes_text, String[] alternativesLabels, 
    		Color[] alternativesColors, boolean isLastDominate) 
    {
        this.critCount = critCount;
        this.altCount = altCount;
        this.axes_min = axes_min;
        this.axes_max = axes_max;
        this.axes_isMinimize = axes_isMinimize;
        this.axes_text = axes_text;
        this.values = values;
        this.alternativesLabels = alternativesLabels;
        this.alternativesColors = alternativesColors;    
        this.isLastDominate = isLastDominate;    
    }
    
    public void clearModel() 
    {
    	// isLastDominate is left as it was; only the counts and arrays are reset.
    	altCount = 0;
    	critCount = 0;    	
    	alternativesLabels = new String[0];
    	alternativesColors = new Color[0];
    	axes_text = new String[0];
    	axes_min = new double[0];
    	axes_max = new double[0];
    	axes_isMinimize = new boolean[0];
    	values = new double[0][0];
    }
    
    public boolean isLastDominate() 
    {
    	// When true, ValuePath leaves the segment into the last axis out of domination restyling.
    	return isLastDominate;    	
    }
    
    public int getCriteriaCount() 
    {
        // The criterion count is the caption array's length and the alternative count the label
        // array's length, so the min, max, minimize and values arrays must match them.
        return axes_text.length;
    }
    
    public int getAlternativesCount()
    {	    
        return alternativesLabels.length;
    }
    
    public String getAlternativeLabel(int index) 
    {
        return alternativesLabels[index];
    }
    
    public Color getAlternativeColor(int index) 
    {
        return alternativesColors[index];
    }        

    public String getAxisText(int index) 
    {
        return axes_text[index];
    }

    public double getAxisMax(int index) 
    {
        return axes_max[index];
    }

    public double getAxisMin(int index) 
    {
        return axes_min[index];
    }
    
    /**
     * get type of each axis (minimize or maximize)
     */
    public boolean getAxisIsMinimize(int index) 
    {
        return axes_isMinimize[index];
    }
    
    public double getValue(int alt_index, int crit_index) 
    {
    	return values[alt_index][crit_index];	    
    }
    
    public void setValue(int alt_index, int crit_index, double value) {    	
    	values[alt_index][crit_index] = value;
    }
}
