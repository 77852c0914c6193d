/*
 * Wraps one model object as one end of a mapping, together with its drawn line, an optional line
 * for the tree viewer and a selection flag. Equality and hash depend only on the model object, so
 * two entries for the same model are equal whatever their lines or selection.
 */
package com.sap.ui.treemap.api.impl.internal;

import com.sap.ui.treemap.api.impl.internal.canvas.ZLine;

import java.text.MessageFormat;

/**
 * An entry is either the source or the target of a mapping object.
 *
 * 
 */
public class ZMappingEntry implements IZMappingEntry {

	private final ZLine line = new ZLine();
	/**
	 * Stays null until setLineInTreeViewer is called.
	 */
	private ZLine lineInTreeViewer;
	private boolean isSelected;
	
	private Object model;
	
	public ZMappingEntry(Object model) {
		this.model = model;
	}

	public ZLine getLine() {
		return line;
	}

	public void setLineInTreeViewer(ZLine lineInTreeViewer) {
		this.lineInTreeViewer = lineInTreeViewer;
	}
	
	public ZLine getLineInTreeViewer() {
		return lineInTreeViewer;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj instanceof IZMappingEntry) {
			IZMappingEntry other = (IZMappingEntry) obj;
			// Compares only the model objects. A null model in the other entry makes this throw a
			// NullPointerException.
			return other.getModelObject().equals(model);
		} else {
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		// Hashes the model so that it agrees with equals. A null model makes this throw.
		return model.hashCode();
	}
	
	@Override
	public String toString() {
		return MessageFormat.format("{0}[MODEL={1}]", getClass().getSimpleName(), model.toString());
	}

	public Object getModelObject() {
		return model;
	}
}
