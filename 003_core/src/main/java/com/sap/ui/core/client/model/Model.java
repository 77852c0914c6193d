package com.sap.ui.core.client.model;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * GWT wrapper for <code>sap.ui.model.Model</code>.
 */
public class Model extends JavaScriptObject {
    
    // Protected constructor
    protected Model() {
    }
}
