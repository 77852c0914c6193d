/*
 * Widget built around a JsonView made by JsonView.create; getControl narrows the control stored by
 * ViewWidget back to JsonView.
 */
package com.sap.ui.core.client.mvc;

public class JsonViewWidget extends ViewWidget {

    public JsonViewWidget() {
        super(JsonView.create());
    }
    
    public JsonViewWidget(String id) {
        super(JsonView.create(id));
    }
    
    protected JsonViewWidget(JsonView control) {
        super(control);
    }

    @Override
    public JsonView getControl() {
        return (JsonView)super.getControl();
    }
}
