/*
 * Mirrors a Model's criteria tree and its alternatives into a vDSTreeModel for display. The
 * constructor names the root after the tree root and copies criteria recursively under it. It then
 * appends each alternative and registers three listeners on the model. Descriptive criterion
 * changes and alternative renames only update labels. Alternative additions and removals run a
 * name-based resync of the alternative list. clear() detaches all three listeners.
 */
package com.talvalor.dsdss.mcdaview.uimodels;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.Tree;
import com.talvalor.dsm.facade.events.AlternativeAddedEvent;
import com.talvalor.dsm.facade.events.AlternativeChangedEvent;
import com.talvalor.dsm.facade.events.AlternativeChangedListener;
import com.talvalor.dsm.facade.events.AlternativeRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.StructureChangedListener;
import com.talvalor.dsm.ui.dstree.vDSTreeEntry;
import com.talvalor.dsm.ui.dstree.vDSTreeModel;

import java.awt.Image;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;

/**
 * It's own class of vDSTreeModel. Designed in order to keep vDSTree synchronized with Model Tree.
 */
public class DSTreeUIModel extends vDSTreeModel {
    /**
     * Source of the alternatives list and the object the listeners are registered on.
     */
    private Model dsModel = null;
    private Tree dsTree = null;
    private CriterionListener criterionListener = null;
    private AlternativeListener alternativeListener = null;
	private StructureListener structureListener = null;
    
    /**
	 * An inner class for Criterion listener implementation.
	 *
	 */
    class CriterionListener implements CriterionChangedListener {
    	private DSTreeUIModel model = null;
    	
    	public CriterionListener (DSTreeUIModel owner) {
    		model = owner;
    	}
		/**
		 * Only DESCRIPTIVE changes are handled. Other change types leave the tree as it is.
		 */
		public void criterionChanged(CriterionChangedEvent e) {
			//we have to change only criterion label text in tree
			if (e.getType().equals(CriterionChangedEvent.ChangeType.DESCRIPTIVE))
			  loopTree(root,e.getSource());
		}
		/**
		 * Recursively loops original structure to find a criterion to change criterion.
		 * @param head vDSTreeEntry current head to loop
		 * @param source Criterion to find
		 */
		private void loopTree(vDSTreeEntry head, Criterion source) {
			// Matching uses equals on the entry data, searching depth-first from the root. Once a
			// node matches, its own children are not searched.
			if (head.getData().equals(source)) head.setText(source.getName());
			else {
				for (int i=0;i<head.getChildrenCount();i++)
				  loopTree((vDSTreeEntry)head.getChild(i),source);
			}
		}
    };
    
    /**
	 * An inner class for Alternative listener implementation.
	 *
	 */
    
    class AlternativeListener implements AlternativeChangedListener {
    	private DSTreeUIModel model = null;
    	
    	public AlternativeListener (DSTreeUIModel owner) {
    		model = owner;
    	}
		public void alternativeChanged(AlternativeChangedEvent e) {
			//we have to change only alternative label text in tree
			if (e.getType().equals(AlternativeChangedEvent.ChangeType.RENAMED)) {
			  loopAlts(root,e.getSource());
			}
		}
		/**
		 * Scans the owner's flat list of alternative entries, not the subtree under head. Every
		 * entry whose data equals the source takes its new name.
		 */
		private void loopAlts(vDSTreeEntry head, Alternative source) {
			Vector alts = model.getAlternativesList();
			for (int i=0;i<alts.size();i++) {
				vDSTreeEntry alt = (vDSTreeEntry) alts.get(i);
				if (alt.getData().equals(source)) alt.setText(source.getName());
			}
		}
    };
    
    /**
   	 * An inner class for Structure listener implementation.
   	 *
   	 */
    
    class StructureListener implements StructureChangedListener {
    	private DSTreeUIModel model = null;
    	private Tree tree = null;
    	
    	public StructureListener (DSTreeUIModel owner,Tree tree) {
    		model = owner;
    		this.tree = tree;
    	}
		/**
		 * Adding and removing alternatives both run the same full resync by name.
		 */
		public void alternativeAdded(AlternativeAddedEvent e) {
			reloadModel(e);
		}
		public void alternativeRemoved(AlternativeRemovedEvent e) {
			reloadModel(e);
		}
		public void criterionAdded(CriterionAddedEvent e) {
		}
		public void criterionRemoved(CriterionRemovedEvent e) {
		}
	    private void reloadModel(EventObject e) {
	    	syncAlternatives(tree);
	    }
		
    };
    
    /**
     * Only names the tree. The public constructor fills in the data.
     */
    private DSTreeUIModel(String treeName) {
    	super(treeName);
    }
   public DSTreeUIModel(Model model,Tree tree) {
       this(tree.getRoot().getName());
		dsModel = model;
		dsTree = tree;
		Criterion treeRoot = tree.getRoot();
		// The root carries the root criterion as data, so a descriptive change of the root itself
		// is also matched by loopTree.
		root.setToolTipText(treeRoot.getDescription());
		root.setData(treeRoot);
		criterionListener = new CriterionListener(this);
		alternativeListener = new AlternativeListener(this);
		structureListener = new StructureListener(this,tree);
		// Listeners are registered before the entries are loaded.
		dsModel.addStructureChangedListener(structureListener);
		dsModel.addCriterionChangedListener(criterionListener);
		dsModel.addAlternativeChangedListener(alternativeListener);
		  //criteria are loaded in recursion
		for (int i=0;i<treeRoot.getChildrenCount();i++) recursiveChildAdd(root,(Criterion)treeRoot.getChild(i));
		  //and alternatives are loaded separately
		for (int i=0;i<dsModel.getAlternativesCount();i++) addAlternative(dsModel.getAlternative(i));
		
   }
   public void setBottomUp(boolean isBottomUp) {
   }
/**
 * Synchronizes the alternatives in this model with those of the current Model, matching them by name.
 */
protected void syncAlternatives(Tree tree) {
  // In the first pass, entries with no same-named model alternative are collected, then removed
  // outside the loop over the list. The second pass adds model alternatives that have no
  // same-named entry. With entries A,B and model alternatives B,C, A is removed, C is added and B
  // is kept. Two model alternatives sharing one name with one existing entry still yield that
  // single entry.
  Vector del_alt = new Vector();
  for (Iterator it = getAlternativesList().iterator();it.hasNext();) {
    vDSTreeEntry entry = (vDSTreeEntry)it.next();
    boolean fl = false;
    for (int i=0;i<dsModel.getAlternativesCount();i++) {
      // fl accumulates with OR over all alternatives, with no early exit.
      fl = fl || entry.getText().equals(dsModel.getAlternative(i).getName());
    }
    if (!fl) del_alt.add(entry);
  }    
  for (Iterator it = del_alt.iterator();it.hasNext();) 
    removeAlternative((vDSTreeEntry)it.next());
  // Runs on the list as it stands after the removals above.
  for (int i=0;i<dsModel.getAlternativesCount();i++) {
    boolean fl = false;
    for (Iterator it = getAlternativesList().iterator();it.hasNext();) {
      vDSTreeEntry entry = (vDSTreeEntry)it.next();
      fl = fl || dsModel.getAlternative(i).getName().equals(entry.getText());  
    }
    if (!fl) addAlternative(dsModel.getAlternative(i));
  }
}   
/**
   * Recursively appends a criterion and its children.
   * @param parent vDSTreeEntry parent of the adding node
   * @param entry Criterion appending criterion
   */
   private void recursiveChildAdd(vDSTreeEntry parent,Criterion entry) {
	  // Each criterion gets a new entry under parent, and its children are added under that new
	  // entry, so the hierarchy is kept. The root itself is not added, because the constructor
	  // starts from its children.
	  vDSTreeEntry newParent = null;
	  if (entry instanceof Criterion) {
	    newParent = addCriterion(parent, entry);
	  }
	  else newParent = parent;
	  for (int i=0;i<entry.getChildrenCount();i++) {
	    recursiveChildAdd(newParent,(Criterion)entry.getChild(i));
	  }
   }
   
   /**
    * The entry gets the criterion name as its label, the description as its tooltip and the
    * criterion as its data. Map criteria get state 1 on the entry returned by the superclass.
    */
   public vDSTreeEntry addCriterion(vDSTreeEntry parent,Criterion entry) {
     vDSTreeEntry result = null;
	 vDSTreeEntry treeEntry = new vDSTreeEntry(entry.getName());
	 treeEntry.setToolTipText(entry.getDescription());
	 treeEntry.setData(entry);
	 result = super.addCriterion(parent,treeEntry);
	 if (entry.isMapCriterion()) result.setState(1);
	 return result;
   }
   
   /**
    * modelChanged is called after the image is set, so the change is announced.
    */
   public void changeEntryIcon(vDSTreeEntry entry,Image icon) {
	  entry.setExtImage(icon);
	  modelChanged();
   }
   
   /**
    * The alternative is stored as the entry data, which is what AlternativeListener compares
    * against.
    */
   public vDSTreeEntry addAlternative(Alternative entry) {
     vDSTreeEntry result;
     result = new vDSTreeEntry(entry.getName());
	 result.setToolTipText(entry.getDescription());
	 result.setData(entry);
	 return super.addAlternative(result);
   }
   
   
   public void clear() {
	   dsModel.removeStructureChangedListener(structureListener);
	   dsModel.removeCriterionChangedListener(criterionListener);
	   dsModel.removeAlternativeChangedListener(alternativeListener);
   }
 	
}
