package com.talvalor.dsm.facade;

import com.talvalor.dsm.facade.events.CategoryChangedEvent;

/**
 * This class incapsulates properties and methods available for category
 * of alternatives in decision-making.
 */
public class Category {

	/** Category name */
	protected String catName = null;

	/**
	 * Constructor
	 *
	 * @param name category name
	 */
	protected Category(String name) {
		catName = name;
	}

	/**
	 * Returns category name
	 *
	 * @return name
	 */
	public String getName() {
		return catName;
	}

	/**
	 * Sets category name without sending request to server-side.
	 *
	 * @param name new name
	 */
	public void setNameNoRequest(String name) {
		catName = name;
	}

	/**
	 * Sets category name.
 	 * Sends changes to server-side.
	 *
	 * @param name new name
	 */
	public void setName(String name) {
		// The old name is kept so the server can locate the category by it and the rename event
		// can carry it. The local field changes only after the request.
		String oldName = catName;
		String[] params = new String[]{"cat_name", "name"};
		Object[] values = new Object[]{oldName, name};
		WebDSMConnector.sendRequest("cat", "set_name", params, values);
		catName = name;
		Model.getInstance().fireCategoryChangedEvent(new CategoryChangedEvent(this, CategoryChangedEvent.ChangeType.RENAMED, oldName));
	}

	/** Returns category description */
	public String getDescription() {
		String description = (String) StateClient.getCategoryParameter(catName, "description");
		return description;
	}

	/**
	 * Sets category description.
 	 * Sends changes to server-side.
	 *
	 * @param description new description
	 */
	public void setDescription(String description) {
		String[] params = new String[]{"cat_name", "description"};
		Object[] values = new Object[]{catName, description};
		// Nothing is stored locally. getDescription reads the value back from the client state.
		WebDSMConnector.sendRequest("cat", "set_description", params, values);
		Model.getInstance().fireCategoryChangedEvent(new CategoryChangedEvent(this, CategoryChangedEvent.ChangeType.DESCRIPTIVE));
	}

}
