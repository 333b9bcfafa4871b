/*
 * Vertical axis for the value path chart that maps values to heights and back and places its min,
 * max and caption labels; a minimizing axis puts the minimum on top.
 */
package com.talvalor.dsm.ui.jsv.valuepath;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import org.jsimple.viz.core.vItem;
import org.jsimple.viz.items.vAxis;

/**
 * This class implements axis for Value Path Tree GUI element.
 * Values increase from bottom to top, unless the axis is a minimizing one.
 */ 

public class vVPAxis extends vAxis
{
    
    private boolean isMinimize = false;
    
    public vVPAxis()
    {
        super(10, 30);
        setSize(5, 200);                
    } 
    
    public void setIsMinimize(boolean isMinimize)
    {
    	this.isMinimize = isMinimize;
    }
    
    public double pointValueByPos(vItem item)
    {
        // Offset of the item's center from the axis top, using the item width as its size; without
        // minimizing it is flipped to count from the bottom. With height 200, range 0 to 10 and a
        // center 50 below the top: h = 150, value 7.5.
        double h = (item.getY()+item.getWidth()/2-getY());
        if (!isMinimize)
        {
        	h = getHeight()-h;
        }
        double value = minValue + (maxValue-minValue)*(h/getHeight());        
        return value;
    }
    
    public void pointPosByValue(vItem item, double value)
    {        
        // Inverse of pointValueByPos: value 7.5 on a 0 to 10 range gives 0.75, flipped to 0.25, so
        // the item center lands 50 below the top of a 200 high axis.
        double h = (value-minValue)/(maxValue-minValue);
        if (!isMinimize)
        {
        	h = 1-h;
        }                
        int y =  getY() + (int)(getHeight()*h) - item.getWidth()/2;
        item.setLocation(item.getX(), y);
    }
    
    protected void updateRoutine() 
    {
        int x=getX(), y=getY(), w=getWidth(), h=getHeight(); 
        
        int upX=x+w+5;
        int upY=y-5;
        int downX=x+w+5;
        int downY=y+h-10;
        
        // Labels sit 5 to the right of the axis; minimizing swaps which end carries the max label.
        if (isMinimize)
        {
	        maxLabel.setLocation(downX, downY);
	        minLabel.setLocation(upX, upY);
        }
        else
        {
        	maxLabel.setLocation(upX, upY);
	        minLabel.setLocation(downX, downY);
        }
        textLabel.setLocation(x + (w - textLabel.getWidth())/2, y + h + 8);
    }
    
    /**
     * Redefined to draw only the axis line and its end marks, without ticks
     * @param g2
     */
    protected void paintItem(Graphics2D g2)
    {
    	
    	g2.draw(new Line2D.Double(0,1,getWidth(),1));     
    	
    	g2.draw(new Line2D.Double(getWidth()/2,1,getWidth()/2, getHeight()-1));
    
    	g2.draw(new Line2D.Double(0,getHeight()-1,getWidth(),getHeight()-1));
    	     
    }
    
    
}
