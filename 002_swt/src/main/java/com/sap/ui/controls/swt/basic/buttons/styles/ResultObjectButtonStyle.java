/*
 * Paints a framed button whose vertical gradient and border colors depend on hover, click and
 * checked state, then adds dark and white edge lines along the top and left. The single lazily
 * created instance draws only with Color objects held by the color scheme and Colors, so it
 * creates and disposes none.
 */
package com.sap.ui.controls.swt.basic.buttons.styles;

import com.sap.ui.controls.swt.basic.buttons.AbstractButton;
import com.sap.ui.controls.swt.basic.buttons.IButtonStyle;
import com.sap.ui.controls.swt.common.ColorScheme;
import com.sap.ui.controls.swt.common.Colors;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Result object button style<br>
 * It extends abstract button style and implements its own UI rendering methods
 * 
 */
public class ResultObjectButtonStyle extends AbstractButtonStyle
{
    // singleton
    private static IButtonStyle INSTANCE = null;
    
    /**
     * Returns singleton instance of this style
     * 
     * @return instance
     */
    public static IButtonStyle getInstance()
    {
        // Created on the first call and shared by every later caller.
        if ( INSTANCE == null )
        {
            INSTANCE = new ResultObjectButtonStyle();
        }
        
        return INSTANCE;
    }
    
    public String getName()
    {
        return "Result Object";
    }
    
    public void drawBackground( GC gc, Rectangle bounds, AbstractButton.ButtonState state, boolean isChecked )
    {
        final ColorScheme colorScheme = ColorScheme.getCurrent();
        
        // draw background and border
        
        gc.setForeground( colorScheme.primaryArea1Color );
        
        // draw inner border
        gc.drawRectangle( bounds.x+1, bounds.y+1, bounds.width-3, bounds.height-3 );

        gc.setBackground( colorScheme.primaryArea0Color );
        
        // paint background
        if ( state == AbstractButton.ButtonState.HOT )
        {
            // In each branch the foreground becomes the top color of the gradient and the
            // background the bottom color. For example, an unchecked button that is neither hot
            // nor clicked fades from primaryArea1 at the top to primaryArea0 at the bottom.
            if ( isChecked )
            {
                gc.setBackground( Colors.White );
                gc.setForeground( colorScheme.primaryArea2Color );
            }
            else
            {
                gc.setForeground( colorScheme.primaryArea3Color );
                gc.setBackground( colorScheme.primaryArea0Color );
            }
        }
        else if ( state == AbstractButton.ButtonState.CLICKED )
        {
            if ( isChecked )
            {
                gc.setBackground( colorScheme.primaryArea0Color );
                gc.setForeground( Colors.White );
            }
            else
            {
                gc.setBackground( colorScheme.primaryArea3Color );
                gc.setForeground( colorScheme.primaryArea0Color );
            }
        }
        else if ( isChecked )
        {
            // Every state other than HOT and CLICKED, including disabled, ends up in this branch
            // or the next one, depending only on the checked flag.
            gc.setBackground( Colors.White );
            gc.setForeground( colorScheme.primaryArea0Color );
        }
        else
        {
            gc.setBackground( colorScheme.primaryArea0Color );
            gc.setForeground( colorScheme.primaryArea1Color );
        }
        
        // fill gradient background
        gc.fillGradientRectangle( bounds.x+2, bounds.y+2, bounds.width-4, bounds.height, true );
        
        // draw rounded outer border
        if ( isChecked )
        {
            // The outer rounded border is drawn after the fill so it sits on top: primaryArea5
            // when checked, primaryArea4 otherwise.
            gc.setForeground( colorScheme.primaryArea5Color );
        }
        else
        {
            gc.setForeground( colorScheme.primaryArea4Color );
        }
        
        // Width and height minus one keep the right and bottom strokes inside bounds.
        gc.drawRoundRectangle( bounds.x, bounds.y, bounds.width-1, bounds.height-1, 5, 5 );
        
        // draw darker line on upper boundary of button
        
        gc.setForeground( colorScheme.primaryArea2Color );
        // upper left
        gc.drawLine( bounds.x + 2, bounds.y, bounds.x + bounds.width - 3, bounds.y  );
        // These edge lines are drawn last so they paint over both borders. The point fills the
        // diagonal gap between the top line, which starts at x + 2, and the left line, which
        // starts at y + 2.
        gc.drawPoint( bounds.x + 1, bounds.y+1 );
        
        // draw lighter line below
        
        gc.setForeground( Colors.White );
        // This white line at y + 1 covers the inner border's top edge with a highlight.
        gc.drawLine( bounds.x + 2, bounds.y+1, bounds.x + bounds.width - 3, bounds.y+1  );
        
        // draw darker line next
        gc.setForeground( colorScheme.primaryArea2Color );
        gc.drawLine( bounds.x, bounds.y + 2, bounds.x, bounds.y + bounds.height - 3  );
        // draw lighter line next
        gc.setForeground( Colors.White );
        // The left side repeats the top pattern, dark at x and white at x + 1, stopping three
        // pixels above the bottom.
        gc.drawLine( bounds.x + 1, bounds.y + 2, bounds.x + 1, bounds.y + bounds.height - 3  );
    }
}
