package com.sap.ui.faces.render;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.controls.ILSForm;
import com.sap.tc.ls.api.controls.ILSFullUpdate;
import com.sap.tc.ls.api.controls.ILSPage;
import com.sap.tc.ls.api.controls.ILSPageUpdate;
import com.sap.tc.ls.api.controls.ILSSingleColumnLayoutCell;
import com.sap.tc.ls.api.controls.ILSSystem;
import com.sap.tc.ls.api.controls.LSContainer;
import com.sap.tc.ls.api.controls.LSDataTip;
import com.sap.tc.ls.api.controls.LSHTMLTextView;
import com.sap.tc.ls.api.controls.LSMessageBar;
import com.sap.tc.ls.api.controls.LSSingleColumnLayout;
import com.sap.tc.ls.api.controls.LSSingleColumnLayoutCell;
import com.sap.tc.ls.api.enumerations.LSDataTipType;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;
import com.sap.tc.ls.api.enumerations.LSMessageBarDesign;
import com.sap.tc.ls.api.enumerations.LSMessageBarRulerDisplay;
import com.sap.tc.ls.api.enumerations.LSMessageType;
import com.sap.tc.ls.renderer.base.IRenderManager;
import com.sap.tc.ls.renderer.base.IRenderer;
import com.sap.tc.ls.ucf.event.EventParserConfig;
import com.sap.tc.ls.ucf.event.IControlResolver;
import com.sap.tc.ls.ucf.event.IEventListener;
import com.sap.tc.ls.ucf.event.UCFEvent;
import com.sap.tc.ls.ucf.event.UCFEventQueue;
import com.sap.ui.faces.application.MessageHelper;
import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentBase;
import com.sap.ui.faces.component.UIComponentUtil;
import com.sap.ui.faces.component.UIForm;
import com.sap.ui.faces.component.html.HtmlCommandButton;
import com.sap.ui.faces.component.html.HtmlForm;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.el.ELContext;
import javax.el.ELException;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.application.StateManager;
import javax.faces.application.ViewHandler;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.NamingContainer;
import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.UISelectBoolean;
import javax.faces.component.UISelectItem;
import javax.faces.component.UISelectItems;
import javax.faces.component.UISelectMany;
import javax.faces.component.UISelectOne;
import javax.faces.component.UIViewRoot;
import javax.faces.component.ValueHolder;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.model.SelectItem;
import javax.faces.render.RenderKit;

/**
 * A replacement for {@link javax.faces.render.Renderer} that builds LS controls
 * for components and decodes values to more specific data types.
 */
public abstract class Renderer<T extends UIComponent> extends javax.faces.render.Renderer implements Serializable {
	/**
	 * This is the key used to store the form components state map.
	 */
	private static final String KEY_FORM_STATE_MAP = Renderer.class.getName()+".$internal$.formStateMap";
	
	/**
	 * A Converter which handles strings and avoids the string conversion twice.
	 */
	private static final class StringConverter implements Converter {
		/**
		 * A single shared instance is enough because the converter keeps no state.
		 */
		private static final StringConverter instance = new StringConverter();
		
		@Override
		public final String getAsString(final FacesContext context, final UIComponent component, final Object value) {
			// Strings pass through unchanged and null stays null in both directions.
			return value == null ? null : String.valueOf(value);
		}

		@Override
		public final Object getAsObject(final FacesContext context, final UIComponent component, final String value) {
			return value == null ? null : String.valueOf(value);
		}

		/**
		 * @return the shared converter instance
		 */
		public static final Converter getInstance() {
			return instance;
		}
	}

	/**
	 * This exception is thrown when an internal illegal state is identified.
	 */
	@Deprecated
	private static final class IllegalStateException extends java.lang.IllegalStateException {
		/** SUID */
		private static final long serialVersionUID = 3818618435692507826L;
		
		/**
		 * Creates an instance without a message key.
		 * @param loc optional logger to trace the creation
		 */
		protected IllegalStateException(final Logger loc) {
			this(loc, null, null, null);
		}
		
		/**
		 * Creates an instance for the given message resolving the text if possible.
		 * @param loc optional logger to trace the creation
		 * @param messageId the message key
		 * @param parameters optional parameters for the message
		 */
		protected IllegalStateException(final Logger loc, final String messageId, final Object... parameters) {
			this(loc, messageId, parameters, null);
		}

		/**
		 * Creates an instance for the given message resolving the text if possible.
		 * @param loc optional logger to trace the creation
		 * @param messageId the message key
		 * @param parameters optional parameters for the message
		 * @param throwable the cause to set
		 */
		protected IllegalStateException(final Logger loc, final String messageId, final Object[] parameters, final Throwable throwable) {
			// The message text is resolved from the developer messages, and creation is traced to
			// the logger if one is given.
			super(MessageHelper.getMessage(RenderKitMessages.Developer, IllegalStateException.class, messageId, parameters), throwable);
			if (loc != null) loc.throwing(getClass().getName(), "Constructor", this); //$NON-NLS-1$
		}
		/**
		 * Returns the detail message
		 */
		@SuppressWarnings("deprecation")
		@Override
		@Deprecated
		public String toString() {
			return super.toString();
		}
	}

	/**
	 * Immediate rendering specific implementation.
	 * This is the wrapper for the original, complete control
	 * whose output has already been rendered into a buffer.
	 */
	private static final class ImmediateControl extends LSControl implements IRenderer, ILSIdentifiableControl {
		/** SUID */
		private static final long serialVersionUID = -1056460137137331595L;
		
		private final String id;
		private final CharArrayWriter out;
		/**
		 * Renders the given control into a buffer.
		 * @param context the current context needed to render the control
		 * @param control the control whose output to buffer
		 */
		public ImmediateControl(final FacesContext context, final ILSControl<?, ?> control) {
			// The control is rendered once at construction; render later only copies the buffer,
			// so changes to the control afterwards are not shown.
			this.out = LSRenderContext.render(LOC, context, control, null, true);
			this.id = control instanceof ILSIdentifiableControl ? ((ILSIdentifiableControl)control).getId() : null;
		}
		/**
		 * @see com.sap.tc.ls.api.base.LSControl#clone()
		 */
		@Override
		public final LSControl clone() throws CloneNotSupportedException {
			return super.clone();
		}
		/**
		 * @see com.sap.tc.ls.api.base.ILSIdentifiableControl#getId()
		 */
		@Override
		public String getId() {
			// A control without an ID reports the empty string.
			return id == null ? "" : id; //$NON-NLS-1$
		}
		/**
		 * Event information is not supported.
		 * @return always null
		 */
		@SuppressWarnings({ "rawtypes" })
		public ILSEventInfo getEventInfo(final Enum event) {
			return null;
		}
		/**
		 * Parameters are not supported.
		 * @param parameter
		 * @return always null
		 */
		@SuppressWarnings("rawtypes")
		public Object getParameter(final Enum parameter) {
			return null;
		}
		/**
		 * Interface method from IRenderer
		 * @param control the current control, which is ignored by this implementation
		 * @param manager the render manager presenting the target output writer for this control
		 * @see com.sap.tc.ls.renderer.base.IRenderer#render(ILSControl, IRenderManager)
		 */
		@Override
		public void render(@SuppressWarnings("rawtypes") final ILSControl control, final IRenderManager manager) throws IOException {
			final Writer writer = manager.getWriter();
			// Without a writer from the manager nothing is written.
			if (writer != null) {
				out.writeTo(writer);
			}
        } 
		/** @see com.sap.tc.ls.api.base.ILSIdentifiableControl#setId(String) */
		@Override
		public void setId(final String id) {
			// The ID comes from the wrapped control and cannot be changed.
			throw new UnsupportedOperationException();
		}
		
		/**
		 * Returns HTML comments with the built output, identifying the control type and id.
		 * @see com.sap.tc.ls.api.base.LSControl#toString()
		 */
		@SuppressWarnings("deprecation")
		@Override @Deprecated
		public final String toString() {
			final StringWriter w = new StringWriter();
			w.append("<!-- BEGIN: "); //$NON-NLS-1$
			final String name = getClass().getName();
			w.append(name);
			w.append("[id:"); //$NON-NLS-1$
			w.append(getId());
			w.append("] -->"); //$NON-NLS-1$
        	try {
				out.writeTo(w);
			} catch (final IOException e) {
				throw new RuntimeException(e);
			}
			w.append("<!-- END: "); //$NON-NLS-1$
			w.append(name);
			w.append("[id:"); //$NON-NLS-1$
			w.append(getId());
			w.append("] -->"); //$NON-NLS-1$
			return w.toString();
		}
	}
	
	/**
	 * Resolves events whose ID matches the given client ID to the given
	 * event listener and records whether any event was processed.
	 */
	private static final class LSFControlResolver implements IControlResolver<UIComponent> {
		private final String clientId;
		private final UIComponent component;
		private final int length;
		private final IEventListener listener;
		protected boolean processed = false;
		/**
		 * Creates an control resolver for the specified client ID resolving to the given component 
		 * @param clientId the client reference ID to resolve
		 * @param component the component relating to the given ID
		 * @param listener the listener to return for matching events
		 */
		protected LSFControlResolver(final String clientId, final UIComponent component, final IEventListener listener) {
			this.clientId = clientId;
			this.component = component;
			this.length = clientId.length();
			this.listener = listener;
		}
		/**
		 * Returns the component this resolver was created for.
		 */
		@Override
		public final UIComponent getContext(final UCFEvent event) {
			return component;
		}
		/**
		 * Returns the listener if the event ID matches the client ID.
		 */
		@Override
		public final IEventListener getControl(final UCFEvent event) {
			final String eventId = event.getId();
			if (eventId != null) {
				// An exact match marks the resolver as processed, so decode does not fall back to
				// decodeUnchangedValue for this component.
				if (clientId.contentEquals(eventId)) {
					processed = true;
					return listener;
				}
				// A composite listener also receives events of its child controls, whose IDs are
				// the client ID plus "_" and a suffix; startsWith with offset length checks the
				// separator right after the prefix.
				if (ICompositeUCFEventListener.class.isInstance(listener) && eventId.startsWith(clientId) &&
						eventId.startsWith("_", length)) { //$NON-NLS-1$
					processed = true;
					return listener;
				}
			}
			else {
				final String name = getClass().getName();
				final Logger logger = Logger.getLogger(name);
				final IllegalStateException e = new IllegalStateException(logger);
				logger.log(Level.WARNING, name, e);
			}
			return null;
		}
	}

	/**
	 * The state of a value holder.
	 *
	 */
	private static final class SavedState implements Serializable {
		/**
		 * This key is used for attribute naming / mapping to store the saved state.
		 */
		private static final String KEY = Renderer.class.getName();
		/** SUID */
		private static final long serialVersionUID = 2920252657338389849L;
		
		private final Object state;
		/**
		 * Stores the given state for the given input in the state map of its form.
		 * @param input the input to save the state of
		 * @param state the state to save
		 */
		protected static final void save(final UIInput input, final Object state) {
			final Map<String, Object> stateMap = getStateMap(input);
			// Inputs outside a form have no state map, so nothing is saved or restored for them.
			if (stateMap == null) {return;}
			final FacesContext context = FacesContext.getCurrentInstance();
			final String clientId = input.getClientId(context);
			// The map key is the class name plus the client ID, so each input of a form has its
			// own entry and a new value for the same input replaces the old one.
			final String key = KEY+clientId;
			stateMap.put(key, state);
		}
		/**
		 * Restores the stored state of the given input as its submitted value.
		 * @param input the input to restore the state of
		 */
		protected static final void restore(final UIInput input) {
			final Map<String, Object> stateMap = getStateMap(input);
			// A missing entry restores null as the submitted value, which clears any value set by
			// the standard decode.
			if (stateMap == null) {return;}
			final FacesContext context = FacesContext.getCurrentInstance();
			final String clientId = input.getClientId(context);
			final String key = KEY+clientId;
			final Object state = stateMap.get(key);
			final SavedState savedState = new SavedState(state);
			final Object submittedValue = savedState.getSubmittedValue();
			input.setSubmittedValue(submittedValue);
		}
		/**
		 * Saves the submitted value of the given input.
		 * @param input the input to save the state of
		 */
		protected static final void save(final UIInput input) {
			final Object submittedValue = input.getSubmittedValue();
			save(input, submittedValue);
		}
		/**
		 * Saves the value of the given input if it is valid.
		 * @param input the input to save the state of
		 */
		protected static final void saveDuringEncode(final UIInput input) {
			// Only valid values are saved while encoding, so an invalid input keeps its last
			// submitted value in the map.
			if (input.isValid()) {
				final Object value = input.getValue();
				save(input, value);
			}
		}
		/**
		 * Creates the state holder.
		 * @param serializable the state to store to this object
		 */
		private SavedState(final Object serializable) {
			this.state = serializable;
		}
		/**
		 * Returns the stored submitted value state.
		 * @return the stored submitted value
		 */
		Object getSubmittedValue() {
			return this.state;
		}
		/**
		 * Returns a string containing the value of the submitted value stored.
		 * @return a string representing this state instance
		 */
		@Override
		public final String toString() {
			return "submittedValue: "+getSubmittedValue(); //$NON-NLS-1$
		}

		/**
		 * Returns the state map kept in the attributes of the input's form, creating it if needed.
		 * @param input the input whose form attributes to use
		 * @return the state map or <code>null</code> if the input is not inside a form
		 */
		private static Map<String, Object> getStateMap(final UIInput input) {
			final UIComponent currentComponent = getForm(input);
			Map<String, Object> stateMap = null;
			if (currentComponent instanceof javax.faces.component.UIForm) {
				final Map<String, Object> attributes = currentComponent.getAttributes();
				// The map lives in the form's attributes under a fixed key and is created lazily
				// on first use.
				stateMap = (Map<String, Object>)attributes.get(KEY_FORM_STATE_MAP);
				if (stateMap == null) {
					stateMap = new HashMap<String, Object>();
					attributes.put(KEY_FORM_STATE_MAP, stateMap);
				}
			}
			return stateMap;
		}
	}

	/**
	 * Data tip based message decoration to be injected
	 * into the rendered output.
	 */
	@Deprecated
	public static final class DataTipContainer {
	    private final UIComponent component;
	    private final String componentId;
	    private final String componentTooltip;
	    private final ILSControl<?, ?> convertedComponent;

	    private FacesMessage.Severity highestSeverity;
	    private final List<FacesMessage> messages;
	    private final String referenceId;
	    
	    /**
	     * Creates a data tip container with a component to decorate
	     * as well as all the messages from the faces context.
	     * @param component the component to decorate
	     * @param converted the control built for the component
	     * @param componentId the ID used to build the container ID
	     * @param referenceId the ID of the control the data tips are connected to
	     * @param componentTooltip the tooltip used if a message has none
	     * @param messages the messages to enumerate from which the most severe is computed
	     */
	    public DataTipContainer(final UIComponent component, final ILSControl<?, ?> converted, final String componentId, final String referenceId, final String componentTooltip, final Iterator<FacesMessage> messages) {
			this.component = component;
	        this.convertedComponent = converted;
	        this.componentId = componentId;
	        this.referenceId = referenceId;
	        this.componentTooltip = componentTooltip;
	        this.messages = new ArrayList<FacesMessage>();
	        if ((messages != null) && messages.hasNext()) {
	            while (messages.hasNext()) {
	                final FacesMessage next = messages.next();
	                this.messages.add(next);
	                // The highest severity ends up as the maximum over all messages by severity
	                // order; it stays null if the iterator is empty.
	                if ((highestSeverity == null) || highestSeverity.compareTo(next.getSeverity()) < 0) {
	                    highestSeverity = next.getSeverity();
	                }
	            }
	        }
	    }

	    /**
	     * Creates a data tip container with a component to decorate
	     * and a single error message.
	     */
	    public DataTipContainer(final UIComponent component, final ILSControl<?, ?> converted, final String componentId, final String referenceId, final String componentTooltip, final String message) {
			this.component = component;
	        this.convertedComponent = converted;
	        this.componentId = componentId;
	        this.referenceId = referenceId;
	        this.componentTooltip = componentTooltip;
	        this.messages = Collections.singletonList(new FacesMessage(message));
	        this.highestSeverity = FacesMessage.SEVERITY_ERROR;
	    }

	    /**
	     * Builds the control decorated with a data tip for each message.
	     * @return the replacement control to use instead of the original one
	     */
	    public final ILSControl<?,?> getControl() {
	        final ILSControl<?,?> control;
			// With no messages, the original control is returned unchanged.
			if (messages.isEmpty()) {
	        	control = convertedComponent;
	        }
	        else {
	        	// For example, the component "form:name" gets the container ID
	        	// "form:name_DataTipContainer".
	        	final String id = componentId+"_"+DataTipContainer.class.getSimpleName(); //$NON-NLS-1$
	        	final InvisibleItemsList layout = new InvisibleItemsList(component, id);
		        // The original control is added to the list only if the list was created;
		        // otherwise the original control is returned undecorated at the end.
		        if (layout.isCreated()) {
	        		layout.add(convertedComponent);	            	
	        	}
	            for (final FacesMessage facesMessage : messages) {
	                final MessageText text = getMessageText(facesMessage, true, false, null); 
	                if (text != null) {
	                    final LSDataTip tip = new LSDataTip();
	    	        	layout.add(tip);
	                    tip.setConnectedControlId(referenceId);
	                    final String visibleText = text.getText();
						tip.setText(visibleText);
	                    final LSDataTipType type;
						// Error and fatal map to an error tip, warn to a warning tip, and all
						// else, including info, to a plain text tip.
						type = facesMessage.getSeverity() == FacesMessage.SEVERITY_ERROR || facesMessage.getSeverity() == FacesMessage.SEVERITY_FATAL ? LSDataTipType.ERROR : 
	                        facesMessage.getSeverity() == FacesMessage.SEVERITY_WARN ? LSDataTipType.WARNING : LSDataTipType.TEXT;
	                    tip.setType(type);
	                    final String tooltip = text.getTooltip();
						// The message tooltip wins; the component's title is used only when the
						// message has none.
						if (tooltip != null) {
	                        tip.setExplanationText(tooltip);
	                    }
	                    else if (componentTooltip != null) {
	                        tip.setExplanationText(componentTooltip);
	                    }
	                }
	            }
	            if (layout.isCreated()) {
	            	control = layout.clean();
	            }
	            else {
	            	control = convertedComponent;
	            }
	        }
	        return control;
	    }

	    /**
	     * @return the highest severity of the contained messages
	     */
	    public final FacesMessage.Severity getHighestSeverity() {
	        return highestSeverity;
	    }

	}

	/**
	 * Holder for the tool tip and text of a message.
	 */
	@Deprecated
	public static final class MessageText {
	    private final String text;
	    private final String tooltip;

	    MessageText(String tooltip, String text) {
	        this.tooltip = tooltip;
	        this.text = text;
	    }

	    public final String getText() {
	        return this.text;
	    }

	    public final String getTooltip() {
	        return this.tooltip;
	    }

	}

	/**
	 * Request map key under which the component currently being encoded is kept.
	 */
	private static final String CLASSNAME = UIComponentBase.class.getName();
	private static final String EMPTY_STRING = ""; //$NON-NLS-1$
	private static final String KEY_CHILD_NOT_OF_EXPECTED_TYPE = "ERROR_CHILD_HAS_WRONG_TYPE"; //$NON-NLS-1$
	private static final String KEY_ERROR_COMPONENT_IS_NOT_IN_LS = "ERROR_COMPONENT_IS_NOT_IN_LS"; //$NON-NLS-1$
	private static final String KEY_ERROR_CONVERSION_MESSAGE_ID = "ERROR_CONVERSION_MESSAGE_ID"; //$NON-NLS-1$
	private static final String KEY_ERROR_FORMATTING_NOT_SUPPORTED = "ERROR_FORMATTING_NOT_SUPPORTED"; //$NON-NLS-1$
	private static final String KEY_EVENT_QUEUE_NAME_IS_REQUIRED = "ERROR_EVENT_QUEUE_NAME_IS_REQUIRED"; //$NON-NLS-1$
	private static final String KEY_FATAL_RENDERING_ERROR_IN_COMPONENT = "FATAL_RENDERING_ERROR"; //$NON-NLS-1$
	private static final String KEY_WARNING_COMPONENT_NOT_FOUND_IN_VIEW = "WARNING_COMPONENT_NOT_FOUND"; //$NON-NLS-1$
	private static final String KEY_WARNING_SELECTMANY_SHOULD_BE_ARRAY = "WARNING_SELECTMANY_ARRAY"; //$NON-NLS-1$
	
	private static final Logger LOC = Logger.getLogger(Renderer.class.getName());

	/**
	 * The request attribute used to store the event queue.
	 */
	private static final String REQUEST_KEY_EVENT_QUEUE = UCFEventQueue.class.getName();
	/** SUID */
	private static final long serialVersionUID = 6411500720814518243L;
	/**
	 * The session attribute under which the LS system object is kept
	 */
	private static final String SESSION_KEY_LSSYSTEM = ILSSystem.class.getName();
	
	/**
	 * A blank space used to combine multiple strings.
	 */
	private static final String SPACE = " "; //$NON-NLS-1$
	/** 
	 * The name of the value attribute
	 */
	private static final String VALUE = "value"; //$NON-NLS-1$
    
	/**
	 * Adds a message bar and, for exceptions, a stack trace view to the given list of cells
	 * @param cells list to add the generated controls
	 * @param summary the message's summary (usually the message string)
	 * @param detail the message's detail (gets added to the summary)
	 * @param type the type of message determining color and style
	 */
	private static final void addMessage(final String connectedControlId, final String clientId, final List<ILSSingleColumnLayoutCell> cells, final String summary, final Object detail, final LSMessageType type) {
		final LSMessageBar messageBar = new LSMessageBar();
		messageBar.setRulerDisplay(LSMessageBarRulerDisplay.NONE);
		messageBar.setDesign(LSMessageBarDesign.TRANSPARENT);
		// The bar and cell IDs derive from the given client ID, so each message needs its own
		// client ID to keep IDs unique.
		messageBar.setId(clientId+"_"+"m"); // not a dynamic server side component Id //$NON-NLS-1$ //$NON-NLS-2$
		messageBar.setText(summary);
		messageBar.setType(type);
		if (connectedControlId != null) {
			messageBar.setConnectedControlId(connectedControlId);
		}
		final LSSingleColumnLayoutCell cell = new LSSingleColumnLayoutCell();
		cell.setId(clientId+"_"+"c1"); // not a dynamic server side component Id //$NON-NLS-1$ //$NON-NLS-2$
		cell.setContent(messageBar);
		cells.add(cell);
		if (detail != null) {
			// Exceptions get a second cell with their stack trace; any other detail is appended to
			// the bar text as "summary - detail".
			if (detail instanceof Exception) {
				final LSSingleColumnLayoutCell c = new LSSingleColumnLayoutCell();
				c.setId(clientId+"_"+"c2"); // not a dynamic server side component Id //$NON-NLS-1$ //$NON-NLS-2$
				cells.add(c);
				final LSHTMLTextView throwable = new LSHTMLTextView();
				c.setContent(throwable);
				// HTML escaping is off here, so the trace is escaped by hand before it is
				// embedded.
				throwable.setEscapeHTML(false);
				final CharArrayWriter s = new CharArrayWriter();
				final PrintWriter printWriter = new PrintWriter(s);
				((Exception)detail).printStackTrace(printWriter);
				printWriter.close();
				// the trace may contain submitted text, so it is escaped before being embedded as HTML
				final String trace = String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				throwable.setHTML("<pre>"+trace+"</pre>"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			else {
				final String text = summary+" - "+detail;
				messageBar.setText(text);
		    }
		}
	}

	/**
	 * Tries to convert the given value object to the given data type
	 * and if successful adds that value to the given set.
	 * @param t the target data type
	 * @param component the component to use the correct converter to format a text as a final {@link String} instance
	 * @param list the final set of values where to add the given values of the instance type
	 * @param value the value to add with possible type and format conversions
	 */
	@SuppressWarnings("unchecked")
	private static final <T> void addSelectItems(final Class<T> t, final Object component, final Collection<T> list, final Object value) {
		if (value == null) return;
		// The value is coerced to its own class first; if that result matches the target type it
		// is added directly.
		final Object coerceToType = coerceToType(value);
		if (coerceToType != null && t.isAssignableFrom(coerceToType.getClass())) {
			final T toType = (T)coerceToType;
			list.add(toType);
			return;
		} 
		else if (t.isAssignableFrom(value.getClass())) {
			final T toType = (T)value;
			list.add(toType);
			return;
		} 
		else if (value.getClass().isArray()) {
			// the child is an array
			final int length = Array.getLength(value);
			// iterate over all the items and add them
			for (int i = 0; i < length; i++) {
				addSelectItems(t, component, list, Array.get(value, i));
			}
			return;
		} 
		else if (value instanceof Collection) {
			// the child is a collection
			@SuppressWarnings("rawtypes")
			final Collection collection = (Collection) value;
			// iterate over all the items and add them
			for (final Object element : collection) {
				addSelectItems(t, component, list, element);
			}
			return;
		} 
		else if (value instanceof Map) {
			// the child is a map
			final Map<?, ?> optionMap = (Map<?, ?>) value;
			// iterate over all the entries
			for (final Object entryObject : optionMap.entrySet()) {
				final Map.Entry<?, ?> entry = (Map.Entry<?, ?>) entryObject;
				// get the key and value
				final Object key = entry.getKey();
				final Object val = entry.getValue();
				// only create the select item if both the key and the
				// value are not null
				if (key == null || val == null)
					continue;
				try {
					// the key becomes the item's value and the entry value its label, as in SelectItem(Object, String)
					final Class<?> classes[] = { Object.class, String.class };
					final Constructor<T> constructor = t.getConstructor(classes);
					final T newInstance = constructor.newInstance(key, String.valueOf(val));
					addSelectItems(t, component, list, newInstance);
				} 
				catch (javax.faces.FacesException e) {
					// pass this directly on
					throw e;
				} 
				catch (Exception e) {
					// this is unexpected
					if (LOC.isLoggable(Level.FINEST)) {
						LOC.throwing(Renderer.class.getName(), "addSelectItems", e);
					}
					throw new FacesException(LOC, e);
				}
			}
			return;
		}
		else if (t.isAssignableFrom(String.class)) {
			@SuppressWarnings("unchecked")
			final Collection<String> castedList = (Collection<String>) list;
			final FacesContext context = FacesContext.getCurrentInstance();
			final String valueOf = getFormattedValue(context, component, coerceToType);
			castedList.add(valueOf); // convert everything to display value
			return;
		}
		// something that we cannot use
		final String name = value.getClass().getName();
		final String type = t.getName();
		throw new FacesException(LOC, KEY_CHILD_NOT_OF_EXPECTED_TYPE, type, name);
	}

	/**
	 * Decorates the given control with data tips for the component's messages.
	 * @param context JSF context
	 * @param component the component whose messages to attach
	 * @param control the control built for the component
	 * @return the decorated control or the given control if there is nothing to attach
	 */
	private static final ILSControl<?,?> attachFacesMessages(final FacesContext context, final UIComponent component, final ILSControl<?,?> control) {
		// Messages are attached only outside pages and full updates, which presumably show
		// messages themselves, and never to the view root.
		if (!(component instanceof UIViewRoot) &&
	        !(component instanceof ILSPage) &&
	        UIComponentUtil.getParent(component, new Class<?>[]{ILSPage.class,ILSFullUpdate.class}) == null) {
			final String clientId = component.getClientId(context);
			final Iterator<FacesMessage> messages = context.getMessages(clientId);
			// Queued faces messages for the client ID take precedence; the validator or required
			// message of an input is used only when there are none.
			if (messages != null && messages.hasNext()) {
				final String title = getAttribute(component, HtmlCommandButton.ATTRIBUTE.title);
				final DataTipContainer dataTip = new DataTipContainer(component, control, clientId, clientId, title, messages);
				final ILSControl<?,?> controlWithDataTip = dataTip.getControl();
				return controlWithDataTip;
			}
			else if (component instanceof UIInput) {
				final UIInput converted = (UIInput)component;
				if (!converted.isValid()) {
					final String title = getAttribute(component, HtmlCommandButton.ATTRIBUTE.title);
					final String message = converted.getValidatorMessage();
					if (message != null) {
						final DataTipContainer dataTip = new DataTipContainer(component, control, clientId, clientId, title, message);
						final ILSControl<?,?> controlWithDataTip = dataTip.getControl();
						return controlWithDataTip;
					}
				}
				else if (converted.isRequired()) {
					final String title = getAttribute(component, HtmlCommandButton.ATTRIBUTE.title);
					final String message = converted.getRequiredMessage();
					if (message != null) {
						final DataTipContainer dataTip = new DataTipContainer(component, control, clientId, clientId, title, message);
						final ILSControl<?,?> controlWithDataTip = dataTip.getControl();
						return controlWithDataTip;
					}
				}
			}
		}
		return control;
	}
	/**
	 * Checks that an Event Queue can be created for this view.
	 */
	private static final void checkRequiredEventQueueComponent(final FacesContext context, final UIComponent component) {
        // Decoding is expected inside a form, page or update; otherwise a fatal faces message is
        // added, but decoding still goes on.
        final Class<?>[] types = new Class<?>[] {UIForm.class,HtmlForm.class,ILSForm.class,ILSPage.class,ILSPageUpdate.class,ILSFullUpdate.class};
        final Object form = UIComponentUtil.getParent(component, types);
        if (form == null) {
            final String name = component.getClass().getName();
            final String viewId = context.getViewRoot().getViewId();
            final String clientId = component.getClientId(context);
            final String message = MessageHelper.getMessage(RenderKitMessages.Developer, Renderer.class, KEY_ERROR_COMPONENT_IS_NOT_IN_LS, new Object[]{name,clientId,viewId});
            MessageHelper.addFacesMessage(component, FacesMessage.SEVERITY_FATAL, message, null);
        }
	}

	/**
	 * Obtains the attribute descriptors declared by the renderer and reads
	 * each attribute without a declared type from the component.
	 * @param component to get the attributes of
	 * @param renderer with the declared attributes
	 */
	private static void checkUnsupportedAttributes(final UIComponent component, final Renderer<UIComponent> renderer) {
		// Attributes declared without a type are read once so UIComponentUtil can handle them; the
		// values are not used here.
		final AttributeDescriptor[] descriptors = renderer.getAttributeDescriptors(component);
		if (descriptors != null) {
			for (final AttributeDescriptor d : descriptors) {
				if (d.getType()==null) {
					UIComponentUtil.getAttribute(component, d);
				}
			}
		}
	}

	/**
	 * Converts a single submitted value.
	 * The explicit converter of the component is used if available.
	 * Otherwise a converter for the type of the value expression is obtained.
	 * @param context the environment
	 * @param component the JSF mapped component to convert the value for
	 * @param submittedValue the value submitted by the component
	 * @return the converted value or the submitted value if no converter is known
	 * @throws ConverterException if the conversion fails
	 */
	private static final Object convertValue(final FacesContext context, final UIComponent component, final CharSequence submittedValue) throws ConverterException {
		// The explicit converter of the component is used first; then a converter for the declared
		// type of the value expression.
		if (context != null && component != null) {
			final Converter converter = getConverter(component, null);
		    if (converter != null) {
		            final String string = String.valueOf(submittedValue);
		            final Object convertedObject = converter.getAsObject(context, component, string);
		            return convertedObject;
		        }
		    final ValueExpression valueExpression = component.getValueExpression("value");
			if (valueExpression != null) {
		            try {
		            ELContext elContext = context.getELContext();
		            final Class<?> converterType = valueExpression.getType(elContext);
		            // With no declared type or no converter for it, the submitted text is returned
		            // as is.
		            if (converterType == null) {
		                
		                return submittedValue; // OK: no information known
		            }
		            final Application application = context.getApplication();
		            final Converter converter1 = application.createConverter(converterType);
		            if (converter1 == null) {
		                
		                return submittedValue; // OK: no information known
		            }
		            final String string = String.valueOf(submittedValue);
		            return converter1.getAsObject(context, component, string);
		        } catch (ConverterException e) {
		        	throw e;
		        } catch (javax.faces.FacesException e) {
		        	throw e;
		        } catch (ELException ee) {
		            throw new ConverterException(ee);
		        }
		        
		
		    }
		}
		return submittedValue;
	}

	/**
	 * Converts the submitted values of a multi selection component.
	 * If a value expression is present, its type or the type of its value determines the result.
	 * Otherwise the values are converted to an object array.
	 * @param context the environment
	 * @param component the JSF mapped component to convert the value for
	 * @param submittedValues the array of values as submitted by the component
	 * @return the converted values
	 * @throws javax.faces.FacesException if the conversion fails
	 */
	private static final Object convertValue(final FacesContext context, final UISelectMany component , final CharSequence[] submittedValues) {
		final ValueExpression valueExpression = component.getValueExpression("value");
		if (null != valueExpression) {
			Object result = submittedValues;
			final ELContext eLContext = context.getELContext();
			final Class<?> modelType = valueExpression.getType(eLContext);
			// The declared type of the expression decides first; only when it gives no result is
			// the class of the current value used.
			if (modelType != null) {
				result = convertValueForModel(context, component, modelType, submittedValues);
			} 
			if (result == null) {
				final Object value = valueExpression.getValue(eLContext);
				if (value != null) {
					//we got an object from the value() method, let's try to get the value type from it
					final Class<? extends Object> type = value.getClass();
					result = convertValueForModel(context, component, type, submittedValues);
				} 
			} 
			if (result != null) {
				return result;
			}
			// For a single value the plain conversion runs only to raise its own conversion error;
			// its result is not used.
			if(submittedValues.length == 1){
				convertValue(context, component, submittedValues[0]);
			} 
			final String submittedValueString = toString(submittedValues);
			final String expressionString = valueExpression.getExpressionString();
			final String clientId = component.getClientId(context);
			final String viewId = context.getViewRoot().getViewId();
			throw new FacesException(LOC, KEY_ERROR_CONVERSION_MESSAGE_ID, submittedValueString, expressionString, clientId, viewId);
		} else {
			// Without a value expression the values become an Object array.
			final Object convertValue = convertValue(context, component, Object[].class, submittedValues);
			return convertValue;
		}
	}

	/**
	 * Converts the submitted values into an array of the component type of the given array class.
	 * The explicit converter of the component is used if available,
	 * otherwise a converter for the component type is obtained from the application.
	 * In the fall back case the result is an array of the given array component type or {@link Object}.
	 * @param context the environment
	 * @param displayComponent the JSF mapped component to convert the value for
	 * @param arrayClass the array class with the final component type
	 * @param submittedValues the array of values as submitted by the component
	 * @return the array with the converted values, the submitted values or an empty array if nothing was submitted
	 * @throws javax.faces.FacesException if the conversion fails for the given item
	 */
	private static final Object convertValue(final FacesContext context, final UISelectMany displayComponent, final Class<?> arrayClass, final CharSequence[] submittedValues) throws javax.faces.FacesException {
		// A missing or non array class falls back to Object elements.
		final Class<?> componentType = arrayClass != null && arrayClass.isArray() && arrayClass.getComponentType() != null ? arrayClass.getComponentType() : Object.class;
		// Null or empty submissions always give an empty array of the element type, before any
		// converter is looked up.
		if (submittedValues == null || submittedValues.length == 0) {
		    final Object emptyArray = Array.newInstance(componentType, 0);
		    return emptyArray;
		}
		Converter converter = getConverter(displayComponent, componentType);
		if (null != converter) {
			final Object convertValueToArray = convertValueToArray(context, displayComponent, componentType, converter, submittedValues);
			return convertValueToArray;
		}
		// Object or CharSequence elements need no conversion, so the submitted array itself is
		// returned.
		if (componentType.equals(Object.class) || componentType.isAssignableFrom(CharSequence.class)) {
			// for Object or CharSequence element types, pass the submitted array without conversion
			return submittedValues;
		}
		// This also covers element types String is assignable to, such as Serializable or
		// Comparable.
		if (componentType.isAssignableFrom(String.class)) {
			// for string, convert to string using StringConverter
			converter = StringConverter.getInstance();
			return convertValueToArray(context, displayComponent, componentType, converter, submittedValues);
		}
		// Any other element type without a converter cannot be filled and fails with a conversion
		// error.
		final String submittedValueString = toString(submittedValues);
		final String clientId = displayComponent.getClientId(context);
		final String viewId = context.getViewRoot().getViewId();
		final String summary = MessageHelper.getMessage(RenderKitMessages.Developer, Renderer.class, KEY_ERROR_CONVERSION_MESSAGE_ID, new Object[]{submittedValueString,"null Converter",clientId,viewId}); //$NON-NLS-1$
		throw new ConverterException(summary);
	}

	/**
	 * Converts the submitted value of a single selection component
	 * using the explicit converter of the component if available.
	 * @param context the environment
	 * @param displayComponent the JSF mapped component to convert the value for
	 * @param submittedValue the value submitted by the component
	 * @return <code>null</code> for an empty value, otherwise the converted or the submitted value
	 * @throws ConverterException if the conversion fails
	 */
	private static final Object convertValue(final FacesContext context, final UISelectOne displayComponent, final String submittedValue)
			throws ConverterException {
		// If there is an "explicit" converter, we must use that for getting the submit value back to UI
		final Converter converter = getConverter(displayComponent, null);
		// An empty submission means no selection and gives null before any converter runs; a null
		// value would throw here.
		if (EMPTY_STRING.contentEquals(submittedValue)) return null;
		if (converter != null) {
			return converter.getAsObject(context, displayComponent, submittedValue);
		}
		return submittedValue;
	}

	/**
	 * Converts the submitted values according to the given model type,
	 * which must be an array or a collection type.
	 * @param context the environment to resolve bean instances through {@link ELContext}
	 * @param component the JSF mapped component to convert the value for
	 * @param modelType the type of the model the values are converted for
	 * @param submittedValues the array of values as submitted by the component
	 * @return the converted array or unmodifiable list, or <code>null</code> if no model type is given
	 * @throws javax.faces.FacesException if the model type is neither an array nor a collection
	 */
	private static final Object convertValueForModel(final FacesContext context, final UISelectMany component, final Class<?> modelType, final CharSequence[] submittedValues) {
		if (modelType != null) {
			if (modelType.isArray()) {
				final Object convertValue = convertValue(context, component, modelType, submittedValues);
				return convertValue;
			} else if (Collection.class.isAssignableFrom(modelType)) {
				// Collection models receive an unmodifiable list built from the converted Object
				// array, whatever collection type is declared.
				Object result = convertValue(context, component, Object[].class, submittedValues);
				@SuppressWarnings("unchecked")
				final List<Object> list = Arrays.asList((Object[])result);
				return Collections.unmodifiableList(list);
			} else {
				final String submittedValueString = toString(submittedValues);
				final String clientId = component.getClientId(context);
				final String viewId = context.getViewRoot().getViewId();
				throw new FacesException(LOC, "The binding must return a List or an Array", submittedValueString, "null Result.", clientId, viewId);
			}
		}
		return null; // no help
	}

	/**
	 * Converts each submitted value and stores it in a new array of the given element type.
	 * @see Array
	 * @param context the environment
	 * @param component the component to convert the values for
	 * @param elementType the component type to generate the array with
	 * @param converter the converter to apply to each item
	 * @param submittedValues the input items which are being converted each one by one
	 * @return the generated component type array being filled
	 */
	private static final Object convertValueToArray(final FacesContext context, final UIComponent component, final Class<?> elementType, final Converter converter, final CharSequence[] submittedValues) {
		try {
			// Array.newInstance never returns null, so the check below never applies.
			final Object resultArray = Array.newInstance(elementType, submittedValues.length);
			if (null == resultArray) {
				final String submittedValueString = toString(submittedValues);
				final String clientId = component.getClientId(context);
				final String viewId = context.getViewRoot().getViewId();
				throw new FacesException(LOC, KEY_ERROR_CONVERSION_MESSAGE_ID, submittedValueString, "null Result.", clientId, viewId);
			}
			// Primitive element types go through the plain Array.set in the else branch, which
			// unwraps the converted value and throws if it is null or of a wrapper type that cannot
			// be widened to the element type. Other element types go through the typed setters,
			// none of which matches a non-primitive type, so they too end in Array.set.
			final boolean isPrimitive = elementType.isPrimitive();
			for (int i=0;i < submittedValues.length;i++) {
				final String string = String.valueOf(submittedValues[i]);
				final Object convertedValue = converter.getAsObject(context, component, string);
				if (!isPrimitive) {
					if (elementType.equals(boolean.class)) {
						Array.setBoolean(resultArray, i, ((Boolean) convertedValue).booleanValue());
					}
					else if (elementType.equals(byte.class)) {
						Array.setByte(resultArray, i, ((Byte) convertedValue).byteValue());
					}
					else if (elementType.equals(double.class)) {
						Array.setDouble(resultArray, i, ((Double) convertedValue).doubleValue());
					}
					else if (elementType.equals(float.class)) {
						Array.setFloat(resultArray, i, ((Float) convertedValue).floatValue());
					}
					else if (elementType.equals(int.class)) {
						Array.setInt(resultArray, i, ((Integer) convertedValue).intValue());
					}
					else if (elementType.equals(char.class)) {
						Array.setChar(resultArray, i, ((Character) convertedValue).charValue());
					}
					else if (elementType.equals(short.class)) {
						Array.setShort(resultArray, i, ((Short) convertedValue).shortValue());
					}
					else if (elementType.equals(long.class)) {
						Array.setLong(resultArray, i, ((Long) convertedValue).longValue());
					}
					else {
						Array.set(resultArray, i, convertedValue);
					}
				} else {
					Array.set(resultArray, i, convertedValue);
				}
			}
			return resultArray;
		} catch (javax.faces.FacesException e) {
			throw e;
		} catch (Exception e) {
			throw new FacesException(LOC, e);
		}
	}

	/**
	 * Decodes the result for the given component instance of the implementation type.
	 * This implementation supports the decoder approaches
	 * {@link ISimpleComponentDecoder}, {@link ICompositeComponentDecoder},
	 * {@link IControlResolver}, {@link IEventListener} and {@link IJSFComponentDecoder}.
	 * @param context
	 * @param cast the component to decode
	 * @param renderer the implementation with the needed decoder
	 */
	private static final <T extends UIComponent> void decode(final FacesContext context, final T cast, final Object renderer) {
		// A renderer may implement several decoder interfaces; each matching branch runs in this
		// order, and each first checks that the component sits inside a form or page.
		if (ISimpleComponentDecoder.class.isInstance(renderer)) {
			checkRequiredEventQueueComponent(context, cast);
			final UIViewRoot viewRoot = context.getViewRoot();
			final String viewId = viewRoot.getViewId();
			final UCFEventQueue serverQueue = getEventQueue(viewId);
			final Map<String, UCFEvent.Events> eventQueueMap = serverQueue.getEventQueueMap();
			final String clientId = cast.getClientId(context);
			final UCFEvent.Events controlMap = eventQueueMap.get(clientId);
			// Only a non empty event map is passed to the decoder; an absent or empty one falls
			// back to decodeUnchangedValue.
			if (controlMap != null && !controlMap.isEmpty()) {
				@SuppressWarnings("unchecked")
				final ISimpleComponentDecoder<T, UCFEvent.Events> decoder = (ISimpleComponentDecoder<T, UCFEvent.Events>)renderer;
				decoder.decode(cast, controlMap);
			} else if (renderer instanceof Renderer){
				// if input component was not rendered by the application, then we have to ensure it passes all "standard" JSF decoding  
				((Renderer)renderer).decodeUnchangedValue(context,cast);
			}
		}
		if (ICompositeComponentDecoder.class.isInstance(renderer)) {
			checkRequiredEventQueueComponent(context, cast);
			final Collection<UCFEvent.Events> childControlEvents = new ArrayList<UCFEvent.Events>(0);
			final UIViewRoot viewRoot = context.getViewRoot();
			final String viewId = viewRoot.getViewId();
			final UCFEventQueue serverQueue = getEventQueue(viewId);
			final Map<String, UCFEvent.Events> eventQueueMap = serverQueue.getEventQueueMap();
			final String clientId = cast.getClientId(context);
			final int length = clientId.length();
			for (final String eventId : eventQueueMap.keySet()) {
				final UCFEvent.Events events = eventQueueMap.get(eventId);
				if (events != null && !events.isEmpty()) {
					// An event belongs to a child of this component only if its ID is the client
					// ID followed directly by "_", so "form:a_x" matches "form:a" but "form:ab_x"
					// does not.
					if (eventId.startsWith(clientId) && eventId.startsWith("_", length)) {
						childControlEvents.add(events);
					}
				}
			}
			// The same fallback applies when no child control of the composite received an event.
			if (!childControlEvents.isEmpty()) {
				@SuppressWarnings("unchecked")
				final ICompositeComponentDecoder<T> decoder = (ICompositeComponentDecoder<T>)renderer;
				decoder.decode(cast, childControlEvents);
			} else if (renderer instanceof Renderer){
				// if input component was not rendered by the application, then we have to ensure it passes all "standard" JSF decoding
				((Renderer)renderer).decodeUnchangedValue(context,cast);
			}
		}
		if (IControlResolver.class.isInstance(renderer)) {
			checkRequiredEventQueueComponent(context, cast);
			final UIViewRoot viewRoot = context.getViewRoot();
			final String viewId = viewRoot.getViewId();
			final UCFEventQueue serverQueue = getEventQueue(viewId);
			@SuppressWarnings("unchecked")
			final
			IControlResolver<UIComponent> resolver = (IControlResolver<UIComponent>)renderer;
			serverQueue.processEvents(resolver);
		}
		if (IEventListener.class.isInstance(renderer)) {
			checkRequiredEventQueueComponent(context, cast);
			final UIViewRoot viewRoot = context.getViewRoot();
			final String viewId = viewRoot.getViewId();
			final UCFEventQueue serverQueue = getEventQueue(viewId);
			final String clientId = cast.getClientId(context);
			final LSFControlResolver resolver = new LSFControlResolver(clientId, cast, (IEventListener)renderer);
			serverQueue.processEvents(resolver);
			// Without any matching event the component still gets a submitted value from its
			// current state, so standard validation and update still run for it.
			if (!resolver.processed && renderer instanceof Renderer){
				// if input component was not rendered by the application, then we have to ensure it passes all "standard" JSF decoding
				((Renderer)renderer).decodeUnchangedValue(context,cast);
			}
		}
		if (IJSFComponentDecoder.class.isInstance(renderer)) {
			checkRequiredEventQueueComponent(context, cast);
			@SuppressWarnings("unchecked")
			final IJSFComponentDecoder<T> decoder = (IJSFComponentDecoder<T>)renderer;
			decoder.decode(cast);
		}
	}

	/**
	 * Searches the naming containers below the given component for the referenced component.
	 * @param namingContainer the component whose children to search
	 * @param referenceComponentID the ID of the component to find
	 * @return the referenced component or <code>null</code>
	 */
	private static final UIComponent findUIComponentBelow(final UIComponent namingContainer, final String referenceComponentID) {
		final List<UIComponent> children = namingContainer.getChildren();
		for (final UIComponent child : children) {
			// Only naming containers are searched, including their nested naming containers; plain
			// children are not descended into.
			if (child instanceof NamingContainer) { // include namespace form
				final UIComponent result = child.findComponent(referenceComponentID);
				if (result != null) {
					return result;
				}
				else {
					if (child.getChildCount() > 0) {
						final UIComponent result1 = findUIComponentBelow(child, referenceComponentID);
						if (result1 != null) {
							return result1;
						}
						continue; // continue over all
					}
				}
			}
		}
		return null;
	}

	/**
	 * @return the explicit converter or <code>null</code> if not set
	 */
	private static final Converter getConverter(final UIComponent component) {
		if (component instanceof ValueHolder) {
			final ValueHolder vh = (ValueHolder) component;
			final Converter converter = vh.getConverter();
			return converter;
		}
		return null;
	}

	/**
	 * Returns the explicit converter of the component or the converter matching the given class type.
	 * If neither exists and the class type is <code>null</code> then the converter is simply <code>null</code>.
	 * @param valueClass the class to return the converter for
	 * @return the {@link Converter} for the matching type or <code>null</code>
	 * @throws FacesException only ever for {@link RuntimeException}
	 */
	private static final Converter getConverter(final UIComponent bean, final Class<?> valueClass) throws javax.faces.FacesException {
		// If there is an "explicit" converter, we use it. 
		final Converter converter = getConverter(bean);
		if (converter != null) {
			return converter;
		}
		// Without an explicit converter, a null class means no lookup by type.
		if (valueClass == null) return null;
		try {
		    final FacesContext context = FacesContext.getCurrentInstance();
			final Application application = context.getApplication();
			final Converter converter1 = application.createConverter(valueClass);
			return converter1;
		} catch (javax.faces.FacesException e) {
			throw e;
		} catch (Exception e) {
			throw new FacesException(LOC, e);
		}
	}

	/**
	 * @param bean the component with the value holder
	 * @param value the value whose type identifies the converter if nothing else is known
	 * @return the {@link Converter} for the value's type or <code>null</code> if no type information is present.
	 */
	private static final Converter getConverter(final UIComponent bean, final Object value) {
		// Lookup order: the explicit converter, then the declared type of the value expression,
		// then the class of its current value, then the class of the given value.
		if (bean != null) {
			if (bean instanceof ValueHolder) {
				// If there is an "explicit" converter, we must use it. The type of value is irrelevant.
				final Converter converter = getConverter(bean);
				if (converter != null) {
					return converter;
				}
			}
			final FacesContext context = FacesContext.getCurrentInstance();
	        final ValueExpression valueExpression = bean.getValueExpression("value"); //$NON-NLS-1$
			if (valueExpression != null) {
	            final ELContext eLContext = context.getELContext();
	            final Class<?> valueExpressionType = valueExpression.getType(eLContext);
	            if (valueExpressionType != null) {
	                final Converter converter = getConverter(bean, valueExpressionType);
	                if (converter != null) {
	                    return converter;
	                }
	            }
	            final Object valueExpressionValue = valueExpression.getValue(eLContext);
	            if (valueExpressionValue != null) { // then get it
	                final Class<? extends Object> valueClass = valueExpressionValue.getClass();
	                final Converter converter = getConverter(bean, valueClass);
	                if (converter != null) {
	                    return converter;
	                }
	            }
			}
		}
		if (value != null) { // at very end get the result from the value instance
			final FacesContext context = FacesContext.getCurrentInstance();
			final Application application = context.getApplication();
			final Class<?> valueClass = value.getClass();
			return application.createConverter(valueClass);
		}
		return null;
	}

	/**
	 * Builds a message bar containing an exception and all current faces messages
	 * @param context
	 * @param component
	 * @param e
	 * @param methodName
	 */
	private static final ILSControl<?,?> getMessageBar(final FacesContext context, final UIComponent component, final Exception e, final String methodName) {
		LOC.throwing(Renderer.class.getName(), methodName, e);
		// The error is logged even when there is no component, but no message bar can be built
		// then.
		if (component == null) return null;
		final String connectedControlId = component.getClientId(context);
		final LSSingleColumnLayout layout = new LSSingleColumnLayout();
		layout.setId(connectedControlId);
		final List<ILSSingleColumnLayoutCell> cells = layout.getCellsList();
		final String message = e.getMessage();
		final String name = component.getClass().getName();
		final String viewId = context.getViewRoot().getViewId();
		final String summary = MessageHelper.getMessage(RenderKitMessages.Developer, Renderer.class, KEY_FATAL_RENDERING_ERROR_IN_COMPONENT, new Object[] {connectedControlId,name,message,viewId});
		MessageHelper.addFacesMessage(component, FacesMessage.SEVERITY_FATAL, summary, null, e);
		// The exception message uses suffix "_0" and each further faces message counts up from
		// "_1", keeping all bar IDs distinct.
		addMessage(connectedControlId, connectedControlId+"_"+"0", cells, summary, e, LSMessageType.ERROR);
		final Iterator<FacesMessage> messages = context.getMessages();
		int i = 1;
		while (messages.hasNext()) {
			final FacesMessage next = messages.next();
			LSMessageType type = LSMessageType.INFO;
			// Unknown severities default to info; fatal messages are shown as alerts.
			if    (next.getSeverity() == FacesMessage.SEVERITY_INFO ) type = LSMessageType.INFO;
			else if (next.getSeverity() == FacesMessage.SEVERITY_WARN ) type = LSMessageType.WARNING;
			else if (next.getSeverity() == FacesMessage.SEVERITY_ERROR) type = LSMessageType.ERROR;
			else if (next.getSeverity() == FacesMessage.SEVERITY_FATAL) type = LSMessageType.ALERT;
			final String summary1 = next.getSummary();
			final String detail = next.getDetail();
			final String clientId = connectedControlId+"_"+ (i++);
			addMessage(connectedControlId, clientId, cells, summary1, detail, type);
		}
		return layout;
	}

	/**
	 * Returns the submitted value of the component formatted as a {@link String}.
	 * @param context the technology context to resolve base data types.
	 * @param component the component whose submitted value to return and to leverage the bean's type information to correctly format the value
	 * @return the formatted submitted value or <code>null</code> if there is none
	 */
	private static final String getSubmittedValue(final FacesContext context, final EditableValueHolder component) {
		final Object submittedValue = component.getSubmittedValue();
		final Object coerceToType = coerceToType(submittedValue);
		return coerceToType == null ? null : getFormattedValue(context, component, coerceToType); 
	}

	/**
	 * Returns the submitted value of the component coerced by the EL
	 * expression factory and cast to the given class.
	 * @param clazz the expected type
	 * @param component the JSF component whose submitted value to return
	 * @return the submitted value or <code>null</code>
	 * @throws ClassCastException if the value is not of the expected type
	 * @see #coerceToType(Object)
	 */
	private static final <T> T getSubmittedValue(final Class<T> clazz, final EditableValueHolder component) {
		final Object submittedValue = component.getSubmittedValue();
		final Object coerceToType = coerceToType(submittedValue);
		return clazz.cast(coerceToType);
	}

	private static final Boolean getSubmittedValue(final FacesContext context, final UISelectBoolean component) {
		final Object submittedValue = component.getSubmittedValue(); // String
		final Object coerceToType = coerceToType(submittedValue); // Object
		if (coerceToType == null) return null;
		if (coerceToType instanceof Boolean) return (Boolean)coerceToType;
		final String string = getFormattedValue(context, component, coerceToType); // final String
		// Strings other than "true", ignoring case, give false.
		return Boolean.valueOf(string);
	}

	/**
	 * Returns the submitted values of the component formatted as {@link String}s.
	 * @param component the component whose submitted value to return and to leverage the bean's type information to correctly format the value
	 * @return the sorted set of values or <code>null</code> if it is empty
	 */
	private static final SortedSet<String> getSubmittedValues(final EditableValueHolder component) {
		final SortedSet<String> set = new TreeSet<String>();
		final Object value = component.getSubmittedValue();
		addSelectItems(String.class, component, set, value);
		//		check to intercept all UISelectMany values that are not an Array or a collection
		if ((component instanceof UISelectMany && value != null && LOC.isLoggable(Level.WARNING)) || Map.class.isInstance(value)) {
			//check if the value is an array of some sort or a Collection, if not show the warning
			if (!value.getClass().isArray() && !Collection.class.isInstance(value) || Map.class.isInstance(value)) {
				final String name = value.getClass().getName();
				final FacesContext context = FacesContext.getCurrentInstance();
				final String viewId = context.getViewRoot().getViewId();
				String clientId = null;
				if (component instanceof UIComponent) {
					clientId = ((UIComponent)component).getClientId(FacesContext.getCurrentInstance());
				}
				else {
					clientId = String.valueOf(component);
				}
				MessageHelper.log(LOC, Level.WARNING, RenderKitMessages.Developer, Renderer.class, KEY_WARNING_SELECTMANY_SHOULD_BE_ARRAY, null, new Object[]{name, clientId, viewId});
			}
		}
		// An empty result is returned as null, so callers can tell it apart from an actual
		// selection.
		if (set.isEmpty()) {
			return null;
		}
		return set;
	}
	
	/**
	 * Returns the submitted values of the component of the given type.
	 * @param t the expected type
	 * @param component
	 * @return the sorted set of values or <code>null</code> if it is empty
	 */
	private static final <T> SortedSet<T> getSubmittedValues(final Class<T> t, final EditableValueHolder component) {
		final SortedSet<T> set = new TreeSet<T>();
		final Object value = component.getSubmittedValue();
		addSelectItems(t, component, set, value);
		//		check to intercept all UISelectMany values that are not an Array or a collection
		if ((component instanceof UISelectMany && value != null && LOC.isLoggable(Level.WARNING)) || Map.class.isInstance(value)) {
			//check if the value is an array of some sort or a Collection, if not show the warning
			if (!value.getClass().isArray() && !Collection.class.isInstance(value) || Map.class.isInstance(value)) {
				final String name = value == null ? EMPTY_STRING : value.getClass().getName();
				final FacesContext context = FacesContext.getCurrentInstance();
				final String viewId = context.getViewRoot().getViewId();
				String clientId = null;
				if (component instanceof UIComponent) {
					clientId = ((UIComponent)component).getClientId(FacesContext.getCurrentInstance());
				}
				else {
					clientId = String.valueOf(component);
				}
				MessageHelper.log(LOC, Level.WARNING, RenderKitMessages.Developer, Renderer.class, KEY_WARNING_SELECTMANY_SHOULD_BE_ARRAY, null, new Object[]{name, clientId, viewId});
			}
		}
		if (set.isEmpty()) {
			return null;
		}
		return set;
	}

	/**
	 * Returns the value of the component formatted as a {@link String}.
	 * @param context the technology context to resolve base data types.
	 * @param component the component whose value to return and to leverage the bean's type information to correctly format the value
	 * @return the formatted value or <code>null</code> if there is none
	 */
	private static final String getValue(final FacesContext context, final ValueHolder component) {
		final Object value = component.getValue();
		final Object coerceToType = coerceToType(value);
		if (coerceToType == null) return null;
		return getFormattedValue(context, component, coerceToType);
	}

	/**
	 * Returns the value of the component coerced by the EL
	 * expression factory and cast to the given class.
	 * @param clazz the expected type
	 * @param component the JSF component whose value to return
	 * @return the value or <code>null</code>
	 * @throws ClassCastException if the value is not of the expected type
	 * @see #coerceToType(Object)
	 */
	private static final <T> T getValue(final Class<T> clazz, final ValueHolder component) {
		final Object value = component.getValue();
		final Object coerceToType = coerceToType(value);
		return clazz.cast(coerceToType);
	}

	/**
	 * Returns the value of the boolean component.
	 * @param component the component whose value to return
	 * @return the value or <code>null</code> if there is none
	 */
	private static final Boolean getValue(final FacesContext context, final UISelectBoolean component) {
		final Object value = component.getValue(); // Object
		final Object coerceToType = coerceToType(value); // Object
		if (coerceToType == null) return null;
		if (coerceToType instanceof Boolean) return (Boolean)coerceToType;
		final String string = getFormattedValue(context, component, coerceToType); // final String
		return Boolean.valueOf(string);
	}

	/**
	 * Returns the values of the component formatted as {@link String}s.
	 * @param component the component whose value to return and to leverage the bean's type information to correctly format the value
	 * @return an unmodifiable sorted set of values or <code>null</code> if it is empty
	 */
	private static final SortedSet<String> getValues(final ValueHolder component) {
		final SortedSet<String> set = new TreeSet<String>();
		final Object value = component.getValue();
		addSelectItems(String.class, component, set, value); // pure conversion only
		//		 check to intercept all UISelectMany values that are not an Array or a collection
		if ((component instanceof UISelectMany && value != null && LOC.isLoggable(Level.WARNING)) || Map.class.isInstance(value)) {
			//check if the value is an array of some sort or a Collection, if not show the warning
			if (!value.getClass().isArray() && !Collection.class.isInstance(value) || Map.class.isInstance(value)) {
				final String name = value.getClass().getName();
				final FacesContext context = FacesContext.getCurrentInstance();
				final String viewId = context.getViewRoot().getViewId();
				String clientId = null;
				if (component instanceof UIComponent) {
					clientId = ((UIComponent)component).getClientId(FacesContext.getCurrentInstance());
				}
				else {
					clientId = String.valueOf(component);
				}
				MessageHelper.log(LOC, Level.WARNING, RenderKitMessages.Developer, Renderer.class, KEY_WARNING_SELECTMANY_SHOULD_BE_ARRAY, null, new Object[]{name,clientId,viewId});
			}
		}
		if (set.isEmpty()) {
			return null;
		}
		// The returned set is sorted by natural order, so duplicates collapse and element types
		// must be comparable.
		return Collections.unmodifiableSortedSet(set);
	}

	/**
	 * Returns the values of the component of the given type.
	 * @param clazz the expected type
	 * @param component
	 * @return an unmodifiable sorted set of values or <code>null</code> if it is empty
	 */
	private static final <T> SortedSet<T> getValues(final Class<T> clazz, final ValueHolder component) {
		final SortedSet<T> set = new TreeSet<T>();
		final Object value = component.getValue();
		addSelectItems(clazz, component, set, value);
		// check to intercept all UISelectMany values that are not an Array or a collection
		if ((component instanceof UISelectMany && value != null && LOC.isLoggable(Level.WARNING)) || Map.class.isInstance(value)) {
			//check if the value is an array of some sort or a Collection, if not show the warning
			if (!value.getClass().isArray() && !Collection.class.isInstance(value) || Map.class.isInstance(value)) {
				final FacesContext context = FacesContext.getCurrentInstance();
				final String viewId = context.getViewRoot().getViewId();
				String clientId = null;
				if (component instanceof UIComponent) {
					clientId = ((UIComponent)component).getClientId(context);
				}
				else {
					clientId = String.valueOf(component);
				}
				final String name = value.getClass().getName();
				MessageHelper.log(LOC, Level.WARNING, RenderKitMessages.Developer, Renderer.class, KEY_WARNING_SELECTMANY_SHOULD_BE_ARRAY, null, new Object[]{name, clientId, viewId});
			}
		}
		if (set.isEmpty()) {
			return null;
		}
		return Collections.unmodifiableSortedSet(set);
	}

	private static final boolean isImmediateRendering(final UIComponent component) {
		if (component instanceof ILSControl) {
			final Boolean immediateRendering = (Boolean)UIComponentUtil.getAttribute(component, UIComponentBase.ATTRIBUTE.immediateRendering);
			return (immediateRendering != null && immediateRendering);
		}
		return false;
	}

	private static final void popComponentFromContext(final FacesContext context, final UIComponent component) {
		if (!(component instanceof UIComponentBase)) {
			final ExternalContext externalContext = context.getExternalContext();
			final Map<String, Object> contextMap = externalContext.getRequestMap();
			if (contextMap != null) {
				final Map<String, Object> attributes = component.getAttributes();
				// Removing the saved entry both restores the previous component and leaves the
				// attributes as they were before the push.
				final UIComponent previouslyPushed = (UIComponent)attributes.remove(CLASSNAME);
				if (previouslyPushed != null) {
					contextMap.put(CLASSNAME, previouslyPushed);
				}
				else {
					contextMap.remove(CLASSNAME);
				}
			}
		}
	}
	private static final void pushComponentToContext(final FacesContext context, final UIComponent component) {
		if (! (component instanceof UIComponentBase)) {
			final ExternalContext externalContext = context.getExternalContext();
			final Map<String, Object> contextMap = externalContext.getRequestMap();
			if (contextMap != null) {
				// Only components not derived from UIComponentBase are pushed here; the previous
				// current component is kept in the pushed component's attributes so
				// popComponentFromContext can put it back.
				final UIComponent previouslyPushed = (UIComponent)contextMap.put(CLASSNAME, component);
				if (previouslyPushed != null) {
					final Map<String, Object> attributes = component.getAttributes();
					attributes.put(CLASSNAME, previouslyPushed);
				}
			}
		}
	}

	/**
	 * Restores the saved state of an input component as its submitted value.
	 * @param component
	 */
	private static final void restoreDescendantState(final UIComponent component) {
		if (component instanceof UIInput) {
			final UIInput input = (UIInput) component;
			SavedState.restore(input);
		}
	}

	/**
	 * Saves the submitted value of an input component.
	 * @param component
	 */
	private static final void saveDescendantState(final UIComponent component) {
		if (component instanceof UIInput) {
			final UIInput input = (UIInput) component;
			SavedState.save(input);
		}
	}

	/**
	 * Saves the value of a valid input component while encoding.
	 * @param component
	 */
	private static final void saveDescendantStateDuringEncode(final UIComponent component) {
		if (component instanceof UIInput) {
			final UIInput input = (UIInput) component;
			SavedState.saveDuringEncode(input);
		}
	}
	/**
	 * Builds a string out of the array of values.
	 * @param values an array of values to convert to a string representation
	 * @return the string containing all values
	 */
	private static final String toString(final CharSequence[] values) {
	    final StringBuilder values1 = new StringBuilder();
	    if (null != values) {
	        for (final CharSequence value : values) {
	            if (values1.length() == 0) {
	                values1.append(value);
	            }
	            else {
	                values1.append(' ');
	                values1.append(value);
	            }
	        }
	    }
	    return String.valueOf(values1);
	}

	/**
	 * Coerces the given value to its own type using the expression factory of the application.
	 * @param value the value to coerce
	 * @return the coerced value or <code>null</code> if the value is <code>null</code>
	 * @see #getSubmittedValue(Class, EditableValueHolder)
	 */
	protected static final <T> T coerceToType(final Object value) {
		// Coercing to the value's own class lets the expression factory normalize it; null stays
		// null without touching the context.
		if (value == null) {
		    return null;
		}
		final Class<?> type = value.getClass();
		final FacesContext currentInstance = FacesContext.getCurrentInstance();
		final Application application = currentInstance.getApplication();
		final ExpressionFactory expressionFactory = application.getExpressionFactory();
		final Object newValue = expressionFactory.coerceToType(value, type);
		@SuppressWarnings("unchecked")
		final T toType = (T)newValue;
		return toType;
	}

	/**
	 * Converts the given direction text to a text direction.
	 * @param direction the text value presenting the direction
	 * @return the text direction or {@link LSForcedTextDirection#INHERIT}
	 * @see LSForcedTextDirection
	 */
	@Deprecated
	protected static final LSForcedTextDirection convertDirection(final String direction) {
	    if (direction != null) {
	    	final String trim = direction.trim();
	    	// Blank text gives INHERIT; the direction is upper cased in the English locale so
	    	// names such as "ltr" match the constant "LTR".
	    	if (!EMPTY_STRING.contentEquals(trim)) {
	            final String upperCase = direction.toUpperCase(Locale.ENGLISH);
	            try {
					final LSForcedTextDirection forecedLayoutDirection = LSForcedTextDirection.valueOf(upperCase);
					if (forecedLayoutDirection != null) return forecedLayoutDirection;
				}
				catch (IllegalArgumentException e) {
	            	if (LOC.isLoggable(Level.WARNING)) {
	            		LOC.throwing(Renderer.class.getName(), "convertDirection", e); //$NON-NLS-1$
	            	}
	            }
	        }
	    }
	    return LSForcedTextDirection.INHERIT;
	}
	
	/**
	 * Returns the first control, list of child components.
	 * If more than one valid control is present then a container is build
	 * containing all controls generated.  
	 * @param context
	 * @param children
	 * @return the single replacing control for one or more given components
	 * @see #encodeChildComponents(FacesContext, UIComponent)
	 */
	@Deprecated
	protected static final ILSControl<?,?> encodeChildComponents(final FacesContext context, final String layoutContainerId, final List<UIComponent> children) {
		return encodeChildComponents(context, layoutContainerId, children, (Class<? extends UIComponent>[])null);
	}
    
	/**
	 * Returns the first control, list of child components.
	 * If more than one valid control is present then a container is build
	 * containing all controls generated.  
	 * @param context
	 * @param children
	 * @param excludedComponents the components not to visit / encode
	 * @return the single replacing control for one or more given components
	 */
	@Deprecated
	protected static final ILSControl<?,?> encodeChildComponents(final FacesContext context, final String layoutContainerId, final List<UIComponent> children, final Class<? extends UIComponent>... excludedComponents) throws ClassCastException {
        ILSControl<?,?> last = null;
        List<ILSControl<?,?>> items = null;
        boolean immediateRendering = false;
        CHILD:for (final UIComponent child : children) {
        	if (excludedComponents != null) {
        		for (final Class<? extends UIComponent> excludedComponent : excludedComponents) {
        			if (excludedComponent.isInstance(child)) {
        				continue CHILD;
        			}
        		}
        	}
    		if (child.isRendered()) {
    			// The first rendered child becomes the result directly; a container is created
    			// only when a second child yields a control, and the first one is moved into it.
    			if (last != null) {
    				 final ILSControl<?, ?> childControl = encodeComponent(context, child);
    				// A child that yields no control is skipped and does not force a container.
    				if (childControl == null) continue;
	                // If any later child uses immediate rendering, the whole result is buffered;
	                // this is checked only for children after the first.
	                if (!immediateRendering) {
	        	        final boolean isImmediate = isImmediateRendering(child);
	        	        if (isImmediate) {
	        	        	immediateRendering = true;
		                }
					}
	                if (items == null) {
	                	final LSContainer layout = new LSContainer();
	                	layout.setId(layoutContainerId);
	                	items = layout.getItemsList();
	                	items.add(last);
	                	last = layout;
	                }
	                items.add(childControl);
    			}
    			else {
    				last = encodeComponent(context, child);
    			}
    		}
        }
        // The buffered wrapper is created once for the combined result.
        if (immediateRendering) {
        	last = new ImmediateControl(context, last);
        }
		return last;
	}

	/**
	 * Returns the first control, list of child components.
	 * If more than one valid control is present then a container is build
	 * containing all controls generated.  
	 * @param context JSF context to visit the components
	 * @param parent the component to use as template to visit the children and to generate an ID to map an intermediate parent control
	 * @return the single replacing control for one or more children
	 */
	protected static final ILSControl<?,?> encodeChildComponents(final FacesContext context, final UIComponent parent) {
		return encodeChildComponents(context, parent, (Class<? extends UIComponent>[])null);
	}

	/**
	 * Returns the list of all visible encoded child components.
	 * @param context JSF context to visit the components
	 * @param parent the component to use as template to visit all children
	 * @return a list containing only the valid rendered visible child components
	 */
	protected static final List<ILSControl<?,?>> encodeChildComponentsAsList(final FacesContext context, final UIComponent parent) {
		final List<ILSControl<?,?>> items = new ArrayList<ILSControl<?,?>>();
        final List<UIComponent> children = parent.getChildren();
        for (final UIComponent child : children) {
    		if (child.isRendered()) {
	           	final ILSControl<?,?> childControl = encodeComponent(context, child);
	           	if (childControl == null) continue;
	           	items.add(childControl);
    		}
        }
		return items;
	}

	/**
	 * Returns the first control, list of child components.
	 * If more than one valid control is present then a container is build
	 * containing all controls generated.
	 * @param context a context used for the rendering
	 * @param parent the component to use as template to visit the children and to generate an ID to map an intermediate parent control
	 * @param excludedComponents the components not to visit / encode
	 * @return the single replacing control for one or more given components
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	protected static final ILSControl<?,?> encodeChildComponents(final FacesContext context, final UIComponent parent, final Class<? extends UIComponent>... excludedComponents) {
		final List<UIComponent> children = parent.getChildren();
        // For example, the parent "form:list" gets the container ID "form:list_C".
        final String layoutContainerId = parent.getClientId(context)+"_"+"C";
		return encodeChildComponents(context, layoutContainerId, children, excludedComponents);
	}
	
	/**
	 * Takes the given component and maps it to a renderer if available.
	 * @param context the context of the current client state
	 * @param component the component to render
	 * @return the control representing the component data
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected static final ILSControl<?,?> encodeComponent(final FacesContext context, final UIComponent component) {
        try {
            if (component == null || !component.isRendered()) return null;
            final String family = component.getFamily();
            final String rendererType = component.getRendererType();
            if (rendererType != null) {
                final RenderKit renderKit = context.getRenderKit();
                final javax.faces.render.Renderer renderer = renderKit.getRenderer(family, rendererType);
                if (!component.isRendered()) return null;
                if (renderer instanceof Renderer && renderer instanceof ILSFRenderer) {
                	checkUnsupportedAttributes(component, (Renderer)renderer);
                	// The value is saved before encoding, so the state map holds the value shown
                	// to the client.
                	saveDescendantStateDuringEncode(component); 
                	// Push and pop surround only encode; if encode throws, the pop is skipped and
                	// the catch below builds the message bar.
                	pushComponentToContext(context, component);
                	final ILSControl<?,?> control = ((Renderer)renderer).encode(context, component);
                	popComponentFromContext(context, component);
                    final ILSControl<?,?> controlWithMessages = attachFacesMessages(context, component, control);
                    // With immediate rendering the control is rendered into a buffer right away
                    // and only the buffered output is kept.
                    final boolean immediateRendering = isImmediateRendering(component);
                    return immediateRendering ? new ImmediateControl(context, controlWithMessages) : controlWithMessages;
                }
            }
            // Components without an LS renderer are wrapped so they can still be placed in the LS
            // control tree.
            final LSJSFWrapper wrapper = new LSJSFWrapper(context, component);
            return wrapper;
        }
        catch (RuntimeException e) {
            final ILSControl<?,?> messageBar = getMessageBar(context, component, e, "encode"); //$NON-NLS-1$
            return messageBar;
        }
	}
	
	/**
	 * Returns a dynamic, non-default property of the given component.
	 * @param component the component to get the property from
	 * @param attribute the description needed to lookup and return the property
	 * @return the property value
	 * @throws ClassCastException (or similar) if the found property value is not of the expected type or can be cast to.
	 */
	@SuppressWarnings("unchecked")
	protected static final <T> T getAttribute(final UIComponent component, final AttributeDescriptor attribute) {
		return (T) UIComponentUtil.getAttribute(component, attribute);
	}

	/**
	 * Returns the event queue of the current request.
	 * The event queue is created from the request parameters and cached
	 * in the request map if not available. When created
	 * the view's Id is needed to be available.
	 * @param viewId the current view's Id to create the Event Queue with
	 * @return the event queue with all received parameter values of the current request
	 */
	@Deprecated
	protected static final UCFEventQueue getEventQueue(final String viewId) {
		try {
			final FacesContext context = FacesContext.getCurrentInstance();
			final ExternalContext externalContext = context.getExternalContext();
			final Map<String, Object> requestMap = externalContext.getRequestMap();
			final Object object = requestMap.get(REQUEST_KEY_EVENT_QUEUE);
			// The queue is parsed once per request and cached in the request map; later calls
			// return it whatever view ID they pass.
			if (object != null) return (UCFEventQueue)object; // from cache
			// A view ID is required only when the queue must be created for the first time.
			if (viewId == null) {
		        final Logger log = Logger.getLogger(Renderer.class.getName());
			    throw new FacesException(log, KEY_EVENT_QUEUE_NAME_IS_REQUIRED);
			}
			final EventParserConfig config = new EventParserConfig();
			config.setGenericCustomEventMapping(true);
			final Map<String, String[]> parameterValuesMap = externalContext.getRequestParameterValuesMap();
			final Map<String, Object> sessiontMap = externalContext.getSessionMap();
			final Object systemInSession = sessiontMap.get(SESSION_KEY_LSSYSTEM);
			// The transport encoding comes from the LS system in the session if present, otherwise
			// from the parameter's default value.
			if (systemInSession instanceof ILSSystem) {
				final boolean transportEncoded = Boolean.TRUE.equals(((ILSSystem)systemInSession).getParameter(ILSSystem.Parameter.UseSafeTransportEncoding));
				config.setTransportEncoded(transportEncoded);
			}
			else {
				final boolean transportEncoded = (Boolean)ILSSystem.Parameter.UseSafeTransportEncoding.defaultValue();
				config.setTransportEncoded(transportEncoded);
			}
			final UCFEventQueue eventQueue = new UCFEventQueue(parameterValuesMap, config);
			requestMap.put(REQUEST_KEY_EVENT_QUEUE, eventQueue);
			return eventQueue;
		} catch (javax.faces.FacesException e) {
			throw e;
		} catch (Exception e) {
			throw new FacesException(LOC, e);
		}
	}

	/**
	 * This method retrieves the first parent from the given component
	 * of the type {@link javax.faces.component.UIForm}.
	 * @param component the component used to find a form parent
	 * @return the form instance or <code>null</code> if no form is found
	 */
	protected static final javax.faces.component.UIForm getForm(final UIComponent component) {
		final Class<?>[] types = new Class<?>[] {javax.faces.component.UIForm.class};
		final javax.faces.component.UIForm form = (javax.faces.component.UIForm) UIComponentUtil.getParent(component, types);
		if (form != null) return form;
		return null;
	}

	/**
	 * Formats the given value using the converter of the given component if one is known,
	 * otherwise the generic string representation of the value is returned.
	 * @param context the technology dependent resource providing context if needed
	 * @param component the property's source component
	 * @param value the data type specific value object to format as described
	 * @return an empty string if the value is null, otherwise a String with the final display of the property
	 * @see #getFormattedValue(FacesContext, UIComponent)
	 * @see #getFormattedValue(FacesContext, SelectItem)
	 * @see #getFormattedValue(FacesContext, UIComponent, Object)
	 */
	protected static final String getFormattedValue(final FacesContext context, final Object component, final Object value) {
		try {
			// Null formats to the empty string, and strings are returned as they are without a
			// converter.
			if (value == null) return EMPTY_STRING;
			if (value instanceof SelectItem) {
				return getFormattedValue(context, (SelectItem)value);
			}
			if (value instanceof UIComponent){
				return getFormattedValue(context, (UIComponent)value);
			}
			if (value instanceof String) {
				return (String)value;
			}
			if (component instanceof UIComponent) {
				final Converter converter = getConverter((UIComponent)component, value);
				if (converter != null) {
					try {
						final String convertedString = converter.getAsString(context, (UIComponent)component, value);
						return convertedString;
					} catch (ConverterException e) {
						final Logger logger = Logger.getLogger(Renderer.class.getName());
						logger.log(Level.FINE, e.getMessage(), e);
					}
				}
			}
			return String.valueOf(value);
		} catch (RuntimeException e) {
			final Logger logger = Logger.getLogger(Renderer.class.getName());
			final String message = e.getMessage();
			context.getExternalContext().log(message, e);
			logger.log(Level.FINE, message, e);
			throw e;
		}
	}

	protected static final String getFormattedValue(final FacesContext context, final SelectItem component) {
		final Object value = component.getValue();
		final String formattedValue = getFormattedValue(context, component, value);
        return formattedValue;
	}

	protected static final String getFormattedValue(final FacesContext context, final UIComponent component) {
		if (component instanceof EditableValueHolder) {
			final Object submittedValue = ((EditableValueHolder)component).getSubmittedValue();
			// A submitted value takes precedence over the model value.
			final Object value = submittedValue != null ? submittedValue : ((EditableValueHolder)component).getValue();
		    final String formattedValue = getFormattedValue(context, component, value);
	        return formattedValue;
		}
		else if (component instanceof ValueHolder){
		    final Object value = ((ValueHolder)component).getValue();
		    final String formattedValue = getFormattedValue(context, component, value);
	        return formattedValue;
		}
		else if (component instanceof UICommand){
		    final Object value = ((UICommand)component).getValue();
		    final String formattedValue = getFormattedValue(context, component, value);
	        return formattedValue;
		}
		
	    final UIViewRoot viewRoot = context.getViewRoot();
		final String viewId = viewRoot.getViewId();
		final String clientId = component.getClientId(context);
		final String name = component.getClass().getName();
		final String supportedType = ValueHolder.class.getName();
		// Components that hold no value cannot be formatted and cause an illegal state error.
		throw new IllegalStateException(LOC, KEY_ERROR_FORMATTING_NOT_SUPPORTED, name, supportedType, clientId,viewId);
	}
	
	/**
	 * The formatter used for any data type.
	 * @param context the technology context to resolve base data types.
	 * @param component the component whose context formatter to use
	 * @param value the input value to format made to a text if possible
	 * @return the local display of the given input value
	 */
	protected static final String getFormattedValue(final FacesContext context, final UIComponent component, final Object value) {
		if (value == null) return EMPTY_STRING;
		if (value instanceof String) {
			return (String) value;
		}
		final Converter converter = getConverter(component, value);
		if (converter != null) {
			try {
				return converter.getAsString(context, component, value);
			} catch (ConverterException e) {
				final Logger logger = Logger.getLogger(Renderer.class.getName());
				logger.log(Level.FINE, e.getMessage(), e);
			}
		}
		// Coercion to the value's own class yields a string only for string input, so in practice
		// the plain string form follows.
		final Object coerceToType = coerceToType(value);
		if (coerceToType != null && coerceToType instanceof String) {
			return (String) coerceToType;
		}
		return String.valueOf(value);
	}

	@Deprecated
	protected static MessageText getMessageText(FacesMessage message, boolean showSummary, boolean showDetail, Boolean showTooltip) {
		String summary;
		// The summary stays as given; the detail falls back to the summary when it is null.
		summary = null != (summary = message.getSummary()) ? summary : null; //$NON-NLS-1$
		String detail;
		detail = null != (detail = message.getDetail()) ? detail : summary;
		String tooltip = null;
		// A tooltip is set only when summary, detail and an explicit true tooltip flag are all
		// given, and then it is the summary.
		if (showSummary && showDetail && showTooltip != null && showTooltip.booleanValue()) {
			tooltip = summary;  
		}
		/*
		 * either it is the summary or detail text or their concatenation based on parameter
		 */
		if (showSummary) {
			if (showDetail) {
				if (tooltip != null || summary != null || detail != null) {
					// When both summary and detail are shown they are joined with a space; a null
					// part appears as the text "null".
					return new MessageText(tooltip, summary+" "+detail); //$NON-NLS-1$		  
				}
			} else if (tooltip != null || summary != null) {
				return new MessageText(tooltip, summary);
			}
		} else if (showDetail && (tooltip != null || detail != null)) { // "neither nor" is nonsense
			return new MessageText(tooltip, detail);
		}
		if (tooltip != null) { // allowed, if no summary or detail
			return new MessageText(tooltip, null);
		}
		return null;
	}

	/**
	 * Returns the component referenced by the component. This asks the
	 * component and all of its parents to find the reference ID. If this fails,
	 * the naming containers below the View Root are searched.
	 * @param context JSF context
	 * @param component the current component of the iteration
	 * @param referenceComponentID the ID of the component to find
	 * @return the referenced component or <code>null</code> if not found
	 */
	protected static final UIComponent getReferencedComponent(final FacesContext context, final UIComponent component, final String referenceComponentID) {
		if (null != referenceComponentID && referenceComponentID.length() != 0) {
			UIComponent currentParent = component;
			// Each parent from the component upwards is asked in turn; only if all fail are the
			// naming containers under the view root searched.
			while (currentParent != null) {
				final UIComponent result = currentParent.findComponent(referenceComponentID);
				if (result != null) {
					return result;
				}
				currentParent = currentParent.getParent();
			}
		    final UIViewRoot viewRoot = context.getViewRoot();
			final UIComponent result = findUIComponentBelow(viewRoot, referenceComponentID);
	        // A reference that is still not found is logged as severe and null is returned.
	        if (result == null && LOC.isLoggable(Level.SEVERE)) {
	        	final String viewId = viewRoot.getViewId();
	    		final String message = MessageHelper.getMessage(RenderKitMessages.Developer, Renderer.class, KEY_WARNING_COMPONENT_NOT_FOUND_IN_VIEW, new Object[]{referenceComponentID,viewId});
	        	LOC.log(Level.SEVERE, message);
	        }
			return result;
		}
		return null;
	}

	/**
	 * Returns the absolute client ID of the referenced component.
	 * The reference ID is prefixed with the client ID of the closest
	 * parent which is a {@link NamingContainer}, if there is one.
	 * @param context the local context to create the absolute reference if needed
	 * @param component the component whose parents to search
	 * @param referenceComponentID the input component ID who is be referenced
	 * @return null if the reference is <code>null</code> or empty otherwise the fully qualified ID
	 * @see UIComponent#getClientId(FacesContext)
	 */
	protected static final String getReferencedComponentClientId(final FacesContext context, final UIComponent component, final String referenceComponentID) {
		if (null != referenceComponentID && referenceComponentID.length() != 0) {
			UIComponent parent = component.getParent();
			while (parent != null && !(parent instanceof NamingContainer)) {
				parent = parent.getParent();
			}
			// Without an enclosing naming container the reference is already absolute; otherwise
			// the result is, for example, "form:field" for the reference "field" inside "form".
			if (parent == null) {
				return referenceComponentID;
				
			}
			final String parentClientId = parent.getClientId(context);
			return parentClientId+':'+referenceComponentID;
		}
		return null;
	}

	/**
	 * Returns the selected value of the given component.
	 * A submitted value takes precedence over the component value.
	 * @param clazz the expected type
	 * @param component the single selection component to get the selected value from
	 * @return the submitted value, the component value or <code>null</code>
	 * @throws ClassCastException (or similar) if the found property value is not of the expected type or can be cast to.
	 * @see #coerceToType(Object)
	 */
	@Deprecated
	protected static final <F> F getSelectedValue(final Class<F> clazz, final UISelectOne component) {
		// Both values are read and cast, so a wrongly typed component value throws even when a
		// submitted value exists.
		final F submittedValue = getSubmittedValue(clazz, component);
		final F value = getValue(clazz, component);
		if (submittedValue != null) {
			return submittedValue;
		}
		return value;
	}

	/**
	 * Returns the selected value of the component formatted as a string.
	 * A submitted value takes precedence over the component value.
	 * @param component
	 * @return the formatted submitted value, the formatted component value or <code>null</code>
	 */
	protected static final String getSelectedValue(final EditableValueHolder component) {
		final FacesContext context = FacesContext.getCurrentInstance();
		final String submittedValue = getSubmittedValue(context, component);
		final String value = getValue(context, component);
		if (submittedValue != null) {
			return submittedValue;
		}
		return value;
	}

	/**
	 * Returns the submitted value, if present.
	 * Otherwise the component value.
	 * Otherwise <code>false</code> is returned.
	 * @param component the boolean based component whose selected result to return.
	 * @return the selected state
	 */
	protected static final boolean getSelectedValue(final UISelectBoolean component) {
		final FacesContext context = FacesContext.getCurrentInstance();
		final Boolean submittedValue = getSubmittedValue(context, component);
		// Submitted value first, then component value, then false.
		if (submittedValue != null) {
			return submittedValue.booleanValue();
		}
		final Boolean value = getValue(context, component);
		if (value != null) {
			return value.booleanValue();
		}
		return false;
	}

	/**
	 * Returns the selected values of the given component.
	 * Submitted values take precedence over the component values.
	 * @param clazz the expected type
	 * @param component the multi selection component to get the selected values from
	 * @return an unmodifiable set of the selected values, empty if nothing is selected
	 * @throws ClassCastException (or similar) if the found property value is not of the expected type or can be cast to.
	 * @see #coerceToType(Object)
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	protected static final <F> Set<F> getSelectedValues(final Class<F> clazz, final UISelectMany component) {
		final SortedSet<F> submittedValues = getSubmittedValues(clazz, component);
		final SortedSet<F> values = getValues(clazz, component);
		final SortedSet<F> modifiableSelectedValues;
		// Submitted values win even over a non empty component value; an empty submission counts
		// as none.
		if (submittedValues != null) {
			modifiableSelectedValues = submittedValues;
		}
		else {
			if (values == null) {
				return Collections.EMPTY_SET;
			}
			modifiableSelectedValues = values;
		}
		return Collections.unmodifiableSortedSet(modifiableSelectedValues);
	}

	/**
	 * Returns the selected values of the selection regardless if
	 * it is a single selection or not.
	 * @param component the select one or many value holder to retrieve the selected values from
	 * @return an empty set if nothing is selected, otherwise an unmodifiable set of the selected values
	 */
	@SuppressWarnings("unchecked")
	protected static final Set<String> getSelectedValues(final EditableValueHolder component) {
		final Set<String> modifiableSelectedValues;
		// A single selection is treated as a set of at most one formatted value.
		if (component instanceof UISelectOne) {
			final String selectedValue = getSelectedValue(component);
			if (selectedValue == null) return Collections.EMPTY_SET;
			modifiableSelectedValues = Collections.singleton(selectedValue);
		}
		else {
			final SortedSet<String> submittedValues = getSubmittedValues(component);
			if (submittedValues != null) {
				modifiableSelectedValues = submittedValues;
			}
			else {
				final SortedSet<String> values = getValues(component);
				if (values == null) {
					return Collections.EMPTY_SET;
				}
				modifiableSelectedValues = values;
			}
		}
		return Collections.unmodifiableSet(modifiableSelectedValues);
	}

	/**
	 * This method collects the select items of the given component
	 * from its {@link UISelectItem} and {@link UISelectItems} children.
	 * The returned list is not modifiable.
	 * @param component the component whose select items to retrieve from
	 * @return the list of options
	 */
	protected static final List<SelectItem> getSelectItems(final UIComponent component) {
		final List<UIComponent> children = component.getChildren();
		final int size = children.size();
		final ArrayList<SelectItem> list = new ArrayList<SelectItem>(size);
		for (final UIComponent kid : children) {
			if (kid instanceof UISelectItem) {
				final UISelectItem item = (UISelectItem) kid;
				final Object value = item.getValue();
				if (value == null) {
					final Object itemValue = item.getItemValue();
					final String itemLabel = item.getItemLabel();
					final String description = item.getItemDescription();
					final boolean disabled = item.isItemDisabled();
					final boolean escaped = item.isItemEscaped();
					final SelectItem selectItem = new SelectItem(itemValue, itemLabel, description, disabled, escaped);
					addSelectItems(SelectItem.class, component, list, selectItem);
				}
				else if (value instanceof SelectItem) {
					addSelectItems(SelectItem.class, component, list, value);
				}
				else if (value instanceof SelectItem[]) {
					addSelectItems(SelectItem.class, component, list, value);
				}
			}
			else if (kid instanceof UISelectItems) {
				final Object value = ((UISelectItems)kid).getValue();
				addSelectItems(SelectItem.class, component, list, value);
			}
		}
		return Collections.unmodifiableList(list);
	}

	/**
	 * Determines whether AJAX is supported, which is the case if the form
	 * has no target and the state is not saved on the client.
	 * @param context the local context
	 * @param form the form for which AJAX support is determined
	 * @return <code>true</code> if AJAX is supported <code>false</code> otherwise
	 */
	protected static final boolean hasAJAXSupport(final FacesContext context, final javax.faces.component.UIForm form) {
		// Any target, even an empty one, turns AJAX support off.
		final String target = form == null ? null : (String)getAttribute(form, HtmlForm.ATTRIBUTE.target);
		final Application application = context.getApplication();
		final StateManager stateManager = application.getStateManager();
		final boolean savingStateInClient = stateManager != null && stateManager.isSavingStateInClient(context);
		// AJAX requires both a form without a target and state saved on the server; a null form
		// counts as having no target.
		final boolean supportAJAX = target == null && !savingStateInClient;
		return supportAJAX;
	}

	@Deprecated
	protected static void render(final FacesContext context, final ILSControl<?,?> root) {
        LSRenderContext.render(LOC, context, root, (UIComponent) null, false);
	}

	@Deprecated
	protected static final void render(final FacesContext context, final UIComponent component) {
		LSRenderContext.render(LOC, context, component, false);
	}

	@Deprecated
	protected static final void render(final FacesContext context, final ViewHandler viewHandler) {
		LSRenderContext.render(LOC, context, viewHandler);
	}
	
	/**
	 * Returns the generated string for what would be rendered.
	 * @param context
	 * @param component
	 * @return the String representation of the rendered output of the specified component
	 */
	@Deprecated
	protected static final String renderBuffered(final FacesContext context, final UIComponent component) {
		return renderBuffered(context, component, true).toString();
	}

	@Deprecated
	protected static final Object renderBuffered(final FacesContext context, final UIComponent component, final boolean toString) {
		final Writer buffered = LSRenderContext.render(LOC, context, component, true);
		// The buffer's string form holds the rendered output.
		return toString ? String.valueOf(buffered) : buffered;
	}
	
	/**
	 * Encodes the given UI Component using the given renderer.
	 * @param context the context providing all stack traversal information
	 * @param component the component to encode
	 * @param renderer a renderer specific for the component
	 * @return the mapped control
	 * @see Renderer#encode(FacesContext, UIComponent)
	 */
	@Deprecated
	public static final ILSControl<?,?> encode(final FacesContext context, final UIComponent component, final Renderer<UIComponent> renderer) throws ClassCastException {
		try {
			checkUnsupportedAttributes(component, renderer);
	        final ILSControl<?,?> control = renderer.encode(context, component);
	        final ILSControl<?,?> controlWithMessages = attachFacesMessages(context, component, control);
            saveDescendantStateDuringEncode(component);
	        final boolean immediateRendering = isImmediateRendering(component);
	        // Unlike encodeComponent, this saves the value after attaching messages and does not
	        // push the component into the request map.
	        return immediateRendering ? new ImmediateControl(context, controlWithMessages) : controlWithMessages;
		} catch (javax.faces.FacesException e) {
			throw e;
		}
	}
	
	/**
	 * Sets the submitted value of the component from its unchanged value
	 * if the component received no event.
	 * @param context
	 * @param component
	 */
	protected void decodeUnchangedValue(FacesContext context, T component) {
		if (component instanceof EditableValueHolder) {
			final Object submittedValue = ((EditableValueHolder)component).getSubmittedValue();
			final Object value = submittedValue != null ? submittedValue : ((EditableValueHolder)component).getValue();
			if (component instanceof UIInput) {
				if (component instanceof UISelectMany) {
					final UISelectMany selectMany = (UISelectMany)component;
					final Set<String> selectedValues = getSelectedValues(selectMany);
					if (selectedValues != null && !selectedValues.isEmpty()){
						final String[] strings = new String[selectedValues.size()];
						final String[] array = selectedValues.toArray(strings);
						selectMany.setSubmittedValue(array);
					} else {
						// An empty selection is submitted as an empty array, not null, so it still
						// counts as submitted.
						selectMany.setSubmittedValue(new String[]{});
					}
				}
				else {
					// A null value becomes an empty submitted string; a non null value is
					// resubmitted only if it was set locally.
					if (value == null) {
						((EditableValueHolder)component).setSubmittedValue(EMPTY_STRING);
					}
					else if (((EditableValueHolder)component).isLocalValueSet()){
						((UIInput)component).setSubmittedValue(value);
					}
				}
			}
		}
	}
	
	/**
	 * This method encodes each of the given components
	 * and returns the generated collection of controls.
	 * @param components a collection of components to encode
	 * @return the collection with all the generated controls.
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	protected final Collection<ILSControl<?,?>> encode(final Collection<UIComponent> components) {
		// A null collection gives null, and an empty one gives an empty immutable set.
		if (components != null) {
			if (components.isEmpty()) return Collections.EMPTY_SET;
			final int size = components.size();
			if (size < 1) return Collections.EMPTY_SET;
			final ArrayList<ILSControl<?,?>> result = new ArrayList<ILSControl<?,?>>(size);
			final FacesContext context = FacesContext.getCurrentInstance();
			for (final UIComponent fComponent : components) {
				final ILSControl<?,?> encodeComponent = encodeComponent(context, fComponent);
				if (encodeComponent != null) {
	                // The immediate check is repeated here; encodeComponent has already buffered
	                // such a control, so it is wrapped a second time.
	                final boolean immediateRendering = isImmediateRendering(fComponent);
                    final ILSControl<?,?> product = immediateRendering ? new ImmediateControl(context, encodeComponent) : encodeComponent;
					result.add(product);
				}
			}
			return Collections.unmodifiableCollection(result);
		}
		return null;
	}

	/**
	 * Returns the control needed to visually represent the given component.
	 * @param context a context used for the rendering.
	 * @param component the component to render
	 * @return the valid control
	 */
	protected abstract ILSControl<?,?> encode(final FacesContext context, final T component);

	/**
	 * Returns the list of supported attributes for the given instance
	 * of the component.
	 * @param component the component instance the attributes are to check
	 * @return the attribute descriptors, <code>null</code> by default
	 * @see #checkUnsupportedAttributes(UIComponent, Renderer)
	 */
	@Deprecated
	protected AttributeDescriptor[] getAttributeDescriptors(final T component) {
		return null;
	}

	/**
	 * Calls the super implementation.
	 * @see javax.faces.render.Renderer#convertClientId(FacesContext, String)
	 */
	@Override
	public final String convertClientId(final FacesContext context, final String clientId) {
		return super.convertClientId(context, clientId);
	}
	
	/**
	 * Takes the data from the current request matching the given component and
	 * brings the information into the given component.
	 * The saved state of an input is restored before and saved after decoding.
	 * @see javax.faces.render.Renderer#decode(FacesContext, UIComponent)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void decode(final FacesContext context, final UIComponent component) {
		if (component != null && component.isRendered()) {
	        // Restoring happens after the standard decode and before the event based decode, and
	        // saving happens after it, so the form state map always holds the last submitted value
	        // of each input.
	        super.decode(context, component);
	        // The restored state becomes the submitted value, so an input that receives no event
	        // in this request keeps its previous submission.
	        restoreDescendantState(component);
		    final T cast = (T)component;
		    decode(context, cast, this);
            saveDescendantState(component);
		}
	}

	@Override
	@Deprecated
	public final void encodeBegin(final FacesContext context, final UIComponent component) throws IOException {
		pushComponentToContext(context, component);
	}

	/**
	 * This is called for all components having {@link #getRendersChildren()} set to <code>true</code>.
	 * This implementation does nothing, as the children are encoded by {@link #encode(FacesContext, UIComponent)}.
	 * @param context the context of the current client state
	 * @param component the component to render
	 */
	@Override @Deprecated
	public final void encodeChildren(final FacesContext context, final UIComponent component) {
		// nothing to do
	}

	/**
	 * This calls {@link #encode(FacesContext, UIComponent)} and
	 * renders the returned control.
	 * @see javax.faces.render.Renderer#encodeEnd(FacesContext, UIComponent)
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	@Deprecated
	public final void encodeEnd(final FacesContext context, final UIComponent component) throws IOException {
		try {
			// The finally block still pops the component when it is null or not rendered;
			// popComponentFromContext ignores UIComponentBase instances.
			if (component == null || ! component.isRendered()) return;
			checkUnsupportedAttributes(component, (Renderer<UIComponent>) (Renderer) this);
			final T cast = (T) component;
			final ILSControl<?,?> control = encode(context, cast);
	        final ILSControl<?,?> controlWithMessages = attachFacesMessages(context, component, control);
	        saveDescendantStateDuringEncode(component);
	        LSRenderContext.render(LOC, context, controlWithMessages, component, false);
        }
        catch (Exception e) {
            final ILSControl<?,?> error = getMessageBar(context, component, e, "getControl"); //$NON-NLS-1$
            if (error != null) {
            	LSRenderContext.render(LOC, context, error, component, false);
            }
        } finally {
        	popComponentFromContext(context, component); 
        }
	}

	/**
	 * Converts the submitted value according to the type of the component.
	 * @param context the environment
	 * @param component the JSF mapped component to convert the value for
	 * @param submittedValue the value to convert either a {@link CharSequence} or an array of those or any other value object
	 * @return the converted value or the submitted value if no conversion applies
	 * @throws javax.faces.FacesException if the conversion fails for the given item
	 */
	public final Object getConvertedValue(final FacesContext context, final UIComponent component, final Object submittedValue) throws javax.faces.FacesException, ConverterException {
		try {
			if (submittedValue == null) {
			    return null;
			}
		    final Class<? extends Object> type = submittedValue.getClass();
		    // Checks run in order: single selection, then string arrays for multi selection, then
		    // boolean and generic inputs for a single string; anything else is returned unchanged.
		    if (component instanceof UISelectOne && !type.isArray()) {
		        return convertValue(context, (UISelectOne) component, String.valueOf(submittedValue));
		    }
		    if (component instanceof UISelectMany && submittedValue instanceof CharSequence[]) {
		        return convertValue(context, (UISelectMany) component, (CharSequence[])submittedValue);
		    }
		    if (component instanceof UISelectBoolean && submittedValue instanceof CharSequence) {
		        return convertValue(context, (UISelectBoolean) component, (CharSequence)submittedValue);
		    }
		    if (component instanceof UIInput && submittedValue instanceof CharSequence) {
	        	return convertValue(context, (UIInput)component, (CharSequence)submittedValue);
		    }
		    return submittedValue;
		} catch (ConverterException e) {
			throw e;
		} catch (javax.faces.FacesException e) {
			throw e;
		} catch (RuntimeException xMessage) {
			throw new ConverterException(xMessage);
		}
	}

	/**
	 * This renderer renders the children of its components itself.
	 * @return always <code>true</code>
	 */
	@Override
	@Deprecated
	public final boolean getRendersChildren() {
		// Children are rendered by this renderer through encode, so the framework does not render
		// them separately.
		return true;
	}
}
