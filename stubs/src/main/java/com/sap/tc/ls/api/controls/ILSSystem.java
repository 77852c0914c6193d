/*
 * Stand-in for the rendering engine's system control interface (no registry serves the engine):
 * the settings of the client framework for a page, each with its value type and default.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSIntrospectionControl;

public interface ILSSystem extends ILSIntrospectionControl<ILSSystem.Parameter, ILSSystem.Event> {

	enum Parameter implements ILSControl.ILSParameter {
		unknown(Object.class, null),
		ClientDebug(Boolean.class, Boolean.FALSE),
		Device(String.class, "standards"),
		ServerDebug(Boolean.class, Boolean.FALSE),
		UseActiveX(Boolean.class, Boolean.FALSE),
		LoadOnDemand(Boolean.class, Boolean.FALSE),
		Language(String.class, null),
		IsRTL(Boolean.class, Boolean.FALSE),
		FirstDayOfWeek(Integer.class, 0),
		MinimalDaysInFirstWeek(Integer.class, 1),
		ThemeID(String.class, null),
		ThemepartID(String.class, null),
		ExternalThemeRoot(String.class, null),
		CSSURL(String.class, null),
		SpaceGif(String.class, null),
		ClientVersionKey(String.class, null),
		UseSafeTransportEncoding(Boolean.class, Boolean.TRUE),
		Accessibility(String.class, null),
		UserAgentName(String.class, null),
		UserAgentVersion(Float.class, null),
		Platform(String.class, null),
		ResourceRoot(String.class, null),
		IsUCF(Boolean.class, Boolean.TRUE),
		InlineCSS(Boolean.class, Boolean.FALSE);

		private final Class<?> type;
		private final Object defaultValue;

		Parameter(final Class<?> type, final Object defaultValue) {
			this.type = type;
			this.defaultValue = defaultValue;
		}

		@Override
		public Object defaultValue() {
			return defaultValue;
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T> Class<T> type() {
			return (Class<T>) type;
		}
	}

	enum Event implements ILSControl.ILSEvent {
		unknown
	}
}
