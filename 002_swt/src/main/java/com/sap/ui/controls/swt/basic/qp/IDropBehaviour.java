package com.sap.ui.controls.swt.basic.qp;

import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Class to implement the drop behavior in a plan
 */
public interface IDropBehaviour {

    /**
     * 
     * @param dragged  content being dragged
     * @param target to where its is dragged
     * @param dropIndex where the objects will be dropped
     * @param copy
     * @return true if things can be dropped like that, false otherwise
     */
    boolean canDropSelection(IStructuredSelection dragged, AbstractItem target, int dropIndex, boolean copy);

    /**
     * Called after a drop, with the index from the layout at the drop point; copy is true for
     * DND.DROP_COPY.
     */
    void selectionDropped(IStructuredSelection dragged, AbstractItem target, int dropIndex, boolean copy);

    void itemDroppedOutside(AbstractItem dragged);

    /**
     * Default that refuses every drop and ignores every callback; subclasses override only what
     * they need.
     */
    static class AbstractDropBehaviour implements IDropBehaviour {
        public boolean canDropSelection(IStructuredSelection dragged, AbstractItem target, int dropIndex, boolean copy) {
            return false;
        }

        public void itemDroppedOutside(AbstractItem dragged) {
        }

        public void selectionDropped(IStructuredSelection dragged, AbstractItem target, int dropIndex, boolean copy) {
        }
    }
}
