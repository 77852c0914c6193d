package com.sap.ui.faces.render;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.renderer.base.IRenderManager;
import com.sap.tc.ls.renderer.base.IRenderer;
import com.sap.ui.faces.application.MessageHelper;

import java.io.IOException;
import java.io.StringWriter;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * This class implements a wrapper around an other {@link LSControl} instance. The {@link ILSControl} instance <b>may</b> be a {@link LSContainer}.
 * <p>
 * If an LiveScale controls are send together with and HTML control which also become an ID the wrapper allows to combine a LiveScale or an other JSF control and an HTML
 * control.
 */
@Deprecated
final class LSControlWrapper extends LSControl implements ILSControlWrapper, IRenderer {

  /**
   * {0} class name of the component and {1} client id.
   */
  private static final String KEY_ERROR_PROCESSING_ENCODE = "ERROR_PROCESSING_ENCODE";

  private static final long serialVersionUID = 5933609270991056840L;

  /**
   * Falls back to "?" for the class and client id when the wrapper has no component.
   */
  private static final void addErrorMessage(Exception e, ILSControlWrapper control) {
    final UIComponent component = control.getComponent();
    final String message = MessageHelper
        .getMessage(RenderKitMessages.Developer, LSControlWrapper.class, KEY_ERROR_PROCESSING_ENCODE, new Object[] {
            component == null ? "?" : component.getClass().getName(),
            component == null ? "?" : component.getClientId(FacesContext.getCurrentInstance()) });
    MessageHelper.addFacesMessage(component, FacesMessage.SEVERITY_ERROR, message, null, e);
  }

  private final UIComponent component;

  private final ILSControl<?, ?> wrapped;

  @Deprecated
  public LSControlWrapper(ILSControl asLSControl) {
    // Creates a wrapper without a component, for which toString will throw a NullPointerException.
    this(null, asLSControl);

  }

  /**
   * Creates a wrapper for the passed control and the component which generates it.
   * 
   * @param aoComponent
   *          the component which generates the wrapped control, may be {@code null}.
   * @param asLSControl
   *          the wrapped control.
   */
  @Deprecated
  public LSControlWrapper(UIComponent aoComponent, ILSControl<?, ?> asLSControl) {
    super();
    this.component = aoComponent;
    this.wrapped = asLSControl;
  }

  @Override
  public final LSControl clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * Returns the {@link UIComponent} which generates the wrapped {@link ILSControl} instance.
   * 
   */
  public final UIComponent getComponent() {
    return this.component;
  }

  /**
   * @throws UnsupportedOperationException
   *           because the LSControlWrapper is only responsible for rendering. Does not support non structural and interactive parameters and events at all.
   */
  public ILSEventInfo getEventInfo(Enum anEvent) {
    throw new UnsupportedOperationException();
  }

  /**
   * Does not support any {@link LSControl#getParameter(Enum)} calls.
   * 
   * @throws UnsupportedOperationException
   */
  public Object getParameter(Enum anParam) {
    throw new UnsupportedOperationException();
  }

  /**
   * Returns an {@link ILSControl} instance which <b>may</b> be added to a {@link LSContainer#getItems()} list.
   * 
   * @return {@link ILSControl} instance.
   */
  public ILSControl<?, ?> getWrapped() {
    return this.wrapped;
  }

  public void render(ILSControl control, IRenderManager manager) throws IOException {
    // Throws ClassCastException for any control that is not an ILSControlWrapper.
    final ILSControlWrapper wrapper = (ILSControlWrapper) control;
    render(wrapper, manager);
  }

  /**
   * Every failure is recorded as a faces message before it is rethrown. Checked exceptions other
   * than IOException are wrapped in an IOException that keeps the original cause.
   */
  public void render(ILSControlWrapper control, IRenderManager manager) throws IOException {
    try {
      final ILSControl wrapped = control.getWrapped();
      manager.render(wrapped);
    } catch (IOException e) {
      addErrorMessage(e, control);
      throw e;
    } catch (RuntimeException e) {
      addErrorMessage(e, control);
      throw e;
    } catch (Exception e) {
      addErrorMessage(e, control);
      throw (IOException) new IOException(e.getMessage()).initCause(e);
    }
  }

  @Override
  @Deprecated
  public final String toString() {
    final StringWriter w = new StringWriter();
    w.append("<!-- BEGIN: ");
    final String name = getClass().getName();
    w.append(name);
    w.append("[id:");
    final FacesContext context = FacesContext.getCurrentInstance();
    // Requires a non-null component.
    final String clientId = this.component.getClientId(context);
    w.append(clientId);
    w.append("] -->");

    // The output is framed by BEGIN and END HTML comments that carry the client id.
    LSXRenderManager.toString(w, this.component);

    w.append("<!-- END: ");
    w.append(name);
    w.append("[id:");
    w.append(clientId);
    w.append("] -->");

    return w.toString();
  }

}
