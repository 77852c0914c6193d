/*
 * Stand-in for the rendering engine's control interface ILSItemListBox (no registry serves the engine):
 * a list box of items.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSItemListBox extends ILSIntrospectionControl<ILSItemListBox.Parameter, ILSItemListBox.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, Filtered, Enabled(Boolean.TRUE), HistoryItemsList, Width, VisibleItems, Height, IsPopup, DisplayInline, MultipleSelection, Invalid, AccessKey, FirstValueTextDirection, LabelText, Readonly, Tooltip, InputState, Items;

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
		unknown, Select
	}
}
