/*
 * Stand-in for the rendering engine's events of a input field (no registry serves the engine), read
 * from the request by UCFEventQueue as the kinds InputField.Change.
 */
package com.sap.tc.ls.ucf.event.controls;

import com.sap.tc.ls.ucf.event.IEventListener;
import com.sap.tc.ls.ucf.event.UCFEvent;

import java.util.Map;

public final class UCFInputField {

	private UCFInputField() {
	}

	public interface IUCFInputFieldChangeListener<T> extends IEventListener {

		void processUCFInputFieldChangeEvent(UCFInputFieldChangeEvent event, T component);
	}

	public static class UCFInputFieldChangeEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFInputFieldChangeEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}

		public String getValue() {
			return value("Value");
		}

		@Override
		@SuppressWarnings("unchecked")
		protected boolean dispatch(final IEventListener listener, final Object context) {
			if (listener instanceof IUCFInputFieldChangeListener) {
				((IUCFInputFieldChangeListener<Object>) listener).processUCFInputFieldChangeEvent(this, context);
				return true;
			}
			return super.dispatch(listener, context);
		}
	}
}
