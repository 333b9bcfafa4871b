/*
 * The project's own small replacement of the outside org.jsimple.charts library, which no
 * registry serves. Written from its only caller, com.talvalor.dsdss.mcdaview.editor.ChartPanel.
 */
package org.jsimple.charts.util.exception;

/**
 * Thrown by a chart when its items cannot be drawn in the given image size.
 */
public class TooManyItemsException extends Exception
{
	public TooManyItemsException(String message)
	{
		super(message);
	}
}
