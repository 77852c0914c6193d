package com.sap.ui.faces.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.model.DataModel;
import javax.faces.model.DataModelEvent;
import javax.faces.model.DataModelListener;

/**
 * The TreeModel extends the JSF DataModel to handle the hierarchical structure of the
 * {@link TreeNode} and adjust the TableModel implementation accordingly.
 *
 */
public final class TreeModel extends DataModel implements TreeNodeListener, Serializable {

    private static final long serialVersionUID = -3203482724703469163L;
    
    private Object wrappedData = null;
    
    private String rowPath = null;
    
    /** 
     * Path separator to address rows by using the rowPath String.
     */
    public static final String PATH_SEPARATOR = ".";
    
    /** Root tree node of the table. **/
    private final TreeNode root;
        
    /**
     * Set the given root TreeNode and initializes the rowIndex to the nodePath.
     * If the root node is a {@link DefaultTreeNode}, the TreeModel is also registered
     * at it for notifications about changes of its children.
     * 
     * @param root
     */
    public TreeModel(TreeNode root) {
        this.root = root;
        initMappings();
        if (root instanceof DefaultTreeNode) {
            DefaultTreeNode tn = (DefaultTreeNode)root;
            tn.addTreeNodeListener(this);
        }
    }
    
    /**
     * @return the RootNode of the Tree structure.
     */
    public TreeNode getRootNode() {
        return root;
    }
    
    /**
     * @see javax.faces.model.DataModel#getRowData()
     */
    public Object getRowData() {
        return getRowTreeNode().getData();
    }
    
    /**
     * Returns the currently selected TreeNode.
     * @return the currently selected TreeNode.
     */
    public TreeNode getRowTreeNode() {
        if (isRowAvailable()) {
            return locateTreeNode();
        } else {
            throw new IllegalStateException("No tree element available or row key not set!");
        }
    }
    
    /* (non-Javadoc)
     * @see javax.faces.model.DataModel#getWrappedData()
     */
    public Object getWrappedData() {
        return wrappedData;
    }

    /* (non-Javadoc)
     * @see javax.faces.model.DataModel#isRowAvailable()
     */
    public boolean isRowAvailable() {
        return locateTreeNode() != null;
    }

    /* (non-Javadoc)
     * @see javax.faces.model.DataModel#getRowCount()
     */
    public final int getRowCount() {
        // The extra {-1, null} entry is excluded from the count. An empty map returns 0.
        int size = rowIndexToRowPathMapping.size(); 
        if (size > 0) --size;
        return size;
    }

    /* (non-Javadoc)
     * @see javax.faces.model.DataModel#getRowIndex()
     */
    public final int getRowIndex() {
        // With a path that has no entry in the map, get returns null and unboxing throws a
        // NullPointerException.
        return rowPathToRowIndexMapping.get(rowPath);
    }

    /* (non-Javadoc)
     * @see javax.faces.model.DataModel#setRowIndex(int)
     */
    public final void setRowIndex(int rowIndex) {
        setRowPath(rowIndexToRowPathMapping.get(rowIndex));
    }
    
    /**
     * @return the RowPath of the current selection.
     */
    public String getRowPath() {
        return rowPath;
    }

    /**
     * Set the RowPath - the TreeModels main selection method.
     * @param rowPath
     */
    public void setRowPath(String rowPath) {
        this.rowPath = rowPath;

        // now notify any listeners
        DataModelListener[] listeners = getDataModelListeners();
        if (listeners == null) {
            return;
        }
        Object rowData = null;
        if (isRowAvailable()) {
            rowData = getRowData();
        }
        
        int sz = listeners.length;
        if (sz == 0) {
            return;
        }

        // While initMappings walks the tree, the path-to-index map is still being filled, so a
        // lookup here would find no entry and unboxing it would throw; listeners are therefore not
        // notified during that walk.
        if (initMappings) {
            // mappings are being built - so do not look up the rowIndex (it isn't available anyway)
            return;
        }
        int rowIndex = rowPathToRowIndexMapping.get(rowPath);
        DataModelEvent dataModelEvent = new TreeDataModelEvent(this, rowPath, rowIndex, rowData);
        for (int i = 0; i < sz; i++) {
            if (null != listeners[i]) {
                listeners[i].rowSelected(dataModelEvent);
            }
        }
    }

    /* (non-Javadoc)
     * @see javax.faces.model.DataModel#setWrappedData(java.lang.Object)
     */
    public void setWrappedData(Object data) {
        this.wrappedData = data;
    }
    
    /**
     * Walks the TreeStructure and calls for every node, including the Root node, 
     * the provided {@link TreeNodeVisitor}.
     * @param fc
     * @param visitor
     */
    public void walk(FacesContext fc, TreeNodeVisitor visitor) {
        // Walking moves the shared selection through every node and leaves it null at the end, so
        // any earlier selection is lost and listeners see every step.
        setRowPath("0");
        walkRecursive(fc, visitor);
        leaveTree();
    }
    
    private TreeNode locateTreeNode() {
        if (rowPath == null) {
            return null;
        }
        // The separator "." is a regex metacharacter, so it is escaped for split. An empty path
        // splits to one empty token, and parseInt then throws.
        String[] paths = rowPath.split("\\" + PATH_SEPARATOR);
        if (paths.length == 0) {
            return null;
        }
        int i = Integer.parseInt(paths[0]);
        // Every valid path starts at the root "0"; any other first segment is treated as an
        // illegal state, not as "no row".
        if (i != 0) {
            throw new IllegalStateException();
        }
        
        if (paths.length == 1) {
            return root;
        } else {
            LinkedList<String> paths1 = new LinkedList<String>(Arrays.asList(paths));
            paths1.poll(); // Remove the 0 (root node)
            return findNodeRecursive(paths1, root);
        }
    }
    
    private TreeNode findNodeRecursive(LinkedList<String> list, TreeNode rootNode) {
        int pos = Integer.parseInt(list.poll());
        List<TreeNode> children = rootNode.getChildren();
        // A child position past the end gives null, which isRowAvailable reads as "no row". A
        // negative position would throw instead.
        if (pos > (children.size() - 1)) {
            return null;
        } else {
            TreeNode child = children.get(pos);
            if (list.size() == 0) {
                return child; 
            } else {
                return findNodeRecursive(list, child);
            }
        }
    }
    
    Map<Integer, String> rowIndexToRowPathMapping = null;
    
    Map<String, Integer> rowPathToRowIndexMapping = null;
    
    private boolean initMappings = false;
    
    private void initMappings() {
        initMappings = true;
        rowIndexToRowPathMapping = new HashMap<Integer, String>();
        rowPathToRowIndexMapping = new HashMap<String, Integer>();
        // Walking assigns indices in depth-first pre-order: the root gets 0, then each child
        // subtree in turn. For a root with children A(with A1) and B, this gives "0"=0, "0.0"=1,
        // "0.0.0"=2, "0.1"=3.
        walk(FacesContext.getCurrentInstance(), new TreeNodeVisitor() {
            
            int indexCounter = -1;
            
            public void process(FacesContext fc, String rowPath, TreeNode rowNode) {
                rowIndexToRowPathMapping.put(new Integer(++indexCounter), rowPath);
                rowPathToRowIndexMapping.put(rowPath, indexCounter); 
            }
        });
        // Index -1 and a null path map to each other, so setRowIndex(-1) and getRowIndex() with no
        // selection behave as in a flat DataModel. This entry is why getRowCount subtracts one.
        rowIndexToRowPathMapping.put(-1, null);
        rowPathToRowIndexMapping.put(null, -1);
        initMappings = false;
        // The walk already ends by clearing the path; this clears it again after the flag is
        // reset, so this call is the one that notifies listeners.
        leaveTree();
    }
    
    private void walkRecursive(FacesContext fc, TreeNodeVisitor visitor) {
        TreeNode rowNode = getRowTreeNode();
        visitor.process(fc, rowPath, rowNode);
        // The child count is read again on each pass, so each subtree is visited against the
        // current children list.
        for (int i = 0; i < rowNode.getChildCount(); ++i) {
            setRowPathToChildNode(i);
            walkRecursive(fc, visitor);
            leaveToParentNode();
        }
    }
    
    private void setRowPathToChildNode(int index) {
        setRowPath(rowPath + PATH_SEPARATOR + index);
    }
    
    private void leaveToParentNode() {
        // Leaving the root path "0", which has no separator, ends the walk by clearing the
        // selection.
        int i = rowPath.lastIndexOf(PATH_SEPARATOR);
        if (i == -1) {
            leaveTree();
        } else {
            setRowPath(rowPath.substring(0, i));
        }
    }
    
    private void leaveTree() {
        setRowPath(null);
    }

    /**
     * Recalculates the rowIndex to rowPath mapping (rowIndexToRowPathMapping & rowPathToRowIndexMapping). 
     */
    public void childrenModified() {
        // Any change to the children renumbers every row and clears the current selection.
        initMappings();
    }

}
