/*
 * Stand-in for the rendering engine's control LSSapTableDefaultBody (no registry serves the engine):
 * the body of a table: its columns and rows.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.LSControl;

import java.util.List;

public class LSSapTableDefaultBody extends LSControl<LSSapTableDefaultBody.Parameter, LSSapTableDefaultBody.Event> {

	private static final long serialVersionUID = 1L;

	public enum Parameter implements ILSControl.ILSParameter {
		unknown, Cols, Rows
	}

	public enum Event implements ILSControl.ILSEvent {
		unknown
	}

	public LSSapTableDefaultBody() {
		super(LSSapTableDefaultBody.Parameter.class, LSSapTableDefaultBody.Event.class);
	}

	public List<ILSSapTableColumn> getColsList() {
		return getList(Parameter.Cols);
	}

	public List<ILSControl<?, ?>> getRowsList() {
		return getList(Parameter.Rows);
	}
}
