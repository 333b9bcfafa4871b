/*
 * The project's own small replacement of the outside org.jsimple.charts library, which no
 * registry serves. Written from its only caller, com.talvalor.dsdss.mcdaview.editor.ChartPanel.
 */
package org.jsimple.charts.axis;

import java.text.DecimalFormat;

/**
 * Value axis whose range always holds zero, so bars grow from a zero line. The range is the
 * span of the data and zero, widened by a share of that span above the top and below the
 * bottom; the zero end is never widened. For values 0.2..0.5 and margins (0.1, 0.1) the range
 * is 0..0.55.
 */
public class FixedZeroAxis
{
	private double upperMargin;
	private double lowerMargin;
	private double min = 0;
	private double max = 1;

	/**
	 * @param upperMargin share of the span added above the largest value, when it is above zero.
	 * @param lowerMargin share of the span added below the smallest value, when it is below zero.
	 */
	public FixedZeroAxis(double upperMargin, double lowerMargin)
	{
		this.upperMargin = upperMargin;
		this.lowerMargin = lowerMargin;
	}

	/**
	 * Sets the range from the smallest and largest data value.
	 */
	public void fit(double dataMin, double dataMax)
	{
		double lo = Math.min(0, dataMin);
		double hi = Math.max(0, dataMax);
		double span = hi - lo;
		if (span <= 0)
		{
			// only zeros (or nothing): show 0..1
			min = 0;
			max = 1;
			return;
		}
		min = (lo < 0) ? lo - lowerMargin * span : 0;
		max = (hi > 0) ? hi + upperMargin * span : 0;
	}

	public double getMin()
	{
		return min;
	}

	/**
	 * Pixel row of a value, for an axis drawn from bottom (at min) to top (at max).
	 */
	public int toPixel(double value, int top, int bottom)
	{
		double v = Math.max(min, Math.min(max, value));
		return (int) Math.round(bottom - (v - min) / (max - min) * (bottom - top));
	}

	/**
	 * Step between ticks: 1, 2 or 5 times a power of ten, giving at most maxCount steps.
	 */
	public double getTickStep(int maxCount)
	{
		double raw = (max - min) / Math.max(1, maxCount);
		double mag = Math.pow(10, Math.floor(Math.log10(raw)));
		double[] mult = new double[]{1, 2, 5, 10};
		for (int i = 0; i < mult.length; i++)
		{
			if (mult[i] * mag >= raw)
				return mult[i] * mag;
		}
		return 10 * mag;
	}

	/**
	 * Tick values inside the range, multiples of the step; zero is always one of them.
	 */
	public double[] getTicks(int maxCount)
	{
		double step = getTickStep(maxCount);
		int first = (int) Math.ceil(min / step - 1e-9);
		int last = (int) Math.floor(max / step + 1e-9);
		double[] ticks = new double[Math.max(0, last - first + 1)];
		for (int i = 0; i < ticks.length; i++)
			ticks[i] = (first + i) * step;
		return ticks;
	}

	/**
	 * Format showing as many decimals as the tick step needs.
	 */
	public DecimalFormat getTickFormat(int maxCount)
	{
		double step = getTickStep(maxCount);
		int decimals = Math.max(0, (int) Math.ceil(-Math.log10(step) - 1e-9));
		StringBuilder pattern = new StringBuilder("0");
		if (decimals > 0)
			pattern.append('.');
		for (int i = 0; i < decimals; i++)
			pattern.append('0');
		return new DecimalFormat(pattern.toString());
	}
}
