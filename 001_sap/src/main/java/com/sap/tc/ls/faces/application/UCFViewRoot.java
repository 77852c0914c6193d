/*
 * Wraps another JSF view root and forwards most component, state and lifecycle calls to it, adding
 * delta rendering and popup-view handling on top. While a delta request is decoded,
 * getDeltaUpdates collects into AJAXUtils the components named by the sap-delta-id request
 * parameter or by queued UCF events. encodeAll then renders them as one LSPageUpdate through the
 * request's render manager, and falls back to the first HtmlForm of the view when no update list
 * is found. While that delta render runs, isRenderingPhase makes getChildCount report the number
 * of collected delta components and makes the child and facet accessors log warnings. The decode,
 * validate and update phases also run on the popup views listed by PopupWindowUtils, and saving
 * this view's state also saves the popup views kept in the session. State is saved as a two-slot
 * array holding the superclass state and the attached state of the wrapped root, and restoreState
 * rebuilds the wrapper from it.
 */
package com.sap.tc.ls.faces.application;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;
import com.sap.tc.ls.api.controls.ILSSystem;
import com.sap.tc.ls.api.controls.LSDeltaUpdate;
import com.sap.tc.ls.api.controls.LSPageUpdate;
import com.sap.tc.ls.api.enumerations.LSDevice;
import com.sap.tc.ls.faces.RenderKitMessages;
import com.sap.tc.ls.faces.render.ViewStateHelper;
import com.sap.tc.ls.renderer.base.BaseRenderManager;
import com.sap.tc.ls.renderer.base.IRenderManager;
import com.sap.tc.ls.ucf.event.UCFEvent;
import com.sap.tc.ls.ucf.event.UCFEventQueue;
import com.sap.tc.ls.ucf.event.controls.UCFForm;
import com.sap.tc.ls.ucf.event.controls.UCFPage;
import com.sap.ui.faces.application.MessageHelper;
import com.sap.ui.faces.component.html.HtmlForm;
import com.sap.ui.faces.render.AJAXUtils;
import com.sap.ui.faces.render.PopupWindowUtils;
import com.sap.ui.faces.render.Renderer;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.FacesException;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.application.StateManager;
import javax.faces.component.ContextCallback;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.el.ValueBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseListener;

/**
 * Once a wrapped root is set, it holds the children, facets, attributes, listeners and ids, not
 * this object. Several overrides fall back to local fields or defaults when they are called before
 * wrapping, for example during restore through the no-arg constructor.
 */
@SuppressWarnings("serial")
public final class UCFViewRoot extends UIViewRoot implements Serializable {

	// Empty string constant
	private static final String EMPTY_STRING = "";

	/**
	 * Renderer which provides access to the {@link UCFEventQueue} of the current
	 * view
	 * */
	private static final class EventQueue extends Renderer<UIComponent> {

		private static final long serialVersionUID = 6219520081904370779L;

		/**
		 * Constructor
		 * */
		protected EventQueue() {
			super();
		}

		@SuppressWarnings("unused")
		@Override
		protected ILSControl<?, ?> encode(FacesContext context,
				UIComponent component) {

			// Note: This renderer is used only to access the UCFEventQueue but
			// not to render html-fragments
			return null;
		}

		/**
		 * Provide access to the {@link UCFEventQueue} of the current view
		 * 
		 * @return the {@link UCFEventQueue} of the current view
		 * */
		protected final UCFEventQueue instance() {
			// instance() needs a current FacesContext with a view root, and the queue is looked up
			// by the current view id through the getEventQueue method inherited from Renderer.
			FacesContext context = FacesContext.getCurrentInstance();
			UIViewRoot viewRoot = context.getViewRoot();
			String viewId = viewRoot.getViewId();
			return this.getEventQueue(viewId);
		}
	};

	// Create the static instance of the renderer
	private static final EventQueue EVENTQUEUE = new EventQueue();

	// Message keys
	private static final String KEY_ERROR_ABORT_EXCEPTION = "ERROR_ABORT_EXCEPTION";
	private static final String KEY_ERROR_ACCESS_CHILDREN = "ERROR_ACCESS_CHILDREN";
	private static final String KEY_ERROR_ACCESS_FACETS = "ERROR_ACCESS_FACETS";
	@SuppressWarnings("unused")
	private static final String KEY_ERROR_CLIENT_SIDE_STATE_SAVING = "ERROR_CLIENT_SIDE_STATE_SAVING";
	private static final String KEY_ERROR_CLOSED_WRITER = "ERROR_CLOSED_WRITER";
	private static final String KEY_ERROR_COMPONENT_NOT_FOUND = "ERROR_COMPONENT_NOT_FOUND";
	@SuppressWarnings("unused")
	private static final String KEY_ERROR_VIEW_SAVE_IS_INVALID = "ERROR_VIEW_SAVE_IS_INVALID";
	@SuppressWarnings("unused")
	private static final String KEY_WARNING_EMPTY_LIST_OF_DELTA_UPDATES = "WARNING_EMPTY_LIST_OF_DELTA_UPDATES";
	/**
	 * Serves twice: as the request parameter name read by isLSX, and as the request-map key where
	 * a positive result is cached.
	 */
	private static final String REQUEST_PARAMETER_LSX = "sap-ls-Device";
	// ID used to serialization and deserialization of the objects
	private static final long serialVersionUID = -3503657340543750705L;
	/**
	 * State array reused across saveState calls: index 0 holds the UIViewRoot superclass state and
	 * index 1 the attached state of the wrapped root. It is transient, so it is rebuilt from the
	 * saved state rather than serialized.
	 */
	private transient Object[] values;

	/**
	 * Create a new instance of an {@link UCFViewRoot} class
	 * 
	 * @param viewHandler
	 *            the view handler used to create the view root
	 * @param root
	 *            the wrapped view root
	 * */
	protected UCFViewRoot(UCFViewHandler viewHandler, UIViewRoot root) {
		this();
		// Unwrapping an existing UCFViewRoot keeps the wrapping one level deep. Children then
		// aliases the wrapped root's live child list, which replaces the empty list created by the
		// no-arg constructor.
		this.wrappedViewRoot = root instanceof UCFViewRoot ? ((UCFViewRoot) root).wrappedViewRoot
				: root;
		this.children = this.wrappedViewRoot.getChildren();
	}

	/**
	 * Constructor <b>for internal use only</b>
	 * 
	 * @deprecated <b>for internal use only</b>
	 * */
	@Deprecated
	public UCFViewRoot() {
		super();
		// Children attached to this local list before restoreState are moved onto the wrapped root
		// when it is restored. The renderer type is cleared through super because the overridden
		// setRendererType drops calls while no wrapped root is set.
		this.children = new ArrayList<UIComponent>();
		super.setRendererType(null);
	}

	/**
	 * Get the delta updates for the current request
	 * 
	 * @param context
	 *            the current {@link FacesContext}
	 * @param recreate
	 *            <code>true</code> if the delta ids should be parsed even when
	 *            delta updates are already collected, otherwise
	 *            <code>false</code>
	 * @return the list of delta updates in current request.
	 */
	private static final Collection<UIComponent> getDeltaUpdates(
			FacesContext context, boolean recreate) {
		// AJAXUtils holds the delta components collected for the request. Without recreate, an
		// already filled collection is returned as is; with recreate, the sources below are parsed
		// again and any new components are added to it.
		Collection<UIComponent> deltaUpdateComponentList = AJAXUtils.values();
		if ((recreate == false) && (deltaUpdateComponentList.size() > 0)) {
			return deltaUpdateComponentList;
		}
		boolean added = false;
		ExternalContext externalContext = context.getExternalContext();
		Map<String, Object> requestMap = externalContext.getRequestMap();
		Map<String, String[]> parameterMap = externalContext
				.getRequestParameterValuesMap();
		// Sources are tried in priority order, and a later one is used only when the earlier ones
		// added nothing. First come the values of the sap-delta-id request parameter, then the
		// sap-delta-id framework parameter of submit and submitAsync events, then that of the
		// first form request, page request, form submit or form reset event.
		final String deltaIds[] = parameterMap
				.get("sap-delta-id");
		if (null != deltaIds) {
			for (String deltaIdsList : deltaIds) {
				added |= parseParameter(deltaIdsList, deltaIds);
			}
		}
		if (!added) {
			// Get the current event queue
			UCFEventQueue queue = EVENTQUEUE.instance();
			if (null != queue) {

				// Every event is visited, but once one submit event has added a component, the
				// remaining events are not parsed.
				for (UCFEvent event : queue) {
					if (!added) {
						switch (event.getUCFClientAction()) {
						case submitAsync:
						case submit: {
							Map<String, String> frameworkParameters = event
									.getFrameworkParameters();
							String deltaIdsList = frameworkParameters
									.get("sap-delta-id");
							added |= parseParameter(deltaIdsList, event);
						}
							break;
						}
					}
				}
				if (!added) {
					// Only the first form or page request event is considered
					for (UCFEvent event : queue) {
						// The break below stops after the first matching event even if its ids
						// added nothing, so only that event is considered.
						if (!added
								&& ((event instanceof UCFForm.UCFFormRequestEvent)
										|| (event instanceof UCFPage.UCFPageRequestEvent)
										|| (event instanceof UCFForm.UCFFormSubmitEvent) || (event instanceof UCFForm.UCFFormResetEvent))) {
							Map<String, String> frameworkParameters = event
									.getFrameworkParameters();
							String deltaIdsList = frameworkParameters
									.get("sap-delta-id");
							added |= parseParameter(deltaIdsList, event);
							break;
						}
					}
				}
			}
		}
		// Returns the whole collection, which can include components gathered before this call.
		return AJAXUtils.values();
	}

	/**
	 * Get the root component of a current view
	 * 
	 * @param viewRoot
	 *            the current view
	 * @return the root {@link HtmlForm} component of a given view. The root
	 *         component should be defined inside the current view.
	 * */
	private static final HtmlForm getRootComponent(UIComponent viewRoot) {
		// Depth-first search in the order of getFacetsAndChildren, so a form in a facet or an
		// earlier child wins over later ones. A form is returned as soon as it is found, so the
		// search does not descend into it. Null input, or a tree without any HtmlForm, yields
		// null.
		if (viewRoot != null) {
			if (viewRoot instanceof HtmlForm) {
				return (HtmlForm) viewRoot;
			} else {
				Iterator<UIComponent> children = viewRoot
						.getFacetsAndChildren();
				while (children.hasNext()) {
					UIComponent element = children.next();
					HtmlForm component = getRootComponent(element);
					if (component != null) {
						return component;
					}
				}
			}
		}
		return null;
	}

	/**
	 * {@link Map} in current {@link FacesContext}
	 * 
	 * @return a map of attributes which corresponds to the current
	 *         {@link FacesContext}
	 * */
	private static Map<String, Object> getScope() {
		Map<String, Object> sessionMap = null;
		FacesContext facesContext = FacesContext.getCurrentInstance();
		// Yields the session map, or null when no FacesContext is bound to the current thread.
		if (facesContext != null) {
			ExternalContext externalContext = facesContext
					.getExternalContext();
			sessionMap = externalContext.getSessionMap();
		}
		return sessionMap;
	}

	/**
	 * Search for the {@link UIViewRoot} who is a parent to the provided
	 * component.
	 * 
	 * @param component
	 *            the component for whom we search for the {@link UIViewRoot}
	 *            parent
	 * @return the {@link UIViewRoot} for the provided component
	 * */
	private static final UIViewRoot getViewRoot(UIComponent component) {
		// Walks up the parent chain. A null component, or one not attached under any UIViewRoot,
		// yields null.
		if (component instanceof UIViewRoot) {
			return (UIViewRoot) component;
		} else if (component != null) {
			UIComponent parent = component.getParent();
			return getViewRoot(parent);
		} else {
			return null;
		}
	}

	/**
	 * Parse the provided parameters
	 * 
	 * @param parameter
	 *            the list of parameters as one list
	 * @param parameters
	 *            the parameters to parse. This parameter is only for logging
	 *            purposes.
	 * @return <code>true</code> if the list of components is added to the delta
	 *         response, otherwise <code>false</code>
	 * */
	private static final boolean parseParameter(String parameter,
			Object parameters) {

		// Null or empty input adds nothing and returns false.
		if ((null != parameter) && (parameter.length() > 0)) {
			// Ids are separated by single spaces, so a run of spaces produces empty entries, which
			// the trim check below skips. Example: "f1 f2 f1" adds f1 and f2 once each, the second
			// f1 is already contained and only logs a warning, and the result is true if any add
			// call returned true.
			String deltaIds[] = parameter.split(" ");
			if (deltaIds.length > 0) {
				boolean wasAdded = false;
				for (String id : deltaIds) {
					String controlId = ((null != id) && (id.length() >= 1) && (id
							.trim().length() >= 1)) ? id.trim() : null;
					if (null != controlId) {
						UIComponent component = AJAXUtils
								.findComponentByControlId(controlId);
						if (null != component) {
							if (!AJAXUtils.contains(component)) {
								wasAdded |= AJAXUtils.add(component);
							} else {
								Logger log = Logger.getLogger(UCFViewRoot.class
										.getName());
								if (log.isLoggable(Level.WARNING)) {
									log.log(Level.WARNING, controlId
											+ " already exist in the delata update."
											+ ((null == parameters) ? EMPTY_STRING
													: "It was added by "
															+ parameters));
								}
							}
						} else {
							// An id without a matching component adds a fatal FacesMessage naming
							// the id and the current view id, with no client id attached, and
							// parsing continues with the next id.
							FacesContext context = FacesContext
									.getCurrentInstance();
							UIViewRoot viewRoot = context.getViewRoot();
							String viewId = viewRoot.getViewId();
							String message = MessageHelper.getMessage(
									RenderKitMessages.Developer,
									UCFViewRoot.class,
									KEY_ERROR_COMPONENT_NOT_FOUND, controlId,
									viewId);
							MessageHelper.addFacesMessage(null,
									FacesMessage.SEVERITY_FATAL, message, null);
						}
					}
				}
				return wasAdded;
			}
		}
		return false;
	}

	/**
	 * Force save of the popup views which are stored in the session, except
	 * the current view
	 * */
	private static final void saveViews() {
		FacesContext context = FacesContext.getCurrentInstance();
		Application application = context.getApplication();
		StateManager stateManager = application.getStateManager();
		ExternalContext externalContext = context.getExternalContext();
		@SuppressWarnings("unchecked")
		Map<String, Object> map = externalContext.getSessionMap();
		// Popup views are kept in the session as a map under the PopupWindowUtils class name; with
		// no entry, or any other value there, this method does nothing.
		Object object = map.get(PopupWindowUtils.class.getName());
		UIViewRoot oldView = context.getViewRoot();
		Map<String, Object> requestMap = externalContext.getRequestMap();
		String savingKey = UCFViewRoot.class.getName() + ".saveViews";
		// The request-map flag stays set for the whole loop, so a nested call made while a popup
		// view is being saved returns at once instead of saving every view again.
		if (object instanceof Map && !requestMap.containsKey(savingKey)) {
			requestMap.put(savingKey, Boolean.TRUE);
			@SuppressWarnings("unchecked")
			Map<String, UIViewRoot> views = (Map<String, UIViewRoot>) object;
			for (UIViewRoot view : views.values()) {
				if (oldView != view) {
					// saveView works on the context's current view root, so each popup view is
					// swapped in before it is saved, and the original root is put back after the
					// loop.
					context.setViewRoot(view);
					stateManager.saveView(context);
				} else {
					// The view that is current in the context is not saved here and is only logged
					// at fine level.
					Logger log = Logger.getLogger(UCFViewRoot.class.getName());
					String warning = MessageHelper.getMessage(
							RenderKitMessages.Developer, UCFViewRoot.class,
							KEY_ERROR_VIEW_SAVE_IS_INVALID, view.getViewId());
					log.fine(warning);
				}
			}
			context.setViewRoot(oldView);
			// Removing the flag lets a later call in the same request save the views again.
			requestMap.remove(savingKey);
		}
	}

	/**
	 * Get a boolean value which indicates if the current request is made by
	 * the LSX device. A value found in the request parameters is stored in the
	 * request map under {@link #REQUEST_PARAMETER_LSX}.
	 * 
	 * @return <code>true</code> if the current request is made by the LSX
	 *         device
	 */
	protected static final boolean isLSX() {
		FacesContext context = FacesContext.getCurrentInstance();
		ExternalContext externalContext = context.getExternalContext();
		Map<String, Object> requestMap = externalContext.getRequestMap();
		// A string already in the request map decides the result. Otherwise the sap-ls-Device
		// parameter is compared, ignoring case, with the name of LSDevice.lsx, and only a match is
		// cached, so a negative result is recomputed on each call. Example: the parameter value
		// LSX returns true and stores the enum name in the request map.
		Object value = requestMap.get(REQUEST_PARAMETER_LSX);
		boolean result;
		if (value instanceof String) {
			result = LSDevice.lsx.name().equalsIgnoreCase((String) value);
		} else {
			Map<String, String> requestParameterMap = externalContext
					.getRequestParameterMap();
			String parameter = requestParameterMap.get(REQUEST_PARAMETER_LSX);
			result = ((null != parameter) && (LSDevice.lsx.name()
					.equalsIgnoreCase(parameter)));
			if (result) {
				requestMap.put(REQUEST_PARAMETER_LSX, LSDevice.lsx.name());
			}
		}
		return result;
	}

	/**
	 * Local child list used until a wrapped root is set; after the wrapping constructor or
	 * restoreState, it aliases the wrapped root's children.
	 */
	private List<UIComponent> children;
	/**
	 * Holds an id set while no wrapped root exists; restoreState applies it to the restored
	 * wrapped root.
	 */
	private String id;
	/**
	 * Set during the delta branch of encodeAll. It switches getChildCount to the delta component
	 * count and makes the child and facet accessors log warnings.
	 */
	private transient boolean isRenderingPhase = false;
	// Wrapped {@link UIViewRoot}
	private UIViewRoot wrappedViewRoot;

	@Override
	@Deprecated
	public void addPhaseListener(PhaseListener newPhaseListener) {
		this.wrappedViewRoot.addPhaseListener(newPhaseListener);
	}

	@Override
	@Deprecated
	public void broadcast(FacesEvent event) throws AbortProcessingException {
		try {
			// An AbortProcessingException from a listener is logged as a warning with the
			// component's client id, this root's id field and the exception message. It is not
			// rethrown, so the caller carries on.
			this.wrappedViewRoot.broadcast(event);
		} catch (AbortProcessingException e) {
			FacesContext context = FacesContext.getCurrentInstance();
			UIComponent component = event.getComponent();
			String clientId = (null != component) ? component
					.getClientId(context) : EMPTY_STRING;
			Logger log = Logger.getLogger(UCFViewRoot.class.getName());
			String message = e.getMessage();
			String key = KEY_ERROR_ABORT_EXCEPTION;
			String warning = MessageHelper.getMessage(
					RenderKitMessages.Developer, UCFViewRoot.class, key,
					clientId, this.id, message);
			log.log(Level.WARNING, warning, e);
		}
	}

	@Override
	@Deprecated
	public String createUniqueId() {
		return this.wrappedViewRoot.createUniqueId();
	}

	@Override
	@Deprecated
	public void decode(FacesContext context) {
		this.wrappedViewRoot.decode(context);
	}

	@Override
	@Deprecated
	public void encodeAll(FacesContext context) throws IOException {
		try {
			// An unrendered root writes nothing.
			if (!this.isRendered()) {
				return;
			}
			// LSX requests get a full render even when they are delta requests.
			if (!AJAXUtils.isDeltaRequest() || isLSX()) {
				/*
				 * Full rendering is delegated to the wrapped view root. Delta
				 * requests are rendered below as an LSPageUpdate.
				 */
				this.wrappedViewRoot.encodeAll(context);
				// The IllegalStateException thrown here is caught by the generic handler at the
				// end of this method, which prints its stack trace into the response and logs it.
				if (PopupWindowUtils.size() > 0) {
					throw new java.lang.IllegalStateException(
							PopupWindowUtils.size()
									+ " popup windows exists in non-delta mode and therfore could not be rendered. Please clean all of them with help of the "
									+ PopupWindowUtils.class.getName());
				}
			} else {
				// Set before the updates are collected so that tree access during the delta render
				// is redirected or reported; it is reset after the catch blocks.
				this.isRenderingPhase = true;
				ExternalContext externalContext = context.getExternalContext();

				// Add the view state marker
				ViewStateHelper.addMarker();

				LSPageUpdate pageUpdate = new LSPageUpdate();

				// Get the list of delta updates
				Map<String, Object> requestMap;
				requestMap = externalContext.getRequestMap();

				// A List stored in the request map under the LSDeltaUpdate class name becomes the
				// update list; any other value leaves the page update's own list in place.
				Object object = requestMap.get(LSDeltaUpdate.class.getName());
				if (object instanceof List) {

					@SuppressWarnings({ "unchecked", "rawtypes" })
					List updates = (List) object;
					pageUpdate.setUpdatesList(updates);
				}
				List<ILSControl<?, ?>> updateSections = pageUpdate
						.getUpdatesList();
				// With no update sections, the first HtmlForm of the view is registered in
				// AJAXUtils as the component to render, unless it is already registered.
				if (updateSections.isEmpty()) {
					// Without delta updates the root form of the view is
					// added as an update
					UIComponent component = getRootComponent(this);
					if (null != component) {
						if (!AJAXUtils.contains(component)) {
							AJAXUtils.add(component);
						} else {
							Logger log = Logger.getLogger(UCFViewRoot.class
									.getName());
							if (log.isLoggable(Level.WARNING)) {
								log.log(Level.WARNING, "Root component "
										+ (component == null ? String
										.valueOf(component)
										: component.getClientId(context))
												+ " already exists in delta response");
							}
						}
					} else {
						Logger log = Logger.getLogger(UCFViewRoot.class
								.getName());
						if (log.isLoggable(Level.WARNING)) {
							log.log(Level.WARNING, "No root component found for  "
									+ getClientId(context));
						}
					}
					// This finer-level message is written when no root form was found or the page
					// update's list is still empty after the fallback.
					if (null == component || updateSections.isEmpty()) {
						Logger log = Logger.getLogger(UCFViewRoot.class
								.getName());
						String message = MessageHelper.getMessage(
								RenderKitMessages.Developer, UCFViewRoot.class,
								KEY_WARNING_EMPTY_LIST_OF_DELTA_UPDATES);
						log.finer(message);
					}
				}
				// Server debug output is switched off while the delta update
				// is rendered
				Map<String, Object> scope = externalContext.getRequestMap();
				// The render manager is read from the request map under the IRenderManager class
				// name and must be a BaseRenderManager. Its current writer is kept so that it can
				// be wrapped after rendering.
				BaseRenderManager manager = (BaseRenderManager) scope
						.get(IRenderManager.class.getName());
				@SuppressWarnings("resource")
				final Writer oldRenderManagerWriter = manager.getWriter();
				ILSSystem system = manager.getSystem();
				// ServerDebug is turned off only when it was on and the system allows parameters
				// to be set. The finally block uses the same condition to turn it back on.
				boolean serverDebug = (Boolean) system
						.getParameter(ILSSystem.Parameter.ServerDebug);
				if (system instanceof ILSIntrospectionControl && serverDebug) {
					((ILSIntrospectionControl) system).setParameter(
							ILSSystem.Parameter.ServerDebug, false);
				}
				ResponseWriter oldResponseWriter = context.getResponseWriter();
				// The page update is written straight into the JSF response writer.
				manager.setWriter(oldResponseWriter);
				try {
					manager.render(pageUpdate);
				} finally {
					// Runs even when rendering throws, so the collected delta components are
					// emptied in every case.
					AJAXUtils.clear();
					// Close and flush pass through unchanged, and each write still reaches the
					// previous writer after its warning is logged. When there was no previous
					// writer, the response writer stays installed on the manager.
					if (oldRenderManagerWriter != null) {
						// Writer which warns about writes after the delta
						// update was rendered
						manager.setWriter(new Writer() {

							@Override
							public void close() throws IOException {
								oldRenderManagerWriter.close();
							}

							@Override
							public void flush() throws IOException {
								oldRenderManagerWriter.flush();
							}

							@Override
							public void write(char[] cbuf, int off, int len)
									throws IOException {
								Logger log = Logger.getLogger(UCFViewRoot.class
										.getName());
								String key = KEY_ERROR_CLOSED_WRITER;
								String warning = MessageHelper.getMessage(
										RenderKitMessages.Developer,
										UCFViewRoot.class, key,
										new java.lang.IllegalStateException());
								log.warning(warning);
								oldRenderManagerWriter.write(cbuf, off, len);
							}
						});
					}
					// ServerDebug is restored only if the system is introspectable. The condition
					// mirrors the earlier switch-off.
					if (system instanceof ILSIntrospectionControl
							&& serverDebug) {
						((ILSIntrospectionControl) system).setParameter(
								ILSSystem.Parameter.ServerDebug, true);
					}
				}
			}
		} catch (NoSuchMethodError e) {
			// Both handlers print the stack trace into the response writer and log it at SEVERE,
			// so these failures do not propagate out of encodeAll. NoSuchMethodError is an Error,
			// so it needs its own catch.
			ResponseWriter responseWriter = context.getResponseWriter();
			PrintWriter writer = new PrintWriter(responseWriter);
			e.printStackTrace(writer);
			writer.flush();
			Logger.getLogger(UCFViewRoot.class.getName()).log(Level.SEVERE,
					e.getMessage(), e);
		} catch (Exception e) {
			ResponseWriter responseWriter = context.getResponseWriter();
			PrintWriter writer = new PrintWriter(responseWriter);
			e.printStackTrace(writer);
			writer.flush();
			Logger.getLogger(UCFViewRoot.class.getName()).log(Level.SEVERE,
					e.getMessage(), e);
		}

		// Reached after normal completion or after either catch, so the flag is cleared whether or
		// not rendering failed.
		this.isRenderingPhase = false;
	}

	@Override
	@Deprecated
	public void encodeBegin(FacesContext context) throws IOException {
		this.wrappedViewRoot.encodeBegin(context);
	}

	@Override
	@Deprecated
	public void encodeChildren(FacesContext context) throws IOException {
		this.wrappedViewRoot.encodeChildren(context);
	}

	@Override
	@Deprecated
	public void encodeEnd(FacesContext context) throws IOException {
		this.wrappedViewRoot.encodeEnd(context);
	}

	@Override
	@Deprecated
	public UIComponent findComponent(String expr) {
		return this.wrappedViewRoot.findComponent(expr);
	}

	@Override
	@Deprecated
	public MethodExpression getAfterPhaseListener() {
		return this.wrappedViewRoot.getAfterPhaseListener();
	}

	@Override
	@Deprecated
	public Map<String, Object> getAttributes() {
		return this.wrappedViewRoot.getAttributes();
	}

	@Override
	@Deprecated
	public MethodExpression getBeforePhaseListener() {
		return this.wrappedViewRoot.getBeforePhaseListener();
	}

	@Override
	@Deprecated
	public int getChildCount() {
		// During the delta render the count is the number of components in AJAXUtils, not the size
		// of the wrapped tree; for example, two collected components give 2 whatever the view
		// holds.
		if (this.isRenderingPhase) {
			return AJAXUtils.size();
		} else {
			int childCount = this.wrappedViewRoot.getChildCount();
			return childCount;
		}
	}

	@Override
	@Deprecated
	public List<UIComponent> getChildren() {
		// Children are still returned during the delta render, with a warning logged on each call.
		if (this.isRenderingPhase) {
			Logger log = Logger.getLogger(UCFViewRoot.class.getName());
			String message = MessageHelper.getMessage(
					RenderKitMessages.Developer, UCFViewRoot.class,
					KEY_ERROR_ACCESS_CHILDREN);
			log.warning(message);
		}
		// Before a wrapped root exists, the local list is returned so that children can be
		// attached ahead of restoreState.
		return (this.wrappedViewRoot == null) ? this.children
				: this.wrappedViewRoot.getChildren();
	}

	@Override
	@Deprecated
	public String getClientId(FacesContext context) {
		return this.wrappedViewRoot.getClientId(context);
	}

	@Override
	@Deprecated
	public String getContainerClientId(FacesContext context) {
		return this.wrappedViewRoot.getContainerClientId(context);
	}

	@Override
	@Deprecated
	public UIComponent getFacet(String name) {
		// The facet accessors log a warning during the delta render but still delegate.
		if (this.isRenderingPhase) {
			Logger log = Logger.getLogger(UCFViewRoot.class.getName());
			String message = MessageHelper.getMessage(
					RenderKitMessages.Developer, UCFViewRoot.class,
					KEY_ERROR_ACCESS_FACETS);
			log.warning(message);
		}
		return this.wrappedViewRoot.getFacet(name);
	}

	@Override
	@Deprecated
	public int getFacetCount() {
		if (this.isRenderingPhase) {
			Logger log = Logger.getLogger(UCFViewRoot.class.getName());
			String message = MessageHelper.getMessage(
					RenderKitMessages.Developer, UCFViewRoot.class,
					KEY_ERROR_ACCESS_FACETS);
			log.warning(message);
		}
		int facetCount = this.wrappedViewRoot.getFacetCount();
		return facetCount;
	}

	@Override
	@Deprecated
	public Map<String, UIComponent> getFacets() {
		if (this.isRenderingPhase) {
			Logger log = Logger.getLogger(UCFViewRoot.class.getName());
			String message = MessageHelper.getMessage(
					RenderKitMessages.Developer, UCFViewRoot.class,
					KEY_ERROR_ACCESS_FACETS);
			log.warning(message);
		}
		return this.wrappedViewRoot.getFacets();
	}

	@Override
	@Deprecated
	public Iterator<UIComponent> getFacetsAndChildren() {
		return this.wrappedViewRoot.getFacetsAndChildren();
	}

	@Override
	@Deprecated
	public String getFamily() {
		return this.wrappedViewRoot.getFamily();
	}

	@Override
	@Deprecated
	public String getId() {
		return this.wrappedViewRoot.getId();
	}

	@Override
	@Deprecated
	public Locale getLocale() {
		return this.wrappedViewRoot.getLocale();
	}

	@Override
	@Deprecated
	public UIComponent getParent() {
		return this.wrappedViewRoot.getParent();
	}

	@Override
	@Deprecated
	public String getRendererType() {
		// The renderer type stays on this object rather than on the wrapped root.
		return super.getRendererType();
	}

	@Override
	@Deprecated
	public String getRenderKitId() {
		// Without a wrapped root, the standard JSF HTML render kit id is reported.
		return (this.wrappedViewRoot == null) ? "HTML_BASIC"
				: this.wrappedViewRoot.getRenderKitId();
	}

	@Override
	@Deprecated
	public boolean getRendersChildren() {
		return this.wrappedViewRoot.getRendersChildren();
	}

	@Override
	@Deprecated
	public ValueBinding getValueBinding(String name) {
		return this.wrappedViewRoot.getValueBinding(name);
	}

	@Override
	@Deprecated
	public ValueExpression getValueExpression(String name) {
		return this.wrappedViewRoot.getValueExpression(name);
	}

	@Override
	@Deprecated
	public String getViewId() {
		// Null-safe, so the view id can be queried before restoreState sets the wrapped root.
		return (this.wrappedViewRoot == null) ? null : this.wrappedViewRoot
				.getViewId();
	}

	@Override
	@Deprecated
	public boolean invokeOnComponent(FacesContext context, String clientId,
			ContextCallback callback) throws FacesException {
		return this.wrappedViewRoot.invokeOnComponent(context, clientId,
				callback);
	}

	@Override
	public boolean isRendered() {
		// An unwrapped root counts as rendered.
		return (this.wrappedViewRoot == null) || this.wrappedViewRoot.isRendered();
	}

	@Override
	@Deprecated
	public boolean isTransient() {
		return this.wrappedViewRoot.isTransient();
	}

	@Override
	@Deprecated
	public void processApplication(FacesContext context) {
		this.wrappedViewRoot.processApplication(context);
	}

	@Override
	@Deprecated
	public void processDecodes(FacesContext context) {
		// Delta ids are parsed again before decoding, so AJAXUtils holds this request's components
		// from the request parameter and the event queue for the later delta render.
		if (AJAXUtils.isDeltaRequest(wrappedViewRoot)) {
			getDeltaUpdates(context, true);
		}
		this.wrappedViewRoot.processDecodes(context);
		// Popup views run the phase after the main view, in list order, and a null list means
		// there are none.
		List<UIViewRoot> views = PopupWindowUtils.getViewsList();
		if (views != null) {
			for (UIViewRoot view : views) {
				// This view itself is skipped to avoid running the phase
				// twice
				if ((view != this) && (view != wrappedViewRoot)) {
					view.processDecodes(context);
				} else {
					Logger log = Logger.getLogger(UCFViewRoot.class.getName());
					log.fine("View "
							+ view.getViewId()
							+ " should not be added to the list of popups. double execution of the phases are stopped.");
				}
			}
		}
	}

	@Override
	@Deprecated
	public void processRestoreState(FacesContext context, Object state) {
		super.processRestoreState(context, state);
	}

	@Override
	@Deprecated
	public Object processSaveState(FacesContext context) {
		// The superclass state is taken first, then the popup views in the session are saved, each
		// one swapped into the context in turn.
		Object saveState = super.processSaveState(context);
		saveViews();
		return saveState;
	}

	@Override
	@Deprecated
	public void processUpdates(FacesContext context) {
		this.wrappedViewRoot.processUpdates(context);
		// Same popup handling as processDecodes, run after the main view's model updates.
		List<UIViewRoot> views = PopupWindowUtils.getViewsList();
		if (views != null) {
			for (UIViewRoot view : views) {
				// This view itself is skipped to avoid running the phase
				// twice
				if ((view != this) && (view != wrappedViewRoot)) {
					view.processUpdates(context);
				} else {
					Logger log = Logger.getLogger(UCFViewRoot.class.getName());
					log.fine("View "
							+ view.getViewId()
							+ " should not be added to the list of popups. double execution of the phases are stopped.");
				}
			}
		}
	}

	@Override
	@Deprecated
	public void processValidators(FacesContext context) {
		this.wrappedViewRoot.processValidators(context);
		// Validation runs on the main view first, then on each popup view.
		List<UIViewRoot> views = PopupWindowUtils.getViewsList();
		if (views != null) {
			for (UIViewRoot view : views) {
				// This view itself is skipped to avoid running the phase
				// twice
				if ((view != this) && (view != wrappedViewRoot)) {
					view.processValidators(context);
				} else {
					Logger log = Logger.getLogger(UCFViewRoot.class.getName());
					log.fine("View "
							+ view.getViewId()
							+ " should not be added to the list of popups. double execution of the phases are stopped.");
				}
			}
		}
	}

	/**
	 * Delegate queueing of the event to the {@link UIViewRoot} which owns the
	 * event's component
	 * */
	@Override
	@Deprecated
	public void queueEvent(FacesEvent event) {
		UIComponent component = event.getComponent();
		UIViewRoot viewRoot = getViewRoot(component);
		// An event from a component under no view root, or under this wrapper or its wrapped root,
		// is queued on the wrapped root. An event from a component under another view root is
		// queued on that root.
		if ((viewRoot == null)
				|| (((viewRoot == this) || (viewRoot == wrappedViewRoot)) && (wrappedViewRoot != null))) {
			wrappedViewRoot.queueEvent(event);
		} else {
			viewRoot.queueEvent(event);
		}
	}

	@Override
	@Deprecated
	public void removePhaseListener(PhaseListener toRemove) {
		wrappedViewRoot.removePhaseListener(toRemove);
	}

	@Override
	@Deprecated
	public void restoreState(FacesContext context, Object state) {
		// Expects the two-slot array produced by saveState: index 0 goes to the superclass and
		// index 1 is restored as the wrapped root.
		this.values = (Object[]) state;
		super.restoreState(context, this.values[0]);
		this.wrappedViewRoot = (UIViewRoot) this.restoreAttachedState(context,
				this.values[1]);
		// The id applied here is the one stored by setId while no wrapped root existed, and it may
		// be null.
		this.wrappedViewRoot.setId(this.id);
		// Children attached to the local list before the restore are appended after the restored
		// children, and the field then aliases the wrapped root's list.
		if (!this.children.isEmpty()) {
			List<UIComponent> list = wrappedViewRoot.getChildren();
			list.addAll(this.children);
		}
		this.children = this.wrappedViewRoot.getChildren();
	}

	@Override
	@Deprecated
	public Object saveState(FacesContext context) {
		// The array is created once and reused, so repeated saves return the same array instance
		// with refreshed slots.
		if (this.values == null) {
			this.values = new Object[2];
		}
		this.values[0] = super.saveState(context);
		this.values[1] = this.saveAttachedState(context, this.wrappedViewRoot);
		return values;
	}

	@Override
	@Deprecated
	public void setAfterPhaseListener(MethodExpression newAfterPhase) {
		this.wrappedViewRoot.setAfterPhaseListener(newAfterPhase);
	}

	@Override
	@Deprecated
	public void setBeforePhaseListener(MethodExpression newBeforePhase) {
		this.wrappedViewRoot.setBeforePhaseListener(newBeforePhase);
	}

	@Override
	@Deprecated
	public void setId(String id) {
		// Before wrapping, the id is kept in the field for restoreState; afterwards it goes
		// straight to the wrapped root and the field is left unchanged.
		if (this.wrappedViewRoot != null) {
			this.wrappedViewRoot.setId(id);
		} else {
			this.id = id;
		}
	}

	@Override
	@Deprecated
	public void setLocale(Locale locale) {
		this.wrappedViewRoot.setLocale(locale);
	}

	@Override
	@Deprecated
	public void setParent(UIComponent parent) {
		this.wrappedViewRoot.setParent(parent);
	}

	@Override
	@Deprecated
	public void setRendered(boolean rendered) {
		this.wrappedViewRoot.setRendered(rendered);
	}

	@Override
	@Deprecated
	public void setRendererType(String rendererType) {
		// Calls made before a wrapped root is set are dropped.
		if (this.wrappedViewRoot != null) {
			super.setRendererType(rendererType);
		}
	}

	@Override
	@Deprecated
	public void setRenderKitId(String renderKitId) {
		this.wrappedViewRoot.setRenderKitId(renderKitId);
	}

	@Override
	@Deprecated
	public void setTransient(boolean transientFlag) {
		this.wrappedViewRoot.setTransient(transientFlag);
	}

	@Override
	@Deprecated
	public void setValueBinding(String name, ValueBinding binding) {
		this.wrappedViewRoot.setValueBinding(name, binding);
	}

	@Override
	@Deprecated
	public void setValueExpression(String name, ValueExpression binding) {
		this.wrappedViewRoot.setValueExpression(name, binding);
	}

	@Override
	@Deprecated
	public void setViewId(String viewId) {
		this.wrappedViewRoot.setViewId(viewId);
	}

	@Override
	@Deprecated
	public String toString() {
		// Null fields are left out, and the wrapped root is printed through its own toString.
		StringBuilder builder = new StringBuilder();
		builder.append("UCFViewRoot [");
		if (id != null) {
			builder.append("id=");
			builder.append(id);
			builder.append(", ");
		}
		if (values != null) {
			builder.append("values=");
			builder.append(Arrays.toString(values));
			builder.append(", ");
		}
		if (children != null) {
			builder.append("children=");
			builder.append(children);
			builder.append(", ");
		}
		builder.append("isRenderingPhase=");
		builder.append(isRenderingPhase);
		builder.append(", ");
		if (wrappedViewRoot != null) {
			builder.append("wrappedViewRoot=");
			builder.append(wrappedViewRoot);
		}
		builder.append("]");
		return builder.toString();
	}
}
