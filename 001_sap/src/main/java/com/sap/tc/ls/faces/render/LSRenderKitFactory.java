/*
 * Hands out one LSRenderKit per render-kit id, each wrapping the kit that a delegate
 * RenderKitFactory returns for that id, while registration and id listing go straight to the
 * delegate. getRenderKit is synchronized and caches the wrappers in a transient map, so a
 * deserialized factory builds new wrappers on demand. The deprecated no-argument constructor
 * supplies its own delegate. That delegate is an in-memory factory preloaded, under the basic HTML
 * id, with an LSRenderKit around a minimal kit that can only register and look up renderers and
 * write raw characters.
 */
package com.sap.tc.ls.faces.render;

import com.sap.tc.ls.faces.context.ExternalContext;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseStream;
import javax.faces.context.ResponseWriter;
import javax.faces.render.RenderKit;
import javax.faces.render.RenderKitFactory;
import javax.faces.render.Renderer;
import javax.faces.render.ResponseStateManager;

/**
 * Implementation of a <code>javax.faces.render.RenderKitFactory</code>. Responsible for creating
 * {@link com.sap.tc.ls.faces.render.LSRenderKit}s.
 * 
 * 
 */
public final class LSRenderKitFactory extends RenderKitFactory implements Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 8612753025020125017L;

	/**
	 * The underlying (standard) implementation.
	 * 
	 */
	private final RenderKitFactory delegate;

	/**
	 * Map containing the LS render kits, to make unique
	 */
	private transient Map<String, LSRenderKit> lSRenderKits;

	/**
	 * Instantiates a new instance of this <code>RenderKitFactory</code> by initializing the delegate with a minimal
	 * internal factory providing the basic HTML render kit.
	 * 
	 * @deprecated use {@link #LSRenderKitFactory(RenderKitFactory)} instead
	 */
	@Deprecated
	public LSRenderKitFactory() {
		// Kits live in a plain HashMap, so unknown ids return null.
		this.delegate = new RenderKitFactory() {

			final HashMap<String, RenderKit> map = new HashMap<String, RenderKit>();
			{
				// This kit is already an LSRenderKit, and getRenderKit wraps it again; if the
				// inner one returned an LSFFilterResponseWriter, the outer one does not wrap it
				// twice.
				map.put(RenderKitFactory.HTML_BASIC_RENDER_KIT,
						new LSRenderKit(new RenderKit() {

							// Renderers are keyed by family and renderer type joined with no
							// separator.
							private final HashMap<String, Renderer> map = new HashMap<String, Renderer>();

							public void addRenderer(String familiy, String rendererType, Renderer renderer) {
								map.put(familiy + rendererType, renderer);
							}

							public ResponseStream createResponseStream(
									final OutputStream outputStream) {
								// Fully qualified because this package declares its own
								// UnsupportedOperationException, which would otherwise shadow the
								// java.lang one.
								throw new java.lang.UnsupportedOperationException();
							}

							public ResponseWriter createResponseWriter(
									final Writer writer, final String contentTypeList,
									final String characterEncoding) {
								final ExternalContext externalContext = ExternalContext.getInstance();
								LSFRenderManager.getInstance(externalContext);

								// Raw character writes, flush and close reach the given writer,
								// and document start and end do nothing; every element, attribute,
								// text, comment and clone call throws.
								return new ResponseWriter() {

									public ResponseWriter cloneWithWriter(Writer w) {
										throw new java.lang.UnsupportedOperationException();
									}

									public void endDocument() throws IOException {
										// ignoring
									}

									public void endElement(String name) throws IOException {
										throw new java.lang.UnsupportedOperationException();
									}

									public void flush() throws IOException {
										writer.flush();
									}

									public String getCharacterEncoding() {
										return characterEncoding;
									}

									public String getContentType() {
										return contentTypeList;
									}

									public void startDocument() throws IOException {
										// ignoring
									}

									public void startElement(String name, UIComponent component) throws IOException {
										throw new java.lang.UnsupportedOperationException();
									}

									public void writeAttribute(String name, Object value, String property) throws IOException {
										throw new java.lang.UnsupportedOperationException();
									}

									public void writeComment(Object comment) throws IOException {
										throw new java.lang.UnsupportedOperationException();
									}

									public void writeText(Object text, String property) throws IOException {
										throw new java.lang.UnsupportedOperationException();
									}

									public void writeText(char[] text, int off, int len) throws IOException {
										throw new java.lang.UnsupportedOperationException();
									}

									public void writeURIAttribute(String name, Object value, String property) throws IOException {
										throw new java.lang.UnsupportedOperationException();
									}

									public void close() throws IOException {
										writer.close();
									}

									public void write(char[] cbuf, int off, int len) throws IOException {
										writer.write(cbuf, off, len);
									}
								};
							}

							public Renderer getRenderer(String familiy, String rendererType) {
								return map.get(familiy + rendererType);
							}

							// For this kit, LSRenderKit.getResponseStateManager therefore throws,
							// and LSRenderKit.toString returns a stack trace.
							public ResponseStateManager getResponseStateManager() {
								throw new java.lang.UnsupportedOperationException();
							}
						}));
			}

			@Override
			public void addRenderKit(String id, RenderKit renderKit) {
				map.put(id, renderKit);
			}

			@Override
			public RenderKit getRenderKit(
					FacesContext context, String renderKitId) {
				return map.get(renderKitId);
			}

			@Override
			public Iterator<String> getRenderKitIds() {
				return map.keySet().iterator();
			}
		};
	}

	/**
	 * Instantiates a new instance of this <code>RenderKitFactory</code> by wrapping the provided factory.
	 * 
	 * @param pDelegate
	 *            The underlying existing <code>RenderKitFactory</code>. May <b>NOT</b> be <code>null</code>.
	 */
	public LSRenderKitFactory(final RenderKitFactory pDelegate) {
		// pDelegate is not checked; a null one shows up as a NullPointerException on the first
		// forwarded call.
		super();
		delegate = pDelegate;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.render.RenderKitFactory#addRenderKit(java.lang.String, javax.faces.render.RenderKit)
	 */
	@Override
	public void addRenderKit(final String pRenderKitId, final RenderKit pRenderKit) {
		// An id already cached in lSRenderKits keeps returning its earlier wrapper after this
		// call.
		delegate.addRenderKit(pRenderKitId, pRenderKit);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.render.RenderKitFactory#getRenderKit(javax.faces.context.FacesContext, java.lang.String)
	 */
	@Override
	public synchronized LSRenderKit getRenderKit(final FacesContext context, final String pRenderKitId) {
		// The first call creates the cache and so skips the lookup.
		if (lSRenderKits == null) {
			lSRenderKits = new HashMap<String, LSRenderKit>(1);
		} else {
			final LSRenderKit lSRenderKit = lSRenderKits.get(pRenderKitId);
			if (lSRenderKit != null) {
				return lSRenderKit;
			}
		}
		// If the delegate returns null for the id, the LSRenderKit constructor throws and nothing
		// is cached.
		final RenderKit delegateRenderKit = delegate.getRenderKit(context, pRenderKitId);
		final LSRenderKit lSRenderKit = new LSRenderKit(delegateRenderKit);
		lSRenderKits.put(pRenderKitId, lSRenderKit);
		return lSRenderKit;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.render.RenderKitFactory#getRenderKitIds()
	 */
	@Override
	public Iterator<String> getRenderKitIds() {
		// These are the delegate's ids, not those cached here.
		return delegate.getRenderKitIds();
	}
}
