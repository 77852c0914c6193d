package com.sap.ui.faces.render;

import com.sap.tc.ls.ucf.event.UCFEvent;

import java.util.Collection;

import javax.faces.component.UIComponent;

/**
 * Common interface for all {@link IComponentDecoder} instances which allow to handle multiple {@link UCFEvent.Events} instances for any {@link UIComponent}.
 * 
 */
public interface ICompositeComponentDecoder<T extends UIComponent> extends IComponentDecoder {

  /**
   * Separates the parts of a composite id built by these decoders.
   */
  public static final String SEPARATOR = "_";

  /**
   * Decodes the passed {@link UCFEvent} information into any {@link UIComponent}.
   * 
   * @param component
   *          The {@link UIComponent} instance which is the source of the events.
   * @param events
   *          The currently processed {@link UCFEvent.Events} instances.
   */
  public void decode(T component, Collection<UCFEvent.Events> events);

}
