package com.sap.ui.controls.swt.composites.navigator;

import com.sap.ui.controls.swt.basic.splitters.SplitterForm;
import com.sap.ui.controls.swt.composites.panels.EditorPanel;
import com.sap.ui.controls.swt.enums.Placement;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * This navigator implements a SplitterForm in which each item creates
 * the content of its own EditorPanel within the SplitterForm.
 */
public class SplitterMultiNavigator extends AbstractMultiNavigator {

	private ToolBar toolBarPanels = null;
	private ToolBar toolBarCustom = null;
	private SplitterForm splitterForm = null;
	private boolean isVertical = false;
	private boolean isToolbarVertical = false;
	private Placement placement = null;
	private Font panelsFont = null;
	private SelectionListener toolItemListener = null;

	public SplitterMultiNavigator(Composite parent, int style) {
		// Placement and orientation bits are stripped before reaching the superclass and are read
		// here instead, so they only steer this navigator's layout.
		super(parent, style & ~(SWT.LEFT | SWT.TOP | SWT.RIGHT | SWT.BOTTOM | SWT.VERTICAL));

		// get general properties
		isVertical = (SWT.VERTICAL == (style & SWT.VERTICAL));
		// Only the first matching bit counts, in the order TOP, BOTTOM, LEFT, RIGHT; with none
		// set, placement stays null and both toolbars are hidden.
		if (SWT.TOP == (style & SWT.TOP)) {
			placement = Placement.TOP;
			isToolbarVertical = false;
		} else if (SWT.BOTTOM == (style & SWT.BOTTOM)) {
			placement = Placement.BOTTOM;
			isToolbarVertical = false;
		} else if (SWT.LEFT == (style & SWT.LEFT)) {
			placement = Placement.LEFT;
			isToolbarVertical = true;
		} else if (SWT.RIGHT == (style & SWT.RIGHT)) {
			placement = Placement.RIGHT;
			isToolbarVertical = true;
		} else {
			placement = null;
		}

		// create listener
		toolItemListener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Clicking a tool item toggles its item's selection, so several panels can be open
				// together.
				INavigatorItem item = (INavigatorItem)((ToolItem)e.widget).getData();
				boolean selected = !SplitterMultiNavigator.this.isSelectedItem(item);
				SplitterMultiNavigator.this.setSelectedItem(item, selected);
			}
		};

		// create a listener to automatically add/remove editor panels
		this.addNavigatorListener(new INavigatorListener() {
			@Override
			public void itemAdded(AbstractNavigator source, INavigatorItem item) {
				// Tool items are rebuilt for the whole list so their order follows getItems().
				SplitterMultiNavigator.this.updateToolItems();

				// create the editor, it is cached in the splitter form
				EditorPanel editor = new EditorPanel(splitterForm, SWT.NONE);
				editor.setData(item);
				editor.setFont(panelsFont);
				editor.setBordersWidth(1, 1, 1, 1);
				editor.setVisible(false);
			}

			@Override
			public void itemRemoved(AbstractNavigator source, INavigatorItem item) {
				// remove the toolitem relatd to the item
				ToolItem toolItem = SplitterMultiNavigator.this.getToolItem(item);
				if (toolItem != null) {
					toolItem.dispose();
				}

				// remove the editor related to the item
				EditorPanel editor = SplitterMultiNavigator.this.getEditorPanel(item);
				if (editor != null) {
					editor.dispose();
				}
			}

			@Override
			public void itemChanged(AbstractNavigator source, INavigatorItem item, String propertyName) {
				SplitterMultiNavigator.this.updateToolItems();
				SplitterMultiNavigator.this.updateEditorPanels();
			}
		});

		// create a listener to automatically show the right controls
		this.addNavigatorSelectionListener(new INavigatorSelectionListener() {
			@Override
			public void itemSelected(AbstractNavigator source, int oldIndex, int newIndex) {
				SplitterMultiNavigator.this.onSelectionChanged(oldIndex, newIndex);
			}
		});

		// Controls are built after the listeners are registered, and placement and
		// isToolbarVertical must already be set since initializeControls reads them.
		initializeControls(this);
		initializeLayout();
	}

	protected void initializeControls(Composite parent) {
		// create the 2 buttons bars
		toolBarPanels = new ToolBar(parent, SWT.FLAT | (isToolbarVertical ? SWT.VERTICAL : SWT.HORIZONTAL)
				| SWT.RIGHT);
		toolBarCustom = new ToolBar(parent, SWT.FLAT | (isToolbarVertical ? SWT.VERTICAL : SWT.HORIZONTAL)
				| SWT.RIGHT);

		// create the splitter composite
		splitterForm = new SplitterForm(parent, isVertical ? SWT.VERTICAL : SWT.HORIZONTAL);
		splitterForm.setGradientVisible(false);
	}

	protected void initializeLayout() {
		// Set the layout
		this.setLayout(new FormLayout());
		FormData data;

		// Set the right layout of all the controls
		if (placement != null) {
			switch (placement) {
			case TOP:
				// Initialize the toolbar layout
				data = new FormData();
				data.top = new FormAttachment(0, 0);
				data.left = new FormAttachment(0, 0);
				toolBarPanels.setLayoutData(data);
				// Initialize the toolbar layout
				data = new FormData();
				data.top = new FormAttachment(0, 0);
				data.right = new FormAttachment(100, 0);
				toolBarCustom.setLayoutData(data);
				// Initialize the splitterform layout
				data = new FormData();
				// The 1-pixel offset leaves a gap between the toolbar and the splitter; the bottom
				// and right cases use -1 for the same gap on the other side.
				data.top = new FormAttachment(toolBarPanels, 1);
				data.bottom = new FormAttachment(100, 0);
				data.left = new FormAttachment(0, 0);
				data.right = new FormAttachment(100, 0);
				splitterForm.setLayoutData(data);
				break;
			case BOTTOM:
				// Initialize the toolbar layout
				data = new FormData();
				data.bottom = new FormAttachment(100, 0);
				data.left = new FormAttachment(0, 0);
				toolBarPanels.setLayoutData(data);
				// Initialize the toolbar layout
				data = new FormData();
				data.bottom = new FormAttachment(100, 0);
				data.right = new FormAttachment(100, 0);
				toolBarCustom.setLayoutData(data);
				// Initialize the splitterform layout
				data = new FormData();
				data.top = new FormAttachment(0, 0);
				data.bottom = new FormAttachment(toolBarPanels, -1);
				data.left = new FormAttachment(0, 0);
				data.right = new FormAttachment(100, 0);
				splitterForm.setLayoutData(data);
				break;
			case LEFT:
				// Initialize the toolbar layout
				data = new FormData();
				data.top = new FormAttachment(0, 0);
				data.left = new FormAttachment(0, 0);
				toolBarPanels.setLayoutData(data);
				// Initialize the toolbar layout
				data = new FormData();
				data.bottom = new FormAttachment(100, 0);
				data.left = new FormAttachment(0, 0);
				toolBarCustom.setLayoutData(data);
				// Initialize the splitterform layout
				data = new FormData();
				data.top = new FormAttachment(0, 0);
				data.bottom = new FormAttachment(100, 0);
				data.left = new FormAttachment(toolBarPanels, 1);
				data.right = new FormAttachment(100, 0);
				splitterForm.setLayoutData(data);
				break;
			case RIGHT:
				// Initialize the toolbar layout
				data = new FormData();
				data.top = new FormAttachment(0, 0);
				data.right = new FormAttachment(100, 0);
				toolBarPanels.setLayoutData(data);
				// Initialize the toolbar layout
				data = new FormData();
				data.bottom = new FormAttachment(100, 0);
				data.right = new FormAttachment(100, 0);
				toolBarCustom.setLayoutData(data);
				// Initialize the splitterform layout
				data = new FormData();
				data.top = new FormAttachment(0, 0);
				data.bottom = new FormAttachment(100, 0);
				data.left = new FormAttachment(0, 0);
				data.right = new FormAttachment(toolBarPanels, -1);
				splitterForm.setLayoutData(data);
				break;
			}
		} else {
			// Initialize the splitter layout
			data = new FormData();
			data.top = new FormAttachment(0, 0);
			data.bottom = new FormAttachment(100, 0);
			data.left = new FormAttachment(0, 0);
			data.right = new FormAttachment(100, 0);
			splitterForm.setLayoutData(data);
			toolBarCustom.setVisible(false);
			toolBarPanels.setVisible(false);
		}
	}

	/**
	 * Handles both selection and deselection: newIndex is the toggled item, and isSelectedItem
	 * decides whether its panel is shown or hidden.
	 */
	protected void onSelectionChanged(int oldIndex, int newIndex) {
		// get a reference to the editor panel
		INavigatorItem navigatorItem = getItem(newIndex);
		if (navigatorItem != null) {
			// Assumes every item has an EditorPanel, made in itemAdded; a missing panel would fail
			// on the calls below.
			EditorPanel editor = getEditorPanel(navigatorItem);
			boolean selected = isSelectedItem(navigatorItem);

			// update the editor header
			if (selected) {
				editor.setLeftImage(navigatorItem.getImage());
				editor.setText(navigatorItem.getText());
				// create the navigatorItem's content if necessary
				if (navigatorItem.getControl() == null) {
					navigatorItem.createControl(editor);
				}
			}

			// get the tool item related to this item
			ToolItem toolItem = getToolItem(navigatorItem);
			if (toolItem != null) {
				toolItem.setSelection(selected);
			}

			// show item editor's
			editor.setVisible(selected);
			splitterForm.layout();
		}
	}

	protected void updateToolItems() {
		// dispose all the items, they are recreated in next step
		for (ToolItem item : toolBarPanels.getItems()) {
			item.dispose();
		}

		// create a tool item for each item
		for (INavigatorItem item : getItems()) {
			ToolItem toolItem = new ToolItem(toolBarPanels, SWT.CHECK);
			toolItem.setData(item);
			toolItem.setImage(item.getImage());
			toolItem.setToolTipText(item.getTooltipText());
			toolItem.setSelection(this.isSelectedItem(item));
			toolItem.addSelectionListener(toolItemListener);
		}
	}

	protected void updateEditorPanels() {
		// refresh text, image and tooltip of all the editor panels
		for (Control child : splitterForm.getChildren()) {
			if (child instanceof EditorPanel) {
				EditorPanel panel = (EditorPanel)child;
				// Every EditorPanel child is expected to carry its navigator item as data, set in
				// itemAdded.
				INavigatorItem item = (INavigatorItem)panel.getData();
				panel.setText(item.getText());
				panel.setLeftImage(item.getImage());
				panel.setToolTipText(item.getTooltipText());
			}
		}
	}

	protected ToolItem getToolItem(INavigatorItem item) {
		for (ToolItem toolItem : toolBarPanels.getItems()) {
			if (toolItem.getData() == item) {
				return toolItem;
			}
		}
		return null;
	}

	protected EditorPanel getEditorPanel(INavigatorItem item) {
		for (Control child : splitterForm.getChildren()) {
			if (child instanceof EditorPanel) {
				EditorPanel panel = (EditorPanel)child;
				if (panel.getData() == item) {
					return panel;
				}
			}
		}
		return null;
	}

	public ToolBar getToolBarCustom() {
		return toolBarCustom;
	}

	public Font getPanelsFont() {
		return panelsFont;
	}

	public void setPanelsFont(Font panelsFont) {
		this.panelsFont = panelsFont;
		// The new font is also applied to existing panels; panels added later take it in
		// itemAdded.
		for (Control child : splitterForm.getChildren()) {
			if (child instanceof EditorPanel) {
				EditorPanel panel = (EditorPanel)child;
				panel.setFont(panelsFont);
			}
		}
	}
}
