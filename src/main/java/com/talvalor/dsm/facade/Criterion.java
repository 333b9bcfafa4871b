package com.talvalor.dsm.facade;

import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Vector;

/**
 * This class incapsulates properties and methods available for criterion
 * of decision-making.
 */
public class Criterion {

	/** Criterion name */
	protected String critName = null;

	/** Decision tree */
	protected Tree tree = null;

	/** Parent criterion */
	protected Criterion parent = null;

	/** Rate of criterion */
	protected CriterionRate rate = null;

	/** Scale of criterion */
	protected CriterionScale scale = null;

	/** Array of children of criterion */
	protected Vector<Criterion> children = new Vector<Criterion>();

	/**
	 * Constructor
	 *
	 * @param critName criterion name
	 * @param tree decision tree
	 */
	protected Criterion(String critName, Tree tree) {
		// Each criterion gets its own rate and scale, bound to it here.
		this.critName = critName;
		this.tree = tree;
		this.rate = new CriterionRate(this);
		this.scale = new CriterionScale(this);
	}

	/**
	 * Returns name of decision tree
	 *
	 * @return name of decision tree
	 */
	public String getTreeName() {
		return tree.getName();
	}

	/**
	 * Returns decision tree
	 *
	 * @return decision tree
	 */
	public Tree getTree() {
		return tree;
	}

	/**
	 * Returns parent criterion of current
	 *
	 * @return parent criterion
	 */
	public Criterion getParent() {
		return parent;
	}

	/**
	 * Sets new parent criterion
	 *
	 * @param parent new parent criterion
	 */
	public void setParent(Criterion parent) {
		// The link is only added. The criterion is not removed from a previous parent's children,
		// and calling this again with the same parent adds a second entry. A null parent clears
		// only this link.
		this.parent = parent;
		if (parent != null) {
			parent.addChild(this);
		}
	}

	/**
	 * Checks whether current criterion is root or not
	 *
	 * @return true if root, false otherwise
	 */
	public boolean isRoot() {
		return parent == null;
	}

	/**
	 * Checks whether current criterion is leaf of decision tree or not
	 *
	 * @return true if leaf, false otherwise
	 */
	public boolean isLeaf() {
		return children.size() == 0;
	}

	/**
	 * Returns rate of criterion
	 *
	 * @return rate of criterion
	 */
	public CriterionRate getRate() {
		return rate;
	}

	/**
	 * Returns scale of criterion
	 *
	 * @return scale of criterion
	 */
	public CriterionScale getScale() {
		return scale;
	}

	/**
	 * Returns type of rate
	 *
	 * @return type of rate
	 */
	public int getRateType() {
		return rate.getRateType();
	}

	/** Returns count of children of current criterion */
	public int getChildrenCount() {
		return children.size();
	}

	/**
	 * Adds an existing criterion to the children list
	 *
	 * @param child criterion that should be added as a child
	 */
	public void addChild(Criterion child) {
		// Duplicates are not checked. Every addition fires a DESCRIPTIVE change on this criterion.
		children.add(child);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.DESCRIPTIVE));
	}

	/**
	 * Returns the child with the specified index
	 *
	 * @param index index of child
	 * @return criterion with the specified index
	 */
	public Criterion getChild(int index) {
		// An index out of range yields null rather than an exception.
		if (index >= 0 && index < children.size()) {
			return children.get(index);
		}
		return null;
	}

	/**
	 * Returns the child with the specified name
	 *
	 * @param name name of child
	 * @return criterion with the specified name
	 */
	public Criterion getChild(String name) {
		// Names match case-insensitively, and the first match wins.
		for (int i = 0; i < children.size(); i++) {
			Criterion child = children.elementAt(i);
			if (child.getName().equalsIgnoreCase(name)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Returns array with children
	 *
	 * @return array with children
	 */
	public Vector<Criterion> getChildren() {
		// The live list is returned. Changing it alters this criterion's children without any
		// request or event.
		return children;
	}

	/**
	 * Creates an criterion with name as a child of current
	 *
	 * @param name new criterion name
	 * @return created child
	 */
	public Criterion createChild(String name) {
		// Creates the child with no connection and no special parameters.
		return createChild(null, name, null);
	}

	/**
	 * Creates an criterion with name as a child of current
	 *
	 * @param conn open HTTP connection
	 * @param name new criterion name
	 * @return created child
	 */
	public Criterion createChild(URLConnection conn, String name, HashMap<String, Object> sparams) {
		String[] params = new String[]{"tree_name", "crit_name", "child_name", "params"};
		Object[] values = new Object[]{
				getTreeName(),
				critName,
				name,
				sparams
		};
		// The server is asked first. The local object is built only afterwards.
		WebDSMConnector.sendRequest("c", "create_child", params, values);
		Criterion resultCrit = new Criterion(name, tree);
		// setParent also adds the child to this criterion's list and fires a DESCRIPTIVE change.
		// Listeners get that before the added event and the RATABLE change below.
		resultCrit.setParent(this);
		getTree().addCriterion(resultCrit);
		Model.getInstance().fireCriterionAddedEvent(new CriterionAddedEvent(resultCrit));
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
		return resultCrit;
	}

	/**
	 * Removes child from children list
	 *
	 * @param criterion the child that should be deleted
	 */
	public void removeChild(Criterion criterion) {
		Criterion p = criterion.getParent();
		// Descendants are removed first, depth-first. The server receives one remove request per
		// criterion, deepest first, each with an index taken from the current list.
		while (criterion.getChildrenCount() > 0) {
			criterion.removeChild(criterion.getChild(0));
		}
		// The index is taken before the local removal, because afterwards the child would no
		// longer be found. It is matched by name, and -1 is sent if no child matches.
		int index = getChildIndex(criterion);
		String[] params = new String[]{"tree_name", "crit_name", "child_index"};
		Object[] values = new Object[]{getTreeName(), critName, index};
		WebDSMConnector.sendRequest("c", "remove_child", params, values);
		children.remove(criterion);
		getTree().removeCriterion(criterion);
		Model.getInstance().fireCriterionRemovedEvent(new CriterionRemovedEvent(criterion));
		// The event names the removed criterion's own parent, captured at the start, which is
		// normally this criterion. The removed criterion keeps its parent link.
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(p, CriterionChangedEvent.ChangeType.RATABLE));
	}

	/**
	 * Returns the index of specified child
	 *
	 * @param child the child for which we find the index
	 * @return - the index of the child
	 */
	public int getChildIndex(Criterion child) {
		// Matching is by name, case-insensitive, not by identity. Two children whose names differ
		// only in case share the first index.
		String name = child.getName();
		for (int i = 0; i < children.size(); i++) {
			Criterion ch = children.get(i);
			if (ch.getName().equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Checks whether criterion has any special parameters or not
	 *
	 * @return true if criterion has any special parameters, false otherwise
	 */
	public boolean hasSpecialParams() {
		// Unboxing throws NullPointerException if the state has no "has_spec_params" value.
		boolean hasSpecialParams = (Boolean) StateClient.getCriterionParameter(getTreeName(), critName, "has_spec_params");
		return hasSpecialParams;
	}

	/**
	 * Returns value of special parameter with specified name
	 *
	 * @param name of special parameter
	 * @return value of special parameter or null if criterion hasn't special parameter with such name
	 */
	public Object getSpecParam(String name) {
		// Special parameters are stored under their name prefixed with "sp_".
		Object result = StateClient.getCriterionParameter(getTreeName(), critName, "sp_" + name);
		return result;
	}

	/**
	 * Returns value of special parameter with specified name
	 *
	 * @param name of special parameter
	 * @return value of special parameter or null if criterion hasn't special parameter with such name
	 */
	public Integer getSpecParamInt(String name) {
		Object result = StateClient.getCriterionParameter(getTreeName(), critName, "sp_" + name);
		if (result != null) {
			// A value that is not an Integer throws ClassCastException.
			return (Integer) result;
		}
		return null;
	}

	/**
	 * Returns value of special parameter with specified name
	 *
	 * @param name of special parameter
	 * @return value of special parameter or null if criterion hasn't special parameter with such name
	 */
	public String getSpecParamStr(String name) {
		Object result = StateClient.getCriterionParameter(getTreeName(), critName, "sp_" + name);
		if (result != null) {
			return (String) result;
		}
		return null;
	}

	/**
	 * Sets special params to criterion
	 *
	 * @param sparams special params
	 */
	public void setSpecParams(URLConnection conn, HashMap<String, Object> sparams) {
		String[] params = new String[]{"tree_name", "crit_name", "params"};
		Object[] values = new Object[]{getTreeName(), critName, sparams};
		WebDSMConnector.sendRequest("c", "set_spec_params", params, values);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}

	/**
	 * Clears special params to criterion
	 */
	public void clearSpecParamsMap() {
		String[] params = new String[]{"tree_name", "crit_name"};
		Object[] values = new Object[]{getTreeName(), critName};
		WebDSMConnector.sendRequest("c", "clear_spec_params_map", params, values);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}

	/**
	 * Clears all special params from criterion
	 */
	public void clearSpecParams() {
		String[] params = new String[]{"tree_name", "crit_name"};
		Object[] values = new Object[]{getTreeName(), critName};
		WebDSMConnector.sendRequest("c", "clear_spec_params", params, values);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}

	/**
	 * Checks whether criterion is a map or not
	 *
	 * @return true if criterion is a map, false otherwise
	 */
	public boolean isMapCriterion() {
		if (hasSpecialParams()) {
			// Only the presence of "is_map" counts. Any integer value, including 0, makes this a
			// map criterion.
			Integer p = getSpecParamInt("is_map");
			return p != null;
		} else {
			return false;
		}
	}

	/**
	 * Changes rate of criterion
	 *
	 * @param rateType new rate type
	 * @param recalc is there necessity to perform recalculation
	 */
	public void changeRate(int rateType, boolean recalc) {
		// Only the local rate object is changed. This method itself sends no request.
		getRate().setRateType(rateType);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}

	/**
	 * Returns criterion name
	 *
	 * @return name
	 */
	public String getName() {
		return critName;
	}

	/**
	 * Sets criterion name.
	 * Sends changes to server-side.
	 *
	 * @param name new name
	 */
	public void setName(String name) {
		String[] params = new String[]{"tree_name", "crit_name", "name"};
		Object[] values = new Object[]{getTreeName(), critName, name};
		WebDSMConnector.sendRequest("c", "set_name", params, values);
		// A criterion whose name equals the tree name, ignoring case, renames the tree too. The
		// check uses the old name, so it must run before critName is replaced.
		if (critName.equalsIgnoreCase(tree.getName())) {
			tree.setName(name);
		}
		critName = name;
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.DESCRIPTIVE));
	}

	/** Returns criterion description */
	public String getDescription() {
		String description = (String) StateClient.getCriterionParameter(getTreeName(), critName, "description");
		return description;
	}

	/**
	 * Sets criterion description.
 	 * Sends changes to server-side.
	 *
	 * @param description new description
	 */
	public void setDescription(String description) {
		String[] params = new String[]{"tree_name", "crit_name", "description"};
		Object[] values = new Object[]{getTreeName(), critName, description};
		WebDSMConnector.sendRequest("c", "set_description", params, values);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.DESCRIPTIVE));
    }

	/**
	 * Sends a save_vf request for this criterion. Nothing changes locally and no event is fired.
	 */
	public void saveVF() {
		String[] params = new String[]{"tree_name", "crit_name"};
		Object[] values = new Object[]{getTreeName(), critName};
		WebDSMConnector.sendRequest("c", "save_vf", params, values);
	}

	/**
	 * Sends a restore_vf request for this criterion. No local state is refreshed and no event is
	 * fired.
	 */
	public void restoreVF() {
		String[] params = new String[]{"tree_name", "crit_name"};
		Object[] values = new Object[]{getTreeName(), critName};
		WebDSMConnector.sendRequest("c", "restore_vf", params, values);
	}

	/**
	 * Returns string representation of current criterion
	 *
	 * @return string representation
	 */
	@Override
	public String toString() {
		return critName;
	}

}
