package com.sap.ui.faces.webapp;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.IFacetHolder;
import com.sap.ui.faces.component.UIComponentUtil;
import com.sap.ui.faces.component.html.HtmlOutputText;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.component.ActionSource;
import javax.faces.component.ActionSource2;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;
import javax.faces.component.UIViewRoot;
import javax.faces.component.ValueHolder;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.event.MethodExpressionActionListener;
import javax.faces.event.MethodExpressionValueChangeListener;
import javax.faces.validator.MethodExpressionValidator;
import javax.faces.webapp.UIComponentClassicTagBase;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.Tag;

/**
 * Base component tag that keeps track of attributes not supported as value
 * expressions. For each component, supported attributes must be explicitly
 * mapped to this abstract tag class.
 * @param <T> the UIComponent type
 */
public abstract class UIComponentELTag<T extends UIComponent> extends
		javax.faces.webapp.UIComponentELTag implements Serializable {

	/** The serial version UID. */
	private static final long serialVersionUID = 2411117341295624488L;

	/**
	 * The name of the attribute denoting a component as verbatim.
	 */
	private static final String ATTRIBUT_ISVERBATIM = UIComponentELTag.class.getName();

	/**
	 * The shared logger.
	 */
	private static final Logger LOC = Logger.getLogger(UIComponentELTag.class.getName());

	/**
	 * Attributes that are not supported by this implementation.
	 */
	private Set<AttributeDescriptor> unsupportedAttributes;

	/**
	 * Registers the action listener at the component. This method does nothing if
	 * <code>actionListener</code> is <code>null</code>.
	 * @param component the component; may not be <code>null</code>
	 * @param actionListener the action listener; may be <code>null</code>
	 * @throws UnsupportedOperationException if and only if
	 *         <code>actionListener</code> is not <code>null</code> and the
	 *         component is not an action source component
	 */
	protected final void addActionListener(final UIComponent component,
			final MethodExpression actionListener) {
		if (actionListener != null) {
			// The listener wrapper is built before the type check, so a non-action-source
			// component fails only after the wrapper has been created.
			final MethodExpressionActionListener l = new MethodExpressionActionListener(
					actionListener);
			if (component instanceof ActionSource) {
				((ActionSource) component).addActionListener(l);
			} else {
				throw new UnsupportedOperationException(actionListener.getExpressionString());
			}
		}
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#addChild(javax.faces.component.UIComponent)
	 */
	@Override
	protected final void addChild(final UIComponent newChild) {
		super.addChild(newChild);
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#addFacet(java.lang.String)
	 */
	@Override
	protected final void addFacet(final String name) {
		super.addFacet(name);
	}

	/**
	 * Registers the validator at the component. This method does nothing if
	 * <code>validator</code> is <code>null</code>.
	 * @param component the component; may not be <code>null</code>
	 * @param validator the validator; may be <code>null</code>
	 * @throws UnsupportedOperationException if and only if
	 *         <code>validator</code> is not <code>null</code> and the
	 *         component is not an editable value holder component
	 */
	protected final void addValidator(final UIComponent component,
			final MethodExpression validator) {
		if (validator != null) {
			// The validator is created before the type check, in the same way as the listener
			// wrappers.
			final MethodExpressionValidator v = new MethodExpressionValidator(validator);
			if (component instanceof EditableValueHolder) {
				((EditableValueHolder) component).addValidator(v);
			} else {
				throw new UnsupportedOperationException(validator.getExpressionString());
			}
		}
	}

	/**
	 * Registers the value change listener at the component. This method does
	 * nothing if <code>listener</code> is <code>null</code>.
	 * @param component the component; may not be <code>null</code>
	 * @param listener the value change listener; may be <code>null</code>
	 * @throws UnsupportedOperationException if and only if
	 *         <code>listener</code> is not <code>null</code> and the
	 *         component is not an editable value holder component
	 */
	protected final void addValueChangeListener(final UIComponent component,
			final MethodExpression listener) {
		if (listener != null) {
			final MethodExpressionValueChangeListener l = new MethodExpressionValueChangeListener(
					listener);
			if (component instanceof EditableValueHolder) {
				((EditableValueHolder) component).addValueChangeListener(l);
			} else {
				throw new UnsupportedOperationException(listener.getExpressionString());
			}
		}
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#addVerbatimAfterComponent(javax.faces.webapp.UIComponentClassicTagBase,
	 *      javax.faces.component.UIComponent, javax.faces.component.UIComponent)
	 */
	@Override
	protected final void addVerbatimAfterComponent(final UIComponentClassicTagBase parentTag,
			final UIComponent verbatimComponent, final UIComponent findComponent) {
		// Only a facet holder that carries a facet name gets special placement. Verbatim content
		// is kept off facet holders and anchored to the nearest non-facet sibling instead.
		if (findComponent instanceof IFacetHolder) {
			final String facetName = ((IFacetHolder) findComponent).getFacetName();
			if (facetName != null) {
				final UIComponent parent = parentTag.getComponentInstance();
				if (parent != null) {
					final List<UIComponent> children = parent.getChildren();
					// A negative index means findComponent is not a direct child of the parent.
					// The loop climbs to the ancestor that is one, and it relies on the parent
					// being an ancestor of findComponent.
					int indexOf = children.indexOf(findComponent);
					if (indexOf < 0) {
						UIComponent sibling = findComponent;
						UIComponent ancestor = findComponent.getParent();
						while (ancestor != parent) {
							sibling = ancestor;
							ancestor = ancestor.getParent();
						}
						indexOf = children.indexOf(sibling);
						if (indexOf < 0) {
							// If the ancestor still cannot be found, the search starts at index 0.
							// The backward search then finds nothing, and only the forward search
							// runs.
							indexOf = 0;
						}
						// add after the nearest preceding element not holding a facet
						ListIterator<UIComponent> iterator = children.listIterator(indexOf);
						while (iterator.hasPrevious()) {
							final UIComponent child = iterator.previous();
							if (!(child instanceof IFacetHolder)) {
								super.addVerbatimAfterComponent(parentTag, verbatimComponent, child);
								return;
							}
						}
						// add before the nearest following element not holding a facet
						iterator = children.listIterator(indexOf);
						while (iterator.hasNext()) {
							final UIComponent child = iterator.next();
							if (!(child instanceof IFacetHolder)) {
								super.addVerbatimBeforeComponent(parentTag, verbatimComponent, child);
								return;
							}
						}
						// The verbatim component is appended directly only when the parent has no
						// children. If every child is a facet holder, control falls through to the
						// default placement.
						if (children.isEmpty()) {
							children.add(verbatimComponent);
							return;
						}
					}
				}
			}
		}
		// This is the default placement, used for non-facet holders, for facet holders without a
		// facet name, for a missing parent instance, and for direct children.
		super.addVerbatimAfterComponent(parentTag, verbatimComponent, findComponent);
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#addVerbatimBeforeComponent(javax.faces.webapp.UIComponentClassicTagBase,
	 *      javax.faces.component.UIComponent, javax.faces.component.UIComponent)
	 */
	@Override
	protected final void addVerbatimBeforeComponent(final UIComponentClassicTagBase parentTag,
			final UIComponent verbatimComponent, final UIComponent findComponent) {
		// This mirrors addVerbatimAfterComponent, except that the forward search runs before the
		// backward search.
		if (findComponent instanceof IFacetHolder) {
			final String facetName = ((IFacetHolder) findComponent).getFacetName();
			if (facetName != null) {
				final UIComponent parent = parentTag.getComponentInstance();
				if (parent != null) {
					final List<UIComponent> children = parent.getChildren();
					int indexOf = children.indexOf(findComponent);
					if (indexOf < 0) {
						UIComponent sibling = findComponent;
						UIComponent ancestor = findComponent.getParent();
						while (ancestor != parent) {
							sibling = ancestor;
							ancestor = ancestor.getParent();
						}
						indexOf = children.indexOf(sibling);
						if (indexOf < 0) {
							indexOf = 0;
						}
						// add before the nearest following element not holding a facet
						ListIterator<UIComponent> iterator = children.listIterator(indexOf);
						while (iterator.hasNext()) {
							final UIComponent child = iterator.next();
							if (!(child instanceof IFacetHolder)) {
								super.addVerbatimBeforeComponent(parentTag, verbatimComponent, child);
								return;
							}
						}
						// add after the nearest preceding element not holding a facet
						iterator = children.listIterator(indexOf);
						while (iterator.hasPrevious()) {
							final UIComponent child = iterator.previous();
							if (!(child instanceof IFacetHolder)) {
								super.addVerbatimAfterComponent(parentTag, verbatimComponent, child);
								return;
							}
						}
						if (children.isEmpty()) {
							children.add(verbatimComponent);
							return;
						}
					}
				}
			}
		}
		// This is the default placement, used under the same conditions as in
		// addVerbatimAfterComponent.
		super.addVerbatimBeforeComponent(parentTag, verbatimComponent, findComponent);
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#createComponent(javax.faces.context.FacesContext,
	 *      java.lang.String)
	 */
	@Override
	protected final UIComponent createComponent(
	        final FacesContext context, final String newId) throws JspException {
		final UIComponent component = super.createComponent(context, newId);
		return component;
	}

	/**
	 * Creates a verbatim component.
	 * @return the created component
	 */
	protected final UIOutput createVerbatimComponent() {
		final FacesContext facesContext = FacesContext.getCurrentInstance();
		final Application application = facesContext.getApplication();

		// The cast requires the HtmlOutputText component type to create an HtmlOutputText
		// instance; any other class causes a ClassCastException.
		final HtmlOutputText verbatim = (HtmlOutputText) application.createComponent(HtmlOutputText.COMPONENT_TYPE);
		// The component is transient, so it is not kept in the saved view state. Escaping is off,
		// so the text is written as raw markup.
		verbatim.setTransient(true);
		verbatim.setEscape(false);
		final Map<String, Object> attributes = verbatim.getAttributes();
		// The attribute is keyed by this class's name and marks the component as verbatim.
		attributes.put(ATTRIBUT_ISVERBATIM, Boolean.TRUE);
		final UIViewRoot viewRoot = facesContext.getViewRoot();
		// The id comes from the view root, so it is unique within the current view.
		final String id = viewRoot.createUniqueId();
		verbatim.setId(id);

		return verbatim;
	}

	/**
	 * @see javax.faces.webapp.UIComponentELTag#createVerbatimComponentFromBodyContent()
	 */
	@Override
	protected UIComponent createVerbatimComponentFromBodyContent() {
		final UIComponent verbatim = super.createVerbatimComponentFromBodyContent();
		return verbatim;
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#encodeBegin()
	 */
	@Deprecated
	@Override
	protected final void encodeBegin() throws IOException {
		super.encodeBegin();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#encodeChildren()
	 */
	@Deprecated
	@Override
	protected final void encodeChildren() throws IOException {
		super.encodeChildren();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#encodeEnd()
	 */
	@Deprecated
	@Override
	protected final void encodeEnd() throws IOException {
		super.encodeEnd();
	}

	/**
	 * Returns the component instance of this tag if it has already been
	 * created; otherwise delegates to the superclass.
	 * @see javax.faces.webapp.UIComponentELTag#findComponent(javax.faces.context.FacesContext)
	 * @return the component instance
	 */
	@Override
	protected final UIComponent findComponent(final FacesContext context) throws JspException {
		// immediate exit if this tag instance has already been processed
		UIComponent component = this.getComponentInstance();
		// If this tag has already produced its component, that instance is returned without
		// another lookup.
		if (component != null) {
			return component;
		}

		final UIComponentClassicTagBase parentTag = this.getParentUIComponentClassicTagBase(this.pageContext);
		if (parentTag != null) {
			parentTag.getComponentInstance();
			component = super.findComponent(context);
		} else {
			component = super.findComponent(context);
		}
		return component;
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#getCreatedComponents()
	 */
	@Override
	protected final List<String> getCreatedComponents() {
		return super.getCreatedComponents();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#getDoAfterBodyValue()
	 */
	@Override
	protected final int getDoAfterBodyValue() throws JspException {
		return super.getDoAfterBodyValue();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#getDoEndValue()
	 */
	@Override
	protected int getDoEndValue() throws JspException {
		return super.getDoEndValue();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#getDoStartValue()
	 */
	@Override
	protected int getDoStartValue() throws JspException {
		return super.getDoStartValue();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#getELContext()
	 */
	@Override
	protected final ELContext getELContext() {
		return super.getELContext();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#getFacesContext()
	 */
	@Override
	protected final FacesContext getFacesContext() {
		return super.getFacesContext();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#getFacesJspId()
	 */
	@Override
	protected final String getFacesJspId() {
		return super.getFacesJspId();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#getFacetName()
	 */
	@Override
	protected String getFacetName() {
		return super.getFacetName();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#getId()
	 */
	@Override
	protected final String getId() {
		return super.getId();
	}

	/**
	 * Returns the index of next child tag's component to be added to the parent's children list.
	 * @return the index
	 */
	protected final int getIndexOfNextChildTag() {
		final UIComponent componentInstance = this.getComponentInstance();
		// The child count is the index at which the next child will be appended; for example, 3
		// existing children give index 3. This requires the component instance to exist already,
		// or a NullPointerException is thrown.
		return componentInstance.getChildCount();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#hasBinding()
	 */
	@Override
	protected final boolean hasBinding() {
		return super.hasBinding();
	}

	/**
	 * Sets the action expression at the component. This method does nothing if
	 * <code>method</code> is <code>null</code>.
	 * @param component the component; may not be <code>null</code>
	 * @param method the method; may be <code>null</code>
	 * @throws UnsupportedOperationException if and only if
	 *         <code>method</code> is not <code>null</code> and the component is
	 *         not an action source component
	 */
	protected final void setActionExpression(final UIComponent component,
	        final MethodExpression method) {
		if (method != null) {
			// Only ActionSource2 accepts a MethodExpression action. A plain ActionSource component
			// is rejected here.
			if (component instanceof ActionSource2) {
				((ActionSource2) component).setActionExpression(method);
			} else {
				throw new UnsupportedOperationException(method.getExpressionString());
			}
		}
	}

	/**
	 * Sets the attribute for the component, if {@link ValueExpression} is not
	 * <code>null</code> and the attribute is a deferred attribute value.
	 * Attributes without a type are recorded as unsupported.
	 * @param component the component; may not be <code>null</code>
	 * @param binding the attribute binding; may be <code>null</code>
	 * @param attribute the attribute descriptor; may not be <code>null</code>
	 */
	protected final void setAttribute(final UIComponent component, final ValueExpression binding,
			final AttributeDescriptor attribute) {
		// An attribute without a type is not set as a value expression. It is recorded so that
		// doStartTag can later reset it to null on the component.
		if ((binding != null) && (attribute.getType() == null)) {
			if (this.unsupportedAttributes == null) {
				this.unsupportedAttributes = new HashSet<AttributeDescriptor>();
			}
			this.unsupportedAttributes.add(attribute);
		} else if (binding != null) {
			final String attributeName = attribute.getName();
			component.setValueExpression(attributeName, binding);
		}
	}

	/**
	 * If the specified expression <code>converter</code> is not <code>null</code>
	 * and it is not a literal text expression, set the attribute to this expression
	 * value. Else, use the created converter instance.
	 * @param component the component; may not be <code>null</code>
	 * @param converter the converter expression; may be <code>null</code> or a
	 *        converter ID literal
	 * @param attribute the attribute descriptor
	 * @throws UnsupportedOperationException if and only if the converter is a
	 *         literal and the component does not support converters
	 */
	protected final void setConverter(final UIComponent component,
			final ValueExpression converter, final AttributeDescriptor attribute) {
		if (converter != null) {
			// A non-literal expression is stored as a value expression, so the converter is
			// resolved whenever the expression is evaluated.
			if (!converter.isLiteralText()) {
				final String attributeName = attribute.getName();
				component.setValueExpression(attributeName, converter);
			} else {
				final FacesContext facesContext = FacesContext.getCurrentInstance();
				final Application application = facesContext.getApplication();
				final String expressionString = converter.getExpressionString();
				// For a literal, the expression string is used directly as the converter id. The
				// converter is created before the component type is checked.
				final Converter conv = application.createConverter(expressionString);
				if (component instanceof ValueHolder) {
					((ValueHolder) component).setConverter(conv);
				} else {
					throw new UnsupportedOperationException(converter.getExpressionString());
				}
			}
		}
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#setProperties(javax.faces.component.UIComponent)
	 */
	@Override
	protected void setProperties(final UIComponent component) {
		super.setProperties(component);
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#setupResponseWriter()
	 */
	@Override
	protected final void setupResponseWriter() {
		super.setupResponseWriter();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#doAfterBody()
	 */
	@Deprecated
	@Override
	public int doAfterBody() throws JspException {
		return super.doAfterBody();
	}

	/**
	 * This implementation logs any exception to LOC.
	 * @see javax.faces.webapp.UIComponentELTag#doEndTag()
	 */
	@Deprecated
	@Override
	public int doEndTag() throws JspException {
		try {
			// IllegalStateException and other exceptions are wrapped in a JspException, while a
			// JspException is rethrown unchanged. Each branch first logs to LOC and, when a faces
			// context and external context exist, to the external context.
			return super.doEndTag();
		} catch (final IllegalStateException e) {
			UIComponentELTag.LOC.throwing(this.getClass().getName(), "doEndTag", e);
			final FacesContext facesContext = FacesContext.getCurrentInstance();
			if (facesContext != null) {
				final ExternalContext externalContext = facesContext.getExternalContext();
				if (externalContext != null) {
					externalContext.log(e.getMessage(), e);
				}
			}
			throw new JspException(e.getMessage(), e);
		} catch (final JspException e) {
			UIComponentELTag.LOC.throwing(this.getClass().getName(), "doEndTag", e);
			final FacesContext facesContext = FacesContext.getCurrentInstance();
			if (facesContext != null) {
				final ExternalContext externalContext = facesContext.getExternalContext();
				if (externalContext != null) {
					externalContext.log(e.getMessage(), e);
				}
			}
			throw e;
		} catch (final Exception e) {
			UIComponentELTag.LOC.throwing(this.getClass().getName(), "doEndTag", e);
			final FacesContext facesContext = FacesContext.getCurrentInstance();
			if (facesContext != null) {
				final ExternalContext externalContext = facesContext.getExternalContext();
				if (externalContext != null) {
					externalContext.log(e.getMessage(), e);
				}
			}
			// Unlike the IllegalStateException branch, this wrapper does not copy the message.
			throw new JspException(e);
		}
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#doInitBody()
	 */
	@Deprecated
	@Override
	public final void doInitBody() throws JspException {
		super.doInitBody();
	}

	/**
	 * This implementation logs any exception to LOC and resets any attribute
	 * flagged as unsupported on the component instance.
	 * @see javax.faces.webapp.UIComponentELTag#doStartTag()
	 */
	@Deprecated
	@Override
	public int doStartTag() throws JspException {
		try {
			// the instance is available due to pre-processing
			final int doStartTag = super.doStartTag();
			if (this.unsupportedAttributes != null) {
				final UIComponent component = this.getComponentInstance();
				for (final AttributeDescriptor d : this.unsupportedAttributes) {
					// Each attribute recorded by setAttribute as unsupported is set to null on the
					// component.
					UIComponentUtil.setAttribute(component, d, null);
				}
			}
			return doStartTag;
		} catch (final IllegalStateException e) {
			UIComponentELTag.LOC.throwing(this.getClass().getName(), "doStartTag", e);
			final FacesContext facesContext = FacesContext.getCurrentInstance();
			if (facesContext != null) {
				final ExternalContext externalContext = facesContext.getExternalContext();
				if (externalContext != null) {
					externalContext.log(e.getMessage(), e);
				}
			}
			throw new JspException(e.getMessage(), e);
		} catch (final JspException e) {
			UIComponentELTag.LOC.throwing(this.getClass().getName(), "doStartTag", e);
			final FacesContext facesContext = FacesContext.getCurrentInstance();
			if (facesContext != null) {
				final ExternalContext externalContext = facesContext.getExternalContext();
				if (externalContext != null) {
					externalContext.log(e.getMessage(), e);
				}
			}
			throw e;
		} catch (final Exception e) {
			UIComponentELTag.LOC.throwing(this.getClass().getName(), "doStartTag", e);
			final FacesContext facesContext = FacesContext.getCurrentInstance();
			if (facesContext != null) {
				final ExternalContext externalContext = facesContext.getExternalContext();
				if (externalContext != null) {
					externalContext.log(e.getMessage(), e);
				}
			}
			throw new JspException(e.getMessage(), e);
		}
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#getBodyContent()
	 */
	@Deprecated
	@Override
	public final BodyContent getBodyContent() {
		return super.getBodyContent();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#getComponentInstance()
	 */
	@Override
	public final UIComponent getComponentInstance() {
		final UIComponent component = super.getComponentInstance();
		return component;
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#getComponentType()
	 */
	@Override
	public String getComponentType() {
		// Returns null; concrete tags are expected to override this with their component type.
		return null;
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#getCreated()
	 */
	@Deprecated
	@Override
	public final boolean getCreated() {
		return super.getCreated();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#getJspId()
	 */
	@Override
	public final String getJspId() {
		return super.getJspId();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#getParent()
	 */
	@Deprecated
	@Override
	public final Tag getParent() {
		return super.getParent();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#getPreviousOut()
	 */
	@Deprecated
	@Override
	public final JspWriter getPreviousOut() {
		return super.getPreviousOut();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#getRendererType()
	 */
	@Override
	public String getRendererType() {
		// Returns null; concrete tags are expected to override this with their renderer type.
		return null;
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#release()
	 */
	@Override
	public void release() {
		super.release();
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#setBinding(javax.el.ValueExpression)
	 */
	@Override
	public final void setBinding(final ValueExpression binding) throws JspException {
		super.setBinding(binding);
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#setBodyContent(javax.servlet.jsp.tagext.BodyContent)
	 */
	@Deprecated
	@Override
	public final void setBodyContent(final BodyContent bodyContent) {
		super.setBodyContent(bodyContent);
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#setId(java.lang.String)
	 */
	@Override
	public final void setId(final String id) {
		super.setId(id);
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#setJspId(java.lang.String)
	 */
	@Deprecated
	@Override
	public final void setJspId(final String jspId) {
		super.setJspId(jspId);
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#setPageContext(javax.servlet.jsp.PageContext)
	 */
	@Override
	public final void setPageContext(final PageContext pageContext) {
		super.setPageContext(pageContext);
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#setParent(javax.servlet.jsp.tagext.Tag)
	 */
	@Override
	public final void setParent(final Tag parent) {
		super.setParent(parent);
	}

	/**
	 * 
	 * @see javax.faces.webapp.UIComponentELTag#setRendered(javax.el.ValueExpression)
	 */
	@Override
	public final void setRendered(final ValueExpression rendered) {
		super.setRendered(rendered);
	}

}
