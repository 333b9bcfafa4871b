/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.patterns;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.jsimple.viz.core.patterns.vBehaviorPattern;
import org.jsimple.viz.core.vItem;

/**
 * Marks the item as hovered while the mouse is over it. Subclasses change what happens through
 * enteredRoutine and exitedRoutine.
 */
public class vHoverPattern extends vBehaviorPattern
{
	public vHoverPattern(vItem object)
	{
		super(object);
		object.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				enteredRoutine(e);
			}

			public void mouseExited(MouseEvent e)
			{
				exitedRoutine(e);
			}
		});
	}

	protected void enteredRoutine(MouseEvent evt)
	{
		object.setHovered(true);
		object.repaint();
	}

	protected void exitedRoutine(MouseEvent evt)
	{
		object.setHovered(false);
		object.repaint();
	}
}
