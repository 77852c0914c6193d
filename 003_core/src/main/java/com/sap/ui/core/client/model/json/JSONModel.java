/*
 * Wraps the UI5 JSON model: loading the class requests its module, create builds an instance, and
 * setData passes it a JavaScript object.
 */
package com.sap.ui.core.client.model.json;

import com.google.gwt.core.client.JavaScriptObject;
import com.sap.ui.core.client.model.Model;

public class JSONModel extends Model {

    static {
        // Runs when the class is initialized, so the module is requested before create uses its
        // constructor.
        require();
    }
    
    // Protected constructor
    protected JSONModel() {
    }

    static native void require() /*-{
        $wnd.jQuery.sap.require("sap.ui.model.json.JSONModel");
    }-*/;
    
    public static native JSONModel create() /*-{
        return new $wnd.sap.ui.model.json.JSONModel();
    }-*/;
    
    public final native JSONModel setData(JavaScriptObject data) /*-{
        return this.setData(data);
    }-*/;
}
