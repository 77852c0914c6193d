/*
 * Single-selection navigator that is itself the items container: its StackLayout shows one item
 * control at a time, and each selection creates that item's control as a child on first use, then
 * raises it.
 */
package com.sap.ui.controls.swt.composites.navigator;

import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;

public class SimpleNavigator extends AbstractSingleNavigator {

	private StackLayout stackLayout = null;

	public SimpleNavigator(Composite parent, int style) {
		super(parent, style);
		stackLayout = new StackLayout();
		this.setLayout(stackLayout);
		this.addNavigatorSelectionListener(new INavigatorSelectionListener() {
			@Override
			public void itemSelected(AbstractNavigator source, int oldIndex,
					int newIndex) {
				// create the control with lazy pattern
				INavigatorItem item = SimpleNavigator.this.getItem(newIndex);
				if (item.getControl() == null) {
					item.createControl(SimpleNavigator.this);
				}

				// bring to top
				stackLayout.topControl = item.getControl();
				// Passing true flushes cached sizes so the newly raised control gets laid out.
				SimpleNavigator.this.layout(true);
			}
		});
	}

	@Override
	public Composite getItemsContainer() {
		return this;
	}

}
