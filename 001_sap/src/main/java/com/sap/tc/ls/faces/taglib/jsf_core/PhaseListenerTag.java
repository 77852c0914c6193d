/*
 * Registers a phase listener on the component of the outermost enclosing UIComponentELTag, which
 * must be a UIViewRoot, and only while that tag is creating its component. A literal class name
 * with no binding is instantiated once through ActionListenerTag.getListenerInstance and added
 * directly. Otherwise a serializable BindingPhaseListener is added; it keeps the type and binding
 * expressions, resolves the real listener through that same method on every callback, and passes
 * beforePhase, afterPhase and getPhaseId on to it.
 */
package com.sap.tc.ls.faces.taglib.jsf_core;

import java.io.Serializable;
import java.util.logging.Logger;

import javax.el.ValueExpression;
import javax.faces.component.UIViewRoot;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;
import javax.faces.webapp.UIComponentELTag;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This tag adds one instance of a phase listener to the view root.
 */
@Deprecated
public final class PhaseListenerTag extends TagSupport
{
  @Deprecated
  public final static class BindingPhaseListener implements PhaseListener, Serializable
  {
    private static final long serialVersionUID = -4927311116882327340L;
    private ValueExpression binding = null;
    /* may be null or 'any type' */
    private ValueExpression type = null;
    /* may be null or 'any type' */

    public BindingPhaseListener()
    {
    }

    public BindingPhaseListener(final ValueExpression type, final ValueExpression binding)
    {
      this.type = type;
      this.binding = binding;
    }

    public void afterPhase(final PhaseEvent phaseEvent)
    {
      // Each callback resolves the listener again, so a change in the bound value takes effect at
      // the next phase.
      PhaseListener instance = getPhaseListener();
      if (instance != null) {
        instance.afterPhase(phaseEvent);
      }
    }

    public void beforePhase(final PhaseEvent phaseEvent)
    {
      PhaseListener instance = getPhaseListener();
      if (instance != null) {
        instance.beforePhase(phaseEvent);
      }
    }

    public PhaseId getPhaseId()
    {
      // The phase id comes from whichever instance is currently resolved, so it follows the bound
      // listener.
      PhaseListener instance = getPhaseListener();
      if (instance != null) {
        return instance.getPhaseId();
      }
      return null;
    }

    /**
     * Because this goes through ActionListenerTag.getListenerInstance, an instance created from
     * type is written back into binding. When nothing resolves, the error carries the binding
     * converted with String.valueOf, which is "null" when there is no binding.
     */
    public PhaseListener getPhaseListener() throws AbortProcessingException
    {
      PhaseListener instance = (PhaseListener) ActionListenerTag.getListenerInstance(type, binding);

      if (instance != null) {
        return instance;
      } else {
        final String category = PhaseListener.class.getName();
        final String id = String.valueOf(binding);
        throw new FacesException(LOGGER, "ERROR_NO_LISTENER", category, id);
      }
    }
  }

  static final Logger LOGGER = Logger.getLogger(PhaseListenerTag.class.getName());

  private static final long serialVersionUID = 8743518038770081446L;

  private ValueExpression binding = null;
  private ValueExpression type = null;

  /**
   * @see javax.servlet.jsp.tagext.Tag#doStartTag()
   */
  public int doStartTag() throws JspException
  {
    /*
     * find the outermost enclosing UIComponentELTag
     */
    Tag lastTag = this;

    UIComponentELTag parent = null;
    // The loop overwrites parent at each step up the tree, so it ends at the outermost component
    // tag, not the nearest one.
    while ((lastTag = lastTag.getParent()) != null) {
      if (lastTag instanceof UIComponentELTag) {
        parent = (UIComponentELTag) lastTag;
      }
    }

    if (parent == null) {
      Object[] args = new Object[1];
      args[0] = getClass().getName();
      throw new FacesException(LOGGER, "ERROR_NOT_NESTED_IN_JSF_TAG", args);
    }

    // only create if the parent component tree is being rebuilt
    if (!parent.getCreated()) {
      return SKIP_BODY;
    }

    // The outermost tag's component is cast straight to UIViewRoot, so any other component type
    // fails here with ClassCastException.
    UIViewRoot viewRoot = (UIViewRoot) parent.getComponentInstance();

    if (viewRoot == null) {
      throw new FacesException(LOGGER, "ERROR_COMPONENT_IS_NULL");
    }

    try {
      PhaseListener instance = null;
      // Same choice as the action listener tag: a literal type without a binding is resolved now,
      // and anything else is deferred to the proxy.
      if (binding == null && type != null && type.isLiteralText()) {
        instance = (PhaseListener) ActionListenerTag.getListenerInstance(type, null);
      } else {
        instance = new BindingPhaseListener(type, binding);
      }
      viewRoot.addPhaseListener(instance);
    } catch (RuntimeException r) {
      // Runtime exceptions propagate unchanged; checked ones become JspException.
      throw r; // no wrapper needed
    } catch (Exception e) {
      throw new JspException(e.getMessage(), e);
    }
    return SKIP_BODY;
  }

  /**
   * @see javax.servlet.jsp.tagext.Tag#release()
   */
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
