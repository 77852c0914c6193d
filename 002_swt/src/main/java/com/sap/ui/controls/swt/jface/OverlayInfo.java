/*
 * Holds the overlay type and corner that a decorator's getOverlayInfo returns for an element.
 * processImage copies both values into an OverlayKey to find or build the composed image. With the
 * no-argument constructor, both fields stay null until the setters are called.
 */
package com.sap.ui.controls.swt.jface;

import com.sap.ui.controls.swt.enums.Corner;
import com.sap.ui.controls.swt.jface.OverlayLabelProviderDecorator.OverlayType;

public class OverlayInfo {

    private OverlayType overlayType = null;
    private Corner corner = null;
    
    public OverlayInfo() {
    }

    /**
     * Constructs instance with the given overlay type. Initializes corner to TOPLEFT
     */
    public OverlayInfo(OverlayType overlayType) {
        this.overlayType = overlayType;
        this.corner = Corner.TOPLEFT;
    }

    public OverlayInfo(OverlayType overlayType, Corner corner) {
        this.overlayType = overlayType;
        this.corner = corner;
    }

    public OverlayType getOverlayType() {
        return overlayType;
    }

    public Corner getCorner() {
        return corner;
    }


    public void setOverlayType(OverlayType overlayType) {
        this.overlayType = overlayType;
    }

    public void setCorner(Corner corner) {
        this.corner = corner;
    }
}
