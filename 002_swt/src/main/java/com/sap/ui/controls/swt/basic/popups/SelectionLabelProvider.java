/*
 * Label provider whose canBeSelected accepts every value, so no element is ever unselectable.
 */
package com.sap.ui.controls.swt.basic.popups;

import org.eclipse.jface.viewers.LabelProvider;

public class SelectionLabelProvider
    extends LabelProvider
    implements ISelectionLabelProvider {

    public boolean canBeSelected(Object value) {
        return true;
    }

}
