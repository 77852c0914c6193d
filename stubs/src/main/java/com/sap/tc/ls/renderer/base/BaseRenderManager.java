/*
 * Stand-in for the rendering engine's render manager (no registry serves the engine). It writes a
 * control tree as plain HTML, one element per control:
 *   <div id="ID" data-ls-kind="LSButton" data-Text="OK" data-event-Press='{"ClientAction":"submit"}'>children</div>
 * Each parameter becomes a data attribute named after its constant; a parameter that holds a
 * control or a list of controls becomes the child elements, each marked with data-ls-part; each
 * event info becomes a data-event-NAME attribute holding its JSON. A script or script call is
 * written as a script element with its content, a style as a stylesheet link, and an HTML
 * parameter as the element's content (escaped when EscapeHTML is true; without the element when
 * RenderOnlyContent is true). A control that implements IRenderer renders itself.
 */
package com.sap.tc.ls.renderer.base;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;
import com.sap.tc.ls.api.controls.ILSScript;
import com.sap.tc.ls.api.controls.ILSScriptCall;
import com.sap.tc.ls.api.controls.ILSStyle;
import com.sap.tc.ls.api.controls.ILSSystem;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaseRenderManager implements IPageRenderManager, Serializable {

	private static final long serialVersionUID = 1L;

	private transient Writer writer;
	private ILSSystem system;
	private ArrayList<String> initializeIDs;
	/** The parameter under which the next control is written, for its data-ls-part attribute. */
	private transient String part;

	/** Text escaped for HTML content and attribute values. */
	public static String escape(final String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

	/** A value as JSON: maps as objects, collections as arrays, booleans and numbers as they are. */
	public static String toJson(final Object value) {
		final StringBuilder sb = new StringBuilder();
		if (value instanceof Map) {
			String separator = "";
			sb.append('{');
			for (final Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				sb.append(separator).append(toJson(String.valueOf(e.getKey()))).append(':').append(toJson(e.getValue()));
				separator = ",";
			}
			sb.append('}');
		} else if (value instanceof Collection) {
			String separator = "";
			sb.append('[');
			for (final Object e : (Collection<?>) value) {
				sb.append(separator).append(toJson(e));
				separator = ",";
			}
			sb.append(']');
		} else if (value == null || value instanceof Boolean || value instanceof Number) {
			sb.append(value);
		} else {
			sb.append('"');
			for (final char c : String.valueOf(value).toCharArray()) {
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20 || c == '<') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
		return sb.toString();
	}

	public Writer getWriter() {
		return writer;
	}

	public void setWriter(final Writer writer) {
		this.writer = writer;
	}

	public ILSSystem getSystem() {
		return system;
	}

	public void setSystem(final ILSSystem system) {
		this.system = system;
	}

	/** Forgets the page state: the ids collected for initialization. */
	public void clear() throws IOException {
		initializeIDs = null;
		part = null;
	}

	public Object getInitializeIDs() {
		return initializeIDs;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void render(final ILSControl<?, ?> control) throws IOException {
		final String part = this.part;
		this.part = null;
		if (control == null) {
			return;
		}
		if (control instanceof IRenderer) {
			((IRenderer) control).render(control, this);
		} else if (control instanceof ILSIntrospectionControl) {
			write((ILSIntrospectionControl<?, ?>) control, part);
		} else {
			throw new RendererNotFoundException(control.getClass().getName());
		}
	}

	private void write(final ILSIntrospectionControl<?, ?> control, final String part) throws IOException {
		final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
		final Map<String, Object> children = new LinkedHashMap<String, Object>();
		String id = null;
		String content = null;
		final Class<?> parameterType = control.getParameterType();
		for (final Object constant : constants(parameterType)) {
			final String name = ((Enum<?>) constant).name();
			final Object value = control.getParameter(constant);
			if (value == null) {
				continue;
			}
			if ("Id".equals(name)) {
				id = String.valueOf(value);
			} else if (value instanceof ILSControl || value instanceof Collection) {
				children.put(name, value);
			} else if (isContent(control, name)) {
				content = String.valueOf(value);
			} else {
				attributes.put(name, value);
			}
		}
		boolean hasEvents = false;
		for (final Object constant : constants(control.getEventInfoType())) {
			final ILSEventInfo info = control.getEventInfo(constant);
			if (info != null) {
				attributes.put("event-" + ((Enum<?>) constant).name(), info);
				hasEvents = true;
			}
		}
		if (hasEvents && id != null) {
			if (initializeIDs == null) {
				initializeIDs = new ArrayList<String>();
			}
			initializeIDs.add(id);
		}

		final Writer w = getWriter();
		final boolean script = control instanceof ILSScript || control instanceof ILSScriptCall;
		final boolean onlyContent = Boolean.TRUE.equals(attributes.get("RenderOnlyContent"));
		if (content != null && !script && Boolean.TRUE.equals(attributes.get("EscapeHTML"))) {
			content = escape(content);
		}
		final String tag = script ? "script" : control instanceof ILSStyle ? "link" : "div";
		if (!onlyContent) {
			w.write("<" + tag);
			if (id != null) {
				w.write(" id=\"" + escape(id) + "\"");
			}
			if (control instanceof ILSStyle) {
				final Object src = attributes.remove("Src");
				w.write(" rel=\"stylesheet\"" + (src == null ? "" : " href=\"" + escape(String.valueOf(src)) + "\""));
			}
			final Class<?> type = control.getClass();
			w.write(" data-ls-kind=\"" + escape(type.getSimpleName().isEmpty() ? type.getName() : type.getSimpleName()) + "\"");
			if (part != null) {
				w.write(" data-ls-part=\"" + escape(part) + "\"");
			}
			for (final Map.Entry<String, Object> a : attributes.entrySet()) {
				w.write(" data-" + a.getKey() + "=\"" + escape(String.valueOf(a.getValue())) + "\"");
			}
			w.write(">");
		}
		if (content != null) {
			w.write(script ? content.replace("</", "<\\/") : content);
		}
		for (final Map.Entry<String, Object> child : children.entrySet()) {
			final Object value = child.getValue();
			for (final Object c : value instanceof Collection ? (Collection<?>) value : List.of(value)) {
				if (c instanceof ILSControl) {
					this.part = child.getKey();
					render((ILSControl<?, ?>) c);
				}
			}
		}
		if (!onlyContent && !(control instanceof ILSStyle)) {
			w.write("</" + tag + ">");
		}
	}

	/** Whether the parameter is written as the element's content rather than as an attribute. */
	private static boolean isContent(final ILSIntrospectionControl<?, ?> control, final String name) {
		if (control instanceof ILSScript) {
			return "Content".equals(name);
		}
		if (control instanceof ILSScriptCall) {
			return "Script".equals(name);
		}
		return "HTML".equals(name);
	}

	/** The constants of a parameter or event enum, without "unknown". */
	private static List<Object> constants(final Class<?> type) {
		final List<Object> result = new ArrayList<Object>();
		if (type != null && type.isEnum()) {
			for (final Object constant : type.getEnumConstants()) {
				if (!"unknown".equals(((Enum<?>) constant).name())) {
					result.add(constant);
				}
			}
		}
		return result;
	}
}
