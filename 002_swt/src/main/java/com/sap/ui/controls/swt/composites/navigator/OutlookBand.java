package com.sap.ui.controls.swt.composites.navigator;

import com.sap.ui.controls.swt.basic.buttons.Button;
import com.sap.ui.controls.swt.basic.buttons.styles.OutlookButtonStyle;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * The OutlookBand represents a selectable navigator band, similar to a Microsoft Outlook navigation button.
 */
public class OutlookBand extends Button {

	/*
	 * Data
	 */
	
	/**
	 * Navigator item
	 */
	private INavigatorItem item = null;
	
	/**
	 * Kept in a field so that the same instance can be removed from the item on dispose.
	 */
	private IPropertyChangeListener listener = null;
	
	/*
	 * Construction
	 */
	
	/**
	 * Construct a new instance of the Outlook band
	 * 
	 * @param parent The parent 
	 * @param item The navigator item
	 */
	public OutlookBand(Composite parent, INavigatorItem item) {
		super(parent, SWT.NONE);
		
		this.item = item;
		
		listener = new IPropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent event) {
				updateUI();
			}
			
		};
		
		// Fills in text, image and tooltip once before listening, so the band shows the current
		// values from the start.
		updateUI();
		item.addPropertyChangeListener(listener);
		
		setButtonStyle(new OutlookButtonStyle());
	}

	@Override
	protected void onDispose() {
		super.onDispose();
		
		// Detaches from the item, which can outlive the band; otherwise the item keeps the
		// disposed band reachable and later changes would update a disposed widget.
		item.removePropertyChangeListener(listener);
	}

	protected void updateUI() {
		setText(item.getText());
		setImage(item.getImage());
		setToolTipText(item.getTooltipText());
	}
	
	/*
	 * Accessing properties
	 */
	
	/**
	 * Gets the band navigator item
	 */
	public INavigatorItem getItem() {
		return item;
	}
}
