/*
 * A text cell editor that accepts any object as its value by showing its toString form. A null
 * value shows as empty, and the text field gets a white background.
 */
package com.sap.ui.controls.swt.celleditors;

import com.sap.ui.controls.swt.common.Colors;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class StringCellEditor extends TextCellEditor {

    public StringCellEditor(Composite parent, int style) {
        super(parent, style);
    }

    @Override
    protected Object doGetValue() {
        return super.doGetValue();
    }

    @Override
    protected void doSetValue(Object value) {
        if (value != null) {
            // The base editor accepts only strings, so, for example, the Integer 42 is shown as
            // "42".
            super.doSetValue(value.toString());
        } else {
            super.doSetValue("");
        }
    }

    @Override
    protected Control createControl(Composite parent) {
        // The text field is filled in by the base createControl, so its background can be set only
        // after that call.
        Control control = super.createControl(parent);
        text.setBackground(Colors.White);
        return control;
    }

    public Text getTextControl() {
        return text;
    }

}
