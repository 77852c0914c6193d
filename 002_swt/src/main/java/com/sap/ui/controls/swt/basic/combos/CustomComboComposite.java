/*
 * Builds a combo-like control from a label and a down-arrow button, laid out side by side with the
 * button pinned to the right edge. A click on the arrow or a mouse press on the label runs every
 * registered drop-down listener, which subclasses use to open their popup. Text, image, color,
 * tooltip and shape settings are all read from and written to the inner label, so the label holds
 * the displayed value. Selection listeners are kept in a separate list and are notified only when
 * a subclass calls fireSelectionListeners after a value has been chosen.
 */
package com.sap.ui.controls.swt.basic.combos;

import com.sap.ui.controls.swt.basic.labels.Label;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * Combo Control displaying an image, a color preview or a Label, and a drop down arrow.
 * Clicking the label or the drop down button notifies the drop down listeners.
 * 
 */
public class CustomComboComposite extends Composite {
	protected Button buttonArrow = null;
	protected Label label = null;
	/**
	 * Drop-down listeners react to the user opening the control; selection listeners react to a
	 * chosen value and are fired only by subclasses.
	 */
	protected List<SelectionListener> dropDownListeners = new ArrayList<SelectionListener>();
	protected List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
	

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            The parent Composite
	 * @param style
	 *            SWTStyle for the control
	 */
	public CustomComboComposite(Composite parent, int style) {
		super(parent, style);

		// Construct objects
		label = new Label(this, SWT.NONE);
		label.setVerticalAlignment(VerticalAlignment.CENTER);
		buttonArrow = new Button(this, SWT.ARROW | SWT.DOWN);

		// The arrow's selection and the label's mouse-down both go to the same drop-down
		// listeners, so the whole control acts as one trigger.
		buttonArrow.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				fireDropDownListeners();
			}
		});
		label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				fireDropDownListeners();
			}
		});
		
		setLayout(new FormLayout());
		setBackground(Colors.White);
		// INHERIT_DEFAULT lets the label show the composite's background, so the color set here
		// and in setEnabled appears behind it.
		setBackgroundMode(SWT.INHERIT_DEFAULT);

		FormData formData = new FormData();
		formData.left = new FormAttachment(0, 0);
		// Attaching to the button puts the label's right edge at the button's left edge, so the
		// label fills all the width the button does not take.
		formData.right = new FormAttachment(buttonArrow, 0);
		formData.top = new FormAttachment(0, 0);
		formData.bottom = new FormAttachment(100, 0);
		label.setLayoutData(formData);
		
		formData = new FormData();
		formData.right = new FormAttachment(100, 0);
		formData.top = new FormAttachment(0, 0);
		formData.bottom = new FormAttachment(100, 0);
		buttonArrow.setLayoutData(formData);
	}
	
	
	
	/**
	 * Switches between the white and widget background colors, then passes the enabled flag to
	 * both the label and the button.
	 */
	@Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            setBackground(Colors.White);
        } else {
            setBackground(Colors.WidgetBackground);
        }
        label.setEnabled(enabled);
        buttonArrow.setEnabled(enabled);
    }

	protected final void fireDropDownListeners() {
		for (SelectionListener listener : dropDownListeners) {
			// A new event is built for each listener, with this combo as its widget, so listeners
			// see the combo rather than the inner label or button as the source.
			Event event = new Event();
			event.widget = this;
			SelectionEvent selectionEvent = new SelectionEvent(event);
			listener.widgetSelected(selectionEvent);
		}
	}
	
	protected final void fireSelectionListeners() {
		for (SelectionListener listener : selectionListeners) {
			Event event = new Event();
			event.widget = this;
			SelectionEvent selectionEvent = new SelectionEvent(event);
			listener.widgetSelected(selectionEvent);
		}
	}
	

	/**
	 * Gets the inner label
	 * @return the inner Label
	 */
	public Label getLabel() {
		return label;
	}
	
	/**
	 * Gets the inner button of the Combo
	 * @return the inner button
	 */
	public Button getButtonArrow() {
		return buttonArrow;
	}
	
	/**
	 * These accessors only delegate to the label; the combo keeps no copy of text, image or color.
	 */
	public String getText() {
		return label.getText();
	}
	
	public Image getImage() {
		return label.getImage();	
	}
	
	public String getToolTipText() {
		return label.getToolTipText();
	}
	
	public RGB getColor() {
		return label.getColor();
	}
	
	public boolean isAlwaysDrawShape() {
		return label.isAlwaysDrawShape();
	}
	
	public void setText(String text) {
		label.setText(text);
	}
	
	/**
	 * The tooltip is set on the label only, so the arrow button shows none.
	 */
	@Override
	public void setToolTipText(String toolTipText) {
		label.setToolTipText(toolTipText);
	}
	
	public void setImage(Image image) {
		label.setImage(image);
	}
	
	public void setColor(RGB color) {
		label.setColor(color);
	}
	
	public void setAlwaysDrawShape(boolean isAlwaysDrawShape) {
		label.setAlwaysDrawShape(isAlwaysDrawShape);
	}
	
	/**
	 * A listener already in the list is not added again, so it is notified once per fire.
	 */
	public final void addDropDownListener(SelectionListener listener) {
		if (!dropDownListeners.contains(listener)) {
			dropDownListeners.add(listener);
		}
	}
	
	public final void removeDropDownListener(SelectionListener listener) {
		if (dropDownListeners.contains(listener)) {
			dropDownListeners.remove(listener);
		}
	}
	
	public final void addSelectionListener(SelectionListener listener) {
		if (!selectionListeners.contains(listener)) {
			selectionListeners.add(listener);
		}
	}
	
	public final void removeSelectionListener(SelectionListener listener) {
		if (selectionListeners.contains(listener)) {
			selectionListeners.remove(listener);
		}
	}
}
