package com.sap.ui.faces.component;

import java.io.Serializable;

/**
 * A representation of an <code>UIComponent</code>'s attribute. A set of these attribute descriptors can be registered by an
 * <code>UIComponent</code>, i.e. the component can declare that it supports these attributes. UI components of other rendering kits, e.g. html
 * components, are not always interested in support for all of our rendering kit specific extensions or properties. The new attribute descriptors
 * facility enables users to discard / hide properties that are not supported by a certain target rendering kit.
 *
 */
public interface AttributeDescriptor extends Serializable {

	/**
	 * A null type marks the attribute as unsupported. AttributesMap collects the names of such
	 * descriptors and reports them when the project stage is Development.
	 */
	public <T> Class<?> getType();
	public String getName();

}
