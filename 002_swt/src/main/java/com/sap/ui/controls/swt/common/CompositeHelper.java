package com.sap.ui.controls.swt.common;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Contains static methods to provide functionality related to a Composite.
 *
 */
public class CompositeHelper {

    /**
     * Get the largest width of the given controls
     *
     * @param theControls
     *            the controls to get largest width of
     * @return the largest width
     */
    public static int getLargestWidth(final List<? extends Control> theControls) {
        // Null entries are skipped, and an empty list gives 0.
        int retval = 0;
        for (final Control ct : theControls) {
            if (ct != null) {
                // computeSize with SWT.DEFAULT asks for the preferred size, which can be costly
                // for complex controls; it is computed once per control.
                retval = Math.max(retval, ct.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
            }
        }
        return retval;
    }

    /**
     * Get the largest width of the given controls
     *
     * @param theControls
     *            the controls to get largest width of
     * @return the largest width
     */
    public static int getLargestWidth(Control... theControls) {
        // Same as the List overload; an empty varargs call returns 0, and passing a null array
        // itself throws.
        int retval = 0;
        for (final Control ct : theControls) {
            if (ct != null) {
                retval = Math.max(retval, ct.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
            }
        }
        return retval;
    }

    /**
     * get the largest height of the given controls
     *
     * @param theControls
     *            the controls to get the height of
     * @return the largest height
     */
    public static int getLargestHeight(final List<? extends Control> theControls) {
        int retval = 0;
        for (final Control ct : theControls) {
            if (ct != null) {
                retval = Math.max(retval, ct.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
            }
        }
        return retval;
    }

    /**
     * get the largest height of the given controls
     *
     * @param theControls
     *            the controls to get the height of
     * @return the largest height
     */
    public static int getLargestHeight(Control... theControls) {
        int retval = 0;
        for (final Control ct : theControls) {
            if (ct != null) {
                retval = Math.max(retval, ct.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
            }
        }
        return retval;
    }

    /**
     * get the largest control dimensions
     *
     * @param theControls
     *            the controls to get the largest dimension of
     * @return the dimension
     */
    public static Point getLargestControl(final List<Control> theControls) {
        // Width and height are maximized independently, so the result can be larger than any
        // single control; for example 80x10 and 20x40 give 80x40.
        final Point retval = new Point(0, 0);
        for (final Control ct : theControls) {
            if (ct != null) {
                final Point pt = ct.computeSize(SWT.DEFAULT, SWT.DEFAULT);
                retval.x = Math.max(retval.x, pt.x);
                retval.y = Math.max(retval.y, pt.y);
            }
        }
        return retval;
    }

    /**
     * get the largest control dimensions
     *
     * @param theControls
     *            the controls to get the largest dimension of
     * @return the dimension
     */
    public static Point getLargestControl(Control... theControls) {
        final Point retval = new Point(0, 0);
        for (final Control ct : theControls) {
            if (ct != null) {
                final Point pt = ct.computeSize(SWT.DEFAULT, SWT.DEFAULT);
                retval.x = Math.max(retval.x, pt.x);
                retval.y = Math.max(retval.y, pt.y);
            }
        }
        return retval;
    }

    /**
     * Gather all direct and indirect children of the given composite
     *
     * @param theComposite
     *            to get recursive children from
     * @return list of all children
     */
    public static List<Control> getRecursiveChildren(final Composite theComposite) {
        // The given composite itself is not included; the list is in depth-first pre-order, with
        // each parent before its children.
        final List<Control> retval = new ArrayList<Control>();
        for (final Control ct : theComposite.getChildren()) {
            fillRecursiveChildren(retval, ct);
        }
        return retval;
    }

    /**
     * fill in children recursively
     *
     * @param theControls
     *            to fill into
     * @param theControl
     *            to fill from
     */
    private static void fillRecursiveChildren(final List<Control> theControls,
            final Control theControl) {
        // The control is added before it is descended into, which keeps parents ahead of their
        // children in the list.
        theControls.add(theControl);
        if (theControl instanceof Composite) {
            for (final Control ct : ((Composite) theControl).getChildren()) {
                fillRecursiveChildren(theControls, ct);
            }
        }
    }
}
