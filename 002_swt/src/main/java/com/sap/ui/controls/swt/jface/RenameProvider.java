/*
 * Callbacks for inline renaming: check, get starting name, validate, then apply.
 */
package com.sap.ui.controls.swt.jface;

public interface RenameProvider {

	public boolean canRename(Object object);
	
	public String getOriginalName(Object actualObject);
	
	/**
	 * Null means valid; otherwise the error message to show.
	 */
	public String isValidName(Object actualObject, String name);
	
	public void rename(Object actualObject, String newName);
	
}
