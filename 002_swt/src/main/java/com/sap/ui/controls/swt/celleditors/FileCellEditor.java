package com.sap.ui.controls.swt.celleditors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Cell editor whose value is a file path string, chosen through a native file dialog opened from
 * the editor's button.
 */
public class FileCellEditor extends ButtonTextCellEditor {

    /**
     * Creates a new File selector cell editor parented under the given control.
     * The cell editor value is the full path to a file in the file system
     * represented as a string.
     *  
     * @param parent
     *            the parent control
     * @param style
     *            the style bits
     */
    public FileCellEditor(Composite parent, int style) {
        super(parent, style);
    }

    /**
     * Creates a new File selector cell editor parented under the given control.
     * The cell editor value is the full path to a file in the file system
     * represented as a string.
     *
     * @param parent
     *            the parent control
     */
    public FileCellEditor(Composite parent) {
        this(parent, SWT.NONE);
    }

    /* Opens a file dialog, using the current value as filter path. */
    protected String openDialogBox(Control cellEditorWindow) {
        FileDialog dialog = new FileDialog(cellEditorWindow.getShell());
        Object value = getValue();
        if (value instanceof String) {
           dialog.setFilterPath((String) value);
        }
        // open() blocks until the dialog closes and returns null when the user cancels, so null is
        // passed back to the caller in that case.
        String selectedFileName = dialog.open();
        return selectedFileName;
    }
}
