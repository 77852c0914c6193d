package com.sap.ui.core.client.event;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.json.client.JSONNull;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

/**
 * Thin GWT wrapper for UI5 Event objects.
 */
public class Event extends JavaScriptObject {
    
    // Protected constructor
    protected Event() {}
    
    /**
     * The identifier of this event.
     *
     * @return the identifier
     */
    public final native String getId() /*-{
        return this.getId();
    }-*/;

    /**
     * The <code>Element</code> that originally fired this event.
     *
     * @return the <code>Element</code> that originally fired this event
     */
    public final native JavaScriptObject getSource() /*-{
        return this.getSource();
    }-*/;
    
    /**
     * The parameters of this event, if any.
     *
     * @return the parameters as <code>JSONObject</code>
     */
    public final JSONObject getParameters() {
        // The native parameters object is wrapped, not copied, so edits through the JSONObject are
        // visible to the UI5 event.
        return new JSONObject(nGetParameters());
    }

    /**
     * Returns the value of the specified parameter, or <code>JSONNull</code> if there are no parameters.
     *
     * @param key the key of the parameter
     * @return the value of the specified parameter
     */
    public final JSONValue getParameter(String key) {
        // getParameters builds a new wrapper on each call, so this wraps the native object twice;
        // a missing key yields whatever JSONObject.get returns, not JSONNull.
        return (getParameters() != null) ? getParameters().get(key) : JSONNull.getInstance();
    }
    
    /**
     * Returns a string representation of this <code>Event</code>.
     *
     * @return a string representation of this <code>Event</code>
     */
    public final String asString() {
        // Builds a debug form such as {id: "press", parameters: {...}, types: ...}, mixing the id,
        // the stringified parameters and the looked-up type object.
        final StringBuffer result = new StringBuffer();
        result.append("{id: \"");
        result.append(getId());
        result.append("\", parameters: ");
        result.append(nGetParametersAsString());
        result.append(", types: ");
        result.append(nGetParameterTypesAsString());
        result.append("}");
        return result.toString();
    }  
    
    private final native JavaScriptObject nGetParameters() /*-{
        return this.getParameters();
    }-*/;
    
    /**
     * JSON.stringify fails on cyclic parameter objects, such as ones holding controls.
     */
    private final native String nGetParametersAsString() /*-{
        return JSON.stringify(this.getParameters());
    }-*/;

    /**
     * Looks up a global object named from the id repeated twice, e.g. id "press" gives
     * "press.pressParameters"; if that object is absent, null is returned.
     */
    private final native String nGetParameterTypesAsString() /*-{
        var types = $wnd.jQuery.sap.getObject(this.getId() + "." + this.getId() + "Parameters");
        return types ? types.toString() : null;
    }-*/;
}
