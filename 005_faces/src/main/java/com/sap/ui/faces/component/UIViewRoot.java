/*
 * Extends the standard JSF view root, the top of a component tree. It adds an attribute descriptor
 * enum for locale and renderKitId and a component type derived by LSFCompontentTypeHelper. It also
 * swaps the renderer type at construction, as the other wrapped components do. The phase-listener,
 * locale, render-kit and view-id accessors delegate directly to the superclass. Only setParent,
 * which re-applies the id, and toString, which formats through UIComponentUtil, add behaviour.
 */
package com.sap.ui.faces.component;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.event.PhaseListener;

@SuppressWarnings("deprecation")
public class UIViewRoot
extends javax.faces.component.UIViewRoot
implements Serializable
{
	private static final long serialVersionUID = 209554604034998427L;

	/**
	 * Same string as the superclass family, and the value getFamily reports.
	 */
	public static final String COMPONENT_FAMILY = javax.faces.component.UIViewRoot.COMPONENT_FAMILY;
	/******************************************************************
	 * ATTRIBUTE
	 ******************************************************************/
	public enum ATTRIBUTE
	implements com.sap.ui.faces.component.AttributeDescriptor
	{
		/**
		 * locale uses the one-argument constructor and is typed as Locale. renderKitId uses the
		 * no-argument form and so is typed String; both keys are the constant names.
		 */
		locale(Locale.class),
		renderKitId
		;

		/* fields and constructors */
		final private String key;
		final private Class<?> type;

		/**
		 * Default used by renderKitId: the key is the name and the value type is String.
		 */
		private ATTRIBUTE()
		{
			this.key = name();
			this.type = String.class;
		}

		private ATTRIBUTE(final Class<?> type)
		{
			this.key = name();
			this.type = type;
		}

		private ATTRIBUTE(final String key, final Class<?> type)
		{
			// Lets a constant carry a key other than its own name; neither constant here uses it.
			this.key = key;
			this.type = type;
		}

		/* (non-Javadoc)
		 * @see com.sap.ui.faces.component.AttributeDescriptor#getName()
		 */
		@Override
		public String getName()
		{
			return this.key;
		}

		/* (non-Javadoc)
		 * @see com.sap.ui.faces.component.AttributeDescriptor#getType()
		 */
		@SuppressWarnings("unchecked")
		@Override
		public <T> Class<T> getType()
		{
			// Unchecked: for locale a caller asking for Class<Locale> gets the stored class, and
			// nothing stops another T.
			return (Class<T>) this.type;
		}
	}

	/**
	 * Derived from the family string of the superclass. The following instance block reads the
	 * renderer type the superclass constructor has just set, and replaces it with its derived
	 * form.
	 */
	@Deprecated
	public static final String COMPONENT_TYPE = LSFCompontentTypeHelper.toLSComponentType(javax.faces.component.UIViewRoot.COMPONENT_FAMILY);
	{
		/* use the LS variant of the default renderer type */
		setRendererType(LSFCompontentTypeHelper.toLSComponentType(super.getRendererType()));
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIViewRoot#addPhaseListener(javax.faces.event.PhaseListener)
	 */
	@Override
	public void addPhaseListener(final PhaseListener newPhaseListener)
	{
		// Listener registration stays with the superclass, which keeps the listener list.
		super.addPhaseListener(newPhaseListener);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIViewRoot#getAfterPhaseListener()
	 */
	@Override
	public MethodExpression getAfterPhaseListener()
	{
		return super.getAfterPhaseListener();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getAttributes()
	 */
	@Override
	public Map<String, Object> getAttributes()
	{
		return super.getAttributes();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIViewRoot#getBeforePhaseListener()
	 */
	@Override
	public MethodExpression getBeforePhaseListener()
	{
		return super.getBeforePhaseListener();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getChildCount()
	 */
	@Override
	public int getChildCount()
	{
		return super.getChildCount();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getChildren()
	 */
	@Override
	public List<UIComponent> getChildren()
	{
		return super.getChildren();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getFacets()
	 */
	@Override
	public Map<String, UIComponent> getFacets()
	{
		return super.getFacets();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getFamily()
	 */
	@Override
	public String getFamily()
	{
		return COMPONENT_FAMILY;
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getId()
	 */
	@Override
	public String getId()
	{
		return super.getId();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIViewRoot#getLocale()
	 */
	@Override
	public Locale getLocale()
	{
		// Locale comes from the superclass; this class adds no fallback of its own.
		return super.getLocale();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getParent()
	 */
	@Override
	public UIComponent getParent()
	{
		return super.getParent();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getRendererType()
	 */
	@Override
	public String getRendererType()
	{
		return super.getRendererType();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIViewRoot#getRenderKitId()
	 */
	@Override
	public String getRenderKitId()
	{
		// Render kit id is kept by the superclass; setRenderKitId below writes the same state.
		return super.getRenderKitId();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#getRendersChildren()
	 */
	@Override
	public boolean getRendersChildren()
	{
		return super.getRendersChildren();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIViewRoot#getViewId()
	 */
	@Override
	public String getViewId()
	{
		return super.getViewId();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#isRendered()
	 */
	@Override
	public boolean isRendered()
	{
		return super.isRendered();
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIViewRoot#removePhaseListener(javax.faces.event.PhaseListener)
	 */
	@Override
	public void removePhaseListener(final PhaseListener toRemove)
	{
		super.removePhaseListener(toRemove);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIViewRoot#setAfterPhaseListener(javax.el.MethodExpression)
	 */
	@Override
	public void setAfterPhaseListener(final MethodExpression newAfterPhase)
	{
		super.setAfterPhaseListener(newAfterPhase);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIViewRoot#setBeforePhaseListener(javax.el.MethodExpression)
	 */
	@Override
	public void setBeforePhaseListener(final MethodExpression newBeforePhase)
	{
		super.setBeforePhaseListener(newBeforePhase);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIViewRoot#setLocale(java.util.Locale)
	 */
	@Override
	public void setLocale(final Locale locale)
	{
		super.setLocale(locale);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#setParent(javax.faces.component.UIComponent)
	 */
	@Override
	public void setParent(final UIComponent parent)
	{
		// Even for a view root, reparenting is followed by passing the current id back through
		// super.setId, so that the base class processes it again under the new parent.
		super.setParent(parent);

		/* set the id again after reparenting */
		final String id = getId();
		super.setId(id);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#setRendered(boolean)
	 */
	@Override
	public void setRendered(final boolean rendered)
	{
		super.setRendered(rendered);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIViewRoot#setRenderKitId
	 */
	@Override
	public void setRenderKitId(final String renderKitId)
	{
		super.setRenderKitId(renderKitId);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIViewRoot#setViewId
	 */
	@Override
	public void setViewId(final String viewId)
	{
		super.setViewId(viewId);
	}

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponentBase#toString()
	 */
	@Deprecated
	@Override
	public String toString()
	{
		// Formats the view root together with its inherited bindings map through UIComponentUtil.
		return UIComponentUtil.toString(this, this.bindings);
	}

}
