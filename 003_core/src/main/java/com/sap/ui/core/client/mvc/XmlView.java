package com.sap.ui.core.client.mvc;

/**
 * GWT wrapper for sap.ui.core.mvc.XMLView; the Java name differs in case from the UI5 class name.
 */
public class XmlView extends View {

    static {
        require();
    }
    
    protected XmlView() {
    }

    static native void require() /*-{
        $wnd.jQuery.sap.require("sap.ui.core.mvc.XMLView");
    }-*/;
    
    public static native XmlView create() /*-{
        return new $wnd.sap.ui.core.mvc.XMLView();
    }-*/;
    
    public static native XmlView create(String id) /*-{
        return new $wnd.sap.ui.core.mvc.XMLView(id);
    }-*/;
    
    /**
     * The id and definition go in one settings object rather than as positional arguments.
     */
    public static native XmlView create(String id, String definition) /*-{
        return new $wnd.sap.ui.core.mvc.XMLView({
            id: id,
            definition: definition
        });
    }-*/;
}
