/*
 * Edits a numeric cell with an SWT Spinner that spans the full int range. The value handed out is
 * the spinner's integer selection, and numbers set in are truncated to int.
 */
package com.sap.ui.controls.swt.celleditors;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Spinner;

public class SpinnerCellEditor extends CellEditor {
    private Spinner spinner;
    private boolean isFloat = false;
    
    public SpinnerCellEditor(Composite parent, int style) {
        super(parent, style);
    }

    public SpinnerCellEditor(Composite parent) {
        super(parent);
    }


    public SpinnerCellEditor(Composite parent, int style, boolean isFloat) {
        super(parent, style);
        this.isFloat = isFloat;
    }

    protected Control createControl(Composite parent) {
        spinner = new Spinner(parent, getStyle());
        spinner.setMaximum(Integer.MAX_VALUE);
        spinner.setMinimum(Integer.MIN_VALUE);
        if (isFloat) {
            // With three digits, a selection of 1234 shows as 1.234, and an increment of 10 steps
            // by 0.010.
            spinner.setDigits(3);
            spinner.setIncrement(10);
        }else {
            spinner.setDigits(0);
        }
        return spinner;
    }

    protected Object doGetValue() {
        // Returned boxed as an Integer. The digits setting changes only how the value is
        // displayed, not this value.
        return spinner.getSelection();
    }

    protected void doSetFocus() {
        spinner.setFocus();

    }

    protected void doSetValue(Object value) {
        if (value instanceof Number) {
            // Values that are not a Number are ignored, and a Double of 2.7 becomes 2 through
            // intValue.
            spinner.setSelection(((Number) value).intValue());
        }
    }

    public Spinner getSpinner() {
        return spinner;
    }
}
