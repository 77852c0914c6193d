package com.sap.ui.core.mvp.client.view;

import com.google.gwt.user.client.ui.Widget;

/**
 * MVP view contract; this is distinct from the UI5 mvc View wrapper.
 */
public interface View {

    /**
     * Returns the <code>Widget</code> of this view.
     *
     * @return the <code>Widget</code> of this view
     */
    Widget asWidget(); 
}
