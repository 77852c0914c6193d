package com.sap.ui.controls.swt.basic.popups;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Class similar to a popup dialog with tree viewer
 * implements a tree viewer with direct selection of the current
 * element under mouse 
 */

public class TreeViewerPopup
{

    /*============================== Data Members ========================================= */
    /**
     * Main window of the popup dialog
     */
    protected Shell shell = null;
    /**
     * Viewer object
     */
    protected TreeViewer treeViewer = null;
    /**
     * Tree object
     */
    protected Tree tree = null;
    /**
     * Element last selected in the tree
     */
    protected Object lastSelectedElement = null;
    /**
     * Name of the columns, if tree is multi-column
     */
    protected String[] columnNames = null;
    /**
     * Current selection
     */
    protected Object selectedValue = null;
    /**
     * Listeners notified when a selectable element gets selected
     */
    protected List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
    
    /*============================== Methods ============================================== */
    /**
     * Constructor
     * 
     * @param parent Parent shell
     */
    public TreeViewerPopup( Shell parent )
    {
        this(parent, SWT.NONE);
    }

    /**
     * Constructor
     * 
     * @param parent Parent shell
     * @param shellStyle Style of the popup shell
     */
    public TreeViewerPopup(Shell parent, int shellStyle)
    {
        this.shell = new Shell(parent, shellStyle);
        this.shell.addListener(SWT.Deactivate, new Listener()
        {
            public void handleEvent(Event event)
            {
                close();
            }
        });

        this.shell.setLayout(new FillLayout());

        // Create the tree viewer.
        this.treeViewer = new TreeViewer(this.shell, SWT.SINGLE | SWT.V_SCROLL
                | SWT.H_SCROLL | (showRelationship() ? SWT.NONE : SWT.FULL_SELECTION));
        this.tree = this.treeViewer.getTree();
        this.tree.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent event)
            {
                // Handle the finish editing condition via the 'Enter' key.
                if (event.character == SWT.CR)
                {
                    // Enter closes only when the last selected element may be chosen; ESC closes
                    // whatever is selected.
                    if (canBeSelectedElement(lastSelectedElement))
                    {
                        // Pressing Enter finishes the edit and closes
                        // the dialog.
                        close();
                    }
                }
                else if (event.character == SWT.ESC)
                {
                    // Pressing ESC closes the dialog.
                    close();
                }
            }
        });
        this.tree.addMouseListener(new MouseAdapter()
        {
            public void mouseDown(MouseEvent event)
            {
                TreeItem item = tree.getItem(new Point(event.x, event.y));
                if (item != null && canBeSelectedElement(item.getData()))
                {
                    Display disp = tree.getDisplay();
                    // Closing is deferred so that the selection change from this click is
                    // processed before the shell is disposed.
                    disp.asyncExec(new Runnable()
                    {
                        public void run()
                        {
                            if (closeOnSelection())
                                close();
                        }
                    });
                    return;
                }
            }
        });
        this.treeViewer.addSelectionChangedListener(new ISelectionChangedListener()
        {
            public void selectionChanged(SelectionChangedEvent event)
            {
                IStructuredSelection sel = (IStructuredSelection)event.getSelection();
                // Checks the event's selection but reads from the already cast value;
                // selectedValue changes only for elements that can be selected.
                if (event.getSelection() != null)
                {
                    Object selectedElem = sel.getFirstElement();
                    // remember the last selected element, checked when Enter is pressed
                    lastSelectedElement = selectedElem; 
                    if (canBeSelectedElement(selectedElem))
                    {
                        selectedValue = selectedElem;
                        fireSelectionChanged();
                    }
                }
            }
        });
    }
    
    protected boolean closeOnSelection()
    {
        return true;
    }

    protected boolean showRelationship()
    {
        return true;
    }

    /**
     * Subclasses can override this to restrict which elements may be chosen.
     */
    protected boolean canBeSelectedElement(Object value)
    {
        return canBeSelectedElement(treeViewer, value);
    }

    /**
     * Reads and dispatches events from the display event queue.
     * This method returns when the specified window is disposed
     * 
     * @param showingShell Shell
     */
    protected void runEventLoop(Shell showingShell)
    {

        // Use the display provided by the shell if there.
        Display display;
        if (this.shell == null)
        {
            display = Display.getCurrent();
        }
        else
        {
            display = showingShell.getDisplay();
        }

        while (true)
        {
            // stop the loop when the shell gets disposed.
            if (showingShell == null || showingShell.isDisposed())
            {
                break;
            }
            try
            {
                if (!display.readAndDispatch())
                {
                    display.sleep();
                }
            }
            catch (Throwable e)
            {
            }
        }

        display.update();
    }

    /**
     * Notifies the registered selection listeners that the selected value changed.
     */
    protected void fireSelectionChanged()
    {
        Iterator<SelectionListener> iter = this.selectionListeners.iterator();
        while (iter.hasNext())
        {
            // A new event is built for each listener, with the tree as its widget.
            SelectionListener listener = iter.next();
            Event event = new Event();
            event.widget = tree;
            listener.widgetSelected(new SelectionEvent(event));
        }
    }
    
    public static boolean canBeSelectedElement(TreeViewer viewer, Object value)
    {
        // Only label providers that implement ISelectionLabelProvider can veto a selection;
        // anything else allows every element.
        if (viewer.getLabelProvider() instanceof ISelectionLabelProvider)
        {
            ISelectionLabelProvider prov = (ISelectionLabelProvider)viewer.getLabelProvider();
            return prov.canBeSelected(value);
        }
        return true;
    }

    /**
     * Opens the popup with the specified location and size.
     * 
     * @param x The x location of the popup window.
     * @param y The y location of the popup window.
     * @param width The width of the popup window.
     * @param height The height of the popup window.
     */
    public void open(int x, int y, int width, int height)
    {
        this.shell.setLocation(x, y);
        this.shell.setSize(width, height);
        // set the width of the first column.
        if (this.tree.getColumnCount() == 1)
        {
            this.tree.getColumn(0).setWidth(this.tree.getClientArea().width);
        }
        // Refresh the tree
        this.treeViewer.refresh();
        this.shell.open();
        this.tree.setFocus();
        // Dispatch the shell's messages.
        runEventLoop(this.shell);
    }

    /**
     * Closing here does not record a value, so getSelectedValue() keeps the last selectable
     * element chosen before closing, even after ESC.
     */
    public void close()
    {
        this.shell.close();
    }

    /** Getters */

    public Shell getShell()
    {
        return this.shell;
    }

    public TreeViewer getTreeViewer()
    {
        return this.treeViewer;
    }

    public String[] getColumnNames()
    {
        return this.columnNames;
    }

    public boolean getHeaderVisible()
    {
        return this.tree.getHeaderVisible();
    }

    public Object getSelectedValue()
    {
        return this.selectedValue;
    }

    public IBaseLabelProvider getLabelProvider()
    {
        return this.treeViewer.getLabelProvider();
    }

    public ITreeContentProvider getContentProvider()
    {
        return (ITreeContentProvider)this.treeViewer.getContentProvider();
    }

    public Object getInput()
    {
        return this.treeViewer.getInput();
    }

    /** Setters */

    /**
     * Select the supplied element in this popup
     * @param selectedValue Element to select
     */
    public void setSelectedValue(Object selectedValue)
    {
    	if (selectedValue != null)
    		this.treeViewer.setSelection(new StructuredSelection(selectedValue));
    }

    /**
     * Set the custom label provider.<br> 
     * If the provider also implements ISelectionLabelProvider, unselectable elements cannot be chosen
     * @param labelProvider Label provider
     */
    public void setLabelProvider(IBaseLabelProvider labelProvider)
    {
        this.treeViewer.setLabelProvider(labelProvider);
    }

    public void setContentProvider(ITreeContentProvider cp)
    {
        this.treeViewer.setContentProvider(cp);
    }

    public void setSorter(ViewerSorter sorter)
    {
        this.treeViewer.setSorter(sorter);
    }

    public void setInput(Object input)
    {
        this.treeViewer.setInput(input);
    }

    public void setColumnNames(String[] columnNames)
    {
        this.columnNames = columnNames;

        // Lets cleanup the old columns.
        for (TreeColumn column : this.tree.getColumns())
        {
            column.dispose();
        }

        // Create the new columns.
        for (String text : columnNames)
        {
            TreeColumn column = new TreeColumn(this.tree, SWT.NONE);
            column.setText(text);
            column.pack();
        }
    }

    public void setHeaderVisible(boolean headerVisible)
    {
        this.tree.setHeaderVisible(headerVisible);
    }
    
    /**
     * Expands the tree viewer until the expansion reaches the specified level.
     * @param levels The level to expand to.
     */
    public void expandToLevel(int levels)
    {
        this.treeViewer.expandToLevel(levels);
    }

    /**
     * Adds the specified selection listener to the tree.
     * @param listener The listener to add.
     */
    public void addSelectionListener(SelectionListener listener)
    {
        // A listener registered twice is kept only once, so it is notified once per change.
        if (!this.selectionListeners.contains(listener))
        {
            this.selectionListeners.add(listener);
        }
    }

    /**
     * Removes the specified selection listener from the list.
     * @param listener The listener to remove from the list.
     */
    public void removeSelectionListener(SelectionListener listener)
    {
        if (this.selectionListeners.contains(listener))
        {
            this.selectionListeners.remove(listener);
        }
    }

}
