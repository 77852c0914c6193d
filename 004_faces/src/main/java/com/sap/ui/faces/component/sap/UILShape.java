/*
 * Tracks which navigation link raised an action and records that link's client id in the
 * component's attributes. During broadcast it scans the navigation facet once, splits its rendered
 * links into top-level items and nested detail items, and caches both lists for later events.
 */
package com.sap.ui.faces.component.sap;

import com.sap.tc.ls.ucf.event.controls.UCFLShapeDNLink;
import com.sap.tc.ls.ucf.event.controls.UCFLShapeTLNItem;
import com.sap.ui.faces.component.UIComponentBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIColumn;
import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.component.UIData;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

public final @Deprecated class UILShape extends UIComponentBase {
	public static enum Facets {
		logout, navigation
	};

	public static final String COMPONENT_FAMILY = UILShape.class.getPackage().getName();
	public static final String COMPONENT_TYPE = UILShape.class.getName();
	private static final long serialVersionUID = -2762328861383028536L;

	/**
	 * Both lists are transient and built lazily in broadcast, so they are rebuilt whenever either
	 * one is null, such as after deserialization.
	 */
	private transient List<UIComponent> dn;

	private transient List<UIComponent> tln;

	public UILShape () {
		// the renderer type is the component type
		setRendererType(COMPONENT_TYPE);
	}

	@Override
	public void broadcast ( final FacesEvent event ) throws AbortProcessingException {
		super.broadcast(event);
		if (event instanceof ActionEvent) {
			final UIComponent component = event.getComponent();
			if (component instanceof UICommand) {
				// Once built, the lists are reused, so a component whose rendered state changes
				// later stays as it was first found. Example: a rendered table column holding a
				// link and a nested table whose column holds two links puts the first link in tln
				// and the other two in dn.
				if (null == tln || null == dn) {
					tln = new ArrayList<UIComponent>(1);
					dn = new ArrayList<UIComponent>(1);
					final UIComponent facet = this.getFacet(Facets.navigation.name());
					if (facet instanceof UIData && facet.isRendered()) {
						for (final UIComponent column1 : facet.getChildren()) {
							if (column1 instanceof UIColumn && column1.isRendered()) {
								for (final UIComponent child1 : column1.getChildren()) {
									if (!child1.isRendered()) {
										continue;
									}
									if (child1 instanceof UIData) {
										for (final UIComponent column2 : child1.getChildren()) {
											if (column2 instanceof UIColumn && column2.isRendered()) {
												for (final UIComponent child2 : column2.getChildren()) {
													if (!child2.isRendered()) {
														continue;
													}
													dn.add(child2);
												}
											}
										}
									} else {
										tln.add(child1);
									}
								}
							}
						}
					}
				}
				// The client id is stored under the name of the matching event class, so a
				// top-level item and a detail link write to different attribute keys; tln is
				// checked first.
				if (null != tln && tln.contains(component)) {
					final FacesContext context = this.getFacesContext();
					final String clientId = component.getClientId(context);
					final Map<String, Object> map = this.getAttributes();
					map.put(UCFLShapeTLNItem.UCFLShapeTLNItemSelectEvent.class.getName(), clientId);
				} else if (null != dn && dn.contains(component)) {
					final FacesContext context = this.getFacesContext();
					final String clientId = component.getClientId(context);
					final Map<String, Object> map = this.getAttributes();
					map.put(UCFLShapeDNLink.UCFLShapeDNLinkActivateEvent.class.getName(), clientId);
				}
			}
		}
	}

	@Override
	@Deprecated
	public String getContainerClientId ( final FacesContext context ) {
		return super.getContainerClientId(context);
	}

	@Override
	public final String getFamily () {
		return COMPONENT_FAMILY;
	}
}
