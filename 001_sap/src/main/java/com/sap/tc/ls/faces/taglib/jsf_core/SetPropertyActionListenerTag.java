/*
 * Once the enclosing JSF component tag creates its component, adds an ActionListenerImpl holding
 * the tag's "target" and "value" expressions to that component, which must implement ActionSource.
 * On each action the listener evaluates value and assigns the result to target in the current
 * ELContext, rethrowing any ELException from either step as AbortProcessingException. The listener
 * is a StateHolder that saves both expressions as a two-element array and restores them from it,
 * so the pair survives saving of the view state.
 */
package com.sap.tc.ls.faces.taglib.jsf_core;

import java.io.Serializable;
import java.util.logging.Logger;

import javax.el.ELContext;
import javax.el.ELException;
import javax.el.ValueExpression;
import javax.faces.component.ActionSource;
import javax.faces.component.StateHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.webapp.UIComponentClassicTagBase;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Adds an action listener to the parent component which, on each action,
 * sets the "target" expression to the evaluated "value" expression.
 * 
 */
public final class SetPropertyActionListenerTag extends TagSupport
{
  public final static class ActionListenerImpl implements ActionListener, StateHolder, Serializable
  {
    private static final long serialVersionUID = -6620358597831008665L;
    private ValueExpression targetExpression = null;
    private ValueExpression valueExpression = null;

    @Deprecated
    public ActionListenerImpl()
    {
    }

    public ActionListenerImpl(final ValueExpression target, final ValueExpression value)
    {
      this.targetExpression = target;
      this.valueExpression = value;
    }

    /**
     * Always false, so the view state keeps this listener; setTransient refuses any change.
     */
    public boolean isTransient()
    {
      return false;
    }

    public void processAction(ActionEvent event) throws AbortProcessingException
    {
      try {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        // Value is evaluated before the assignment. For example, value #{row.id} yielding 7 with
        // target #{bean.selected} sets bean.selected to 7 when the action fires.
        Object evaluatedValue = valueExpression.getValue(elContext);
        targetExpression.setValue(elContext, evaluatedValue);

      } catch (ELException jse) {
        // AbortProcessingException tells JSF to stop processing this event, rather than passing
        // the EL failure on as a general error.
        throw new AbortProcessingException(jse);
      }
    }

    public void restoreState(FacesContext context, Object state)
    {
      // Expects the array built by saveState, with target at index 0 and value at index 1.
      Object[] stateArray = (Object[]) state;
      targetExpression = (ValueExpression) stateArray[0];
      valueExpression = (ValueExpression) stateArray[1];
    }

    public Object saveState(FacesContext context)
    {
      Object[] state = new Object[2];
      state[0] = targetExpression;
      state[1] = valueExpression;
      return state;
    }

    public void setTransient(boolean newTransientValue)
    {
      throw new UnsupportedOperationException();

    }
  }

  private final static Logger LOGGER = Logger.getLogger(SetPropertyActionListenerTag.class.getName());

  private static final long serialVersionUID = 1256066798137974154L;

  /**
   * Message ids passed to FacesException for the failures that doStartTag detects.
   */
  final static String ERROR_COMPONENT_IS_NULL = "ERROR_COMPONENT_IS_NULL";

  final static String ERROR_WRONG_PARENT = "ERROR_WRONG_PARENT";
  final static String ERROR_NOT_NESTED_IN_JSF_TAG = "ERROR_NOT_NESTED_IN_JSF_TAG";

  private ValueExpression target = null;
  private ValueExpression value = null;

  /**
   * @see javax.servlet.jsp.tagext.Tag#doStartTag()
   */
  public int doStartTag() throws JspException
  {
    UIComponentClassicTagBase parent = UIComponentClassicTagBase.getParentUIComponentClassicTagBase(pageContext);

    if (parent == null) {
      Object[] args = new Object[1];
      args[0] = getClass().getName();
      throw new FacesException(LOGGER, ERROR_NOT_NESTED_IN_JSF_TAG, args);
    }

    // only create if the parent component tree is being rebuilt
    if (!parent.getCreated()) {
      // Returning when the parent did not create its component keeps a second listener off a
      // component that already exists.
      return SKIP_BODY;
    }

    UIComponent component = parent.getComponentInstance();

    if (component == null) {
      throw new FacesException(LOGGER, ERROR_COMPONENT_IS_NULL);
    }

    if (!(component instanceof ActionSource)) {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      String id = component.getClientId(facesContext);
      String category = ActionSource.class.getName();
      throw new FacesException(LOGGER, ERROR_WRONG_PARENT, id, category);
    }

    /*
     * Create an ActionListener directly w/o any proxy
     */
    ActionListener handler = new ActionListenerImpl(target, value);

    // The listener is attached directly, with no lookup or proxy in between.
    ActionSource actionSource = (ActionSource) component;
    actionSource.addActionListener(handler);

    return SKIP_BODY;
  }

  /**
   * @see javax.servlet.jsp.tagext.Tag#release()
   */
  @Override
  public void release()
  {
    // Both expressions are cleared so a reused handler does not hand an old target or value to the
    // next listener it creates.
    this.value = null;
    this.target = null;
  }

  /**
   * Set the target attribute
   * 
   * @param target
   */
  public void setTarget(final ValueExpression target)
  {
    this.target = target;
  }

  /**
   * Set the value attribute
   * 
   * @param value
   */
  public void setValue(final ValueExpression value)
  {
    this.value = value;
  }
}
