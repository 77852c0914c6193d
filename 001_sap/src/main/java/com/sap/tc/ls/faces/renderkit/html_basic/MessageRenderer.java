/*
 * Renders a JSF message component as an LS message bar for the first message of its target
 * component. encode only returns a placeholder control, and the bar is built when that placeholder
 * is rendered, so it reflects the messages present at render time. Messages are looked up by the
 * for reference. A null reference gives all messages, an empty one gives messages without a client
 * id, and any other reference gives the resolved component's messages. The message severity sets
 * the bar type, and Renderer.getMessageText supplies the text and tooltip.
 */
package com.sap.tc.ls.faces.renderkit.html_basic;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.controls.LSMessageBar;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;
import com.sap.tc.ls.api.enumerations.LSMessageBarDesign;
import com.sap.tc.ls.api.enumerations.LSMessageBarRulerDisplay;
import com.sap.tc.ls.api.enumerations.LSMessageType;
import com.sap.tc.ls.faces.render.HtmlBasicRenderer;
import com.sap.tc.ls.renderer.base.IRenderManager;
import com.sap.tc.ls.renderer.base.IRenderer;
import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.LSFCompontentTypeHelper;
import com.sap.ui.faces.component.html.HtmlMessage;
import com.sap.ui.faces.component.html.HtmlMessages;
import com.sap.ui.faces.render.Renderer;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIMessage;
import javax.faces.context.FacesContext;

public final class MessageRenderer extends HtmlBasicRenderer<UIMessage> {

  /**
   * Placeholder control that keeps the context and component given at encode time and builds the
   * real message bar only when render is called. It exposes no events or parameters; both lookups
   * throw UnsupportedOperationException.
   */
  private static final class DelayedMessageBarControl extends LSControl implements IRenderer {

    private static final long serialVersionUID = 3287791868550227235L;

    private final UIMessage component;

    private final FacesContext context;

    DelayedMessageBarControl(FacesContext context, final UIMessage component) {
      super();
      this.component = component;
      this.context = context;
    }

    @Override
    public LSControl clone() throws CloneNotSupportedException {
      return super.clone();
    }

    @Override
    public ILSEventInfo getEventInfo(Enum event) {
      throw new UnsupportedOperationException();
    }

    @Override
    public Object getParameter(Enum parameter) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void render(ILSControl control, IRenderManager manager) throws IOException {
      // the message bar is encoded only now, at render time
      ILSControl<?, ?> convertedControl = encodeDelayed(context, component);
      manager.render(convertedControl);
    }
  }

  private static final long serialVersionUID = 8909315943248685139L;

  protected static final String SPACE = " ";

  /**
   * Encodes a message bar for the first message of the referenced component, or an empty message
   * bar if there is none.
   */
  protected static final ILSControl<?, ?> encodeDelayed(final FacesContext context,
      final UIMessage component) {

    getAttribute(component, HtmlMessage.ATTRIBUTE.lang);

    String forComponent = component.getFor();
    forComponent = augmentIdReference(forComponent, component);
    final List<FacesMessage> messages = getMessages(context, forComponent, component);
    if (messages.isEmpty() == false) {
      final FacesMessage message = messages.get(0);
      final boolean showDetail = component.isShowDetail();
      final boolean showSummary = component.isShowSummary();
      final UIComponent result = getReferencedComponent(context, component, forComponent);
      if (result != null) {
        forComponent = result.getClientId(context);
      }

      final String clientId = component.getClientId(context);
      return encodeWithLSMessageBar(message, component, clientId, showSummary, showDetail,
          forComponent);
    }

    final LSMessageBar emptyMessageBar = new LSMessageBar();
    final String clientId = component.getClientId(context);
    emptyMessageBar.setId(clientId);
    return emptyMessageBar;
  }

  protected static final ILSControl<?, ?> encodeWithLSMessageBar(
      final FacesMessage message, final UIComponent component, final String clientId,
      final boolean showSummary, final boolean showDetail, final String forComponent) {
    final LSMessageBar control = new LSMessageBar();

    control.setId(clientId);

    // no ruler, transparent design
    control.setRulerDisplay(LSMessageBarRulerDisplay.NONE);
    control.setDesign(LSMessageBarDesign.TRANSPARENT);

    if (forComponent != null) {
      control.setConnectedControlId(forComponent);
    }

    final String dir = (String) getAttribute(component, HtmlMessages.ATTRIBUTE.dir);
    if (dir != null) {
      final LSForcedTextDirection enumValue = convertDirection(dir);
      control.setTextDirection(enumValue);
    }

    // INFO maps to INFO, WARN to WARNING, ERROR to ERROR and FATAL to ALERT. Any other severity
    // leaves the bar's type unset.
    if (message.getSeverity() == FacesMessage.SEVERITY_INFO) {
      control.setType(LSMessageType.INFO);
    } else if (message.getSeverity() == FacesMessage.SEVERITY_WARN) {
      control.setType(LSMessageType.WARNING);
    } else if (message.getSeverity() == FacesMessage.SEVERITY_ERROR) {
      control.setType(LSMessageType.ERROR);
    } else if (message.getSeverity() == FacesMessage.SEVERITY_FATAL) {
      control.setType(LSMessageType.ALERT);
    }

    // A tooltip is requested only when the tooltip attribute is true and the title is null or
    // empty. Example: tooltip true with title "Hint" gives false, so the title is kept as the only
    // hover text.
    Boolean showTooltip = (Boolean) getAttribute(component, HtmlMessages.ATTRIBUTE.tooltip);
    if (showTooltip != null && showTooltip.booleanValue()) {
      final String title = (String) getAttribute(component, HtmlMessages.ATTRIBUTE.title);
      showTooltip = title == null || title.length() == 0;
    }
    final Renderer.MessageText messageText = Renderer.getMessageText(message, showSummary, showDetail,
        showTooltip);
    if (messageText != null) {
      final String tooltip = messageText.getTooltip();
      if (tooltip != null) {
        control.setTooltip(tooltip);
      }
      final String text = messageText.getText();
      if (text != null) {
        control.setText(text);
      }
    }

    return control;
  }

  /**
   * A null for reference returns all messages. An empty one calls getMessages(null), which in JSF
   * yields the messages tied to no client id. Any other reference yields the resolved component's
   * messages, or an empty list if it cannot be resolved. Null entries are dropped, and the
   * returned list keeps the order of the messages.
   */
  protected static List<FacesMessage> getMessages(final FacesContext context,
      final String forComponent, final UIComponent component) {
    Iterator<FacesMessage> iterator = null;
    if (null != forComponent) {
      if (forComponent.length() == 0) {
        iterator = context.getMessages(null);
      } else {
        final UIComponent result = getReferencedComponent(context, component, forComponent);
        if (result != null) {
          final String clientId = result.getClientId(context);
          iterator = context.getMessages(clientId);
        }
      }
    } else {
      iterator = context.getMessages();
    }
    if (iterator == null) {
      return Collections.emptyList();
    }
    final List<FacesMessage> messageList = new LinkedList<FacesMessage>();
    while (iterator.hasNext()) {
      final FacesMessage next = iterator.next();
      if (next != null) {
        messageList.add(next);
      }
    }
    return messageList;
  }

  @Override
  protected ILSControl<?, ?> encode(final FacesContext context, UIMessage component) {
    // Returns the placeholder instead of the message bar, which defers reading the messages until
    // rendering.
    return new DelayedMessageBarControl(context, component);
  }

  @Override
  protected AttributeDescriptor[] getAttributeDescriptors(final UIMessage component) {
    return HtmlMessage.ATTRIBUTE.values();
  }

  /**
   * The renderer type is the standard message renderer type mapped through toLSComponentType.
   */
  public static final String RENDERER_TYPE = LSFCompontentTypeHelper
      .toLSComponentType("javax.faces.Message");
}
