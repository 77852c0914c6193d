/*
 * Presents navigator items as a left column and the selected item's control in a right panel, with
 * a vertical splitter between them. The left column is a stack that shows either a vertical strip
 * of icons or a column of bands, depending on where the splitter is dragged. Events from the base
 * navigator keep both views in step: an added item rebuilds the bands and the strip, a removed
 * item drops its own entries, and a changed item rebuilds the strip. Clicks on a band or an icon
 * call setSelectedItem, and the navigator's selection listener then calls onSelectionChanged to
 * swap the right panel and re-check the matching band and icon. The constructor registers these
 * listeners first, then builds the controls and finally lays them out.
 */
package com.sap.ui.controls.swt.composites.navigator;

import com.sap.ui.controls.swt.basic.lists.IconStrip;
import com.sap.ui.controls.swt.basic.lists.ListItem;
import com.sap.ui.controls.swt.basic.splitters.Splitter;
import com.sap.ui.controls.swt.basic.splitters.SplitterListener;
import com.sap.ui.controls.swt.composites.layouts.VerticalFlowLayout;
import com.sap.ui.controls.swt.composites.panels.EditorPanel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class HorizontalOutlookNavigator extends AbstractSingleNavigator
{	
	// UI Variables
	private Composite left = null;
	/**
	 * Also returned as the items container, so each item's control is created as its child and
	 * stacked here.
	 */
	private EditorPanel rightPanel = null;
	private Composite compositeBands = null;
	private Splitter verticalSplitter = null;
	private IconStrip iconStrip = null;
	/**
	 * One listener shared by every band that updateNavigatorButtons creates; it turns a band click
	 * into a selection of that band's item.
	 */
	private SelectionListener bandListener = null;

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public HorizontalOutlookNavigator(Composite parent, int style)
	{
		super(parent, style);

		// bandListener:
		bandListener = new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// The cast holds because this listener is only attached to bands.
				OutlookBand band = (OutlookBand) e.getSource();
				setSelectedItem(band.getItem());
			}
		};

		// Event listeners:
		this.addNavigatorListener(new INavigatorListener()
		{

			public void itemAdded(AbstractNavigator navigator, INavigatorItem item)
			{
				updateNavigatorButtons();
				updateIconStripItems();

				// The first item added becomes the selection when nothing is selected yet, so the
				// right panel is filled at once.
				if (getSelectedItem() == null) setSelectedItem(getItem(0));
			}

			public void itemRemoved(AbstractNavigator navigator, INavigatorItem item)
			{
				// Removal prunes only the entries for this item instead of rebuilding both views;
				// the band column is laid out again so the remaining bands close the gap.
				ListItem listItem = iconStrip.getItemByData(item);
				if (listItem != null) iconStrip.removeItem(listItem);

				OutlookBand outlookBand = getOutlookBand(item);
				if (outlookBand != null)
				{
					outlookBand.dispose();
					compositeBands.layout();
				}
			}

			public void itemChanged(AbstractNavigator navigator, INavigatorItem item, String property)
			{
				// A property change refreshes only the icon strip; the bands are not rebuilt here.
				updateIconStripItems();
			}

		});

		// Navigation listener:
		this.addNavigatorSelectionListener(new INavigatorSelectionListener()
		{
			public void itemSelected(AbstractNavigator navigator, int oldIndex, int newIndex)
			{
				onSelectionChanged(oldIndex, newIndex);
			}
		});

		// Initialization:
		initializeControls(this);
		// initializeLayout attaches FormData to the controls, so initializeControls has to run
		// first.
		initializeLayout(this);
	}

	/**
	 * create all the ui controls
	 * 
	 * @param parent
	 */
	protected void initializeControls(Composite parent)
	{
		left = new Composite(parent, SWT.NONE);
		left.setLayout(new StackLayout());

		rightPanel = new EditorPanel(parent, SWT.NONE);
		rightPanel.setBordersWidth(0, 1, 1, 1);
		rightPanel.setLayout(new StackLayout());

		// iconStrip:
		iconStrip = new IconStrip(left, SWT.VERTICAL);
		// Each icon cell is 29 by 29 pixels; the strip's preferred width decides where the
		// splitter snaps in icon mode.
		iconStrip.setItemWidth(29);
		iconStrip.setItemHeight(29);
		iconStrip.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				ListItem selectedItem = iconStrip.getSelectedItem();
				// The strip item's data is the navigator item stored by updateIconStripItems.
				setSelectedItem((INavigatorItem) selectedItem.getData());
			}
		});

		// bands:
		compositeBands = new Composite(left, SWT.NONE);
		compositeBands.setLayout(new VerticalFlowLayout(1, 0, 1, 1, 0));
		compositeBands.addPaintListener(new PaintListener()
		{
			public void paintControl(PaintEvent e)
			{
				GC gc = e.gc;
				// The rectangle is the navigator's client area; lines are drawn on the top, bottom
				// and left edges, leaving the side toward the splitter open.
				Rectangle rect = getClientArea();

				gc.setForeground(getScheme().primaryArea3Color);
				gc.drawLine(rect.x, rect.y, rect.x + rect.width - 1, rect.y);
				gc.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
				gc.drawLine(rect.x, rect.y, rect.x, rect.y + rect.height - 1);
			}
		});

		// verticalSplitter
		verticalSplitter = new Splitter(parent, true);
		verticalSplitter.addSplitterListener(new SplitterListener()
		{
			public void splitterMoved(Object source, int x, int y)
			{
				StackLayout layout = (StackLayout) left.getLayout();

				// Dragging to x = 45 shows the icon strip and snaps the splitter to the strip's
				// preferred width; dragging to x = 120 shows the bands and leaves the splitter at
				// 120.
				if (x <= 60)
				{
					// Switch between the two child controls (iconStrip and compositeBands):
					if (layout.topControl != iconStrip)
					{
						layout.topControl = iconStrip;
						left.layout();
					}

					// Adjust the verticalSplitter:
					((FormData) verticalSplitter.getLayoutData()).left = new FormAttachment(0, iconStrip.computeSize(-1, -1).x);
					// The navigator is laid out again so its FormLayout applies the new splitter
					// attachment.
					layout();
				}

				if (x > 60)
				{
					// Switch between the two child controls (iconStrip and compositeBands):
					if (layout.topControl != compositeBands)
					{
						layout.topControl = compositeBands;
						layout();
					}

					// Adjust the verticalSplitter:
					((FormData) verticalSplitter.getLayoutData()).left = new FormAttachment(0, x);
					layout();
				}
			}
		});
	}

	/**
	 * layouting all the ui controls
	 * 
	 * @param parent
	 */
	protected void initializeLayout(Composite parent)
	{
		parent.setLayout(new FormLayout());

		FormData data = null;

		// left:
		data = new FormData();
		data.top = new FormAttachment(0, 0);
		data.bottom = new FormAttachment(100, 0);
		data.left = new FormAttachment(0, 0);
		// The left column ends at the splitter and the right panel starts there, so moving the
		// splitter resizes both sides.
		data.right = new FormAttachment(verticalSplitter, 0);
		left.setLayoutData(data);

		// verticalSplitter:
		data = new FormData();
		data.top = new FormAttachment(0, 0);
		data.bottom = new FormAttachment(100, 0);
		// The splitter starts 200 pixels from the left, above the 60-pixel threshold, which
		// matches showing the bands first.
		data.left = new FormAttachment(0, 200);
		verticalSplitter.setLayoutData(data);

		// rightPanel:
		data = new FormData();
		data.top = new FormAttachment(0, 0);
		data.bottom = new FormAttachment(100, 0);
		data.left = new FormAttachment(verticalSplitter, 0);
		data.right = new FormAttachment(100, 0);
		rightPanel.setLayoutData(data);

		// The setting: we show the composite instead of the iconStrip on left side:
		((StackLayout) left.getLayout()).topControl = compositeBands;
		left.layout();
	}

	/*
	 * =====================================================
	 * updating the controls and UI
	 * =====================================================
	 */

	/**
	 * update the controls for the newly selected item
	 * 
	 */
	protected void onSelectionChanged(int oldIndex, int newIndex)
	{
		// Adjusting the selected item:
		INavigatorItem newItem = this.getItem(newIndex);
		// When there is no item at newIndex, the panels keep their current content.
		if (newItem == null) return;

		// lazily create control:
		if (newItem.getControl() == null) newItem.createControl(rightPanel);

		// Switching the controls (right side):
		StackLayout layout = (StackLayout) rightPanel.getLayout();
		// The control was created with the right panel as its parent, so the panel's stack layout
		// can bring it to the top.
		layout.topControl = newItem.getControl();
		rightPanel.layout();
		rightPanel.setLeftImage(newItem.getImage());
		rightPanel.setText(newItem.getText());

		// Update of the bands:
		for (Control control : compositeBands.getChildren())
		{
			// All bands and icons are unchecked before only the new item's entries are checked, so
			// at most one of each stays checked.
			OutlookBand outlookBand = (OutlookBand) control;
			outlookBand.setChecked(false);
		}

		for (ListItem listItem : iconStrip.getItems())
		{
			iconStrip.setSelectedItem(listItem, false);
		}

		// Update of the outlookBar
		OutlookBand outlookBand = getOutlookBand(newItem);
		if (outlookBand != null) outlookBand.setChecked(true);

		// Update of the IconStrip:
		ListItem listItem = iconStrip.getItemByData(newItem);
		if (listItem != null) iconStrip.setSelectedItem(listItem, true);
	}

	/*
	 * update navigator controls
	 */
	protected void updateNavigatorButtons()
	{
		// Recreating the composite:
		for (Control control : compositeBands.getChildren())
			control.dispose();

		// Old bands are disposed first, so each item gets exactly one band, in item order. The
		// currently selected item's band is created already checked.
		for (INavigatorItem item : this.getItems())
		{
			OutlookBand outlookBand = new OutlookBand(compositeBands, item);
			outlookBand.addSelectionListener(bandListener);

			if (getSelectedItem() == item) outlookBand.setChecked(true);
		}
	}

	/**
	 * The strip's item list is cleared and refilled from the navigator's items, with the selected
	 * item matched by identity.
	 */
	protected void updateIconStripItems()
	{
		// Clear all first:
		iconStrip.getItems().clear();

		// Adding the items again:
		for (INavigatorItem item : getItems())
		{
			ListItem listItem = new ListItem(item.getText(), item.getImage());
			listItem.setData(item);

			if (getSelectedItem() == item) listItem.setSelected(true);
			iconStrip.addItem(listItem);
		}
	}

	/*
	 * =====================================================
	 * helper function
	 * =====================================================
	 */

	protected List<OutlookBand> getOutlookBands()
	{
		List<OutlookBand> bands = new ArrayList<OutlookBand>();
		for (Control control : compositeBands.getChildren())
		{
			// Only OutlookBand children are returned; any other child control is skipped.
			if (control instanceof OutlookBand) bands.add((OutlookBand) control);
		}
		return bands;
	}

	protected OutlookBand getOutlookBand(INavigatorItem item)
	{
		for (Control control : compositeBands.getChildren())
		{
			if (control instanceof OutlookBand)
			{
				OutlookBand band = (OutlookBand) control;
				// Bands are matched to items by identity; the method returns null when the item
				// has no band.
				if (band.getItem() == item) return band;
			}
		}
		return null;
	}

	/*
	 * =====================================================
	 * SWT overrides
	 * =====================================================
	 */

	/**
	 * We have to override it to enabled / disable all the
	 * panels in the composite bands
	 */
	public void setEnabled(boolean enabled)
	{
		// Bands are children of compositeBands, so they are enabled or disabled one by one before
		// the navigator itself.
		for (Control control : compositeBands.getChildren())
			control.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	/*
	 * =====================================================
	 * abstract implementations
	 * =====================================================
	 */

	public Composite getItemsContainer()
	{
		return rightPanel;
	}

	/**
	 * Make sure the font will be updated for the rightPanel too.
	 */
	public void setFont(Font font)
	{
		super.setFont(font);
		// SWT does not pass a composite's font on to its children, so the right panel gets the
		// font explicitly.
		rightPanel.setFont(font);
	}
}
