package com.sap.ui.controls.swt.composites.parameters;

import org.eclipse.swt.widgets.Composite;

/**
 * A named value shown in a {@link ParametersComposite}: its label in the first column and an
 * editor for its value in the second.
 */
public abstract class AbstractParameter {

	private final String name;
	private final String label;
	private Object value = null;
	private boolean enabled = true;

	/**
	 * @param name
	 *            The name, reported as the property of change events
	 * @param label
	 *            The text shown for the parameter
	 */
	public AbstractParameter(String name, String label) {
		this.name = name;
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Only stores the value; nothing here is notified.
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Creates the editor of this parameter's value.
	 * 
	 * @param parent
	 *            The parent of the editor's control
	 * @return The editor
	 */
	public abstract IParameterEditor createParameterEditor(Composite parent);
}
