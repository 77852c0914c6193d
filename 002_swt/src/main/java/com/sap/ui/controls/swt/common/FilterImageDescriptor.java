package com.sap.ui.controls.swt.common;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;

public class FilterImageDescriptor extends ImageDescriptor {

	private ImageDescriptor descriptor = null;
	private ImageHelper.ImageFilter imageFilter = null;
	
	public FilterImageDescriptor(ImageDescriptor desc, ImageHelper.ImageFilter filter) {
		// The filter may be null; it is passed to ImageHelper.applyFilter unchanged.
		super();
		
		descriptor = desc;
		
		// the original descriptor is required
		assert (descriptor != null);
		
		imageFilter = filter;
	}
	
	@Override
	public ImageData getImageData() {
		// The filter is applied again on every call; nothing is cached.
		ImageData imgData = descriptor.getImageData();
		
		// copy imageData, otherwise we will modify the original data
		ImageData copy = (ImageData) imgData.clone();
		
		// let the image filter work
		ImageHelper.applyFilter(copy, imageFilter);
		
		return copy;
	}
	
	/**
	 * Retrieves the filter used on this image. 
	 * @return the image filter
	 */
	public ImageHelper.ImageFilter getImageFilter () {
		return imageFilter;
	}
	
	/**
	 * Get the image descriptor of the unfiltered image.
	 * @return the original image descriptor
	 */
	public ImageDescriptor getOriginalImageDescriptor () {
		return descriptor;
	}
	
	/**
	 * Assign a new image filter. 
	 * 
	 * @param newFilter
	 */
	public void setImageFilter (ImageHelper.ImageFilter newFilter) {
		imageFilter = newFilter;
	}	
}
