/*
 * Stand-in for the rendering engine's event queue (no registry serves the engine). It reads the
 * events of a request from its parameters, in this format (n = 0, 1, 2 ... gives the order):
 *   sap-ucf-event.n            the event's kind, CONTROL.EVENT, for example InputField.Change
 *   sap-ucf-event.n.id         the id of the control
 *   sap-ucf-event.n.action     the client action: enqueue (default), submit or submitAsync
 *   sap-ucf-event.n.response   the response data: delta, full or inherit (default)
 *   sap-ucf-event.n.fw.NAME    a framework parameter, for example fw.sap-delta-id
 *   sap-ucf-event.n.NAME       a value of the event itself, for example Value, Checked, Key,
 *                              Keys (repeated), RowIndex, AccessType, FirstVisibleItemIndex
 * A kind CONTROL.EVENT is read as the class UCFCONTROL.UCFCONTROLEVENTEvent of the controls
 * package (CheckBox.Change as UCFCheckBox.UCFCheckBoxChangeEvent); other kinds, such as
 * Button.Press, become plain UCFEvents when the parser's generic mapping is on, else they are
 * dropped. With transport encoding on, each value is URL-decoded (UTF-8) once more.
 */
package com.sap.tc.ls.ucf.event;

import java.io.Serializable;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UCFEventQueue implements Iterable<UCFEvent>, Serializable {

	private static final long serialVersionUID = 1L;

	public static final String PARAMETER = "sap-ucf-event";

	private static final Pattern EVENT = Pattern.compile(Pattern.quote(PARAMETER) + "\\.(\\d{1,9})");
	private static final Pattern KIND = Pattern.compile("([A-Z][A-Za-z]*)\\.([A-Z][A-Za-z]*)");

	/** A list of events that knows its last one. */
	public static class EventList<T> extends ArrayList<T> {

		private static final long serialVersionUID = 1L;

		public T last() {
			return isEmpty() ? null : get(size() - 1);
		}
	}

	private final EventList<UCFEvent> events = new EventList<UCFEvent>();
	private final Map<String, UCFEvent.Events> eventQueueMap = new LinkedHashMap<String, UCFEvent.Events>();

	public UCFEventQueue() {
	}

	public UCFEventQueue(final Map<String, String[]> parameterValues, final EventParserConfig config) {
		final TreeMap<Integer, String> kinds = new TreeMap<Integer, String>();
		for (final Map.Entry<String, String[]> p : parameterValues.entrySet()) {
			final Matcher m = EVENT.matcher(p.getKey());
			if (m.matches() && p.getValue() != null && p.getValue().length > 0) {
				kinds.put(Integer.valueOf(m.group(1)), p.getValue()[0]);
			}
		}
		for (final Map.Entry<Integer, String> kind : kinds.entrySet()) {
			final String prefix = PARAMETER + "." + kind.getKey() + ".";
			final Map<String, String[]> values = new LinkedHashMap<String, String[]>();
			for (final Map.Entry<String, String[]> p : parameterValues.entrySet()) {
				if (p.getKey().startsWith(prefix)) {
					final String[] v = p.getValue().clone();
					for (int i = 0; config.isTransportEncoded() && i < v.length; i++) {
						v[i] = URLDecoder.decode(v[i], StandardCharsets.UTF_8);
					}
					values.put(p.getKey().substring(prefix.length()), v);
				}
			}
			final String[] id = values.remove("id");
			final UCFEvent event = create(kind.getValue(), id == null || id.length == 0 ? null : id[0], values, config);
			if (event != null) {
				add(event);
			}
		}
	}

	private static UCFEvent create(final String kind, final String id, final Map<String, String[]> values,
			final EventParserConfig config) {
		final Matcher m = KIND.matcher(kind);
		if (m.matches()) {
			final String name = UCFEventQueue.class.getPackage().getName() + ".controls.UCF" + m.group(1) + "$UCF"
					+ m.group(1) + m.group(2) + "Event";
			try {
				final Class<?> type = Class.forName(name);
				if (UCFEvent.class.isAssignableFrom(type)) {
					return (UCFEvent) type.getConstructor(String.class, Map.class).newInstance(id, values);
				}
			} catch (final ClassNotFoundException e) {
				// a kind without an event class of its own
			} catch (final ReflectiveOperationException e) {
				throw new IllegalStateException(name, e);
			}
		}
		return config.isGenericCustomEventMapping() ? new UCFEvent(id, values) : null;
	}

	public boolean add(final UCFEvent event) {
		events.add(event);
		final String id = event.getId();
		if (id != null) {
			UCFEvent.Events controlEvents = eventQueueMap.get(id);
			if (controlEvents == null) {
				controlEvents = event.createEvents();
				eventQueueMap.put(id, controlEvents);
			}
			controlEvents.add(event);
		}
		return true;
	}

	public Iterator<UCFEvent> iterator() {
		return Collections.unmodifiableList(events).iterator();
	}

	/** The events by control id. */
	public Map<String, UCFEvent.Events> getEventQueueMap() {
		return Collections.unmodifiableMap(eventQueueMap);
	}

	/** Hands each event, in order, to the listener that the resolver finds for it. */
	public void processEvents(final IControlResolver<?> resolver) {
		for (final UCFEvent event : new ArrayList<UCFEvent>(events)) {
			final IEventListener listener = resolver.getControl(event);
			if (listener != null) {
				event.dispatch(listener, resolver.getContext(event));
			}
		}
	}
}
