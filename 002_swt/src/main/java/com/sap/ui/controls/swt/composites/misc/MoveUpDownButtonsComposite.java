/*
 * Two full-width buttons, up above down with a 5-pixel gap; clicks go to every registered
 * MoveUpDownButtonsListener with this composite as source and up set true or false. The two images
 * are static and shared by all instances. The first constructor loads them from the class's
 * MoveUp.png and MoveDown.png resources, and refCount counts live instances. Disposing the last
 * instance disposes and clears the images, so a later construction loads them again.
 */
package com.sap.ui.controls.swt.composites.misc;

import com.sap.ui.controls.swt.internal.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * MoveUpDown buttons composite. 
 *
 */
public class MoveUpDownButtonsComposite extends Composite {
	private Button buttonUp = null;
	private Button buttonDown = null;
	
	private List<MoveUpDownButtonsListener> listeners = new ArrayList<MoveUpDownButtonsListener>(); 
	
	private static Image imageUp = null;
	private static Image imageDown = null;
	/**
	 * Number of undisposed instances; incremented in the constructor and decremented by each
	 * dispose listener.
	 */
	private static int refCount = 0;
	
	public MoveUpDownButtonsComposite(Composite parent, int style) {
		super(parent, style);
		if (imageUp == null) {
			// Display.getCurrent() is the display of the calling thread, so the first instance
			// must be built on the UI thread.
			imageUp = new Image(Display.getCurrent(), MoveUpDownButtonsComposite.class.getResourceAsStream("MoveUp.png"));
		}
		
		if (imageDown == null) {
			imageDown = new Image(Display.getCurrent(), MoveUpDownButtonsComposite.class.getResourceAsStream("MoveDown.png"));
		}		
		refCount++;
		
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				refCount--;
				if (refCount == 0) {
					imageUp.dispose();
					imageDown.dispose();	
					imageUp = null;
					imageDown = null;
				}					
			}
		});
		
		this.buttonUp = new Button(this, SWT.NONE);
		this.buttonUp.setImage(imageUp);
		this.buttonUp.setToolTipText(Messages.getString("CONTROL_MOVE_UP"));
		
		this.buttonUp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				fireButtonClicked(true);
			}
		});

		this.buttonDown = new Button(this, SWT.NONE);
		this.buttonDown.setImage(imageDown);
		this.buttonDown.setToolTipText(Messages.getString("CONTROL_MOVE_DOWN"));
		
		this.buttonDown.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				fireButtonClicked(false);
			}
		});	
		
		this.setLayout(new FormLayout());
		FormData data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(0, 0);
		this.buttonUp.setLayoutData(data);
		
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(100, 0);
		// Attached 5 pixels below the up button; neither button has a bottom attachment, so both
		// keep their preferred heights.
		data.top = new FormAttachment(this.buttonUp, 5);
		this.buttonDown.setLayoutData(data);
	}
	
	protected void fireButtonClicked(boolean up) {
		// Iterates the live list, so a listener must not add or remove listeners inside its
		// callback.
		for(MoveUpDownButtonsListener listener : this.listeners) {
			listener.buttonPressed(this, up);
		}
	}
	
	public void addMoveUpDownListener(MoveUpDownButtonsListener listener) {
		// Duplicates by equals are ignored, so a listener is notified at most once per click.
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}		
	}
	
	public void removeMoveUpDownButtonListener(MoveUpDownButtonsListener listener) {
		if (this.listeners.contains(listener)) {
			this.listeners.remove(listener);
		}			
	}
	
	public boolean isUpEnabled() {
		return buttonUp.getEnabled(); 
	}
	
	public boolean isDownEnabled() {
		return buttonDown.getEnabled();
	}
	
	public void setUpEnabled(boolean enabled) {
		buttonUp.setEnabled(enabled);
	}
	
	public void setDownEnabled(boolean enabled) {
		buttonDown.setEnabled(enabled);
	}

}
