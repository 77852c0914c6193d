package com.sap.ui.controls.swt.dialogs;

import org.eclipse.jface.viewers.IStructuredSelection;

public interface ISelectionBehaviour {

	/**
	 * Defines if an user is able to select.
	 *  
	 * @param selection the current selection.
	 * @return <code>true</code> If the selection is allowed so that the user can select. Otherwise <code>false</code> (e.g. for common hierarchical tree when parent selected).
	 */
	public boolean canSelect(IStructuredSelection selection);
	
	/**
	 * Mono selection behaviour implementation.
	 */
	public static class MonoSelectionBehaviour implements ISelectionBehaviour {

		/* (non-Javadoc)
		 * @see com.sap.ui.controls.swt.dialogs.ISelectionBehaviour#canSelect(org.eclipse.jface.viewers.IStructuredSelection)
		 */
		public boolean canSelect(IStructuredSelection selection) {

			// Exactly one element must be selected; an empty or multi selection is refused.
			if (selection.size() == 1) {
				return true;
			}
			
			return false;
		}
	}
	
	/**
	 * Multi selection behaviour implementation.
	 */
	public static class MultiSelectionBehaviour implements ISelectionBehaviour {

		/* (non-Javadoc)
		 * @see com.sap.ui.controls.swt.dialogs.ISelectionBehaviour#canSelect(org.eclipse.jface.viewers.IStructuredSelection)
		 */
		public boolean canSelect(IStructuredSelection selection) {

			// Any non-empty selection is allowed.
			if (selection.size() > 0) {
				return true;
			}
			
			return false;
		}
	}
}
