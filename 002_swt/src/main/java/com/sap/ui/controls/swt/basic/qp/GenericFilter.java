/*
 * Shows a read-only combo of filter elements followed by the controls of the selected element, all
 * in one non-wrapping horizontal row. Each element's controls are created the first time it is
 * selected and are only shown or hidden after that. The previous element's controls are hidden and
 * excluded from the RowLayout, the new element's controls are shown and included, and layoutAll
 * lays the row out again. Key presses in the combo and in every created control are reported
 * through fireItemKeyDown.
 */
package com.sap.ui.controls.swt.basic.qp;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class GenericFilter extends AbstractFilter {

    private ComboViewer comboViewerFilterElements = null;
    private List<IGenericFilterElement> filterElements = null;
    /**
     * The element whose controls are currently shown; they are hidden again when the combo
     * selection changes.
     */
    private IGenericFilterElement currentFilterElement = null;
    /**
     * One shared listener, attached to the combo and to each element control as it is created.
     */
    private Listener keyListener = null;

    public GenericFilter(Composite parent, List<IGenericFilterElement> filterElements, IGenericFilterElement currentFilterElement) {
        super(parent, SWT.NONE);

        // A null or empty list is refused; a null current element defaults to the first entry.
        if((filterElements == null) || (filterElements.size() == 0)) {
            throw new IllegalArgumentException("You must provide a non null non empty list of filter elements");
        } else {
            this.filterElements = filterElements;
            if(currentFilterElement == null) {
                currentFilterElement = filterElements.get(0);
            }
            this.currentFilterElement = currentFilterElement;

            comboViewerFilterElements = new ComboViewer(this, SWT.BORDER | SWT.READ_ONLY);
            comboViewerFilterElements.setContentProvider(new IStructuredContentProvider() {
                public Object[] getElements(Object inputElement) {
                    // Returns the constructor's list whatever the viewer input is.
                    return filterElements.toArray();
                }

                public void dispose() {
                }

                public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
                }
            });
            comboViewerFilterElements.setLabelProvider(new LabelProvider() {
                public String getText(Object element) {
                    if(element instanceof IGenericFilterElement) {
                        return ((IGenericFilterElement)element).getName();
                    } else {
                        return ""; //$NON-NLS-1$
                    }
                }
            });
            keyListener = new Listener() {
                public void handleEvent(Event event) {
                    fireItemKeyDown(GenericFilter.this, event);
                }
            };
            comboViewerFilterElements.getCombo().addListener(SWT.KeyDown, keyListener);

            RowLayout layout = new RowLayout(SWT.HORIZONTAL);
            layout.marginLeft = 0;
            layout.spacing = 4;
            layout.marginRight = 5;
            layout.marginTop = 4;
            layout.marginBottom = 4;
            layout.marginWidth = 0;
            layout.wrap = false;
            layout.fill = true;
            setLayout(layout);

            // Registered before the setSelection call below, which notifies selection listeners,
            // so the initial element's controls are created and shown during construction.
            comboViewerFilterElements.addSelectionChangedListener(new ISelectionChangedListener() {
                public void selectionChanged(SelectionChangedEvent event) {
                    // The new element is read back from the combo, so it is null unless the
                    // selection is a single filter element.
                    updateCurrentFilterElement(getCurrentFilterElement());
                }
            });

            comboViewerFilterElements.setInput(filterElements);
            comboViewerFilterElements.setSelection(new StructuredSelection(this.currentFilterElement));
        }
    }

    protected void updateCurrentFilterElement(IGenericFilterElement filterElement) {
        if(this.currentFilterElement != null) {
            // The old element is hidden before the field changes; otherwise its controls would
            // stay visible next to the new ones.
            setFilterElementVisibility(this.currentFilterElement, false);
        }
        this.currentFilterElement = filterElement;
        setFilterElementVisibility(this.currentFilterElement, true);
        layoutAll();
    }

    protected void setFilterElementVisibility(IGenericFilterElement filterElement, boolean visible) {
        createFilterElementControls(filterElement);
        for(Control control  : filterElement.getControls()) {
            // Layout data of another type is replaced with a fresh RowData so that the exclude
            // flag can be set.
            if( ! (control.getLayoutData() instanceof RowData)) {
                control.setLayoutData(new RowData());

            }
            // exclude mirrors visibility, so hidden controls take no space in the row layout.
            control.setVisible(visible);
            ((RowData)control.getLayoutData()).exclude = ! visible;
        }
    }

    protected void createFilterElementControls(IGenericFilterElement filterElement) {
        // Controls are created only while the element reports none; they start hidden, and later
        // calls only change their visibility.
        if(filterElement.getControls() == null) {
            filterElement.createControls(this);
            
            for(Control control : filterElement.getControls()) {
                control.addListener(SWT.KeyDown, keyListener);
                control.setVisible(false);
            }
        }        
    }

    // overrides
    @Override
    public boolean setFocus() {
        // forceFocus puts keyboard focus on the combo, so key presses reach keyListener.
        return comboViewerFilterElements.getCombo().forceFocus();
    }

    @Override
    public GenericFilter copyTo(AbstractItem parent) {
        // clones all filter elements
        List<IGenericFilterElement> newFilterElements = new ArrayList<IGenericFilterElement>();
        IGenericFilterElement newSelectedItem = null;
        for(IGenericFilterElement filterElement : filterElements) {
            // Each clone is a separate element object, and the copy gets its own controls through
            // its own constructor.
            IGenericFilterElement newFilterElement = filterElement.clone();
            newFilterElements.add(newFilterElement);
            // Identity comparison picks the clone of the current element; if none matches, the new
            // filter's constructor falls back to the first clone.
            if(filterElement == currentFilterElement) {
                newSelectedItem = newFilterElement;
            }
        }
        
        GenericFilter newObject = new GenericFilter(parent, newFilterElements, newSelectedItem);
        newObject.setText(getText());
        newObject.setImage(getImage());
        newObject.setData(getData());
        return newObject;
    }

    public IGenericFilterElement getCurrentFilterElement() {
        IStructuredSelection selection = (IStructuredSelection)comboViewerFilterElements.getSelection();
        // Returns null unless exactly one filter element is selected.
        if(selection.size() == 1 && selection.getFirstElement() instanceof IGenericFilterElement) {
            return (IGenericFilterElement)selection.getFirstElement();
        } else {
            return null;
        }
    }
}
