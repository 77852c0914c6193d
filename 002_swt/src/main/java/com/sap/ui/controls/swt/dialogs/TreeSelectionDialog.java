package com.sap.ui.controls.swt.dialogs;

import com.sap.ui.controls.swt.composites.misc.BorderComposite;
import com.sap.ui.controls.swt.composites.viewers.TreeViewerCompositeEx;
import com.sap.ui.controls.swt.internal.Messages;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * This dialog shows a tree viewer for selection of tree objects.
 * 
 */
public class TreeSelectionDialog extends Dialog
{
	private String title = Messages.getString("CONTROL_SELECT_OBJECT");
	private ITreeContentProvider contentProvider = null;
	private ILabelProvider labelProvider = null;
	private Object input = null;
	private ViewerFilter filter = null;
	private ViewerSorter sorter = null;
	private IElementComparer comparer = null;
	private ISelectionBehaviour selectionBehaviour = new ISelectionBehaviour.MonoSelectionBehaviour();
	private IStructuredSelection selection = null;

	private TreeViewerCompositeEx treeViewerComposite = null;

	/** 
	 * Constructs a new TreeSelectionDialog object.
	 * @param parent The parent dialog's shell.
	 * @param contentProvider Content provider for delivering the nodes for the tree viewer.
	 * @param labelProvider Label provider for providing icons and text for the tree nodes.
	 * @param input Input object for the tree viewer.
	 */
	public TreeSelectionDialog(Shell parent, ITreeContentProvider contentProvider, ILabelProvider labelProvider,
	        Object input)
	{
		super(parent);

		this.contentProvider = contentProvider;
		this.labelProvider = labelProvider;
		this.input = input;

		// Adds resizing to the style JFace uses by default; it must be set before the shell is
		// created.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{
		// The title is read when the dialog area is built, so setTitle has to be called before
		// open() to take effect.
		getShell().setText(title);

		Composite dialogPanelComposite = (Composite) super.createDialogArea(parent);

		BorderComposite controlsComposite = new BorderComposite(dialogPanelComposite, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		controlsComposite.setLayoutData(gridData);

		// Controls are created before the layout because initializeLayout attaches layout data to
		// treeViewerComposite.
		initializeControls(controlsComposite);
		initializeLayout(controlsComposite);

		return controlsComposite;
	}

	protected Point getInitialSize()
	{
		// Fixed initial size, 300 wide and 400 high, instead of the computed preferred size.
		return new Point(300, 400);
	}

	@Override
	protected void okPressed()
	{
		super.okPressed();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		super.createButtonsForButtonBar(parent);

		// Default: No accepted selection, no OK.

		getButton(0).setEnabled(selectionBehaviour.canSelect(treeViewerComposite.getSelection()));
	}

	/** Initializes the dialog's controls. */
	protected void initializeControls(final Composite parent)
	{
		// The tree allows multiple selection; the selection behaviour decides whether a given
		// selection can be confirmed.
		treeViewerComposite = new TreeViewerCompositeEx(parent, SWT.NONE, SWT.MULTI);

		treeViewerComposite.setContentProvider(contentProvider);
		treeViewerComposite.setLabelProvider(labelProvider);
		treeViewerComposite.setInput(input);

		// Filter, sorter and comparer are applied only here, so their setters must be called
		// before the dialog is opened.
		if (filter != null)
			treeViewerComposite.getTreeViewer().addFilter(filter);

		if (sorter != null)
			treeViewerComposite.getTreeViewer().setSorter(sorter);

		if (comparer != null)
			treeViewerComposite.getTreeViewer().setComparer(comparer);

		treeViewerComposite.getTreeViewer().addSelectionChangedListener(new ISelectionChangedListener()
		{
			@Override
			public void selectionChanged(SelectionChangedEvent event)
			{
				// The field is updated on every change, including when the dialog is cancelled, so
				// getSelection returns the last selection rather than null after a cancel.
				selection = treeViewerComposite.getSelection();

				// The OK button is enabled on selection changes if the selection behaviour
				// accepts the selection.

				Button ok = getButton(0);
				// The button can be null if the selection changes while the button bar is not yet
				// built, for example when the initial selection is applied below.
				if (ok != null)
					ok.setEnabled(selectionBehaviour.canSelect(selection));
			}
		});

		treeViewerComposite.getTreeViewer().addDoubleClickListener(new IDoubleClickListener()
		{
			@Override
			public void doubleClick(DoubleClickEvent event)
			{
				// A double click confirms only when the behaviour accepts the current selection,
				// the same check that enables OK.
				if (selectionBehaviour.canSelect(treeViewerComposite.getSelection()))
					okPressed();
			}
		});

		// This applies the selection given to setSelection before opening. It runs after the
		// listener is added, so the field is refreshed from the viewer.
		if (selection != null)
			treeViewerComposite.setSelection(selection);
	}

	/** Initializes the layout of the controls. */
	protected void initializeLayout(Composite parent)
	{
		parent.setLayout(new FormLayout());

		FormData formData = new FormData();
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		formData.top = new FormAttachment(0, 0);
		formData.bottom = new FormAttachment(100, 0);
		treeViewerComposite.setLayoutData(formData);
	}

	/** 
	 * Gets the selection after the dialog returns with OK.
	 * @return The selection of the tree selection dialog.
	 */
	public IStructuredSelection getSelection()
	{
		return selection;
	}

	/** 
	 * Gets the title of the dialog.
	 * @return The title of the dialog.
	 */
	public String getTitle()
	{
		return title;
	}

	/** 
	 * Gets the content provider used for delivering the nodes for the tree viewer.
	 * @return Content provider.
	 */
	public ITreeContentProvider getContentProvider()
	{
		return contentProvider;
	}

	/** 
	 * Gets the label provider providing icons and text for the tree nodes.
	 * @return Label provider.
	 */
	public ILabelProvider getLabelProvider()
	{
		return labelProvider;
	}

	/** 
	 * Gets the input object for the tree viewer.
	 * @return The input object.
	 */
	public Object getInput()
	{
		return input;
	}

	/**
	 * Gets a filter for filtering the nodes in the tree viewer.
	 * @return The viewer filter.
	 */
	public ViewerFilter getFilter()
	{
		return filter;
	}

	/**
	 * Gets a selection behavior for limiting options for selecting objects in the tree viewer.
	 * @return The selection behavior.
	 */
	public ISelectionBehaviour getSelectionBehaviour()
	{
		return selectionBehaviour;
	}

	/**
	 * Sets a selection behavior for limiting options for selecting objects in the tree viewer.
	 * @param selectionBehaviour The selection behavior.
	 */
	public void setSelectionBehaviour(ISelectionBehaviour selectionBehaviour)
	{
		this.selectionBehaviour = selectionBehaviour;
	}

	/** 
	 * Sets the title of the dialog.
	 * @param title The title of the dialog.
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	/** 
	 * Sets the initial selection of the dialog.
	 * @param selection The initial selection.
	 */
	public void setSelection(IStructuredSelection selection)
	{
		this.selection = selection;
	}

	/**
	 * Sets a filter for filtering the nodes in the tree viewer.
	 * @param filter The viewer filter.
	 */
	public void setFilter(ViewerFilter filter)
	{
		this.filter = filter;
	}

	/**
	 * Sets a sorter for sorting the nodes in the tree viewer.
	 * @param sorter The viewer sorter.
	 */
	public void setSorter(ViewerSorter sorter)
	{
		this.sorter = sorter;
	}

	/**
	 * Sets a comparer for comparing the nodes in the tree viewer.
	 * @param comparer The element comparer.
	 */
	public void setComparer(IElementComparer comparer)
	{
		this.comparer = comparer;
	}

	/**
	 * Gets the tree viewer composite showing the 
	 * tree of the viewer.
	 * @return Tree viewer composite of the tree viewer.
	 */
	public TreeViewerCompositeEx getTreeViewerComposite()
	{
		return treeViewerComposite;
	}
}
