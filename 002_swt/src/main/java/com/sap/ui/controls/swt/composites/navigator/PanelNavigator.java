package com.sap.ui.controls.swt.composites.navigator;

import com.sap.ui.controls.swt.composites.panels.EditorPanel;
import com.sap.ui.controls.swt.composites.panels.Panel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The PanelNavigator creates one page per item.
 */
public class PanelNavigator extends AbstractSingleNavigator {

	/** The panel to be displayed. */
	private Panel panel = null;
	/** The flat panel to be displayed in pages. */
	private EditorPanel editorPanel = null;
	/** The layout for switching between different pages. */
	private StackLayout stackLayout = null;

	/**
	 * SWT constructor.
	 */
	public PanelNavigator(Composite parent, int style) {
		super(parent, style);
		/* Create a fill-layout. */
		setLayout(new FillLayout());
		/* Create panels required. */
		stackLayout = new StackLayout();
		// The SWT.FLAT style bit picks an EditorPanel, otherwise a Panel; exactly one of the two
		// fields is set.
		if ((style & SWT.FLAT) == SWT.FLAT) {
			editorPanel = new EditorPanel(this, SWT.NONE);
			editorPanel.setLayout(stackLayout);
		} else {
			panel = new Panel(this, SWT.NONE);
			panel.setLayout(stackLayout);
		}
		/* Listen for changes. */
		addNavigatorListener(new INavigatorListener.NavigatorAdapter() {
			@Override
			public void itemChanged(AbstractNavigator parent,
					INavigatorItem changedItem, String changedProperty) {
				// With no selection the header is cleared to no image and an empty title.
				Image image = null;
				String title = "";
				// Any item change refreshes the header from the selected item, not only from the
				// changed one.
				if (getSelectedItem() != null) {
					image = getSelectedItem().getImage();
					title = getSelectedItem().getText();
				}
				if (panel != null) {
					panel.setLeftImage(image);
					panel.setText(title);
				} else if (editorPanel != null) {
					editorPanel.setLeftImage(image);
					editorPanel.setText(title);
				}
			}
		});
		/* Create pages according to item model. */
		addNavigatorSelectionListener(new INavigatorSelectionListener() {
			public void itemSelected(AbstractNavigator parent, int oldIndex, int newIndex) {
				INavigatorItem pageItem = getItem(newIndex);
				// Pages are created lazily inside the visible panel on first selection, then
				// reused.
				if (pageItem.getControl() == null) {
					pageItem.createControl(getItemsContainer());
				}
				/* Show the page and update the panel header. */
				stackLayout.topControl = pageItem.getControl();
				if (panel != null) {
					panel.setLeftImage(pageItem.getImage());
					panel.setText(pageItem.getText());
					panel.layout(true);
				} else if (editorPanel != null) {
					editorPanel.setLeftImage(pageItem.getImage());
					editorPanel.setText(pageItem.getText());
					editorPanel.layout(true);
				}
			}
		});
	}

	public Panel getPanel() {
		return panel;
	}

	public EditorPanel getEditorPanel() {
		return editorPanel;
	}

	@Override
	public Composite getItemsContainer() {
		// Pages live directly in whichever panel the style chose.
		return (panel != null) ? panel : editorPanel;
	}

}
