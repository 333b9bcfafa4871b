/*
 * The project's own small replacement of the outside org.jsimple.viz library (interactive 2D
 * graphics on Swing), which no registry serves. Written from its callers in the project.
 */
package org.jsimple.viz.core.patterns;

import org.jsimple.viz.core.vItem;

/**
 * Base of the behaviour patterns: a pattern gives an item a behaviour by adding its own
 * listeners to it in the constructor. This base only keeps the item.
 */
public class vBehaviorPattern
{
	protected vItem object = null;

	public vBehaviorPattern(vItem object)
	{
		this.object = object;
	}
}
