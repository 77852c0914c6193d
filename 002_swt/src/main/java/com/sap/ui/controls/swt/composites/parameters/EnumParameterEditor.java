package com.sap.ui.controls.swt.composites.parameters;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Shows the constants of an enum class in a read-only combo, in declaration order. A combo index
 * equals the constant's ordinal position in getEnumConstants.
 */
public class EnumParameterEditor implements IParameterEditor {
	
	private Class<?> enumClass = null;
	private Enum<?>  value = null;	
	private CCombo   combo = null;
	
	/**
	 * Default constructor.
	 */
	public EnumParameterEditor() {		
	}

	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.IParameterEditor#createControl(org.eclipse.swt.widgets.Composite, int)
	 */
	public void createControl(final Composite parent, int style) {
		// READ_ONLY is always added, so the user can only pick one of the listed constant names.
		combo = new CCombo(parent, style | SWT.READ_ONLY);
		combo.setBackground(parent.getBackground());		
		
		// Filling needs both the enum class and the combo. setEnumClass fills too, so whichever
		// happens last populates the list.
		fillCombo();

		// NOTE: sets the selected value on the combo box in case setValue(); was called before createControl();
		if (value != null) {
			setValue(value);
		}
	}

	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.IParameterEditor#getControl()
	 */
	public Control getControl() {
		return combo;
	}

	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.IParameterEditor#getValue()
	 */
	public Object getValue() {
		if (combo != null) {
			// Maps the selected row back to the constant at the same position. For example,
			// selecting row 2 returns getEnumConstants()[2].
			int index = combo.getSelectionIndex();
			if (index >= 0) {
				return enumClass.getEnumConstants()[index];
			}
		}		
		return value;
	}

	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.IParameterEditor#setValue(java.lang.Object)
	 */
	public void setValue(Object newValue) {
		if (newValue == null) {
			// A null value becomes the first declared constant. This requires an enum class with
			// at least one constant.
			newValue = enumClass.getEnumConstants()[0];
		}
		this.value = (Enum<?>) newValue;

		// NOTE: sets the selected value only if the control has been created
		// if not store it for later; when the combo will be created, we will
		// have to set the value
		if (combo != null) {
			Object[] constants = enumClass.getEnumConstants();
			for (int i=0; i<constants.length; i++) {
				// Identity comparison is enough because enum constants are singletons. A value not
				// found in the class leaves the selection unchanged.
				if (constants[i] == newValue) {
					combo.select(i);
					return;
				}
			}			
		}		
	}

	/**
	 * @see com.sap.ui.controls.swt.composites.parameters.IParameterEditor#dispose()
	 */
	public void dispose() {
		if (combo != null) {
			combo.dispose();
			combo = null;
		}
	}	
	
	protected void fillCombo() {
		if (enumClass != null && enumClass.isEnum() && combo != null) {
			for (Object constant : enumClass.getEnumConstants()) {
				// The combo shows name(), not toString(), so the labels are the declared constant
				// names.
				combo.add(((Enum<?>)constant).name());
			}
		}		
	}
	
	/**
	 * Gets the enumeration class.
	 */
	public Class<?> getEnumClass() {
		return enumClass;
	}
	
	/**
	 * Sets the enumeration class.
	 */
	public void setEnumClass(Class<?> enumClass) {
		this.enumClass = enumClass;
		// Calling this after createControl adds all the names again to the existing items.
		fillCombo();
	}
}
