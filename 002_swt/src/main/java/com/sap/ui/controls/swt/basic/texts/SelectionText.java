package com.sap.ui.controls.swt.basic.texts;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.enums.HorizontalAlignment;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Layout;

/**
 * Selection text.
 * 
 */
public class SelectionText extends Composite {
	private SelectionObject selectionObject = null;
	private Button buttonEdit = null;
	private static Image imageDeleteRow = null;
	private static Image imageDeleteRowHot = null;
	private static int refCount = 0;
	private String message = "";
	private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
		
	/**
	 * A composite made of a SelectionObject and a "..." edit button on its right. When the object
	 * is hidden, a gray message is drawn in its place.
	 */
	public SelectionText(Composite parent, int style) {
		this(parent, style, true, true, true);
	}
	
	public SelectionText(Composite parent, int style, boolean isButtonVisible, 
			boolean isDeleteButtonVisible, boolean isLinkEnabled) {
		// Scroll bars are stripped from the style because the layout has no room for them.
		super(parent, (style & ~SWT.V_SCROLL) & ~SWT.H_SCROLL);
		setBackground(Colors.White);		
		setBackgroundMode(SWT.INHERIT_DEFAULT);
		
		//Load the shared delete images if necessary
		if(imageDeleteRow == null) {
			imageDeleteRow = new Image(Display.getCurrent(), 
					ImageButtonText.class.getResourceAsStream("Delete.png"));
			imageDeleteRowHot = new Image(Display.getCurrent(), 
					ImageButtonText.class.getResourceAsStream("DeleteOver.png"));
		}
		refCount++;
		
		//Create selection object
		selectionObject = new SelectionObject(this, SWT.NONE);
		selectionObject.setRightImage(imageDeleteRow);
		selectionObject.setHotRightImage(imageDeleteRowHot);
		selectionObject.setLinkEnabled(isLinkEnabled);
		// The images must already be loaded here, because this reads the shared static fields.
		setDeleteButtonVisible(isDeleteButtonVisible);
			
		//Create edit button
		buttonEdit = new Button(this, SWT.CENTER);
		buttonEdit.setText("...");
		buttonEdit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// The event source is rewritten so listeners see this composite instead of the
				// inner button.
				event.widget = SelectionText.this;
				for(Iterator<SelectionListener> iterator = selectionListeners.iterator(); iterator.hasNext(); ) {
    				SelectionListener listener = iterator.next();
    				listener.widgetSelected(event);
    			}
			}
		});
		buttonEdit.setVisible(isButtonVisible);
		
		//LayoutManager
		setLayout(new ButtonTextLayout());
		
		//Message
		addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent event) {
				// The message is drawn only while the selection object is hidden and the control
				// is enabled. Space for a visible edit button is excluded.
				if(!selectionObject.getVisible() && isEnabled()) {
					GC gc = event.gc;
					Rectangle bounds = getClientArea();
					bounds.x += 1;
					if(buttonEdit.getVisible()) {
						bounds.width -= buttonEdit.computeSize(-1, -1).x; 
					}					
					gc.setForeground(Colors.Gray);
					GraphicsHelper.drawText(gc, message, bounds, 
							HorizontalAlignment.LEFT, VerticalAlignment.CENTER);
				}
			}
		});
		
		//Dispose listener
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent event) {
				refCount--;
				if(refCount == 0 && imageDeleteRow != null) {
					imageDeleteRow.dispose();
					imageDeleteRowHot.dispose();
					imageDeleteRow = null;
					imageDeleteRowHot = null;
				}
			}
		});
	}
	
	/**
	 * Adds the listener to the collection of listeners who will
	 * be notified when the receiver's selection changes, by sending
	 * it one of the messages defined in the SelectionListener
	 * interface.	
	 * widgetSelected is called when the edit button is selected.
	 * @param listener listener which should be notified 
	 */	
	public void addSelectionListener(SelectionListener listener) {
		if(!selectionListeners.contains(listener)) {
			selectionListeners.add(listener);
		}
	}
	
	/**
	 * Removes the listener from the collection of listeners who will
	 * be notified when the receiver's selection changes.
	 * @param listener listener which should not be notified
	 */
	public void removeSelectionListener(SelectionListener listener) {
		if(selectionListeners.contains(listener)) {
			selectionListeners.remove(listener);
		}	
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		selectionObject.setEnabled(enabled);
		buttonEdit.setEnabled(enabled);
		setBackground(enabled ? Colors.White : Colors.WidgetBackground);
	}
	/**
	 * Returns the edit button for this selection text.
	 * @return edit button for this selection text
	 */
	public Button getEditButton() {
		return buttonEdit;
	}	
	
	/**
	 * Returns the selection object for this selection text.
	 * @return selection object for this selection text
	 */
	public SelectionObject getSelectionObject() {
		return selectionObject;
	}
	
	/**
	 * Returns the message for this selection text.
	 * @return message for this selection text
	 */
	public String getMessage() {
		return message;
	}
		
	/**
	 * Sets the text for this selection text.
	 * @param text text for selection text
	 */
	public void setText(String text) {
		selectionObject.setText(text);
		layout();
	}
	
	/**
	 * Sets the image for this selection text.
	 * @param image image for selection text
	 */
	public void setImage(Image image) {
		selectionObject.setLeftImage(image);
		layout();
	}
	
	/**
	 * Sets the text for the button of this selection text.
	 * @param text text for the button
	 */
	public void setButtonText(String text) {
		buttonEdit.setText(text);
		layout();
	}
	
	/**
	 * Sets the image for for the button of this selection text.
	 * @param image image for the button
	 */
	public void setButtonImage(Image image) {
		buttonEdit.setImage(image);
	}
	
	/**
	 * Sets the tooltoptext for the button of this selection text.
	 * @param text text for the button tooltip
	 */
	public void setButtonTooltipText(String text) {
		buttonEdit.setToolTipText(text);
	}
	
	/**
	 * Returns true when, the selection object is visible, false otherwise. When the selection object
	 * is not visible the message will be displayed instead.
	 * @return true when, the selection object is visible, false otherwise
	 */
	public boolean isSelectionObjectVisible() {
		return selectionObject.getVisible();
	}
	
	/**
	 * Sets if the selection object should be visible. When the selection object is not visible
	 * the message will be displayed instead.
	 * @param visible selection object is visible or not
	 */
	public void setSelectionObjectVisible(boolean visible) {
		selectionObject.setVisible(visible);
		layout();
	}
	
	/**
	 * Sets whether the delete button should be displayed.
	 * @param visible delete button is visible or not
	 */
	public void setDeleteButtonVisible(boolean visible) {
		selectionObject.setRightImage(visible ? imageDeleteRow : null);
		selectionObject.setHotRightImage(visible ? imageDeleteRowHot : null);
		layout();
	}
	
	/**
	 * Sets the message for the selection text.
	 * The message is visible when the selection object is not visible.
	 * @param message message for the selection text
	 */
	public void setMessage(String message) {
		this.message = message;
		redraw();
	}

	protected class ButtonTextLayout extends Layout {		
		protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {									
			Point objectSize = selectionObject.computeSize(-1, -1);
			// The hidden-button placeholder has height 100 so that the min() below falls back to
			// the object's height.
			Point buttonSize = buttonEdit.getVisible() ? buttonEdit.computeSize(-1, -1) : new Point(0, 100);
			Point size = new Point(wHint, hHint);
			
			if(wHint == SWT.DEFAULT) {
				// The 6 pixels are extra width on top of the object and the button.
				size.x = objectSize.x + buttonSize.x + 6;
			}
			if(hHint == SWT.DEFAULT) {
                size.y = Math.min(objectSize.y, buttonSize.y);
            }
			return size;
		}
		
	    protected void layout(Composite composite, boolean flushCache) {
	    	Rectangle clientArea = getClientArea();
	    	Point buttonSize = buttonEdit.getVisible() ? buttonEdit.computeSize(-1, -1) : new Point(0, 100);
	    	
	    	// The object is inset 1 pixel vertically and separated from the button by 1 pixel. The
	    	// button takes its preferred width at full height.
	    	selectionObject.setBounds(clientArea.x, clientArea.y + 1,
	    			clientArea.width - buttonSize.x - 1, clientArea.height - 2);
	    	buttonEdit.setBounds(clientArea.x + clientArea.width - buttonSize.x, 
	    			clientArea.y, buttonSize.x, clientArea.height);
	    }	
	}
}
