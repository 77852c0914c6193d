package com.sap.ui.controls.swt.composites.cubeview;

import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * Represents a member of a hierarchy
 */
public interface IMember {

  /**
   * Returns the name of this member
   * @return the name of this member
   */
  public String getName();

  /**
   * Returns an image to be displayed to represent this member
   * @return an image to be displayed to represent this member
   */
  public Image getImage();

  /**
   * Returns the full qualified name of the member
   * @return the full qualified name of the member
   */
  public String getFullName();

  /**
   * Returns the members parent
   * @return the members parent
   */
  public IMember getParent();

  /**
   * Whether this member has children or not
   * @return true, if this member has children
   *         false, if this member has no children
   */
  public boolean hasChildren();

  /**
   * Returns the children of this member
   * @return the children of this member
   */
  public List<IMember> getChildren();

  /**
   * Returns the category function of the member.
   * @return the category function of the member
   */
  public int getCategorieFunction();

}
