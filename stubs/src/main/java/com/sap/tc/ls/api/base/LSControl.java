/*
 * Stand-in for the rendering engine's control base class (no registry serves the engine).
 * A control keeps every parameter and event info set on it, each in one map keyed by the
 * constant's name; the render manager reads them back to write the control as HTML.
 */
package com.sap.tc.ls.api.base;

import com.sap.tc.ls.renderer.base.BaseRenderManager;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class LSControl<P extends Enum<?> & ILSControl.ILSParameter, E extends Enum<?> & ILSControl.ILSEvent>
		implements ILSIntrospectionControl<P, E>, Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	private final Class<P> parameterType;
	private final Class<E> eventInfoType;
	private LinkedHashMap<String, Object> parameters = new LinkedHashMap<String, Object>();
	private LinkedHashMap<String, ILSEventInfo> eventInfos = new LinkedHashMap<String, ILSEventInfo>();

	/** A control whose parameters and events are not typed by enums (looked up by name). */
	protected LSControl() {
		this(null, null);
	}

	protected LSControl(final Class<P> parameterType, final Class<E> eventInfoType) {
		this.parameterType = parameterType;
		this.eventInfoType = eventInfoType;
	}

	protected static boolean equals(final Object a, final Object b) {
		return a == null ? b == null : a.equals(b);
	}

	protected static int hashCode(final int hc, final Object o) {
		return 31 * hc + (o == null ? 0 : o.hashCode());
	}

	/** The constant's name; an unknown name throws IllegalArgumentException when the type is known. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static String nameOf(final Class type, final Object name) {
		final String key = name instanceof Enum ? ((Enum) name).name() : String.valueOf(name);
		return type == null ? key : Enum.valueOf(type, key).name();
	}

	public Class<P> getParameterType() {
		return parameterType;
	}

	public Class<E> getEventInfoType() {
		return eventInfoType;
	}

	public Object getParameter(final P name) {
		final String key = name.name();
		return parameters.containsKey(key) ? parameters.get(key) : name.defaultValue();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Object getParameter(final Object name) {
		if (parameterType == null) {
			return parameters.get(nameOf(null, name));
		}
		return getParameter((P) Enum.valueOf((Class) parameterType, nameOf(parameterType, name)));
	}

	public void setParameter(final P name, final Object value) {
		parameters.put(name.name(), value);
	}

	public void setParameter(final Object name, final Object value) {
		parameters.put(nameOf(parameterType, name), value);
	}

	public ILSEventInfo getEventInfo(final E name) {
		return eventInfos.get(name.name());
	}

	public ILSEventInfo getEventInfo(final Object name) {
		return eventInfos.get(nameOf(eventInfoType, name));
	}

	public void setEventInfo(final E name, final ILSEventInfo value) {
		eventInfos.put(name.name(), value);
	}

	public void setEventInfo(final Object name, final ILSEventInfo value) {
		eventInfos.put(nameOf(eventInfoType, name), value);
	}

	public String getId() {
		return (String) getParameter("Id");
	}

	public void setId(final String id) {
		setParameter("Id", id);
	}

	/** The list kept under the given parameter, created empty on first use. */
	@SuppressWarnings("unchecked")
	protected final <T> List<T> getList(final P name) {
		List<T> list = (List<T>) getParameter(name);
		if (list == null) {
			list = new ArrayList<T>();
			setParameter(name, list);
		}
		return list;
	}

	/** Writes this control as the render manager does, children included. */
	public void writeXml(final Writer w) throws IOException {
		final BaseRenderManager manager = new BaseRenderManager();
		manager.setWriter(w);
		manager.render(this);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public LSControl<P, E> clone() throws CloneNotSupportedException {
		final LSControl<P, E> clone = (LSControl<P, E>) super.clone();
		clone.parameters = new LinkedHashMap<String, Object>(parameters);
		for (final Map.Entry<String, Object> e : clone.parameters.entrySet()) {
			if (e.getValue() instanceof List) {
				e.setValue(new ArrayList((List) e.getValue()));
			}
		}
		clone.eventInfos = new LinkedHashMap<String, ILSEventInfo>(eventInfos);
		return clone;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		final LSControl<?, ?> other = (LSControl<?, ?>) obj;
		return parameters.equals(other.parameters) && eventInfos.equals(other.eventInfos);
	}

	@Override
	public int hashCode() {
		return hashCode(hashCode(getClass().hashCode(), parameters), eventInfos);
	}

	@Override
	public String toString() {
		final StringWriter w = new StringWriter();
		try {
			writeXml(w);
		} catch (final IOException e) {
			throw new IllegalStateException(e);
		}
		return w.toString();
	}
}
