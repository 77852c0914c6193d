/*
 * Adapts the standard JSF data-table component so that it reports the standard data family and
 * renders with a renderer type derived from the superclass default through
 * LSFCompontentTypeHelper. ATTRIBUTE describes the table's attributes by key and value class, and
 * FACET names the caption, footer and header facet keys. The deprecated setters route their values
 * through UIComponentUtil.setAttribute with the matching descriptor. The row-window and value
 * setters, like most other overrides, call the superclass directly. setParent re-applies the id
 * once the parent is attached.
 */
package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.model.DataModel;

/**
 * @see javax.faces.component.html.HtmlDataTable
 */
@SuppressWarnings("deprecation")
public class HtmlDataTable extends javax.faces.component.html.HtmlDataTable implements Serializable {

	/**
	 * Serialization version; changing it breaks deserialization of instances stored under the old
	 * value.
	 */
	private static final long serialVersionUID = 2935563545862039111L;

	/**
	 * The standard component family for this component.
	 */
	public static final String COMPONENT_FAMILY = "javax.faces.Data";

	/**
	 * A constant without arguments is keyed by its name with value class String; a constant with
	 * one argument is keyed by its name with the given class, which may be null.
	 */
	public enum ATTRIBUTE implements AttributeDescriptor {

		/**
		 * null as argument means getType returns null for bgcolor and for every other constant
		 * declared the same way.
		 */
		bgcolor(null),

		border(null),

		captionClass(null),

		captionStyle(null),

		cellpadding(null),

		cellspacing(null),

		columnClasses(null),

		dir,

		/**
		 * first and rows carry the primitive int.class, matching the int parameters of setFirst
		 * and setRows.
		 */
		first(int.class),

		footerClass(null),

		frame(null),

		headerClass(null),

		lang(null),

		onclick(null),

		ondblclick(null),

		onkeydown(null),

		onkeypress(null),

		onkeyup(null),

		onmousedown(null),

		onmousemove(null),

		onmouseout(null),

		onmouseover(null),

		onmouseup(null),

		rowClasses(null),

		rows(int.class),

		rules(null),

		style(null),

		styleClass(null),

		summary,

		tabindex(null),

		title,

		/**
		 * value takes Object because the table accepts any supported collection or data model as
		 * its value, as setValue's Object parameter shows.
		 */
		value(Object.class),

		/**
		 * var, summary, title and width use the no-argument constructor, so each is keyed by its
		 * own name with value class String.
		 */
		var,

		width;

		private final String key;

		private final Class<?> type;

		private ATTRIBUTE() {

			key = name();

			type = String.class;
		}

		private ATTRIBUTE(final Class<?> type) {

			key = name();

			this.type = type;
		}

		/**
		 * Takes the key explicitly instead of deriving it from name(), so a key may differ from
		 * the Java constant name.
		 */
		private ATTRIBUTE(final String key, final Class<?> type) {

			this.key = key;

			this.type = type;
		}

		public String getName() {

			return key;
		}

		/**
		 * The unchecked cast is erased at runtime, so the requested T is never verified here.
		 */
		@SuppressWarnings({ "unchecked" })
		public <T> Class<T> getType() {

			return (Class<T>) type;
		}
	}

	/**
	 * Facet keys of the table. toString returns name(), so for example header.toString() yields
	 * "header", the string to look up in getFacets().
	 */
	public enum FACET {

		caption,

		footer,

		header;

		public String toString() {

			return name();
		}
	}

	/**
	 * Evaluated once when the class is initialised, mapping the standard HtmlDataTable type string
	 * through the helper.
	 */
	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper
			.toLSComponentType("javax.faces.HtmlDataTable");

	/**
	 * @see javax.faces.component.html.HtmlDataTable#HtmlDataTable()
	 */
	public HtmlDataTable() {

		super();

		// Runs after super() has set the standard renderer type, which is read here and replaced
		// with its mapped form.
		setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
	}

	/** {@inheritDoc} */
	@Override
	protected DataModel getDataModel() {

		// The superclass model is fetched into a local and returned unchanged; the protected
		// visibility of the inherited method is kept.
		final DataModel dataModel = super.getDataModel();

		return dataModel;
	}

	/** {@inheritDoc} */
	@Override
	public Map<String, Object> getAttributes() {

		return super.getAttributes();
	}

	/** {@inheritDoc} */
	@Override
	public int getChildCount() {

		return super.getChildCount();
	}

	/** {@inheritDoc} */
	@Override
	public List<UIComponent> getChildren() {

		return super.getChildren();
	}

	/** {@inheritDoc} */
	@Override
	public Map<String, UIComponent> getFacets() {

		return super.getFacets();
	}

	/** {@inheritDoc} */
	@Override
	public String getFamily() {

		// Together with the mapped renderer type, this family decides which renderer is used for
		// the table.
		return COMPONENT_FAMILY;
	}

	/** {@inheritDoc} */
	@Override
	public String getId() {

		return super.getId();
	}

	/** {@inheritDoc} */
	@Override
	public UIComponent getParent() {

		return super.getParent();
	}

	/** {@inheritDoc} */
	@Override
	public String getRendererType() {

		return super.getRendererType();
	}

	/** {@inheritDoc} */
	@Override
	public boolean getRendersChildren() {

		return super.getRendersChildren();
	}

	/** {@inheritDoc} */
	@Override
	public boolean isRendered() {

		return super.isRendered();
	}

	@Deprecated
	public void setBgcolor(final String bgcolor) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.bgcolor, bgcolor);
	}

	@Deprecated
	public void setBorder(final int border) {

		// The int is boxed to an Integer for the call, while the border descriptor declares a null
		// value class rather than int.class.
		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.border, border);
	}

	@Deprecated
	public void setCaptionClass(final String captionClass) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.captionClass, captionClass);
	}

	@Deprecated
	public void setCaptionStyle(final String captionStyle) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.captionStyle, captionStyle);
	}

	@Deprecated
	public void setCellpadding(final String cellpadding) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.cellpadding, cellpadding);
	}

	@Deprecated
	public void setCellspacing(final String cellspacing) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.cellspacing, cellspacing);
	}

	@Deprecated
	public void setColumnClasses(final String columnClasses) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.columnClasses, columnClasses);
	}

	/** {@inheritDoc} */
	@Override
	public void setDir(final String direction) {

		super.setDir(direction);
	}

	/** {@inheritDoc} */
	@Override
	public void setFirst(final int first) {

		// first is the zero-based index of the first row shown; with first 10 and rows 5 the table
		// covers rows 10 to 14.
		super.setFirst(first);
	}

	@Deprecated
	public void setFooterClass(final String footerClass) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.footerClass, footerClass);
	}

	@Deprecated
	public void setFrame(final String frame) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.frame, frame);
	}

	@Deprecated
	public void setHeaderClass(final String headerClass) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.headerClass, headerClass);
	}

	/** {@inheritDoc} */
	@Override
	public void setId(final String id) {

		super.setId(id);
	}

	@Deprecated
	public void setLang(final String lang) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.lang, lang);
	}

	@Deprecated
	public void setOnclick(final String onclick) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.onclick, onclick);
	}

	@Deprecated
	public void setOndblclick(final String ondblclick) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.ondblclick, ondblclick);
	}

	@Deprecated
	public void setOnkeydown(final String onkeydown) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.onkeydown, onkeydown);
	}

	@Deprecated
	public void setOnkeypress(final String onkeypress) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.onkeypress, onkeypress);
	}

	@Deprecated
	public void setOnkeyup(final String onkeyup) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.onkeyup, onkeyup);
	}

	@Deprecated
	public void setOnmousedown(final String onmousedown) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.onmousedown, onmousedown);
	}

	@Deprecated
	public void setOnmousemove(final String onmousemove) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.onmousemove, onmousemove);
	}

	@Deprecated
	public void setOnmouseout(final String onmouseout) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.onmouseout, onmouseout);
	}

	@Deprecated
	public void setOnmouseover(final String onmouseover) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.onmouseover, onmouseover);
	}

	@Deprecated
	public void setOnmouseup(final String onmouseup) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.onmouseup, onmouseup);
	}

	/** {@inheritDoc} */
	@Override
	public void setParent(final UIComponent parent) {

		super.setParent(parent);

		// The parent is set before the id is re-applied, so the superclass id handling runs again
		// with the new parent attached; the id itself does not change and may be null.
		final String id = getId();

		super.setId(id);
	}

	/** {@inheritDoc} */
	@Override
	public void setRendered(final boolean rendered) {

		super.setRendered(rendered);
	}

	@Deprecated
	public void setRowClasses(final String rowClasses) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.rowClasses, rowClasses);
	}

	/** {@inheritDoc} */
	@Override
	public void setRows(final int rows) {

		// rows is the number of rows shown from first on; the standard component treats 0 as all
		// remaining rows.
		super.setRows(rows);
	}

	@Deprecated
	public void setRules(final String rules) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.rules, rules);
	}

	@Deprecated
	public void setStyle(final String style) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.style, style);
	}

	@Deprecated
	public void setStyleClass(final String styleClass) {

		UIComponentUtil.setAttribute(this, HtmlDataTable.ATTRIBUTE.styleClass, styleClass);
	}

	/** {@inheritDoc} */
	@Override
	public void setSummary(final String summary) {

		super.setSummary(summary);
	}

	/** {@inheritDoc} */
	@Override
	public void setTitle(final String title) {

		super.setTitle(title);
	}

	/** {@inheritDoc} */
	@Override
	public void setValue(final Object value) {

		super.setValue(value);
	}

	/** {@inheritDoc} */
	@Override
	public void setVar(final String var) {

		super.setVar(var);
	}

	/** {@inheritDoc} */
	@Override
	public void setWidth(final String width) {

		super.setWidth(width);
	}

	/** {@inheritDoc} */
	@Deprecated
	@Override
	public String toString() {

		// Passes the inherited bindings map along with the component so UIComponentUtil can
		// produce the string from both.
		return UIComponentUtil.toString(this, bindings);
	}
}
