/*
 * An input text variant with its own component type. It reuses the UIInputText renderer type,
 * which also serves as its family, and adds no behaviour.
 */
package com.sap.ui.faces.component.sap;

public class UIInputCalculator extends UIInputText {

	// This UIComponent is rendered by the renderer of UIInputText
	public static final String RENDERER_TYPE = UIInputText.class.getName();
	public static final String COMPONENT_TYPE = UIInputCalculator.class.getName();
	public static final String COMPONENT_FAMILY = UIInputCalculator.RENDERER_TYPE;

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	@Override
	public String getRendererType() {
		return RENDERER_TYPE;
	}
}
