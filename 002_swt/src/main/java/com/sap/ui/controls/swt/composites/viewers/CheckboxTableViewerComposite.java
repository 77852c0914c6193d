/*
 * Combines a toggle-check toolbar button, a filter text field and a checkbox table viewer in one
 * FormLayout composite, and forwards selection-provider calls and viewer configuration to the
 * table viewer. Typing in the filter stores the lowercased text in currentFilterText and refreshes
 * the viewer. The viewer filter then matches each element's label against that text, taking the
 * label from column filteredColumnIndex or from getText. The two images are static and shared by
 * all instances; refCount counts the live instances, and the images are disposed when the last one
 * is disposed. The constructor builds the controls before laying them out, because the layout data
 * attaches to those controls.
 */
package com.sap.ui.controls.swt.composites.viewers;

import com.sap.ui.controls.swt.basic.texts.FilterText;
import com.sap.ui.controls.swt.common.AbstractComposite;
import com.sap.ui.controls.swt.internal.Messages;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * A {@link CheckboxTableViewer} composite, with the checkbox table viewer, an
 * associated filter and a toolbar used to (uncheck all/check all) elements.
 * <p>
 * The labelProvider used for filters must be a <code>ITableLabelProvider</code>
 * or a <code>ILabelProvider</code>.
 * <p>
 * The default filtered column is the first one (index 0) in the table.
 *
  */
public class CheckboxTableViewerComposite extends AbstractComposite implements ISelectionProvider
{
    private ToolBar toolbarCheckAll = null;
    private FilterText textFilter = null;
    private CheckboxTableViewer tableViewer = null;

    /**
     * Style bits for the checkbox table. They are stored before initializeControls runs because
     * the composite itself is created with SWT.NONE.
     */
    private int style = SWT.NONE;

    /**
     * Column whose text the filter matches when the label provider is an ITableLabelProvider. It
     * is ignored for a plain ILabelProvider.
     */
    private int filteredColumnIndex = 0;

    /**
     * Lowercased copy of the filter field, so that matching is case-insensitive.
     */
    private String currentFilterText = "";

    /**
     * Value the next toggle click applies to all rows. It starts false, so the first click
     * unchecks everything and the second checks everything.
     */
    private boolean checkState = false;

    // Images section
    private static Image imageClearFilter = null;
    private static Image imageToggleCheck = null;
    /**
     * Number of live instances sharing the static images. The constructor increments it and
     * onDispose decrements it.
     */
    private static int refCount = 0;

    public CheckboxTableViewerComposite(Composite parent, int style)
    {
        super(parent, SWT.NONE);
        this.style = style;
        // Images are loaded by the first instance, or again after the last instance has disposed
        // them and reset them to null.
        if(imageClearFilter == null)
        {
            imageClearFilter = new Image(Display.getCurrent(), CheckboxTableViewerComposite.class.getResourceAsStream("Clear.png"));
        }
        if(imageToggleCheck == null)
        {
            imageToggleCheck = new Image(Display.getCurrent(), CheckboxTableViewerComposite.class.getResourceAsStream("ToggleCheck.png"));
        }
        refCount++;
        this.initializeControls(this);
        this.initializeLayout(this);
    }

    @Override
    public boolean setFocus()
    {
        if (tableViewer != null)
        {
            return tableViewer.getTable().setFocus();
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        tableViewer.getTable().setEnabled(enabled);
        textFilter.setEnabled(enabled);
    }

    @Override
    public void onDispose()
    {
        refCount--;
        // Only the last disposed instance frees the shared images. Setting them to null lets a
        // later constructor load them again.
        if(refCount == 0)
        {
            imageClearFilter.dispose();
            imageToggleCheck.dispose();
            imageClearFilter = null;
            imageToggleCheck = null;
        }
    }

    protected void initializeControls(Composite parent)
    {
        toolbarCheckAll = new ToolBar(parent, SWT.FLAT);
        ToolItem toggleCheckItem = new ToolItem(toolbarCheckAll, SWT.PUSH);
        toggleCheckItem.setToolTipText(Messages.getString("CONTROL_TOGGLE_CHECK"));
        toggleCheckItem.setImage(imageToggleCheck);

        toggleCheckItem.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(@SuppressWarnings("unused") SelectionEvent e)
            {
                // Applies the stored state and then flips it, so clicks alternate between
                // uncheck-all and check-all whatever the rows' current check states are.
                tableViewer.setAllChecked(checkState);
                checkState = !checkState;
            }
        });

        textFilter = new FilterText(parent, SWT.BORDER);
        textFilter.setMessage(Messages.getString("CONTROL_FILTER_STRING"));
        textFilter.getTextControl().addModifyListener(new ModifyListener()
        {
            @Override
            public void modifyText(@SuppressWarnings("unused") ModifyEvent e)
            {
                currentFilterText = textFilter.getText().toLowerCase();
                // Refreshing reruns the viewer filter against the new currentFilterText.
                tableViewer.refresh();
            }
        });
        tableViewer = CheckboxTableViewer.newCheckList(parent, style);
        tableViewer.addFilter(new ViewerFilter()
        {
            @Override
            public boolean select(@SuppressWarnings("unused") Viewer viewer, @SuppressWarnings("unused") Object parentElement, Object element)
            {
                // Always display a checked element, even if it doesn't match
                // the filter
                if (tableViewer.getChecked(element))
                {
                    return true;
                }
                // An empty filter shows every element. Otherwise a leading asterisk switches from
                // prefix matching to substring matching: filter "ab" keeps "Abacus" but not "Cab",
                // while "*ab" keeps both.
                if (currentFilterText.length() != 0)
                {
                    IBaseLabelProvider labelProvider = tableViewer.getLabelProvider();
                    // The label stays empty for a provider of another kind, so such an element is
                    // kept only when the filter is a lone asterisk.
                    String labeltext = "";
                    if(labelProvider instanceof ITableLabelProvider)
                    {
                        labeltext = ((ITableLabelProvider)labelProvider).getColumnText(element, filteredColumnIndex).toLowerCase();
                    }
                    else if(labelProvider instanceof ILabelProvider)
                    {
                        labeltext = ((ILabelProvider)labelProvider).getText(element).toLowerCase();
                    }
                    if (currentFilterText.startsWith("*"))
                    {
                        return (labeltext.contains(currentFilterText.substring(1)));
                    }
                    return (labeltext.startsWith(currentFilterText));
                }
                return true;
            }
        });
    }

    protected void initializeLayout(Composite parent)
    {
        parent.setLayout(new FormLayout());

        FormData layoutToggleCheckItems = new FormData();
        layoutToggleCheckItems.left = new FormAttachment(0, 0);
        layoutToggleCheckItems.top = new FormAttachment(0, 0);
        toolbarCheckAll.setLayoutData(layoutToggleCheckItems);

        FormData layoutListFilter = new FormData();
        // The filter field sits 5 pixels to the right of the toolbar and stretches to the right
        // edge. The table below fills the area from 5 pixels under the filter field down to the
        // bottom.
        layoutListFilter.left = new FormAttachment(toolbarCheckAll, 5);
        layoutListFilter.right = new FormAttachment(100, 0);
        layoutListFilter.top = new FormAttachment(0, 0);
        textFilter.setLayoutData(layoutListFilter);

        FormData layoutListViewer = new FormData();
        layoutListViewer.left = new FormAttachment(0, 0);
        layoutListViewer.right = new FormAttachment(100, 0);
        layoutListViewer.top = new FormAttachment(textFilter, 5);
        layoutListViewer.bottom = new FormAttachment(100, 0);
        tableViewer.getTable().setLayoutData(layoutListViewer);
    }

    /**
     * The selection-provider methods delegate directly to the table viewer, so listeners receive
     * the viewer's own selection events.
     */
    @Override
    public void addSelectionChangedListener(ISelectionChangedListener listener)
    {
        this.tableViewer.addSelectionChangedListener(listener);
    }

    @Override
    public ISelection getSelection()
    {
        return this.tableViewer.getSelection();
    }

    @Override
    public void removeSelectionChangedListener(ISelectionChangedListener listener)
    {
        this.tableViewer.removeSelectionChangedListener(listener);
    }

    @Override
    public void setSelection(ISelection selection)
    {
        this.tableViewer.setSelection(selection);
    }

    public Table getTable()
    {
        if(tableViewer != null)
        {
            return tableViewer.getTable();
        }
        return null;
    }

    public TableViewer getTableViewer()
    {
        return this.tableViewer;
    }

    /**
     * Casts the viewer's content provider, so a provider set directly through getTableViewer must
     * also be an IStructuredContentProvider.
     */
    public IStructuredContentProvider getContentProvider()
    {
        return (IStructuredContentProvider)tableViewer.getContentProvider();
    }

    public IBaseLabelProvider getLabelProvider()
    {
        return tableViewer.getLabelProvider();
    }

    public Object getInput()
    {
       return tableViewer.getInput();
    }

    public ViewerSorter getSorter()
    {
        return tableViewer.getSorter();
    }

    public int getFilteredColumnIndex()
    {
        return filteredColumnIndex;
    }

    public void setContentProvider(IStructuredContentProvider provider)
    {
        tableViewer.setContentProvider(provider);
    }

    public void setLabelProvider(IBaseLabelProvider provider)
    {
        tableViewer.setLabelProvider(provider);
    }

    public void setInput(Object elements)
    {
        tableViewer.setInput(elements);
    }

    public void setSorter(ViewerSorter sorter)
    {
        tableViewer.setSorter(sorter);
    }

    /**
     * The new index takes effect on the next refresh, for example the next change to the filter
     * text.
     */
    public void setFilteredColumnIndex(int filteredColumnIndex)
    {
        this.filteredColumnIndex = filteredColumnIndex;
    }

}
