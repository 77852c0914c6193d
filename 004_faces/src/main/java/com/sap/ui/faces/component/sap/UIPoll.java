/*
 * Component that acts as a JSF action source and carries a positive interval setting alongside an
 * immediate flag. Action registration goes through ActionSource.ActionSourceHelper and the
 * listener list inherited from UIComponentBase. The interval is kept by StateHelperUtil under the
 * interval attribute and reads as 1 when unset. The immediate flag is a local field with a
 * value-expression fallback. Queued action events get a phase chosen from their source's immediate
 * flag before the superclass queues them.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;

import javax.el.ELException;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.FacesException;
import javax.faces.component.ActionSource2;
import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

public final class UIPoll extends UIComponentBase implements ActionSource2 {

    /**
     * The standard component type for this component.
     */
    public static final String COMPONENT_TYPE = UIPoll.class.getName();
    /**
     * The component family for this component.
     */
    public static final String COMPONENT_FAMILY = UIPoll.class.getName();
    /**
     * The renderer type for this component.
     */
    public static final String RENDERER_TYPE = UIPoll.class.getName();

    /**
     * interval, declared with int.class, is the only attribute constant, and it is the one value
     * this component stores through StateHelperUtil.
     */
    public enum ATTRIBUTE implements AttributeDescriptor {

        interval(int.class);

        private final String key;
        private final Class<?> type;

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

        @SuppressWarnings("unchecked")
        public final <T> Class<T> getType() {
            return (Class<T>) type;
        }
    }

    @Override
    public final String getFamily() {
        return UIPoll.COMPONENT_FAMILY;
    }

    @Override
    public final String getRendererType() {
        return UIPoll.RENDERER_TYPE;
    }

    @Override
    public MethodExpression getActionExpression() {
        return ActionSource.ActionSourceHelper.getActionExpression(this);
    }

    @Override
    public void setActionExpression(MethodExpression action) {
        ActionSource.ActionSourceHelper.setActionExpression(this, action);
    }

    @Override
    public void addActionListener(ActionListener listener) {
        // Listeners go into the generic faces-listener list of UIComponentBase, and
        // getActionListeners reads back only the entries that are ActionListener instances.
        super.addFacesListener(listener);
    }

    @Override
    public MethodBinding getAction() {
        return ActionSource.ActionSourceHelper.getAction(this);
    }

    @Override
    public MethodBinding getActionListener() {
        return ActionSource.ActionSourceHelper.getActionListener(this);
    }

    @Override
    public ActionListener[] getActionListeners() {
        return ((ActionListener[]) super.getFacesListeners(ActionListener.class));
    }

    @Override
    public void queueEvent(FacesEvent e) {
        UIComponent c = e.getComponent();
        // Only action events whose source component is itself an ActionSource get a phase here;
        // any other event keeps its phase. For example, an event from a source whose isImmediate
        // is true is delivered in APPLY_REQUEST_VALUES, before validation. Otherwise it is
        // delivered in INVOKE_APPLICATION.
        if ((e instanceof ActionEvent)
                && (c instanceof javax.faces.component.ActionSource)) {
            if (((javax.faces.component.ActionSource) c).isImmediate()) {
                e.setPhaseId(PhaseId.APPLY_REQUEST_VALUES);
            } else {
                e.setPhaseId(PhaseId.INVOKE_APPLICATION);
            }
        }
        super.queueEvent(e);
    }

    @Override
    public void removeActionListener(ActionListener listener) {
        super.removeFacesListener(listener);
    }

    @Override
    public void setAction(MethodBinding action) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setActionListener(MethodBinding actionListener) {
        ActionSource.ActionSourceHelper.setActionListener(this, actionListener);
    }

    private Boolean immediate;

    /**
     * Return a wrapped value as boolean or false in case no value present.
     *
     */
    public boolean isImmediate() {
        // A value set by setImmediate wins over any expression. Because setImmediate takes a
        // primitive, the field is never set back to null once assigned.
        if (this.immediate != null) {
            return this.immediate;
        }
        ValueExpression ve = getValueExpression("immediate");
        if (ve != null) {
            try {
                // Only a value equal to Boolean.TRUE counts, so null or any other object, such as
                // the String "true", yields false.
                return (Boolean.TRUE.equals(ve.getValue(getFacesContext()
                        .getELContext())));
            } catch (ELException e) {
                // EL failures surface as a FacesException with the ELException as its cause.
                throw new FacesException(e);
            }
        }
        return false;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    int interval;

    public final int getInterval() {
        Object interval = StateHelperUtil.get(this, ATTRIBUTE.interval);
        // An unset value reads as 1, and a stored Integer above 0 is returned as is. Anything
        // else, such as 0, -3 or a non-Integer value, throws IllegalStateException.
        if (interval == null) {
            return 1;
        } else if (interval instanceof Integer && ((Integer) interval) > 0) {
            return (Integer) interval;
        } else {
            throw new IllegalStateException("Value of interval must be set to int value greater than 0.");
        }
    }

    public final void setInterval(int interval) {
        // Rejects zero and negative values before storing. For example, setInterval(5) stores 5,
        // while setInterval(0) throws and leaves the stored value unchanged.
        if (interval <= 0) {
            throw new IllegalStateException("Value of interval must be set to int value greater than 0.");
        }
        StateHelperUtil.put(this, ATTRIBUTE.interval, interval);
    }
}
