/*
 * Table column that also acts as an action source. It holds immediate, sortable and sortState in
 * its own fields, with value expressions as the fallback. Action wiring is delegated to
 * ActionSource.ActionSourceHelper, while listeners are kept in the standard faces listener list.
 * Queued ActionEvents go to an early or a late phase according to isImmediate. During the update
 * phase it applies attribute values left under the "submittedValues" attribute, and saveState and
 * restoreState carry its three fields across requests.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.util.Map;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ELException;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.FacesException;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

public final class UIColumn extends javax.faces.component.UIColumn implements ActionSource {
    
    /** Generated serial version ID for this class. */
    private static final long serialVersionUID = 8694884099437965897L;
    
    public static final String RENDERER_TYPE = UIColumn.class.getName();
    public static final String COMPONENT_TYPE = RENDERER_TYPE;
    
    public static final String COMPONENT_FAMILY = RENDERER_TYPE;
    
    /**
     * Attribute descriptors, keyed by constant name unless a key is given. Of these, only
     * immediate, sortable and sortState have accessors in this class.
     */
    public static enum ATTRIBUTE implements AttributeDescriptor {
        
        sortState(String.class), 
        
        sortable(Boolean.class), 
        
        immediate(Boolean.class), 
        
        width(String.class), 
        
        position(Integer.class), 
        
        isReadonly(Boolean.class);
        
        private final String key;
        
        private final Class<?> type;
        
        private ATTRIBUTE() {
            this.key = this.name();
            this.type = String.class;
        }

        private ATTRIBUTE(Class<?> type) {
            this.key = this.name();
            this.type = type;
        }

        private ATTRIBUTE(String key, Class<?> type) {
            this.key = key;
            this.type = type;
        }
        
        @Override
        public final String getName() {
            return this.key;
        }

        @Override
        public final <T> Class<T> getType() {
            return (Class<T>) this.type;
        }
    }
    
    public final String getFamily() {
        return UIColumn.COMPONENT_FAMILY;
    }
    
    public final String getRendererType() {
        return UIColumn.RENDERER_TYPE;
    }

    /** {@inheritDoc} **/
    @Override
    public final void addActionListener(ActionListener listener) {
        // Listeners go into the base component's faces listener list, which getActionListeners
        // filters by ActionListener.
        super.addFacesListener(listener);
    }

    /** {@inheritDoc} **/
    @Override
    public final MethodBinding getAction() {
        return ActionSource.ActionSourceHelper.getAction(this);
    }
    
    /** {@inheritDoc} **/
    @Override
    public final MethodExpression getActionExpression() {
        return ActionSource.ActionSourceHelper.getActionExpression(this);
    }

    /** {@inheritDoc} **/
    @Override
    public final MethodBinding getActionListener() {
        return ActionSource.ActionSourceHelper.getActionListener(this);
    }

    /** {@inheritDoc} **/
    @Override
    public final ActionListener[] getActionListeners() {
        return (ActionListener[]) super.getFacesListeners(ActionListener.class);
    }

    /** {@inheritDoc} **/
    @Override
    public final void queueEvent(FacesEvent event) {

        // Only ActionEvents get a phase here; other events are queued unchanged. An immediate
        // column fires its action in APPLY_REQUEST_VALUES, before validation, and any other column
        // fires it in INVOKE_APPLICATION.
        if(event instanceof ActionEvent) {

            if(isImmediate()) {
                event.setPhaseId(PhaseId.APPLY_REQUEST_VALUES);
            }
            else {
                event.setPhaseId(PhaseId.INVOKE_APPLICATION);
            }
        }
        super.queueEvent(event);
    }

    /** {@inheritDoc} **/
    @Override
    public final void removeActionListener(ActionListener listener) {
        super.removeFacesListener(listener);
    }

    @Override
    @Deprecated
    public final void setAction(MethodBinding action) {
        // A method binding cannot be set directly; setActionExpression is the way to attach an
        // action.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setActionExpression(MethodExpression action) {
        ActionSource.ActionSourceHelper.setActionExpression(this, action);
    }

    @Override
    public final void setActionListener(MethodBinding actionListener) {
        ActionSource.ActionSourceHelper.setActionListener(this, actionListener);
    }
    
    /**
     * Null means unset. Once setImmediate is called, the local value hides any value expression.
     */
    private Boolean immediate;
    
    public final boolean isImmediate() {
        
        if(this.immediate != null) {
            return this.immediate.booleanValue();
        }
        {
            ValueExpression ve = this.getValueExpression(ATTRIBUTE.immediate.getName());

            if (ve != null) {

                try {
                    // Only a Boolean true counts; null, or any non-Boolean result such as the
                    // string "true", gives false.
                    return Boolean.TRUE.equals(ve.getValue(this.getFacesContext().getELContext()));
                }
                catch (ELException e) {
                    // EL failures are rethrown as the unchecked FacesException, so callers such as
                    // queueEvent receive them directly.
                    throw new FacesException(e);
                }
            }
        }
       return false;
    }
    
    public final void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }
    
    /**
     * Same rule as immediate: a local value, once set, wins over the sortable value expression.
     */
    private Boolean sortable;
    
    public final boolean isSortable() {
        
        if(this.sortable != null) {
            return this.sortable.booleanValue();
        }
        {
            ValueExpression ve = this.getValueExpression(ATTRIBUTE.sortable.getName());

            if (ve != null) {

                try {
                    return Boolean.TRUE.equals(ve.getValue(this.getFacesContext().getELContext()));
                }
                catch (ELException e) {
                    throw new FacesException(e);
                }
            }
        }
       // With neither a local value nor an expression, the column is not sortable.
       return false;
    }
    
    public final void setSortable(boolean sortable) {
        this.sortable = sortable;
    }
    
    private String sortState = null;
    
    public final String getSortState() {
        
        if(null != this.sortState) {
            return this.sortState;
        }
        {
            ValueExpression vb = this.getValueExpression(ATTRIBUTE.sortState.getName());
            
            if(null != vb) {
                // Unlike isSortable, this does not wrap EL errors, and it casts the result to
                // String, so a non-String value fails with a ClassCastException.
                return (String) vb.getValue(this.getFacesContext().getELContext());
            }
        }
        return null;
    }
    
    public final void setSortState(final String sortState) {
        
        final ValueExpression vb = this.getValueExpression(ATTRIBUTE.sortState.getName());
        final ELContext elContext = this.getFacesContext().getELContext();
        
        // A writable expression receives the new state and the field stays untouched. With no
        // expression or a read-only one, the field is set, and from then on it shadows the
        // expression in getSortState.
        if(null != vb && !vb.isReadOnly(elContext)) {
            
            vb.setValue(elContext, sortState);
        }
        else {
            this.sortState = sortState;
        }
    }

    /** {@inheritDoc} **/
    @Override
    public final void restoreState(FacesContext context, Object state) {
        
        Object[] values = (Object[]) state;
        
        int i = 0;
        
        super.restoreState(context, values[i++]);
        // The order must match saveState: base state, immediate, sortable, sortState.
        this.immediate = (Boolean) values[i++];
        this.sortable = (Boolean) values[i++];
        this.sortState = (String) values[i++];
    }

    /** {@inheritDoc} **/
    @Override
    public final Object saveState(FacesContext context) {
        
        Object[] values = new Object[5];
        
        int i = 0;
        
        values[i++] = super.saveState(context);
        values[i++] = this.immediate;
        values[i++] = this.sortable;
        values[i++] = this.sortState;
        
        return values;
    }
    
    /** {@inheritDoc} **/
    @Override
    public void processUpdates(FacesContext context) {
        
        final Map<String, Object> attributes = this.getAttributes();
        
        // Removing the map means each batch of submitted values is applied once; a later
        // processUpdates finds null and does nothing.
        final Map<AttributeDescriptor, Object> submittedValues = (Map<AttributeDescriptor, Object>) attributes.remove("submittedValues");
        
        if(submittedValues != null) {
            
            final Set<Map.Entry<AttributeDescriptor, Object>> submittedValuesEntrySet = submittedValues.entrySet();
            
            for(Map.Entry<AttributeDescriptor, Object> submittedValue : submittedValuesEntrySet) {

                final AttributeDescriptor key = submittedValue.getKey();
                final Object value = submittedValue.getValue();
                
                // Each entry is written through UIComponentUtil.setAttribute, with its descriptor
                // as the key.
                UIComponentUtil.setAttribute(this, key, value);
            }
        }
    }
}
