/*
 * Stand-in for the rendering engine's events of a combo box (no registry serves the engine), read
 * from the request by UCFEventQueue as the kinds ComboBox.Select.
 */
package com.sap.tc.ls.ucf.event.controls;

import com.sap.tc.ls.ucf.event.IEventListener;
import com.sap.tc.ls.ucf.event.UCFEvent;

import java.util.Map;

public final class UCFComboBox {

	private UCFComboBox() {
	}

	public interface IUCFComboBoxSelectListener<T> extends IEventListener {

		void processUCFComboBoxSelectEvent(UCFComboBoxSelectEvent event, T component);
	}

	public static class UCFComboBoxSelectEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFComboBoxSelectEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}

		public String getKey() {
			return value("Key");
		}

		@Override
		@SuppressWarnings("unchecked")
		protected boolean dispatch(final IEventListener listener, final Object context) {
			if (listener instanceof IUCFComboBoxSelectListener) {
				((IUCFComboBoxSelectListener<Object>) listener).processUCFComboBoxSelectEvent(this, context);
				return true;
			}
			return super.dispatch(listener, context);
		}
	}
}
