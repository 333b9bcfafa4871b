package com.talvalor.dsm.ui.dstree.patterns;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import org.jsimple.viz.core.patterns.vBehaviorPattern;
import org.jsimple.viz.core.vItem;
import org.jsimple.viz.core.vSandBox;

/**
 * Behavior pattern of scrolling sand box around and into.
 */
public class vPanPattern extends vBehaviorPattern {

	/**
	 * Vertical scrolling indicator.
	 */
	protected boolean vertical = true;

	/**
	 * Horizontal scrolling indicator.
	 */
	protected boolean horizontal = true;

	/**
	 * Last x position of mouse.
	 */
	protected int x_old = 0;

	/**
	 * Last y position of mouse.
	 */
	protected int y_old = 0;

	/**
	 * Constructor for vPanPattern.
	 * @param object scrolled building site
	 */
	public vPanPattern(final vSandBox object) {
		super(object);

		// The press point becomes the reference, so the first drag step is measured from it.
		object.addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent evt) {
				x_old = evt.getX();
				y_old = evt.getY();
			}
		});

		object.addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseDragged(MouseEvent evt) {
				scrollRoutine(evt);
			}
		});
	}

	/**
	 * Constructor for vPanPattern.
	 * @param x horizontal axis scrolling
	 * @param y vertical axis scrolling
	 */
	public vPanPattern(vSandBox object, boolean x, boolean y) {
		// The argument order is (horizontal, vertical), the reverse of the setter calls below.
		this(object);
		setVertical(y);
		setHorizontal(x);
	}

	/**
	 * Scrolls with mouse and into all items.
	 * @param evt mouse event
	 */
	protected void scrollRoutine(MouseEvent evt) {
		// Each drag moves every vItem child by the mouse delta since the previous event. Example:
		// x_old 100, event x 110, an item at x 40 moves to 50. Other components stay put.
		int x = 0, y = 0, ox, oy;
		Component[] comps = object.getComponents();

		for(int i=0; i<comps.length; i++){
			Component comp = comps[i];
			//Items objects are connected with pan (scrolling)
			if(comp instanceof vItem){
				x = comp.getX();
				y = comp.getY();
				ox = x + evt.getX() - x_old;
				oy = y + evt.getY() - y_old;
				// A disabled axis keeps the item's current coordinate.
				x = (horizontal) ? ox : x;
				y = (vertical) ? oy : y;
				comp.setLocation(x, y);
			}
		}
		// The reference is updated after moving, so deltas stay incremental and do not accumulate.
		x_old = evt.getX();
		y_old = evt.getY();
	}

	/**
	 * Sets the horizontal.
	 * @param horizontal The horizontal to set
	 */
	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	/**
	 * Sets the vertical.
	 * @param vertical The vertical to set
	 */
	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

}
