package com.sap.ui.controls.swt.basic.qp;

/**
 * Listener interface for handling user interactions with a {@link FilterContainer}.
 */
public interface FilterContainerListener {

    /**
     * Method called when the user double clicks on the operator of a {@link FilterContainer}.
     * @param container {@link FilterContainer} whose operator has been clicked
     * @param x X coordinate where the click occurred
     * @param y Y coordinate where the click occurred
     */
    void operatorDoubleClicked(FilterContainer container, int x, int y);

}
