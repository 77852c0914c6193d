/*
 * Wraps another JSF RenderKit, passing renderer registration, renderer lookup and stream creation
 * to it, and changes only how response writers are built. createResponseWriter picks the content
 * type and encoding: fixed ones for delta requests, the caller's otherwise. It then asks the
 * delegate for a writer and wraps it in an LSFFilterResponseWriter only for full-page responses of
 * a markup content type that are not already wrapped and whose request lacks
 * KEY_BODY_ALREADY_CHANGED. isSupportedContentType makes the content-type decision by parsing
 * comma-separated lists whose entries may carry ';' parameters.
 */
package com.sap.tc.ls.faces.render;

import com.sap.tc.ls.api.controls.ILSPage;
import com.sap.tc.ls.faces.application.UCFViewHandler;
import com.sap.tc.ls.faces.context.ExternalContext;
import com.sap.ui.faces.render.AJAXUtils;

import java.io.CharArrayWriter;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseStream;
import javax.faces.context.ResponseWriter;
import javax.faces.render.RenderKit;
import javax.faces.render.Renderer;
import javax.faces.render.ResponseStateManager;

/**
 * Implementation of an Lightspeed specific RenderKit.
 * 
 * 
 */
final class LSRenderKit extends RenderKit implements Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -7782571858949647353L;

	/**
	 * Checked with exact, case-sensitive lookups against each trimmed entry, so "TEXT/HTML" does
	 * not match.
	 */
	private static final Set<String> SUPPORTED_CONTENT_TYPES;

	/**
	 * Contains key of map to check, whether some component already has changed the body wrote via the response writer.
	 */
	static final String KEY_BODY_ALREADY_CHANGED = ILSPage.class.getName();

	static {
		String[] contentTypes = { "text/html", "text/xml", "application/xhtml+xml", "application/xml" };
		SUPPORTED_CONTENT_TYPES = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(contentTypes)));
	}

	/**
	 * Splits the list at ',' and cuts each entry at its first ';', returning true as soon as one
	 * bare type is supported, and true for null. Example: "text/plain, application/xml" fails on
	 * "text/plain" at the comma, then the final check matches "application/xml".
	 */
	private static final boolean isSupportedContentType(final String pContentTypeString) {
		// no Content-Type set, cannot be determined
		if (pContentTypeString == null)
			return true;
		final char[] contentTypeChars = pContentTypeString.toCharArray();
		int startIndex = 0;
		boolean parameterPart = false;
		for (int i = 0; i < contentTypeChars.length; i++) {
			switch (contentTypeChars[i]) {
			case ';':
				parameterPart = true;
				// The type is the text before the ';', e.g. "text/html" from "text/html;
				// charset=UTF-8", which returns true here.
				final String contentType = pContentTypeString.substring(startIndex, i).trim();
				if (SUPPORTED_CONTENT_TYPES.contains(contentType)) {
					return true;
				} else {
					// advance startIndex for the separator and the first ignored parameter character
					startIndex += 2;
				}
				break;
			// An entry with parameters was already tested at its ';', so only a parameterless
			// entry is tested at the comma.
			case ',':
				if (!parameterPart) {
					final String contentType2 = pContentTypeString.substring(startIndex, i).trim();
					if (SUPPORTED_CONTENT_TYPES.contains(contentType2)) {
						return true;
					}
				} else {
					parameterPart = false;
				}
				// The next entry starts after the comma; control falls through into default with
				// parameterPart false, so startIndex stays put.
				startIndex = i + 1;
			default:
				if (parameterPart)
					startIndex++;
			}
		}
		// The last entry is tested only if it had no parameters, so "text/plain;q=1" ends here and
		// yields false.
		if (!parameterPart && startIndex < contentTypeChars.length) {
			final String contentType3 = pContentTypeString.substring(startIndex, contentTypeChars.length).trim();
			if (SUPPORTED_CONTENT_TYPES.contains(contentType3))
				return true;
		}
		return false;
	}

	/**
	 * The delegate <code>RenderKit</code> which is wrapped by this one.
	 */
	private final RenderKit delegate;

	/**
	 * Transient instance of (deprecated) field <code>UCFResponseStateManager</code>. This field is declared for a
	 * deprecated method and can be removed as soon as this method is removed.
	 */
	@Deprecated
	private transient UCFResponseStateManager manager;

	/**
	 * Creates new instance of this <code>RenderKit</code> by wrapping provided one.
	 * 
	 * @param pDelegate
	 *            the delegate <code>RenderKit</code>
	 */
	protected LSRenderKit(final RenderKit pDelegate) {
		super();
		// Rejecting a null delegate here lets every forwarding call below assume one.
		if (pDelegate == null) {
			final String className = this.getClass().getName();
			final Logger logger = Logger.getLogger(className);
			throw new IllegalStateException(logger, "ERROR_EMPTY_RENDERKIT");
		}
		delegate = pDelegate;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.render.RenderKit#addRenderer(java.lang.String, java.lang.String, javax.faces.render.Renderer)
	 */
	@Override
	public void addRenderer(String pFamily, String pRendererType, Renderer pRenderer) {
		delegate.addRenderer(pFamily, pRendererType, pRenderer);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.render.RenderKit#createResponseStream(java.io.OutputStream)
	 */
	@Override
	public ResponseStream createResponseStream(final OutputStream pOutputStream) {
		return delegate.createResponseStream(pOutputStream);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.render.RenderKit#createResponseWriter(java.io.Writer, java.lang.String, java.lang.String)
	 */
	@Override
	public ResponseWriter createResponseWriter(final Writer pWriter, final String pContentTypeList,
			final String pCharacterEncoding) {

		FacesContext context = FacesContext.getCurrentInstance();
		boolean deltaRequest = AJAXUtils.isDeltaRequest();
		final String contentTypeToUse;
		final String characterEncodingToUse;

		// Delta requests ignore the caller's values and use the pair from UCFViewHandler: index 0
		// is the content type, index 1 the encoding.
		if (deltaRequest) {
			String[] contentType = UCFViewHandler.setDeltaRequestContentType();
			contentTypeToUse = contentType[0];
			characterEncodingToUse = contentType[1];
		} else {
			contentTypeToUse = pContentTypeList;
			characterEncodingToUse = pCharacterEncoding;
		}

		final ResponseWriter responseWriterFromDelegate = delegate.createResponseWriter(pWriter, contentTypeToUse,
				characterEncodingToUse);

		// An already wrapped writer is left alone, e.g. when the delegate is itself an
		// LSRenderKit, as in LSRenderKitFactory's no-argument constructor.
		if (!deltaRequest && !(responseWriterFromDelegate instanceof LSFFilterResponseWriter)
				&& !context.getExternalContext().getRequestMap().containsKey(KEY_BODY_ALREADY_CHANGED)) {
			// only wrap content types we are interested in
			if (!isSupportedContentType(contentTypeToUse)) {
				// Other types, such as "application/json", get the delegate's writer unwrapped,
				// and this path skips the LSFRenderManager call below.
				return responseWriterFromDelegate;
			}
			final LSFFilterResponseWriter wrappedResponseWriter = new LSFFilterResponseWriter(responseWriterFromDelegate);
			return wrappedResponseWriter;
		} else {
			// The render manager is fetched only on this branch and its result is not kept.
			LSFRenderManager.getInstance(ExternalContext.getInstance());
			return responseWriterFromDelegate;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.render.RenderKit#getRenderer(java.lang.String, java.lang.String)
	 */
	@Override
	public Renderer getRenderer(final String pFamily, final String pRendererType) {
		// Any failure in the delegate's lookup is logged at SEVERE and becomes a null result
		// instead of an exception.
		try {
			return delegate.getRenderer(pFamily, pRendererType);
		} catch (final Exception e) {
			final Logger logger = Logger.getLogger(LSRenderKit.class.getName());
			logger.log(Level.SEVERE, e.getMessage(), e);
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.render.RenderKit#getResponseStateManager()
	 */
	@Override
	@Deprecated
	public UCFResponseStateManager getResponseStateManager() {
		// The field is transient, so a deserialized kit rebuilds the wrapper from the delegate's
		// manager on the next call.
		if (manager == null) {
			final ResponseStateManager responseStateManager = delegate.getResponseStateManager();
			manager = new UCFResponseStateManager(responseStateManager);
		}
		return manager;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	@Deprecated
	public String toString() {
		// This may create the cached manager as a side effect; if it throws, the stack trace text
		// is returned instead.
		try {
			final StringBuilder string = new StringBuilder();
			string.append(super.toString()).append("{").append("delegate:").append(String.valueOf(delegate))
					.append(",responseStateManager:").append(String.valueOf(getResponseStateManager())).append("}");
			return string.toString();
		} catch (final Exception e) {
			final CharArrayWriter s = new CharArrayWriter();
			final PrintWriter p = new PrintWriter(s);
			e.printStackTrace(p);
			return s.toString();
		}
	}

}
