package com.sap.ui.faces.webapp;

import com.sap.ui.faces.convert.ConverterException;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.FacesException;
import javax.faces.application.Application;
import javax.faces.component.StateHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.servlet.jsp.JspException;

/**
 * Replacement of {@link javax.faces.webapp.ConverterELTag} that may create a
 * delegating converter for non-literal converter ids.
 */
@Deprecated
public class ConverterELTag extends javax.faces.webapp.ConverterELTag {

	/** The serial version UID. */
	private static final long serialVersionUID = -8265661081103926584L;

	/**
	 * The delegating converter.
	 */
	@Deprecated
	public static final class BindingConverter implements Converter, StateHolder {

		/**
		 * The converter id expression.
		 */
		private ValueExpression converterId;

		/**
		 * The binding expression.
		 */
		private ValueExpression binding;

		/**
		 * The state. May be <code>null</code>.
		 */
		private transient Object[] state;

		/**
		 * Empty default constructor.
		 */
		public BindingConverter() {
			super();
		}

		/**
		 * Creates a BindingConverter.
		 * @param converterId the converter id expression; may be <code>null</code>
		 * @param binding the binding expression; may not be <code>null</code>
		 */
		public BindingConverter(final ValueExpression converterId,
		        final ValueExpression binding) {
			super();
			this.converterId = converterId;
			this.binding = binding;
		}

		/**
		 * Resolves the effective delegate.
		 * @param context the faces context
		 * @return the delegate or <code>null</code>
		 */
		private final Converter getDelegate(final FacesContext context) {
			// The delegate is resolved again on every conversion and never cached, so changes to
			// the converter id or the bound value take effect on the next call.
			final ELContext elContext = context.getELContext();
			final Converter delegate = (Converter) this.binding.getValue(elContext);
			if ((delegate != null) || (this.converterId == null)) {
				return delegate;
			}
			return context.getApplication().createConverter(
			        (String) this.converterId.getValue(elContext));
		}

		/**
		 * 
		 * @see javax.faces.convert.Converter#getAsObject(javax.faces.context.FacesContext,
		 *      javax.faces.component.UIComponent, java.lang.String)
		 */
		public Object getAsObject(final FacesContext context, final UIComponent component,
		        final String value) {
			final Converter delegate = this.getDelegate(context);
			if (delegate != null) {
				return delegate.getAsObject(context, component, value);
			}
			// No delegate could be resolved, for example when there is neither a binding value nor
			// a converter id. This is reported as a conversion failure with a null message.
			throw new ConverterException(null);
		}

		/**
		 * 
		 * @see javax.faces.convert.Converter#getAsString(javax.faces.context.FacesContext,
		 *      javax.faces.component.UIComponent, java.lang.Object)
		 */
		public String getAsString(final FacesContext context, final UIComponent component,
		        final Object value) {
			final Converter delegate = this.getDelegate(context);
			if (delegate != null) {
				return delegate.getAsString(context, component, value);
			}
			// Fails the same way as getAsObject when no delegate can be resolved.
			throw new ConverterException(null);
		}

		/**
		 * 
		 * @see javax.faces.component.StateHolder#isTransient()
		 */
		public boolean isTransient() {
			// Always false, so the converter id and binding expressions are always written to the
			// view state.
			return false;
		}

		/**
		 * 
		 * @see javax.faces.component.StateHolder#restoreState(javax.faces.context.FacesContext,
		 *      java.lang.Object)
		 */
		public void restoreState(final FacesContext context, final Object state) {
			// A null state leaves both expressions as they are. Otherwise the array must hold the
			// converter id at index 0 and the binding at index 1, matching saveState.
			this.state = (Object[]) state;
			if (this.state != null) {
				this.converterId = (ValueExpression) this.state[0];
				this.binding = (ValueExpression) this.state[1];
			}
		}

		/**
		 * 
		 * @see javax.faces.component.StateHolder#saveState(javax.faces.context.FacesContext)
		 */
		public Object saveState(final FacesContext context) {
			// The same array is reused, so every call returns the same object. A later save
			// overwrites the contents of an array that was returned earlier.
			if (this.state == null) {
				this.state = new Object[2];
			}
			this.state[0] = this.converterId;
			this.state[1] = this.binding;
			return state;
		}

		/**
		 * 
		 * @see javax.faces.component.StateHolder#setTransient(boolean)
		 */
		public void setTransient(final boolean newTransientValue) {
			// Transience cannot be changed; isTransient is fixed to false.
			throw new UnsupportedOperationException();
		}

	}

	/**
	 * The binding expression.
	 */
	private ValueExpression binding = null;

	/**
	 * The converter id expression.
	 */
	private ValueExpression converterId = null;

	/**
	 * Creates the converter.
	 * @param id the converter id expression; may be <code>null</code>
	 * @param binding the binding expression; may be <code>null</code>
	 * @param facesContext the faces context; may not be <code>null</code>
	 * @return the converter; may be <code>null</code>
	 */
	protected static final Converter createConverter(final ValueExpression id,
	        final ValueExpression binding, final FacesContext facesContext) {
		try {
			final ELContext elContext = facesContext.getELContext();
			if (binding != null) {
				// Without a literal id, the choice of converter is deferred. The binding is not
				// evaluated here, and a BindingConverter holding both expressions is returned
				// instead.
				if ((id == null) || !id.isLiteralText()) {
					return new BindingConverter(id, binding);
				}
				// With a literal id, a converter already held by the binding takes precedence over
				// creating a new one from the id.
				final Converter converter = (Converter) binding.getValue(elContext);
				if (converter != null) {
					return converter;
				}
			}

			// With no binding value and no id, there is nothing to create, so null is returned.
			if (id == null) {
				return null;
			}
			// The id must evaluate to a String. Any other type causes a ClassCastException, which
			// is wrapped in a FacesException below.
			final String converterIdVal = (String) id.getValue(elContext);
			final Application application = facesContext.getApplication();
			final Converter converter = application.createConverter(converterIdVal);
			// A newly created converter is stored back into the binding, so the next evaluation
			// with a literal id finds it at the check above.
			if ((converter != null) && (binding != null)) {
				binding.setValue(elContext, converter);
			}
			return converter;
		}
		catch (final ConverterException e) {
			// ConverterException and FacesException are rethrown unchanged. Every other exception
			// is wrapped in a FacesException.
			throw e;
		}
		catch (final FacesException e) {
			throw e;
		}
		catch (final Exception e) {
			throw new FacesException(e);
		}
	}

	/**
	 * Creates the converter. This implementation simply calls
	 * <code>ConverterELTag#createConverter(converterId, binding, facesContext)</code>.
	 * @return the converter; may be <code>null</code>
	 * @throws JspException if a JSP error occurs
	 */
	@Override
	protected Converter createConverter() throws JspException {
		try {
			final FacesContext context = FacesContext.getCurrentInstance();
			return createConverter(this.converterId, this.binding, context);
		}
		catch (final FacesException e) {
			// Failures are surfaced to the JSP container as a JspException that keeps the
			// FacesException as its cause.
			throw new JspException(e);
		}
	}

	/**
	 * Sets the binding expression.
	 * @param binding the binding expression
	 */
	public final void setBinding(final ValueExpression binding) {
		this.binding = binding;
	}

	/**
	 * Sets the converter id expression.
	 * @param converterId the converter id expression
	 */
	public final void setConverterId(final ValueExpression converterId) {
		this.converterId = converterId;
	}

}
