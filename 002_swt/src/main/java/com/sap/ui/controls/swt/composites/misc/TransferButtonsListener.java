package com.sap.ui.controls.swt.composites.misc;

/**
 * Listener interface for transfer buttons.
 */
public interface TransferButtonsListener
{
    /**
     * The source passed is always the TransferButtonsComposite whose button was pressed.
     */
    public void buttonPressed(Object source, TransferType type);
} //TransferButtonsListener
