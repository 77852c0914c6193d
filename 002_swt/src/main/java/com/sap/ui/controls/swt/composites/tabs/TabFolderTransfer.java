package com.sap.ui.controls.swt.composites.tabs;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Singleton transfer for dragging a tab within its tab folder band. The band remembers which tab
 * is dragged, so the transfer carries no data of its own: anything given is sent as no bytes.
 */
public class TabFolderTransfer extends ByteArrayTransfer {

	private static final String TYPE_NAME = "tab_folder_tab";
	private static final int TYPE_ID = registerType(TYPE_NAME);
	private static final TabFolderTransfer INSTANCE = new TabFolderTransfer();

	private TabFolderTransfer() {
	}

	public static TabFolderTransfer getInstance() {
		return INSTANCE;
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { TYPE_ID };
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { TYPE_NAME };
	}

	@Override
	protected void javaToNative(Object object, TransferData transferData) {
		// Writes an empty byte array whatever object is given; the drop only signals the drag, and
		// the band knows which tab it is.
		super.javaToNative(new byte[0], transferData);
	}
}
