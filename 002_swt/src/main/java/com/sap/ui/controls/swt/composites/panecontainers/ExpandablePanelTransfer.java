/*
 * Registers one drag-and-drop type name when the class is first loaded and converts in both
 * directions through the byte-array base class: javaToNative encodes the panel's ID, and
 * nativeToJava decodes the bytes into new transfer data.
 */
package com.sap.ui.controls.swt.composites.panecontainers;

import java.nio.charset.StandardCharsets;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Singleton transfer that moves an {@link ExpandablePanelTransferData} as the UTF-8 bytes of its
 * pane ID.
 */
public class ExpandablePanelTransfer extends ByteArrayTransfer {

	private static final String TYPE_NAME = "expandable_panel";
	/**
	 * registerType runs once, when the class is initialised, and getTypeIds reports this same ID.
	 */
	private static final int TYPE_ID = registerType(TYPE_NAME);
	private static final ExpandablePanelTransfer INSTANCE = new ExpandablePanelTransfer();

	private ExpandablePanelTransfer() {
	}

	public static ExpandablePanelTransfer getInstance() {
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
		// Any other kind of object, or a type this transfer does not support, writes nothing.
		if (object instanceof ExpandablePanelTransferData && isSupportedType(transferData)) {
			super.javaToNative(((ExpandablePanelTransferData) object).getId().getBytes(StandardCharsets.UTF_8), transferData);
		}
	}

	@Override
	protected Object nativeToJava(TransferData transferData) {
		byte[] bytes = (byte[]) super.nativeToJava(transferData);
		// When the base class reads no bytes, the result is null rather than transfer data with an
		// empty ID.
		return bytes == null ? null : new ExpandablePanelTransferData(new String(bytes, StandardCharsets.UTF_8));
	}
}
