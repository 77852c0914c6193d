package com.sap.ui.faces.component;

/**
 * Maps standard JSF component and renderer type names onto this package's namespace; null passes
 * through as null.
 */
public final class LSFCompontentTypeHelper{
	/**
	 * Convert a JSF component type to a LS JSF component type.
	 * 
	 * 
	 * @param jsfComponenttype
	 *            JSF component type.
	 * 
	 * @return LS JSF component type.
	 */
	static final public String toLSComponentType(String jsfComponenttype) {
		if (null == jsfComponenttype) {
			return null;
		}
		// Replaces every occurrence, so "javax.faces.Column" becomes "com.sap.ui.faces.Column".
		return jsfComponenttype.replace("javax.faces", "com.sap.ui.faces");
	}
}
