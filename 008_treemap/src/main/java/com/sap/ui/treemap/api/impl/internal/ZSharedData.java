package com.sap.ui.treemap.api.impl.internal;

import com.sap.ui.treemap.api.impl.internal.helper.ContentHelper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.swt.SWT;

/**
 * Data shared between the mapping pane, its tree viewers and their listeners.
 * 
 */

public class ZSharedData {

  /**
   * The pane removes listeners from this list directly, so callers share this one mutable
   * instance.
   */
  private final List<IDoubleClickListener> mappingDblClckListeners =
      new ArrayList<IDoubleClickListener>();

  private final ZMappingPane mappingPane;

  private final TreemapMappingProvider mappingProvider;

  /**
   * saved key code of given event
   */
  private int keyCode;

  /**
   * saved content helper
   */
  private ContentHelper contentHelper;

  /**
   * Specifies if the most recent drop or drag event is still valid.
   */
  private boolean mostRecentDropEventIsValid;

  /**
   * Constructor
   * 
   * @param mappingPane : the reference to the mappingpane composite
   * @param mappingProvider the mappingProvider to be used
   * @param contentHelper the content helper to be used
   */
  ZSharedData(ZMappingPane mappingPane,
      TreemapMappingProvider mappingProvider, ContentHelper contentHelper) {

    this.mappingPane = mappingPane;

    this.mappingProvider = mappingProvider;

    this.contentHelper = contentHelper;

    // Starts as valid until a drag or drop handler clears it.
    this.mostRecentDropEventIsValid = true;
  }

  /**
   * Returns all IDoubleClickListener instances for the right hand tree viewer.
   * 
   * @return The list of all IDoubleClickListener instances for the right hand tree viewer.
   */
  public List<IDoubleClickListener> getMappingDoubleClickListener() {
    return mappingDblClckListeners;
  }

  /**
   * Returns the mapping pane this data belongs to.
   * 
   * @return The mapping pane this data belongs to.
   */
  public ZMappingPane getMappingPane() {
    return mappingPane;
  }

  /**
   * Checks whether the saved key code contains the ctrl modifier.
   * 
   * @return True if ctrl is set in the saved key code; false otherwise.
   */
  public boolean isCtrlDwn() {
    // keyCode is a bit mask; any value with the SWT.CTRL bit set counts as Ctrl held, whatever
    // other bits are set.
    if ((keyCode & SWT.CTRL) > 0) {
      return true;
    }
    return false;
  }

  /**
   * Defines the key code.
   * 
   * @param aKeyCode The key code set.
   */
  public void setKeyCode(int aKeyCode) {
    // Stored as given; isCtrlDwn only checks the SWT.CTRL bit of it.
    keyCode = aKeyCode;
  }

  /**
   * Returns the mapping provider.
   * 
   * @return The mapping provider.
   */
  public TreemapMappingProvider getMappingProvider() {
    return mappingProvider;
  }

  
  /**
   * returns the content helper
   * 
   * @return the content helper
   */
  public ContentHelper getContentHelper() {
    return contentHelper;
  }


  /**
   * Checks, whether the most recent drop or drag event at any tree viewer is still valid.
   * 
   * @return True, if the most recent drop or drag event at any tree viewer is still valid; false, otherwise.
   */
  public boolean isMostRecentDropEventValid() {
    return mostRecentDropEventIsValid;
  }

  /**
   * Set a flag whether most recent drop event is valid.
   * 
   * @param isValid The flag to be set.
   */
  public void setIsMostRecentDropEventValid(boolean isValid) {
    this.mostRecentDropEventIsValid = isValid;
  }
}
