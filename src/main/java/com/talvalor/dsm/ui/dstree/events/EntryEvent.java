package com.talvalor.dsm.ui.dstree.events;

import java.util.EventObject;

/**
 * Event raised by a tree entry, carrying the mouse position and one of the TYPE_ codes.
 */
public class EntryEvent extends EventObject {

	public static final int TYPE_DBL_CLICK = 0;
	public static final int TYPE_DBL_CLICK_EXT = 1;
	public static final int TYPE_POPUP = 2;
	public static final int TYPE_POPUP_EXT = 3;
	public static final int TYPE_POPUP_SPACE = 4;
	public static final int TYPE_HOVER = 5;
	public static final int TYPE_SELECT = 6;
	
	protected int type = TYPE_DBL_CLICK;
	
	/**
	 * These are the coordinates passed in, e.g. MouseEvent.getX()/getY() from the entry.
	 */
	protected int mouseX = 0;
	protected int mouseY = 0;
	
	/**
	 * The type is stored as given; values outside the TYPE_ constants are not rejected.
	 */
	public EntryEvent(Object source, int type, int mouseX, int mouseY){
		super(source);
		this.type = type;
		
		setMouseX(mouseX);
		setMouseY(mouseY);
	}

	/**
	 * Returns the mouseX.
	 * @return int
	 */
	public int getMouseX() {
		return mouseX;
	}

	/**
	 * Sets the mouseX.
	 * @param mouseX The mouseX to set
	 */
	public void setMouseX(int mouseX) {
		this.mouseX = mouseX;
	}

	/**
	 * Returns the mouseY.
	 * @return int
	 */
	public int getMouseY() {
		return mouseY;
	}

	/**
	 * Sets the mouseY.
	 * @param mouseY The mouseY to set
	 */
	public void setMouseY(int mouseY) {
		this.mouseY = mouseY;
	}
	
	public int getType() {
		return type;
	}
}
