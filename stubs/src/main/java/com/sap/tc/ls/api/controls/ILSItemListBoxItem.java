/*
 * Stand-in for the rendering engine's control interface ILSItemListBoxItem (no registry serves the engine):
 * an item of an item list box.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSItemListBoxItem extends ILSIntrospectionControl<ILSItemListBoxItem.Parameter, ILSItemListBoxItem.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, Enabled, Key, Selected(Boolean.FALSE), Escape, Value1, GroupTitle;

		private final Object defaultValue;

		Parameter() {
			this(null);
		}

		Parameter(final Object defaultValue) {
			this.defaultValue = defaultValue;
		}

		@Override
		public Object defaultValue() {
			return defaultValue;
		}
	}

	enum Event implements ILSControl.ILSEvent {
		unknown
	}
}
