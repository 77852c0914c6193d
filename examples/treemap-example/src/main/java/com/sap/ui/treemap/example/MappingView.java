/*
 * Builds the view in a two-column grid: a treemap viewer over the model on the left and a group
 * listing new field names on the right. The viewer is bound to a single ExampleControllers object
 * that serves mapping, reordering, external drops and inline editing. Both tree positions get an
 * F2 listener and are fully expanded. The list drags its selection through LocalSelectionTransfer,
 * which holds the selection from the start of a drag until it finishes.
 */
package com.sap.ui.treemap.example;

import com.sap.ui.treemap.api.impl.Position;
import com.sap.ui.treemap.api.impl.TreemapSelection;
import com.sap.ui.treemap.api.impl.TreemapViewer;
import com.sap.ui.treemap.api.impl.internal.dnd.ZParamDNDTransfer;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.part.ViewPart;

/**
 * The mapping editor over a small {@link MappingModel}, and a list of new field names to drag
 * into its trees. F2 renames the selected field in place.
 */
public class MappingView extends ViewPart {

	public static final String ID = "com.sap.ui.treemap.example.mappingView";

	private final MappingModel model = new MappingModel();
	private TreemapViewer viewer;
	private ListViewer newFields;

	@Override
	public void createPartControl(Composite parent) {
		parent.setLayout(new GridLayout(2, false));
		viewer = new TreemapViewer(parent, SWT.NONE);
		viewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		viewer.setContentProvider(new ExampleContentProvider());
		viewer.setLabelProvider(Position.LEFT, new LabelProvider());
		viewer.setLabelProvider(Position.RIGHT, new LabelProvider());
		viewer.setInput(model);

		// The same object is registered for all four roles, so every change goes through one model
		// and one viewer.
		ExampleControllers controllers = new ExampleControllers(model, viewer);
		viewer.setMappingController(controllers);
		viewer.setReorderController(controllers);
		viewer.setExternalDropController(controllers);
		viewer.enableInlineEditing(controllers);
		for (final Position position : new Position[] { Position.LEFT, Position.RIGHT }) {
			viewer.addKeyListener(position, new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					TreemapSelection selection = viewer.getSelection();
					// The selection covers the whole viewer, so the position check keeps F2 in one
					// tree from editing an element selected in the other; with an empty selection
					// nothing happens.
					if (e.keyCode == SWT.F2 && selection.getPosition() == position && !selection.isEmpty()) {
						viewer.editItem(selection.getFirstElement(), position);
					}
				}
			});
			// Opens every level of this side's tree, so all fields are visible from the start.
			viewer.expandAll(position);
		}

		Group group = new Group(parent, SWT.NONE);
		group.setText("New fields");
		group.setLayout(new GridLayout());
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));
		newFields = new ListViewer(group, SWT.SINGLE);
		newFields.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		newFields.setContentProvider(ArrayContentProvider.getInstance());
		newFields.setInput(new String[] { "email", "phone", "note" });
		// Offering both transfers lets a drop target accept whichever of the two types it
		// supports.
		newFields.addDragSupport(DND.DROP_COPY | DND.DROP_MOVE, new Transfer[] { ZParamDNDTransfer.getInstance(),
				LocalSelectionTransfer.getTransfer() },
				new DragSourceAdapter() {
					@Override
					public void dragStart(DragSourceEvent event) {
						// The selection is placed in the shared local transfer before the drag
						// begins; an empty list selection cancels the drag through doit.
						LocalSelectionTransfer.getTransfer().setSelection(newFields.getSelection());
						event.doit = !newFields.getSelection().isEmpty();
					}

					@Override
					public void dragSetData(DragSourceEvent event) {
						// The data is the same selection object that dragStart placed in the
						// transfer.
						event.data = LocalSelectionTransfer.getTransfer().getSelection();
					}

					@Override
					public void dragFinished(DragSourceEvent event) {
						// Clearing it afterwards keeps a stale selection from lingering in the
						// shared transfer until the next drag.
						LocalSelectionTransfer.getTransfer().setSelection(null);
					}
				});
	}

	public TreemapViewer getViewer() {
		return viewer;
	}

	public MappingModel getModel() {
		return model;
	}

	/** The list of new field names that can be dragged into the trees. */
	public ListViewer getNewFields() {
		return newFields;
	}

	@Override
	public void setFocus() {
		// Focus goes to the left tree of the viewer.
		viewer.setFocus(Position.LEFT);
	}
}
