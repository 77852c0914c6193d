package com.sap.ui.controls.swt.composites.misc;

import com.sap.ui.controls.swt.composites.layouts.VerticalFlowLayout;
import com.sap.ui.controls.swt.enums.VerticalAlignment;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * This container groups a sequence of buttons that are 
 * intended for the transfer between two lists
 */
public class TransferButtonsComposite extends Composite
{
    // the buttons
    private Button buttonAddAll = null;
    /**
     * The buttons are created in the order add all, add, remove, remove all, and the vertical flow
     * layout stacks them in that order.
     */
    private Button buttonAdd = null;
    private Button buttonRemove = null;
    private Button buttonRemoveAll = null;
    
    // the list of listeners
    private List<TransferButtonsListener> listeners = 
        new ArrayList<TransferButtonsListener>();
    
    /**
     * Creates a new grouping button composite
     * 
     * @param parent the parent
     * @param style the style
     */
    public TransferButtonsComposite(Composite parent, int style)
    {
        // Any layout a caller sets later replaces the centred vertical flow set here.
        super(parent, style);
        
        // intialize the layout
        this.setLayout(new VerticalFlowLayout(VerticalAlignment.CENTER));

        // create the buttons
        this.buttonAddAll = new Button(this, SWT.NONE);
        this.buttonAddAll.setText(">>");
        this.buttonAddAll.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                TransferButtonsComposite.this.fireButtonClicked(TransferType.ADDALL);
            }    
        });
        
        this.buttonAdd = new Button(this, SWT.NONE);
        this.buttonAdd.setText(">");
        this.buttonAdd.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                TransferButtonsComposite.this.fireButtonClicked(TransferType.ADD);
            }    
        });
        
        this.buttonRemove = new Button(this, SWT.NONE);
        this.buttonRemove.setText("<");
        this.buttonRemove.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                TransferButtonsComposite.this.fireButtonClicked(TransferType.REMOVE);
            }    
        });
        
        this.buttonRemoveAll = new Button(this, SWT.NONE);
        this.buttonRemoveAll.setText("<<");
        this.buttonRemoveAll.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                TransferButtonsComposite.this.fireButtonClicked(TransferType.REMOVEALL);  
            }    
        });
    } //TransferButtonsComposite

    // Helpers for Listeners notification    
    protected void fireButtonClicked(TransferType transferType)
    {
        // Iterates the live list, so a listener that adds or removes listeners during the callback
        // makes the iteration fail.
        for (TransferButtonsListener listener : this.listeners)
            listener.buttonPressed(this, transferType);
    } //fireButtonClicked
            
    /**
     * Adds the given listener to the list of the installed listeners that 
     * are notified when the transfer buttons are used.
     *  
     * @param listener the listener to add
     */
    public void addTransferButtonListener(TransferButtonsListener listener)
    {
        // Duplicates are ignored, so each listener gets at most one call per button press.
        if (!this.listeners.contains(listener))
            this.listeners.add(listener);
    }
    
    /**
     * Removes the given listener from the list of the installed listeners that 
     * are notified when the transfer buttons are used.
     *  
     * @param listener the listener to remove
     */
    public void removeTransferButtonListener(TransferButtonsListener listener)
    {
        // The contains check is redundant with remove but keeps the no-op explicit for an
        // unregistered listener.
        if (this.listeners.contains(listener))
            this.listeners.remove(listener);
    }
    
    /**
     * Returns true if the given transfer button of this composite is enabled.
     * 
     * @param transferType the button type
     * @return true if the button is enabled
     */
    public boolean isTransferEnabled(TransferType transferType)
    {
        // A null type throws here, because switching on a null enum fails.
        switch(transferType)
        {
            case ADD:
                return this.buttonAdd.isEnabled();
                
            case ADDALL:
                return this.buttonAddAll.isEnabled();
                
            case REMOVE:
                return this.buttonRemove.isEnabled();
                
            case REMOVEALL:
                return this.buttonRemoveAll.isEnabled();
        } //switch
        
        // Reached only for a constant outside the four handled here.
        return false;
    } //isTransferEnabled
    
    /**
     * Sets the enable state of the transfer button of the given 
     * transfer type.
     * 
     * @param transferType the button type
     * @param enabled the new enable state
     */
    public void setTransferEnabled(TransferType transferType, boolean enabled)
    {
        // Unhandled or later added constants fall through silently and change nothing.
        switch(transferType)
        {
            case ADD:
                this.buttonAdd.setEnabled(enabled);
                break;
                
            case ADDALL:
                this.buttonAddAll.setEnabled(enabled);
                break;
                
            case REMOVE:
                this.buttonRemove.setEnabled(enabled);
                break;
                
            case REMOVEALL:
                this.buttonRemoveAll.setEnabled(enabled);
                break;
        } //switch
    } //setTransferEnabled
    
    /**
     * Returns true if the given transfer button of this composite is visible.
     * 
     * @param transferType the button type
     * @return true if the button is visible
     */
    public boolean isTransferVisible(TransferType transferType)
    {
        switch(transferType)
        {
            case ADD:
                return this.buttonAdd.getVisible();
                
            case ADDALL:
                return this.buttonAddAll.getVisible();
                
            case REMOVE:
                return this.buttonRemove.getVisible();
                
            case REMOVEALL:
                return this.buttonRemoveAll.getVisible();
        } //switch
        
        return false;
    } //isTransferVisible
    
    /**
     * Sets the visible state of the transfer button of the given 
     * transfer type.
     * 
     * @param transferType the button type
     * @param visible the new visible state
     */
    public void setTransferVisible(TransferType transferType, boolean visible)
    {
        // Hiding a button may leave its slot in the flow; that depends on VerticalFlowLayout.
        switch(transferType)
        {
            case ADD:
                this.buttonAdd.setVisible(visible);
                break;
                
            case ADDALL:
                this.buttonAddAll.setVisible(visible);
                break;
                
            case REMOVE:
                this.buttonRemove.setVisible(visible);
                break;
                
            case REMOVEALL:
                this.buttonRemoveAll.setVisible(visible);
                break;
        } //switch
    } //setTransferVisible
} //TransferButtonsComposite
