package com.sap.ui.treemap.api.impl.internal.canvas;

import com.sap.ui.treemap.api.impl.internal.AbstractMouseHandler;
import com.sap.ui.treemap.api.impl.internal.IZMappingEntry;
import com.sap.ui.treemap.api.impl.internal.IZMappingObject;
import com.sap.ui.treemap.api.impl.internal.Linetype;
import com.sap.ui.treemap.api.impl.internal.ZMappingPane;
import com.sap.ui.treemap.api.impl.internal.ZSharedData;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;

/**
 * MouseListener implementation for the connection canvas of the Tree Map.
 */
public class ZCanvasMouseListener extends AbstractMouseHandler {

   /**
    * Constructor.
    * 
    * @param theSharedData
    *           the shared data of the tree map
    */
   public ZCanvasMouseListener(ZSharedData theSharedData) {
      super(theSharedData);

   }

   /**
    * Determines the mapping under the mouse pointer on the canvas and
    * passes it on to the mouse move handling outside the tree items.
    * 
    * @param theMouseEvent
    *           MouseEvent
    */
   public void mouseMove(MouseEvent theMouseEvent) {

      // The source is cast to Control because a GC is created on it below; a waiting control gets
      // no hit test at all.
      Control control = (Control) theMouseEvent.getSource();
      if (isControlWaiting(control)) {
         return;
      }

      Point mouse = new Point(theMouseEvent.x, theMouseEvent.y);

      // The GC is only needed for Path.contains during hit testing and is disposed in the finally
      // block, even if the lookup throws.
      GC gc = new GC(control);

      try {
         /*
          * Get the Line under the mouse pointer in all mapping pairs available.
          */
         ZLine line = ZGraphicUtils.getMappingLineInCanvasScope(
               gc,
               mouse,
               getSharedData().getMappingProvider().getMappingObjects());

         // Stays null when no line is under the pointer, so the move handler still runs and can
         // clear any hover state.
         IZMappingObject mo = null;

         if (line != null) {

            mo = line.getMappingObject();
         }
         mouseMoveOutsideTreeItems(theMouseEvent, mo);
      } finally {
         gc.dispose();
      }
   }

   /**
    * Handles a mouse event
    * 
    * @param theMouseEvent
    *           MouseEvent
    * @param theDoubleClick
    *           boolean
    */
   @Override
   protected void processMouseEvent(
      MouseEvent theMouseEvent,
      boolean theDoubleClick) {

      ZMappingPane mappingPane = getMappingPane();

      ZConnectionCanvas targetCnx = mappingPane.getConnectionCanvas();

      Point mousePoint = new Point(theMouseEvent.x, theMouseEvent.y);

      // The GC is built on the connection canvas rather than the event source, so hit testing uses
      // the canvas that draws the lines.
      GC gc = new GC(targetCnx);
      try {

         /*
          * Get the Line under the mouse pointer in all mapping pairs available.
          */

         ZLine line = ZGraphicUtils.getMappingLineInCanvasScope(
            gc,
            mousePoint,
            getSharedData().getMappingProvider().getMappingObjects());

         IZMappingObject mo = null;

         // Clicking a line that is already selected leaves the selection unchanged; only a click
         // on empty canvas clears it.
         if (line != null && line.getLineType() != Linetype.SELECTED_LINE) {
            mo = line.getMappingObject();

         } else {
            if (line == null) {
               mappingPane.getLeftHandTreeViewer().clearSelection();
               mappingPane.getRightHandTreeViewer().clearSelection();
               mappingPane.inselectAllMappings();
            }
         }

         // Existing tree and mapping selections are cleared first so that exactly one mapping ends
         // up selected.
         if (mo != null) {
            mappingPane.getLeftHandTreeViewer().clearSelection();
            mappingPane.getRightHandTreeViewer().clearSelection();
            mappingPane.inselectAllMappings();

            // A source entry is set only when the hit came from a source entry's line; otherwise
            // the target entry's line was hit and the target is selected instead.
            IZMappingEntry srcEntry = line.getSourceEntry();
            if (srcEntry != null) {
               srcEntry.setSelected(true);
               List<IZMappingObject> smappings = new ArrayList<IZMappingObject>();
               if (smappings != null) {
                  smappings.add(mo);
                  // The connections are repainted only when selectMappings reports a change.
                  if (sharedData.getMappingPane().selectMappings(smappings)) {

                     sharedData.getMappingPane().getConnectionCanvas().paintConnections();
                  }
               }
            } else {
               mo.getTargetEntry().setSelected(true);
               List<IZMappingObject> tmappings = new ArrayList<IZMappingObject>();
               tmappings.add(mo);
               if (sharedData.getMappingPane().selectMappings(tmappings)) {

                  sharedData.getMappingPane().getConnectionCanvas().paintConnections();
               }
            }
         }
      } finally {
         gc.dispose();
      }
   }

}
