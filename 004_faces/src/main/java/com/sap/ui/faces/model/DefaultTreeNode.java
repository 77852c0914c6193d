package com.sap.ui.faces.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A {@link TreeNode} that holds its data, its type, its parent and its children, its expanded and
 * selected state. A change of its children, or of the children of a node beneath it, is told to
 * its {@link TreeNodeListener}s, such as the {@link TreeModel} built on it.
 */
public class DefaultTreeNode implements TreeNode, Serializable {

    private static final long serialVersionUID = 1L;

    private final Object data;

    private final String type;

    private final boolean leaf;

    private TreeNode parent;

    private boolean expanded;

    private boolean selected;

    private final List<TreeNode> children = new ArrayList<TreeNode>();

    /**
     * The listeners are serialized with the node, so each must be Serializable for the node to
     * serialize.
     */
    private final List<TreeNodeListener> listeners = new ArrayList<TreeNodeListener>();

    /**
     * Creates a node that may have children.
     * @param data the data of the node
     */
    public DefaultTreeNode(Object data) {
        this(data, null, false);
    }

    /**
     * @param data the data of the node
     * @param type a string that identifies the type of the node
     * @param leaf <code>true</code> if the node is not meant to have children
     */
    public DefaultTreeNode(Object data, String type, boolean leaf) {
        this.data = data;
        this.type = type;
        this.leaf = leaf;
    }

    public TreeNode getParent() {
        return parent;
    }

    /**
     * Sets only the link. The parents' child lists are kept by addChild and removeChild.
     */
    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void addChild(TreeNode childNode) {
        // A child given to a leaf is dropped without error: its parent is not set and no listener
        // hears of it.
        if (leaf) {
            return;
        }
        children.add(childNode);
        childNode.setParent(this);
        childrenModified();
    }

    public void removeChild(TreeNode childNode) {
        // Only a child actually in the list is unlinked and reported, so removing an absent node
        // does nothing. With duplicates, only the first entry goes.
        if (children.remove(childNode)) {
            childNode.setParent(null);
            childrenModified();
        }
    }

    public int getChildCount() {
        return children.size();
    }

    public List<TreeNode> getChildren() {
        // The list is read-only, so every change goes through addChild or removeChild and reaches
        // the listeners.
        return Collections.unmodifiableList(children);
    }

    public boolean isLeaf() {
        return leaf;
    }

    public Object getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    /**
     * Registers a listener for changes of the children of this node and of the nodes beneath it.
     * @param listener the listener to add
     */
    public void addTreeNodeListener(TreeNodeListener listener) {
        listeners.add(listener);
    }

    /**
     * Tells the listeners of this node and of its ancestors that the structure changed.
     */
    private void childrenModified() {
        // Iterates over a copy, so a listener that registers another listener during the call does
        // not break the loop.
        for (TreeNodeListener listener : new ArrayList<TreeNodeListener>(listeners)) {
            listener.childrenModified();
        }
        // Notification climbs to the root, this node's listeners first. A parent that is not a
        // DefaultTreeNode ends the climb.
        if (parent instanceof DefaultTreeNode) {
            ((DefaultTreeNode) parent).childrenModified();
        }
    }
}
