package com.talvalor.dsmlib2;

/**
 * A category of the model: a name and a description.
 */
public class DSMCategory {
	private String name;
	private String description;

	private DSMCategory(String name, String descr) {
		this.name = name;
		this.description = descr;
	}

	/**
	 * Creates an category; returns null for a null or empty name.
	 */
	public static DSMCategory createCategory(String name, String descr) {
		if (name == null || name.isEmpty()) return null;
		return new DSMCategory(name, descr);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
