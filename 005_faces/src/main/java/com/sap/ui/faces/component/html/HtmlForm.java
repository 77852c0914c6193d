/*
 * Adapts the standard JSF form component so that it reports the standard form family and renders
 * with a renderer type derived from the superclass default through LSFCompontentTypeHelper.
 * ATTRIBUTE lists the form's attributes with a key and value class for each. The deprecated
 * setters for style, lang and event handlers store their values through
 * UIComponentUtil.setAttribute with the matching descriptor. Setters such as accept, enctype,
 * target and prependId call the superclass instead. setParent re-applies the current id after the
 * parent is attached.
 */
package com.sap.ui.faces.component.html;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.UIComponentUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

/**
 * @see javax.faces.component.html.HtmlForm
 */
@SuppressWarnings("deprecation")
public class HtmlForm extends javax.faces.component.html.HtmlForm implements Serializable {

	/**
	 * Serialization version; a different value would make previously serialized forms fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 8703195133108628272L;

	/**
	 * The standard component family for this component.
	 */
	public static final String COMPONENT_FAMILY = "javax.faces.Form";

	/**
	 * Constants without arguments are keyed by their name with value class String; those given one
	 * argument use their name and that class, which is null for every such constant here.
	 */
	public enum ATTRIBUTE implements AttributeDescriptor {

		accept,

		acceptcharset,

		dir,

		enctype,

		/**
		 * A null class means getType returns null for lang and the event-handler and style
		 * constants below.
		 */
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

		onreset(null),

		onsubmit(null),

		prependId,

		style(null),

		styleClass(null),

		target,

		title;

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
		 * Lets a constant carry an explicit key instead of its name().
		 */
		private ATTRIBUTE(final String key, final Class<?> type) {

			this.key = key;

			this.type = type;
		}

		public String getName() {

			return key;
		}

		/**
		 * Erasure makes this cast unchecked, so the T chosen by the caller is not verified when
		 * the class is returned.
		 */
		@SuppressWarnings({ "unchecked" })
		public <T> Class<T> getType() {

			return (Class<T>) type;
		}
	}

	/**
	 * Computed at class initialisation by mapping the standard HtmlForm type string through the
	 * helper.
	 */
	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.HtmlForm");

	/**
	 * @see javax.faces.component.html.HtmlForm#HtmlForm()
	 */
	public HtmlForm() {

		super();

		// super() has already set the standard renderer type; it is read here and replaced by its
		// mapped form, which later calls to getRendererType return.
		setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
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

		// The family and the mapped renderer type together select the renderer for the form.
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

	/** {@inheritDoc} */
	@Override
	public void setAccept(final String accept) {

		super.setAccept(accept);
	}

	/** {@inheritDoc} */
	@Override
	public void setAcceptcharset(final String acceptcharset) {

		super.setAcceptcharset(acceptcharset);
	}

	/** {@inheritDoc} */
	@Override
	public void setDir(final String dir) {

		super.setDir(dir);
	}

	/** {@inheritDoc} */
	@Override
	public void setEnctype(final String enctype) {

		super.setEnctype(enctype);
	}

	/** {@inheritDoc} */
	@Override
	public void setId(final String id) {

		super.setId(id);
	}

	@Deprecated
	public void setLang(final String lang) {

		// Goes through UIComponentUtil.setAttribute with the lang descriptor instead of a
		// superclass setter; the deprecated setters that follow use the same route with their own
		// descriptors.
		UIComponentUtil.setAttribute(this, HtmlForm.ATTRIBUTE.lang, lang);
	}

	@Deprecated
	public void setOnclick(final String onclick) {

		UIComponentUtil.setAttribute(this, HtmlForm.ATTRIBUTE.onclick, onclick);
	}

	@Deprecated
	public void setOndblclick(final String ondblclick) {

		UIComponentUtil.setAttribute(this, HtmlForm.ATTRIBUTE.ondblclick, ondblclick);
	}

	@Deprecated
	public void setOnkeydown(final String onkeydown) {

		UIComponentUtil.setAttribute(this, HtmlForm.ATTRIBUTE.onkeydown, onkeydown);
	}

	@Deprecated
	public void setOnkeypress(final String onkeypress) {

		UIComponentUtil.setAttribute(this, HtmlForm.ATTRIBUTE.onkeypress, onkeypress);
	}

	@Deprecated
	public void setOnkeyup(final String onkeyup) {

		UIComponentUtil.setAttribute(this, HtmlForm.ATTRIBUTE.onkeyup, onkeyup);
	}

	@Deprecated
	public void setOnmousedown(final String onmousedown) {

		UIComponentUtil.setAttribute(this, HtmlForm.ATTRIBUTE.onmousedown, onmousedown);
	}

	@Deprecated
	public void setOnmousemove(final String onmousemove) {

		UIComponentUtil.setAttribute(this, HtmlForm.ATTRIBUTE.onmousemove, onmousemove);
	}

	@Deprecated
	public void setOnmouseout(final String onmouseout) {

		UIComponentUtil.setAttribute(this, HtmlForm.ATTRIBUTE.onmouseout, onmouseout);
	}

	@Deprecated
	public void setOnmouseover(final String onmouseover) {

		UIComponentUtil.setAttribute(this, HtmlForm.ATTRIBUTE.onmouseover, onmouseover);
	}

	@Deprecated
	public void setOnmouseup(final String onmouseup) {

		UIComponentUtil.setAttribute(this, HtmlForm.ATTRIBUTE.onmouseup, onmouseup);
	}

	@Deprecated
	public void setOnreset(final String onreset) {

		UIComponentUtil.setAttribute(this, HtmlForm.ATTRIBUTE.onreset, onreset);
	}

	@Deprecated
	public void setOnsubmit(final String onsubmit) {

		UIComponentUtil.setAttribute(this, HtmlForm.ATTRIBUTE.onsubmit, onsubmit);
	}

	/** {@inheritDoc} */
	@Override
	public void setParent(final UIComponent parent) {

		super.setParent(parent);

		// Read only after the parent is attached, so the superclass setter re-applies the same id,
		// possibly null, with the new parent in place.
		final String id = getId();

		super.setId(id);
	}

	/** {@inheritDoc} */
	@Override
	public void setPrependId(final boolean prependId) {

		// prependId controls whether the form's client id is prefixed to the client ids of its
		// children.
		super.setPrependId(prependId);
	}

	/** {@inheritDoc} */
	@Override
	public void setRendered(final boolean rendered) {

		super.setRendered(rendered);
	}

	@Deprecated
	public void setStyle(final String style) {

		UIComponentUtil.setAttribute(this, HtmlForm.ATTRIBUTE.style, style);
	}

	@Deprecated
	public void setStyleClass(final String styleClass) {

		UIComponentUtil.setAttribute(this, HtmlForm.ATTRIBUTE.styleClass, styleClass);
	}

	/** {@inheritDoc} */
	@Override
	public void setTarget(final String target) {

		super.setTarget(target);
	}

	/** {@inheritDoc} */
	@Override
	public void setTitle(final String title) {

		super.setTitle(title);
	}

	/** {@inheritDoc} */
	@Deprecated
	@Override
	public String toString() {

		// bindings is the binding map inherited from the JSF superclass, handed to UIComponentUtil
		// along with the form to build the string.
		return UIComponentUtil.toString(this, bindings);
	}
}
