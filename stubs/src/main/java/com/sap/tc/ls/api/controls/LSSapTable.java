/*
 * Stand-in for the rendering engine's control LSSapTable (no registry serves the engine):
 * a table.
 * It keeps what is set on it; the render manager writes it as one HTML element.
 */
package com.sap.tc.ls.api.controls;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSEventInfo;
import com.sap.tc.ls.api.base.ILSIdentifiableControl;
import com.sap.tc.ls.api.base.LSControl;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;

public class LSSapTable extends LSControl<ILSSapTable.Parameter, ILSSapTable.Event> implements ILSSapTable, ILSIdentifiableControl {

	private static final long serialVersionUID = 1L;

	public LSSapTable() {
		super(ILSSapTable.Parameter.class, ILSSapTable.Event.class);
	}

	public void setTextDirection(final LSForcedTextDirection textDirection) {
		setParameter(Parameter.TextDirection, textDirection);
	}

	public void setSummary(final String summary) {
		setParameter(Parameter.Summary, summary);
	}

	public void setTooltip(final String tooltip) {
		setParameter(Parameter.Tooltip, tooltip);
	}

	public void setWidth(final String width) {
		setParameter(Parameter.Width, width);
	}

	public void setTableBody(final ILSControl<?, ?> tableBody) {
		setParameter(Parameter.TableBody, tableBody);
	}

	public void setTitleContent(final ILSControl<?, ?> titleContent) {
		setParameter(Parameter.TitleContent, titleContent);
	}

	public void setHasTitleContent(final boolean hasTitleContent) {
		setParameter(Parameter.HasTitleContent, hasTitleContent);
	}

	public void setTitleVisible(final boolean titleVisible) {
		setParameter(Parameter.TitleVisible, titleVisible);
	}

	public void setHasHeaderRow(final boolean hasHeaderRow) {
		setParameter(Parameter.HasHeaderRow, hasHeaderRow);
	}

	public void setRowCount(final int rowCount) {
		setParameter(Parameter.RowCount, rowCount);
	}

	public void setFooterContent(final ILSControl<?, ?> footerContent) {
		setParameter(Parameter.FooterContent, footerContent);
	}

	public void setHasFooter(final boolean hasFooter) {
		setParameter(Parameter.HasFooter, hasFooter);
	}

	public void setColCount(final int colCount) {
		setParameter(Parameter.ColCount, colCount);
	}

	public void setHasVerticalScrollbar(final boolean hasVerticalScrollbar) {
		setParameter(Parameter.HasVerticalScrollbar, hasVerticalScrollbar);
	}

	public void setVisibleRowCount(final int visibleRowCount) {
		setParameter(Parameter.VisibleRowCount, visibleRowCount);
	}

	public void setVisibleFirstRow(final int visibleFirstRow) {
		setParameter(Parameter.VisibleFirstRow, visibleFirstRow);
	}

	public int getRowCount() {
		return (Integer) getParameter(Parameter.RowCount);
	}

	public void setRowSelectInfo(final ILSEventInfo info) {
		setEventInfo(Event.RowSelect, info);
	}

	public void setVerticalScrollInfo(final ILSEventInfo info) {
		setEventInfo(Event.VerticalScroll, info);
	}
}
