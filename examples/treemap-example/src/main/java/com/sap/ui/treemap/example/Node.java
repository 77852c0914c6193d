package com.sap.ui.treemap.example;

import java.util.ArrayList;
import java.util.List;

/**
 * A field or a structure of the example model, on the source side or on the target side. A
 * target node holds the source nodes mapped to it.
 */
public class Node {

	/**
	 * The side is fixed at construction, and add passes it on to every child.
	 */
	final boolean source;
	String name;
	/**
	 * Null only for the two roots.
	 */
	Node parent;
	/**
	 * The getters return these live lists, and callers change them in place.
	 */
	final List<Node> children = new ArrayList<Node>();
	final List<Node> mappedSources = new ArrayList<Node>();

	Node(boolean source, String name) {
		this.source = source;
		this.name = name;
	}

	/** Adds a new child with the given name and returns it. */
	Node add(String childName) {
		Node child = new Node(source, childName);
		child.parent = this;
		children.add(child);
		return child;
	}

	public String getName() {
		return name;
	}

	public List<Node> getChildren() {
		return children;
	}

	public List<Node> getMappedSources() {
		return mappedSources;
	}

	@Override
	public String toString() {
		// createTarget names new fields from this, and string comparisons of child lists such as
		// "[total, invoiceNo, dueDate]" read it.
		return name;
	}
}
