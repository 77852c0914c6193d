/*
 * Extends a JFace structured selection by recording which part of the viewer produced it. Each
 * constructor passes its elements to the matching superclass constructor and then stores the
 * position, which toString puts in front of the superclass text.
 */
package com.sap.ui.treemap.api.impl;

import java.util.List;

import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Custom StructuredSelection allows to add position as param
 */
public class TreemapSelection extends StructuredSelection {
	/**
	 * Set once by every constructor and never changed afterwards; no constructor checks it for
	 * null.
	 */
	private final Position position;

	/**
	 * @see StructuredSelection#StructuredSelection()
	 */
	public TreemapSelection(Position posit) {
		super();
		this.position = posit;
	}

	/**
	 * @see StructuredSelection#StructuredSelection(List)
	 */
	public TreemapSelection(Position posit, List<Object> elements) {
		super(elements);
		this.position = posit;
	}

	/**
	 * @see StructuredSelection#StructuredSelection(Object[])
	 */
	public TreemapSelection(Position posit, Object[] elements) {
		super(elements);
		this.position = posit;

	}

	/**
	 * @see StructuredSelection#StructuredSelection(Object)
	 */
	public TreemapSelection(Position posit, Object element) {
		super(element);
		this.position = posit;
	}

	/**
	 * @see StructuredSelection#StructuredSelection(List, IElementComparer)
	 */
	public TreemapSelection(Position posit, List<Object> elements, IElementComparer comparer) {
		super(elements, comparer);
		this.position = posit;
	}

	/**
	 * Returns the position.
	 */
	public Position getPosition() {
		return position;
	}

	@Override
	public String toString() {
		// For position RIGHT, this yields "TreemapSelection Position[RIGHT] " followed by the
		// superclass's own text.
		return new StringBuilder("TreemapSelection Position[").append(position).append("] ").append(super.toString()).toString();
	}
	
}
