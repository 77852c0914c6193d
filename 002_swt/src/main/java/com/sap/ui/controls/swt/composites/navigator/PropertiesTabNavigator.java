/*
 * Implements a tab-style single-selection navigator. A ControlBar across the top holds one
 * check-style button per navigator item, and below it a stack composite framed by four one-pixel
 * border composites shows the selected item's control. Adding items and category changes rebuild
 * every button, removals dispose only the matching button, and other item changes copy text, image
 * and tooltip onto it. A button click passes the item stored in its data to setSelectedItem. The
 * selection listener then lazily creates the item's control, raises it in the StackLayout, checks
 * only the matching button, and repaints the top border, which draws a line under the selected
 * tab.
 */
package com.sap.ui.controls.swt.composites.navigator;

import com.sap.ui.controls.swt.basic.buttons.AbstractButton;
import com.sap.ui.controls.swt.basic.buttons.Button;
import com.sap.ui.controls.swt.basic.buttons.styles.PropertiesTabButtonStyle;
import com.sap.ui.controls.swt.common.ColorScheme;
import com.sap.ui.controls.swt.composites.misc.ControlBar;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class PropertiesTabNavigator extends AbstractSingleNavigator {

	/**
	 * Each button here carries its INavigatorItem as widget data, which is how buttons are mapped
	 * back to items.
	 */
	private ControlBar buttonBar = null;
	private Composite leftBorder = null;
	private Composite topBorder = null;
	private Composite rightBorder = null;
	private Composite bottomBorder = null;
	private Composite stackComposite = null;
	private StackLayout stackLayout = null;
	/**
	 * When null, onSelectionChanged gives the checked button the navigator's own font.
	 */
	private Font selectionFont = null;
	private PropertiesTabButtonStyle tabButtonStyle = null;
	private SelectionListener selectionListener = null;
	private TraverseListener traverseListener = null;

	public PropertiesTabNavigator(Composite parent, int style) {
		super(parent, style);
		// Must run before initializeLayout, whose FormData attaches to the bar and border
		// composites created here.
		initializeControls(parent);
		initializeLayout();
		this.addNavigatorListener(new INavigatorListener() {
			@Override
			public void itemAdded(AbstractNavigator source,	INavigatorItem item) {
				// Rebuilding all buttons keeps their order identical to getItems().
				PropertiesTabNavigator.this.createNavigatorButtons();
			}

			@Override
			public void itemRemoved(AbstractNavigator source, INavigatorItem item) {
				// Only this item's button is disposed; the bar is laid out again so the remaining
				// buttons close the gap.
				Button button = PropertiesTabNavigator.this.getButtonByNavigatorItem(item);
				if (button != null) {
					button.dispose();
					PropertiesTabNavigator.this.buttonBar.layout();
				}
			}

			@Override
			public void itemChanged(AbstractNavigator source, INavigatorItem item, String propertyName) {
				// A category change rebuilds every button, while any other property only refreshes
				// the existing button's text, image and tooltip.
				if (com.sap.ui.controls.swt.composites.panes.IPane.PROPERTY_CATEGORY.equals(propertyName)) {
					PropertiesTabNavigator.this.createNavigatorButtons();					
				} else {
					Button button = PropertiesTabNavigator.this.getButtonByNavigatorItem(item);
					if (button != null) {
						button.setText(item.getText());
						button.setImage(item.getImage());
						button.setToolTipText(item.getTooltipText());
					}
				}
			}
		});
		this.addNavigatorSelectionListener(new INavigatorSelectionListener() {
			@Override
			public void itemSelected(AbstractNavigator source, int oldIndex, int newIndex) {
				PropertiesTabNavigator.this.onSelectionChanged(oldIndex, newIndex);
			}
		});
	}

	@Override
	public Composite getItemsContainer() {
		return stackComposite;
	}

	private void initializeControls(Composite parent) {
		// Initialize layout
		this.setLayout(new FormLayout());

		// Initialize style
		this.setBackground(ColorScheme.getCurrent().primaryArea0Color);
		this.setBackgroundMode(SWT.INHERIT_DEFAULT);

		// Create schema
		tabButtonStyle = new PropertiesTabButtonStyle();
		tabButtonStyle.setCheckedColor(ColorScheme.getCurrent().primaryArea0);

		// Create Button Bar
		buttonBar = new ControlBar(this, SWT.NONE) {
			@Override
			protected void onControlsScrolling() {
				topBorder.redraw();
			}
		};
		buttonBar.setOverlapWidth(16);
		buttonBar.setBackground(parent.getBackground());

		// Create Listeners
		selectionListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The data was set to the item in createNavigatorButtons, so clicking a tab
				// selects its item.
				PropertiesTabNavigator.this.setSelectedItem((INavigatorItem)e.widget.getData());
			}
		};
		traverseListener = new TraverseListener() {
			@Override
			public void keyTraversed(TraverseEvent event) {
				// Arrow traversal is rewritten as tab traversal and allowed, so arrow keys move
				// focus between tab buttons; other traversal kinds pass through unchanged.
				switch (event.detail) {
				case SWT.TRAVERSE_ARROW_NEXT:
					event.detail = SWT.TRAVERSE_TAB_NEXT;
					event.doit = true;
					break;
				case SWT.TRAVERSE_ARROW_PREVIOUS:
					event.detail = SWT.TRAVERSE_TAB_PREVIOUS;
					event.doit = true;
					break;
				}
			}
		};

		// Create left border
		leftBorder = new Composite(this, SWT.NONE);
		leftBorder.setBackground(ColorScheme.getCurrent().primaryArea4Color);

		// Create top border
		topBorder = new Composite(this, SWT.NONE);
		topBorder.setBackground(ColorScheme.getCurrent().primaryArea3Color);
		topBorder.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				GC gc = e.gc;
				gc.setForeground(ColorScheme.getCurrent().primaryArea0Color);
				// With no checked button nothing is drawn, leaving the plain border colour.
				Button button = PropertiesTabNavigator.this.getSelectedButton();
				if (button != null) {
					List<Control> controls = PropertiesTabNavigator.this.buttonBar.getOrderedControls();
					Rectangle bounds = button.getBounds();
					// A button that is not last in the ordered controls loses 18 px, the last only
					// 3 px; e.g. a middle tab at x=40, width 100 gets a line from 40 to 122 at
					// y=0.
					if (controls.indexOf(button) != controls.size() - 1) {						
						bounds.width -= 18;
					} else {
						bounds.width -= 3;
					}
					gc.drawLine(bounds.x, 0, bounds.x + bounds.width, 0);					
				}
			}
		});

		// Create right border
		rightBorder = new Composite(this, SWT.NONE);
		rightBorder.setBackground(ColorScheme.getCurrent().primaryArea4Color);

		// Create bottom border
		bottomBorder = new Composite(this, SWT.NONE);
		bottomBorder.setBackground(ColorScheme.getCurrent().primaryArea4Color);

		// Create stack composite for navigator items
		stackComposite = new Composite(this, SWT.NONE);
	}

	/**
	 * Returns the first checked Button in the bar's control list, or null when none is checked or
	 * the bar is already disposed.
	 */
	public Button getSelectedButton() {
		if (!buttonBar.isDisposed()) {
			List<Control> controls = buttonBar.getControls();
			for (Control control : controls) {
				if (control instanceof Button) {
					Button button = (Button)control;
					if (button.isChecked()) {
						return button;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Matches by reference on the button's data, not equals; returns null when no button holds the
	 * item or the bar is disposed.
	 */
	public Button getButtonByNavigatorItem(INavigatorItem navigatorItem) {
		if (!buttonBar.isDisposed()) {
			List<Control> controls = buttonBar.getControls();
			for (Control control : controls) {
				if (control instanceof Button) {
					Button button = (Button)control;
					if (button.getData() == navigatorItem) {
						return button;
					}
				}
			}
		}
		return null;
	}

	private void initializeLayout() {
		FormData data;

		// Initialize button bar layout
		data = new FormData();
		// The bar spans the full width at the top. The 1 px side borders run from below it to the
		// bottom, the 1 px top and bottom borders lie between the side borders, and the stack
		// composite fills the frame they enclose.
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(0, 0);
		buttonBar.setLayoutData(data);

		// Initialize stack composite layout
		data = new FormData();
		data.left = new FormAttachment(leftBorder, 0);
		data.right = new FormAttachment(rightBorder, 0);
		data.top = new FormAttachment(topBorder, 0);
		data.bottom = new FormAttachment(bottomBorder, 0);
		stackComposite.setLayoutData(data);

		// Initialize left border layout
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.width = 1;
		data.top = new FormAttachment(buttonBar, 0);
		data.bottom = new FormAttachment(100, 0);
		leftBorder.setLayoutData(data);

		// Initialize right border layout
		data = new FormData();
		data.right = new FormAttachment(100, 0);
		data.width = 1;
		data.top = new FormAttachment(buttonBar, 0);
		data.bottom = new FormAttachment(100, 0);
		rightBorder.setLayoutData(data);

		// Initialize top border layout
		data = new FormData();
		data.left = new FormAttachment(leftBorder, 0);
		data.right = new FormAttachment(rightBorder, 0);
		data.top = new FormAttachment(buttonBar, 0);
		data.height = 1;
		topBorder.setLayoutData(data);

		// Initialize bottom border layout
		data = new FormData();
		data.left = new FormAttachment(leftBorder, 0);
		data.right = new FormAttachment(rightBorder, 0);
		data.bottom = new FormAttachment(100, 0);
		data.height = 1;
		bottomBorder.setLayoutData(data);

		// Initialize stack layout
		stackLayout = new StackLayout();
		stackComposite.setLayout(stackLayout);
	}

	private void onSelectionChanged(int oldIndex, int newIndex) {
		// create the control with lazy pattern
		INavigatorItem navigatorItem = getItem(newIndex);
		// The item's control is built inside stackComposite only on first selection and reused
		// afterwards.
		if (navigatorItem.getControl() == null) {
			navigatorItem.createControl(stackComposite);
		}

		// bring to top
		stackLayout.topControl = navigatorItem.getControl();
		stackComposite.layout();

		// select the button
		Button selectedButton = getButtonByNavigatorItem(navigatorItem);
		List<Control> controls = buttonBar.getControls();
		for (Control control : controls) {
			// The cast relies on the bar holding only Buttons, as createNavigatorButtons builds
			// it.
			Button button = (Button)control;
			if (button == selectedButton) {
				button.setChecked(true);
				button.setFont(selectionFont != null ? selectionFont : this.getFont());
			} else {
				button.setChecked(false);
				button.setFont(this.getFont());
			}
		}

		// redraw
		topBorder.redraw();
	}

	/**
	 * Disposes every current button and creates a fresh one per item in getItems() order; no
	 * checked state is set here.
	 */
	private void createNavigatorButtons() {
		// Clear controls
		for (Control control : buttonBar.getControls()) {
			control.dispose();
		}

		// Recreate controls
		List<Control> controls = new ArrayList<Control>();
		for (INavigatorItem item : getItems()) {
			Button button = new Button(buttonBar, SWT.CHECK);
			button.setData(item);
			button.setText(item.getText());
			button.setToolTipText(item.getTooltipText());
			button.setImage(item.getImage());
			button.setButtonStyle(tabButtonStyle);
			button.addTraverseListener(traverseListener);
			button.addSelectionListener(selectionListener);
			button.setFiringMode(AbstractButton.ButtonFiringMode.MOUSE_DOWN);
			controls.add(button);
		}
		// This order decides which button counts as last when the top border draws the selection
		// line.
		buttonBar.setOrderedControls(controls);
		this.layout();
		topBorder.redraw();
	}

	public Font getSelectionFont() {
		return selectionFont;
	}

	/**
	 * Applies from the next selection change on; the currently checked button keeps its font until
	 * then.
	 */
	public void setSelectionFont(Font selectionFont) {
		this.selectionFont = selectionFont;
	}

	/**
	 * Returns false for an item that has no button.
	 */
	public boolean isVisibleItem(INavigatorItem item) {
		Button button = getButtonByNavigatorItem(item);
		if (button != null) {
			return button.getVisible();
		}
		return false;
	}
	
	/**
	 * Hiding the selected item moves the selection to the first other visible item first, or to the
	 * first item when there is none; this assumes items is not empty.
	 */
	public void setVisibleItem(INavigatorItem item, boolean visible) {
		// Check the selection
		INavigatorItem selectedItem = this.getSelectedItem();
		// Example: with items A, B, C, B selected and A hidden, hiding B selects C; if no other
		// item is visible, the fallback items.get(0) may be the hidden item itself.
		if (item == selectedItem && !visible) {
			INavigatorItem newSelection = items.get(0);
			for (INavigatorItem other : getItems()) {
				if (other != item && isVisibleItem(other)) {
					newSelection = other;
					break;
				}
			}
			this.setSelectedItem(newSelection);
		}

		// Change button visibility
		Button button = getButtonByNavigatorItem(item);
		if (button != null) {
			// Only a real visibility change lays out the bar again and repaints the top border,
			// since the selection line follows button positions.
			if (button.getVisible() != visible) {
				button.setVisible(visible);
				buttonBar.layout();
				topBorder.redraw();
			}
		}
	}
}
