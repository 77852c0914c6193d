package com.sap.ui.faces.model;

import java.util.List;

/**
 * The TreeNode interface allows to construct a hierachical tree structure
 * for application data.
 *
 */
public interface TreeNode {
    /**
     * Returns the parent TreeNode.
     * @return  the parent TreeNode.
     */
    public TreeNode getParent();
    
    /**
     * Allows to set the parent TreeNode.
     * @param parent the parent TreeNode to set.
     */
    public void setParent(TreeNode parent);
    
    /** 
     * @return the expanded state of the current node.
     */
    public boolean isExpanded();

    /**
     * Allows to set the expanded state of the current node.
     * @param expanded the expanded state of the current node to set. 
     */
    public void setExpanded(boolean expanded);
    
    /** 
     * @return the selected state of the current node.
     */
    public boolean isSelected();

    /**
     * Allows to set the selected state of the current node.
     * @param selected the selected state of the current node to set. 
     */
    public void setSelected(boolean selected);
    
    /**
     * Adds the given childNode to the children of the current TreeNode. If this
     * TreeNode is not meant to have children the command must be ignored.
     * @param childNode the TreeNode to add.
     */
    public void addChild(TreeNode childNode);
    
    /**
     * Removes the given childNode from the children of the current TreeNode. If this
     * TreeNode is not meant to have children the command must be ignored.
     * @param childNode the TreeNode to remove.
     */
    public void removeChild(TreeNode childNode);
    
    /**
     * Returns the number of children of the TreeNode. If the TreeNode is not meant
     * to have children 0 must be returned. 
     * @return the number of children of the TreeNode.
     */
    public int getChildCount();
    
    /**
     * Returns the list of children of the current TreeNode. If this
     * TreeNode is not meant to have children an empty list must be returned.
     * @return the list of children of the current TreeNode.
     */
    public List<TreeNode> getChildren();
    
    /**
     * An implementation of this interface must always return <code>true</code>
     * if the Node is not meant to have children.
     * @return <code>true</code> if the Tree Node is not meant to have children.
     */
    public boolean isLeaf();
    
    /**
     * Returns the data associated with this TreeNode. 
     * @return    data associated with this TreeNode.
     */
    public Object getData();
    
    /**
     * Returns a string that identifies a type of TreeNode.
     * @return a string that identifies a type of TreeNode.
     */
    public String getType();
}
