/*
 * A read-only cell editor whose control is a TableViewerCombo; values are read from and written to
 * the combo's selected element. Any selection change while the editor is active validates and
 * applies the value and closes the editor at once. Losing focus goes through the base CellEditor
 * handling. Providers, input, sorter, header and column names are read and written directly on the
 * combo through the accessors.
 */
package com.sap.ui.controls.swt.celleditors;

import com.sap.ui.controls.swt.basic.combos.TableViewerCombo;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Replacement for the deprecated {@link ImageComboCellEditor},
 * based on a {@link TableViewerCombo}.
 */
public class TableViewerComboCellEditor extends CellEditor {
    
    protected TableViewerCombo tableComboViewer;
    
    protected String[] columnNames = null;
    
    protected boolean isHeaderVisible = false;
    
    protected IStructuredContentProvider contentProvider = null;
    
    protected IBaseLabelProvider labelProvider = null;
    
    protected ViewerSorter viewerSorter = null;
    
    protected Object input = null;
    
    public TableViewerComboCellEditor(Composite parent) {
        super( parent, SWT.READ_ONLY );
    }
    
    protected Control createControl( Composite parent ) {
        // Runs from the CellEditor constructor, so the fields passed below still hold their
        // default values, null and false, at this point. Later configuration goes through the
        // setters.
        tableComboViewer = new TableViewerCombo( parent, getStyle() );
        tableComboViewer.setColumnNames( columnNames );
        tableComboViewer.setContentProvider( contentProvider );
        tableComboViewer.setLabelProvider( labelProvider );
        tableComboViewer.setHeaderVisible( isHeaderVisible );
        tableComboViewer.setInput( input );
        
        tableComboViewer.addSelectionChangedListener(
                new ISelectionChangedListener(){
                    public void selectionChanged( SelectionChangedEvent event ) {
                        // Any selection change while the editor is open commits the value and closes
                        // the editor at once, which also covers changes made with the keyboard.
                        if( isActivated() ) applyEditorValueAndDeactivate();
                    }
                }
        );
        
        tableComboViewer.getControl().addFocusListener( new FocusAdapter(){
            @Override
            public void focusLost( FocusEvent e ) {
                // Passing focus loss to the base CellEditor applies the value and closes the
                // editor when focus leaves the combo.
                TableViewerComboCellEditor.this.focusLost();
            }
        } );
        
        return tableComboViewer.getControl();
    }
    
    protected Object doGetValue() {
        return tableComboViewer.getSelectedValue();
    }
    
    protected void doSetValue( Object value ) {
        tableComboViewer.setSelectedValue( value );
    }
    
    protected void doSetFocus() {
        tableComboViewer.getControl().setFocus();
    }
    
    public LayoutData getLayoutData() {
        LayoutData data = super.getLayoutData();
        
        // Without a live control there are no font metrics to measure, so a fixed width of 60
        // pixels is used.
        if( tableComboViewer == null || tableComboViewer.getControl().isDisposed() ){
            data.minimumWidth = 60;
        }else{
            final GC gc = new GC( tableComboViewer.getControl() );
            // Leaves room for about ten average characters plus 10 pixels. For example, an average
            // width of 7 gives 7 * 10 + 10 = 80 pixels.
            data.minimumWidth = gc.getFontMetrics().getAverageCharWidth() * 10 + 10;
            // The GC holds a native resource and must be disposed after measuring.
            gc.dispose();
        }
        return data;
    }
    
    protected void applyEditorValueAndDeactivate() {
        Object newValue = doGetValue();
        // Flags the value as changed and runs the validator on it before listeners are told to
        // apply it, so they can check isValueValid.
        markDirty();
        boolean isValid = isCorrect( newValue );
        setValueValid( isValid );
        
        // Fired whatever the validator decided; listeners can read isValueValid to tell the two
        // cases apart.
        fireApplyEditorValue();
        // always deactivate
        deactivate();
    }
    
    public IStructuredContentProvider getContentProvider() {
        // Getters and setters go straight to the combo and rely on the control the constructor
        // created. The protected fields above are not updated by them.
        return tableComboViewer.getContentProvider();
    }
    
    public IBaseLabelProvider getLabelProvider() {
        return tableComboViewer.getLabelProvider();
    }
    
    public Object getInput() {
        return tableComboViewer.getInput();
    }
    
    public ViewerSorter getSorter() {
        return tableComboViewer.getSorter();
    }
    
    public boolean getHeaderVisible() {
        return tableComboViewer.getHeaderVisible();
    }
    
    public String[] getColumnNames() {
        return tableComboViewer.getColumnNames();
    }
    
    public void setContentProvider( IStructuredContentProvider contentProvider ) {
        tableComboViewer.setContentProvider( contentProvider );
    }
    
    public void setLabelProvider( IBaseLabelProvider labelProvider ) {
        tableComboViewer.setLabelProvider( labelProvider );
    }
    
    public void setInput( Object input ) {
        tableComboViewer.setInput( input );
    }
    
    public void setSorter( ViewerSorter viewerSorter ) {
        tableComboViewer.setSorter( viewerSorter );
    }
    
    public void setHeaderVisible( boolean isHeaderVisible ) {
        tableComboViewer.setHeaderVisible( isHeaderVisible );
    }
    
    public void setColumnNames( String[] columnNames ) {
        tableComboViewer.setColumnNames( columnNames );
    }
}
