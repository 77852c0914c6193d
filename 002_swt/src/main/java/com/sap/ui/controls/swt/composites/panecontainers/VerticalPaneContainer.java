/*
 * Stacks panes as expandable panels above a bottom strip of icons, one icon per added pane, and
 * keeps the icon selection and panel visibility in step. addPane only registers a pane and its
 * icon. Selecting an icon, or calling setVisiblePane, creates the pane's panel on first show and
 * otherwise expands, moves and shows or hides it. Minimizing a panel hides its pane through the
 * same path. Panel events from the inner container are relayed to this control's own listeners,
 * and selection-provider calls are delegated to that container.
 */
package com.sap.ui.controls.swt.composites.panecontainers;

import com.sap.ui.controls.swt.basic.lists.IconStrip;
import com.sap.ui.controls.swt.basic.lists.ListItem;
import com.sap.ui.controls.swt.basic.lists.ListListener;
import com.sap.ui.controls.swt.common.AbstractComposite;
import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.composites.panes.IPane;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;

public class VerticalPaneContainer extends AbstractComposite implements IPaneContainer, ISelectionProvider {
	//--------------------------------------------------------------------------
	// fields
	//--------------------------------------------------------------------------

	private ExpandablePanelContainer container = null;
	private IconStrip iconStrip = null;
	/**
	 * Registry of every added pane, used to resolve an ID back to its pane in
	 * setVisiblePane(String, boolean) and disposed together with this control.
	 */
	private Panes panes = new Panes();
	/**
	 * Defaults to true; setMultiplePanesAllowed applies it to both children at the end of
	 * initializeControls.
	 */
	private boolean isMultiplePanesAllowed = true;
	private IPropertyChangeListener propertyChangeListener;
	/**
	 * Receivers of the panel events relayed from the container, notified in the order they were
	 * added.
	 */
	private List<ExpandablePanelListener> expandablePanelListeners = new ArrayList<ExpandablePanelListener>();

	//--------------------------------------------------------------------------
	// constructors
	//--------------------------------------------------------------------------

	public VerticalPaneContainer(Composite parent, int style) {
		super(parent, style);
		propertyChangeListener = new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
			}
		};
		// Controls must exist before the layout runs, because initializeLayout attaches the
		// container's bottom edge to the icon strip.
		initializeControls();
		initializeLayout();
	}

	//--------------------------------------------------------------------------
	// protected area
	//--------------------------------------------------------------------------

	protected void initializeControls() {
		container = new ExpandablePanelContainer(this);
		container.setBackground(Colors.White);
		// Relays each container event to this control's own listeners, so callers never need to
		// reach the inner container.
		container.addExpandablePanelListener(new ExpandablePanelListener() {
			public void panelExpanded(Object panel) {
				Iterator iterator = expandablePanelListeners.iterator();
				while (iterator.hasNext()) {
					ExpandablePanelListener listener = (ExpandablePanelListener) iterator.next();
					listener.panelExpanded(panel);
				}
			}

			public void panelMaximized(Object panel) {
				Iterator iterator = expandablePanelListeners.iterator();
				while (iterator.hasNext()) {
					ExpandablePanelListener listener = (ExpandablePanelListener) iterator.next();
					listener.panelMaximized(panel);
				}
			}

			public void panelMinimized(Object panel) {
				// Minimizing hides the pane first, which also deselects its icon, and only then
				// are the listeners told.
				setVisiblePane(((ExpandablePanel) panel).getPane().getID(), false);
				Iterator iterator = expandablePanelListeners.iterator();
				while (iterator.hasNext()) {
					ExpandablePanelListener listener = (ExpandablePanelListener) iterator.next();
					listener.panelMinimized(panel);
				}
			}

			public void panelActivated(Object panel) {
				Iterator iterator = expandablePanelListeners.iterator();
				while (iterator.hasNext()) {
					ExpandablePanelListener listener = (ExpandablePanelListener) iterator.next();
					listener.panelActivated(panel);
				}
			}

			public void panelHeaderSelected(Object panel) {
				Iterator iterator = expandablePanelListeners.iterator();
				while (iterator.hasNext()) {
					ExpandablePanelListener listener = (ExpandablePanelListener) iterator.next();
					listener.panelHeaderSelected(panel);
				}
			}

			public void panelDropped(Object panel, String zone) {
				Iterator iterator = expandablePanelListeners.iterator();
				while (iterator.hasNext()) {
					ExpandablePanelListener listener = (ExpandablePanelListener) iterator.next();
					listener.panelDropped(panel, zone);
				}
			}

			public void panelHeaderDoubleClicked(Object panel) {
				Iterator iterator = expandablePanelListeners.iterator();
				while (iterator.hasNext()) {
					ExpandablePanelListener listener = (ExpandablePanelListener) iterator.next();
					listener.panelHeaderDoubleClicked(panel);
				}

			}
		});
		iconStrip = new IconStrip(this, SWT.NONE);
		iconStrip.setItemWidth(29);
		iconStrip.setItemHeight(29);
		// Selecting or deselecting an icon toggles the matching pane, see onListItemSelected.
		iconStrip.addListListener(new ListListener() {
			public void itemSelected(Object list, ListItem item, int index) {
				onListItemSelected(item);
			}
		});
		// Runs last because it configures both the icon strip and the container, which only now
		// exist.
		setMultiplePanesAllowed(isMultiplePanesAllowed);
	}

	protected void initializeLayout() {
		setLayout(new FormLayout());

		FormData formData1 = new FormData();
		formData1.left = new FormAttachment(0, 0);
		formData1.right = new FormAttachment(100, 0);
		formData1.top = new FormAttachment(0, 0);
		// The container's bottom is attached to the strip's top, so the container takes whatever
		// height the strip leaves.
		formData1.bottom = new FormAttachment(iconStrip, 0);
		container.setLayoutData(formData1);

		// The strip has no top attachment, so its height comes from its own preferred size while
		// it stays pinned to the bottom edge.
		FormData formData2 = new FormData();
		formData2.left = new FormAttachment(0, 0);
		formData2.right = new FormAttachment(100, 0);
		formData2.bottom = new FormAttachment(100, 0);
		iconStrip.setLayoutData(formData2);
	}

	public void onListItemSelected(ListItem item) {
		// The item's data is the pane stored by addPane. The item's new selected state decides
		// whether the pane is shown or hidden. Focus moves only if a panel exists for the pane
		// afterwards, so deselecting a never-shown pane does nothing more.
		IPane pane = (IPane) item.getData();
		setVisiblePane(pane, item.isSelected());
		ExpandablePanel panel = container.getPanel(pane.getID());
		if (panel != null) {
			panel.getPane().setFocus();
		}
	}

	protected void onDispose() {
		panes.dispose();
	}

	//--------------------------------------------------------------------------
	// public area
	//--------------------------------------------------------------------------

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		container.setEnabled(enabled);
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		container.addSelectionChangedListener(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		container.removeSelectionChangedListener(listener);
	}

	public ISelection getSelection() {
		return container.getSelection();
	}

	public void setSelection(ISelection selection) {
		container.setSelection(selection);
	}

	public void addPane(IPane pane) {
		// The pane is stored as the icon's data, which is how later loops match icons to panes by
		// identity. No panel is built here; one appears on the first setVisiblePane with true.
		panes.add(pane);
		ListItem item = new ListItem(pane.getText(), pane.getImage());
		item.setData(pane);
		iconStrip.addItem(item);
		pane.addPropertyChangeListener(propertyChangeListener);
	}

	public void removePane(IPane pane) {
		// Undoes addPane in three steps: the panel, the first icon whose data is this very pane,
		// then the registry entry.
		ExpandablePanel panel = container.getPanel(pane.getID());
		container.removePanel(panel);
		for (int i = 0; i < iconStrip.getItemCount(); i++) {
			if (iconStrip.getItem(i).getData() == pane) {
				iconStrip.removeItem(iconStrip.getItem(i));
				break;
			}
		}
		panes.remove(pane);
	}

	public boolean isVisiblePane(String paneId) {
		ExpandablePanel panel = container.getPanel(paneId);
		if (panel == null) {
			return false;
		} else {
			return panel.getVisible();
		}
	}

	public void setVisiblePane(IPane pane, boolean visible) {
		// Shows or hides the pane's panel, then sets the icon selection to match. Showing in
		// single-pane mode hides every panel first. A pane shown for the first time gets a new
		// panel; an existing panel is expanded, moved to the bottom and made visible. Hiding a
		// pane with no panel only updates the icon.
		ExpandablePanel panel = container.getPanel(pane.getID());
		if (visible) {
			// hide all current panels if multiple panes are not allowed
			if (isMultiplePanesAllowed == false) {
				container.hideAllPanels();
			}
			// panel not in container yet?
			if (panel == null) {
				panel = new ExpandablePanel(container, pane);
				container.addPanel(panel);
			}
			// make panel visible/active
			else {
				// expand it
				panel.setExpanded(true);
				// move it to bottom
				container.movePanelToBottom(panel);
				container.setVisiblePanel(panel, true);
			}
		} else {
			if (panel != null) {
				container.setVisiblePanel(panel, false);
			}
		}

		for (int i = 0; i < iconStrip.getItemCount(); i++) {
			if (iconStrip.getItem(i).getData() == pane) {
				iconStrip.setSelectedItem(iconStrip.getItem(i), visible);
			}
		}
	}

	public void setVisiblePane(String paneId, boolean visible) {
		// Same steps as the IPane overload, but the pane is looked up in the registry by ID; the
		// minimize relay uses this form.
		IPane pane = panes.get(paneId);
		ExpandablePanel panel = container.getPanel(paneId);
		if (visible) {
			// hide all current panels if multiple panes are not allowed
			if (isMultiplePanesAllowed == false) {
				container.hideAllPanels();
			}
			// panel not in container yet?
			if (panel == null) {
				panel = new ExpandablePanel(container, pane);
				container.addPanel(panel);
			}
			// make panel visible/active
			else {
				// expand it
				panel.setExpanded(true);
				// move it to bottom
				container.movePanelToBottom(panel);
				container.setVisiblePanel(panel, true);
			}
		} else {
			if (panel != null) {
				container.setVisiblePanel(panel, false);
			}
		}

		for (int i = 0; i < iconStrip.getItemCount(); i++) {
			if (iconStrip.getItem(i).getData() == pane) {
				iconStrip.setSelectedItem(iconStrip.getItem(i), visible);
			}
		}
	}

	public IPane getActivePane() {
		// Answers from the container's active panel, which can differ from the icon selection used
		// by getSelectedPane.
		ExpandablePanel activePanel = container.getActivePanel();
		if (activePanel != null) {
			return activePanel.getPane();
		} else {
			return null;
		}
	}

	public IPane getSelectedPane() {
		ListItem item = iconStrip.getSelectedItem();
		if (item != null) {
			return (IPane) item.getData();
		} else {
			return null;
		}
	}

	public boolean isSelectedPane(IPane pane) {
		for (int i = 0; i < iconStrip.getItems().size(); i++) {
			if (iconStrip.getItems().get(i).getData() == pane) {
				return iconStrip.getItems().get(i).isSelected();
			}
		}
		return false;
	}

	public boolean isSelectedPane(String paneId) {
		// Matches by ID rather than by identity, casting each icon's data to IPane.
		for (int i = 0; i < iconStrip.getItems().size(); i++) {
			if (((IPane) iconStrip.getItems().get(i).getData()).getID().equals(paneId)) {
				return iconStrip.getItems().get(i).isSelected();
			}
		}
		return false;
	}

	public Panes getPanes() {
		return panes;
	}

	public boolean isMultiplePanesAllowed() {
		return isMultiplePanesAllowed;
	}

	public void setMultiplePanesAllowed(boolean isMultiplePanesAllowed) {
		// Single-pane mode turns off multi-select in the strip and disables expanding, maximizing,
		// minimizing and dragging in the container. Panels that are already visible are not hidden
		// here.
		this.isMultiplePanesAllowed = isMultiplePanesAllowed;
		// setup the iconStrip appearance
		iconStrip.setMultiSelect(isMultiplePanesAllowed);
		// setup the container appearance
		container.setExpandAllowed(isMultiplePanesAllowed);
		container.setMaximizeAllowed(isMultiplePanesAllowed);
		container.setMinimizeAllowed(isMultiplePanesAllowed);
		container.setDraggingAllowed(isMultiplePanesAllowed);
	}

	public void addExpandablePanelListener(ExpandablePanelListener listener) {
		expandablePanelListeners.add(listener);
	}

	public void removeExpandablePanelListener(ExpandablePanelListener listener) {
		expandablePanelListeners.remove(listener);
	}
}
