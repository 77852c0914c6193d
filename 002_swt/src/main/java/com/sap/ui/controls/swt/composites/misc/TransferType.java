package com.sap.ui.controls.swt.composites.misc;

/**
 * Contains the types of the transfer offered by the
 * transfer buttons.
 */
public enum TransferType
{
    /**
     * Each constant maps to exactly one button in TransferButtonsComposite.
     */
    ADD,
    ADDALL,
    REMOVE,
    REMOVEALL
} //TransferType
