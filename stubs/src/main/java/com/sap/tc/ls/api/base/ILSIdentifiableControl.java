/*
 * Stand-in for the rendering engine's interface of controls that carry an id (no registry serves
 * the engine).
 */
package com.sap.tc.ls.api.base;

public interface ILSIdentifiableControl {

	String getId();

	void setId(String id);
}
