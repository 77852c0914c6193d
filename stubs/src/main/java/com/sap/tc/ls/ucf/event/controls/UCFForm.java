/*
 * Stand-in for the rendering engine's events of a form (no registry serves the engine), read
 * from the request by UCFEventQueue as the kinds Form.Request, Form.Reset, Form.Submit.
 */
package com.sap.tc.ls.ucf.event.controls;

import com.sap.tc.ls.ucf.event.UCFEvent;

import java.util.Map;

public final class UCFForm {

	private UCFForm() {
	}

	public static class UCFFormRequestEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFFormRequestEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}

		public String getFocusInfo() {
			return value("FocusInfo");
		}
	}

	public static class UCFFormResetEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFFormResetEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}
	}

	public static class UCFFormSubmitEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFFormSubmitEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}
	}
}
