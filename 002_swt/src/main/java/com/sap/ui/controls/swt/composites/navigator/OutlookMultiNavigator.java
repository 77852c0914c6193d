package com.sap.ui.controls.swt.composites.navigator;

import com.sap.ui.controls.swt.basic.lists.IconStrip;
import com.sap.ui.controls.swt.basic.lists.ListItem;
import com.sap.ui.controls.swt.basic.lists.ListListener;
import com.sap.ui.controls.swt.basic.splitters.Splitter;
import com.sap.ui.controls.swt.basic.splitters.SplitterForm;
import com.sap.ui.controls.swt.basic.splitters.SplitterListener;
import com.sap.ui.controls.swt.common.ColorScheme;
import com.sap.ui.controls.swt.composites.panels.EditorPanel;
import com.sap.ui.controls.swt.enums.Alignment;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * The OutlookMultiNavigator represents a multiple navigator control, similar to the navigator in Microsoft Outlook. 
 * The control may have multiple selected items displayed on the editor area.
 */
public class OutlookMultiNavigator extends AbstractMultiNavigator {

	/*
	 * Data
	 */
	
	/**
	 * The splitter composite
	 */
	private SplitterForm splitterForm = null;
	
	/**
	 * The splitter instance
	 */
	private Splitter splitter = null;
	
	/**
	 * The icon strip instance
	 */
	private IconStrip iconStrip = null;
	
	/**
	 * Defines how many bands are shown above the icon strip
	 */
	private int visibleBandsCount = 3;
	
	/**
	 * Panels font
	 */
	private Font panelsFont = null;
	
	/**
	 * Defines the top border width 
	 */
	private int topBorderWidth = 1;
	
	/**
	 * Defines the left border width 
	 */
	private int leftBorderWidth = 1;
	
	/**
	 * Defines the right border width 
	 */
	private int rightBorderWidth = 1;
	
	/**
	 * Defines the bottom border width 
	 */
	private int bottomBorderWidth = 1;
	
	/**
	 * Button listener to select the corresponding panel
	 */
	private SelectionListener bandListener = null;
	
	/*
	 * Construction
	 */
	
	/**
	 * Constructs new outlook navigator
	 * 
	 * @param parent The parent composite
	 * @param style The SWT style
	 */
	public OutlookMultiNavigator(Composite parent, int style) {
		super(parent, style);
		bandListener = new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				OutlookBand button = (OutlookBand)e.getSource();
				// Clicking a band toggles its item: a selected item is deselected, otherwise it is
				// selected.
				setSelectedItem(button.getItem(), !isSelectedItem(button.getItem()));
			}
			
		};
		
		addPaintListener(new PaintListener() {

			public void paintControl(PaintEvent e) {
				GC gc = e.gc;
				gc.setBackground(ColorScheme.getCurrent().primaryArea3Color);
				Rectangle client = getClientArea();
				
				// Each edge is painted only when its width is non-zero; the layout keeps children
				// out of these border strips, so they stay visible.
				if (topBorderWidth != 0)
					gc.fillRectangle(new Rectangle(client.x, client.y, client.width, topBorderWidth));
				
				if (leftBorderWidth != 0)
					gc.fillRectangle(new Rectangle(client.x, client.y, leftBorderWidth, client.height));
				
				if (rightBorderWidth != 0)
					gc.fillRectangle(new Rectangle(client.x + client.width - rightBorderWidth, client.y, rightBorderWidth, client.height));
				
				if (bottomBorderWidth != 0)
					gc.fillRectangle(new Rectangle(client.x, client.y + client.height - bottomBorderWidth, client.width, bottomBorderWidth));
			}
			
		});
		
		addNavigatorListener(new INavigatorListener() {

			public void itemAdded(AbstractNavigator navigator,
					INavigatorItem item) {
				// All bands are disposed and rebuilt, so band order always follows the item order.
				updateNavigatorButtons();
				
				// One hidden editor panel per item, linked through its data field;
				// onSelectionChanged and getEditorPanel find it by that reference.
				EditorPanel editorPanel = new EditorPanel(splitterForm, SWT.NONE);
				editorPanel.setData(item);
				editorPanel.setBordersWidth(0, 0, 0, 0);
				editorPanel.setVisible(false);
				editorPanel.setFont(panelsFont);
				
				// All items get bands after an add, so the icon strip empties. Since this setter
				// skips equal values, an unchanged count leaves the strip as it was.
				setVisibleBandsCount(getItemsCount());
				layout();
			}

			public void itemChanged(AbstractNavigator navigator,
					INavigatorItem item, String property) {
				
			}

			public void itemRemoved(AbstractNavigator navigator,
					INavigatorItem item) {
				ListItem stripItem = iconStrip.getItemByData(item);
				if (stripItem != null)
					iconStrip.removeItem(stripItem);
				
				OutlookBand button = getOutlookBand(item);
				if (button != null) {
					button.dispose();
					// Lays out again so the remaining bands fill the gap left by the disposed one.
					layout();
				}

				EditorPanel editorPanel = getEditorPanel(item);
				if (editorPanel != null)
					editorPanel.dispose();
			}
			
		});
		
		addNavigatorSelectionListener(new INavigatorSelectionListener() {

			public void itemSelected(AbstractNavigator navigator,
					int oldSelection, int newSelection) {
				onSelectionChanged(oldSelection, newSelection);
			}
			
		});
		
		// construct splitter form (the editor area)
		splitterForm = new SplitterForm(this, SWT.VERTICAL);

		// construct splitter, used to switch button_area / icon strip
		splitter = new Splitter(this, false);
		splitter.addSplitterListener(new SplitterListener() {
			
			// handle splitter moved event
			public void splitterMoved(Object source, int sx, int sy) {
				Rectangle client = getClientArea();
				
				// Height left for bands below the splitter position and above the icon strip; zero
				// or less moves every item into the strip.
				int maxHeight = client.y + client.height - sy - iconStrip.getSize().y;
				if (maxHeight <= 0) {
					setVisibleBandsCount(0);
					return;
				}
				
				// compute visible bands count
				int usedHeight = 0;
				List<OutlookBand> outlookBands = getOutlookBands();
				for (int i = 0; i < outlookBands.size(); i++) {
					// compute button size
					int buttonSize = outlookBands.get(i).computeSize(-1, -1).y;
					// A band counts as visible when at least half of it fits. Example: maxHeight
					// 70 with 30-pixel bands: band 0 (0+15) and band 1 (30+15) fit, band 2
					// (60+15=75) does not, so 2 bands stay.
					if ((usedHeight + buttonSize / 2) > maxHeight) {
						setVisibleBandsCount(i);
						return;
					}
					
					usedHeight += buttonSize;
				}
				
				setVisibleBandsCount(outlookBands.size());
			}
		});
		
		iconStrip = new IconStrip(this, SWT.NONE);
		iconStrip.setMultiSelect(true);
		iconStrip.setAlignment(Alignment.NEAR);
		iconStrip.addListListener(new ListListener() {
			
			public void itemSelected(Object source, ListItem item, int index) {
				INavigatorItem navItem = (INavigatorItem)item.getData();
				setSelectedItem(navItem, !isSelectedItem(navItem));
			}
		});
		
		// set-up button container layout
		setLayout(new OutlookNavigatorLayout());
	}
	
	/*
	 * Overriding methods
	 */
	
	/**
	 * Override to set up controls when selection has changed 
	 * 
	 * @param oldIndex The old selection index 
	 * @param newIndex The new selection index
	 */
	protected void onSelectionChanged(int oldIndex, int newIndex) {
		// get navigator item
		INavigatorItem item = getItem(newIndex);
		// An index with no item returns before any lookup.
		if (item == null)
			return;
		
		// get editor panel
		EditorPanel editor = getEditorPanel(item);
		
		// set visibility
		boolean visible = isSelectedItem(item);
		// A panel and its control are filled only on selection; a deselected item keeps its
		// control and merely hides the panel.
		if (visible) {
			editor.setLeftImage(item.getImage());
			editor.setText(item.getText());

			// create editor control if needed
			if (item.getControl() == null)
				item.createControl(editor);
		}
		
		// update band 
		OutlookBand outlookBand = getOutlookBand(item);
		if (outlookBand != null)
			outlookBand.setChecked(visible);
		
		// update icon strip
		ListItem stripItem = iconStrip.getItemByData(item);
		if (stripItem != null)
			iconStrip.setSelectedItem(stripItem, visible);
		
		// set editor panel visibility
		editor.setVisible(visible);
		// The splitter form is laid out again so the visible panels share the editor area.
		splitterForm.layout();
	}
	
	/*
	 * Helper methods
	 */
	
	/**
	 * Updates all navigator buttons
	 */
	protected void updateNavigatorButtons() {
		// A snapshot of the children is taken before disposing, so the loop is not affected by the
		// removals.
		Control[] controls = getChildren();
		for (Control ctrl : controls)
			if (ctrl instanceof OutlookBand)
				ctrl.dispose();
		
		for (INavigatorItem item : getItems()) {
			// create button for each navigator item
			OutlookBand button = new OutlookBand(this, item);
			button.addSelectionListener(bandListener);
			button.setChecked(isSelectedItem(item));
		}
	}
	
	/**
	 * Updates all editor panels on the splitter form
	 */
	protected void updateEditorPanels() {
		Control[] children = splitterForm.getChildren();
		for (Control child : children) {
			if (child instanceof EditorPanel) {
				EditorPanel panel = (EditorPanel)child;
				// Panels store their navigator item as data when created, so this cast holds for
				// every panel made in itemAdded.
				INavigatorItem item = (INavigatorItem)panel.getData();
				
				panel.setText(item.getText());
				panel.setLeftImage(item.getImage());
				panel.setToolTipText(item.getTooltipText());
			}
		}
	}
	
	/**
	 * Get all outlook buttons defined on this widget
	 * 
	 * @return List of all defined outlook buttons
	 */
	protected List<OutlookBand> getOutlookBands() {
		List<OutlookBand> result = new ArrayList<OutlookBand>();
		
		Control[] children = getChildren();
		for (Control child : children)
			if (child instanceof OutlookBand)
				result.add((OutlookBand)child);
		
		return result;
	}
	
	/**
	 * Gets the outlook button, associated with specific navigator item
	 * 
	 * @param item Navigator item
	 * @return The corresponding outlook band or null if none
	 */
	protected OutlookBand getOutlookBand(INavigatorItem item) {
		Control[] children = getChildren();
		for (Control child : children) {
			if (child instanceof OutlookBand) {
				OutlookBand outlookBand = (OutlookBand)child;
				// Matches by reference, not equals, in the same way getEditorPanel matches panel
				// data.
				if (outlookBand.getItem() == item)
					return outlookBand;
			}
		}
		
		return null;
	}
	
	/**
	 * Get the editor panel, containing a control for specific navigator item
	 * 
	 * @param item The navigator item
	 * @return The editor panel, containing item's control or null if none
	 */
	protected EditorPanel getEditorPanel(INavigatorItem item) {
		Control[] children = splitterForm.getChildren();
		for (Control child : children) {
			if (child instanceof EditorPanel) {
				EditorPanel panel = (EditorPanel)child;
				if (panel.getData() == item)
					return panel;
			}
		}
		
		return null;
	}
	
	/*
	 * Accessing properties
	 */
	
	/**
	 * Get visible bands count, default value is 3
	 */
	public int getVisibleBandsCount() {
		return visibleBandsCount;
	}

	/**
	 * Sets visible bands count, the remaining items are shown on the icon strip
	 * 
	 * @param panelsCount New threshold value 
	 */
	public void setVisibleBandsCount(int panelsCount) {
		// check param change
		if (visibleBandsCount == panelsCount)
			return;
		
		visibleBandsCount = panelsCount;
		
		// re-fill icon strip
		iconStrip.removeAllItems();
		// Items from index panelsCount onward go to the strip. Example: 5 items with 3 bands put
		// items 3 and 4 in the strip.
		if (panelsCount < getItemsCount()) {
			for (int i = panelsCount; i < getItemsCount(); i++) {
				INavigatorItem item = getItem(i);
				ListItem stripItem = new ListItem(item.getText(), item.getImage());
				stripItem.setData(item);
				// Strip entries are created with the item's current selection, so checked states
				// match the bands.
				stripItem.setSelected(isSelectedItem(item));
				iconStrip.addItem(stripItem);
			}
		}
		
		// re-layout control
		layout();
	}

	/**
	 * Get the current panels font
	 */
	public Font getPanelsFont() {
		return panelsFont;
	}

	/**
	 * Sets font to all editor panels
	 * 
	 * @param panelsFont The new font to set
	 */
	public void setPanelsFont(Font panelsFont) {
		this.panelsFont = panelsFont;
		
		Control[] children = splitterForm.getChildren();
		for (Control child : children)
			if (child instanceof EditorPanel)
				((EditorPanel)child).setFont(panelsFont);
	}

	/**
	 * Sets the top border width 
	 */
	public void setTopBorderWidth(int topBorderWidth) {
		this.topBorderWidth = topBorderWidth;
		layout();
		redraw();
	}

	/**
	 * Sets the bottom border width 
	 */
	public void setBottomBorderWidth(int bottomBorderWidth) {
		this.bottomBorderWidth = bottomBorderWidth;
		layout();
		redraw();
	}

	/**
	 * Sets the left border width 
	 */
	public void setLeftBorderWidth(int leftBorderWidth) {
		this.leftBorderWidth = leftBorderWidth;
		layout();
		redraw();
	}
	
	/**
	 * Sets the right border width 
	 */
	public void setRightBorderWidth(int rightBorderWidth) {
		this.rightBorderWidth = rightBorderWidth;
		layout();
		redraw();
	}
	
	/**
	 * Sets the borders width by one call 
	 */
	public void setBordersWidth(int left, int right, int top, int bottom) {
		leftBorderWidth = left;
		rightBorderWidth = right;
		topBorderWidth = top;
		bottomBorderWidth = bottom;
		
		layout();
		redraw();
	}
	
	/*
	 * Navigator layout
	 */
	
	/**
	 * Implements custom navigator layout
	 */
	public class OutlookNavigatorLayout extends Layout {
		@Override
		protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
			// A fixed preferred size of 200 by 300, whatever the hints or the children.
			return new Point(200, 300);
		}

		@Override
		protected void layout(Composite composite, boolean flushCache) {
			// get client area
			Rectangle client = composite.getClientArea();
			
			// exclude the borders
			client.x += leftBorderWidth;
			client.y += topBorderWidth;
			// Client area shrinks by the border widths on each side; wide borders can make width
			// or height negative.
			client.width -= leftBorderWidth + rightBorderWidth;
			client.height -= topBorderWidth + bottomBorderWidth;
			
			// get the icon strip size
			Point stripSize = iconStrip.computeSize(-1, -1);
			
			// get the splitter size
			Point splitterSize = splitter.computeSize(-1, -1);
			
			iconStrip.setBounds(client.x, client.y + client.height - stripSize.y, client.width, stripSize.y);
			
			// layout buttons
			List<OutlookBand> outlookBands = getOutlookBands();
			
			// hide buttons outside visible area
			for (int i = visibleBandsCount; i < outlookBands.size(); i++)
				outlookBands.get(i).setVisible(false);
			
			// Bands stack upward from the top of the icon strip, in reverse order, so band 0 ends
			// up highest.
			int y = client.y + client.height - stripSize.y, usedHeight = 0;
			for (int i = Math.min(visibleBandsCount, outlookBands.size()) - 1; i >= 0; i--) {
				// initialize button bounds
				OutlookBand button = outlookBands.get(i);
				Point bandSize = button.computeSize(-1, -1);
				button.setBounds(client.x, y - bandSize.y, client.width, bandSize.y);
				button.setVisible(true);
				y -= bandSize.y;
				usedHeight += bandSize.y;
			}
			
			// initialize splitter bounds
			splitter.setBounds(client.x, y - splitterSize.y, client.width, splitterSize.y);
			
			// The editor area gets whatever height remains above the splitter; its top is the
			// client top, after the top border.
			splitterForm.setBounds(client.x, client.y, client.width, client.height - usedHeight - splitterSize.y - stripSize.y);
		}

	}
}
