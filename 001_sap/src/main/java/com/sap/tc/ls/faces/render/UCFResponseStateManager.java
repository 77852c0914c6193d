package com.sap.tc.ls.faces.render;

import java.io.IOException;

import javax.faces.application.StateManager;
import javax.faces.context.FacesContext;
import javax.faces.render.ResponseStateManager;

/**
 * Implementation of a <code>javax.faces.render.ResponseStateManager</code>.
 * 
 * Currently intended to be used by {@link LSRenderKit} only!
 * 
 * 
 */
@Deprecated
final class UCFResponseStateManager extends ResponseStateManager {

	/**
	 * Delegate
	 */
	private final ResponseStateManager responseStateManager;

	/**
	 * Instantiates a new <code>ResponseStateManager</code> by delegating it to the provided instance.
	 * 
	 * @param pResponseStateManager
	 *            The <code>ResponseStateManager</code> which provides all calls.
	 */
	public UCFResponseStateManager(final ResponseStateManager pResponseStateManager) {
		super();
		responseStateManager = pResponseStateManager;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object pObj) {
		// equals and hashCode both forward to the delegate, keeping the two consistent with each
		// other.
		return responseStateManager.equals(pObj);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.render.ResponseStateManager#getComponentStateToRestore(javax.faces.context.FacesContext)
	 */
	@Override
	@Deprecated
	public Object getComponentStateToRestore(final FacesContext pContext) {
		return responseStateManager.getComponentStateToRestore(pContext);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.render.ResponseStateManager#getState(javax.faces.context.FacesContext, java.lang.String)
	 */
	@Override
	public Object getState(final FacesContext pContext, final String pViewId) {
		return responseStateManager.getState(pContext, pViewId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.render.ResponseStateManager#getTreeStructureToRestore(javax.faces.context.FacesContext,
	 * java.lang.String)
	 */
	@Override
	@Deprecated
	public Object getTreeStructureToRestore(final FacesContext pContext, final String pViewId) {
		return responseStateManager.getTreeStructureToRestore(pContext, pViewId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return responseStateManager.hashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.render.ResponseStateManager#isPostback(javax.faces.context.FacesContext)
	 */
	@Override
	public boolean isPostback(final FacesContext pContext) {
		return responseStateManager.isPostback(pContext);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return responseStateManager.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.render.ResponseStateManager#writeState(javax.faces.context.FacesContext,
	 * javax.faces.application.StateManager.SerializedView)
	 */
	@Override
	@Deprecated
	public void writeState(final FacesContext pContext, final StateManager.SerializedView pSerializedView) throws IOException {
		responseStateManager.writeState(pContext, pSerializedView);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.faces.render.ResponseStateManager#writeState(javax.faces.context.FacesContext, java.lang.Object)
	 */
	@Override
	public void writeState(final FacesContext pContext, final Object pState) throws IOException {
		responseStateManager.writeState(pContext, pState);
	}

}
