/*
 * Renders a small tag markup into an SWT TextLayout on a double-buffered canvas, with inline
 * images, bullets and clickable links. setText stores the raw string and calls parseAndUpdate.
 * That method strips the tags into parsedText, records style runs, bullet and image offsets and
 * link spans, then applies them to textLayout. The paint listener draws the layout, then draws
 * bullet and image bitmaps at the recorded offsets and a highlight over the hovered or pressed
 * link. Mouse listeners update hoveredHyperlinkIndex and clickedHyperlinkIndex, and notify the
 * selection listeners when a press and its release land on the same link. Fonts, bitmaps, the
 * layout and cached colors are created by the widget and freed when it is disposed.
 */
package com.sap.ui.controls.swt.basic.labels;

import com.sap.ui.controls.swt.common.Colors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.GlyphMetrics;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.TextLayout;
import org.eclipse.swt.graphics.TextStyle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * RichTextLabel is a widget that displays text with tags to support
 * bold/italic/underline/strike-out/colored/title/bullet/hyperlinks 
 * and images.
 */
public class RichTextLabel extends Canvas {

	////////////////////////////////////////////////
	//                                            //
	//  Members                                   //
	//                                            //
	////////////////////////////////////////////////
	
	protected String text 							= "";                   //$NON-NLS-1$
	/**
	 * Tag-free text that is actually laid out; each bullet or image tag becomes one U+FFFC
	 * character, so offsets here differ from offsets in text. It is also the accessible name.
	 */
	protected String parsedText 					= "";                   //$NON-NLS-1$
	
	/**
	 * Images chosen by the number in an image tag; they are read only while parsing, so they must
	 * be set before setText to show. The widget never disposes them.
	 */
	protected Image[] images 						= null;
	
	/**
	 * Set from SWT.WRAP in the constructor; on resize it decides whether the layout wraps to the
	 * widget width.
	 */
	protected boolean isWrap 						= false;

	/**
	 * Notified in insertion order when a link is clicked; addSelectionListener refuses duplicates.
	 */
	protected List<SelectionListener> selectionListeners;	                   
	
	/**
	 * Holds parsedText and its styles; it is used for drawing, sizing and hit-testing links, and
	 * is disposed with the widget.
	 */
	protected TextLayout textLayout 				= null;
	
	/**
	 * Title fonts share the widget font's face but are three points taller; all seven fonts are
	 * created once in the constructor and freed by disposeFonts.
	 */
	protected Font fontTitle  						= null;
	protected Font fontTitleBold 					= null;
	protected Font fontTitleItalic 					= null;
	protected Font fontTitleBoldItalic 				= null;
	
	/**
	 * Normal-size variants; plain text needs no font of its own because a style with a null font
	 * falls back to the layout font.
	 */
	protected Font fontBold  						= null;
	protected Font fontItalic 						= null;
	protected Font fontBoldItalic 					= null;
	
	/**
	 * Drawn over each bullet placeholder; both bitmaps are loaded from class resources and owned
	 * by the widget.
	 */
	protected Image imageBullet                     = null;
	/**
	 * Used for an image tag whose number has no usable entry in images.
	 */
	protected Image imageNotFound                   = null;
	
	/**
	 * Shared by every bullet placeholder; its glyph metrics reserve room for the bullet bitmap.
	 */
	protected TextStyle imageBulletStyle            = null;
	
	/**
	 * Offsets in parsedText of the bullet placeholders, rebuilt on every parse.
	 */
	protected List<Integer> bulletIndexes           = new ArrayList<Integer>();
	
	/**
	 * Links in the order their closing tags were parsed; hover and click indexes are positions in
	 * this list, not the numbers from the tags.
	 */
	protected List<Hyperlink> hyperlinks            = new ArrayList<Hyperlink>();
	
	/**
	 * Maps the offset of each image placeholder in parsedText to the bitmap painted there.
	 */
	protected Map<Integer,Image> imagesMap          = new HashMap<Integer,Image>();
	
	/**
	 * Cache that gives each distinct RGB one Color per parse; the Colors are disposed at the start
	 * of the next parse and on dispose.
	 */
	protected Map<RGB, Color> colorsMap             = new HashMap<RGB, Color>();
	
	/**
	 * Position in hyperlinks of the link under the pointer, or -1 for none.
	 */
	protected int hoveredHyperlinkIndex             = -1;
	/**
	 * Position in hyperlinks of the link pressed and not yet released, or -1; while it is set it
	 * wins over the hover effect when painting.
	 */
	protected int clickedHyperlinkIndex             = -1;
	
    // start title font
    public static final String TAG_START_TITLE      = "<title>";            //$NON-NLS-1$
    
    // end title font 
    public static final String TAG_END_TITLE        = "</title>";           //$NON-NLS-1$
    
    // start bold font 
    public static final String TAG_START_BOLD       = "<b>";                //$NON-NLS-1$
    
    // end bold font 
    public static final String TAG_END_BOLD         = "</b>";               //$NON-NLS-1$
    
    // start italic font 
    public static final String TAG_START_ITALIC     = "<i>";                //$NON-NLS-1$
    
    // end italic font 
    public static final String TAG_END_ITALIC       = "</i>";               //$NON-NLS-1$
    
    // beginning tag for underlined text 
    public static final String TAG_START_UNDERLINE  = "<u>";                //$NON-NLS-1$
    
    // end tag for underlined text 
    public static final String TAG_END_UNDERLINE    = "</u>";               //$NON-NLS-1$
    
    // start strikeout font 
    public static final String TAG_START_STRIKEOUT  = "<s>";                //$NON-NLS-1$
    
    // end strikeout font 
    public static final String TAG_END_STRIKEOUT    = "</s>";               //$NON-NLS-1$
    
    // bullet
    public static final String TAG_BULLET           = "<bullet>";           //$NON-NLS-1$
    
    // beginning tag for color effect <color=(200,200,200)>
    public static final String TAG_START_COLOR_REGEX= "<color=\\(\\b(?:\\d{1,3}\\,){2}\\d{1,3}\\b\\)>";   //$NON-NLS-1$
    
    // end tag for color effect
    public static final String TAG_END_COLOR        = "</color>";           //$NON-NLS-1$
        
    // beginning tag for image <image=index>
    public static final String TAG_IMAGE_REGEX      = "<image=\\d+>";       //$NON-NLS-1$
    
    // beginning regular expression for hyperlink 
    public static final String TAG_LINK_REGEX       = "<link=\\d+>";    	//$NON-NLS-1$
    
    // end tag for hyperlink
    public static final String TAG_END_LINK         = "</link>";            //$NON-NLS-1$
    
    ////////////////////////////////////////////////
    //                                            //
    //  Creation                                  //
    //                                            //
    ////////////////////////////////////////////////
    
	/**
	 * Constructs a new instance of this class given its parent
	 * and a style value describing its behavior and appearance.
	 * 
	 * @param parent  a widget which will be the parent of the new instance (cannot be null)
	 * @param style   the style of widget to construct
	 * 
	 * @exception SWTException  (ERROR_THREAD_INVALID_ACCESS - if called from the wrong thread)
	 *                          (ERROR_INVALID_SUBCLASS - if this class is not an allowed subclass)
	 * @exception IllegalArgumentException (ERROR_NULL_ARGUMENT - if the parent is null)
	 */
	public RichTextLabel(Composite parent, int style) {
		// Double buffering avoids flicker from the repaint that every mouse move triggers.
		super(parent, style | SWT.DOUBLE_BUFFERED);
		
		selectionListeners = new ArrayList<SelectionListener>();
		
		// Only the WRAP bit is tested here; all style bits are also passed on to Canvas.
		if(((style & SWT.WRAP) == SWT.WRAP)) {
			isWrap = true;
		}
		
		// Both bitmaps are decoded from resources next to this class, so a missing resource fails
		// at construction.
		imageNotFound = new Image(this.getDisplay(), RichTextLabel.class.getResourceAsStream("BrokenImage.png")); //$NON-NLS-1$
		imageBullet = new Image(this.getDisplay(), RichTextLabel.class.getResourceAsStream("Bullet.png")); //$NON-NLS-1$
		
		imageBulletStyle = new TextStyle(null, null, null);
		Rectangle imageBoundsBullet = imageBullet.getBounds();
		// Ascent takes two thirds of the image height and descent one third, so the placeholder's
		// line box fits the bullet. A 12 pixel bullet gives ascent 8, descent 4 and an advance
		// equal to its width. Integer division can lose a pixel: height 10 gives 6 plus 3.
		imageBulletStyle.metrics = new GlyphMetrics(2*imageBoundsBullet.height/3, imageBoundsBullet.height/3, imageBoundsBullet.width);
		
		// One FontData is edited step by step, so order matters: the three normal-size fonts are
		// built before the height is raised.
		FontData fontData = this.getFont().getFontData()[0];
		// Title size is the widget font height plus 3 points, so 9 becomes 12.
		int fontSize = fontData.getHeight()+3;
		
		fontData.setStyle(SWT.BOLD);
		fontBold = new Font(this.getDisplay(), fontData);
		
		fontData.setStyle(SWT.ITALIC);
		fontItalic = new Font(this.getDisplay(), fontData);
		
		fontData.setStyle(SWT.BOLD|SWT.ITALIC);
		fontBoldItalic = new Font(this.getDisplay(), fontData);
		
		// Every font built after this point is title sized.
		fontData.setHeight(fontSize);
		
		// SWT.NONE clears the bold and italic bits left by the previous step.
		fontData.setStyle(SWT.NONE);
		fontTitle = new Font(this.getDisplay(), fontData);
		
		fontData.setStyle(SWT.BOLD);
		fontTitleBold = new Font(this.getDisplay(), fontData);
		
		fontData.setStyle(SWT.ITALIC);
		fontTitleItalic = new Font(this.getDisplay(), fontData);
		
		fontData.setStyle(SWT.BOLD|SWT.ITALIC);
		fontTitleBoldItalic = new Font(this.getDisplay(), fontData);
	
		// initialize text layout
		textLayout = new TextLayout(this.getDisplay());
		// Adds two pixels of spacing between lines.
		textLayout.setSpacing(2);
		
		// add paint listener
		this.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent event) {
				// Paint order is subclass background, layout text, bullet and image bitmaps over
				// their placeholders, then the link highlight on top.
				GC gc = event.gc;
				
				// paint background
				onPaintBackground(gc);
				
				// draw text
				gc.setForeground(RichTextLabel.this.getForeground());
				// The layout draws at the widget origin with no margin, which matches computeSize
				// returning the bare layout bounds.
				textLayout.draw(gc, 0, 0);
				
				Iterator<Integer> iteratorBullet = bulletIndexes.listIterator();
				
				// paint bullets
				while(iteratorBullet.hasNext()) {
					int index = iteratorBullet.next();
					
					int lineIndex = textLayout.getLineIndex(index);
					FontMetrics lineFontMetrics = textLayout.getLineMetrics(lineIndex);
					Point imageLocation = textLayout.getLocation(index, false);
					// These metrics come from the style stored at the placeholder, which is the
					// bullet style set during parsing.
					GlyphMetrics glyphMetrics = textLayout.getStyle(index).metrics;
					
					gc.drawImage(imageBullet, 
							     imageLocation.x, 
							     imageLocation.y + (lineFontMetrics.getHeight() - (glyphMetrics.ascent+glyphMetrics.descent))/2);	
				}
				
				// paint images
				Iterator<Integer> iteratorImageIndex = imagesMap.keySet().iterator();
				
				while(iteratorImageIndex.hasNext()) {
					int index = iteratorImageIndex.next();
					
					// Same centring as bullets, using the metrics that parsing derived from each
					// bitmap's own height.
					int lineIndex = textLayout.getLineIndex(index);
					FontMetrics lineFontMetrics = textLayout.getLineMetrics(lineIndex);
					Point imageLocation = textLayout.getLocation(index, false);
					GlyphMetrics glyphMetrics = textLayout.getStyle(index).metrics;
					
					gc.drawImage(imagesMap.get(index), 
							     imageLocation.x, 
							     imageLocation.y + (lineFontMetrics.getHeight() - (glyphMetrics.ascent+glyphMetrics.descent))/2);	
				}
				
				// A pressed link is outlined with a dotted black rectangle, one pixel on and one
				// off; otherwise a hovered link gets a translucent black fill.
				if(clickedHyperlinkIndex != -1) {
					Hyperlink hyperlink = hyperlinks.get(clickedHyperlinkIndex);
					Rectangle hyperlinkBounds = textLayout.getBounds(hyperlink.startOffset, hyperlink.endOffset);
					
					gc.setForeground(Colors.Black);
					gc.setLineStyle(SWT.LINE_CUSTOM);
					gc.setLineDash(new int[]{1,1});
					gc.drawRectangle(hyperlinkBounds);
				} else if(hoveredHyperlinkIndex != -1) {
					Hyperlink hyperlink = hyperlinks.get(hoveredHyperlinkIndex);
					Rectangle hyperlinkBounds = textLayout.getBounds(hyperlink.startOffset, hyperlink.endOffset);
					
					gc.setBackground(Colors.Black);
					// Alpha 45 of 255 darkens the link area slightly; it is reset to opaque
					// straight after the fill.
					gc.setAlpha(45);
					gc.fillRectangle(hyperlinkBounds);
					gc.setAlpha(255);
				}
			}
		});
		
		// add resize listener
		this.addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event e) {
				// With wrap on, the layout width follows the widget width with a minimum of 1
				// pixel; -1 turns wrapping off so each line runs its full length.
				textLayout.setWidth(isWrap ? Math.max(1, RichTextLabel.this.getSize().x) : -1);
			}
		});
		
		// add dispose listener
		this.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// Frees only resources this widget created; images passed to setImages stay with
				// the caller.
				imageBullet.dispose();
				imageNotFound.dispose();
				textLayout.dispose();
				disposeFonts();
				disposeColors();
			}
		});
		
		// add mouse move listener to display effect over hyperlinks
		this.addListener(SWT.MouseMove, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Hit-testing runs on every move, so each movement restyles the links and
				// repaints.
				hoveredHyperlinkIndex = getHyperlinkIndex(event.x, event.y);
				updateHyperlinksTextStyles();
				redraw();
			}
		});
		
		// add mouse exit listener
		this.addListener(SWT.MouseExit, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Leaving the widget cancels both the hover and any pending press, so releasing
				// the button outside fires nothing.
				hoveredHyperlinkIndex = -1;
				clickedHyperlinkIndex = -1;
				updateHyperlinksTextStyles();
				redraw();
			}
		});
		
		// add mouse down listener
		this.addListener(SWT.MouseDown, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Records the link under the press, or -1; whether a selection fires is decided on
				// mouse up.
				clickedHyperlinkIndex = getHyperlinkIndex(event.x, event.y);
				updateHyperlinksTextStyles();
				redraw();
			}
		});
		
		// add mouse up listener to fire selection when a hyperlink is clicked
		this.addListener(SWT.MouseUp, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Keeps the pressed link so it can be compared with the link under the release
				// point.
				int temp = clickedHyperlinkIndex;
				
				clickedHyperlinkIndex = getHyperlinkIndex(event.x, event.y);
				
				// Selection fires only when press and release land on the same link; pressing link
				// 0 and releasing on link 1 or on plain text does nothing.
				boolean fireSelection = (clickedHyperlinkIndex != -1) && (clickedHyperlinkIndex == temp);
				int index = clickedHyperlinkIndex;
				
				// The pressed state is cleared and a repaint requested before any listener is
				// notified.
				clickedHyperlinkIndex = -1;
				updateHyperlinksTextStyles();
				redraw();
				
				if(fireSelection) {
					// Listeners receive the number written in the link tag, not the link's
					// position in hyperlinks.
					fireSelectionListeners(event, hyperlinks.get(index).index);
				}
			}
		});
		
		this.getAccessible().addAccessibleListener(new AccessibleAdapter() {
			public void getName (AccessibleEvent e) {
				// Assistive tools get the text without tags; the placeholder characters of bullets
				// and images are part of it.
				e.result = parsedText; 
			}
		});
	}
	
	
	////////////////////////////////////////////////
	//                                            //
	//  Methods                                   //
	//                                            //
	////////////////////////////////////////////////
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Canvas#computeSize(int, int, boolean)
	 */
	public Point computeSize(int wHint, int hHint, boolean changed) {
		// Empty text yields a 1 by 1 size rather than zero.
		if (text == null || text.length() == 0) {
			return new Point(1, 1);
		}
		
		Point pOut = new Point(0, 0);
	
		// Size comes from the current layout, so with wrap on it depends on the width set by the
		// last resize, not on wHint.
		Rectangle rBounds = textLayout.getBounds();
		pOut.x = rBounds.width;
		pOut.y = rBounds.height;
		
		// A hint other than SWT.DEFAULT replaces the measured dimension outright; wHint 200
		// returns width 200 whatever the text needs.
		if (wHint != SWT.DEFAULT) {
			pOut.x = wHint;
		}
	
		if (hHint != SWT.DEFAULT) {
			pOut.y = hHint;
		}
		
		return pOut;
	}
	
	/***
	 * Allows overriding by subclasses to paint updated backgrounds.
	 * @param gc  graphics context used for drawing
	 */
	protected void onPaintBackground(GC gc) {
		
		// Subclasses can override
	}
	
	
	/***
	 * Get Font object by title, bold and italic style.
	 * @param title   is title text.
	 * @param bold    is bold text.
	 * @param italic  is italic text.
	 * @param link    is hyperlink text (does not affect the font).
	 * @return Font object.
	 */
	protected Font getFont(boolean title, boolean bold, boolean italic, boolean link) {
		// Title takes precedence: a set title flag always selects one of the four title fonts, and
		// bold and italic then pick the variant.
		if(title && bold && italic) {
			return fontTitleBoldItalic;
		} else if(title && bold) {
			return fontTitleBold;
		} else if(title && italic) {
			return fontTitleItalic;
		} else if(title) {
			return fontTitle;
		} else if(bold && italic) {
			return fontBoldItalic;
		} else if(bold) {
			return fontBold;
		} else if(italic) {
			return fontItalic;
		}
			
		// Plain non-title text gets null, leaving the TextStyle without a font so the layout font
		// applies.
		return null;
	}
	
	/***
	 * Get Style object by font style and color.
	 * @param title      show as title.
	 * @param bold       display text in bold characters.
	 * @param italic     display text in italic characters.
	 * @param underline  underline effect.
	 * @param strikeout  strikeout effect.
	 * @param link       hyperlink text, shown blue and underlined.
	 * @param color      color of text.
	 * @return TextStyle object.
	 */
	protected TextStyle getTextStyle(boolean title, boolean bold, boolean italic, boolean underline, boolean strikeout, boolean link, RGB color) {
		// Link text is pure blue here, overriding any color tag around it.
		if(link) {
			color = new RGB(0,0,255);
		}

		Color colorFG = null;
		
		if(color != null) {
			// RGB compares by value, so equal colors from different tags share one cached Color.
			colorFG = colorsMap.get(color);
			
			if(colorFG == null) {
				colorFG = new Color(this.getDisplay(), color);
				colorsMap.put(color, colorFG);
			}
		}
		
		TextStyle textStyle = new TextStyle(getFont(title, bold, italic, link), colorFG, null);
		// Links are always underlined, whether or not an underline tag is open.
		textStyle.underline = underline | link;
		textStyle.strikeout = strikeout;
		
		return textStyle;
	}
	
	
	/***
	 * Parses the tagged text and updates the text layout with the resulting text and styles.
	 * @param arText  text with tags
	 */
	private void parseAndUpdate(String arText) {
		// clear bullets
		bulletIndexes.clear();
		
		//clear images
		imagesMap.clear();
		
		// clear hyper links
		hyperlinks.clear();
		// Old link positions would point into the previous text, so hover and press state is reset
		// along with the lists; the previous parse's Colors are disposed next because the new
		// styles get fresh ones.
		hoveredHyperlinkIndex = -1;
		clickedHyperlinkIndex = -1;
		
		// clear colors
		disposeColors();
		
		// declaration variables and help objects
		List<TextRange> styleRangeList 	= new ArrayList<TextRange>();
		// Accumulates parsedText; TextRange offsets index into this builder and their ends are
		// inclusive.
		StringBuilder sBuilder 			= new StringBuilder();
		
		// Each style is a flag, not a counter: an end tag turns it off even inside a nested pair
		// of the same tag, so in <b><b>x</b>y</b> only x is bold.
		boolean isBold 					= false;
		boolean isItalic 				= false;
		boolean isUnderline 			= false;
		boolean isHyperlink 			= false;
		boolean isStrikeout 			= false;
		boolean isTitle 				= false;
		
		// Color from the last color tag, or null for the widget foreground; color tags do not nest
		// either.
		RGB rgbColor 					= null;
		
		// Tags with a parameter are matched by regex at the scan position through lookingAt; fixed
		// tags use startsWith.
		Pattern patternColor 			= Pattern.compile(TAG_START_COLOR_REGEX);
		Pattern patternImage 			= Pattern.compile(TAG_IMAGE_REGEX);
		Pattern patternHyperlink 		= Pattern.compile(TAG_LINK_REGEX);
		
		// arStartLastTextIndex marks where unconsumed plain text starts in arText,
		// sBuilderLastTextIndex where the current style run starts in sBuilder, and sIndex is the
		// scan position.
		int arStartLastTextIndex 		= 0;
		int sBuilderLastTextIndex 		= 0;
		int sIndex 						= 0;
		
		// Link opened by the last link tag and not yet closed; only its closing tag adds it to
		// hyperlinks.
		Hyperlink currentHyperlink = null;
        
		// loop through text and build TextLayout
		while(sIndex < arText.length()) {
			
			// The rest of the string from sIndex is tested against each tag in turn; fixed tags
			// are checked before the regex tags and the first match wins.
			String sText = arText.substring(sIndex);
			
			Matcher matcherColor 		= patternColor.matcher(sText);
			Matcher matcherImage 		= patternImage.matcher(sText);
			Matcher matcherHyperlink 	= patternHyperlink.matcher(sText);
			
			if(sText.startsWith(TAG_START_BOLD)) {
    			// Every tag follows one pattern: copy the plain text since the last tag, close the
    			// style run with the flags in force before the tag, move both markers past the
    			// tag, then change the flag. For a<b>c the run for a is plain over [0,0], and c
    			// starts a bold run at 1.
    			sBuilder.append(arText.substring(arStartLastTextIndex, sIndex));
    			// When two tags are adjacent no text was added, so this range has start one past
    			// end and covers nothing.
    			styleRangeList.add(new TextRange(getTextStyle(isTitle, isBold, isItalic, isUnderline, isStrikeout, isHyperlink, rgbColor), sBuilderLastTextIndex, sBuilder.length()-1));
    			
    			sBuilderLastTextIndex = sBuilder.length();
    			arStartLastTextIndex = sIndex + TAG_START_BOLD.length();
    			sIndex = arStartLastTextIndex;
    			
    			isBold = true;
    			continue;
    		} else if(sText.startsWith(TAG_START_ITALIC)) {
    			sBuilder.append(arText.substring(arStartLastTextIndex, sIndex));
    			styleRangeList.add(new TextRange(getTextStyle(isTitle, isBold, isItalic, isUnderline, isStrikeout, isHyperlink, rgbColor), sBuilderLastTextIndex, sBuilder.length()-1));
    			
    			sBuilderLastTextIndex = sBuilder.length();
    			arStartLastTextIndex = sIndex + TAG_START_ITALIC.length();
    			sIndex = arStartLastTextIndex;
    			
    			isItalic = true;
    			continue;
    		} else if(sText.startsWith(TAG_START_UNDERLINE)) {
    			sBuilder.append(arText.substring(arStartLastTextIndex, sIndex));
    			styleRangeList.add(new TextRange(getTextStyle(isTitle, isBold, isItalic, isUnderline, isStrikeout, isHyperlink, rgbColor), sBuilderLastTextIndex, sBuilder.length()-1));
    			
    			sBuilderLastTextIndex = sBuilder.length();
    			arStartLastTextIndex = sIndex + TAG_START_UNDERLINE.length();
    			sIndex = arStartLastTextIndex;
    			
    			isUnderline = true;
    			continue;
    		} else if(sText.startsWith(TAG_START_STRIKEOUT)) {
    			sBuilder.append(arText.substring(arStartLastTextIndex, sIndex));
    			styleRangeList.add(new TextRange(getTextStyle(isTitle, isBold, isItalic, isUnderline, isStrikeout, isHyperlink, rgbColor), sBuilderLastTextIndex, sBuilder.length()-1));
    			
    			sBuilderLastTextIndex = sBuilder.length();
    			arStartLastTextIndex = sIndex + TAG_START_STRIKEOUT.length();
    			sIndex = arStartLastTextIndex;
    			
    			isStrikeout = true;
    			continue;
    		} else if(sText.startsWith(TAG_START_TITLE)) {
    			sBuilder.append(arText.substring(arStartLastTextIndex, sIndex));
    			styleRangeList.add(new TextRange(getTextStyle(isTitle, isBold, isItalic, isUnderline, isStrikeout, isHyperlink, rgbColor), sBuilderLastTextIndex, sBuilder.length()-1));
    			
    			sBuilderLastTextIndex = sBuilder.length();
    			arStartLastTextIndex = sIndex + TAG_START_TITLE.length();
    			sIndex = arStartLastTextIndex;
    			
    			isTitle = true;
    			continue;
    		} else if(sText.startsWith(TAG_BULLET)) {
    			sBuilder.append(arText.substring(arStartLastTextIndex, sIndex));
    			// U+FFFC, the object replacement character, takes one position in the layout where
    			// the bullet bitmap is painted later.
    			sBuilder.append('\uFFFC');
    			
    			// The placeholder gets the bullet style alone, as a one-character range whose
    			// start equals its end.
    			styleRangeList.add(new TextRange(imageBulletStyle, sBuilder.length()-1, sBuilder.length()-1));
    			bulletIndexes.add(sBuilder.length()-1);
    			
    			// The next run starts after the placeholder, so the text that follows does not
    			// restyle the bullet.
    			sBuilderLastTextIndex = sBuilder.length(); // place holder instead of tag
    			arStartLastTextIndex = sIndex + TAG_BULLET.length();
    			sIndex = arStartLastTextIndex;
    			
    			continue;
    		} else if(sText.startsWith(TAG_END_BOLD)) {
    			sBuilder.append(arText.substring(arStartLastTextIndex, sIndex));
    			styleRangeList.add(new TextRange(getTextStyle(isTitle, isBold, isItalic, isUnderline, isStrikeout, isHyperlink, rgbColor), sBuilderLastTextIndex, sBuilder.length()-1));
    					
    			sBuilderLastTextIndex = sBuilder.length();
    			arStartLastTextIndex = sIndex + TAG_END_BOLD.length();
    			sIndex = arStartLastTextIndex;
    			
    			isBold = false;
    			continue;
    		} else if(sText.startsWith(TAG_END_ITALIC)) {
    			sBuilder.append(arText.substring(arStartLastTextIndex, sIndex));
    			styleRangeList.add(new TextRange(getTextStyle(isTitle, isBold, isItalic, isUnderline, isStrikeout, isHyperlink, rgbColor), sBuilderLastTextIndex, sBuilder.length()-1));
    			
    			sBuilderLastTextIndex = sBuilder.length();
    			arStartLastTextIndex = sIndex + TAG_END_ITALIC.length();
    			sIndex = arStartLastTextIndex;
    			
    			isItalic = false;
    			continue;
    		} else if(sText.startsWith(TAG_END_UNDERLINE)) {
    			sBuilder.append(arText.substring(arStartLastTextIndex, sIndex));
    			styleRangeList.add(new TextRange(getTextStyle(isTitle, isBold, isItalic, isUnderline, isStrikeout, isHyperlink, rgbColor), sBuilderLastTextIndex, sBuilder.length()-1));
    			
    			sBuilderLastTextIndex = sBuilder.length();
    			arStartLastTextIndex = sIndex + TAG_END_UNDERLINE.length();
    			sIndex = arStartLastTextIndex;
    			
    			isUnderline = false;
    			continue;
    		} else if(sText.startsWith(TAG_END_STRIKEOUT)) {
    			sBuilder.append(arText.substring(arStartLastTextIndex, sIndex));
    			styleRangeList.add(new TextRange(getTextStyle(isTitle, isBold, isItalic, isUnderline, isStrikeout, isHyperlink, rgbColor), sBuilderLastTextIndex, sBuilder.length()-1));
    			
    			sBuilderLastTextIndex = sBuilder.length();
    			arStartLastTextIndex = sIndex + TAG_END_STRIKEOUT.length();
    			sIndex = arStartLastTextIndex;
    			
    			isStrikeout = false;
    			continue;
    		} else if(sText.startsWith(TAG_END_TITLE)) {
    			sBuilder.append(arText.substring(arStartLastTextIndex, sIndex));
    			styleRangeList.add(new TextRange(getTextStyle(isTitle, isBold, isItalic, isUnderline, isStrikeout, isHyperlink, rgbColor), sBuilderLastTextIndex, sBuilder.length()-1));
    			
    			sBuilderLastTextIndex = sBuilder.length();
    			arStartLastTextIndex = sIndex + TAG_END_TITLE.length();
    			sIndex = arStartLastTextIndex;
    			
    			isTitle = false;
    			continue;
    		} else if(matcherColor.lookingAt()) {
    			// The regex guarantees three groups of one to three digits, as in
    			// <color=(200,100,50)>.
    			String sColorTag = matcherColor.group();
    			
    			sBuilder.append(arText.substring(arStartLastTextIndex, sIndex));
    			styleRangeList.add(new TextRange(getTextStyle(isTitle, isBold, isItalic, isUnderline, isStrikeout, isHyperlink,  rgbColor), sBuilderLastTextIndex, sBuilder.length()-1));
    			
    			sBuilderLastTextIndex = sBuilder.length();
    			arStartLastTextIndex = sIndex + sColorTag.length();
    			sIndex = arStartLastTextIndex;
    	
    			// Offset 8 is the first digit, just after the eight characters of <color=(, and
    			// colorEnd drops the trailing )>. For <color=(200,100,50)> the parts are 200, 100
    			// and 50.
    			int colorStart = 8;
    			int colorComma1 = sColorTag.indexOf(',');
    			int colorComma2 = sColorTag.lastIndexOf(',');
    			int colorEnd = sColorTag.length()-2;
    			
    			// Each part is capped at 255, so <color=(300,0,0)> gives red 255; at most three
    			// digits means parseInt cannot overflow.
    			int red = Math.min(255, Integer.parseInt(sColorTag.substring(colorStart, colorComma1)));
    			int green = Math.min(255, Integer.parseInt(sColorTag.substring(colorComma1+1, colorComma2)));
    			int blue = Math.min(255, Integer.parseInt(sColorTag.substring(colorComma2+1, colorEnd)));
    			
    			rgbColor = new RGB(red, green, blue); 
    			continue; 
    		} else if(sText.startsWith(TAG_END_COLOR)) {
    			sBuilder.append(arText.substring(arStartLastTextIndex, sIndex));
    			styleRangeList.add(new TextRange(getTextStyle(isTitle, isBold, isItalic, isUnderline, isStrikeout, isHyperlink, rgbColor), sBuilderLastTextIndex, sBuilder.length()-1));
    			
    			sBuilderLastTextIndex = sBuilder.length();
    			// The scan resumes eight characters on, just past </color>.
    			arStartLastTextIndex = sIndex + TAG_END_TITLE.length();
    			sIndex = arStartLastTextIndex;
    			
    			// Text after this point uses the widget foreground again.
    			rgbColor = null;
    			continue;
    		} else if(matcherHyperlink.lookingAt()) {
    			String sHyperlinkTag = matcherHyperlink.group();
    			
    			sBuilder.append(arText.substring(arStartLastTextIndex, sIndex));
    			styleRangeList.add(new TextRange(getTextStyle(isTitle, isBold, isItalic, isUnderline, isStrikeout, isHyperlink, rgbColor), sBuilderLastTextIndex, sBuilder.length()-1));
    			
    			sBuilderLastTextIndex = sBuilder.length();
    			arStartLastTextIndex = sIndex + sHyperlinkTag.length();
    			sIndex = arStartLastTextIndex;
    			
    			// Offset 6 follows <link= and the end drops the closing >, so <link=12> yields 12.
    			int hyperlinkStart = 6;
    			int hyperlinkEnd = sHyperlinkTag.length()-1;
    			
    			isHyperlink = true;
    			int index = Integer.parseInt(sHyperlinkTag.substring(hyperlinkStart, hyperlinkEnd));
    			
    			currentHyperlink = new Hyperlink();
    			// The link starts at the next character to be appended, which is the first
    			// character of its text.
    			currentHyperlink.startOffset = sBuilder.length();
    			currentHyperlink.index = index;
    			
    			continue;
    		} else if(sText.startsWith(TAG_END_LINK)) {
    			sBuilder.append(arText.substring(arStartLastTextIndex, sIndex));
    			styleRangeList.add(new TextRange(getTextStyle(isTitle, isBold, isItalic, isUnderline, isStrikeout, isHyperlink, rgbColor), sBuilderLastTextIndex, sBuilder.length()-1));
    			
    			sBuilderLastTextIndex = sBuilder.length();
    			
    			// A closing link tag without an opening one still ends a style run but records no
    			// link.
    			if(currentHyperlink != null) {
    				// endOffset is inclusive: for ab<link=0>cd</link> the link spans offsets 2 to
    				// 3.
    				currentHyperlink.endOffset = sBuilderLastTextIndex-1;
    				hyperlinks.add(currentHyperlink);
    				
    				currentHyperlink = null;
    			}
    			
    			arStartLastTextIndex = sIndex + TAG_END_LINK.length();
    			sIndex = arStartLastTextIndex;
    			
    			isHyperlink = false;
    			continue;
    		} else if(matcherImage.lookingAt()) {
    			String sImageTag = matcherImage.group();
    			
    			sBuilder.append(arText.substring(arStartLastTextIndex, sIndex));
    			sBuilder.append('\uFFFC');
    			
    			// Offset 7 follows <image=, so <image=3> yields 3.
    			int imageStart = 7;
    			int imageEnd = sImageTag.length()-1;
    			int index = Integer.parseInt(sImageTag.substring(imageStart, imageEnd));
    			
    			Image image = null;
    			
    			// An out-of-range number, a null entry or no images at all falls back to the
    			// broken-image bitmap, so every image tag shows something.
    			if(images != null && index >= 0 && index < images.length && images[index] != null) {
    				image = images[index];
    			} else {
    				image = imageNotFound;
    			}
    			
    			Rectangle imageBounds = image.getBounds();
    			
    			TextStyle textStyle = new TextStyle(null, null, null);
    			// Same two-thirds ascent split as bullets, sized from this bitmap so the line
    			// grows to fit it.
    			textStyle.metrics = new GlyphMetrics(2*imageBounds.height/3, imageBounds.height/3, imageBounds.width);
    			styleRangeList.add(new TextRange(textStyle, sBuilder.length()-1, sBuilder.length()-1));
    			
    			// Keyed by placeholder offset, where the paint listener looks the bitmap up.
    			imagesMap.put(sBuilder.length()-1, image);
    			
    			sBuilderLastTextIndex = sBuilder.length(); 
    			arStartLastTextIndex = sIndex + sImageTag.length();
    			sIndex = arStartLastTextIndex;
    			
    			continue;
    		}  
    			
    		// Not at a tag: advance one character; plain text is copied later as one block.
    		sIndex++;
		}
		
		// The tail after the last tag is appended and closed with the flags still in force, so
		// unclosed tags run to the end of the text.
		sBuilder.append(arText.substring(arStartLastTextIndex)); 
		styleRangeList.add(new TextRange(getTextStyle(isTitle, isBold, isItalic, isUnderline, isStrikeout, isHyperlink, rgbColor), sBuilderLastTextIndex, sBuilder.length()-1));
		
		parsedText = sBuilder.toString();
		
		textLayout.setText(parsedText);
		// Clears every style left from the previous text before the new runs are applied.
		textLayout.setStyle(null, 0, sBuilder.length());
		// The widget font is the default for every run whose style has no font.
		textLayout.setFont(this.getFont());
		
		Iterator<TextRange> iterator = styleRangeList.listIterator();	
		
		// set styles
		while(iterator.hasNext()) {
			TextRange textRange = iterator.next();
			// Runs are applied in parse order with inclusive ends, each over exactly the
			// characters it was recorded for.
			textLayout.setStyle(textRange.textStyle, textRange.start, textRange.end);
		}
		
		// Only a repaint is requested here; no layout pass is triggered for the new size.
		redraw();
	}
	
	
	/**
	 * Returns the position in hyperlinks of the first link whose layout bounds contain the point,
	 * or -1; links are tested in list order, so where boxes overlap the earlier link wins.
	 */
	private int getHyperlinkIndex(int x, int y) {
		for(int i = 0; i<hyperlinks.size(); i++) {
			Rectangle hyperlinkBounds = textLayout.getBounds(hyperlinks.get(i).startOffset, hyperlinks.get(i).endOffset);
			
			if(hyperlinkBounds.contains(x, y)) {
				return i;
			}
		}
		
		return -1;
	}
	
	/***
	 * Colors the clicked hyperlink red and all other hyperlinks dark blue.
	 */
	private void updateHyperlinksTextStyles() {
		// Skips the work once the widget is disposed, since textLayout is disposed with it.
		if(isDisposed()) {
			return;
		}
		
		for(int i = 0; i<hyperlinks.size(); i++) {
			Hyperlink hyperlink = hyperlinks.get(i);
			// The style object found at the link's first character has its colors changed
			// directly.
			TextStyle textStyle = textLayout.getStyle(hyperlink.startOffset);
			
			// The pressed link turns red and every other link dark blue, so with no press all
			// links are dark blue.
			if(i == clickedHyperlinkIndex) {
				textStyle.foreground = Colors.Red;
				textStyle.underlineColor = Colors.Red;
			} else {
				textStyle.foreground = Colors.DarkBlue;
				textStyle.underlineColor = Colors.DarkBlue;
			}
		}
	}
	
	/***
	 * Notifies the selection listeners with the hyperlink index as text and detail.
	 */
	private void fireSelectionListeners(Event event, int index) {
		// The tag's number is sent both as text and as detail; <link=5> gives text "5" and detail
		// 5.
		event.text = String.valueOf(index);
		event.detail = index;
		
		// Built from the mouse-up event, so listeners also see its coordinates and widget.
		SelectionEvent selectionEvent = new SelectionEvent(event);
		
		for(SelectionListener selectionListener: selectionListeners) {
			selectionListener.widgetSelected(selectionEvent);
		}
	}
	
	/***
	 * Dispose colors.
	 */
	private void disposeColors() {
		// Called before each parse and on dispose; clearing the map afterwards keeps a disposed
		// Color from being handed out again.
		Collection<Color> colors = colorsMap.values();
		
		for(Color color : colors) {
			color.dispose();
		}
		
		colorsMap.clear();
	}
	
	/***
	 * Dispose fonts.
	 */
	private void disposeFonts() {
		// The fields are nulled afterwards, so getFont returns null rather than a disposed font.
		fontBold.dispose();
		fontItalic.dispose();
		fontBoldItalic.dispose();
		fontTitle.dispose();
		fontTitleBold.dispose();
		fontTitleItalic.dispose();
		fontTitleBoldItalic.dispose();
		
		fontBold = null;
		fontItalic = null;
		fontBoldItalic = null;
		fontTitle = null;
		fontTitleBold = null;
		fontTitleItalic = null;
		fontTitleBoldItalic = null;
	}
	
	/***
	 * Get text showed in label.
	 * @return text.
	 */
	public String getText() {
		return text;
	}
	
	/***
	 * Get text showed without any tags.
	 * @return parsed text.
	 */
	public String getParsedText() {
		return parsedText;
	}
	
	/***
	 * Get images.
	 * @return images.
	 */
	public Image[] getImages() {
		return images;
	}
	
	/***
	 * Sets images.
	 * @param images images to set.
	 */
	public void setImages(Image[] images) {
		// Only stored: the current layout is not rebuilt, so setText must follow for the images to
		// appear.
		this.images = images;
	}
	
	/***
	 * Sets text showed in label.
	 * @param text text to set.
	 */
	public void setText(String text) {
		// Null is refused; an empty string is accepted and gives a 1 by 1 preferred size.
		if(text == null) {
			throw new IllegalArgumentException();
		}
		
		this.text = text;
		// The raw text is kept as given: getText returns it with tags, getParsedText without.
		parseAndUpdate(text);
	}
	
	/***
	 * Adds selection listener
	 * @param listener   listener to be added
	 */
	public void addSelectionListener(SelectionListener listener) {
		// Duplicates are ignored, so a listener added twice is still told only once per click.
		if(!selectionListeners.contains(listener)) {
			selectionListeners.add(listener);
		}
	}
	
	/***
	 * Removes selection listener
	 * @param  listener   listener to be removed
	 */
	public void removeSelectionListener(SelectionListener listener) {
		if(selectionListeners.contains(listener)) {
			selectionListeners.remove(listener);
		}
	}

	/**
	 * The Class TextRange.
	 */
	private static class TextRange {
		
		/** The text style. */
		public TextStyle textStyle = null;
		
		/** The start. */
		public int start 		   = 0;
		
		/** The end. */
		public int end 			   = 0;
		
		/**
		 * Instantiates a new text range.
		 *
		 * @param textStyle the text style
		 * @param start the start
		 * @param end the end
		 */
		TextRange(TextStyle textStyle, int start, int end) {
			// start and end are inclusive offsets into parsedText passed straight to
			// TextLayout.setStyle; start exceeds end when no text lay between two tags.
			this.textStyle = textStyle;
			this.start = start;
			this.end = end;
		}
	}
	
	/***
	 * Offsets of a hyperlink in the parsed text and its index from the link tag.
	 */
	private static class Hyperlink {
		
		/** The start offset. */
		public int startOffset;
		
		/** The end offset. */
		public int endOffset;
		
		/** The index. */
		public int index;
	}
	
}
