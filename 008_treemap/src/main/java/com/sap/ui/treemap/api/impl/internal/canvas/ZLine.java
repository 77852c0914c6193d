package com.sap.ui.treemap.api.impl.internal.canvas;

import com.sap.ui.treemap.api.impl.internal.ConnectionType;
import com.sap.ui.treemap.api.impl.internal.IZMappingEntry;
import com.sap.ui.treemap.api.impl.internal.IZMappingObject;
import com.sap.ui.treemap.api.impl.internal.Linetype;
import com.sap.ui.treemap.api.impl.internal.tree.ZTreeITemBounds;

import org.eclipse.swt.graphics.Point;

/**
 * The <code>ZLine</code> class represents a line that is drawn in the 'canvas' region of the <code>TreeMap</code>.
 * <br> 
 * <br> 
 * <b> The line is used to draw lines between 2 mapped <code>TreeItem's</code>. </b>
 */
public class ZLine {

   /**
    * Constant MIN_VALUE
    */
   public static final int DEFAULT_AXIS_VALUE = Integer.MIN_VALUE;
   
   /**
    * Field p1
    */
   private final Point p1;

   /**
    * Field p2
    */
   private final Point p2;

   /**
    * Field connectiontype
    */
   private ConnectionType connectiontype;

   /**
    * Field linetype
    */
   private Linetype linetype;

   /**
    * Field mappingObject
    */
   private IZMappingObject mappingObject;

   /**
    * Field scrEntry
    */
   private IZMappingEntry scrEntry;
      
   /**
    * Field sRect helper field
    */
   private ZTreeITemBounds sRect;


   /**
    * Constructor for ZLine.
    * Both points are initialized with the default axis values.
    */
   public ZLine() {

      // Both points start at DEFAULT_AXIS_VALUE, which drawLine rejects until real coordinates are
      // set on them.
      this(new Point(DEFAULT_AXIS_VALUE, DEFAULT_AXIS_VALUE),
            new Point(DEFAULT_AXIS_VALUE, DEFAULT_AXIS_VALUE));
   }

   /**
    * Mainly used in cases when we allready have good control over create points.
    * The line is initialized with a default connection type<code>ConnectionType.VISIBLE_TO_VISIBLE</code>
    * 
    * @param thePoint1
    *           the x/y axis for the first point
    * @param thePoint2
    *           the x/y axis for the second point
    * @throws NullPointerException
    *            if thePoint1 or thePoint2 are null
    */
   public ZLine(Point thePoint1, Point thePoint2) throws NullPointerException {

      if (thePoint1 == null) {
         throw new NullPointerException(" Point 1 cannot be null!"); //$NON-NLS-1$
      }
      
      if (thePoint2 == null) {
         throw new NullPointerException(" Point 2 cannot be null!"); //$NON-NLS-1$
      }
      
      this.connectiontype = ConnectionType.VISIBLE_TO_VISIBLE;
      // The points are stored without copying; resetLineProperties mutates them in place, which
      // also changes any Point the caller still holds.
      this.p1 = thePoint1;
      this.p2 = thePoint2;
   }

   /**
    * Returns the p1.
    * 
    * @return Point
    */
   public Point getP1() {

      return this.p1;
   }

   /**
    * Returns the p2.
    * 
    * @return Point
    */
   public Point getP2() {

      return this.p2;
   }

   /**
    * Returns the connection type of this line
    * 
    * @return ConnectionType
    */
   public ConnectionType getConnectionType() {

      return this.connectiontype;
   }

   /**
    * Sets up the connection type
    * 
    * @param theConnectiontype
    *           ConnectionType
    */
   public void setConnectionType(ConnectionType theConnectiontype) {

      this.connectiontype = theConnectiontype;
   }

   /**
    * Returns the type of the line.
    * 
    * @return Linetype
    */
   public Linetype getLineType() {

      return this.linetype;
   }

   /**
    * Sets the type of the line.
    * 
    * @param theLineType
    *           Linetype
    */
   public void setLineType(Linetype theLineType) {

      this.linetype = theLineType;
   }

   
   /**
    * Returns the mapping-object which the line belongs to.
    * @return IZMappingObject
    */
   public IZMappingObject getMappingObject(){
      
      return this.mappingObject;
   }
   
   /**
    * Sets the mapping object which the line belongs to
    * @param theMappingObject
    */
   public void setMappingObject(IZMappingObject theMappingObject){
      
      this.mappingObject = theMappingObject;
   }
   
   /**
    * Returns the source entry
    * @return IZMappingEntry
    */
   public IZMappingEntry getSourceEntry(){
      
      return this.scrEntry;
   }
   
   /**
    * Sets the source entry
    * @param theEntry
    */
   public void setSourceEntry(IZMappingEntry theEntry){
      
      this.scrEntry = theEntry;
   }      
   
   /**
    * Returns the source rectangle
    * @return ZTreeITemBounds
    */
   public ZTreeITemBounds getSourceRect(){
      
      return this.sRect;
   }
   
   /**
    * Sets the source rectangle
    * @param theRect
    */
   public void setSourceRect(ZTreeITemBounds theRect){
      
      this.sRect = theRect;
   }   
   
   
   /**
    * Just resets the properties of the line. 
    */
   public void resetLineProperties() {
      
      // The points are final, so a reset mutates their coordinates instead of replacing the
      // objects.
      this.getP1().x = DEFAULT_AXIS_VALUE;
      this.getP1().y = DEFAULT_AXIS_VALUE;
      this.getP2().x = DEFAULT_AXIS_VALUE;
      this.getP2().y = DEFAULT_AXIS_VALUE;

      this.connectiontype = ConnectionType.VISIBLE_TO_VISIBLE;

      this.mappingObject = null;
      this.linetype = null;
      this.scrEntry = null;     
      this.sRect = null;
    }

   /**
    * Clones the line
    * 
    * @return ZLine
    */
   public ZLine copy() {

      // Only the coordinates are copied; connection type returns to VISIBLE_TO_VISIBLE, and line
      // type, mapping object, source entry and bounds are left unset in the copy.
      final Point localP1 = new Point(this.getP1().x, this.getP1().y);
      final Point localP2 = new Point(this.getP2().x, this.getP2().y);

      return new ZLine(localP1, localP2);

   }

   /**
    * String representation
    * 
    * @return String
    */
   @Override
   public String toString() {

      return new StringBuilder().append(this.getClass().getName())
         .append(" [ p1=") //$NON-NLS-1$
         .append(this.p1)
         .append(", p2=") //$NON-NLS-1$
         .append(this.p2)
         .append("]") //$NON-NLS-1$
         .toString();
   }

}
