/*
 * Holds two resource keys, one for developer messages and one for end-user messages; toString
 * returns the key.
 */
package com.sap.ui.faces.render;

enum RenderKitMessages {

	Developer("text.renderkit.developermessages"),
	EndUser("text.renderkit.usermessages");

	private final String key;

	private RenderKitMessages(String key) {
		this.key = key;
	}
	
	public String toString() {
		return key;
	}
}
