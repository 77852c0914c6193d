/*
 * Paints a tab-shaped button whose right edge slopes outward past the bounds by half the height
 * plus one pixel. drawBackground traces the outline, clips to it for a vertical gradient (flat
 * when checked), then strokes it inside a rectangle clip wider than bounds. Only the text color is
 * overridden; content area and preferred size come from the base style. One lazily created
 * instance is shared by every button using getInstance, so its color setters affect all of them.
 */
package com.sap.ui.controls.swt.basic.buttons.styles;

import com.sap.ui.controls.swt.basic.buttons.AbstractButton;
import com.sap.ui.controls.swt.basic.buttons.IButtonStyle;
import com.sap.ui.controls.swt.common.ColorScheme;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

/**
 * This is the style for tab button
 * 
 */
public class TabButtonStyle extends AbstractButtonStyle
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
        // Created on the first call; the color fields take their values from the color scheme
        // current at that moment.
        if ( INSTANCE == null )
        {
            INSTANCE = new TabButtonStyle();
        }
        
        return INSTANCE;
    }
    
    public String getName()
    {
        return "Tab";
    }
    
    /**
     * With x=y=0, width 100 and height 20 (integer half-height 10), the top edge ends at 88, steps
     * to (91,1) and slopes to (111,20), eleven pixels past the right of bounds. The Color and Path
     * objects are created on each call and disposed at the end.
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
        path.lineTo( bounds.x + bounds.width - upMargin/2-2, bounds.y );
        path.lineTo( bounds.x + bounds.width - upMargin/2+1, bounds.y + 1 );
        path.lineTo( bounds.x + bounds.width + upMargin/2 + 1, bounds.y + upMargin );
        path.close();
        
        // Clipping to the path lets the oversized rectangle fill, 120 pixels wide in the example,
        // take the tab shape, including the part past bounds.
        gc.setClipping( path );
        gc.setForeground( startColor );
        gc.setBackground( endColor );
        
        gc.fillGradientRectangle( bounds.x, bounds.y, bounds.width + bounds.height, bounds.height, true );
        
        gc.setClipping( ( Path ) null );
        // The clip is width plus half the height wide, 110 in the example, so most of the outward
        // slope is stroked. Because the clip is exactly one height tall, the closing segment along
        // y + height is excluded and the tab has no bottom outline.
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
    public RGB getTextColor( AbstractButton.ButtonState state, boolean checked )
    {
        RGB color = null;
        
        // Disabled takes priority and the checked flag is ignored; HOT gets its own scheme color
        // and other states the normal text color.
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

    public RGB getGradientStartColor()
    {
        return gradientStartColor;
    }

    /**
     * Setters only store the value; it is used at the next drawBackground, which builds fresh
     * Color objects from these fields.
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
