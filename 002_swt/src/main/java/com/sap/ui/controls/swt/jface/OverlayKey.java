/*
 * Identifies one composed overlay image by its base image, overlay type and corner. It is the key
 * of the decorator's image cache, so each distinct combination is drawn once and then reused.
 */
package com.sap.ui.controls.swt.jface;

import com.sap.ui.controls.swt.enums.Corner;
import com.sap.ui.controls.swt.jface.OverlayLabelProviderDecorator.OverlayType;

import org.eclipse.swt.graphics.Image;

public class OverlayKey {

    private Image image = null;
    private OverlayType overlayType = null;
    private Corner corner = null;
    
    public OverlayKey() {
    }


    public OverlayKey(Image image, OverlayType overlayType, Corner corner) {
        this.image = image;
        this.overlayType = overlayType;
        this.corner = corner;
    }

    public Image getImage() {
        return image;
    }

    public OverlayType getOverlayType() {
        return overlayType;
    }

    public Corner getCorner() {
        return corner;
    }


    public void setImage(Image image) {
        this.image = image;
    }

    public void setOverlayType(OverlayType overlayType) {
        this.overlayType = overlayType;
    }

    public void setCorner(Corner corner) {
        this.corner = corner;
    }

    @Override
	public boolean equals(Object obj) {
    	if(this == obj)
    		return true;
    	
        if(obj instanceof OverlayKey) {
            OverlayKey key = (OverlayKey)obj;
            // All three parts are compared by reference with ==, so a key matches only when it
            // holds the very same Image object, type and corner.
            if(key.getImage() == image && key.getOverlayType() == overlayType && key.getCorner() == corner)
                return true;
            else
                return false;
        }
        else {    
            return false;
        }
    }

    @Override
	public int hashCode() {
		// Only the image feeds the hash. Keys for one image with different overlays share a bucket
		// and are told apart by equals. The image must be set before the key is hashed.
		return image.hashCode();
	}
}
