package com.sap.tc.ls.faces.render;

/**
 * Marker interface for LS link containers.
 */
public interface ILSLinkContainer {}
