/*
 * A composite that stacks a header control above the control of an IPane and gives the pane's
 * control space only while the header reports the expanded state. Header events are passed on to
 * this panel's own listeners, with the panel itself as the source. A move-only drop target turns
 * dropped transfer data into panelDropped notifications that carry the transferred id. The
 * expanded flag lives only in the header: setExpanded changes it and lays out again, and the inner
 * layout creates the pane's control lazily the first time it sizes or places it while expanded.
 */
package com.sap.ui.controls.swt.composites.panecontainers;

import com.sap.ui.controls.swt.common.AbstractComposite;
import com.sap.ui.controls.swt.composites.panes.IPane;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;

public class ExpandablePanel extends AbstractComposite {

	private ExpandablePanelHeader header;
	private IPane pane;
	/**
	 * Listeners are notified in the order they were added; because this is a list, a listener
	 * added twice is notified twice.
	 */
	private List<ExpandablePanelListener> listeners = new ArrayList<ExpandablePanelListener>();

	public ExpandablePanel(Composite parent, IPane pane) {
		super(parent, SWT.NONE);
		this.pane = pane;

		initialize();
	}

	private void initialize() {
		// create header
		header = new ExpandablePanelHeader(this, pane);
		header.addExpandablePanelListener(new ExpandablePanelListener.ExpandablePanelAdapter() {
			@Override
			public void panelExpanded(Object objWidget) {
				// Inverts whatever state the header reports at this moment, then lays out again,
				// so each panelExpanded event from the header flips the pane's visibility;
				// listeners notified below can read the new state through isExpanded.
				ExpandablePanel.this.setExpanded(!header.isExpanded());
				// force listeners to be notified of expanded state
				for (Iterator<ExpandablePanelListener> iterator = listeners.iterator(); iterator
						.hasNext();) {
					ExpandablePanelListener listener = iterator.next();
					listener.panelExpanded(ExpandablePanel.this);
				}
			}

			@Override
			public void panelMaximized(Object objWidget) {
				for (Iterator<ExpandablePanelListener> iterator = listeners.iterator(); iterator
						.hasNext();) {
					ExpandablePanelListener listener = iterator.next();
					listener.panelMaximized(ExpandablePanel.this);
				}
			}

			@Override
			public void panelMinimized(Object objWidget) {
				for (Iterator<ExpandablePanelListener> iterator = listeners.iterator(); iterator
						.hasNext();) {
					ExpandablePanelListener listener = iterator.next();
					listener.panelMinimized(ExpandablePanel.this);
				}
			}

			@Override
			public void panelHeaderSelected(Object objWidget) {
				// Focus moves to the pane only when the panel is expanded and the pane's control
				// already exists; otherwise only the listeners are notified.
				if (ExpandablePanel.this.isExpanded()
						&& ExpandablePanel.this.pane.getControl() != null) {
					ExpandablePanel.this.pane.setFocus();
				}
				for (Iterator<ExpandablePanelListener> iterator = listeners.iterator(); iterator
						.hasNext();) {
					ExpandablePanelListener listener = iterator.next();
					listener.panelHeaderSelected(ExpandablePanel.this);
				}
			}
			
			@Override
			public void panelHeaderDoubleClicked(Object objWidget) {
				for (Iterator<ExpandablePanelListener> iterator = listeners.iterator(); iterator
						.hasNext();) {
					ExpandablePanelListener listener = iterator.next();
					listener.panelHeaderDoubleClicked(ExpandablePanel.this);
				}
			}
		});

		createDropTarget();

		setLayout(new ExpandablePanelLayout());
	}

	private DropTarget createDropTarget() {
		// Only move operations are registered, and dragEnter also forces the event's detail to
		// DROP_MOVE.
		DropTarget dropTarget = new DropTarget(this, DND.DROP_MOVE);
		dropTarget
				.setTransfer(new Transfer[] { ExpandablePanelTransfer.getInstance() });
		dropTarget.addDropListener(new DropTargetAdapter() {
			public void dragEnter(DropTargetEvent event) {
				event.detail = DND.DROP_MOVE;
				// The drop mark is shown only while the header reports no drag in progress;
				// dragLeave hides it in either case.
				if (!header.isDragInProgress()) {
					header.setDropMarkVisible(true);
				}
			}

			public void dragLeave(DropTargetEvent event) {
				header.setDropMarkVisible(false);
			}

			public void drop(DropTargetEvent event) {
				// The data is cast to ExpandablePanelTransferData and each listener receives its
				// id; a drop with null data notifies no one.
				if (event.data != null) {
					for (Iterator<ExpandablePanelListener> iterator = listeners
							.iterator(); iterator.hasNext();) {
						ExpandablePanelListener listener = iterator.next();
						listener.panelDropped(ExpandablePanel.this,
								((ExpandablePanelTransferData) event.data)
										.getId());
					}
				}
			}
		});

		return dropTarget;
	}

	@Override
	public boolean setFocus() {
		// Returns true whatever the pane's setFocus does.
		pane.setFocus();
		return true;
	}

	@Override
	public void setEnabled(boolean enable) {
		// Only the pane is enabled or disabled; the panel's own SWT enabled state is not changed,
		// and a null pane is skipped.
		if (pane != null) {
			pane.setEnabled(enable);
		}
	}

	// places the header on top and the pane control (created lazily) below it when expanded
	private class ExpandablePanelLayout extends Layout {

		@Override
		protected Point computeSize(Composite composite, int wHint, int hHint,
				boolean flushCache) {
			// The header is measured with the width hint and an unconstrained height; for example,
			// a 200x24 header over a 180x100 pane control gives 200x124, and when collapsed the
			// result is the header size alone.
			Point p = header.computeSize(wHint, SWT.DEFAULT);
			if (isExpanded()) {
				if (pane.getControl() == null) {
					pane.createControl(ExpandablePanel.this);
				}
				Point cp = pane.getControl().computeSize(wHint, hHint);
				return new Point(Math.max(p.x, cp.x), p.y + cp.y);
			} else {
				return new Point(p.x, p.y);
			}
		}

		@Override
		protected void layout(Composite composite, boolean flushCache) {
			Rectangle r = composite.getClientArea();
			// The header takes the full client width at its preferred height, and the pane control
			// fills the remainder; a 300x400 client area with a 24-pixel header puts the pane at
			// y=24 with size 300x376.
			Point s = header.computeSize(r.width, SWT.DEFAULT);
			header.setBounds(0, 0, r.width, s.y);
			if (isExpanded()) {
				if (pane.getControl() == null) {
					pane.createControl(ExpandablePanel.this);
				}
				pane.getControl().setBounds(0, s.y, r.width, r.height - s.y);
			}

		}
	}

	public IPane getPane() {
		return pane;
	}

	public boolean isExpanded() {
		return header.isExpanded();
	}

	public boolean isHighlighted() {
		return header.isHighlighted();
	}

	public boolean isDraggingAllowed() {
		return header.isDraggingAllowed();
	}

	public boolean isExpandAllowed() {
		return header.isExpandAllowed();
	}

	public boolean isMaximizeAllowed() {
		return header.isMaximizeAllowed();
	}

	public boolean isMinimizeAllowed() {
		return header.isMinimizeAllowed();
	}

	public ExpandablePanelHeader getHeader() {
		return header;
	}

	public void setExpanded(boolean value) {
		header.setExpanded(value);
		// Runs ExpandablePanelLayout again so the header and, when expanded, the pane control are
		// placed for the new state.
		layout(); // from SWT Composite
	}

	public void setDraggingAllowed(boolean value) {
		header.setDraggingAllowed(value);
	}

	public void setExpandAllowed(boolean value) {
		header.setExpandAllowed(value);
	}

	public void setMaximizeAllowed(boolean value) {
		header.setMaximizeAllowed(value);
	}

	public void setMinimizeAllowed(boolean value) {
		header.setMinimizeAllowed(value);
	}

	public void setHighlighted(boolean value) {
		header.setHightlighted(value);
	}

	// listener support
	public void addExpandablePanelListener(ExpandablePanelListener listener) {
		// The same listener can be added more than once; List.remove drops only its first
		// occurrence.
		listeners.add(listener);
	}

	public void removeExpandablePanelListener(ExpandablePanelListener listener) {
		listeners.remove(listener);
	}
}
