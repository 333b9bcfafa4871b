package com.talvalor.dsm.ui.dstree;

import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

/**
 * Structure of DS Tree predistributed in Model.
 */
public class vDSTreeModel extends Observable {

	/**
	 * Top criterion in hierarchy.
	 */
	protected vDSTreeEntry root = null;
	
	/**
	 * All criterions
	 */
	protected Vector criteria = new Vector();

	/**
	 * All alternatives
	 */
	protected Vector alternatives = new Vector();

	
	/**
	 * Default constructor with initialization of root criterion.
	 * @param s String - title of root criterion
	 */
	public vDSTreeModel(String s) {
		// The root entry has no parent entry; it is the top of the criteria hierarchy.
		root = new vDSTreeEntry(s);
		root.setParentEntry(null);

		alternatives = new Vector();
		criteria = new Vector();
		// The root is added first, so it heads the criteria list and starts getEntriesList().
		criteria.add(root);
	}
	
	/**
	 * Adds entry as alternative
	 */
	public vDSTreeEntry addAlternative(vDSTreeEntry c){
		// State 3 marks an alternative; removeEntry() treats every state of 3 or more as an
		// alternative.
		c.setState(3);
		alternatives.add(c);
		modelChanged();
		return c;
	}
	
	/**
	 * Removes item from list only, without shift relations
	 * @param en entry item, that is removing
	 */
	public void removeAlternative(vDSTreeEntry en) {

		// Only list membership changes; observers are still notified.
		alternatives.remove(en);

		modelChanged();
	}
	
	/**
	 * Null is ignored. Otherwise the entry's state decides which list it is removed from.
	 */
	public void removeEntry(vDSTreeEntry en){
		if(en == null) return;
		
		// states below 3 are criteria, the rest are alternatives
		if(en.getState() < 3)
			removeCriterion(en);
		else
			removeAlternative(en);
	}
	
	/**
	 * Adds new criterion into model from outside.
	 * @param c - criterion instance
	 * @param parent - node offspring of that will be added criterion.
	 * @return reference to added node
	 */
	public vDSTreeEntry addCriterion(vDSTreeEntry parent, vDSTreeEntry c){
		// A null entry is replaced by a new one titled "noname", so callers must use the returned
		// reference.
		if(c == null) c = new vDSTreeEntry("noname");
		c.setParentEntry(parent);
		// State 0 keeps the entry on the criteria side of the split in removeEntry().
		c.setState(0);
		criteria.add(c);
		modelChanged();
		return c;
	}

	/**
	 * Removes criterion from model.
	 * Criteria list is recursively decreased.
	 * @param criterion removing criterion
	 */
	public void removeCriterion(vDSTreeEntry criterion) {
		if(criterion.getParent() == null) return;
		
		// The criterion and its whole subtree leave the criteria list before it is detached from
		// its parent. Alternatives are not touched.
		removeRecursion(criterion);
		vDSTreeEntry parent = criterion.getParentEntry();
		parent.removeChild(criterion);
		modelChanged();
	}

	/**
	 * Recursively removes children of removed criterion from
	 * the list of criteria
	 * @param parent parent of iteration
	 */
	private void removeRecursion(vDSTreeEntry parent) {
		// Removal happens before descending, so each entry of the subtree is removed once.
		criteria.remove(parent);

		Iterator it = parent.getChildren().iterator();
		while(it.hasNext()){
			vDSTreeEntry child = (vDSTreeEntry)it.next();
			removeRecursion(child);
		}
		parent = null;
	}

	/**
	 * Changes criterions parent criterion and generates
	 * appropriate event. Method is used in Restucturization.
	 * @param criterion (vDSTreeEntry) criterion
	 * @param parent (vDSTreeEntry) new parent of criterion
	 */
	public void changeCriterionParent(vDSTreeEntry criterion, vDSTreeEntry parent) {
		// Only the parent entry is reassigned here. Links are handled by the caller.
		criterion.setParentEntry(parent);
		modelChanged();
	}

	/**
	 * Returns root criterion
	 * @return vDSTreeEntry
	 */
	public vDSTreeEntry getRoot() {
		return root;
	}

	/**
	 * Returns list of criterions
	 * @return Vector criteria
	 */
	public Vector getCriteriasList() {
		// This is the live vector, not a copy. Changes made through it do not call modelChanged().
		return criteria;
	}

	/**
	 * Returns list of alternative items
	 * @return Vector alternatives
	 */
	public Vector getAlternativesList() {
		return alternatives;
	}

	/**
	 * Returns leaf criteria 
	 * @return Vector of Leaf criteria
	 */
	public Vector getLeafCriteriasList() {
		// This is a fresh vector of the criteria whose isLeaf() is true, kept in criteria-list
		// order.
		Vector leaf = new Vector();

		vDSTreeEntry critEl = null;
		Iterator it = criteria.iterator();
		while(it.hasNext()){
			critEl = (vDSTreeEntry) it.next();
			if(critEl.isLeaf())
				leaf.add(critEl);
		}
		return leaf;
	}

	/**
	 * Returns all criteria followed by all alternatives.
	 * @return Vector
	 */
	public Vector getEntriesList(){
		// This is a fresh vector, so changing it leaves the model's lists unchanged.
		Vector lst = new Vector();
		
		Iterator it = criteria.iterator();
		while(it.hasNext()){
			lst.add(it.next());
		}

		it = alternatives.iterator();
		while(it.hasNext()){
			lst.add(it.next());
		}
				
		return lst;
	}

	/**
	 * Notifies all observers about model`s changing.
	 */
	protected void modelChanged() {
		// Without setChanged(), Observable.notifyObservers() notifies nobody.
		setChanged();
		notifyObservers();
	}

}
