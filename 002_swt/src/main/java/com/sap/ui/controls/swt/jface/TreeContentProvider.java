/*
 * A base tree content provider in which subclasses supply getChildren, and the top-level elements
 * are the children of the input. hasChildren checks the element's own size when it is a collection
 * or array, and otherwise asks getChildren. The viewer from the last inputChanged call is kept for
 * subclasses, and every element reports a null parent.
 */
package com.sap.ui.controls.swt.jface;

import java.util.Collection;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public abstract class TreeContentProvider implements ITreeContentProvider {

	private Viewer viewer = null;
	
	public Object[] getElements(Object inputElement) {
        return getChildren(inputElement);
    }

    public boolean hasChildren(Object element) {
        if(element instanceof Collection) {
            if(((Collection)element).size() > 0)
                return true;
            else
                return false;
        }
        else if(element.getClass().isArray() ) {
            if(((Object[])element).length > 0) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            if(getChildren(element).length > 0)
                return true;
            else
                return false;
        }
    }

    public void dispose() {
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    	this.viewer = viewer;
    }

    public Object getParent(Object element) {
        return null;
    }
    
    protected Viewer getViewer(){
    	return viewer;
    }
}
