/*
 * Stand-in for the rendering engine's event info marker (no registry serves the engine).
 */
package com.sap.tc.ls.api.base;

public interface ILSEventInfo {
}
