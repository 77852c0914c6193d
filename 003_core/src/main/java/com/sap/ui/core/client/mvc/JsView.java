package com.sap.ui.core.client.mvc;

/**
 * GWT wrapper for sap.ui.core.mvc.JsView; the class initializer requires the module before create
 * can use it.
 */
public class JsView extends View {

    static {
        require();
    }
    
    protected JsView() {
    }

    static native void require() /*-{
        $wnd.jQuery.sap.require("sap.ui.core.mvc.JsView");
    }-*/;
    
    public static native JsView create() /*-{
        return new $wnd.sap.ui.core.mvc.JsView();
    }-*/;
    
    public static native JsView create(String id) /*-{
        return new $wnd.sap.ui.core.mvc.JsView(id);
    }-*/;
    
    /**
     * The id and definition go in one settings object rather than as positional arguments.
     */
    public static native JsView create(String id, String definition) /*-{
        return new $wnd.sap.ui.core.mvc.JsView({
            id: id,
            definition: definition
        });
    }-*/;
}
