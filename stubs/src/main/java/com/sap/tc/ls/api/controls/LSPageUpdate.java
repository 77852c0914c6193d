/*
 * Stand-in for the rendering engine's control LSPageUpdate (no registry serves the engine):
 * the update of a page: its delta updates.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.LSControl;

import java.util.List;

public class LSPageUpdate extends LSControl<ILSPageUpdate.Parameter, ILSPageUpdate.Event> implements ILSPageUpdate {

	private static final long serialVersionUID = 1L;

	public LSPageUpdate() {
		super(ILSPageUpdate.Parameter.class, ILSPageUpdate.Event.class);
	}

	public List<ILSControl<?, ?>> getUpdatesList() {
		return getList(Parameter.UpdatesList);
	}

	public void setUpdatesList(final List<ILSControl<?, ?>> list) {
		setParameter(Parameter.UpdatesList, list);
	}
}
