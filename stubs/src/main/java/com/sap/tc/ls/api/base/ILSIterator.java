/*
 * Stand-in for the rendering engine's iterator marker (no registry serves the engine).
 */
package com.sap.tc.ls.api.base;

public interface ILSIterator {
}
