package com.sap.ui.controls.swt.celleditors;

import com.sap.ui.controls.swt.basic.combos.ImageCombo;

import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * A cell editor based on an {@link ImageCombo}.<br>
 * While active, the image of the edited tree / table item in the given
 * column is hidden and restored on deactivation.
 * @deprecated use {@link TableViewerComboCellEditor} instead.
 */
@Deprecated
public class ImageComboCellEditor extends CellEditor {
    
    /* Array of fixed combo elements */
    private Object[] items = null;
    
    /* Optional item where this editor was invoked  (if item != null then column must be set) */
    private TreeItem treeItem;
    
    /* Optional item where this editor was invoked  (if item != null then column must be set) */
    private TableItem tableItem;
    
    /* Item's image to be backed up */
    private Image cachedImage;
    
    /* Optional column index where this editor was invoked*/
    private int column;
    
    /**
     * Creates an ImageComboCellEditor instance.
     *
     * @param w the parent widget the cell editor is attached to
     * @param column optional Index of the column where this editor was invoked
     */
    public ImageComboCellEditor(Composite w, int column) {
        super(w);
        this.column = column;
    }
    
    /**
     * Create the ImageCombo
     *
     * @param parent the parent widget
     */
    @Override
    protected Control createControl(Composite parent) {
        // The combo takes the editor's style bits, so style flags passed to the cell editor reach
        // the widget.
        final ImageCombo combo = new ImageCombo(parent, getStyle());
        
        combo.addTraverseListener(new TraverseListener() {
            public void keyTraversed(TraverseEvent event) {
                if (event.detail == SWT.TRAVERSE_RETURN
                        || event.detail == SWT.TRAVERSE_ESCAPE) {
                    // Return and Escape are not allowed to traverse focus, so the key listener
                    // below sees them and the base editor can apply or cancel the edit instead of
                    // focus leaving the cell.
                    event.doit = false;
                }
            }
        });
        combo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Key presses go to the base editor's release handler, which applies the value on
                // Return and cancels on Escape.
                keyReleaseOccured(e);
            }
        });
        combo.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                // Default selection (for example Enter on an entry) commits the value straight
                // away.
                fireApplyEditorValue();
            }
        });
        return combo;
    }
    
    @Override
    protected void doSetFocus() {
        getControl().setFocus();
    }
    
    @Override
    protected Object doGetValue() {
        return ((ImageCombo) getControl()).getValue();
    }
    
    @Override
    protected void doSetValue(Object value) {
        ((ImageCombo) getControl()).setValue(value);
    }
    
    
    /**
     * Overridden if the table / tree item and the column was set.
     * Will remove (backup) the item's image.
     * @see org.eclipse.jface.viewers.CellEditor#activate()
     */
    public void activate() {
        super.activate();
        // get item if available
        Composite parent = getControl().getParent();
        // The edited item is taken to be the first selected row; if the tree or table has no
        // selection, index 0 throws ArrayIndexOutOfBoundsException.
        if (parent instanceof Tree) {
            treeItem = ((Tree) parent).getSelection()[0];
        } else if (parent instanceof Table) {
            tableItem = ((Table) parent).getSelection()[0];
        }     
        // A negative column means no column was given, so the item's image is left alone and only
        // the item reference is kept.
        if (column < 0) {
            return;
        }   
        if (treeItem != null) {
            // The image is cleared while editing so it does not show next to the combo, and it is
            // kept in cachedImage so deactivate can put it back.
            cachedImage = treeItem.getImage(column);
            treeItem.setImage(column, null);            
            return;
        } else if (tableItem != null) {
            cachedImage = tableItem.getImage(column);            
            tableItem.setImage(column, null);
            
            Image image = tableItem.getImage(column);
            Rectangle imageBounds = tableItem.getImageBounds(column);
            if (image == null && imageBounds == null) {
                return;
            }
        }
    }
    
    /**
     * Overridden if the table / tree item and the column was set.
     * Will reset the backed up image.
     * @see org.eclipse.jface.viewers.CellEditor#deactivate()
     */
    public void deactivate() {
        // The image is only restored while the editor is still active, so a second deactivate does
        // not set it again, and a null cached image is never written back.
        if (isActivated()) {
            if (treeItem != null) {
                if (cachedImage != null) {
                    treeItem.setImage(column, cachedImage);
                }
                
            } else if (tableItem != null) {
                if (cachedImage != null) {
                    tableItem.setImage(column, cachedImage);
                }
            }
        }
        super.deactivate();
    }
    
    /**
     * {@link ImageCombo#addFilter(ViewerFilter)}
     * @param filter the filter to add
     */
    public void addFilter(ViewerFilter filter) {
        ((ImageCombo) getControl()).addFilter(filter);
    }
    
    /**
     * {@link ImageCombo#removeFilter(ViewerFilter)}
     * @param filter to remove
     */
    public void removeFilter(ViewerFilter filter) {
        ((ImageCombo) getControl()).removeFilter(filter);
    }
    
    /**
     * {@link ImageCombo#setLabelProvider(org.eclipse.jface.viewers.ILabelProvider)}
     * @param labelProvider the label provider for the combo
     */
    public void setLabelProvider(ILabelProvider labelProvider) {
        ((ImageCombo) getControl()).setLabelProvider(labelProvider);
    }
    
    /**
     * {@link ImageCombo#setContentProvider(IContentProvider)}
     * @param contentProvider the content provider for the combo
     */
    public void setContentProvider(IContentProvider contentProvider) {
        ((ImageCombo) getControl()).setContentProvider(contentProvider);
    }
    
    /**
     * {@link ImageCombo#setInput(Object)}
     * @param input for the ImageCombo
     */
    public void setInput(Object input) {
        ((ImageCombo) getControl()).setInput(input);
    }
    
    /**
     * Sets the items as list of objects and uses {@link #setItems(Object[])}
     * @param items to set as combo elements
     */
    public void setItems(List<?> items) {
        setItems(items.toArray());
    }
    
    /**
     * Sets the items as input for the combo.
     * @param items to use
     */
    public void setItems(Object[] items) {
        // Only checked when assertions are on; otherwise a null array is stored and returned later
        // from getElements.
        assert items != null;
        this.items = items;
        ImageCombo combo = (ImageCombo) getControl();
        // The provider reads the items field on every call instead of a copy, so a later setItems
        // call swaps in the new array.
        IStructuredContentProvider provider = new IStructuredContentProvider() {
            public Object[] getElements(Object inputElement) {
                return ImageComboCellEditor.this.items;
            }
            
            public void dispose() {
            }
            
            public void inputChanged(Viewer viewer, Object oldInput,
                    Object newInput) {
            }
        };
        combo.setContentProvider(provider);
        // The provider itself is passed as input only because the viewer needs a non-null input
        // before it asks for elements; getElements ignores it.
        combo.setInput(provider);
    }
}
