/*
 * Stand-in for the rendering engine's events of a check box (no registry serves the engine), read
 * from the request by UCFEventQueue as the kinds CheckBox.Change.
 */
package com.sap.tc.ls.ucf.event.controls;

import com.sap.tc.ls.ucf.event.IEventListener;
import com.sap.tc.ls.ucf.event.UCFEvent;
import com.sap.tc.ls.ucf.event.UCFEventQueue;

import java.util.Map;

public final class UCFCheckBox {

	private UCFCheckBox() {
	}

	/** The events of one check box. */
	public static class Events extends UCFEvent.Events {

		private static final long serialVersionUID = 1L;

		public UCFEventQueue.EventList<UCFCheckBoxChangeEvent> getChangeEvents() {
			return getEvents(UCFCheckBoxChangeEvent.class);
		}
	}

	public interface IUCFCheckBoxChangeListener<T> extends IEventListener {

		void processUCFCheckBoxChangeEvent(UCFCheckBoxChangeEvent event, T component);
	}

	public static class UCFCheckBoxChangeEvent extends UCFEvent {

		private static final long serialVersionUID = 1L;

		public UCFCheckBoxChangeEvent(final String id, final Map<String, String[]> values) {
			super(id, values);
		}

		public boolean getChecked() {
			return Boolean.parseBoolean(value("Checked"));
		}

		@Override
		protected UCFEvent.Events createEvents() {
			return new UCFCheckBox.Events();
		}

		@Override
		@SuppressWarnings("unchecked")
		protected boolean dispatch(final IEventListener listener, final Object context) {
			if (listener instanceof IUCFCheckBoxChangeListener) {
				((IUCFCheckBoxChangeListener<Object>) listener).processUCFCheckBoxChangeEvent(this, context);
				return true;
			}
			return super.dispatch(listener, context);
		}
	}
}
