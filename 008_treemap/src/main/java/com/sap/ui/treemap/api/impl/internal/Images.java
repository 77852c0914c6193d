package com.sap.ui.treemap.api.impl.internal;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * The image paths for the context panel
 * 
 */
public class Images {
    /**
     * Resolved once from the class's OSGi bundle; the descriptors below are built during class
     * loading, so the bundle must be resolvable by then.
     */
    private static Bundle bundle =  FrameworkUtil.getBundle(Images.class);

    /**
     * The the toolbar backgroung image
     */
    public static final ImageDescriptor TOOLBAR_BACKGROUND = loadImageDescriptor("icons/ToolbarBackground.png"); //$NON-NLS-1$
    
    /**
     * The the toolbar left image
     */
    public static final ImageDescriptor TOOLBAR_LEFT = loadImageDescriptor("icons/ToolbarLeft.png"); //$NON-NLS-1$
    
    /**
     * The the toolbar right image
     */
    public static final ImageDescriptor TOOLBAR_RIGHT = loadImageDescriptor("icons/ToolbarRight.png"); //$NON-NLS-1$
    
    /**
     * The the filter image
     */
    public static final ImageDescriptor FILTER = loadImageDescriptor("icons/filter.png"); //$NON-NLS-1$
    
    /**
     * The the expand all images
     */
    public static final ImageDescriptor EXPAND_ALL = loadImageDescriptor("icons/expandall.gif"); //$NON-NLS-1$
    
    /**
     * The the collapse all image
     */
    public static final ImageDescriptor COLLAPSE_ALL = loadSharedImageDescriptor("IMG_ELCL_COLLAPSEALL"); //$NON-NLS-1$
    
    /**
     * The the clear image
     */
    public static final ImageDescriptor CLEAR = loadSharedImageDescriptor("IMG_ETOOL_CLEAR"); //$NON-NLS-1$
    
    /**
     * @param path
     *            to the image resource
     * @return the descriptor of the image
     */
    private static ImageDescriptor loadImageDescriptor(final String path) {
        // Paths are relative to the bundle root. If FileLocator finds nothing the URL is null and
        // is handed on as is.
        URL url = FileLocator.find(bundle, new Path(path), null);
        return ImageDescriptor.createFromURL(url);
    }
    
    /**
     * @param path
     *            to the image resource
     * @return the descriptor of the image
     */
    private static ImageDescriptor loadSharedImageDescriptor(final String path) {

        // These come from the workbench's shared images, so the workbench must be running when
        // this class is loaded.
        return PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(path);
    }

}
