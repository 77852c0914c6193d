/*
 * Stand-in for the rendering engine's client event (no registry serves the engine): one event of
 * a control, read from the request by UCFEventQueue. Its values are given by name, as in the
 * request: "action" (the client action), "response" (the response data), "fw.NAME" (a framework
 * parameter) and the event's own values (for example "Value", "Checked", "Key").
 */
package com.sap.tc.ls.ucf.event;

import com.sap.tc.ls.api.base.IUCFEventInfo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class UCFEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String FRAMEWORK_PREFIX = "fw.";

	/** The events of one control, in the order of the queue. */
	public static class Events implements Serializable {

		private static final long serialVersionUID = 1L;

		private final UCFEventQueue.EventList<UCFEvent> events = new UCFEventQueue.EventList<UCFEvent>();

		public boolean isEmpty() {
			return events.isEmpty();
		}

		void add(final UCFEvent event) {
			events.add(event);
		}

		/** The events of the given class. */
		protected final <T extends UCFEvent> UCFEventQueue.EventList<T> getEvents(final Class<T> type) {
			final UCFEventQueue.EventList<T> result = new UCFEventQueue.EventList<T>();
			for (final UCFEvent event : events) {
				if (type.isInstance(event)) {
					result.add(type.cast(event));
				}
			}
			return result;
		}
	}

	/** Listens to every event of its controls. */
	public interface IUCFEventListener<T> extends IEventListener {

		void processUCFEvent(UCFEvent event, T component);
	}

	String id;
	private final IUCFEventInfo.UCFClientAction clientAction;
	private final IUCFEventInfo.UCFResponseData responseData;
	private final Map<String, String> frameworkParameters = new LinkedHashMap<String, String>();
	private final Map<String, String[]> values = new LinkedHashMap<String, String[]>();

	/**
	 * An event of the control with the given id. A missing client action is enqueue, a missing
	 * response data inherit.
	 */
	public UCFEvent(final String id, final Map<String, String[]> values) {
		this.id = id;
		if (values != null) {
			for (final Map.Entry<String, String[]> e : values.entrySet()) {
				if (e.getKey().startsWith(FRAMEWORK_PREFIX) && e.getValue().length > 0) {
					frameworkParameters.put(e.getKey().substring(FRAMEWORK_PREFIX.length()), e.getValue()[0]);
				} else {
					this.values.put(e.getKey(), e.getValue());
				}
			}
		}
		final String action = value("action");
		clientAction = action == null ? IUCFEventInfo.UCFClientAction.enqueue : IUCFEventInfo.UCFClientAction.valueOf(action);
		final String response = value("response");
		responseData = response == null ? IUCFEventInfo.UCFResponseData.inherit : IUCFEventInfo.UCFResponseData.valueOf(response);
	}

	public String getId() {
		return id;
	}

	public IUCFEventInfo.UCFClientAction getUCFClientAction() {
		return clientAction;
	}

	public IUCFEventInfo.UCFResponseData getUCFResponseData() {
		return responseData;
	}

	public Map<String, String> getFrameworkParameters() {
		return frameworkParameters;
	}

	/** The first value of the given name, or null. */
	protected final String value(final String name) {
		final String[] v = values.get(name);
		return v == null || v.length == 0 ? null : v[0];
	}

	/** All values of the given name, none when absent. */
	protected final String[] values(final String name) {
		final String[] v = values.get(name);
		return v == null ? new String[0] : v.clone();
	}

	/** The value of the given name as an int, or the default when absent. */
	protected final int intValue(final String name, final int defaultValue) {
		final String v = value(name);
		return v == null ? defaultValue : Integer.parseInt(v.trim());
	}

	/** The holder for the events of this event's control. */
	protected Events createEvents() {
		return new Events();
	}

	/** Hands this event to the listener if it listens to it; tells whether it did. */
	@SuppressWarnings("unchecked")
	protected boolean dispatch(final IEventListener listener, final Object context) {
		if (listener instanceof IUCFEventListener) {
			((IUCFEventListener<Object>) listener).processUCFEvent(this, context);
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[id=" + id + ",action=" + clientAction + ",response=" + responseData
				+ ",framework=" + frameworkParameters + "]";
	}
}
