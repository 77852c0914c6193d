/*
 * Adapts a JSF component to the LS control model so that an LS render manager can output it. The
 * constructor normally renders the component at once into a character buffer through a private
 * Renderer subclass. Later, render copies that buffer to the manager's writer. When buffering was
 * switched off, render instead draws the component through the shared renderer, using the context
 * and component it reads back as parameters. Equality and hash code add the wrapped component to
 * the base control's values.
 */
package com.sap.ui.faces.render;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.renderer.base.IRenderManager;
import com.sap.tc.ls.renderer.base.IRenderer;
import com.sap.ui.faces.component.UIComponentBase;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * This class implements a wrapper around a JSF {@link UIComponent} so that it can be rendered as an {@link LSControl}.
 */
@Deprecated
final class LSJSFWrapper extends LSControl<ILSJSFWrapper.Parameter, ILSJSFWrapper.Event> implements ILSJSFWrapper, IRenderer<ILSJSFWrapper> {

  /**
   * Subclass used only to reach the protected renderBuffered, render and encodeComponent helpers
   * of the base renderer from this wrapper.
   */
  private static final class Renderer extends com.sap.ui.faces.render.Renderer<UIComponent> {

    private static final long serialVersionUID = 8413124897491392293L;

    protected final static Object renderBuffered2(FacesContext context, UIComponent component, boolean toString) {
      return renderBuffered(context, component, toString);
    }

    private Renderer() {
      super();
    }

    @Override
    protected ILSControl<?, ?> encode(FacesContext context, UIComponent component) {
      return encodeComponent(context, component);
    }

    protected void render2(FacesContext context, UIComponent component) {
      render(context, component);
    }

  }

  /**
   * Shared by every wrapper for the deferred render path.
   */
  private static final Renderer RENDERER = new Renderer();

  private static final long serialVersionUID = 4566980995413248367L;

  private final UIComponent component;

  private final FacesContext context;

  /**
   * Renders the component immediately into a buffer unless the {@code immediateJSFWrapperRendering} attribute is {@code false}.
   */
  @Deprecated
  public LSJSFWrapper(FacesContext context, UIComponent aoComponent) {
    super();
    this.context = context;
    this.component = aoComponent;

    // A missing attribute counts as true, so buffering happens unless the component sets the
    // attribute to false explicitly.
    final Boolean asImmediate = (Boolean) UIComponentUtil.getAttribute(this.component, UIComponentBase.ATTRIBUTE.immediateJSFWrapperRendering);

    if (asImmediate == null || asImmediate) {
      // The result is cast to CharArrayWriter, so any other returned type fails here with a
      // ClassCastException.
      this.renderedControl = (CharArrayWriter) Renderer.renderBuffered2(this.context, this.component, false);
    } else {
      this.renderedControl = null;
    }
  }

  /**
   * Markup buffered during construction, or null when rendering is deferred to render.
   */
  private final CharArrayWriter renderedControl;

  @Override
  public LSControl<Parameter, Event> clone() throws CloneNotSupportedException {
    return (LSControl) super.clone();
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof LSJSFWrapper)) {
      return false;
    }

    final LSJSFWrapper control = (LSJSFWrapper) obj;
    // Both the base state and the wrapped component must match, which keeps equals consistent with
    // hashCode, where the component is mixed into the base hash.
    return super.equals(obj) && LSControl.equals(this.component, control.component);
  }

  /**
   * @throws IllegalArgumentException
   *           for {@link Event#unknown}.
   */
  public ILSEventInfo getEventInfo(Event anEvent) {
    // Since unknown is the only Event constant, every non-null event ends in the exception.
    switch (anEvent) {
    default:
      if (anEvent == Event.unknown) {
        throw new IllegalArgumentException("Usage of Event " + anEvent.name() + " is not supported.");
      }
      return null;

    }
  }

  /**
   * Returns the context or the component for the respective parameters, the default value otherwise.
   * 
   * @throws IllegalArgumentException
   *           for {@link Parameter#unknown}.
   */
  public Object getParameter(Parameter anParam) {
    switch (anParam) {
    case Context:
      return this.context;
    case Component:
      return this.component;
    default:
      // Only unknown throws here. Enable falls through and returns its default of true.
      if (anParam == Parameter.unknown) {
        throw new IllegalArgumentException("Usage of Parameter " + anParam.name() + " is not supported.");
      }
    }
    return anParam.defaultValue();
  }

  @Override
  public int hashCode() {
    int hc = super.hashCode();
    hc = LSControl.hashCode(hc, this.component);
    return hc;
  }

  public final void render(ILSJSFWrapper control, IRenderManager manager) throws IOException {
    // The buffer is written unchanged, so the component's state at construction decides the
    // output, not its current state.
    if (this.renderedControl != null) {
      final Writer writer = manager.getWriter();
      this.renderedControl.writeTo(writer);
    } else {
      // Context and component come from the passed control rather than from this instance, so
      // another ILSJSFWrapper is rendered with its own values.
      final FacesContext context = (FacesContext) control.getParameter(Parameter.Context);
      final UIComponent component = (UIComponent) control.getParameter(Parameter.Component);
      RENDERER.render2(context, component);
    }

  }

  public final void render(Object control, IRenderManager manager) throws IOException {
    // Any argument that is not an ILSJSFWrapper causes a ClassCastException here.
    final ILSJSFWrapper wrapper = (ILSJSFWrapper) control;
    render(wrapper, manager);
  }

  @Override
  @Deprecated
  public String toString() {
    final StringWriter w = new StringWriter();
    w.append("<!-- BEGIN: ");
    final String name = getClass().getName();
    w.append(name);
    w.append("[id:");
    // A null component makes this throw a NullPointerException.
    final String clientId = this.component.getClientId(this.context);
    w.append(clientId);
    w.append("] -->");

    // The component's markup is placed between BEGIN and END HTML comments that carry the class
    // name and the client id.
    LSXRenderManager.toString(w, this.component);

    w.append("<!-- END: ");
    w.append(name);
    w.append("[id:");
    w.append(clientId);
    w.append("] -->");

    return w.toString();
  }

}
