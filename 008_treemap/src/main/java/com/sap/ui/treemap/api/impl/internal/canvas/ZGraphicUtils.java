package com.sap.ui.treemap.api.impl.internal.canvas;

import com.sap.ui.treemap.api.impl.Position;
import com.sap.ui.treemap.api.impl.internal.ConnectionType;
import com.sap.ui.treemap.api.impl.internal.IZMappingEntry;
import com.sap.ui.treemap.api.impl.internal.IZMappingObject;
import com.sap.ui.treemap.api.impl.internal.ZMappingEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;

/**
 * Helper class for graphics operations.
 */
public final class ZGraphicUtils {

   /**
    * Alignment codes for convertLineToSpline; any other value gives the default S-shaped curve.
    */
   public static final  int FROM_SOURCE_ABOVE_OR_BELOW = 0;
   public static final  int TO_TARGET_ABOVE_OR_BELOW = 1;

   /**
    * Finds the line of the given mapping object in the canvas region which lies under the mouse pointer.
    * PLACE: CANVAS_SCOPE
    * 
    * @param theGc
    *           GC
    * @param mo
    *           IZMappingObject
    * @param mousePoint
    *           Point
    * @return ZLine line within canvas region if found, null otherwise
    */
   public static ZLine getLineInCanvasScope(
         GC theGc,
         IZMappingObject mo,
         Point mousePoint) {

      // target entry of the mapping
      IZMappingEntry targetEntry = mo.getTargetEntry();

      // source entries of the mapping
      List<IZMappingEntry> srcEntries = mo.getSourceEntries();
         
      // line within canvas that connects source and target of the mapping pair
      ZLine line = targetEntry.getLine();
      // The target entry's line is tested first, so a hit on it wins over every source line;
      // isLineInScope needs a non-null line, so a missing target line falls through to the source lines.
      if (line != null && isLineInScope(line,mousePoint,2, theGc)) {
         if (line != null) {
            line.setMappingObject(mo);
            return line;
         }
      } else {
         for (IZMappingEntry srcEntry : srcEntries) {
            line = ((ZMappingEntry)srcEntry).getLine();
            if (line != null && isLineInScope(line,mousePoint,2, theGc)) {
               // The source entry is recorded so callers can tell a source-line hit from a
               // target-line hit.
               line.setSourceEntry(srcEntry);
               line.setMappingObject(mo);
               return line;
            }        
         }
      }
      
      // The ZLine instances are shared with the entries, so setMappingObject and setSourceEntry
      // change state that later hits see.
      return null;
   }

   /**
    * Finds the line of the given mapping pair in the tree region which lies under the mouse pointer.
    * PLACE: TREE-REGION
    * 
    * @param theSide
    *           Position
    * @param theGc
    *           GC
    * @param mo
    *           IZMappingObject
    * @param mousePoint
    *           Point
    * @return ZLine line within tree region if found, null otherwise
    */
   
   public static ZLine getLineInTreeScope(
         Position theSide,         
         GC theGc,
         IZMappingObject mo,
         Point mousePoint) {

      // target entry of the mapping
      IZMappingEntry targetEntry = mo.getTargetEntry();

      // source entries of the mapping
      List<IZMappingEntry> srcEntries = mo.getSourceEntries();
         
      // line within the tree viewer that belongs to the mapping pair

      if (theSide != Position.RIGHT) {      
         
         // Left side and any other non-right position search the source entries; only
         // Position.RIGHT uses the target entry.
         for (IZMappingEntry srcEntry : srcEntries) {
            
            ZLine line = ((ZMappingEntry)srcEntry).getLineInTreeViewer();
            
            if (line != null && isLineInScope(line,mousePoint,2, theGc)) {
               line.setMappingObject(mo);
               line.setSourceEntry(srcEntry);
               return line;
            }        
         }
      } else {
         ZLine line = ((ZMappingEntry)targetEntry).getLineInTreeViewer();
         if (line != null && isLineInScope(line,mousePoint,2, theGc)) {
            line.setMappingObject(mo);
            return line;
         }
      }
      
      return null;
   }

   /**
    * Scans the line on the canvas for a line which contains the mouse pointer,
    * plus a threshold. The actual mapping pair for the line will also be set
    * to the ZLine instance.
    * PLACE: CANVAS_SCOPE
    * 
    * @param theGC The graphic context instance which the target control on the canvas
    * @param theMousePoint The mouse pointer on the canvas
    * @param theMappings  All mappings available
    * @return ZLine The line if available on the canvas, null otherwise. 
    */
   public static ZLine getMappingLineInCanvasScope(
      GC theGC,
      Point theMousePoint,
      List<IZMappingObject> theMappings) {

      // The first mapping in list order that has a line under the pointer wins; overlapping lines
      // of later mappings are not reported.
      for (IZMappingObject mo : theMappings) {
         ZLine line = getLineInCanvasScope(theGC, mo, theMousePoint);
         if (line != null) {
            return line;
         }
      }
      return null;
   }

   /**
    * Scans the line on the tree-viewer part for a line which contains the mouse pointer,
    * plus a threshold. The actual mapping pair for the line will also be set
    * to the ZLine instance.
    * PLACE: TREE-REGION
    * 
    * @param theSide
    *          Position
    * @param theGC The graphic context instance which the target control on the canvas
    * @param theMousePoint The mouse pointer on the canvas
    * @param theMappings  All mappings available
    * @return List<ZLine> the entry lines which form the line list corresponding the mapping objects if available on the canvas
    */
   public static List<ZLine> getMappingLinesInTreeScope(
      Position theSide, 
      GC theGC,
      Point theMousePoint,
      List<IZMappingObject> theMappings) {
      
      // Unlike the canvas scan, every mapping with a hit is collected; the list is empty, never
      // null, when nothing matches.
      List<ZLine> retList = new ArrayList<ZLine>();
      
      for (IZMappingObject mo : theMappings) {
         ZLine line = getLineInTreeScope(theSide, theGC, mo, theMousePoint);
         if (line != null) {
            retList.add(line);          
         }
      }
      return retList;
   }
   
   /**
    * Checks whether a line lies within a given area describing a mouse pointer with additional threshold. 
    * 
    * @param theLine ZLine - line instance to be checked
    * @param theP Point - target point
    * @param theThreshold int - additional pixels added to detect non-exact point hits (usability!)
    * @param theGC GC - graphic context instance
    * @return boolean true if the spline of the line contains the target point or one of the points
    *         shifted diagonally by up to the threshold, false otherwise
    */
   public static boolean isLineInScope(ZLine theLine, Point theP, int theThreshold, GC theGC) {
      Path path = null;
      // The connection type picks the curve shape so the hit test follows the same path that is
      // drawn for the line.
      ConnectionType type = theLine.getConnectionType();
      // line leading to a target above or below the visible area
      if(type == ConnectionType.VISIBLE_LEFT_TO_TARGET_ABOVE||
         type == ConnectionType.VISIBLE_LEFT_TO_TARGET_BELOW){
          
          path = convertLineToSpline(theGC, theLine, TO_TARGET_ABOVE_OR_BELOW);
      } else 
      // line coming from a source above or below the visible area
      if(type == ConnectionType.FROM_SOURCE_ABOVE_TO_VISIBLE_RIGHT||
         type == ConnectionType.FROM_SOURCE_BELOW_TO_VISIBLE_RIGHT){          

          path = convertLineToSpline(theGC, theLine, FROM_SOURCE_ABOVE_OR_BELOW);
      } else {           
          path = ZGraphicUtils.convertLineToSpline(theGC, theLine);
      }
      
      // Only diagonal offsets are probed: with threshold 2, i runs 0 and 1, so points (x,y),
      // (x+1,y+1) and (x-1,y-1) are tested. The inner j loop repeats the same checks.
      for (int i = 0; i < theThreshold; i++) {
         for (int j = 0; j < theThreshold; j++) {
            if (path.contains(theP.x+i, theP.y+i, theGC, true)) {
               // The Path holds a native resource, so it is disposed on every return path.
               path.dispose();
               return true;
            }
            if (path.contains(theP.x-i, theP.y-i, theGC, true)) {
               path.dispose();
               return true;
            }
         }
      }
      path.dispose();
      return false;
   }

   /**
    * Checks line validity, and its source/target points on its validity. Used for drawing processing. 
    * @param theLine ZLine - line instance.
    * @return true if the line is valid
    */
   private static boolean isLineValid(ZLine theLine){
      // The method never returns false; invalid input surfaces as an exception, so callers
      // checking the result never skip drawing.
      if(theLine == null){
         throw new NullPointerException("Line cannot be null!");
      } else {
         Point p1 = theLine.getP1();
         Point p2 = null;
         // DEFAULT_AXIS_VALUE marks a point that was never set or was reset, and such points must
         // not be drawn.
         if(p1.x == ZLine.DEFAULT_AXIS_VALUE ||
            p1.y == ZLine.DEFAULT_AXIS_VALUE){
            throw new IllegalArgumentException("Point 1 has the default axis values which is not allowed");            
         } else {
            p2 = theLine.getP2();
            if(p2.x == ZLine.DEFAULT_AXIS_VALUE ||
               p2.y == ZLine.DEFAULT_AXIS_VALUE){
               throw new IllegalArgumentException("Point 2 has the default axis values which is not allowed");            
            }
         }
      }
      return true;
   }   
   
   /**
    * Draws the line as a straight line. Lines with default axis values are rejected. 
    * @param theGC GC - graphic context.
    * @param theLine the line instance.
    */
   public static void drawLine(GC theGC, ZLine theLine){
      if(!isLineValid(theLine)){
         return;
      }
      int x1 = 0;
      int x2 = 0;        
      int y1 = 0;
      int y2 = 0;
      Point p1 = theLine.getP1();
      Point p2 = theLine.getP2();
      x1 = p1.x;
      y1 = p1.y;
      x2 = p2.x;
      y2 = p2.y;
      theGC.drawLine(x1,y1,x2,y2);
   }
   /**
    * Draws the line as a spline.
    * @param theGC GC - graphic context.
    * @param theLine the line instance.
    */   
   public static void drawSpline(GC theGC, ZLine theLine){
      
      Path p = convertLineToSpline(theGC, theLine);
      theGC.drawPath(p);
      p.dispose();
   }

   /**
    * Draw a spline with given alignment
    */
   public static void drawSpline(GC theGC, ZLine theLine, int theAlignment){
      
      Path p = convertLineToSpline(theGC, theLine, theAlignment);
      theGC.drawPath(p);
      p.dispose();
   }  
   
   /**
    * Converts a line to a spline. The spline is based upon a quadTo bezier curve. 
    */
   private static Path convertLineToSpline(GC theGC, ZLine theLine){
      
      Point p1 = theLine.getP1();
      Point p2 = theLine.getP2();
      
      // Example: p1=(0,0), p2=(100,40) gives dxm=25 and midpoint (50,20); the curve leaves p1
      // horizontally toward (25,0) and enters p2 from (75,40).
      int dx = p2.x - p1.x;
      int dy = p2.y - p1.y;
      
      int dxm = dx / 4;
      int mx = p1.x + dx / 2;
      int my = p1.y + dy / 2;
      
      Path p = new Path(theGC.getDevice());
     
      p.moveTo(p1.x, p1.y);
      p.quadTo(p1.x + dxm, p1.y, mx, my);
      p.quadTo(p2.x - dxm, p2.y, p2.x, p2.y);            

      return p;
   }

   /**
    * Converts a line with a given alignment to a spline. The spline is based upon a quadTo bezier curve. 
    */
   private static Path convertLineToSpline(GC theGC, ZLine theLine, int theAlignment){
      
      Point p1 = theLine.getP1();
      Point p2 = theLine.getP2();
      
      int dx = p2.x - p1.x;
      int dy = p2.y - p1.y;
      
      int dxm = dx / 4;
      int mx = p1.x + dx / 2;
      int my = p1.y + dy / 2;

      if(theAlignment == FROM_SOURCE_ABOVE_OR_BELOW){
         Path p = new Path(theGC.getDevice());
         
         p.moveTo(p1.x, p1.y);
         // The control point lies straight below or above p1 at p2's height, so the curve leaves
         // the off-screen source vertically and arrives horizontally.
         p.quadTo(p1.x, p1.y + dy, p2.x, p2.y);
         return p;
      } else if(theAlignment == TO_TARGET_ABOVE_OR_BELOW){
         Path p = new Path(theGC.getDevice());
         
         p.moveTo(p1.x, p1.y);
         // The control point sits at p1's height near p2's x (4*dxm is dx rounded down to a
         // multiple of 4), so the curve leaves horizontally and bends toward the off-screen
         // target.
         p.quadTo(p1.x + 4*dxm, p1.y, p2.x, p2.y);
         return p;
      }else {
         Path p = new Path(theGC.getDevice());
         
         p.moveTo(p1.x, p1.y);
         p.quadTo(p1.x + dxm, p1.y, mx, my);
         p.quadTo(p2.x - dxm, p2.y, p2.x, p2.y);
         return p;
      }

   }
   
   /**
    * Sets the a new color as foreground color and background color for drawing purposes.
    *         
    * @param theNewColor
    *            Color
    * @param theGCs
    *            GC
    */
   public static void setColors(Color theNewColor, GC... theGCs) {

      // Foreground and background are set alike so lines and filled shapes share one color.
      for (GC gc : theGCs) {
         gc.setForeground(theNewColor);
         gc.setBackground(theNewColor);
      }
   }
   
   /**
    * Sets the given colors as foreground color and background color for drawing purposes.
    *         
    * @param theNewFgColor
    *            Color
    * @param theNewBgColor
    *            Color            
    * @param theGCs
    *            GC
    */
   public static void setColors(Color theNewFgColor, Color theNewBgColor, GC ... theGCs) {

      for (GC gc : theGCs) {
         gc.setForeground(theNewFgColor);
         gc.setBackground(theNewBgColor);
      }
   }

}
