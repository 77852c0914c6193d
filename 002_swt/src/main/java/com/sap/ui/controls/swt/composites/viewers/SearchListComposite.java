/*
 * Shows a filter text field, a separator and a single-column table. The rows are filtered to those
 * whose label contains the typed text, and the matching part is drawn underlined in a registry
 * color. In multi-select mode the rows carry checkboxes, and checking one toggles that element in
 * selectedElements. In single mode, clicking a row replaces the list with that row's element. The
 * getters read selectedElements rather than the table. setElements supplies the rows and clears
 * the selection, and the layout is built after the controls because it attaches to them.
 */
package com.sap.ui.controls.swt.composites.viewers;

import com.sap.ui.controls.swt.basic.texts.FilterText;
import com.sap.ui.controls.swt.internal.Messages;
import com.sap.ui.controls.swt.jface.ListContentProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.TextStyle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * This Composite exists in 2 configurations :
 * <ul>
 * <li>A search only, multi-selection list viewer. Selected elements are accessed
 * through <code>getSelectedElements</code> method.</li>
 * <li>A search only, single selection list viewer. Selected element is accessed
 * through <code>getSelectedElement</code> method.</li>
 * </ul>
 * The constructor takes the label provider, which must provide
 * display text and an image, and a boolean that indicates if the selection should
 * be single or multiple.
 *
 */
public class SearchListComposite extends Composite
{
    protected FilterText messageText = null;
    protected Label labelSeparator = null;
    protected TableViewer tableViewer = null;
    protected Table table = null;

    /**
     * Fixed at construction. It decides whether the table gets the CHECK style and how selection
     * events update selectedElements.
     */
    private boolean isMultiSelect = false;

    protected ILabelProvider labelProvider = null;
    protected Object[] elements = null;
    /**
     * Ordered list of chosen elements. In single mode a selection event leaves exactly one entry,
     * which getSelectedElement reads.
     */
    protected List<Object> selectedElements = new ArrayList<Object>();


    public SearchListComposite(Composite parent, int style, ILabelProvider labelProvider, boolean isMultiSelect)
    {
        super(parent, style);

        this.labelProvider = labelProvider;
        this.isMultiSelect = isMultiSelect;
        this.initializeControls(this);
        this.initializeLayout(this);
    }

    protected void initializeControls(Composite parent)
    {
        messageText = new FilterText(parent, SWT.NONE);
        messageText.setMessage(Messages.getString("CONTROL_FILTER_STRING"));
        messageText.addModifyListener(new ModifyListener()
        {
            @Override
            public void modifyText(@SuppressWarnings("unused") ModifyEvent e)
            {
                // The refresh reapplies the filter and relabels the rows. In multi mode the check
                // marks are then set again from selectedElements, so the rows shown after
                // filtering reflect the stored choices.
                tableViewer.refresh();
                if(isMultiSelect)
                {
                    updateMultiSelection();
                }
            }
        });
        messageText.getTextControl().addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                // Pressing the down arrow in the filter field selects the first row and moves
                // focus into the table.
                if(e.keyCode == SWT.ARROW_DOWN)
                {
                    table.select(0);
                    table.setFocus();
                }
            }
        });
        labelSeparator = new Label(parent, SWT.HORIZONTAL | SWT.SEPARATOR);

        // SWT.SINGLE is used in both modes. Multiple choices are expressed through the CHECK
        // style's checkboxes rather than through row selection.
        tableViewer = new TableViewer(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | ( isMultiSelect ? SWT.CHECK : SWT.NONE));
        table = tableViewer.getTable();

        tableViewer.setContentProvider(new ListContentProvider());
        tableViewer.setLabelProvider(new StyledCellLabelProvider()
        {
            @Override
            public void update(ViewerCell cell)
            {
                    // Finds the first case-insensitive occurrence of the search text and splits
                    // the label around it. For example, label "FooBar" with search "bar" gives
                    // index 3, so "Foo" is plain and "Bar" is highlighted. The original casing is
                    // kept because the substrings are taken from displayString.
                    String displayString = labelProvider.getText(cell.getElement());
                    String searchString = messageText.getText().toLowerCase();
                    StyledString status = new StyledString();
                    if(searchString.length() > 0)
                    {
                        int index = displayString.toLowerCase().indexOf(searchString);
                        if (index != -1)
                        {
                            if (index > 0)
                            {
                                status.append(displayString.substring(0, index));
                            }
                            String matchSubstring = displayString.substring(index, index + searchString.length());
                            status.append(matchSubstring, HighlightStyler.INSTANCE);

                            if (index + searchString.length() < displayString.length())
                            {
                                status.append(displayString.substring(index + searchString.length(), displayString.length()));
                            }
                        }
                        else
                        {
                            status.append(displayString);
                        }
                    }
                    else
                    {
                        status.append(displayString);
                    }
                    // The text and the style ranges come from the same StyledString, so the ranges
                    // line up with the text the cell shows.
                    cell.setText(status.toString());
                    cell.setImage(labelProvider.getImage(cell.getElement()));
                    cell.setStyleRanges(status.getStyleRanges());
                super.update(cell);
            }
        });

        tableViewer.addFilter(new ViewerFilter()
        {
            @Override
            public boolean select(@SuppressWarnings("unused") Viewer viewer, @SuppressWarnings("unused") Object parentElement, Object element)
            {
                // Empty text keeps every element. Otherwise the label must contain the lowercased
                // text anywhere, which is the same test the highlighting uses.
                if(messageText.getText().length() == 0)
                {
                    return true;
                }
                String labeltext = messageText.getText().toLowerCase();
                return (labelProvider.getText(element).toLowerCase().contains(labeltext));
            }
        });

        table.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                TableItem item = (TableItem) e.item;
                if(isMultiSelect)
                {
                    // Only clicks on a checkbox (detail CHECK) change the multi-selection; plain
                    // row clicks are ignored. A second check click on the same element removes it
                    // again.
                    if(e.detail == SWT.CHECK)
                    {
                        if(selectedElements.contains(item.getData()))
                        {
                            selectedElements.remove(item.getData());
                        }
                        else
                        {
                            selectedElements.add(item.getData());
                        }
                    }
                }
                else
                {
                    // Single mode clears the list, so the clicked row's element becomes its only
                    // entry.
                    selectedElements.clear();
                    selectedElements.add(item.getData());
                }
            }
        });

        // The styled label provider needs one column to draw its cells in. Its width follows the
        // table's client area on every resize, so it spans the full width.
        new TableColumn(table, SWT.NONE);

        table.addControlListener(new ControlAdapter()
        {
            @Override
            public void controlResized(@SuppressWarnings("unused") ControlEvent e)
            {
                table.getColumn(0).setWidth(table.getClientArea().width);
            }
        });

    }

    protected void initializeLayout(Composite parent)
    {
        parent.setLayout(new FormLayout());

        FormData messageTextData = new FormData();
        messageTextData.left = new FormAttachment(0, 0);
        messageTextData.right = new FormAttachment(100, 0);
        messageTextData.top = new FormAttachment(0, 0);
        messageText.setLayoutData(messageTextData);

        FormData labelSeparatorData = new FormData();
        labelSeparatorData.left = new FormAttachment(0, 0);
        labelSeparatorData.right = new FormAttachment(100, 0);
        // The separator sits directly under the filter field, and the table fills the rest of the
        // area down to the bottom edge.
        labelSeparatorData.top = new FormAttachment(messageText, 0);
        labelSeparator.setLayoutData(labelSeparatorData);


        FormData tableData = new FormData();
        tableData.left = new FormAttachment(0, 0);
        tableData.right = new FormAttachment(100, 0);
        tableData.top = new FormAttachment(labelSeparator, 0);
        tableData.bottom = new FormAttachment(100, 0);
        table.setLayoutData(tableData);
    }

    /**
     * Copies selectedElements onto the check marks of the rows currently in the table. Rows hidden
     * by the filter are not touched.
     */
    protected void updateMultiSelection()
    {
        for(TableItem item : table.getItems())
        {
           item.setChecked(selectedElements.contains(item.getData()));
        }
    }

    /**
     * Selects and scrolls to the first stored element, if there is one; an empty list changes
     * nothing.
     */
    protected void updateSingleSelection()
    {
        Object selectedElement = getSelectedElement();
        if(selectedElement != null)
        {
            tableViewer.setSelection(new StructuredSelection(getSelectedElement()));
            tableViewer.reveal(selectedElement);
        }
    }

    public TableViewer getTableViewer()
    {
        return tableViewer;
    }

    public Object getSelectedElement()
    {
        if(selectedElements.size() > 0)
        {
            return selectedElements.get(0);
        }
        return null;
    }

    public Object[] getSelectedElements()
    {
        // Returns a new array, so changing it does not alter the stored selection.
        return selectedElements.toArray(new Object[selectedElements.size()]);
    }

    /**
     * Replaces the stored selection without updating the table, and a null array leaves it empty.
     * The on-screen check marks or row selection change only when updateMultiSelection or
     * updateSingleSelection runs.
     */
    public void setSelectedElements(Object[] selectedElements)
    {
        this.selectedElements.clear();
        if(selectedElements != null)
        {
            for(Object selectedElement : selectedElements)
            {
                this.selectedElements.add(selectedElement);
            }
        }
    }

    public void setSelectedElement(Object selectedElement)
    {
        // Wraps the element in a one-item array, so passing null stores a single null entry and
        // getSelectedElement then returns null.
        setSelectedElements(new Object[] {selectedElement});
    }

    public Object[] getElements()
    {
        return elements;
    }

    public void setElements(Object[] elements)
    {
        // The stored selection is cleared before the viewer receives the new input.
        this.elements = elements;
        this.selectedElements.clear();
        this.tableViewer.setInput(elements);
    }

    /**
     * Styler for the matched part of a label. It takes the foreground color from the JFace color
     * registry key COUNTER_COLOR and adds an underline.
     */
    protected static class HighlightStyler extends StyledString.Styler {

        public static StyledString.Styler INSTANCE = new HighlightStyler();

        public void applyStyles(TextStyle textStyle) {
            textStyle.foreground = JFaceResources.getColorRegistry().get("COUNTER_COLOR");
            textStyle.underline = true;
       }
    }

}
