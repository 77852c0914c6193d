/*
 * Stand-in for the rendering engine's control interface ILSSapTable (no registry serves the engine):
 * a table.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSSapTable extends ILSIntrospectionControl<ILSSapTable.Parameter, ILSSapTable.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown, Id, TextDirection, Summary, Tooltip, Width, TableBody, TitleContent, HasTitleContent, TitleVisible, HasHeaderRow, RowCount(0), FooterContent, HasFooter, ColCount, HasVerticalScrollbar, VisibleRowCount, VisibleFirstRow;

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
		unknown, RowSelect, VerticalScroll
	}
}
