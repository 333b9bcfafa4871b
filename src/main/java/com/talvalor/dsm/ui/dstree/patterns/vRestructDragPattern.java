package com.talvalor.dsm.ui.dstree.patterns;

import com.talvalor.dsm.ui.dstree.vDSTree;
import com.talvalor.dsm.ui.dstree.vDSTreeEntry;

import java.awt.BasicStroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Ellipse2D;
import java.util.Iterator;
import java.util.Vector;

import org.jsimple.viz.core.links.vLink;
import org.jsimple.viz.links.vCurveLinkBorder;
import org.jsimple.viz.links.vLineLink;
import org.jsimple.viz.patterns.vDragPattern;

/**
 * Behavior pattern of criterion dragging with
 * restructurization of the criteria hierarchy.
 */
public class vRestructDragPattern extends vDragPattern {

	/**
	 * The tree that holds the dragged criterion.
	 * Is used in event handlers of restructuralization.
	 */
	protected vDSTree tree = null;

	/**
	 * Parent criterion that should be set for dragging criterion.
	 */
	protected vDSTreeEntry newParent = null;

	/**
	 * Link that connects current criterion and its parent.
	 * Having been detached from its parent criterion and attached to temporal parent
	 * this link disappears from the tree. 
	 */
	protected vLink oldLink = null;
	
	/**
	 * Link that connects current criterion and temporal parent.
	 */
	protected vLineLink newLink = null;
	
	/**
	 * Dotted stroke of temporal link of criterion.
	 */
	protected BasicStroke stroke = new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0.0f, new float[]{3.0f, 3.0f}, 0.0f);

	/**
	 * Constructor of pattern 
	 * @param crit Criterion vDSTreeEntry
	 * @param tree tree that holds the criterion
	 */
	public vRestructDragPattern(vDSTreeEntry crit, vDSTree tree) {
		super(crit, true, true);
		this.tree = tree;
		
		object.addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseDragged(MouseEvent e) {
				rDragRoutine();
			}
		});
		object.addMouseListener(new MouseAdapter(){
			public void mouseReleased(MouseEvent e) {
				rRestructRoutine();
			}
		});
		
	}

	/**
	 * Makes criterion`s parent to be equal to nearest criterion.
	 * Old link is removed and new link is connecting current criterion 
	 * and its new parent.
	 */
	private void rRestructRoutine() {
		// Releasing without a candidate parent leaves the hierarchy and links as they are.
		if(newParent == null) return;
		
		// The dashed temporary link is swapped for a solid curve link. The old parent link,
		// removed during the drag, is not restored.
		tree.removeLink(newLink);
		vDSTreeEntry current = (vDSTreeEntry)object;
		vCurveLinkBorder link = new vCurveLinkBorder(newParent, current);
		link.setColor(vDSTree.COLOR_LINK_CRITS);
		tree.addLink(link);
		// The model is updated after the links, which also notifies observers.
		tree.getModel().changeCriterionParent(current, newParent);
		
		// Reset so the next drag starts without a pending candidate.
		newParent = null;
		oldLink = null;
		newLink = null;
	}

	/**
	 * Returns old link of criterion - old parent remains the same.
	 * New link is temporal and is deleted.
	 */
	private void rStopRoutine() {
		// With no pending candidate this does nothing, so repeated calls during a drag are
		// harmless.
		if(newParent == null) return;
		tree.removeLink(newLink);
		tree.addLink(oldLink);
		newParent = null;
		tree.repaint();
	}

	/**
	 * Gets the nearest criterion and makes it temporal parent of current criterion.
	 * New link is attaching current criterion and temporal parent.
	 */
	private void rDragRoutine() {
		// Leaving restructuring mode mid-drag reverts any pending candidate.
		if(tree.isRestruction()){
			vDSTreeEntry current = (vDSTreeEntry)object;
			vDSTreeEntry crit = getNearestCriterion(current);

			// Analysis for displacement link.
			if(crit != null){
				// If the position is changing on the new
				if(newParent != null && !newParent.equals(crit)){
					rStopRoutine();
					newParent = null;
				}

				// New link is inserted
				if(newParent == null){
					// Old parent is changing on the temporal.
					oldLink = tree.getLinkForItems(current, current.getParentEntry());
					if(oldLink != null)
						tree.removeLink(oldLink);

					newLink = new vLineLink(current, crit);
					newLink.setStroke(stroke);
					newLink.setColor(vDSTree.COLOR_LINK_CRITS);
					tree.addLink(newLink);
					newParent = crit;
				}

			}else{
				rStopRoutine();
			}

		}else{
			rStopRoutine();
		}
	}

	/**
	 * Returns nearest parent criterion for indicated criterion.
	 * If any criterion is not found, returns null.
	 * @param current - dragging criterion.
	 */
	private vDSTreeEntry getNearestCriterion(vDSTreeEntry current) {
		vDSTreeEntry rez = null;
		Integer minDist = Integer.MAX_VALUE;
		Vector crits = tree.getModel().getCriteriasList();

		vDSTreeEntry crit = null;
		Ellipse2D critArea;
		int d;
		
		Iterator it = crits.iterator();
		while(it.hasNext()){
			crit = (vDSTreeEntry)it.next();
			// The dragged criterion itself and entries for which isOffspring(current) holds are
			// never candidates.
			if(crit.equals(current)) continue;
			if(crit.isOffspring(current)) continue;

			critArea = crit.getAreaShape();
			d = isIntersect(current.getAreaShape(), critArea);
			// Only positive distances count, so -1 (no overlap) and 0 (coinciding centres) are
			// both skipped.
			if(d > 0){
				// The comparison is strict, so on equal distances the earlier entry in the
				// criteria list wins.
				if(d < minDist){
					minDist = Integer.valueOf(d);
					rez = crit;
				}
			}
		}
		return rez;
	}
	
	/**
	 * Checks an intersection of two criterion areas.
	 * If the intersection is found out, returns the rounded distance
	 * between the area centers, otherwise returns -1.
	 * @param currentArea - moving current criterion area
	 * @param critArea - possible parent criterion area
	 */
	private static int isIntersect(Ellipse2D currentArea, Ellipse2D critArea) {
		// The moving ellipse is tested against the other area's bounding rectangle, so touching a
		// corner of that box counts as overlap.
		int rez = (currentArea.intersects(critArea.getBounds2D())) ? 1 : -1;

		double x1 = currentArea.getCenterX();
		double y1 = currentArea.getCenterY();
		double x2 = critArea.getCenterX();
		double y2 = critArea.getCenterY();
		
		if(rez > 0){
			// Rounded distance between centres. Example: (0,0) and (3,4) give 5.
			rez = (int)Math.round(Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1)));
		}
		return rez;
	}
}
