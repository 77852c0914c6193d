package com.sap.tc.ls.faces.render;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.faces.application.UCFViewRoot;
import com.sap.tc.ls.renderer.base.IRenderManager;
import com.sap.tc.ls.renderer.base.IRenderer;
import com.sap.ui.faces.render.AJAXUtils;
import com.sap.ui.faces.render.ILSFRenderer;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.faces.application.Application;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

/**
 * Helper intended to write the ViewState with each delta request (including marker as replacement)
 * 
 * 
 */
public final class ViewStateHelper {

	/**
	 * Renderer writing the view state. Must not be made public.
	 */
	private static final class Renderer extends com.sap.ui.faces.render.Renderer<UIComponent> implements ILSFRenderer {

		/**
		 * serialVersionUID
		 */
		private static final long serialVersionUID = 8413124897491392293L;

		/**
		 * Adds the state marker for content serialized by {@link LSFRenderManager}
		 */
		protected static final void renderStateMarker() {
			// Requires an active FacesContext; the view state is written by the application's
			// ViewHandler.
			final FacesContext context = FacesContext.getCurrentInstance();
			final Application application = context.getApplication();
			final ViewHandler viewHandler = application.getViewHandler();
			Renderer.render(context, viewHandler);
		}

		/**
		 * Only instantiated within this helper
		 */
		Renderer() {
		}

		/**
		 * This renderer serves only renderStateMarker; encoding a component through it always
		 * throws.
		 */
		@Override
		protected final ILSControl<?, ?> encode(final FacesContext pContext, final UIComponent pComponent) {
			final Logger loc = Logger.getLogger(UCFViewRoot.class.getName());
			throw new com.sap.tc.ls.faces.application.UnsupportedOperationException(loc);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#toString()
		 */
		@Override
		@Deprecated
		public final String toString() {
			final StringBuilder string = new StringBuilder();
			string.append(super.toString());
			return string.toString();
		}
	}

	/**
	 * Transient component standing in for the view state.
	 * 
	 */
	protected static final class ViewStateMarker extends UIComponentBase implements ILSControl, IRenderer, Serializable {

		/**
		 * LOC
		 */
		private static final Logger LOC = Logger.getLogger(UCFViewRoot.class.getName());

		/**
		 * serialVersionUID
		 */
		private static final long serialVersionUID = -6210741870759343830L;

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.faces.component.UIComponent#encodeAll(javax.faces.context.FacesContext)
		 */
		@Override
		public final void encodeAll(final FacesContext pContext) throws IOException {
			// Encoding ignores the component tree and writes the current view state through the
			// view handler.
			render(null, null);
		}

		public final ILSEventInfo getEventInfo(final Enum pEvent) {
			throw new com.sap.tc.ls.faces.application.UnsupportedOperationException(ViewStateMarker.LOC);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.faces.component.UIComponent#getFamily()
		 */
		@Override
		public final String getFamily() {
			// No family and no renderer type, so JSF cannot look up a standard renderer for this
			// component.
			return null;
		}

		public final Object getParameter(final Enum pParameter) {
			throw new com.sap.tc.ls.faces.application.UnsupportedOperationException(ViewStateMarker.LOC);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.faces.component.UIComponent#getParent()
		 */
		@Override
		public final UIComponent getParent() {
			// always attached to the current view root
			return FacesContext.getCurrentInstance().getViewRoot();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.faces.component.UIComponent#getRendererType()
		 */
		@Override
		public final String getRendererType() {
			return null;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.faces.component.UIComponent#isTransient()
		 */
		@Override
		public final boolean isTransient() {
			// Transient, so the marker is never included in saved view state.
			return true;
		}

		/**
		 * {@inheritDoc}
		 */
		public final void render(final ILSControl pControl, final IRenderManager pRenderManager) throws IOException {
			Renderer.renderStateMarker();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Object#toString()
		 */
		@Override
		@Deprecated
		public final String toString() {
			// Temporarily redirects the response writer to capture the written state into the
			// string; the old writer is restored afterwards. Requires a current response writer.
			final FacesContext context = FacesContext.getCurrentInstance();
			final Application application = context.getApplication();
			final ViewHandler viewHandler = application.getViewHandler();
			try {
				final ResponseWriter old = context.getResponseWriter();
				final StringWriter out = new StringWriter();

				out.append(super.toString());
				out.append("[");
				final ResponseWriter newWriter = old.cloneWithWriter(out);
				context.setResponseWriter(newWriter);
				viewHandler.writeState(context);
				context.setResponseWriter(old);
				out.append("]");
				return out.toString();
			} catch (final IOException e) {
				throw new RuntimeException(e);
			}
		}

	}

	/**
	 * Request attribute marking that state marker has been written already
	 */
	private static final String KEY_MARKER_WRITTEN = ViewStateMarker.class.getName();

	/**
	 * Convenience marker
	 */
	private static final ViewStateMarker MARKER = new ViewStateMarker();

	/**
	 * Adds a marker to represent the view state
	 */
	public static final void addMarker() {
		// Only delta requests get the marker, and only once: skipped if AJAXUtils already holds it
		// or the request flag says it was written.
		if (AJAXUtils.isDeltaRequest()) {

			final FacesContext context = FacesContext.getCurrentInstance();
			final ExternalContext externalContext = context.getExternalContext();
			final Map<String, Object> requestMap = externalContext.getRequestMap();
			if (!AJAXUtils.contains(ViewStateHelper.MARKER) && !requestMap.containsKey(ViewStateHelper.KEY_MARKER_WRITTEN)) {
				AJAXUtils.add((UIViewRoot) null, (String) null, "javax.faces.ViewState", (UIComponent) ViewStateHelper.MARKER);
				requestMap.put(ViewStateHelper.KEY_MARKER_WRITTEN, true);
			}
		}
	}

	/**
	 * Adds a marker to represent the view state
	 * 
	 * @param pSerializing
	 *            Indicates whether the list is submitted with the current delta request
	 * @param pList
	 *            Content list receiving the marker
	 */
	public static final void addMarker(final boolean pSerializing, final List<ILSControl<?, ?>> pList) {
		final FacesContext context = FacesContext.getCurrentInstance();
		final ExternalContext externalContext = context.getExternalContext();
		final Map<String, Object> requestMap = externalContext.getRequestMap();
		// In delta requests the marker goes into the list only when that list is serialized now,
		// and is removed from AJAXUtils so the state is not written twice.
		if (AJAXUtils.isDeltaRequest()) {
			if (pSerializing) {
				pList.add(ViewStateHelper.MARKER);
				AJAXUtils.remove(ViewStateHelper.MARKER);
				requestMap.put(ViewStateHelper.KEY_MARKER_WRITTEN, true);
			}
		} else {
			// Outside delta requests the first caller per request gets the marker; the request
			// flag blocks later additions.
			if (!requestMap.containsKey(ViewStateHelper.KEY_MARKER_WRITTEN)) {
				pList.add(ViewStateHelper.MARKER);
				requestMap.put(ViewStateHelper.KEY_MARKER_WRITTEN, true);
			}
		}
	}

	/**
	 * No instances of this class allowed
	 */
	private ViewStateHelper() {
	}

}
