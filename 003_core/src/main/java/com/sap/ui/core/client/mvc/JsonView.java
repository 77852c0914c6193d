package com.sap.ui.core.client.mvc;

/**
 * GWT wrapper for sap.ui.core.mvc.JsonView; the class initializer requires the module before
 * create can use it.
 */
public class JsonView extends View {

    static {
        require();
    }
    
    protected JsonView() {
    }

    static native void require() /*-{
        $wnd.jQuery.sap.require("sap.ui.core.mvc.JsonView");
    }-*/;
    
    public static native JsonView create() /*-{
        return new $wnd.sap.ui.core.mvc.JsonView();
    }-*/;
    
    public static native JsonView create(String id) /*-{
        return new $wnd.sap.ui.core.mvc.JsonView(id);
    }-*/;
    
    /**
     * The id and definition go in one settings object rather than as positional arguments.
     */
    public static native JsonView create(String id, String definition) /*-{
        return new $wnd.sap.ui.core.mvc.JsonView({
            id: id,
            definition: definition
        });
    }-*/;
}
