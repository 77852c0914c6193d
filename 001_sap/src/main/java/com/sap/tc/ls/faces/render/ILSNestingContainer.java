package com.sap.tc.ls.faces.render;

/**
 * Marker interface for LS nesting containers.
 */
@Deprecated
public interface ILSNestingContainer {}
