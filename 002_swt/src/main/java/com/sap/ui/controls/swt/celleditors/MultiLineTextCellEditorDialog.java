/*
 * A resizable, application-modal dialog showing a message label above a wrapping multi-line text
 * field, with a Reset button next to OK and Cancel. Text and message can be set before the dialog
 * opens: they are stored in fields and copied into the widgets when the dialog area is built, or
 * sent straight to the widgets once those exist. The edited text is read back from the widget only
 * when OK is pressed. The first text that was set stays available to Reset and to callers handling
 * cancel.
 */
package com.sap.ui.controls.swt.celleditors;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class MultiLineTextCellEditorDialog extends Dialog {
    private String title = ""; 
    private String message = "";
    private String text = "";
    /**
     * Holds the text as last passed to setText. Reset restores it, and a caller can return it
     * after cancel.
     */
    private String originalText = "";
    private Text textField = null;
    private Label label = null;
    private Button resetButton = null;

    protected MultiLineTextCellEditorDialog(Shell parent, String title) {
        super(parent);
        this.setShellStyle(SWT.CLOSE | SWT.APPLICATION_MODAL
                | SWT.BORDER | SWT.TITLE | SWT.RESIZE);
        this.title = title;
    }
    
    @Override
    protected Control createContents(Composite parent) {
        // The shell is sized after the base class has built its contents. It opens at 400 by 300
        // pixels and cannot shrink below 300 by 150.
        Control contents = super.createContents(parent);
        this.getShell().setText(title);
        this.getShell().setSize(400, 300);
        this.getShell().setMinimumSize(300, 150);
        return contents;
    }
    
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite dialogArea = (Composite) super.createDialogArea(parent);
        dialogArea.setLayout(new FormLayout());
        label = new Label( dialogArea, SWT.NONE );
        label.setText( message );
        textField = new Text( dialogArea, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.H_SCROLL );
        textField.setText( text );
        
        FormData formDataLabel = new FormData();
        formDataLabel.left  = new FormAttachment( 0, 5 );
        formDataLabel.right = new FormAttachment( 100, -5 );
        formDataLabel.top   = new FormAttachment( 0, 5 );                
        label.setLayoutData( formDataLabel );
        
        FormData formDataTextField = new FormData();
        formDataTextField.left   = new FormAttachment( 0, 5 );
        formDataTextField.right  = new FormAttachment( 100, -5 );
        // Attaching the field to the label keeps it 5 pixels below the label, whatever the message
        // height. The bottom attachment makes it fill the rest of the area.
        formDataTextField.top    = new FormAttachment( label, 5 );
        formDataTextField.bottom = new FormAttachment( 100, 0 );
        textField.setLayoutData( formDataTextField );
        return dialogArea;
    }
    
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Created before the base class adds OK and Cancel, so it comes first in the button bar.
        resetButton = createButton(parent, 132, "Reset", false);
        resetButton.addSelectionListener(new SelectionAdapter(){
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Goes through setText, which also rewrites the widget and leaves originalText
                // unchanged, because it receives the same value.
                setText( originalText );
            }
        });
        super.createButtonsForButtonBar(parent);
    }
    
    @Override
    protected void okPressed() {
        // Read before super.okPressed closes the dialog and disposes the widget. On cancel, text
        // keeps its previous value.
        text = textField.getText();
        super.okPressed();
    }
    
    public String getMessage() {
        return message;
    }
    
    public String getText() {
        return text;
    }

    public String getOriginalText() {
        return originalText;
    }

    public void setMessage(String message) {
        this.message = message;
        if( label != null ){
            label.setText( message );
        }
    }

    public void setText(String text) {
        this.originalText = text;
        this.text = text;
        if( textField != null ){
            textField.setText( text );
        }
    }
}
