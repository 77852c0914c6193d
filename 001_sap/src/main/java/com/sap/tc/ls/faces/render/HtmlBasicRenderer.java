package com.sap.tc.ls.faces.render;

import com.sap.security.core.server.csi.XSSEncoder;
import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;
import com.sap.tc.ls.api.base.IUCFEventInfo;
import com.sap.tc.ls.api.base.LSEventInfo;
import com.sap.tc.ls.api.controls.ILSForm;
import com.sap.tc.ls.api.controls.ILSPage;
import com.sap.tc.ls.api.controls.ILSSapTable;
import com.sap.tc.ls.api.controls.ILSSapTableCS;
import com.sap.tc.ls.api.controls.LSScrollContainer;
import com.sap.tc.ls.api.enumerations.LSInputState;
import com.sap.tc.ls.api.enumerations.LSScrollingMode;
import com.sap.tc.ls.api.enumerations.LSSizing;
import com.sap.ui.faces.application.MessageHelper;
import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;
import com.sap.ui.faces.component.html.HtmlDataTable;
import com.sap.ui.faces.component.html.HtmlGraphicImage;
import com.sap.ui.faces.component.html.HtmlInputText;
import com.sap.ui.faces.render.ILSFRenderer;
import com.sap.ui.faces.render.ILSSapTableContainer;
import com.sap.ui.faces.render.Renderer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.FacesException;
import javax.faces.application.FacesMessage;
import javax.faces.component.ActionSource;
import javax.faces.component.UIColumn;
import javax.faces.component.UIComponent;
import javax.faces.component.UIForm;
import javax.faces.component.UIInput;
import javax.faces.component.UIParameter;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.render.RenderKit;

/**
 * Base renderer of the HTML render kit with shared helpers for UCF event configuration,
 * links, nesting checks and height containers.
 */
public abstract class HtmlBasicRenderer<T extends UIComponent> extends Renderer<T> implements ILSFRenderer {

	protected static final class AttributeDescriptorList extends ArrayList<AttributeDescriptor> {
		private static final long serialVersionUID = -4462533153851630921L;

		@SuppressWarnings("synthetic-access")
		public AttributeDescriptorList() {
			// default construction
		}

		@SuppressWarnings("synthetic-access")
		public AttributeDescriptorList(final Collection<? extends AttributeDescriptor> c) {
			super(c);
		}

		@SuppressWarnings("synthetic-access")
		public AttributeDescriptorList(final int initialCapacity) {
			super(initialCapacity);
		}

		@SuppressWarnings("synthetic-access")
		public AttributeDescriptorList(final Object... c) {
			addAll(c);
		}

		/**
		 * Each argument must be an AttributeDescriptor or an enum class. For an enum class, its
		 * constants are added in declaration order until the first constant that is not a
		 * descriptor. Any other object throws ClassCastException, and elements added before it
		 * stay in the list.
		 */
		@SuppressWarnings("synthetic-access")
		public final boolean addAll(final Object... c) {
			for (final Object e : c) {
				if (! (e instanceof AttributeDescriptor)) {
					if (e instanceof Class<?>) {
						final Class<?> clazz = (Class<?>) e;
						// Only enum classes are expanded; a non-enum Class falls through to the
						// ClassCastException below.
						if (clazz.isEnum()) {
							final Object[] enumConstants = clazz.getEnumConstants();
							for (final Object constant : enumConstants) {
								if (constant instanceof AttributeDescriptor) {
									add((AttributeDescriptor) constant);
								} else break;
							}
							continue;
						}
					}
					throw new ClassCastException(e.getClass().getName() + " is not and instanceof " + AttributeDescriptor.class.getName());
				}
				add((AttributeDescriptor) e);
			}
			return true;
		}

		@SuppressWarnings("synthetic-access")
        @Override
		public final AttributeDescriptor[] toArray() {
			// Returns a typed AttributeDescriptor[] rather than Object[], so callers can pass the
			// result straight on as descriptors.
			return super.toArray(new AttributeDescriptor[0]);
		}

	}

	protected enum DeltaAttributes implements AttributeDescriptor {
		/**
		 * To be used with UCF eventing as a URL to which the request should be sent
		 */
		ActionURL(IUCFEventInfo.class.getName() + "$ActionUrl", String.class),
		/**
		 * To be used with UCF eventing as a parameter delta update id
		 */
		DeltaUpdateId("sap-delta-id", String.class),
		/**
		 * To be used with UCF eventing as a map of framework parameters
		 */
		FrameworkParameter(IUCFEventInfo.class.getName() + "$Parameters", Map.class),
		/**
		 * To be used with UCF eventing as a JavaScript prepare method
		 */
		PrepareScript(IUCFEventInfo.class.getName() + "$PrepareScript", String.class),
		/**
		 * Flag to indicate if the ls event parameter should be serialized. See {@link IUCFEventInfo.SerializeUCFParameter}
		 */
		SerializeUCFParameter(IUCFEventInfo.SerializeUCFParameter.class),
		/**
		 * To be used with UCF eventing to indicate if the event should be enqueue, submit or do something else
		 */
		UCFClientAction(IUCFEventInfo.UCFClientAction.class),
		/**
		 * To be used with UCF eventing to indicate whether the event should be delayed.
		 */
		UCFDelay(IUCFEventInfo.UCFDelay.class),
		/**
		 * To be used with UCF eventing to indicate which response data (e.g. delta or full) is requested.
		 */
		UCFResponseData(IUCFEventInfo.UCFResponseData.class),
		/**
		 * To be used with UCF eventing to indicate the transport method.
		 */
		UCFTransportMethod(IUCFEventInfo.UCFTransportMethod.class);

		private final String key;
		private final Class<?> type;

		@SuppressWarnings("synthetic-access")
		private DeltaAttributes(final Class<?> cls) {
			this.key = cls.getName();
			this.type = cls;
		}

		@SuppressWarnings("synthetic-access")
		private DeltaAttributes(final String key, final Class<?> type) {
			this.key = key;
			this.type = type;
		}

		/*
		 * (non-Javadoc)
		 * @see com.sap.ui.faces.component.AttributeDescriptor#getName()
		 */
		@Override
		public final String getName() {
			return key;
		}

		/*
		 * (non-Javadoc)
		 * @see com.sap.ui.faces.component.AttributeDescriptor#getType()
		 */
		@SuppressWarnings("unchecked")
		@Override
		public final <T> Class<T> getType() {
			return (Class<T>) type;
		}

	}

	protected static final Logger LOC = Logger.getLogger(HtmlBasicRenderer.class.getName());

	protected static final String UTF_8 = "UTF-8";

    /**
     * Appends one trimmed id to a space-delimited id list, skipping null and blank values.
     * Example: list "a" plus "  b " gives "a b"; list "a" plus "   " stays "a".
     */
    private final static void appendDeltaUpdateId(final StringBuilder deltaUpdateIds, final String idValue) {
        if(null == idValue)
            return;
        
        final String id = idValue.trim();
        if (null != id && id.length() > 0) {
            if (deltaUpdateIds.length() > 0) {
                deltaUpdateIds.append(" ");
            }
            deltaUpdateIds.append(id);
        }
    }
    
	/**
	 * With AJAX support, the event asks for a delta response, and clientId is added to the delta
	 * update ids with a space separator. Example: existing "p1" plus "t1" gives "p1 t1". Without
	 * AJAX support, a full response is requested and no id is added.
	 */
	protected static final void appendDeltaUpdateID(final boolean hasAJAXSupport, final LSEventInfo eventInfo, final String clientId) {
		if (hasAJAXSupport) {
			eventInfo.setResponseData(IUCFEventInfo.UCFResponseData.delta);
			appendFrameworkParameter(eventInfo, DeltaAttributes.DeltaUpdateId.getName(), " ", clientId);
		}
		else {
			// always call back to update the entire page
			eventInfo.setResponseData(IUCFEventInfo.UCFResponseData.full);
		}
	}
	/**
	 *
	 * @param eventInfo
	 *            The existing instance of LSEventInfo under which Framework parameter should be appended
	 * @param parameter
	 *            Name of the framework parameter
	 * @param seperator
	 *            Sequence of characters to the used to separate the values for multiple entries of the same parameter
	 * @param newValue
	 *            New value to be to be appended to the existing value of the parameter in "eventInfo"
	 */
	private static final void appendFrameworkParameter(final LSEventInfo eventInfo, final String parameter, final String seperator, final String newValue) {
		// An existing parameter map is changed in place. Only a missing map is replaced by a new
		// one.
		final Map<String, String> parameters = eventInfo.getParameters();
		if (null != parameters) {
			final String oldValue = parameters.get(parameter);
			// A first value is stored as is, with no leading separator.
			if (oldValue != null) { //join old value and new value with the separator between them
				parameters.put(parameter, oldValue + seperator + newValue);
			}
			else {
				parameters.put(parameter, newValue);
			}
		}
		else {
			//eventInfo parameter map was null, so create a new parameters map.
			final Map<String, String> newParameters = new HashMap<String, String>();
			newParameters.put(parameter, newValue);
			eventInfo.setParameters(newParameters);
		}
	}

	/**
	 * Augments an attribute id reference such as 'for' with the 'j_id' suffix of the id of the
	 * given component, if the reference has no such suffix of its own and the component id has one.
	 *
	 * @param forValue the id reference
	 * @param textMatchingId the component whose id suffix is appended
	 * @return the (possibly augmented) id reference, or <code>null</code> if <code>forValue</code> is <code>null</code>
	 */
	protected static final String augmentIdReference(final String forValue, final UIComponent textMatchingId) {
		// Only the last "j_id" occurrence counts. A match at index 0 is treated like no match, so
		// neither a reference nor an id that starts with "j_id" counts as having a suffix.
		// Example: reference "name" and id "txtj_id3" give "namej_id3".
		if (forValue == null) {
			return forValue;
		}
		String result = forValue;

		final int forSuffix = forValue.lastIndexOf("j_id"); //look for and existing suffix
		if (forSuffix <= 0) {
			final String id = textMatchingId.getId();
			final int idSuffix = id.lastIndexOf("j_id"); //look for suffix on passed in (text matching id) id name
			if (idSuffix > 0) {
				if (LOC.isLoggable(Level.INFO)) {
					LOC.log(Level.INFO, KEY_INFO_AUGMENTING_FOR_ATTRIBUTE, new Object[] { id.substring(idSuffix) });
				}
				result += id.substring(idSuffix);
			}
		}

		return result;
	}

	/**
	 * Returns the value from the first component, in argument order, that has a non-null value.
	 * Null components are skipped, and the result is null if none has the attribute. Callers pass
	 * the component before its form, so the component's value wins.
	 */
	private static final <T> T getAttribute(final AttributeDescriptor attribute, final UIComponent... components) {
		T result = null;
		if (null != components) {
			for (final UIComponent component : components) {
				if(null != component) {
					result = UIComponentUtil.getAttribute(component, attribute);
					if (null != result) {
						break;
					}
				}
			}
		}
		return result;
	}

	@Deprecated
	protected static final <F extends UIComponent> F getFacet(final UIComponent component, final Object name) {
		return UIComponentUtil.getFacet(name, component);
	}

	/**
	 * Returns the encoded resource URL of the given link, with the {@link UIParameter} children
	 * of the component appended as URL-encoded query parameters. An existing query in the link is kept.
	 *
	 * @param context the current {@link FacesContext}
	 * @param component the component whose parameter children are appended
	 * @param link the base link
	 *
	 * @return the encoded resource URL
	 */
	protected static final String getLinkSource(final FacesContext context, final UIComponent component, final String link) {
		// A link that already has a '?' after its first character gets the parameters joined with
		// '&'. Otherwise the first parameter starts the query with '?'. Example: "page?x=1" with
		// a=b gives "page?x=1&a=b". Keys and values are URL-encoded as UTF-8 before the whole URL
		// goes through encodeResourceURL.
		try {
			final List<? extends Map.Entry<String, String>> paramList = getParamList(component);
			final ExternalContext externalContext = context.getExternalContext();
			// A null list means the component has no UIParameter children, so the link is encoded
			// unchanged.
			if (paramList != null) {
				final StringBuilder sb = new StringBuilder(link);
				boolean paramWritten = sb.indexOf(QUESTIONMARK) > 0;
				for (final Map.Entry<String, String> param : paramList) {
					sb.append(paramWritten ? AND : QUESTIONMARK);
					final String originalKey = param.getKey();
					final String key = URLEncoder.encode(originalKey, UTF_8);
					sb.append(key);
					sb.append(EQUALS);
					final String originalValue = param.getValue();
					final String value = originalValue == null ? EMPTY_STRING : URLEncoder.encode(originalValue, UTF_8);
					sb.append(value);
					paramWritten = true;
				}
				final String string = sb.toString();
				final String encodeResourceURL = externalContext.encodeResourceURL(string);
				return encodeResourceURL;
			}
			final String encodeResourceURL = externalContext.encodeResourceURL(link);
			return encodeResourceURL;
		}
		catch (final UnsupportedEncodingException e) {
			throw new FacesException(e);
		}
	}

	/**
	 * Returns null, not an empty list, when the component has no UIParameter children;
	 * getLinkSource depends on this to skip building a query. Parameter values are turned into
	 * strings with toString, and a null value stays null.
	 */
	protected static final List<? extends Map.Entry<String, String>> getParamList(final UIComponent command) {
		ArrayList<Param> parameterList = null;
		final List<UIComponent> children = command.getChildren();
		for (final UIComponent kid : children) {
			if (kid instanceof UIParameter) {
				if (parameterList == null) {
					parameterList = new ArrayList<Param>();
				}
				final UIParameter uiParam = (UIParameter) kid;
				final String name = uiParam.getName();
				final Object value = uiParam.getValue();
				final String value2 = value == null ? null : value.toString();
				final Param param = new Param(name, value2);
				parameterList.add(param);
			}
		}

		return parameterList;
	}

	/**
	 *
	 * @param family
	 * @param rendererType
	 * @return the renderer of the current render kit for the given family and renderer type
	 */
	protected static final <T extends javax.faces.render.Renderer> T getRenderer(final String family, final String rendererType) {
		@SuppressWarnings("deprecation")
        final
		FacesContext context = FacesContext.getCurrentInstance();
		final RenderKit renderKit = context.getRenderKit();
		@SuppressWarnings("unchecked")
        final
		T renderer = (T) renderKit.getRenderer(family, rendererType);
		return renderer;
	}

	/**
	 *
	 * @param context
	 * @param parent
	 * @param bubble
	 * @param classes
	 * @return <code>true</code> if the renderer is contained and the indicated bubble flag leads to a nesting; <code>false</code> otherwise
	 */
	protected static final boolean isNested(final FacesContext context, final UIComponent parent, final boolean bubble, final Class<?>... classes) {
		// For each class in turn, the method checks the component itself and then its renderer.
		// With bubble set, it climbs the ancestors for that class before trying the next class. A
		// null class array or a null parent yields false.
		if (null != classes) {
			for (final Class<?> clazz : classes) {
				if (null != parent) {
					if (clazz.isInstance(parent))
						return true;
					boolean isNested;
					final javax.faces.render.Renderer renderer = UIComponentUtil.getRenderer(context, parent);
					isNested = null != renderer && clazz.isInstance(renderer);
					if (isNested) {
						return isNested;
					}
					if (bubble) {
						final UIComponent newParent = parent.getParent();
						if (null != newParent) {
							if (isNested(context, newParent, bubble, clazz)) {
								return true;
							}
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Checks only the given component and its renderer, not its ancestors.
	 */
	protected static final boolean isNested(final FacesContext context, final UIComponent parent, final Class<?>... classes) {
		return isNested(context, parent, false, classes);
	}

	/**
	 * Checks whether the given component, or its renderer, is a SAP table type
	 * ({@link HtmlDataTable}, {@link ILSSapTableContainer} or {@link ILSSapTable}), or whether it is a
	 * {@link UIColumn} with at most one rendered child whose parent is such a table.
	 *
	 * @param context the current {@link FacesContext}
	 * @param parent the component to check
	 *
	 * @return <code>true</code> if the component is nested in a SAP table as described above
	 */
	protected static final boolean isNestedInSapTable(final FacesContext context, final UIComponent parent) {
		// The check covers the component, and for a column its direct parent only, without
		// climbing further up.
		final Class<?>[] sapTableClasses = { HtmlDataTable.class, ILSSapTableContainer.class, ILSSapTable.class };
		if (isNested(context, parent, false, sapTableClasses)) {
			return true;
		}

		// A column with two or more rendered children is never reported as nested, even when its
		// parent is a table.
		if (parent instanceof UIColumn) {
			final List<UIComponent> children = parent.getChildren();
			boolean renderedChildFound = false;
			for (final UIComponent child : children) {
				if (child.isRendered()) {
					if (renderedChildFound) {
						return false;
					}
					renderedChildFound = true;
				}
			}
			if (isNested(context, parent.getParent(), false, sapTableClasses)) {
				return true;
			}
		}

		return false;
	}

	private static final void setVerticalSizing(final ILSIntrospectionControl<?, ?> controlWithVerticalSizing, final LSSizing sizing) {
		@SuppressWarnings("rawtypes")
        final ILSIntrospectionControl child = controlWithVerticalSizing;

		// Forms, table controls and pages take the VerticalSizing parameter directly. The String
		// branch of the nested conditional is reached only for ILSSapTableCS.
		if (child instanceof ILSForm || child instanceof ILSSapTableCS || child instanceof ILSPage) {
			child.setParameter(child instanceof ILSForm ? ILSForm.Parameter.VerticalSizing
							: child instanceof ILSPage ? ILSPage.Parameter.VerticalSizing : ILSForm.Parameter.VerticalSizing.name(), sizing);
		}
		else {
			// Other controls are expected to have a parameter enum with a constant named
			// VerticalSizing. Enum.valueOf throws IllegalArgumentException when they do not.
			@SuppressWarnings("rawtypes")
            final Class parameterEnumType = child.getParameterType();
            final String parameterNameVerticalSizing = ILSForm.Parameter.VerticalSizing.name();
			@SuppressWarnings("unchecked")
            final Enum parameterEnum = Enum.valueOf(parameterEnumType, parameterNameVerticalSizing);
            child.setParameter(parameterEnum, sizing);
		}
	}

	protected final LSEventInfo createEventConfiguration(final UIComponent component, final Object eventName) {
		return createEventConfiguration(component, null, eventName);
	}

	/**
	 * Steps run in this order: defaults, form lookup, then component and form attributes. Each
	 * attribute read prefers the component over the form, and the defaults stay in place when
	 * neither sets a value.
	 */
	protected final LSEventInfo createEventConfiguration(final UIComponent component, final UIForm myform, final Object eventName) {
		final LSEventInfo eventInfo = new LSEventInfo();
        //default entries:
        eventInfo.setEnabled(true);
        eventInfo.setClientAction(IUCFEventInfo.UCFClientAction.enqueue);
        eventInfo.setEnqueueCardinality(IUCFEventInfo.UCFEnqueueCardinality.single);

		final UIForm form = null == myform ? getForm(component) : myform;
        // A missing form is only logged as a developer warning. The configuration is still built,
        // and the form-based lookups below then see null.
        if (null == form) {
        	@SuppressWarnings("deprecation")
            final FacesContext context = FacesContext.getCurrentInstance();
        	final String viewId = context.getViewRoot().getViewId();
			final String clientId = component.getClientId(context);
        	MessageHelper.log(LOC, Level.WARNING, "text.renderkit.developermessages", ILSFRenderer.class, KEY_ERROR_NO_FORM, null, clientId, viewId);
		}

        @SuppressWarnings("deprecation")
        final FacesContext context = FacesContext.getCurrentInstance();
        final boolean hasAJAXSupport = hasAJAXSupport(context, form);

        String actionUrl = getAttribute(DeltaAttributes.ActionURL, component, form);
        if(null != actionUrl) {
        	eventInfo.setActionURL(actionUrl);
        }

		final IUCFEventInfo.UCFDelay delay = getAttribute(DeltaAttributes.UCFDelay, component, form);
		if (null != delay) {
			eventInfo.setDelay(delay);
		}
		final IUCFEventInfo.UCFClientAction clientAction = getAttribute(DeltaAttributes.UCFClientAction, component, form);
		if (clientAction != null) {
			eventInfo.setClientAction(clientAction);
		} else {
			// Action sources default to submit instead of enqueue, unless an explicit client
			// action is set.
			if (component instanceof ActionSource) {
				eventInfo.setClientAction(IUCFEventInfo.UCFClientAction.submit);
			}
		}

		// The prepare script is read from the component only, never from the form.
		String prepareScript = getAttribute(DeltaAttributes.PrepareScript, component);
        if(prepareScript != null)
            eventInfo.setPrepareScript(createJSFunction(component, prepareScript, Collections.<Object,String>emptyMap(), String.valueOf(eventName)));

        final IUCFEventInfo.UCFResponseData responseData = getAttribute(DeltaAttributes.UCFResponseData, component, form);
        // A configured response data value is ignored without AJAX support, so the response type
        // stays unset in that case.
        if (responseData != null && hasAJAXSupport)
        	eventInfo.setResponseData(responseData);

        // initialize deltaIds
        final HashMap<String, String> newParametersMap = new HashMap<String, String>();
        final Map<String, String> oldParameters = eventInfo.getParameters();
        if (oldParameters != null) {
			newParametersMap.putAll(oldParameters);
		}

		String deltaId = newParametersMap.get(DeltaAttributes.DeltaUpdateId.getName());
		//deltaIds are a space-delimited list of Ids, so start with any delta update ids already set
		final StringBuilder deltaUpdateIds = new StringBuilder( null != deltaId ? deltaId : "");

		// Component framework parameters take precedence. Their delta update ids are appended to
		// the list at once. The form's parameters are read only when the component has none, and
		// the form's delta id is kept only as a fallback for the ancestor search below.
		Map<String, String> oldParametersMap = getAttribute(DeltaAttributes.FrameworkParameter, component);
        if (oldParametersMap != null) {
            for (Map.Entry<String, String> e : oldParametersMap.entrySet()) {
            	final String key = e.getKey();
            	final String entryValue = e.getValue();
				if (DeltaAttributes.DeltaUpdateId.getName().contentEquals(key)) {
					appendDeltaUpdateId(deltaUpdateIds, entryValue);
				} else {
	            	// Null keys are dropped, null values become "", and keys that are already
	            	// present keep their existing value.
	            	if(key != null && !newParametersMap.containsKey(key))
	                    newParametersMap.put(key, entryValue == null ? "" : entryValue);
				}
			}
        } else {
            // Fall back to the framework parameters of the form;
        	// component specific parameters take precedence over the form's
        	oldParametersMap = getAttribute(DeltaAttributes.FrameworkParameter, form);
            if (oldParametersMap != null) {
                for (Map.Entry<String, String> e : oldParametersMap.entrySet()) {
                	final String key = e.getKey();
                	final String entryValue = e.getValue();
					if (DeltaAttributes.DeltaUpdateId.getName().contentEquals(key)) {
						deltaId = entryValue;
					} else {
	                    if(key != null && !newParametersMap.containsKey(key))
	                        newParametersMap.put(key, entryValue == null ? "" : entryValue);
					}
                }
            }
        }

        // process deltaIds
        // get deltaupdateid for a specific element or one of it's ancestors.
        if(IUCFEventInfo.UCFResponseData.delta == eventInfo.getResponseData()) {
			if (deltaUpdateIds.length() <= 0) {
				for (UIComponent searchComponent = component; searchComponent != null; searchComponent = searchComponent.getParent()) {
					final String id = getAttribute(DeltaAttributes.DeltaUpdateId, searchComponent);
					appendDeltaUpdateId(deltaUpdateIds, id);
					if (deltaUpdateIds.length() > 0) {
						break;
					} else {
						final IUCFEventInfo.UCFResponseData searchResponseData = getAttribute(DeltaAttributes.UCFResponseData, searchComponent);
						if (searchResponseData == IUCFEventInfo.UCFResponseData.delta) {
							final String clientId = searchComponent.getClientId(context);
							appendDeltaUpdateId(deltaUpdateIds, clientId);
						}
					}
					if (deltaUpdateIds.length() > 0) {
						break;
					}
				}
				//no deltaUpdateIds? Well, try with the previously found deltaUpdateId.
				if (deltaUpdateIds.length() <= 0) {
					appendDeltaUpdateId(deltaUpdateIds, deltaId);
				}
			}
        	//still no deltaUpdateID? Then at least try the page or the form.
    		final UIComponent page = UIComponentUtil.getParent(component, ILSPage.class);
			// As a last resort, the enclosing page's client id is used, and the form's only when
			// there is no page.
			if ((page != null || form != null) && deltaUpdateIds.length() <= 0) {
				final String clientId = page != null ? page.getClientId(context) : form.getClientId(context);
				appendDeltaUpdateId(deltaUpdateIds, clientId);
			}
        }

		// The delta id parameter is written only when non-empty, so an earlier value in the map is
		// not cleared by an empty one.
		if (deltaUpdateIds.length() > 0) {
			newParametersMap.put(DeltaAttributes.DeltaUpdateId.getName(), deltaUpdateIds.toString());
		}

    	// set new Parameter map
        eventInfo.setParameters(newParametersMap);

		return eventInfo;
	}


	/**
	 * A null or blank height gives PUSH sizing and returns the child unwrapped. Any other height
	 * first sets FILL sizing.
	 */
	protected final ILSControl<?, ?> createHeightContainer(final ILSIntrospectionControl<?, ?> child, final String height, final String width) {
		String trimHeight = null != height ? height.trim() : null;
		boolean heightIsSet = trimHeight != null && trimHeight.length() > 0;

		if (heightIsSet) {
			try {
				// If the child has no VerticalSizing parameter, the IllegalArgumentException is
				// logged and the code falls through to PUSH sizing.
				setVerticalSizing(child, LSSizing.FILL);

	    		// Exactly "100%" after trimming needs no wrapper, because the filled child already
	    		// takes the full height.
	    		if("100%".contentEquals(trimHeight)) {
	    			return child;
	    		}
	    		else {
		    		final LSScrollContainer container = new LSScrollContainer();
		    		container.setScrollingMode(LSScrollingMode.NONE); // since there are components inside that require scrolling, never scroll this container.
		    		container.setIsLayout(true);
					// The container id is the child's id with "_c" appended. Example: "form1"
					// gives "form1_c".
					final String id = child.getParameter(ILSForm.Parameter.Id) + "_" + "c";
					container.setId(id);
		    		container.setHeight(trimHeight);
		    		// Width is applied only when given; the height is always the trimmed value.
		    		if (width != null) {
		    			container.setWidth(width);
		    		}
		    		container.setContent(child);

		    		return container;
	    		}
			}
			catch (final java.lang.IllegalArgumentException e) {
				Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, e.getMessage(), e);
			}
		}
		setVerticalSizing(child, LSSizing.PUSH);
		return child;
	}

	protected final ILSControl<?, ?> createHeightContainer(final UIComponent component, final ILSIntrospectionControl<?, ?> child) {
		// Height and width are read from the component using the image attribute descriptors.
		final String height = UIComponentUtil.getAttribute(component, HtmlGraphicImage.ATTRIBUTE.height);
		final String width = UIComponentUtil.getAttribute(component, HtmlGraphicImage.ATTRIBUTE.width);
		final ILSControl<?, ?> container = createHeightContainer(child, height, width);
		return container;
	}

	@Override
	public void decode(final FacesContext context, final UIComponent component) {
		// Components that are not rendered, disabled or read-only are never decoded, so their
		// submitted values are ignored. A missing disabled or readonly attribute counts as false.
		if(null == component || !component.isRendered()) {
			return;
		}
		
		final Boolean disabled = getAttribute(component, HtmlInputText.ATTRIBUTE.disabled);
		final boolean isEnabled = null == disabled || !disabled;
		if(isEnabled) {
            final Boolean readonly = getAttribute(component, HtmlInputText.ATTRIBUTE.readonly);
            final boolean isEditable = null == readonly || !readonly;
            if(isEditable) {
            	super.decode(context, component);
            }
		}
	}

	@Override
	protected ILSControl<?, ?> encode(final FacesContext context, final T component) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.ui.faces.render.Renderer#getAttributeDescriptors(javax.faces.component.UIComponent)
	 */
	@Override
	@Deprecated
	protected AttributeDescriptor[] getAttributeDescriptors(final T component) {
		return super.getAttributeDescriptors(component);
	}

	@Deprecated
	protected final LSInputState getInputState(final FacesContext context, final String clientId, final UIInput component, final LSInputState inputState) {
		FacesMessage.Severity highestSeverity = null;
		final Iterator<FacesMessage> messages = context.getMessages(clientId);
		if (messages != null && messages.hasNext()) {
			final DataTipContainer container = new DataTipContainer(component, null, null, null, null, messages);
			highestSeverity = container.getHighestSeverity();
		}

		// The result is ERROR if the passed-in state is already ERROR, any message is ERROR or
		// FATAL, or the component is invalid. Otherwise it is WARNING when any lower-severity
		// message exists, and NONE when there are no messages.
		final LSInputState inputState1 =
				(inputState != LSInputState.ERROR &&
				 (highestSeverity == null ||
				  (highestSeverity != FacesMessage.SEVERITY_ERROR && highestSeverity != FacesMessage.SEVERITY_FATAL)) &&
				 component.isValid()) ?
						highestSeverity != null ? LSInputState.WARNING : LSInputState.NONE
						: LSInputState.ERROR;

		return inputState1;
	}

	protected static final String EMPTY_STRING = "";

	protected final String createJSFunction(final UIComponent component, final String jsScript, final Map<Object,String> resultParameterMapping) {
		return createJSFunction(component, jsScript, resultParameterMapping, null);
	}

	/**
	 * Wraps the script in an anonymous Function call. A null or blank script gives "". Example
	 * with mapping {k -> "v"}, event "click" and no sap-ui-ls flag: return (new
	 * Function('params,event','<script>'))({v:oEvent.mGetParameters().k},'click'); The mapping
	 * value becomes the property name and the key becomes the event parameter name.
	 */
	protected final String createJSFunction(final UIComponent component, final String jsScript, final Map<Object,String> resultParameterMapping, final String eventName) {
		try {
			final Boolean passLS = UIComponentUtil.getAttribute(component, AttributesOnlyForBasicRenderer.sap_ui_ls);

			if(jsScript == null || EMPTY_STRING.contentEquals(jsScript.trim())) {
				return EMPTY_STRING;
			}

			final StringBuilder sb = new StringBuilder();

			boolean firstParameter = true;
			sb.append("return (new Function('");
			if(resultParameterMapping != null) {
				sb.append("params");
				firstParameter = false;
			}
			if(!firstParameter)
				sb.append(",");
			sb.append("event");
			firstParameter = false;

			// The flag is compared by reference to Boolean.TRUE, so only that exact instance
			// enables the extra oLS and oSemanticEvent arguments.
			if(passLS != null && passLS == Boolean.TRUE) {
				if(!firstParameter)
					sb.append(",");
				sb.append("oLS,oSemanticEvent");
				firstParameter = false;
			}
			sb.append("','");
	        // The script is embedded inside a single-quoted JavaScript string, so it must be
	        // JavaScript-encoded.
	        final CharSequence encodeJavaScript = XSSEncoder.encodeJavaScript(jsScript);
			sb.append(encodeJavaScript);
			sb.append("'))(");

			firstParameter = true;
			if(resultParameterMapping != null) {
                sb.append("{");
                boolean multipleParameterMappings = false;
                for(Map.Entry<Object,String> param : resultParameterMapping.entrySet()) {
                    if(multipleParameterMappings)
                        sb.append(",");
                    sb.append(XSSEncoder.encodeJavaScript(param.getValue()));
                    sb.append(":oEvent.mGetParameters().");
                    sb.append(XSSEncoder.encodeJavaScript(String.valueOf(param.getKey())));
                    multipleParameterMappings = true;
                }
                sb.append("}");
				firstParameter = false;
			}
			if(!firstParameter)
				sb.append(",");
			// A null event name is rendered as the string 'null'.
			sb.append("'"+XSSEncoder.encodeJavaScript(String.valueOf(eventName))+"'");
			firstParameter = false;
			// These arguments must match the parameter list built above, both in presence and in
			// order.
			if(passLS!= null && passLS == Boolean.TRUE) {
				if(!firstParameter)
					sb.append(",");
				sb.append("oLS,oSemanticEvent");
				firstParameter = false;
			}
			sb.append(");");
			return sb.toString();
		} catch (final UnsupportedEncodingException e) {
			throw new FacesException(e.getMessage() + " in component " + component.getClass().getName() + "[" + component.getClientId(FacesContext.getCurrentInstance()) + "]", e);
		}
	}

	private final static String KEY_INFO_AUGMENTING_FOR_ATTRIBUTE = "INFO_AUGMENTING_FOR_ATTRIBUTE";


	private final static String KEY_ERROR_NO_FORM = "ERROR_NO_FORM";

	public interface DeltaRenderer {

		//Empty Interface

	}

	private final static String QUESTIONMARK = "?";

	private final static String AND = "&";

	private final static String EQUALS = "=";

	private static final long serialVersionUID = -7285175015452942143L;

	private static enum AttributesOnlyForBasicRenderer implements AttributeDescriptor {
		@Deprecated
		sap_ui_ls("sap-ui-ls", Boolean.class)
		;

		private final String key;
		private final Class<?> type;

		@SuppressWarnings("synthetic-access")
		private AttributesOnlyForBasicRenderer(final String key, final Class<?> type) {
			this.key = key;
			this.type = type;
		}

		/*
		 * (non-Javadoc)
		 * @see com.sap.ui.faces.component.AttributeDescriptor#getName()
		 */
		@Override
		public final String getName() {
			return this.key;
		}

		/*
		 * (non-Javadoc)
		 * @see com.sap.ui.faces.component.AttributeDescriptor#getType()
		 */
		@SuppressWarnings("unchecked")
		@Override
		public final <T> Class<T> getType() {
			return (Class<T>) this.type;
		}
	}

	/**
	 * Holds a name and value pair. setValue leaves the stored value unchanged and returns it.
	 */
	private static final class Param implements Map.Entry<String, String> {
		protected final String name;
		protected final String value;

		protected Param(final String name, final String value) {
			this.name = name;
			this.value = value;
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.Map$Entry#getKey()
		 */
		@Override
		public final String getKey() {
			return this.name;
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.Map$Entry#getValue()
		 */
		@Override
		public final String getValue() {
			return this.value;
		}

		/*
		 * (non-Javadoc)
		 * @see java.util.Map$Entry#setValue(java.lang.Object)
		 */
		@Override
		public final String setValue(final String value) {
			return this.value;
		}

	}

}
