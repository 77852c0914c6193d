/*
 * Renders an LS control through the request's render manager, a JSF component through encodeAll,
 * or a view handler's saved state. Each static render method builds a short-lived instance whose
 * constructor points the FacesContext response writer at the manager's writer. When asked, it then
 * redirects output into a CharArrayWriter that the method returns. After rendering, clean restores
 * both writers. Every failure is turned into a FacesException by handleException. Request-map
 * flags record whether a page or another LS control was rendered.
 */
package com.sap.ui.faces.render;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.controls.ILSPage;
import com.sap.tc.ls.api.controls.ILSPageUpdate;
import com.sap.tc.ls.api.controls.ILSPortalPage;
import com.sap.tc.ls.api.controls.ILSSystem;
import com.sap.tc.ls.renderer.base.BaseRenderManager;
import com.sap.tc.ls.renderer.base.IRenderManager;
import com.sap.ui.faces.application.MessageHelper;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Map;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

final class LSRenderContext {

	private static final String EMPTY_STRING = "";
	private static final String ERROR_NOT_WRITER_FOUND = "ERROR_NOT_WRITER_FOUND";
	/**
	 * Request-map key, the ILSPage class name, set when a page, page update or portal page is
	 * rendered.
	 */
	private static final String KEY_BODY_ALREADY_CHANGED = ILSPage.class.getName();
	private static final String KEY_ERROR_NO_ID = "ERROR_NO_ID";
	private static final String KEY_ERROR_RENDER_CONTEXT = "ERROR_RENDER_CONTEXT";
	/**
	 * Request-map key, the ILSControl class name, set when any other LS control is rendered.
	 */
	private static final String KEY_LS_CONTROL_USED = ILSControl.class.getName();
	/**
	 * Only initBuffer sets buffer, oldResponseWriter and responseWriter, all at once; clean closes
	 * responseWriter only when all three are non-null.
	 */
	private CharArrayWriter buffer;
	private ResponseWriter oldResponseWriter;
	/**
	 * Manager writer seen at construction; clean puts it back if rendering replaced it.
	 */
	private final Writer originalRenderManagerWriter;
	private ResponseWriter responseWriter;
	protected final Object component;
	protected final FacesContext context;
	protected final boolean isServerDebug;
	protected final BaseRenderManager manager;
	/**
	 * Response writer seen at construction; clean reinstalls it whenever the current one differs.
	 */
	protected final ResponseWriter originalResponseWriter;

	// Assigns an id to identifiable controls without one (or with a generated "_" id)
	// and reports this as a developer message.
	private static final void checkControlId(FacesContext context, ILSControl<?, ?> control,
			UIComponent component) {
		// UIComponent instances are skipped even when identifiable, so only plain LS controls get
		// ids assigned here.
		if (control instanceof ILSIdentifiableControl
				&& !(control instanceof UIComponent)) {
			ILSIdentifiableControl identifiableControl = (ILSIdentifiableControl) control;
			String id = identifiableControl.getId();
			// With no id, the id comes from the component's client id, or from a new unique id on
			// the view root when no component is given.
			if (id == null || ("").contentEquals(id)) {
				String newId;
				if (component != null) {
					newId = component.getClientId(context);
				} else {
					UIViewRoot viewRoot = context.getViewRoot();
					newId = viewRoot.createUniqueId();
				}
				identifiableControl.setId(newId);
				String name = control.getClass().getName();
				String message = MessageHelper.getMessage(RenderKitMessages.Developer, LSRenderContext.class,
						KEY_ERROR_NO_ID, name, newId);
				// The exception is attached to the fatal developer message as its cause and is not
				// thrown, so rendering carries on with the assigned id.
				Exception exception = new NullPointerException();
				MessageHelper.addFacesMessage(null, FacesMessage.SEVERITY_FATAL, message, null, exception);
			} else if (component != null) {
				// An id starting with "_" is replaced by the component's client id; without a
				// component such an id is kept.
				if (id.startsWith("_")) {
					String newId = component.getClientId(context);
					identifiableControl.setId(newId);
					String name = control.getClass().getName();
					String message = MessageHelper.getMessage(RenderKitMessages.Developer, LSRenderContext.class,
							KEY_ERROR_NO_ID, name, newId);
					Exception exception = new NullPointerException();
					MessageHelper.addFacesMessage(null, FacesMessage.SEVERITY_FATAL, message, null, exception);
				}
			}
		}
	}

	/**
	 * Prints the full stack trace into an in-memory writer and returns it as text.
	 */
	private static final String getStackTraceString(Throwable throwable) {
		CharArrayWriter writer = new CharArrayWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		printWriter.close();
		return writer.toString();
	}

	/**
	 * Never throws on its own; callers throw the result. A FacesException is returned as is. Any
	 * other exception is wrapped with the component's class name, the view id, the message, and
	 * the component's string plus stack trace. If building that detail fails, for example when
	 * there is no view root, it falls back to a plain wrapping FacesException.
	 */
	private static final RuntimeException handleException(Logger loc, FacesContext context, Object component, Exception e) {
		if(e instanceof javax.faces.FacesException) {
			return (javax.faces.FacesException)e;
		}
		try {
			String message = e.getMessage();
			String name = (component == null ? EMPTY_STRING : component.getClass().getName());
			String viewId = context.getViewRoot().getViewId();
			String valueOf = EMPTY_STRING;
			// If the component's toString fails, the detail text holds that failure's stack trace
			// instead.
			try {
				valueOf = String.valueOf(component);
				valueOf = valueOf + LSRenderContext.getStackTraceString(e);
			} catch (Exception exception) {
				valueOf = LSRenderContext.getStackTraceString(exception);
			}
			// Thrown and caught at once by the next catch, so the built exception leaves through
			// the same return path as any exception that is a FacesException.
			javax.faces.FacesException facesException = new FacesException(loc, KEY_ERROR_RENDER_CONTEXT, e, name,
					viewId, message, valueOf);
			throw facesException;
		} catch (javax.faces.FacesException fe) {
			return fe;
		} catch (Exception exception) {
			return new FacesException(loc, e);
		}
	}

	// Marks in the request map whether a page or another LS control has been rendered.
	private static final void setPageOrLSControlFlagInRequestMap(FacesContext facesContext, Object renderedControl) {
		String key = null;
		// Page types are tested before the general ILSControl case and take the page key; any
		// other object sets no flag.
		if (renderedControl instanceof ILSPage || renderedControl instanceof ILSPageUpdate
				|| renderedControl instanceof ILSPortalPage) {
			key = LSRenderContext.KEY_BODY_ALREADY_CHANGED;
		} else if (renderedControl instanceof ILSControl) {
			key = LSRenderContext.KEY_LS_CONTROL_USED;
		}
		if (key != null) {
			// Uses the current FacesContext instance, not the facesContext parameter.
			FacesContext currentInstance = FacesContext.getCurrentInstance();
			ExternalContext externalContext = currentInstance.getExternalContext();
			Map<String, Object> requestMap = externalContext.getRequestMap();
			requestMap.put(key, Boolean.TRUE);
		}
	}

	/**
	 * Returns the capture buffer when renderInReturningWriter is true, otherwise null, and also
	 * null for a null control. One level of ILSControlWrapper is unwrapped. The flag and the
	 * rendering use the unwrapped control, while the id check runs on the control as passed.
	 */
	protected static CharArrayWriter render(Logger loc, FacesContext context, ILSControl<?, ?> control,
			UIComponent component, boolean renderInReturningWriter) throws FacesException {
		try {
			if (control == null) {
				return null;
			}
			LSRenderContext renderContext = new LSRenderContext(loc, context, control);
			CharArrayWriter buffer = (renderInReturningWriter ? renderContext.initBuffer() : null);
			ILSControl<?, ?> renderedControl = control;
			if (renderedControl instanceof ILSControlWrapper) {
				renderedControl = ((ILSControlWrapper) renderedControl).getWrapped();
			}
			
			setPageOrLSControlFlagInRequestMap(context, renderedControl);
			checkControlId(context, control, component);
			renderContext.manager.render(renderedControl);
			renderContext.clean();
			return buffer;
		} catch (Exception e) {
			throw handleException(loc, context, control, e);
		}
	}

	/**
	 * Unlike the control variant, the request-map flag is set only after encodeAll returns, so it
	 * is not set if encoding fails.
	 */
	protected static CharArrayWriter render(Logger loc, FacesContext context, UIComponent component,
			boolean renderInReturningWriter) throws FacesException {
		try {
			if (component == null) {
				return null;
			}
			LSRenderContext renderContext = new LSRenderContext(loc, context, component);
			CharArrayWriter buffer = (renderInReturningWriter ? renderContext.initBuffer() : null);

			component.encodeAll(context);

			setPageOrLSControlFlagInRequestMap(context, component);
			renderContext.clean();
			return buffer;
		} catch (Exception e) {
			throw handleException(loc, context, component, e);
		}
	}

	/**
	 * Writes the view state into the manager's stream; no capture buffer is offered here.
	 */
	protected static void render(Logger loc, FacesContext context, ViewHandler viewHandler) throws FacesException {
		try {
			if (viewHandler == null) {
				return;
			}
			LSRenderContext renderContext = new LSRenderContext(loc, context, viewHandler);
			viewHandler.writeState(context);
			renderContext.clean();
		} catch (Exception e) {
			throw handleException(loc, context, viewHandler, e);
		}
	}

	/**
	 * The render manager must already be in the request map under the IRenderManager class name.
	 * If that manager has no writer, a FacesException is thrown.
	 */
	private LSRenderContext(Logger loc, FacesContext context, Object component) throws IOException {
		this.context = context;
		this.component = component;
		this.originalResponseWriter = context.getResponseWriter();
		ExternalContext externalContext = context.getExternalContext();
		Map<String, Object> requestMap = externalContext.getRequestMap();
		this.manager = (BaseRenderManager) requestMap.get(IRenderManager.class.getName());
		this.originalRenderManagerWriter = this.manager.getWriter();
		if (this.originalRenderManagerWriter == null) {
			throw new FacesException(loc, ERROR_NOT_WRITER_FOUND);
		}
		// When the manager writes somewhere other than JSF, JSF output is sent to the manager's
		// writer. That writer is used directly if it is a ResponseWriter; otherwise it is wrapped
		// by cloning the original response writer, and the document is started.
		if (this.originalRenderManagerWriter != this.originalResponseWriter) {
			if (this.originalRenderManagerWriter instanceof ResponseWriter) {
				context.setResponseWriter((ResponseWriter) this.originalRenderManagerWriter);
			} else {
				ResponseWriter createResponseWriter = this.originalResponseWriter
						.cloneWithWriter(this.originalRenderManagerWriter);
				context.setResponseWriter(createResponseWriter);
				createResponseWriter.startDocument();
			}
		}
		if (component == null) {
			isServerDebug = false;
		} else {
			ILSSystem system = this.manager.getSystem();
			// A missing ServerDebug parameter counts as false; only then are start and end
			// comments written around the output.
			Boolean serverDebug = (Boolean) system.getParameter(ILSSystem.Parameter.ServerDebug);
			isServerDebug = serverDebug != null && serverDebug.booleanValue();
			if (isServerDebug) {
				ResponseWriter responseWriter = context.getResponseWriter();
				responseWriter.writeComment("Start - Wrapper for Component " + component.getClass().getName());
			}
		}
	}

	/**
	 * Undoes the constructor in reverse. It writes the end debug comment, ends, flushes and
	 * replaces any substitute response writer, flushes a changed manager writer and restores the
	 * original, and finally closes the capture writer opened by initBuffer.
	 */
	private final void clean() throws IOException {
		if (component != null && isServerDebug) {
			ResponseWriter responseWriter = context.getResponseWriter();
			responseWriter.writeComment("End - Wrapper for Component " + component.getClass().getName());
		}
		ResponseWriter currentResponseWriter = context.getResponseWriter();
		if (currentResponseWriter != originalResponseWriter) {
			currentResponseWriter.endDocument();
			currentResponseWriter.flush();
			context.setResponseWriter(originalResponseWriter);
		}
		Writer currentRenderManagerWriter = manager.getWriter();
		if (originalRenderManagerWriter != currentRenderManagerWriter) {
			currentRenderManagerWriter.flush();
			manager.setWriter(originalRenderManagerWriter);
		}
		if (buffer != null && responseWriter != null && oldResponseWriter != null) {
			responseWriter.endDocument();
			responseWriter.flush();
			responseWriter.close();
			context.setResponseWriter(originalResponseWriter);
		}
	}

	/**
	 * Allowed once per instance; a second call throws IllegalStateException. The current response
	 * writer is cloned onto a new CharArrayWriter and installed, so later JSF output lands in the
	 * returned buffer.
	 */
	private CharArrayWriter initBuffer() {
		if (buffer != null || responseWriter != null || oldResponseWriter != null) {
			throw new IllegalStateException();
		}
		this.buffer = new CharArrayWriter();
		this.oldResponseWriter = context.getResponseWriter();
		this.responseWriter = oldResponseWriter.cloneWithWriter(buffer);
		context.setResponseWriter(responseWriter);
		return this.buffer;
	}
}
