/*
 * Stand-in for the rendering engine's control LSContainer (no registry serves the engine):
 * a container of controls.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;

import java.util.List;

public class LSContainer extends LSControl<LSContainer.Parameter, LSContainer.Event> implements ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, Items
	}

	public enum Event implements ILSControl.ILSEvent {
		unknown
	}

	public LSContainer() {
		super(LSContainer.Parameter.class, LSContainer.Event.class);
	}

	public List<ILSControl<?, ?>> getItemsList() {
		return getList(Parameter.Items);
	}

	@SuppressWarnings("rawtypes")
	public List getItems() {
		return getItemsList();
	}
}
