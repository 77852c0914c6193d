/*
 * Writes LS controls or JSF components as markup to a plain Writer, wrapping each item in start
 * and end HTML comments that name its class. Every instance shares one static LSSystem configured
 * for the "lsx" device with server and client debug on. Components are first turned into controls
 * by getControl. A component that is unrendered or has no renderer type becomes an HTML comment
 * holding its string form. A package Renderer encodes it directly. Any other JSF renderer's output
 * is captured into a buffer and wrapped in an HTML text view that renders only its content.
 */
package com.sap.ui.faces.render;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.controls.LSHTMLTextView;
import com.sap.tc.ls.api.controls.LSSystem;
import com.sap.tc.ls.renderer.base.BaseRenderManager;
import com.sap.tc.ls.renderer.base.RendererNotFoundException;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.RenderKit;

final class LSXRenderManager extends BaseRenderManager {

	private static final long serialVersionUID = 8640166976769011354L;
	/**
	 * Shared by every instance through the constructor and configured once in the static
	 * initializer.
	 */
	private static final LSSystem system;
	static {
		system = new LSSystem();
		system.setDevice("lsx");
		system.setServerDebug(true);
		system.setClientDebug(true);
	}

	/**
	 * Returns null when the context or component is null.
	 */
	private static final ILSControl<?, ?> getControl(FacesContext context, UIComponent component) {
		try {
			if (context == null || component == null) {
				return null;
			}
			if (!component.isRendered()) {
				LSHTMLTextView text = new LSHTMLTextView();
				text.setHTML("<!--" + component.toString() + "-->");
				text.setRenderOnlyContent(true);
				return text;
			}
			String family = component.getFamily();
			String rendererType = component.getRendererType();
			if (rendererType != null) {
				RenderKit renderKit = context.getRenderKit();
				javax.faces.render.Renderer renderer = renderKit.getRenderer(family, rendererType);
				// Renderer here is this package's type, not javax.faces.render.Renderer; only that
				// type can return an LS control.
				if (renderer instanceof Renderer) {
					Renderer lsFacesRenderer = (Renderer) renderer;
					ILSControl<?, ?> encode = lsFacesRenderer.encode(context, component);
					return encode;
				} else {
					LSHTMLTextView text = new LSHTMLTextView();
					try {
						// Temporarily points the context at a clone of its response writer that
						// writes into a local buffer, runs the full encode sequence, then
						// reinstalls the previous writer.
						CharArrayWriter buffer = new CharArrayWriter();
						ResponseWriter oldResponseWriter = context.getResponseWriter();
						ResponseWriter responseWriter = oldResponseWriter.cloneWithWriter(buffer);
						context.setResponseWriter(responseWriter);
						renderer.encodeBegin(context, component);
						// When the renderer does not render children itself, each child runs its
						// own encodeAll into the same buffer.
						if (renderer.getRendersChildren()) {
							renderer.encodeChildren(context, component);
						} else {
							for (Object child : component.getChildren()) {
								((UIComponent) child).encodeAll(context);
							}
						}
						renderer.encodeEnd(context, component);
						responseWriter.endDocument();
						responseWriter.flush();
						responseWriter.close();

						try {
							context.setResponseWriter(oldResponseWriter);
						}
						catch (NullPointerException e) {
							Logger.getLogger(LSXRenderManager.class.getName()).log(Level.SEVERE, e.getMessage(), e);
						}

						text.setHTML(buffer.toString());
						text.setRenderOnlyContent(true);
						return text;
					} catch (IOException e) {
						Logger.getLogger(LSXRenderManager.class.getName()).log(Level.SEVERE, e.getMessage(), e);
					}
					// Reached only after an IOException; the text view is returned without HTML
					// set.
					return text;
				}
			} else {
				LSHTMLTextView text = new LSHTMLTextView();
				text.setHTML("<!--" + component.toString() + "-->");
				text.setRenderOnlyContent(true);
				return text;
			}
		} catch (RuntimeException e) {
			throw e;
		}
	}

	/**
	 * Writes one control between Start and End comments. If no renderer exists and the control is
	 * an LSControl, its XML form is written instead; other controls get only the two comments.
	 */
	private static void toString(Writer w, LSXRenderManager rm, ILSControl<?, ?> c) {
		try {
			if (w != null && c != null) {
				w.append("\r\n<!-- Start:");
				w.append(c.getClass().getName());
				w.append("-->");
				try {
					rm.render(c);
				} catch (RendererNotFoundException e) {
					Logger.getLogger(LSXRenderManager.class.getName()).throwing(LSXRenderManager.class.getName(),
							e.getMessage(), e);
					// fall back to the control's XML form when no renderer exists
					if (c instanceof LSControl) {
						LSControl<?,?> lsControl = (LSControl<?, ?>) c;
						lsControl.writeXml(w);
					}
					
				}
				w.append("\r\n<!-- End:");
				w.append(c.getClass().getName());
				w.append("-->");
			}
		} catch (IOException e) {
			Logger.getLogger(LSXRenderManager.class.getName()).log(Level.SEVERE, e.getMessage(), e);
		}
	}

	/**
	 * Wraps the whole collection in comments named by the collection's class and renders each
	 * element with one shared manager.
	 */
	public static void toString(Writer w, Collection<ILSControl<?, ?>> list) {
		try {
			if (w != null && list != null) {
				w.append("\r\n<!-- Start:");
				w.append(list.getClass().getName());
				w.append("-->");
				LSXRenderManager rm = new LSXRenderManager(w);
				for (ILSControl<?, ?> c : list) {
					toString(w, rm, c);
				}
				w.append("\r\n<!-- End:");
				w.append(list.getClass().getName());
				w.append("-->");
			}
		} catch (IOException e) {
			Logger.getLogger(LSXRenderManager.class.getName()).log(Level.SEVERE, e.getMessage(), e);
		}

	}

	public static void toString(Writer w, ILSControl<?, ?> c) {
		LSXRenderManager rm = new LSXRenderManager(w);
		toString(w, rm, c);
	}

	/**
	 * Does nothing outside a faces request, that is when there is no current FacesContext.
	 */
	public static final void toString(Writer w, UIComponent c) {
		FacesContext context = FacesContext.getCurrentInstance();
		if (context == null) {
			return;
		}
		ILSControl<?, ?> control = LSXRenderManager.getControl(context, c);
		if (control != null) {
			LSXRenderManager.toString(w, control);
		}
	}

	/**
	 * Every instance renders with the shared system and writes straight to w.
	 */
	LSXRenderManager(Writer w) {
		super.setSystem(system);
		super.setWriter(w);
	}
}
