/*
 * Holds six layout settings of a splitter panel (orientation, position, whether it is measured
 * from the end, type, collapse direction and collapsed flag) and reports a fixed family and
 * renderer type. Every getter and setter pair follows one rule. A locally stored value comes
 * first; otherwise the value expression registered under the attribute's name is evaluated;
 * otherwise the getter returns null. Setters write into a bound, writable expression and keep the
 * value locally only when there is no expression or it is read-only. saveState and restoreState
 * carry the local values across requests in a fixed seven-slot array.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;

public final class UIPanelSplitter extends javax.faces.component.UIPanel {

    public static final String COMPONENT_TYPE = UIPanelSplitter.class.getName();
    public static final String COMPONENT_FAMILY = UIPanelSplitter.class.getName();
    public static final String RENDERER_TYPE = UIPanelSplitter.class.getName();

    /**
     * Each constant names one attribute, and its key is the constant's own name. The getters and
     * setters use that key to look up value expressions, so renaming a constant changes the
     * attribute name that pages must use.
     */
    public enum ATTRIBUTE implements AttributeDescriptor {

        orientation,
        splitterPosition,
        positionedFromEnd(Boolean.class),
        splitterType,
        collapseDirection,
        isCollapsed(Boolean.class);

        private final String key;
        private final Class<?> type;

        /**
         * Constants declared without an argument, such as orientation, get String as their type,
         * while positionedFromEnd and isCollapsed pass Boolean.class.
         */
        private ATTRIBUTE() {
            this.key = name();
            this.type = String.class;
        }

        private ATTRIBUTE(Class<?> type) {
            this.key = name();
            this.type = type;
        }

        private ATTRIBUTE(String key, Class<?> type) {
            this.key = key;
            this.type = type;
        }

        public final String getName() {
            return key;
        }

        /**
         * The cast is unchecked, so the caller chooses T and the compiler does not check that it
         * matches the stored class.
         */
        @SuppressWarnings("unchecked")
        public final <T> Class<T> getType() {
            return (Class<T>) type;
        }
    }

    /**
     * These hold values that were set directly or restored from saved state. Null means unset,
     * which makes each getter fall back to the value expression of the same name.
     */
    private String orientation;
    private String splitterPosition;
    private Boolean positionedFromEnd;
    private String splitterType;
    private String collapseDirection;
    private Boolean isCollapsed;

    @Override
    public final String getFamily() {
        return UIPanelSplitter.COMPONENT_FAMILY;
    }

    @Override
    public final String getRendererType() {
        return UIPanelSplitter.RENDERER_TYPE;
    }

    /**
     * @return the orientation
     */
    public final String getOrientation() {
        // A non-null local value wins even when an expression is also bound, so after a local set
        // the expression is no longer read for this attribute.
        if (null != orientation) {
            return orientation;
        }

        ValueExpression vb;
        if (null != (vb = this.getValueExpression(ATTRIBUTE.orientation.getName()))) {
            // The expression must yield a String or null, because any other type makes this cast
            // throw ClassCastException.
            return (String) vb.getValue(this.getFacesContext().getELContext());
        }
        return null;
    }

    /**
     * @param orientation the orientation to set
     */
    public final void setOrientation(String orientation) {
        ValueExpression vb = this.getValueExpression(ATTRIBUTE.orientation.getName());
        ELContext elContext = this.getFacesContext().getELContext();
        // Writing through to a bound model leaves the local field null, so later reads still go
        // through the expression. For example, setOrientation("vertical") with a writable
        // expression stores the value in the model. With no expression, or a read-only one, it is
        // kept in this.orientation.
        if (null != vb && !vb.isReadOnly(elContext)) {
            vb.setValue(elContext, orientation);
        } else {
            this.orientation = orientation;
        }
    }

    /**
     * @return the splitterPosition
     */
    public final String getSplitterPosition() {
        if (null != splitterPosition) {
            return splitterPosition;
        }

        ValueExpression vb;
        if (null != (vb = this.getValueExpression(ATTRIBUTE.splitterPosition.getName()))) {
            return (String) vb.getValue(this.getFacesContext().getELContext());
        }
        return null;
    }

    /**
     * @param splitterPosition the splitterPosition to set
     */
    public final void setSplitterPosition(String splitterPosition) {
        ValueExpression vb = this.getValueExpression(ATTRIBUTE.splitterPosition.getName());
        ELContext elContext = this.getFacesContext().getELContext();
        if (null != vb && !vb.isReadOnly(elContext)) {
            vb.setValue(elContext, splitterPosition);
        } else {
            this.splitterPosition = splitterPosition;
        }
    }

    /**
     * @return the positionedFromEnd
     */
    public final Boolean getPositionedFromEnd() {
        if (null != positionedFromEnd) {
            return positionedFromEnd;
        }

        ValueExpression vb;
        if (null != (vb = this.getValueExpression(ATTRIBUTE.positionedFromEnd.getName()))) {
            // For the Boolean settings the expression must evaluate to a Boolean or null, and null
            // is returned as is rather than turned into false.
            return (Boolean) vb.getValue(this.getFacesContext().getELContext());
        }
        return null;
    }

    /**
     * @param positionedFromEnd the positionedFromEnd to set
     */
    public final void setPositionedFromEnd(Boolean positionedFromEnd) {
        ValueExpression vb = this.getValueExpression(ATTRIBUTE.positionedFromEnd.getName());
        ELContext elContext = this.getFacesContext().getELContext();
        if (null != vb && !vb.isReadOnly(elContext)) {
            vb.setValue(elContext, positionedFromEnd);
        } else {
            this.positionedFromEnd = positionedFromEnd;
        }
    }

    /**
     * @param splitterType the splitterType to set
     */
    public final void setSplitterType(String splitterType) {
        ValueExpression vb = this.getValueExpression(ATTRIBUTE.splitterType.getName());
        ELContext elContext = this.getFacesContext().getELContext();
        if (null != vb && !vb.isReadOnly(elContext)) {
            vb.setValue(elContext, splitterType);
        } else {
            this.splitterType = splitterType;
        }
    }

    /**
     * @return the splitterType
     */
    public final String getSplitterType() {
        if (null != splitterType) {
            return splitterType;
        }

        ValueExpression vb;
        if (null != (vb = this.getValueExpression(ATTRIBUTE.splitterType.getName()))) {
            return (String) vb.getValue(this.getFacesContext().getELContext());
        }
        return null;
    }

    /**
     * @param collapseDirection the collapseDirection to set
     */
    public final void setCollapseDirection(String collapseDirection) {
        ValueExpression vb = this.getValueExpression(ATTRIBUTE.collapseDirection.getName());
        ELContext elContext = this.getFacesContext().getELContext();
        if (null != vb && !vb.isReadOnly(elContext)) {
            vb.setValue(elContext, collapseDirection);
        } else {
            this.collapseDirection = collapseDirection;
        }
    }

    /**
     * @return the collapseDirection
     */
    public final String getCollapseDirection() {
        if (null != collapseDirection) {
            return collapseDirection;
        }

        ValueExpression vb;
        if (null != (vb = this.getValueExpression(ATTRIBUTE.collapseDirection.getName()))) {
            return (String) vb.getValue(this.getFacesContext().getELContext());
        }
        return null;
    }

    /**
     * @return whether the splitter pane is set to collapsed
     */
    public final Boolean getIsCollapsed() {
        if (null != isCollapsed) {
            return isCollapsed;
        }

        ValueExpression vb;
        if (null != (vb = getValueExpression(ATTRIBUTE.isCollapsed.getName()))) {
            return (Boolean) vb.getValue(getFacesContext().getELContext());
        }
        return null;
    }

    /**
     * @param isCollapsed the isCollapsed to set
     */
    public final void setIsCollapsed(Boolean isCollapsed) {
        ValueExpression vb = this.getValueExpression(ATTRIBUTE.isCollapsed.getName());
        ELContext elContext = this.getFacesContext().getELContext();
        if (null != vb && !vb.isReadOnly(elContext)) {
            vb.setValue(elContext, isCollapsed);
        } else {
            this.isCollapsed = isCollapsed;
        }
    }

    @Override
    public final void restoreState(FacesContext context, Object state) {
        // Expects the array built by saveState, where slot 0 is the superclass state and slots 1
        // to 6 hold the settings in the order listed there. Both methods must change together, or
        // values land in the wrong fields or fail their casts.
        Object[] values = (Object[]) state;
        super.restoreState(context, values[0]);

        orientation = (String) values[1];
        splitterPosition = (String) values[2];
        positionedFromEnd = (Boolean) values[3];
        splitterType = (String) values[4];
        collapseDirection = (String) values[5];
        isCollapsed = (Boolean) values[6];
    }

    @Override
    public final Object saveState(FacesContext context) {
        Object[] values = new Object[7];
        // The superclass state goes first so that restoreState can hand it back to UIPanel before
        // reading this class's fields.
        values[0] = super.saveState(context);

        values[1] = orientation;
        values[2] = splitterPosition;
        values[3] = positionedFromEnd;
        values[4] = splitterType;
        values[5] = collapseDirection;
        values[6] = isCollapsed;
        return values;
    }
}
