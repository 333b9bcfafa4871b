package com.talvalor.dsdss.mcdaview.editor;

import com.talvalor.dsdss.mcdaview.utils.LangManager;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JPanel;

import org.jsimple.charts.Chart;
import org.jsimple.charts.axis.FixedZeroAxis;
import org.jsimple.charts.data.DataSet;
import org.jsimple.charts.legend.LegendAtColumn;
import org.jsimple.charts.renderer.RendererHistogram;
import org.jsimple.charts.renderer.RendererHistogram2D;
import org.jsimple.charts.util.Settings;
import org.jsimple.charts.util.exception.TooManyItemsException;

/**
 * Panel for drawing alternatives scores histograms.
 */
public class ChartPanel extends JPanel
{
    /**
     * These sample arrays are shown until the setters replace them. The three arrays are passed
     * together to DataSet.
     */
    private String[] names = new String[]{"a1","a2","a3"};
	private double[] weights = new double[]{0.2, 0.5, 0.3};
	private Color[] colors = new Color[]{Color.RED, Color.GREEN, Color.BLUE};
	/**
	 * The time is captured once, when the panel is constructed, not at each repaint.
	 */
	private String time = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(new Date());
	private boolean showTime = false;
	private boolean showLabels = true;

	private String title;
	
	/**
	 * Creates new ChartPanel with the default title and default data.
	 */
	public ChartPanel()
	{
		// The constructors that take arrays call this(), so they start with this localized title.
		this.title = LangManager.getString("extcmps_title_oscores");
	}

	/**
	 * Creates new ChartPanel with specific title and default data.
	 * @param title title of histogram being created.
	 */
	public ChartPanel(String title)
	{
		this.title = title;
	}
	
	/**
	 * Creates new ChartPanel with specified data.
	 * @param names names of data items.
	 * @param weights values of data items.
	 * @param colors array of colors.
	 */
	public ChartPanel(String[] names, double[] weights, Color[] colors)
	{
		this();
		this.names = names;
		this.weights = weights;
		this.colors = colors;
	}
	
	/**
	 * Creates new ChartPanl with specified data.
	 * @param names names of data items.
	 * @param weights values of data items.
	 * @param colors array of colors.
	 * @param tit title of histogram being created.
	 */
	public ChartPanel(String[] names, double[] weights, Color[] colors, String tit)
	{
		this();
		this.names = names;
		this.weights = weights;
		this.colors = colors;
		this.title = tit;
	}
	
	/**
	 * Prepares histogram to display time along with title.
	 * @param showTime time flag.
	 */
	public void setShowTime(boolean showTime)
	{
		// None of the setters repaint. The caller must call repaint() for a change to show.
		this.showTime = showTime;
	}
	
	/**
	 * Prepares histogram to display values of data items.
	 * @param showLabels values flag.
	 */
	public void setShowLabels(boolean showLabels)
	{
		this.showLabels = showLabels;
	}
	
	/**
	 * Sets names of data items. The setting of this method is preferbly to do
	 * before panel should be redrawn.
	 * @param names names of data items.
	 */
	public void setNames(String[] names)
	{
		this.names = names;
	}

	/**
	 * Sets values of data items. The setting of this method is preferbly to do
	 * before panel should be redrawn.
	 * @param weights values of data items.
	 */	
	public void setWeights(double[] weights)
	{
		this.weights = weights;
	}

	/**
	 * Sets colors of data items. The setting of this method is preferbly to do
	 * before panel should be redrawn.
	 * @param colors colors of data items.
	 */	
	public void setColors(Color[] colors)
	{
		this.colors = colors;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g;
		
		// An empty weights array shows a message instead of a chart.
		if( weights.length > 0)
		{
			// The whole chart is rebuilt on every paint from the current field values.
			DataSet data = new DataSet(weights, names, colors);
			Settings st = new Settings();
			Chart ch = new Chart(st);
			//Chart
			ch.setOutline( false );
			//Title
			ch.setTitle( true );

			StringBuffer str = new StringBuffer( title);
			if( showTime)
				str.append(" (" + LangManager.getString("extcmps_title_time_at") + " " + time + ")");
			
			ch.setTitleText( str.toString());
			//Renderer
			RendererHistogram r = new RendererHistogram2D( new FixedZeroAxis(0.1,0.1));
			r.setLabels( showLabels );
			r.setAxisTitles( LangManager.getString("extcmps_title_alternatives"), LangManager.getString("extcmps_title_scores"));
			//Draw
			BufferedImage img = null;
			int w = getWidth();
			int h = getHeight();
			// If the chart cannot fit its items, a same-sized white image with a centered message
			// is drawn instead.
			try 
			{
				img = ch.draw( w, h, BufferedImage.TYPE_INT_RGB, new LegendAtColumn( false, ""), r, data);
			} catch (TooManyItemsException ex) 
			{
				
				img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				Graphics2D g2img = img.createGraphics();
				g2img.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2img.setBackground(Color.white);
				g2img.clearRect(0, 0, w, h);
				FontMetrics fontMetrics = g2img.getFontMetrics();            
	            String text = LangManager.getString("extcmps_msg_small_area");
	            int x = (w - fontMetrics.stringWidth(text))/2;
	            // y is used as the text baseline. For h = 200 and a font height of 16, y = 92.
	            int y = (h - fontMetrics.getHeight()) / 2;
	            g2img.setColor(Color.black);
	            g2img.drawString(text, x, y);
	            g2img.dispose();
			}
			g2.drawImage( img, null, 0, 0);
		}
		else
			g2.drawString( LangManager.getString("extcmps_msg_not_valid"), 10, 50);
	}
}
