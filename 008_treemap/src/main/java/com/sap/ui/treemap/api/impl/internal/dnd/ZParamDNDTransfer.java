/*
 * Singleton SWT transfer that moves a ZDNDEventData between drag source and drop target as bytes.
 * javaToNative writes the tree descriptor and then one UTF string per parameter path. nativeToJava
 * reads them back in the same order, taking the first string as the descriptor and each remaining
 * one as a path. No count is written, so reading goes on until the buffer is used up.
 */
package com.sap.ui.treemap.api.impl.internal.dnd;

import com.sap.ui.treemap.TreemapActivator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

public class ZParamDNDTransfer extends ByteArrayTransfer {

	// Unique string for internal DND action
	private static final String PARAMETER = "glx_map_params";
	/**
	 * Registered once when the class loads, and getTypeIds and getTypeNames report this id and
	 * name together so SWT can match the native format.
	 */
	private static final int MYTYPEID = registerType( PARAMETER );

	private static ZParamDNDTransfer _instance = new ZParamDNDTransfer();

	private ZParamDNDTransfer() {
	}

	public static ZParamDNDTransfer getInstance() {
		return _instance;
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { MYTYPEID };
	}

	@Override
	public boolean isSupportedType( TransferData transferData ) {
	    // Only transfer data of this transfer's registered type is accepted
	    return super.isSupportedType( transferData );
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { PARAMETER };
	}

	@Override
	protected void javaToNative( Object object, TransferData transferData ) {
		// Any other object is skipped without error, leaving the transfer data unset.
		if ( object == null || !( object instanceof ZDNDEventData ) ) {
			return;
		}

		if ( this.isSupportedType( transferData ) ) {
			ZDNDEventData eventData = (ZDNDEventData) object;
			ZParamDNDType[] paramTypes = eventData.getParamDNDTypes();
			byte[] buffer;

			try {
				// write data to a byte array and then ask super to convert it
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				DataOutputStream writeOut = new DataOutputStream( out );
				// first write the tree descriptor and the paramDND objects
				writeOut.writeUTF( eventData.getTreeDescriptor() );
				int length = paramTypes.length;

				// Paths follow the descriptor with no length prefix; for example, descriptor "T"
				// with paths "a" and "b" gives three consecutive UTF records.
				for ( int i = 0; i < length; i++ ) {
					writeOut.writeUTF( paramTypes[i].getPath() );
				}

				buffer = out.toByteArray();
				writeOut.close();
				super.javaToNative( buffer, transferData );
			} catch ( IOException e ) {
				// writeUTF fails on strings above 65535 encoded bytes; the error is logged and
				// nothing is handed to SWT.
				TreemapActivator.getDefault().logERROR( e.getLocalizedMessage(), e );
			}
		}
	}

	@Override
	protected Object nativeToJava( TransferData transferData ) {
		if ( !isSupportedType( transferData ) ) {
			return null;
		}

		byte[] buffer = (byte[]) super.nativeToJava( transferData );

		if ( buffer == null ) {
			return null;
		}

		try {
			ByteArrayInputStream in = new ByteArrayInputStream( buffer );
			DataInputStream readIn = new DataInputStream( in );
			List<ZParamDNDType> paths = new ArrayList<ZParamDNDType>();
			String treeDescriptor = null;

			// first read the tree descriptor and the DND data
			if ( readIn.available() > 0 ) {
				treeDescriptor = readIn.readUTF();
			}

			while ( readIn.available() > 0 ) {
				String path = readIn.readUTF();
				ZParamDNDType paramType = new ZParamDNDType( path );
				paths.add( paramType );
			}

			readIn.close();
			// construct event object
			ZDNDEventData eventData = new ZDNDEventData( paths.toArray( new ZParamDNDType[paths.size()] ), treeDescriptor );
			return eventData;
		} catch ( IOException e ) {
			// A truncated or malformed record drops the whole payload instead of returning partial
			// paths.
			return null;
		}

	}

}
