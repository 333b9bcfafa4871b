package com.talvalor.dsmlib2;

/**
 * An alternative of the model: a name and a description.
 */
public class DSMAlternative {
	private String name;
	private String description;

	private DSMAlternative(String name, String descr) {
		this.name = name;
		this.description = descr;
	}

	/**
	 * Creates an alternative; returns null for a null or empty name.
	 */
	public static DSMAlternative createAlternative(String name, String descr) {
		if (name == null || name.isEmpty()) return null;
		return new DSMAlternative(name, descr);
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
