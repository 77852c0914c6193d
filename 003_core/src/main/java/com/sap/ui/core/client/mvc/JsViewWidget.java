/*
 * Widget built around a JsView made by JsView.create; getControl narrows the control stored by
 * ViewWidget back to JsView.
 */
package com.sap.ui.core.client.mvc;

public class JsViewWidget extends ViewWidget {

    public JsViewWidget() {
        super(JsView.create());
    }
    
    public JsViewWidget(String id) {
        super(JsView.create(id));
    }
    
    protected JsViewWidget(JsView control) {
        super(control);
    }

    @Override
    public JsView getControl() {
        return (JsView)super.getControl();
    }
}
