/*
 * Paints a tab-shaped button whose right edge slopes down to the bottom-right corner.
 * drawBackground traces that outline as a path, clips to it for a vertical gradient fill (or a
 * flat fill when checked), then re-clips to a rectangle to stroke the outline. getContentRectangle
 * and getPreferredSize resize the caller's objects in place to allow for the slope. One lazily
 * created instance is shared by every button that uses getInstance, so the color setters affect
 * all of them.
 */
package com.sap.ui.controls.swt.basic.buttons.styles;

import com.sap.ui.controls.swt.basic.buttons.AbstractButton;
import com.sap.ui.controls.swt.basic.buttons.IButtonStyle;
import com.sap.ui.controls.swt.common.ColorScheme;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

/**
 * This is the style for tab button
 * 
 */
public class PropertiesTabButtonStyle extends AbstractButtonStyle
{
    /**
     * Gradient start color
     */
    protected RGB gradientStartColor = ColorScheme.getCurrent().primaryArea2;

    /**
     * Gradient end color
     */
    protected RGB gradientEndColor = ColorScheme.getCurrent().primaryArea0;

    /**
     * Checked color
     */
    protected RGB checkedColor = new RGB(255, 255, 255);

    /**
     * Outline color
     */
    protected RGB outlineColor = ColorScheme.getCurrent().primaryArea4;

    
    /**
     * Default top margin
     */
    protected static final int DEFAULT_UPPER_MARGIN = 3;
    
    
    /**
     * Left corner radius
     */
    protected static final int LEFT_CORNER_RADIUS = DEFAULT_UPPER_MARGIN;
    
    /**
     * Tab minimum width (default value)
     */
    protected static final int DEFAULT_TAB_MIN_WIDTH = 30;

    /**
     * Tab maximum width (default value)
     */
    protected static final int DEFAULT_TAB_MAX_WIDTH = -1;
    
    /**
     * Used only by getPreferredSize, which adds four times this value, 20 pixels, to the width.
     */
    protected static final int OFFSET = 5;
    
    // singleton
    private static IButtonStyle INSTANCE = null;
    
    /**
     * Returns singleton instance of this style
     * 
     * @return instance
     */
    public static IButtonStyle getInstance()
    {
        // Created on the first call and returned on every later one; the color fields take their
        // values from the color scheme that is current at that moment.
        if ( INSTANCE == null )
        {
            INSTANCE = new PropertiesTabButtonStyle();
        }
        
        return INSTANCE;
    }
    
    public String getName()
    {
        return "Tab";
    }
    
    /**
     * The slope spans the full height: with x=y=0, width 100 and height 20, the top edge runs to
     * 78, steps to (80,1) and slopes to (99,20), so the shape stays inside bounds. The Color and
     * Path objects are created on each call and disposed at the end.
     */
    public void drawBackground( GC gc, Rectangle bounds, AbstractButton.ButtonState state, boolean isChecked )
    {
        final int upMargin = bounds.height;
        final Color startColor = new Color( Display.getCurrent(), isChecked ? checkedColor : gradientStartColor );
        final Color endColor = new Color( Display.getCurrent(), isChecked ? checkedColor : gradientEndColor );
        final Color outlineColor = new Color( Display.getCurrent(), this.outlineColor );
        final Path path = new Path( Display.getCurrent() );
        
        path.moveTo( bounds.x, bounds.y + upMargin );
        path.lineTo( bounds.x, bounds.y + DEFAULT_UPPER_MARGIN );
        path.addArc( bounds.x, bounds.y, LEFT_CORNER_RADIUS * 2, LEFT_CORNER_RADIUS * 2, 180f, -90f );
        path.lineTo( bounds.x + bounds.width - upMargin-2, bounds.y );
        path.lineTo( bounds.x + bounds.width - upMargin, bounds.y + 1 );
        path.lineTo( bounds.x + (bounds.width - 1), bounds.y + upMargin );
        path.close();
        
        // Clipping to the path lets a plain rectangle fill take the tab shape. The fill rectangle
        // is wider than bounds, so it covers the whole path before the clip trims it.
        gc.setClipping( path );
        gc.setForeground( startColor );
        gc.setBackground( endColor );
        
        gc.fillGradientRectangle( bounds.x, bounds.y, bounds.width + bounds.height, bounds.height, true );
        
        gc.setClipping( ( Path ) null );
        // The stroke clip is exactly one button height tall, so the closing segment along y +
        // height falls just outside it and the tab's bottom edge gets no outline.
        gc.setClipping( new Rectangle( bounds.x, bounds.y, bounds.width + (bounds.height / 2), upMargin ) );
        
        gc.setForeground( outlineColor );
       
        gc.drawPath( path );
        gc.setClipping( (Rectangle)null );
        
        path.dispose();
        
        startColor.dispose();
        endColor.dispose();
        
        outlineColor.dispose();
    }
    
    @Override
    public Rectangle getContentRectangle( Rectangle rect )
    {
        // Removes the sloped part from the text area, less the three-pixel margin: height 20 and
        // width 100 give width 83. The passed rectangle itself is changed and returned.
        rect.width -= (rect.height-DEFAULT_UPPER_MARGIN);
     
        return rect;
    }
    

    @Override
    public RGB getTextColor( AbstractButton.ButtonState state, boolean checked )
    {
        RGB color = null;
        
        // Disabled takes priority and the checked flag is ignored; HOT gets its own scheme color
        // and every other state gets the normal text color.
        if ( AbstractButton.ButtonState.DISABLED != state )
        {
            if ( AbstractButton.ButtonState.HOT == state )
            {
                color = ColorScheme.getCurrent().groupArea1;
            }
            else
            {
                color = ColorScheme.getCurrent().text;
            }
        }
        else
        {
            color = ColorScheme.getCurrent().grayedText;
        }
        
        return color;
    }

    @Override
    public Point getPreferredSize( Point size )
    {
        size.x += OFFSET*4;
        
        return size;
    }
    
    public RGB getGradientStartColor()
    {
        return gradientStartColor;
    }

    /**
     * Setters only store the value; it takes effect at the next drawBackground, which builds its
     * Color objects from these fields each time.
     */
    public void setGradientStartColor( RGB gradientStartColor )
    {
        this.gradientStartColor = gradientStartColor;
    }

    public RGB getGradientEndColor()
    {
        return gradientEndColor;
    }

    public void setGradientEndColor( RGB gradientEndColor )
    {
        this.gradientEndColor = gradientEndColor;
    }

    public RGB getCheckedColor()
    {
        return checkedColor;
    }

    public void setCheckedColor( RGB checkedColor )
    {
        this.checkedColor = checkedColor;
    }

    public RGB getOutlineColor()
    {
        return outlineColor;
    }

    public void setOutlineColor( RGB outlineColor )
    {
        this.outlineColor = outlineColor;
    }
}
