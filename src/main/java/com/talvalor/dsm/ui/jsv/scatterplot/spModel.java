/*
 * Holds the data for ScatterPlot: per-alternative labels, colors and x and y values, plus the
 * range, caption and inversion flag of each axis. The full constructor stores the given arrays by
 * reference, so later changes to them show through the getters, which only read fields and array
 * slots.
 */
package com.talvalor.dsm.ui.jsv.scatterplot;

import java.awt.Color;

public class spModel 
{	
	private double[] valuesX;    
	private double[] valuesY;
	private double axisXMin = 0.0;
	private double axisXMax = 0.0;
	private String axisXText = "";
	private double axisYMin = 0.0;
	private double axisYMax = 0.0;
	private String axisYText = "";
	private String[] alternativesLabels;
	private Color[] alternativesColors;
	private int altNumber = 0;
	private boolean axisXInversed = false;
	private boolean axisYInversed = false;
	
	public spModel()
	{		
	}
	
	public spModel(int altNumber, String axisXText, double axisXMin, double axisXMax,
			boolean axisXInversed, String axisYText, double axisYMin, double axisYMax, 
			boolean axisYInversed, String[] alternativesLabels, Color[] alternativesColors, 
			double[] valuesX, double[] valuesY)
	{
		this.altNumber = altNumber;
		this.axisXText = axisXText;
		this.axisXMin = axisXMin;
		this.axisXMax = axisXMax;
		this.axisXInversed = axisXInversed;
		this.axisYText = axisYText;
		this.axisYMin = axisYMin;
		this.axisYMax = axisYMax;
		this.axisYInversed = axisYInversed;
		this.alternativesLabels = alternativesLabels;
		this.alternativesColors = alternativesColors;
		this.valuesX = valuesX;
		this.valuesY = valuesY;
	}
	
	public boolean isAxisXInversed() 
	{
		return axisXInversed;
	}
	
	public boolean isAxisYInversed() 
	{
		return axisYInversed;
	}
	
	public int getAlternativesCount() 
	{	    
        // The count is the label array's length; getAlternativeColor, getValueX and getValueY use
        // the same index, so their arrays must be at least that long.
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
	
	public double getAxisX_min() 
	{
		return axisXMin;
	}
	
	public double getAxisX_max() 
	{
		return axisXMax;
	}
	
	public String getAxisX_text() 
	{
		return axisXText;
	}
	
	public double getAxisY_min() 
	{
		return axisYMin;
	}
	
	public double getAxisY_max() 
	{
		return axisYMax;
	}
	
	public String getAxisY_text() 
	{
		return axisYText;
	}
	
	public double getValueX(int alt_index) 
	{
		// Indexes follow the label order, so valuesX[i] and valuesY[i] belong to
		// getAlternativeLabel(i).
		return valuesX[alt_index];	    
	}
	
	public double getValueY(int alt_index) 
	{
		return valuesY[alt_index];	    
	}
}
