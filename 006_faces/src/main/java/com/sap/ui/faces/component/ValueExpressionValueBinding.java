/*
 * Adapts a ValueBinding to the ValueExpression API: each EL call finds a FacesContext for the
 * binding and delegates to it. Equality and hash follow the wrapped binding.
 */
package com.sap.ui.faces.component;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

/**
 * A ValueExpression that hands each call on to the ValueBinding it was made with, so that
 * UIComponentBase.setValueBinding can keep a binding as a value expression.
 */
final class ValueExpressionValueBinding extends ValueExpression {

    private static final long serialVersionUID = 1L;

    private final ValueBinding binding;

    ValueExpressionValueBinding(ValueBinding binding) {
        this.binding = binding;
    }

    /**
     * Prefers the FacesContext stored in the ELContext; with a null ELContext, or one holding
     * none, it falls back to the current instance.
     */
    private static FacesContext facesContext(ELContext context) {
        final Object facesContext = context == null ? null : context.getContext(FacesContext.class);
        return facesContext != null ? (FacesContext) facesContext : FacesContext.getCurrentInstance();
    }

    public Object getValue(ELContext context) {
        return binding.getValue(facesContext(context));
    }

    public void setValue(ELContext context, Object value) {
        binding.setValue(facesContext(context), value);
    }

    public boolean isReadOnly(ELContext context) {
        return binding.isReadOnly(facesContext(context));
    }

    public Class<?> getType(ELContext context) {
        return binding.getType(facesContext(context));
    }

    /**
     * A ValueBinding has no expected type, so Object is reported.
     */
    public Class<?> getExpectedType() {
        return Object.class;
    }

    public String getExpressionString() {
        return binding.getExpressionString();
    }

    public boolean isLiteralText() {
        return false;
    }

    /**
     * Two adapters are equal when their bindings are equal, which keeps equals consistent with the
     * hashCode below.
     */
    public boolean equals(Object other) {
        return other instanceof ValueExpressionValueBinding && binding.equals(((ValueExpressionValueBinding) other).binding);
    }

    public int hashCode() {
        return binding.hashCode();
    }
}
