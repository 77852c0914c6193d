/*
 * Moves a standard JSF type name into the com.sap.ui.faces namespace by text replacement, passing
 * null through.
 */
package com.sap.ui.faces.component.html;

final class LSFCompontentTypeHelper {

    public static final String toLSComponentType(String jsfComponenttype) {
        if (jsfComponenttype == null) {
            return null;
        }
        return jsfComponenttype.replace("javax.faces", "com.sap.ui.faces");
    }
    
}
