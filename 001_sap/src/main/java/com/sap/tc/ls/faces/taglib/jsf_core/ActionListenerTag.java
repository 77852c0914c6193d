/*
 * Attaches an action listener to the ActionSource component of the enclosing JSF component tag,
 * but only while that tag is creating its component. A literal class name given without a binding
 * is instantiated once, at tag time, and registered directly. Any other combination registers a
 * serializable BindingActionListener, which keeps the "type" and "binding" expressions and
 * resolves the real listener on every action through getListenerInstance. That lookup reads the
 * binding first; only when the binding yields null does it instantiate the class named by type and
 * write the new object back into the binding. Failures are raised as this package's
 * FacesException.
 */
package com.sap.tc.ls.faces.taglib.jsf_core;

import java.io.Serializable;
import java.util.logging.Logger;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.component.ActionSource;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.webapp.UIComponentClassicTagBase;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag Handler
 *
 *
 * @see javax.faces.event.ActionListener
 */
public final class ActionListenerTag extends TagSupport
{
  /**
   * Resolves the listener from "binding" or "type" each time an action is processed
   */
  public final static class BindingActionListener implements ActionListener, Serializable
  {
    private static final long serialVersionUID = 3428358159135771908L;
    /**
     * Evaluated first on each action; a non-null value becomes the listener and type is then not
     * consulted.
     */
    private ValueExpression binding = null; /* may be null or 'any type' */
    /**
     * Its value is turned into a class name with String.valueOf, and it is used only when binding
     * is null or yields null.
     */
    private ValueExpression type = null; /* may be null or 'any type' */

    public BindingActionListener()
    {
        
    }

    public BindingActionListener(final ValueExpression type, 
        final ValueExpression binding)
    {
      this.type = type;
      this.binding = binding;
      
    }
    
    public void processAction(final ActionEvent actionEvent)
        throws AbortProcessingException
    {
      // The listener is resolved again on every action, so a change in the bound value takes
      // effect on the next event.
      ActionListener instance = (ActionListener) getListenerInstance(type, binding);
      if (instance != null) {
        instance.processAction(actionEvent);
      } else {
        // No listener could be resolved, so the error names the ActionListener interface and the
        // client id of the component that fired the event.
        final String category = ActionListener.class.getName();
        final UIComponent component = actionEvent.getComponent();
        final FacesContext facesContext = FacesContext.getCurrentInstance();
        final String componentId = component.getClientId(facesContext);
        throw new FacesException(LOGGER,
                                 ERROR_NO_LISTENER,
                                 category,
                                 componentId);
      }
    }

    public final void setBinding(final ValueExpression binding)
    {
      this.binding = binding;
    }

    public final void setType(final ValueExpression type)
    {
      this.type = type;
    }
  }

  private static final long serialVersionUID = -5222351612904952740L;

  protected static final Logger LOGGER = Logger.getLogger(ActionListenerTag.class.getName());
  public final static String ERROR_NO_LISTENER = "ERROR_NO_LISTENER";

  private ValueExpression binding = null;
  private ValueExpression type = null;

  /**
   * 
   * @param type
   *          class name of the listener to be used
   * @return instance
   */
  private static final Object newInstance(final String type) {
    final Object instance;
    try {
      // Class.forName loads through this class's own loader, and newInstance needs a no-arg
      // constructor that it can access; the caller does the cast to a listener type.
      final Class<?> classObject = Class.forName(type);
      instance = classObject.newInstance();
      
    } catch (RuntimeException t) {
      FacesException failure = new FacesException(LOGGER, t);
      throw failure;
      
    } catch (ClassNotFoundException cnfe) {
      FacesException failure = new FacesException(LOGGER, cnfe);
      throw failure;
      
    } catch (InstantiationException ie) {
      FacesException failure = new FacesException(LOGGER, ie);
      throw failure;
      
    } catch (IllegalAccessException iae) {
      FacesException failure = new FacesException(LOGGER, iae);
      throw failure;
      
    }
    return instance;
  }

  /**
   * 
   * @param type binding to a class name, may be null
   * @param binding
   *          result will be stored here in case of new instance, may be null
   * @return instance bound to type or binding, may be null
   */
  public final static Object getListenerInstance(
      final ValueExpression type,
      final ValueExpression binding)
  {
    final Object result;
    
    final FacesContext facesContext = FacesContext.getCurrentInstance();
    // Without a current FacesContext there is no ELContext to evaluate with, so the result is
    // null.
    if (facesContext == null) {
      result = null;
      
    } else {
      final ELContext elContext = facesContext.getELContext();

      Object instance = null;
      if (binding != null) {
        instance = binding.getValue(elContext);
      }

      // Example: binding #{bean.l} yields null and type is the literal "my.Listener". A new
      // my.Listener is created and stored into bean.l, and the next call gets that same object
      // back from the binding.
      if ((instance == null) && (type != null)) {
        // A null type value becomes the text "null", which Class.forName then reports as a missing
        // class.
        final String implName = String.valueOf(type.getValue(elContext));
        
        instance = newInstance(implName);
  
        if (binding != null) {
          binding.setValue(elContext, instance);
        }
      }
      
      result = instance;
    }
    
    return result;
  }

  public int doStartTag() throws JspException
  {
    UIComponentClassicTagBase parent = UIComponentClassicTagBase.getParentUIComponentClassicTagBase(pageContext);
    if (parent == null) {
      int numArgs = 1;
      Object[] args = new Object[numArgs];
      args[0] = getClass().getName();
      throw new FacesException(LOGGER, "ERROR_NOT_NESTED_IN_JSF_TAG", args);
    }

    // only create if the parent component tree is being rebuilt
    if (!parent.getCreated())
    {
      // Returning here when the parent did not create its component keeps a second listener off a
      // component the parent found rather than built.
      return SKIP_BODY;
    }

    UIComponent component = parent.getComponentInstance();

    if (component == null)
    {
      throw new FacesException(LOGGER, "ERROR_COMPONENT_IS_NULL");
    }

    if (!(component instanceof ActionSource))
    {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      String id = component.getClientId(facesContext);
      String category = ActionSource.class.getName();
      throw new FacesException(LOGGER, "ERROR_WRONG_PARENT", id, category);
    }
    try
    {
      ActionSource source = (ActionSource) component;
      ActionListener instance = null;

      // Only a literal class name with no binding can be resolved once now, for example
      // type="my.Listener". A type such as "#{bean.cls}", or any binding, goes through the
      // per-action proxy.
      if (binding == null && type != null && type.isLiteralText() )
      {
        instance = (ActionListener) getListenerInstance(type, null);
      }
      else
      {
        instance = new BindingActionListener(type, binding);
      }

      source.addActionListener(instance);
    }
    catch (RuntimeException r)
    {
      // Runtime exceptions, FacesException included, pass through unchanged; only checked
      // exceptions become JspException.
      throw r; // no wrapper needed
    }
    catch (Exception e)
    {
      throw new JspException(e.getMessage(), e);
    }
    return SKIP_BODY;
  }

  @Override
  public void release()
  {
    super.release();
    type = null;
  }

  public void setBinding(final ValueExpression binding)
  {
    this.binding = binding;
  }

  public void setType(final ValueExpression type)
  {
    this.type = type;
  }
}
