package com.sap.tc.ls.faces.taglib.jsf_core;

import java.io.Serializable;
import java.util.logging.Logger;

import javax.el.ValueExpression;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionListener;
import javax.faces.event.ValueChangeEvent;
import javax.faces.event.ValueChangeListener;
import javax.faces.webapp.UIComponentClassicTagBase;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The ValueChangeListener tag registers an instance of the specified
 * javax.faces.event.ValueChangeListener with the EditableValueHolder instance
 * associated with the most immediately enclosing UIComponent instance that
 * corresponds to the tag. The type attribute or value binding referenced by the
 * binding attribute define the listener.
 * <p>
 * If only a literal type is given, the listener instance is created once when
 * the tag is processed; otherwise it is resolved lazily on each value change.
 * </p>
 *
 */
@Deprecated
public final class ValueChangeListenerTag extends TagSupport {
  /**
   * Generated serial id.
   */
  private static final long serialVersionUID = 4528037989121638130L;
  
  /**
   * A helping class for lazy instantiation.
   */
  public static final class BindingValueChangeListener
  implements ValueChangeListener, Serializable {
    /**
     * Generated serial id.
     */
    private static final long serialVersionUID = 2426515001293154290L;
    /**
     * The referenced value change listener value binding.
     */
    private ValueExpression binding;
    /**
     * The referenced value change listener.
     */
    private ValueExpression type;
    /**
     * Default constructor.
     */
    public BindingValueChangeListener() {
    }
    /**
     * Creates the value change listener.
     * @param listenerType  The referenced value change listener class.
     * @param listenerBinding The referenced value change listener instance.
     */
    public BindingValueChangeListener(final ValueExpression listenerType,
        final ValueExpression listenerBinding) {
      type = listenerType;
      binding = listenerBinding;
    }
    
    /**
     * {@inheritDoc}
     *
     * @see javax.faces.event.ValueChangeListener#processValueChange(javax.faces.event.ValueChangeEvent)
     */
    public void processValueChange(final ValueChangeEvent event)
    throws AbortProcessingException {
      // The listener is resolved again on every value change, so a binding that yields a different
      // object is used as it is at that moment, without being cached between events.
      ValueChangeListener listener =
        (ValueChangeListener) ActionListenerTag.getListenerInstance(type,
                                                                    binding);
      // A null result means neither the type nor the binding produced a listener, and the event
      // cannot be delivered.
      if (listener != null) {
        listener.processValueChange(event);
      } else {
        // The message reports the ActionListener interface name and the component's client id.
        String listenerName = ActionListener.class.getName();
        UIComponent component = event.getComponent();
        FacesContext currentContext = FacesContext.getCurrentInstance();
        String componentName = component.getClientId(currentContext);
        throw new FacesException(LOGGER, "ERROR_NO_LISTENER",
                                 listenerName, componentName);
      }
    }
    /**
     * Assigns the value change listener binding.
     * @param newBinding The binding to set.
     */
    public final void setBinding(final ValueExpression newBinding) {
      binding = newBinding;
    }
    /**
     * Assigns the value change listener.
     * @param newListener The value change listener type to set.
     */
    public final void setType(final ValueExpression newListener) {
      type = newListener;
    }
  }
  
  /**
   * The used logger instance.
   */
  protected static final Logger LOGGER = 
    Logger.getLogger(ValueChangeListenerTag.class.getName());
  
  /**
   * The referenced value change listener value binding.
   */
  private ValueExpression binding = null;
  
  /**
   * The referenced value change listener.
   */
  private ValueExpression type = null;
  
  /**
   * Default constructor.
   */
  public ValueChangeListenerTag() {
    super();
  }
  
  /* (non-Javadoc)
   * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
   */
  @Override
  public int doStartTag() throws JspException {
    /* Check whether we're nested within a valid component tag instance */
    UIComponentClassicTagBase componentTag = 
      UIComponentClassicTagBase.getParentUIComponentClassicTagBase(pageContext);
    // The tag only makes sense inside a JSF component tag, because it needs a component to attach
    // the listener to.
    if (componentTag == null) {
      Object[] arguments = new Object[] {
          getClass().getName()
      };
      throw new FacesException(LOGGER, "ERROR_NOT_NESTED_IN_JSF_TAG", 
          arguments);
    }
    /* Render once in create mode only */
    if (!componentTag.getCreated()) {
      // On later requests the component is restored with its listeners already attached, so adding
      // one again would register a duplicate.
      return SKIP_BODY; // Swallow any body content
    }
    /* Be sure that the receiving component exists */
    UIComponent component = componentTag.getComponentInstance();
    // A component tag that reports creation but gives no instance cannot accept a listener.
    if (component == null) {
      throw new FacesException(LOGGER, "ERROR_COMPONENT_IS_NULL");
    }
    /* We must ensure that we can register listeners on an editable value holder */
    if (!(component instanceof EditableValueHolder)) {
      // Only editable value holders fire value change events, so any other parent is rejected with
      // its client id.
      FacesContext currentContext = FacesContext.getCurrentInstance();
      String componentName = component.getClientId(currentContext);
      String listenerName = EditableValueHolder.class.getName();
      throw new FacesException(LOGGER, "ERROR_WRONG_PARENT", componentName,
          listenerName);
    }
    try {
      // The static case holds only when no binding is set and type is literal text. The class can
      // then be instantiated once now, instead of on every event.
      boolean isStatic = (binding == null) // Property 'binding' not used
      && (type != null) // There is a property 'type'
        && type.isLiteralText() // type set to some text (static)
        ;
      // In every other case, including when both attributes are null, a lazy wrapper is added. A
      // missing listener then fails only when the first value change occurs.
      ValueChangeListener listener = (isStatic) ? 
          (ValueChangeListener) ActionListenerTag.
          getListenerInstance(type, null) : 
            new BindingValueChangeListener(type, binding);
        ((EditableValueHolder) component).addValueChangeListener(listener);

    } catch (RuntimeException exception) {
      // Runtime exceptions pass through unchanged, so they are not wrapped twice.
      throw exception;
    } catch (Exception exception) {
      // Checked exceptions become JspException so they fit the doStartTag signature, with the
      // cause kept.
      throw new JspException(exception.getMessage(), exception);
    }
    return SKIP_BODY;
  }

  /**
   * Releases the transient tag data structures.
   */
  @Override
  public void release() {
    super.release();
    // The fields are cleared so a pooled tag instance does not carry attributes into its next use.
    binding = null;
    type = null;
  }

  /**
   * Assigns the value change listener binding.
   *
   * @param newBinding The binding to set.
   */
  public void setBinding(final ValueExpression newBinding) {
    binding = newBinding;
  }

  /**
   * Assigns the value change listener.
   *
   * @param newListener The listener type to set.
   */
  public void setType(final ValueExpression newListener) {
    type = newListener;
  }
}
