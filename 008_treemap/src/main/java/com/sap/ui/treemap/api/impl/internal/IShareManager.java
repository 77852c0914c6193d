package com.sap.ui.treemap.api.impl.internal;

import com.sap.ui.treemap.api.impl.internal.helper.ZColorManager;
import com.sap.ui.treemap.api.impl.internal.helper.ZCursorManager;

import org.eclipse.swt.widgets.Display;

/**
 * Holder of shared colour and cursor resources; initialize must run with a display before the
 * managers are used, and dispose releases them.
 */
public interface IShareManager {

    /**
     * @return ZColorManager
     */
    ZColorManager getColorManager();

    /**
     * @return ZCursorManager
     */
    ZCursorManager getCursorManager();
    
    /**
     * @param display the display to work on
     */
    void initialize(Display display);
    
    /**
     * dispose all resources
     */
    void dispose();
}
