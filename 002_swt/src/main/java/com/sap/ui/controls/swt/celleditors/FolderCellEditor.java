package com.sap.ui.controls.swt.celleditors;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;

public class FolderCellEditor extends ButtonTextCellEditor {

    /**
     * Creates a new Folder selector cell editor parented under the given control.
     * The cell editor value is the full path to a directory in the file system
     * represented as a string.
     *  
     * @param parent
     *            the parent control
     * @param style
     *            the style bits
     */
    public FolderCellEditor(Composite parent, int style) {
        super(parent, style);
    }

    /**
     * Creates a new Folder selector cell editor parented under the given control.
     * The cell editor value is the full path to a directory in the file system
     * represented as a string.
     *
     * @param parent
     *            the parent control
     */
    public FolderCellEditor(Composite parent) {
        this(parent, SWT.NONE);
    }

    /* Opens a directory dialog, starting at the current value if it is an existing directory. */
    protected String openDialogBox(Control cellEditorWindow) {
        // Dialog is parented to the editor's shell so it stays modal over the viewer that hosts
        // the cell.
        DirectoryDialog dialog = new DirectoryDialog(cellEditorWindow.getShell());
        Object value = getValue();
        if (value instanceof String) {
            String selectedDirectory = (String) value;
            File initialDirectory = new File(selectedDirectory);
            // The filter path is only set for an existing directory; otherwise the dialog starts
            // at its platform default location.
            if (initialDirectory.exists() && initialDirectory.isDirectory()) {
                dialog.setFilterPath(selectedDirectory);
            }
        }
        // Returns null when the user cancels the dialog.
        String selectedFileName = dialog.open();
        return selectedFileName;
    }
}
