/*
 * Widget built around an XmlView made by XmlView.create; getControl narrows the control stored by
 * ViewWidget back to XmlView.
 */
package com.sap.ui.core.client.mvc;

public class XmlViewWidget extends ViewWidget {

    public XmlViewWidget() {
        super(XmlView.create());
    }
    
    public XmlViewWidget(String id) {
        super(XmlView.create(id));
    }
    
    protected XmlViewWidget(XmlView control) {
        super(control);
    }

    @Override
    public XmlView getControl() {
        return (XmlView)super.getControl();
    }
}
