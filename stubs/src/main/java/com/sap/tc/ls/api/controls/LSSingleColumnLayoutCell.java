/*
 * Stand-in for the rendering engine's control LSSingleColumnLayoutCell (no registry serves the engine):
 * a cell of a single column layout.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;

public class LSSingleColumnLayoutCell extends LSControl<ILSSingleColumnLayoutCell.Parameter, ILSSingleColumnLayoutCell.Event> implements ILSSingleColumnLayoutCell, ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public LSSingleColumnLayoutCell() {
		super(ILSSingleColumnLayoutCell.Parameter.class, ILSSingleColumnLayoutCell.Event.class);
	}

	public void setContent(final ILSControl<?, ?> content) {
		setParameter(Parameter.Content, content);
	}
}
