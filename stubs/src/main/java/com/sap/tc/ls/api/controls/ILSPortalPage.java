/*
 * Stand-in for the rendering engine's control interface ILSPortalPage (no registry serves the engine):
 * only its type is named by the render kit.
 */
package com.sap.tc.ls.api.controls;

public interface ILSPortalPage {
}
