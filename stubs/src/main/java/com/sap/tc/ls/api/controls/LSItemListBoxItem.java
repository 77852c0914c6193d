/*
 * Stand-in for the rendering engine's control LSItemListBoxItem (no registry serves the engine):
 * an item of an item list box.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;

public class LSItemListBoxItem extends LSControl<ILSItemListBoxItem.Parameter, ILSItemListBoxItem.Event> implements ILSItemListBoxItem, ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public LSItemListBoxItem() {
		super(ILSItemListBoxItem.Parameter.class, ILSItemListBoxItem.Event.class);
	}

	public void setEnabled(final boolean enabled) {
		setParameter(Parameter.Enabled, enabled);
	}

	public void setKey(final String key) {
		setParameter(Parameter.Key, key);
	}

	public void setSelected(final boolean selected) {
		setParameter(Parameter.Selected, selected);
	}

	public void setEscape(final boolean escape) {
		setParameter(Parameter.Escape, escape);
	}

	public void setValue1(final String value1) {
		setParameter(Parameter.Value1, value1);
	}

	public void setGroupTitle(final String groupTitle) {
		setParameter(Parameter.GroupTitle, groupTitle);
	}
}
