package com.sap.ui.controls.swt.basic.qp;

import org.eclipse.swt.widgets.Event;

/**
 * Listener interface for handling user interactions with an {@link AbstractItem}.
 */
public interface ItemListener {

    /**
     * Method called whan the user clicks on an {@link AbstractItem}.
     * @param item
     */
    void itemClicked(AbstractItem item);

    /**
     * Method called whan the user presses a key when an {@link AbstractItem} has the focus.
     * @param item {@link AbstractItem} where the event occurred
     * @param event {@link Event} key press event
     */
    void itemKeyDown(AbstractItem item, Event event);

    /**
     * Method called whan the user releases a key when an {@link AbstractItem} is selected.
     * @param item {@link AbstractItem} where the event occured
     * @param event {@link Event} key release event
     */
    void itemKeyUp(AbstractItem item, Event event);

    /**
     * Helper class to listen to only one or two of the events
     */
    public static class ItemAdapter implements ItemListener {
        /**
         * {@inheritDoc}
         */
        public void itemClicked(AbstractItem item) {
        }

        /**
         * {@inheritDoc}
         */
        public void itemKeyDown(AbstractItem item, Event event) {
        }

        /**
         * {@inheritDoc}
         */
        public void itemKeyUp(AbstractItem item, Event event) {
        }
    }

}
