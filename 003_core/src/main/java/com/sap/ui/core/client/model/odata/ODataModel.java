package com.sap.ui.core.client.model.odata;

import com.sap.ui.core.client.model.Model;

/**
 * GWT wrapper for sap.ui.model.odata.ODataModel; the static block loads the module before any
 * create call.
 */
public class ODataModel extends Model {

    static {
        require();
    }

    // Protected constructor
    protected ODataModel() {
    }

    static native void require() /*-{
        $wnd.jQuery.sap.require("sap.ui.model.odata.ODataModel");
    }-*/;
    
    public static native ODataModel create(String oService) /*-{
        return new $wnd.sap.ui.model.odata.ODataModel(oService);
    }-*/;

    /**
     * Arguments are passed positionally to the UI5 constructor, so their order must match it.
     */
    public static native ODataModel create(String oService, boolean useBatch, String sUser) /*-{
        return new $wnd.sap.ui.model.odata.ODataModel(oService, useBatch, sUser);
    }-*/;
    
    /**
     * oHeaders is passed as a String, not an object map, and reaches the constructor unchanged.
     */
    public static native ODataModel create(String oService, boolean useBatch, String sUser, String sPassword,
            String oHeaders) /*-{

        return new $wnd.sap.ui.model.odata.ODataModel(oService, useBatch, sUser, sPassword, oHeaders);
    }-*/;
}
