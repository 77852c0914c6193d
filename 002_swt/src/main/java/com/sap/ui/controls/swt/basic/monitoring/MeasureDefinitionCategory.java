package com.sap.ui.controls.swt.basic.monitoring;

import java.util.ArrayList;
import java.util.List;

/**
 * Class which groups measure definitions
 */
public class MeasureDefinitionCategory {

	private String name;
	/**
	 * Returned directly by the getter, so callers add and remove definitions on this list.
	 */
	private List<MeasureDefinition> measureDefinitions = new ArrayList<MeasureDefinition>();

	/**
	 * Constructor
	 * 
	 * @param name
	 *            Name of the category
	 */
	public MeasureDefinitionCategory(String name) {
		// Null is accepted as a name.
		this.name = name;
	}

	/**
	 * Gets name of the category
	 * 
	 * @return Name of the category
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the list of measure definitions which belong to the category
	 * 
	 * @return List with measure defintions
	 */
	public List<MeasureDefinition> getMeasureDefinitions() {
		return measureDefinitions;
	}
}
