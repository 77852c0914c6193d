package com.sap.ui.controls.swt.celleditors;

import com.sap.ui.controls.swt.basic.texts.ButtonText;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Abstract base class for cell editor containing a text field and a button. Clicking
 * on the button offers a dialog to select a value, which will be applied in the text field, if the corresponding
 * value of the dialog is not null.
 */
public abstract class ButtonTextCellEditor extends CellEditor {

	/** The actual composite representing the dialog button and the text field */
	private ButtonText buttonText;
	/** Flag, whether the next focus exit event should be ignored - needed when the dialog is opened */
	private boolean ignoreFocusLost = false;
	/** Key listener for pressing ESC */
	private KeyListener escapeListener = null;

	/**
	 * {@inheritDoc}
	 */
	public ButtonTextCellEditor(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Control createControl(Composite parent) {
		
		escapeListener = new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
				// 0x1b is the ESC character; releasing it on the button or in the text cancels the
				// edit.
				if (evt.character == 0x1b) { // ESC
					fireCancelEditor();
				}
			}
		};
		
		buttonText = new ButtonText(parent, getStyle() );
		
		buttonText.getButtonControl().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// dispose the cell editor if the dialog has not been opened
				if (!ignoreFocusLost) {
					ButtonTextCellEditor.this.focusLost();
				}
			}
		});
		
		buttonText.getButtonControl().addKeyListener(escapeListener);
		buttonText.getTextControl().addKeyListener(escapeListener);
		
		buttonText.getTextControl().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
				if (evt.character == '\r') {
					// Return commits the value by using the normal focus-lost path.
					ButtonTextCellEditor.this.focusLost();
				}
			}
		});
		
		buttonText.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// open edit dialog on button press
				ignoreFocusLost = true;
				String newValue = openDialogBox(buttonText);
				if (newValue != null) {
					// A null result from the dialog leaves the text unchanged.
					buttonText.setText(newValue);
				}
				ignoreFocusLost = false;
			}
		});
		
		return buttonText;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object doGetValue() {
		return buttonText.getText();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doSetFocus() {
		buttonText.setFocus();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doSetValue(Object value) {
		// A null value is shown as empty text.
		buttonText.setText(value == null ? "" : String.valueOf(value));
        buttonText.getTextControl().selectAll();
	}

	/**
	 * This method is called when the button of the cell editor was pressed.
	 * @param editor the cell editor control
	 * @return returns the new value of the cell or <code>null</code> if nothing should be changed
	 */
	protected abstract String openDialogBox(Control editor);
}
