package com.sap.ui.controls.swt.celleditors;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Composite;

/**
 * Extended dialog cell editor providing a label provider for the cell display.
 */
public abstract class DialogCellEditorEx extends DialogCellEditor {
	
	/** Label provider for cell label/ name */
	protected ILabelProvider labelProvider;
	
	/**
	 * {@inheritDoc}
	 */
	public DialogCellEditorEx(Composite parent, ILabelProvider labelProvider) {
		super(parent);		
		this.labelProvider = labelProvider;
	}

    /**
     * {@inheritDoc}
     */
	@Override
    protected void updateContents(Object value) {    
             // Without a label or a label provider, the cell display is left as it is.
             if (getDefaultLabel() == null || labelProvider == null) {
                  return;
             }

             String text = labelProvider.getText(value);
             getDefaultLabel().setText(text);    
        }
}
