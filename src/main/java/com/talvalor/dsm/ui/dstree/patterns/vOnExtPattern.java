package com.talvalor.dsm.ui.dstree.patterns;

import com.talvalor.dsm.ui.dstree.vDSTreeEntry;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import org.jsimple.viz.core.patterns.vBehaviorPattern;

/**
 * Pattern that tracks whether the mouse is over
 * the extension area of a criterion
 */
public class vOnExtPattern extends vBehaviorPattern {

	/**
	 * Constructor for vOnExtPattern.
	 * @param crit
	 */
	public vOnExtPattern(vDSTreeEntry crit) {
		super(crit);

		// Only plain moves are tracked; dragging does not update the extension flag.
		object.addMouseMotionListener(new MouseMotionAdapter(){

			public void mouseMoved(MouseEvent e) {
				oMoveRoutine(e);
			}

		});

	}

	private void oMoveRoutine(MouseEvent e){
		vDSTreeEntry crit = (vDSTreeEntry)object;
		
		boolean overExt = false;
		// Only entries with a state below 2 that are not disabled have an extension area. For all
		// others the flag stays false.
		boolean isExtended = crit.getState() < 2 && !crit.isDisabled();
		// the extension area is the rightmost 30 pixels of the entry
		if(isExtended)
			overExt = e.getX() >= crit.getWidth()-30;

		// The entry is repainted only when the flag flips, not on every mouse move.
		boolean changing = (overExt != crit.isOverExt());
		
		crit.setOverExt(overExt);
		if(changing)
			crit.repaint();
	}
	
}
