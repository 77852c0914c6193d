package com.sap.ui.controls.swt.basic.qp;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public interface IGenericFilterElement {

    String getID();
    
    String getName();

    void createControls(Composite parent);
    
    Control[] getControls();
    
    Object getValue();

    void setValue(Object value);
    
    /**
     * Create a new filter with the same value but without controls created.
     * Allows to have clones of the same control in several tables 
     */
    IGenericFilterElement clone();
}
