/*
 * Drives a data table over a hierarchical TreeModel, which is built automatically when the bound
 * value is a TreeNode. For each request phase it walks the rows itself from first, skips rows
 * hidden under collapsed ancestors, and runs that phase on the rendered children of its rendered
 * UIColumn children. Expand and collapse requests pass through component attributes: at validation
 * a submitted row index is moved to a local attribute with a flag and an ExpansionChangeEvent is
 * queued, and the update phase then sets the node's expanded flag. A HierarchyInfo kept in the
 * attributes under its interface's class name answers questions about the current row's
 * indentation, expansion and visibility.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;
import com.sap.ui.faces.event.sap.ExpansionChangeEvent;
import com.sap.ui.faces.event.sap.ExpansionChangeListener;
import com.sap.ui.faces.model.TreeModel;
import com.sap.ui.faces.model.TreeNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseId;
import javax.faces.model.DataModel;

/**
 * Implementation of a table component for hierarchical models. Use {@link com.sap.ui.faces.model.TreeModel} as a model to create data structure.
 */
public final class UITreeData extends UIData implements Serializable {
    private static final long serialVersionUID = -3208028977947753488L;

    /**
     * Describes the component's attributes by name and value type, as used by
     * UIComponentUtil.getAttribute, for example when rootNodeRendered is read as a Boolean.
     */
    public enum ATTRIBUTE implements AttributeDescriptor {

        // Performance, configuration
        first(Integer.class),
        rows(Integer.class),
        var,
        varTreeNode,
        value(Object.class),
        width,
        height,

        // Behaviour
        isReadonly(Boolean.class),
        rootNodeRendered(Boolean.class),
        columnResizeBehaviour,
        columnReorderingEnabled(Boolean.class),
        browsingMode;

        // Descriptor.................

        private final String key;

        private final Class<?> type;

        /**
         * Constants declared without arguments take their own name as key and String as type, so
         * var, width and browsingMode are String attributes keyed by their names.
         */
        private ATTRIBUTE() {
            this.key = name();
            this.type = String.class;
        }

        private ATTRIBUTE(final Class<?> type) {
            this.key = name();
            this.type = type;
        }

        /**
         * Lets a constant use a key that differs from its enum name.
         */
        private ATTRIBUTE(final String key, final Class<?> type) {
            this.key = key;
            this.type = type;
        }

        // Accessor...................

        @Override
        public final String getName() {
            return this.key;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final <T> Class<T> getType() {
            // The cast is unchecked, so callers must ask for the type the constant was declared
            // with, or a ClassCastException surfaces later at the use site.
            return (Class<T>) this.type;
        }

    }

    /**
     * The renderer type, component type and family all share one value, the fully qualified class
     * name, so a renderer must be registered under that name for both family and type.
     */
    public final static String RENDERER_TYPE = UITreeData.class.getName();

    public final static String COMPONENT_TYPE = UITreeData.RENDERER_TYPE;

    public final static String COMPONENT_FAMILY = UITreeData.RENDERER_TYPE;

    @Override
    public final String getFamily() {
        return UITreeData.COMPONENT_FAMILY;
    }

    @Override
    public final String getRendererType() {
        return UITreeData.RENDERER_TYPE;
    }

    // varTreeNode accessors........................

    /* default */static final String SUBMITTED_COLLAPSE = "submittedCollapse";

    /**
     * Request-map key under which setRowIndex exposes the current row's TreeNode; while it is
     * null, no node is exposed.
     */
    private String varTreeNode = null;

    public String getVarTreeNode() {
        return this.varTreeNode;
    }

    public void setVarTreeNode(final String varTreeNode) {
        this.varTreeNode = varTreeNode;
    }

    // hierarchical data support
    // Lifecycle recursion...........

    @Override
    public void processDecodes(final FacesContext context) {
        super.processDecodes(context);
        // Runs after the superclass so that the per-row decoding of column children happens once
        // the table itself has been decoded.
        iterateRows(context, PhaseId.APPLY_REQUEST_VALUES);
    }

    @Override
    public final void processUpdates(final FacesContext context) {
        super.processUpdates(context);
        iterateRows(context, PhaseId.UPDATE_MODEL_VALUES);

        // no rendered - no update of the expansion state
        if (!isRendered()) {
            return;
        }

        // apply the locally stored expansion changes to the tree nodes
        final Map<String, Object> attributes = getAttributes();
        if (getHierarchyInfoInstance().hasHierarchicalModel()) {
            // collapse
            final Boolean collapseLocallySet = (Boolean) attributes.get("collapseLocallySet");
            // A collapse is applied before an expand, so if both target the same row, that row
            // ends up expanded.
            if (collapseLocallySet != null && collapseLocallySet.booleanValue()) {
                final Integer rowCollapsed = (Integer) attributes.remove("localCollapse");
                attributes.remove("collapseLocallySet");
                final TreeModel treeModel = (TreeModel) getDataModel();
                final int oldIndex = getRowIndex();
                // The row index is moved so that getRowTreeNode returns the node of the collapsed
                // row, then restored so that the table's current row is unchanged afterwards.
                setRowIndex(rowCollapsed.intValue());
                treeModel.getRowTreeNode().setExpanded(false);
                setRowIndex(oldIndex);
            }
            // expand
            final Boolean expandLocallySet = (Boolean) attributes.get("expandLocallySet");
            if (expandLocallySet != null && expandLocallySet.booleanValue()) {
                final Integer rowExpandd = (Integer) attributes.remove("localExpand");
                attributes.remove("expandLocallySet");
                final TreeModel treeModel = (TreeModel) getDataModel();
                final int oldIndex = getRowIndex();
                setRowIndex(rowExpandd.intValue());
                treeModel.getRowTreeNode().setExpanded(true);
                setRowIndex(oldIndex);
            }
        }
    }

    @Override
    public final void processValidators(FacesContext context) {
        final Map<String, Object> attributes = getAttributes();
        final Integer submittedCollapse = (Integer) attributes.get(SUBMITTED_COLLAPSE);

        // a collapsed node makes the selection inconsistent
        if (submittedCollapse != null) {
            getSelectionComponent().setSelectionConsistencyNeeded(true);
        }

        super.processValidators(context);
        iterateRows(context, PhaseId.PROCESS_VALIDATIONS);

        // a non rendered component does not process expansion changes
        if (!isRendered()) {
            return;
        }

        if (getHierarchyInfoInstance().hasHierarchicalModel()) {
            // collapse
            if (submittedCollapse != null) {
                // Moves the submitted index into local state so that processUpdates applies it;
                // removing SUBMITTED_COLLAPSE also ends the temporary hiding done by
                // isNodeLocallyCollapsed.
                attributes.put("localCollapse", submittedCollapse);
                attributes.remove(SUBMITTED_COLLAPSE);
                attributes.put("collapseLocallySet", true);
                queueExpansionEvent(false /* collapse */, submittedCollapse.intValue());
            }

            // expand
            final Integer submittedExpand = (Integer) attributes.get("submittedExpand");
            if (submittedExpand != null) {
                attributes.put("localExpand", submittedExpand);
                attributes.remove("submittedExpand");
                attributes.put("expandLocallySet", true);
                queueExpansionEvent(true/* expand */, submittedExpand.intValue());
            }
        }

    }

    // Expansion


    private void queueExpansionEvent(final boolean expansion, final int rowIndex) {
        // Positions the table on the affected row only to read its path, and restores the previous
        // index afterwards. The old state is taken as the opposite of the new one, so expanding
        // row 5 records a change from false to true for that row.
        final int oldIndex = getRowIndex();
        setRowIndex(rowIndex);
        final String rowPath = ((TreeModel) getDataModel()).getRowPath();
        final List<ExpansionChangeEvent.ExpansionChange> expansionChangeList = new ArrayList<ExpansionChangeEvent.ExpansionChange>();
        expansionChangeList.add(new ExpansionChangeEvent.ExpansionChange(!expansion/* old */,
                expansion/* new */,
                rowPath,
                rowIndex));
        new ExpansionChangeEvent(this, expansionChangeList).queue();
        setRowIndex(oldIndex);
    }

    /**
     * Expansion listeners are held as ordinary faces listeners, so they receive the events that
     * queueExpansionEvent queues.
     */
    public final void addExpansionChangeListener(ExpansionChangeListener listener) {
        addFacesListener(listener);
    }

    // model adaptation


    private DataModel model = null;

    /**
     * The model is cached in a field and rebuilt only after it has been cleared by
     * setValueExpression for value. The method returns the field, not the superclass's return
     * value, so a non-tree model comes back only if it is stored through setDataModel.
     */
    @Override
    protected DataModel getDataModel() {
        if (model != null) {
            return model;
        }
        final Object current = getValue();
        if (current instanceof TreeNode) {
            setDataModel(new TreeModel((TreeNode) current));
        } else {
            super.getDataModel();
        }
        // registers the hierarchy info for the current model
        getHierarchyInfoInstance();

        return model;
    }

    private HierarchyInfo getHierarchyInfoInstance() {
        // A fresh instance replaces the stored one on each call; this loses nothing, because the
        // implementation holds no state and reads everything from the enclosing component.
        final HierarchyInfoImpl hierarchyInfoImpl = new HierarchyInfoImpl();
        // We use the class name as key
        getAttributes().put(HierarchyInfo.class.getName(), hierarchyInfoImpl);
        return hierarchyInfoImpl;
    }

    private final class HierarchyInfoImpl implements HierarchyInfo, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public ExpansionState getRowExpansion() {
            if (!hasHierarchicalModel()) {
                return ExpansionState.NONE;
            }

            final TreeModel treeModel = (TreeModel) getDataModel();
            final TreeNode currentNode = treeModel.getRowTreeNode();
            if (currentNode == null) {
                return ExpansionState.NONE;
            }

            if (currentNode.getChildCount() == 0) {
                return ExpansionState.LEAF;
            }

            if (currentNode.isExpanded()) {
                return ExpansionState.EXPANDED;
            }

            return ExpansionState.COLLAPSED;
        }

        @Override
        public boolean hasHierarchicalModel() {
            return getDataModel() instanceof TreeModel;
        }

        @Override
        public int getRowIndendation() {
            if (!hasHierarchicalModel()) {
                return -1;
            }
            final TreeModel treeModel = (TreeModel) getDataModel();

            // Counts the ancestors of the row node. For root, a, b, row b gets 2; with the root
            // hidden it gets 1, and the root itself gets -1.
            int intendation = 0;
            TreeNode currentNode = treeModel.getRowTreeNode();
            for (; currentNode != null && currentNode.getParent() != null; currentNode = currentNode.getParent()) { // walk up to root
                intendation++;
            }
            /* substract one if root folder is hidden */
            if (isRootNodeHidden()) {
                intendation--;
            }
            return intendation;
        }

        @Override
        public boolean isRowVisible() {
            if (!hasHierarchicalModel()) {
                return true;
            }

            final TreeModel treeModel = (TreeModel) getDataModel();

            TreeNode currentParentNode = treeModel.getRowTreeNode().getParent(); // row node
            final boolean rootNodeHidden = isRootNodeHidden();

            if (currentParentNode == null) { // row is root
                if (rootNodeHidden) {
                    return false; // invisible if hidden
                }
                return true; // visible if shown
            }

            // With the root hidden, the walk stops before reaching the root, so the root's own
            // expanded flag is never consulted and its direct children stay visible even while it
            // is collapsed.
            for (; currentParentNode != null // null is never rendered
            && (!rootNodeHidden // root always rendered
            || currentParentNode.getParent() != null); currentParentNode = currentParentNode.getParent()) { // walk
                // up
                if (!currentParentNode.isExpanded() || isNodeLocallyCollapsed(treeModel, currentParentNode)) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Makes a submitted collapse hide rows already during validation, before processUpdates
         * sets the flag. It moves the TreeModel directly rather than calling the component's
         * setRowIndex, so the varTreeNode request entry is left untouched.
         */
        private boolean isNodeLocallyCollapsed(final TreeModel treeModel, final TreeNode treeNode) {
            final Integer submittedCollapseIndex = (Integer) getAttributes().get(SUBMITTED_COLLAPSE);
            if (submittedCollapseIndex == null) {
                return false;
            }

            // local collapse state is an index, store index
            final int oldIndex = treeModel.getRowIndex();
            treeModel.setRowIndex(submittedCollapseIndex.intValue());
            final TreeNode locallyCollapsedTreeNode = treeModel.getRowTreeNode();
            treeModel.setRowIndex(oldIndex);

            // if the row holds the identical node it was locally collapsed
            return locallyCollapsedTreeNode == treeNode;
        }

        /**
         * The root counts as hidden only when rootNodeRendered is explicitly false; an unset
         * attribute leaves the root shown.
         */
        private boolean isRootNodeHidden() {
            final Boolean rootNodeRendered = (Boolean) UIComponentUtil.getAttribute(UITreeData.this, ATTRIBUTE.rootNodeRendered);
            return rootNodeRendered != null && !Boolean.valueOf(rootNodeRendered.booleanValue());
        }

    }

    @Override
    protected void setDataModel(final DataModel dataModel) {
        this.model = dataModel;
    }


    public enum ExpansionState {
        NONE,
        EXPANDED,
        COLLAPSED,
        LEAF
    }


    @Override
    public void setRowIndex(final int rowIndex) {
        // The superclass positions the row first, so isRowAvailable and getRowTreeNode below refer
        // to the new index.
        super.setRowIndex(rowIndex);

        if (getDataModel() instanceof TreeModel && this.varTreeNode != null) {
            final TreeModel treeModel = (TreeModel) getDataModel();
            final Map<String, Object> requestMap = getFacesContext().getExternalContext().getRequestMap();

            // expose the row's tree node only while a row is available
            if (rowIndex == -1) {
                requestMap.remove(this.varTreeNode);
            } else if (isRowAvailable()) {
                requestMap.put(this.varTreeNode, treeModel.getRowTreeNode());
            } else {
                requestMap.remove(this.varTreeNode);
            }
        }
    }

    @Override
    public void setValueExpression(final String name, final ValueExpression binding) {
        // Rebinding value discards the cached model so that the next getDataModel call wraps the
        // new value; var and rowIndex cannot be bound to expressions.
        if ("value".equals(name)) {
            this.model = null;
        } else if ("var".equals(name) || "rowIndex".equals(name)) {
            throw new IllegalArgumentException();
        }
        super.setValueExpression(name, binding);
    }

    @Override
    public final void restoreState(final FacesContext context, final Object state) {
        // The slot order must match saveState: slot 0 holds the superclass state and slot 1 holds
        // varTreeNode. A field added later has to be appended in the same position in both
        // methods.
        final Object[] values = (Object[]) state;
        int i = 0;
        super.restoreState(context, values[i++]);

        this.varTreeNode = (String) values[i++];
    }

    @Override
    public final Object saveState(final FacesContext context) {
        final Object[] values = new Object[2];
        int i = 0;
        values[i++] = super.saveState(context);
        values[i++] = this.varTreeNode;
        return values;
    }



    /**
     * Reports no row while the inherited duringSuperProcess flag is set, so superclass processing
     * does not descend into rows; iterateRows does that descent instead.
     */
    @Override
    public boolean isRowAvailable() {
        // no row is available while the superclass processes
        return duringSuperProcess ? false : super.isRowAvailable();
    }

    /**
     * iterates the rows, skipping rows hidden by the hierarchy
     * 
     * @param context
     * @param phaseId
     */
    private void iterateRows(final FacesContext context, final PhaseId phaseId) {
        int processed = 0;
        // Starts one before first because the index is incremented at the top of the loop. Hidden
        // rows do not count toward rows: with first 0 and rows 10, two hidden rows push the walk
        // to index 11.
        int rowIndex = getFirst() - 1;
        final int rows = getRows();
        // A rows value of zero or less means no page limit, so iteration then stops only
        // when a row is no longer available.
        while (rows <= 0 || processed < rows) {
            rowIndex++;
            setRowIndex(rowIndex);
            if (!isRowAvailable()) {
                break;
            }
            // hasHierarchicalModel is only reliable after setRowIndex, which goes through
            // getDataModel and thereby stores the HierarchyInfo.
            if (hasHierarchicalModel()) {
                final HierarchyInfo hierarchyInfo = getHierarchyInfo();
                if (!hierarchyInfo.isRowVisible()) {
                    continue;
                }
            }
            if (getChildCount() > 0) {
                for (final UIComponent kid : getChildren()) {
                    if (kid instanceof UIColumn && kid.isRendered() && kid.getChildCount() > 0) {
                        for (final UIComponent grandkid : kid.getChildren()) {
                            if (!grandkid.isRendered()) {
                                continue;
                            }
                            if (phaseId == PhaseId.APPLY_REQUEST_VALUES) {
                                grandkid.processDecodes(context);
                            } else if (phaseId == PhaseId.PROCESS_VALIDATIONS) {
                                grandkid.processValidators(context);
                            } else if (phaseId == PhaseId.UPDATE_MODEL_VALUES) {
                                grandkid.processUpdates(context);
                            } else {
                                // Only the three phases passed in by processDecodes,
                                // processValidators and processUpdates are supported.
                                throw new IllegalArgumentException();
                            }
                        }
                    }
                }
            }
            processed++;
        }
        // Resetting to -1 leaves the table unpositioned and removes the varTreeNode entry from the
        // request map.
        setRowIndex(-1);
    }

    // utils

    protected boolean hasHierarchicalModel() {
        // Returns false until getDataModel has stored a HierarchyInfo in the attributes.
        final HierarchyInfo hierarchyInfo = getHierarchyInfo();
        return hierarchyInfo != null && hierarchyInfo.hasHierarchicalModel();
    }

    private HierarchyInfo getHierarchyInfo() {
        return (HierarchyInfo) getAttributes().get(HierarchyInfo.class.getName());
    }

    public interface HierarchyInfo {
        int getRowIndendation();

        ExpansionState getRowExpansion();

        boolean isRowVisible();

        boolean hasHierarchicalModel();
    }

}
