/*
 * Wraps another JFace label provider and passes text, font, color and listener calls straight
 * through to it. Images it returns can get a small icon drawn into one corner. Subclasses decide
 * this per element through getOverlayInfo, and processImage then builds, caches and returns a new
 * image that combines the base image with the shared warning, error or default icon. The three
 * icons are static and counted by refCount, so each instance must be disposed exactly once for the
 * icons to be released with the last one.
 */
package com.sap.ui.controls.swt.jface;

import com.sap.ui.controls.swt.enums.Corner;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

public abstract class OverlayLabelProviderDecorator implements ILabelProvider, IFontProvider, IColorProvider, ITableLabelProvider, ITableFontProvider, ITableColorProvider {
    
    private IBaseLabelProvider labelProvider = null;
    /**
     * Holds composed images keyed by base image, type and corner. This instance owns every value
     * and frees them in dispose.
     */
    private Map<OverlayKey, Image> imagesMap = new HashMap<OverlayKey, Image>();
    private static Image imageError = null;
    private static Image imageWarning = null;
    private static Image imageDefault = null;
    /**
     * Counts the live decorators sharing the static icons: construction raises it and dispose
     * lowers it.
     */
    private static int refCount = 0;

    public static enum OverlayType { WARNING, ERROR, DEFAULT }; 

    /**
     * Constructs instance of OverlayLabelProviderDecorator with given input label provider.
     */
    public OverlayLabelProviderDecorator(IBaseLabelProvider labelProvider) {
        this.labelProvider = labelProvider;
        
        // Each icon is loaded only while its field is null, so after the last dispose clears the
        // fields, the next constructor loads them again. Loading uses the calling thread's current
        // display, so construction needs to run on the UI thread.
        if (imageError == null) {
            imageError = new Image(Display.getCurrent(), OverlayLabelProviderDecorator.class.getResourceAsStream("ErrorOverlay.png"));
        }

        if (imageWarning == null) {
            imageWarning = new Image(Display.getCurrent(), OverlayLabelProviderDecorator.class.getResourceAsStream("WarningOverlay.png"));
        }
        
        if (imageDefault == null) {
            imageDefault = new Image(Display.getCurrent(), OverlayLabelProviderDecorator.class.getResourceAsStream("DefaultOverlay.png"));
        }
        
        refCount++;
    }

    public void addListener(ILabelProviderListener listener) {
        labelProvider.addListener(listener);
    }

    public void removeListener(ILabelProviderListener listener) {
        labelProvider.removeListener(listener);
    }

    @Override
    public void dispose() {    
        // The isDisposed check skips composed images that were already released elsewhere.
        for (Image image : imagesMap.values()) {
            if(!image.isDisposed())
                image.dispose();
        }
        imagesMap.clear();
        
        refCount--;

        // the shared overlay images are released with the last decorator
        if(refCount == 0) {
        	imageWarning.dispose();
        	imageError.dispose();
        	imageDefault.dispose();
        	
            imageWarning = null;
            imageError = null;
            imageDefault = null;
        }
        // The wrapped provider is disposed as well, so this decorator is treated as its owner.
        labelProvider.dispose();
    }

    public boolean isLabelProperty(Object element, String property) {
        return labelProvider.isLabelProperty(element, property);
    }

    public Image getImage(Object element) {
        // Only the image is decorated. When the wrapped provider is not an ILabelProvider, this
        // returns null and no overlay is built.
        if (labelProvider instanceof ILabelProvider) {
            return processImage(((ILabelProvider) labelProvider).getImage(element), element);
        }
        return null;
    }

    public String getText(Object element) {
        if (labelProvider instanceof ILabelProvider) {
            return ((ILabelProvider) labelProvider).getText(element);
        }
        return "";
    }

    public Font getFont(Object element) {
        if (labelProvider instanceof IFontProvider) {
            return ((IFontProvider) labelProvider).getFont(element);
        }
        return null;
    }

    public Color getBackground(Object element) {
        if (labelProvider instanceof IColorProvider) {
            return ((IColorProvider) labelProvider).getBackground(element);
        }
        return null;
    }

    public Color getForeground(Object element) {
        if (labelProvider instanceof IColorProvider) {
            return ((IColorProvider) labelProvider).getForeground(element);
        }
        return null;
    }

    public Image getColumnImage(Object element, int columnIndex) {
        if (labelProvider instanceof ITableLabelProvider) {
            Image image = ((ITableLabelProvider) labelProvider).getColumnImage(element, columnIndex);
            // In tables only column 0 gets the overlay; other columns return the wrapped
            // provider's image as is.
            if(columnIndex == 0) {
                return processImage(image, element);
            }
            else {
                return image;
            }
        }
        return null;
    }

    public String getColumnText(Object element, int columnIndex) {
        if (labelProvider instanceof ITableLabelProvider) {
            return ((ITableLabelProvider) labelProvider).getColumnText(element, columnIndex);
        }
        return null;
    }

    public Font getFont(Object element, int columnIndex) {
        if (labelProvider instanceof ITableFontProvider) {
            return ((ITableFontProvider) labelProvider).getFont(element, columnIndex);
        }
        return null;
    }

    public Color getBackground(Object element, int columnIndex) {
        if (labelProvider instanceof ITableColorProvider) {
            return ((ITableColorProvider) labelProvider).getBackground(element, columnIndex);
        }
        return null;
    }

    public Color getForeground(Object element, int columnIndex) {
        if (labelProvider instanceof ITableColorProvider) {
            return ((ITableColorProvider) labelProvider).getForeground(element, columnIndex);
        }
        return null;
    }

    /**
     * Children must implement this method. Based on the input element, the decorator calls this method to get the overlay type and corner
     * @param element Input element
     * @return Returns OverlayInfo instance, or null if the image gets no overlay
     */
    public abstract OverlayInfo getOverlayInfo(Object element);

    /**
     * @return Returns decorated label provider
     */
    public IBaseLabelProvider getDecoratedLabelProvider() {
        return labelProvider;
    }

    protected Image processImage(Image image, Object element) {
    	
    	if(image == null)
    		return null;
    	
        // Called on every non-null image request, including cache hits. A null answer returns the
        // base image unchanged.
        OverlayInfo overlayInfo = getOverlayInfo(element);

        if (overlayInfo == null) {
            return image;
        }

        // A new key per call is enough, because lookup relies on equals and hashCode. The first
        // request for a given base Image object, type and corner builds and stores the image, and
        // later requests reuse it.
        OverlayKey key = new OverlayKey(image, overlayInfo.getOverlayType(), overlayInfo.getCorner());
        Image overlayImage = imagesMap.get(key);

        if(overlayImage == null) {
            overlayImage = createOverlayImage(key);
            imagesMap.put(key, overlayImage);
        }
        
        return overlayImage;
    }

    protected Image createOverlayImage(OverlayKey key) {
        Image image = key.getImage();
        Image overlayImage = null;

        switch (key.getOverlayType()) {
        case WARNING:
            overlayImage = imageWarning;
            break;
        case ERROR:
            overlayImage = imageError;
            break;
        case DEFAULT:
            overlayImage = imageDefault;
            break;
        }

        Rectangle bounds = overlayImage.getBounds();
        ImageData data = image.getImageData();

        // The offsets place the icon's top-left point so that the icon sits flush in the chosen
        // corner. Example: a 16x16 base with an 8x8 icon at BOTTOMRIGHT gives offsetX = 16 - 8 = 8
        // and offsetY = 8.
        int offsetX = 0;
        int offsetY = 0;

        switch(key.getCorner()) {
            case TOPLEFT :
                offsetX = 0; offsetY = 0;
                break;
            case TOPRIGHT:
                offsetX = data.width - bounds.width; offsetY = 0;
                break;
            case BOTTOMLEFT:
                offsetX = 0; offsetY = data.height - bounds.height;
                break;
            case BOTTOMRIGHT:
                offsetX = data.width - bounds.width; offsetY = data.height - bounds.height;
                break;
        }

        // make the area under the overlay opaque
        if (data.alpha == -1 && data.alphaData != null) {
            for (int x = 0; x < bounds.width; x++) {
                for (int y = 0; y < bounds.height; y++) {
                    data.alphaData[(y+offsetY) * data.width + (x+offsetX)] = -1;
                }
            }
        }

        Image result = new Image(image.getDevice(), data);

        // Draws the icon over the new image at the computed offset. Only the resulting image is
        // kept, so the GC is released at once.
        GC gc = new GC(result);
        gc.drawImage(overlayImage, offsetX, offsetY);
        gc.dispose();

        return result;
    }
}
