/*
 * Holds two message text base keys, one for developers and one for end users.
 */
package com.sap.ui.faces.component;

/**
 * Reusable message text base keys
 *
 */
enum BaseMessages {

	Developer("text.base.developermessages"), EndUser("text.base.usermessages");

	private final String key;

	private BaseMessages(String key) {
		this.key = key;
	}

	@Override
	public String toString() {
		return key;
	}

}
