/*
 * Edits a string cell through a modal multi-line text dialog opened from the cell's button. The
 * title and message are kept here and handed to a new dialog on each open, so changing them
 * affects only later openings.
 */
package com.sap.ui.controls.swt.celleditors;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class MultiLineTextCellEditor extends DialogCellEditor {
    private String dialogTitle   = "";
    private String dialogMessage = "";
    
    public MultiLineTextCellEditor(Composite parent, String dialogTitle, String dialogMessage) {
        super(parent);
        this.dialogTitle   = dialogTitle;
        this.dialogMessage = dialogMessage;
    }

    @Override
    protected Object openDialogBox(Control cellEditorWindow) {
        MultiLineTextCellEditorDialog dialog = new MultiLineTextCellEditorDialog(cellEditorWindow.getShell(), dialogTitle);
        
        // The cell value is cast to String, so any other non-null type throws a
        // ClassCastException, while null leaves the dialog's text empty.
        String src = (String) getValue();
        if( src != null ){
            dialog.setText(src);
        }
        dialog.setMessage( dialogMessage );
        dialog.setBlockOnOpen(true);
        if(dialog.open()== Window.OK ){
            return dialog.getText();
        }else{
            // Cancel returns the text passed in above, which puts back the previous value, or an
            // empty string when the value was null.
            return dialog.getOriginalText();
        }
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setDialogMessage(String dialogMessage) {
        this.dialogMessage = dialogMessage;
    }
}
