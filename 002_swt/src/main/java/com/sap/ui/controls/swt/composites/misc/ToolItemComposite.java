package com.sap.ui.controls.swt.composites.misc;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * Single-child holder that gives its first child the full width and centres it vertically at its
 * preferred height.
 */
public class ToolItemComposite extends Composite
{
    /**
     * Layout that stretches the first child horizontally and centers it
     * vertically at its preferred height.
     */
    protected class ToolItemCompositeLayout extends Layout
    {
        public ToolItemCompositeLayout()
        {
        }

        /* (non-Java-doc)
         * @see org.eclipse.swt.widgets.Layout#computeSize(Composite, int, int, boolean)
         */
        protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache)
        {
            //do some basic computations
            Point result = new Point(0, 0);
            
            // The preferred size follows the first child only; other children are ignored in
            // sizing and layout.
            Control[] children = composite.getChildren();
            if (children.length > 0)
                result = children[0].computeSize(SWT.DEFAULT, SWT.DEFAULT);
            
            if (wHint != SWT.DEFAULT)
                result.x = wHint;
            if (hHint != SWT.DEFAULT)
                result.y = hHint;
            
            return result;
        } //computeSize

        /* (non-Java-doc)
         * @see org.eclipse.swt.widgets.Layout#layout(Composite, boolean)
         */
        protected void layout(Composite composite, boolean flushCache)
        {
            // get the list of controls
            Control[] children = composite.getChildren();
            
            // the inner components may not have been created yet...
            if (children.length == 0)
                return;
            
            // get other info
            Rectangle clientRect = composite.getClientArea();

            // place the children control
            Point size = children[0].computeSize(SWT.DEFAULT, SWT.DEFAULT);
            
            // When the child is taller than the area the offset is negative, and the child
            // overflows evenly above and below, e.g. area height 20 and child 30 gives y minus 5.
            children[0].setBounds(clientRect.x, clientRect.y + (clientRect.height - size.y) / 2,
                    clientRect.width, size.y);
        } //layout
        
    } //ToolItemCompositeLayout

    /**
     * Creates a new ToolItemComposite instance with the given parent, style.
     * 
     * @param parent the parent container
     * @param style the style
     */
    public ToolItemComposite(Composite parent, int style)
    {
        super(parent, style);
        
        //set the new composite layout
        this.setLayout(new ToolItemComposite.ToolItemCompositeLayout());
    } //ToolItemComposite    
} //class ToolItemComposite
