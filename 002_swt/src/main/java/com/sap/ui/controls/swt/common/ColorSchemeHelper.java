/*
 * Paints gripper handles using a ColorScheme's Color fields. drawGripperDot sets the individual
 * pixels of one small dot. The two bar methods center a column or row of count such dots inside a
 * rectangle, spaced 7 or 4 pixels apart. The scheme's Color fields must be generated (non-null)
 * before drawing, and the GC keeps the last foreground set by a dot.
 */
package com.sap.ui.controls.swt.common;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Helper class for drawing.
 */
public class ColorSchemeHelper
{

    /*
     * Draws a single gripper dot at the given position.
     */
    public static void drawGripperDot( GC gc, ColorScheme cs, boolean vertical, int x, int y )
    {
        // A vertical dot covers 2 by 3 pixels and a horizontal one 3 by 2. In both, the top-left
        // pixels are white, the bottom-right ones use primaryArea5Color, and one primaryArea1Color
        // pixel sits between them.
        if( vertical )
        {
            gc.setForeground( cs.primaryArea5Color );
            gc.drawPoint( x + 1, y + 1 );
            gc.drawPoint( x + 1, y + 2 );
            gc.drawPoint( x, y + 2 );

            gc.setForeground( Colors.White );
            gc.drawPoint( x, y );
            gc.drawPoint( x, y + 1 );

            gc.setForeground( cs.primaryArea1Color );
            gc.drawPoint( x + 1, y );
        }
        else
        {
            gc.setForeground( Colors.White );
            gc.drawPoint( x, y );
            gc.drawPoint( x + 1, y );

            gc.setForeground( cs.primaryArea1Color );
            gc.drawPoint( x, y + 1 );

            gc.setForeground( cs.primaryArea5Color );
            gc.drawPoint( x + 2, y );
            gc.drawPoint( x + 1, y + 1 );
            gc.drawPoint( x + 2, y + 1 );
        }
    }


    public static void drawSplitGripperBar( GC gc, ColorScheme cs, boolean vertical, int count, Rectangle r )
    {
        // draw count dots centered in r, 7 pixels apart
        if( vertical )
        {
            int gx = r.x + ( r.width - 2 ) / 2;
            // The +4 centers the span (count-1)*7+3 = count*7-4. For example, height 40 and count
            // 3 give gy = 11 and dots at 11, 18 and 25; the last one ends at 27, leaving 11 pixels
            // above and 12 below.
            int gy = r.y + ( r.height - count * 7 + 4 ) / 2;
            for( int i = 0; i < count; ++i )
            {
                drawGripperDot( gc, cs, vertical, gx, gy + i * 7 );
            }
        }
        else
        {
            int gx = r.x + ( r.width - count * 7 + 4 ) / 2;
            int gy = r.y + ( r.height - 2 ) / 2;
            for( int i = 0; i < count; ++i )
            {
                drawGripperDot( gc, cs, vertical, gx + i * 7, gy );
            }
        }
    }


    public static void drawPaneGripperBar( GC gc, ColorScheme cs, boolean vertical, int count, Rectangle r )
    {
        // draw count dots centered in r, 4 pixels apart
        if( vertical )
        {
            int gx = r.x + ( r.width - 4 ) / 2;
            // Here the span is (count-1)*4+2 = count*4-2. For example, height 30 and count 5 give
            // gy = 6 and dots from 6 to 22, ending at 23 with 6 pixels free on each side.
            int gy = r.y + ( r.height - count * 4 + 2 ) / 2;
            for( int i = 0; i < count; ++i )
            {
                // Pane gripper dots are drawn in the opposite orientation to the bar, so the flag
                // is inverted here and in the horizontal branch.
                drawGripperDot( gc, cs, !vertical, gx, gy + i * 4 );
            }
        }
        else
        {
            int gx = r.x + ( r.width - count * 4 + 2 ) / 2;
            int gy = r.y + ( r.height - 2 ) / 2;
            for( int i = 0; i < count; ++i )
            {
                drawGripperDot( gc, cs, !vertical, gx + i * 4, gy );
            }
        }
    }
}
