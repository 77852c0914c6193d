package com.sap.ui.controls.swt.basic.buttons.styles;

import com.sap.ui.controls.swt.basic.buttons.AbstractButton;
import com.sap.ui.controls.swt.basic.buttons.IButtonStyle;
import com.sap.ui.controls.swt.common.ColorScheme;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Rounded button style
 * 
 */
public class RoundedButtonStyle extends AbstractButtonStyle
{
    // singleton
    private static IButtonStyle INSTANCE = null;
    
    /**
     * Default color when button is under mouse cursor<br>
     * If not set, will get from default color scheme
     */
    protected RGB overColor = null;
    
    /**
     * Default color when button is checked<br>
     * If not set, will get from default color scheme
     */
    protected RGB checkedColor = null;
    
    /**
     * Default color when button is clicked<br>
     * If not set, will get from default color scheme
     */
    protected RGB clickedColor = null;

    /**
     * Visual indent
     */
    protected int indent = 0;
    
    /**
     * Corner radius
     */
    protected int cornerWidth = 8;
    
    /** flag for rounding top left corner */
    protected boolean isTopLeftCornerRound = true;
    
    /** flag for rounding top right corner */
    protected boolean isTopRightCornerRound = true;
    
    /** flag for rounding bottom left corner */
    protected boolean isBottomLeftCornerRound = true;
    
    /** flag for rounding bottom right corner */
    protected boolean isBottomRightCornerRound = true;
    
    /**
     * Returns singleton instance of this style
     * 
     * @return instance
     */
    public static IButtonStyle getInstance()
    {
        // Lazy creation without synchronization; the instance is shared, so changing corners or
        // colors affects every user.
        if ( INSTANCE == null )
        {
            INSTANCE = new RoundedButtonStyle();
        }
        
        return INSTANCE;
    }
    
    public String getName()
    {
        return "Rounded";
    }
    
    /**
     * Paints nothing in the normal unchecked state. Otherwise fills a rectangle whose corners are
     * each either arcs of radius cornerWidth or square.
     */
    public void drawBackground( GC gc, Rectangle bounds, AbstractButton.ButtonState state, boolean isChecked )
    {
        final ColorScheme colorScheme = ColorScheme.getCurrent();
        
        // draw background and border
        
        if ( state != AbstractButton.ButtonState.NORMAL || isChecked)
        {
            // Stays null in DISABLED or other unmatched states; the path is then filled with
            // whatever background the GC already had.
            Color background = null;
            
            // paint background
            if ( !isChecked )
            {
                switch( state )
                {
                    case HOT:
                        // Hover and click fall back to the same scheme color when no custom color
                        // was set.
                        background = new Color( gc.getDevice(), overColor != null? overColor : colorScheme.primaryArea4);
                        break;
                    case CLICKED:
                        background = new Color( gc.getDevice(), clickedColor != null? clickedColor :colorScheme.primaryArea4);
                        break;
                    default:
                        break;
                }
            }
            else
            {
                // Checked takes priority over hover and click.
                background = new Color( gc.getDevice(), checkedColor != null? checkedColor :colorScheme.primaryArea3);
            }
            
            if ( background != null )
            {
                gc.setBackground( background );
            }
            
            // initialize the path
            Path path = new Path( gc.getDevice() );
            
            // top left
            
            if ( isTopLeftCornerRound )
            {
                path.addArc( bounds.x, bounds.y, 2*cornerWidth, 2*cornerWidth, 180, -90f );
            }
            else
            {
                // When the top left corner is square the path starts at the corner point itself.
                path.moveTo( bounds.x, bounds.y );
            }
            
            // top right
            if ( isTopRightCornerRound )
            {
                // Arc boxes are 2 times cornerWidth wide; with cornerWidth 8 and width 100 the top
                // right arc box starts at x+84.
                path.addArc( bounds.x + bounds.width - 2*cornerWidth, bounds.y, cornerWidth*2, cornerWidth*2, 90, -90f );
            }               
            else
            {
                path.lineTo( bounds.x + bounds.width, bounds.y );
            }
            
            // bottom right
            if ( isBottomRightCornerRound )
            {
                path.addArc( bounds.x + bounds.width - 2*cornerWidth, bounds.y + bounds.height - 2*cornerWidth, cornerWidth*2, cornerWidth*2, 0, -90f );
            }   
            else
            {
                path.lineTo( bounds.x + bounds.width, bounds.y + bounds.height );
            }
            
            // bottom left
            if ( isBottomLeftCornerRound )
            {
                // Arcs are added clockwise from top left, so each segment connects to the end of
                // the previous one.
                path.addArc( bounds.x, bounds.y + bounds.height - 2*cornerWidth, cornerWidth*2, cornerWidth*2, -90, -90 );
            }
            else
            {
                path.lineTo( bounds.x, bounds.y + bounds.height );
            }
            
            // Filling closes the path implicitly from the last point back to the first.
            gc.fillPath( path );
            path.dispose();
            
            if ( background != null  )
            {
                // Only colors created in this call are disposed; the GC keeps no reference needed
                // afterwards.
                background.dispose();
            }
        }
    }
    
    /**
     * Returns color of button in mouse over state
     * 
     * @see RoundedButtonStyle#setOverColor(RGB)
     * @return color
     */
    public RGB getOverColor()
    {
        return overColor;
    }

    /**
     * Returns color of button in checked state
     * 
     * @see RoundedButtonStyle#setCheckedColor(RGB)
     * @return color
     */
    public RGB getCheckedColor()
    {
        return checkedColor;
    }

    /**
     * Returns color of button in clicked state
     * 
     * @see RoundedButtonStyle#setClickedColor(RGB)
     * @return color
     */
    public RGB getClickedColor()
    {
        return clickedColor;
    }

    /**
     * Get indentation 
     * 
     * @see RoundedButtonStyle#setIndent(int)
     * @return indent
     */
    public int getIndent()
    {
        return indent;
    }

    /**
     * Get corner width/radius
     * 
     * @see RoundedButtonStyle#setCornerWidth(int)
     * @return corner width 
     */
    public int getCornerWidth()
    {
        return cornerWidth;
    }

    /**
     * Indicates whether top left corner is round
     * 
     * @see RoundedButtonStyle#setTopLeftCornerRound(boolean)
     * @return flag
     */
    public boolean isTopLeftCornerRound()
    {
        return isTopLeftCornerRound;
    }


    /**
     * Indicates whether top right corner is round
     * 
     * @see RoundedButtonStyle#setTopRightCornerRound(boolean)
     * @return flag
     */
    public boolean isTopRightCornerRound()
    {
        return isTopRightCornerRound;
    }


    /**
     * Indicates whether bottom left corner is round
     * 
     * @see RoundedButtonStyle#setBottomLeftCornerRound(boolean)
     * @return flag
     */
    public boolean isBottomLeftCornerRound()
    {
        return isBottomLeftCornerRound;
    }


    /**
     * Indicates whether bottom right corner is round
     * 
     * @see RoundedButtonStyle#setBottomRightCornerRound(boolean)
     * @return flag
     */
    public boolean isBottomRightCornerRound()
    {
        return isBottomRightCornerRound;
    }

    /**
     * Sets color of button in mouse over state 
     * 
     * @see RoundedButtonStyle#getOverColor()
     * @param overColor color
     */
    public void setOverColor( RGB overColor )
    {
        this.overColor = overColor;
    }

    /**
     * Sets color of button in checked state 
     * 
     * @see RoundedButtonStyle#getCheckedColor()
     * @param checkedColor color
     */
    public void setCheckedColor( RGB checkedColor )
    {
        this.checkedColor = checkedColor;
    }

    /**
     * Sets color of button in clicked state
     * 
     * @see RoundedButtonStyle#getClickedColor()
     * @param clickedColor color
     */
    public void setClickedColor( RGB clickedColor )
    {
        this.clickedColor = clickedColor;
    }

    /**
     * Sets indentation on button 
     * 
     * @see RoundedButtonStyle#getIndent()
     * @param indent indent
     */
    public void setIndent( int indent )
    {
        this.indent = indent;
    }

    /**
     * Sets corner width/radius
     * 
     * @see RoundedButtonStyle#getCornerWidth()
     * @param cornerWidth corner width
     */
    public void setCornerWidth( int cornerWidth )
    {
        this.cornerWidth = cornerWidth;
    }

    /**
     * Set's flag for rounding top left corner
     * 
     * @see RoundedButtonStyle#isTopLeftCornerRound()
     * @param isTopLeftCornerRound flag
     */
    public void setTopLeftCornerRound( boolean isTopLeftCornerRound )
    {
        this.isTopLeftCornerRound = isTopLeftCornerRound;
    }

    /**
     * Set's flag for rounding top right corner
     * 
     * @see RoundedButtonStyle#isTopRightCornerRound()
     * @param isTopRightCornerRound flag
     */
    public void setTopRightCornerRound( boolean isTopRightCornerRound )
    {
        this.isTopRightCornerRound = isTopRightCornerRound;
    }

    /**
     * Set's flag for rounding bottom left corner
     * 
     * @see RoundedButtonStyle#isBottomLeftCornerRound()
     * @param isBottomLeftCornerRound flag
     */
    public void setBottomLeftCornerRound( boolean isBottomLeftCornerRound )
    {
        this.isBottomLeftCornerRound = isBottomLeftCornerRound;
    }

    /**
     * Set's flag for rounding bottom right corner
     * 
     * @see RoundedButtonStyle#isBottomRightCornerRound()
     * @param isBottomRightCornerRound flag
     */
    public void setBottomRightCornerRound( boolean isBottomRightCornerRound )
    {
        this.isBottomRightCornerRound = isBottomRightCornerRound;
    }

    /**
     * Sets corners: which are round and which are not and their width/radius in pixels
     * 
     * @see RoundedButtonStyle#isTopLeftCornerRound()
     * @see RoundedButtonStyle#isTopRightCornerRound()
     * @see RoundedButtonStyle#isBottomLeftCornerRound()
     * @see RoundedButtonStyle#isBottomRightCornerRound()
     * @see RoundedButtonStyle#getCornerWidth()
     * 
     * @param isTopLeftCornerRound sets if top left corner is round
     * @param isTopRightCornerRound sets if top right corner is round
     * @param isBottomRightCornerRound sets if bottom right corner is round
     * @param isBottomLeftCornerRound sets if bottom left corner is round
     * @param cornerWidth sets corner width/radius in pixels
     */
    public void setCorners( boolean isTopLeftCornerRound, boolean isTopRightCornerRound, boolean isBottomRightCornerRound, boolean isBottomLeftCornerRound, int cornerWidth )
    {
        // Parameter order is top left, top right, bottom right, bottom left, unlike the field
        // assignment order.
        this.isTopLeftCornerRound = isTopLeftCornerRound;
        this.isTopRightCornerRound = isTopRightCornerRound;
        this.isBottomLeftCornerRound = isBottomLeftCornerRound;
        this.isBottomRightCornerRound = isBottomRightCornerRound;
        this.cornerWidth = cornerWidth;
    }
}
