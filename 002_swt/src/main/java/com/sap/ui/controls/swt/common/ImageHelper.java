package com.sap.ui.controls.swt.common;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Display;

/**
 * Basic Image handling algorithms
 */
public class ImageHelper {
	/**
	 * provides static Image filter handling
	 */
	public static enum ImageFilter {
		NONE, // no image filter
		GRAYSCALE, // change the image to grayscale
		HOT, // slightly change brightness
		INVERT, // invert colors
		COMPLEMENT, // change hue
		BLURRED, // apply blur filter
		DISABLED, // render as grayscale
		TRANSPARENT, // reduce opacity to 40%
		BRIGHTER, // increase brightness
		DARKER // decrease brightness
	}
	
	
	/**
	 * create a new image object with the given filter applied
	 * @param image original image
	 * @param filter image filter
	 * @return new image with applied filters. NOTE: this new image needs to be disposed!
	 */
	public static Image createImage(Image image, ImageFilter filter) {
		// getImageData returns a copy, so filtering it leaves the source image untouched; the
		// returned image is a separate resource.
		ImageData data = image.getImageData();
		applyFilter(data, filter);
		return new Image(Display.getCurrent(), data);
	}
		
	/**
	 * create a new image object with the given filter applied
	 * @param imageData original image
	 * @param filter image filter
	 * @return new image with applied filters. NOTE: this new image needs to be disposed!
	 */
	public static Image createImage(ImageData imageData, ImageFilter filter) {
		// The caller's ImageData is modified in place before the image is built from it.
		applyFilter(imageData, filter);
		return new Image(Display.getCurrent(), imageData);
	}
	
	/**
	 * apply a filter to an image
	 * @param data the image data to apply the filter to
	 * @param filter the filter to apply
	 */
	public static void applyFilter(ImageData data, ImageFilter filter) {
		switch (filter) {
			case NONE: 
				break;
			case GRAYSCALE:
				applyGrayscaleFilter(data);
				break;
			case HOT:
				applyHotFilter(data);
				break;
			case INVERT:
				applyInvertFilter(data);
				break;
			case COMPLEMENT:
				applyComplementFilter(data);
				break;
			case BLURRED:
				applyBlurFilter(data);
				break;
			case DISABLED:
				// just use a grayscale image for the disabled rendering here
				applyGrayscaleFilter(data);
				break;
			case TRANSPARENT:
				applyOpacityFilter(data, 0.4f);
				break;
			case BRIGHTER:
				processRGBData(data, new RGBFilter() {					
					public RGB process(RGB in) {
						return RgbHelper.changeBrightness(in, +0.9);
					}
				});
				break;
			case DARKER:
				processRGBData(data, new RGBFilter() {					
					public RGB process(RGB in) {
						return RgbHelper.changeBrightness(in, -0.6);
					}
				});
				break;
		}		
	}
	
	
	/**
	 * processes the rgb data
	 * @param data
	 * @param processor
	 */
	private static void processRGBData(ImageData data , RGBFilter processor) {
		// With an indexed palette only the color table is rewritten, so every pixel sharing an
		// index changes at once and pixel values stay the same.
		if (data.palette != null && data.palette.colors != null) {
			// use the palette colors
			for (int i = 0; i < data.palette.colors.length; i++) {
				RGB rgb = processor.process(data.palette.colors[i]);
				data.palette.colors[i] = rgb;
			}			
		} else {
			// no palette colors
			PixelConverter converter = new DefaultPixelConverter();
			// A direct palette maps pixels through its masks; the default converter is used only
			// when there is no palette at all.
			if (data.palette != null) {
				converter = new PalettePixelConverter(data.palette);
			}
			for (int x = 0; x < data.width; x++) {
				for (int y = 0; y < data.height; y++) {
					int pixel = data.getPixel(x, y);
					// The transparent pixel value is left as it is, so the filtered image keeps
					// the same see-through pixels.
					if (pixel != data.transparentPixel) {
						RGB rgb = converter.getRGB(pixel);
						RGB newRgb = processor.process(rgb);
						// A filtered color that maps back to the transparent pixel value becomes
						// transparent too.
						int newPixel = converter.getPixel(newRgb); 
						data.setPixel(x, y, newPixel);
					}
				}
			}
		}
	}
	
	/**
	 * change the image data to grayscale
	 * @param data the image data
	 */
	public static void applyGrayscaleFilter(ImageData data) {
		processRGBData(data, new RGBFilter() {
			
			public RGB process(RGB in) {
				return RgbHelper.grayscaleColor(in);
			}			
		});
	}
	
	/**
	 * make an image look hot
	 * @param data the image data
	 */
	public static void applyHotFilter(ImageData data) {
		processRGBData(data, new RGBFilter() {
			
			public RGB process(RGB in) {
				return RgbHelper.changeBrightness(in, -0.2);
			}			
		});
	}
	
	/**
	 * invert the colors of an image
	 * @param data the image data
	 */
	public static void applyInvertFilter(ImageData data) {
		processRGBData(data, new RGBFilter() {
			
			public RGB process(RGB in) {
				return RgbHelper.invertColor(in);
			}			
		});
	}
	
	/**
	 * shift hue by about 180 degrees
	 * @param data the image data
	 */
	public static void applyComplementFilter(ImageData data) {
		processRGBData(data, new RGBFilter() {
			
			public RGB process(RGB in) {
				return RgbHelper.complementColor(in);
			}			
		});
	}
	
	/**
	 * apply a slight blur, only for RGB definitions
	 * @param data the image data
	 */
	public static void applyBlurFilter(ImageData data) {
		RGB factorRGB = new RGB(0,0,0); // filter for surrounding pixels
		int pixelCount = 0;
		// Blurring averages colors, which an indexed palette cannot hold, so only direct-color
		// data is handled.
		if (data.palette != null && data.palette.colors != null) {
			// use the palette colors
			assert(false);
		} else {
			// no palette colors
			PixelConverter converter = new DefaultPixelConverter();			
			if (data.palette != null) {
				converter = new PalettePixelConverter(data.palette);
			}
			// Averages go into a copy so that neighbors are always read from unblurred data;
			// writing into data directly would feed blurred values into later pixels.
			ImageData tempData = (ImageData) data.clone();
			// The outermost row and column are skipped because each pixel reads all four direct
			// neighbors.
			for (int x = 1; x < tempData.width - 1; x++) {
				for (int y = 1; y < tempData.height -1; y++) {
					factorRGB.red = 0;
					factorRGB.green = 0;
					factorRGB.blue = 0;
					pixelCount = 0;
					int pixel = data.getPixel(x - 1, y);					
					pixelCount += processPixel(converter.getRGB(pixel), (pixel == tempData.transparentPixel), factorRGB);					
					pixel = data.getPixel(x + 1, y);
					pixelCount += processPixel(converter.getRGB(pixel), (pixel == tempData.transparentPixel), factorRGB);					
					pixel = data.getPixel(x, y - 1);
					pixelCount += processPixel(converter.getRGB(pixel), (pixel == tempData.transparentPixel), factorRGB);					
					pixel = data.getPixel(x, y + 1);
					pixelCount += processPixel(converter.getRGB(pixel), (pixel == tempData.transparentPixel), factorRGB);					
					// When all four neighbors are transparent the pixel keeps its color. Example:
					// neighbors red 100, 200 and two transparent give (100+200)/2 = 150.
					if (pixelCount != 0) {
						factorRGB.red /= pixelCount;
						factorRGB.blue /= pixelCount;
						factorRGB.green /= pixelCount;
						tempData.setPixel(x, y, converter.getPixel(factorRGB));
					}
				}
			}
			for (int x = 1; x < data.width - 1; x++) {
				for (int y = 1; y < data.height -1; y++) {
					data.setPixel(x, y, tempData.getPixel(x, y));
				}
			}
		}
	}
	
	/**
	 * Adds a non-transparent neighbor into the running sum and returns how many pixels it counted,
	 * 0 or 1.
	 */
	private static int processPixel(RGB rgb, boolean transparent, RGB factorRGB) {
		if (transparent) return 0;
		addComponent(rgb, factorRGB);
		return 1;
	}
	
	private static void addComponent(RGB in, RGB out) {
		out.red += in.red;
		out.green += in.green;
		out.blue += in.blue;
	}
		
	
	private static interface RGBFilter {
		public RGB process(RGB in);
	}
	
	private static interface PixelConverter {
		public RGB getRGB(int pixel);
		public int getPixel(RGB rgb);
	}
	
	private static class DefaultPixelConverter implements PixelConverter {
		public int getPixel(RGB rgb) {
			return RgbHelper.rgbToInt(rgb);
		}
		public RGB getRGB(int pixel) {
			return RgbHelper.intToRgb(pixel);
		}		
	}
	
	private static class PalettePixelConverter implements PixelConverter {
		private final PaletteData data;
		PalettePixelConverter(PaletteData data) {
			this.data = data;
		}
		public RGB getRGB(int pixel) {
			return data.getRGB(pixel);
		}
		public int getPixel(RGB rgb) {
			return data.getPixel(rgb);
		}		
	}
	
	private static interface TransparencyFilter {
		public int getAlpha(int x, int y);
	}
	
	private static class AlphaDataFilter implements TransparencyFilter {
		private final ImageData data; 
		private final float opacity;
		AlphaDataFilter (ImageData data, float opacity) {
			this.data = data;
			this.opacity = opacity;
		}
		
		public int getAlpha(int x, int y) {
			return (int) (this.data.getAlpha(x, y) * this.opacity);
		}	
	}
	
	private static class TransparentPixelFilter implements TransparencyFilter {
		private final int alpha;
		private final ImageData data;
		private final int transparentPixel;
		TransparentPixelFilter(ImageData data, float opacity) {
			this.data = data;
			// Example: opacity 0.4 gives alpha (int)(0.4 * 255) = 102.
			this.alpha = (int) (opacity * 255);
			this.transparentPixel = data.transparentPixel;
			// The transparent pixel is turned off here because per-pixel alpha now carries the
			// transparency; the old value is kept to find those pixels.
			data.transparentPixel = -1;
		}
		
		public int getAlpha(int x, int y) {
			return data.getPixel(x, y) == transparentPixel ? 0 : alpha;
		}		
	}
	
	private static class MaskDataFilter implements TransparencyFilter {
		private final byte[] mask;
		private final int alpha;
		private final int bytesPerLine;
		MaskDataFilter(ImageData data, float opacity) {
	        this.mask = data.maskData;
	        this.alpha = (int) (opacity * 255);
			// Row length in bytes for a 1-bit mask, padded up to maskPad. Example: width 20,
			// maskPad 4 gives 3 bytes, rounded to 4.
			this.bytesPerLine = ((((data.width + 7) / 8) + (data.maskPad - 1)) / data.maskPad) * data.maskPad;
	        // The mask is cleared so that the alpha values written next take over the
	        // transparency.
	        data.maskData = null;
	        data.maskPad = 0;
		}
		
		public int getAlpha(int x, int y) {
			int byteIndex = x / 8;
			// Mask bits run from the high bit down, so x = 0 is bit 7 of its byte.
			int byteBit = 7 - (x % 8);				
			byte b = mask[y * this.bytesPerLine + byteIndex];
			int bit = 1 & (b >> byteBit);
			return bit == 1 ? this.alpha : 0;
		}
		
	}
	
	
	public static void applyOpacityFilter(ImageData imageData, float factor) {
	    // The negated range test also rejects NaN.
	    if (!(factor >= 0f && factor <= 1f)) {
	    	throw new IllegalArgumentException("Opactity factor must be between 0.0 and 1.0");
	    }
	    // Mask data comes first, then the transparent pixel, then existing alpha; each filter
	    // clears the form it replaces, except alpha data, which is scaled in place.
	    TransparencyFilter filter = null;
	    if (imageData.maskData != null) {
	    	filter = new MaskDataFilter(imageData, factor);
	    } else if (imageData.transparentPixel != -1) {
	    	filter = new TransparentPixelFilter(imageData, factor);
	    } else if (imageData.alphaData != null) {
	    	filter = new AlphaDataFilter(imageData, factor);
	    }
	    
	    if (filter != null) {
		    // Here y runs over the width and x over the height, so the calls still pass (column,
		    // row).
		    for (int y = 0; y < imageData.width; ++y) {
		        for (int x = 0; x < imageData.height; ++x) {
		            imageData.setAlpha(y, x, filter.getAlpha(y, x));
		        }
		    }        	    	
	    } else if (imageData.alpha != -1) {
	    	// An existing global alpha is scaled; with none set, fully opaque 255 is scaled.
	    	imageData.alpha = Math.min((int)(factor*imageData.alpha), 255);	        
	    } else {
	    	imageData.alpha = (int) (factor * 255);
	    }
	}	

	
	/**
	 * returns the region form the image alpha values. The caller of this method
	 * must dispose the returned region
	 * 
	 * @param image
	 *            the object from which the visible part of the region has to be extracted
	 * @return the region extracted from the image. It consists of the non
	 *         transparent pixels of the image
	 */
	public static Region getImageRegion(final Image image) {
		final Region region = new Region();
		final ImageData data = image.getImageData();
		final Rectangle rect = new Rectangle (0, 0, 1, 1);		
		if (data.alphaData != null) {
			// Only fully opaque pixels count; partly transparent pixels are left out of the
			// region.
			for (int y = 0; y < data.width; y++) {
				for (int x = 0; x < data.height; x++) {					
					if (data.getAlpha(y, x) == 255) {
						rect.x = data.x + y;
						rect.y = data.y + x;					
						region.add(rect);
					}
				}
			}
			return region;
		}
		// The transparency mask is nonzero for visible pixels and, with no transparency set, marks
		// every pixel.
		final ImageData transparencyMask = data.getTransparencyMask();
		for (int y = 0; y < data.width; y++) {
			for (int x = 0; x < data.height; x++) {
				int value = transparencyMask.getPixel(y, x);
				if (value != 0) { 
					rect.x = data.x + y;
					rect.y = data.y + x;					
					region.add(rect);
				}
			}
		}
		return region;
	}
	
	/**
	 * returns the region form the image. The caller of this method must dispose
	 * the returned region
	 * 
	 * @param image
	 *            the object from which the visible part of the region has to be extracted
	 * @param alphaRGB
	 *            the color of the pixels which have not to be considered as visible.
	 * @return the region extracted from the image. It consists of the pixels
	 *         whose inverted RGB value is different from alphaRGB
	 */
	public static Region getImageRegion(final Image image, final RGB alphaRGB, int alpha) {
		final Region region = new Region();
		final ImageData data = image.getImageData();
		final Rectangle rect = new Rectangle (0, 0, 1, 1);		
		for (int x = 0; x < data.height; x++) {
			for (int y = 0; y < data.width; y++) {
				RGB rgb = RgbHelper.invertColor(RgbHelper.intToRgb(data.getPixel(y, x)));
				// Colors within a tolerance of 10 of alphaRGB count as matching and are left out.
				if (!RgbHelper.equalsRGB(rgb, alphaRGB, 10)) { 
					rect.x = data.x + y;
					rect.y = data.y + x;					
					region.add(rect);
				}
			}
		}
		return region;
	}
	
	/**
	 * returns a path covering the non transparent pixels of the image. The
	 * caller of this method must dispose the returned path
	 * 
	 * @param image
	 *            the object from which the visible part has to be extracted
	 * @return a path made of one rectangle per non transparent pixel of the image
	 */
	public static Path getImagePath(Image image) {
		final Path path = new Path(Display.getCurrent());
		final ImageData data = image.getImageData();
		if (data.alphaData != null) {
			for (int y = 0; y < data.height; y++) {
				for (int x = 0; x < data.width; x++) {
					if (data.getAlpha(x, y) == 255) {
						path.addRectangle(data.x+ x, data.y + y, 1, 1);
					}
				}
			}
			return path;
		}
		final ImageData transparencyMask = data.getTransparencyMask();
		for (int y = 0; y < transparencyMask.height; y++) {
			for (int x = 0; x < transparencyMask.width; x++) {
				if (transparencyMask.getPixel(x, y) != 0) {
					path.addRectangle(data.x + x, data.y + y, 1, 1);
				}
			}
		}
		return path;
	}	
	
	
	/**
	 * returns a path covering the outline of the non transparent pixels of the
	 * image. The caller of this method must dispose the returned path
	 * 
	 * @param image
	 *            the object from which the outline has to be extracted
	 * @return a path made of the first and last non transparent pixel of each
	 *         row and each column of the image
	 */
	public static Path getImageOutlinePath(Image image) {
		final Path path = new Path(Display.getCurrent());
		final ImageData data = image.getImageData();
		if (data.alphaData != null) {
			for (int y = 0; y < data.height; y++) {
				int minX = -1;
				int maxX = -1;
				for (int x = 0; x < data.width; x++) {
					if (data.getAlpha(x, y) == 255) {
						if (minX == -1) {
							minX = x;
						}
						maxX = x;
					}
				}
				// minX and maxX are equal for a row with a single visible pixel, so the same
				// rectangle is added twice.
				if (minX != -1) {
					path.addRectangle(minX, data.y + y, 1, 1);
				}
				if (maxX != -1) {
					path.addRectangle(maxX, data.y + y, 1, 1);
				}
			}
			
			for (int x = 0; x < data.width; x++) {
				int minY = -1;
				int maxY = -1;
				for (int y = 0; y < data.height; y++) {
					if (data.getAlpha(x, y) == 255) {
						if (minY == -1) {
							minY = y;
						}
						maxY = y;
					}
				}
				if (minY != -1) {
					path.addRectangle(data.x + x, minY, 1, 1);
				}
				if (maxY != -1) {
					path.addRectangle(data.x + x, maxY, 1, 1);
				}
			}			
			return path;
		}
		final ImageData transparencyMask = data.getTransparencyMask();
		for (int y = 0; y < data.height; y++) {
			int minX = -1;
			int maxX = -1;
			for (int x = 0; x < data.width; x++) {
				if (transparencyMask.getPixel(x, y) != 0) {
					if (minX == -1) {
						minX = x;
					}
					maxX = x;
				}
			}
			if (minX != -1) {
				path.addRectangle(minX, data.y + y, 1, 1);
			}
			if (maxX != -1) {
				path.addRectangle(maxX, data.y + y, 1, 1);
			}
		}
		
		for (int x = 0; x < data.width; x++) {
			int minY = -1;
			int maxY = -1;
			for (int y = 0; y < data.height; y++) {
				if (transparencyMask.getPixel(x, y) != 0) {
					if (minY == -1) {
						minY = y;
					}
					maxY = y;
				}
			}
			if (minY != -1) {
				path.addRectangle(data.x + x, minY, 1, 1);
			}
			if (maxY != -1) {
				path.addRectangle(data.x + x, maxY, 1, 1);
			}
		}			
		return path;
	}

	/**
	 * Returns an image that is ninety degree rotated
	 * 
	 * @param original
	 *            the image object from which the rotated image has to be
	 *            created
	 * @param clockwise
	 *            indicates the direction of the rotation if true then the image
	 *            is rotated to the right, otherwise rotated in the left side
	 * @return a new image object that is the original image rotated by 90
	 *         degrees
	 */
	public static Image createRotatedImage(Image original, boolean clockwise) {
		final ImageData imageData = original.getImageData();
		// Width and height are swapped for the rotated image; it shares the palette, so pixel
		// values copy over unchanged.
		final ImageData flippedImageData = new ImageData(imageData.height, imageData.width, imageData.depth,
				imageData.palette);
		for (int x = 0; x < imageData.width; x++) {
			for (int y = 0; y < imageData.height; y++) {
				// Clockwise: the source pixel (x, y) goes to (height-1-y, x). Example: height 4,
				// pixel (0, 2) lands on (1, 0).
				int flippedX = clockwise ? imageData.height - y - 1 : y;
				int flippedY = clockwise ? x : imageData.width - x - 1;
				flippedImageData.setPixel(flippedX, flippedY, imageData.getPixel(x, y));
				flippedImageData.setAlpha(flippedX, flippedY, imageData.getAlpha(x, y));
			}
		}
		return new Image(Display.getCurrent(), flippedImageData);
	}
}
