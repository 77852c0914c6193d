/*
 * Shows a custom tooltip shell for the table cell under a hovering mouse, in place of the native
 * table tooltip. One listener on the table handles every event. A hover finds the cell's row and
 * column, asks the provider for a TooltipDescriptor for that row's data and column, and opens a
 * TooltipShell near the pointer. Key presses, clicks and table disposal close the shell, and so
 * does leaving the table, unless the pointer has moved onto the tooltip itself.
 */
package com.sap.ui.controls.swt.basic.tooltips;

import com.sap.ui.controls.swt.common.GraphicsHelper;
import com.sap.ui.controls.swt.common.MouseTrackHandler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class TableTooltip {
	
	protected Table table=null;

	protected Listener tableListener=null;
	
	protected TooltipShell toolTipShell=null;
	
	protected boolean isTooltipOver=false;
	
	/**
	 * Row and column of the last hovered cell, or OUT when there is none; a new shell is built
	 * only when the hovered cell differs, so repeated hover events over one cell keep the same
	 * tooltip.
	 */
	protected Point lastItem=TableTooltip.OUT;

	protected ITableTooltipProvider tooltipProvider=null;
	
	/**
	 * Attached to each new tooltip's rich text label when it is created; setting it later does not
	 * affect a tooltip already shown.
	 */
	protected SelectionListener selectionListener=null;

	protected static final Point OUT=new Point(-1,-1);
	
	public TableTooltip(final Table table,ITableTooltipProvider tooltipProvider) {
	
		this.table=table;
		this.tooltipProvider=tooltipProvider;
		
		// disable the standard swt tooltip
		table.setToolTipText("");
		
		tableListener=new Listener() {
			public void handleEvent(final Event event) {
				switch (event.type) {
				case SWT.Dispose:
				case SWT.KeyDown:
				case SWT.MouseDown:
					disposeToolTipShell();
					break;
				case SWT.MouseExit:
					// Deferred so that events already queued run first, such as mouseEnter on the
					// tooltip when the pointer moved onto it; that sets isTooltipOver and keeps
					// the tooltip open.
					table.getDisplay().asyncExec(new Runnable() {
						public void run() {
							if(!isTooltipOver) {
								disposeToolTipShell();
							}
						}
					});
				break;
				case SWT.MouseHover:
					Point point=new Point(event.x,event.y);
					TableItem item=table.getItem(point);
					int column=getColumnIndex(item, point);
					int row=getRowIndex(point, column);
					Point newItem=new Point(row,column);
					if(item!=null && !lastItem.equals(newItem)) {
						disposeToolTipShell();
						
						// Column -1 here means the item was hit but no column's bounds hold the
						// point; the provider then gets column 0.
						TooltipDescriptor descriptor=tooltipProvider.getTooltipDescriptor(item.getData(),(column==-1)?0:column);
						if(descriptor!=null) {
							toolTipShell=new TooltipShell(table.getShell(),descriptor);
							
							MouseTrackHandler mth=new MouseTrackHandler(toolTipShell.getTooltipComposite());
							
							mth.addMouseTrackListener(new MouseTrackAdapter() {
								public void mouseEnter(MouseEvent e) {
									isTooltipOver=true;
								}

								// Leaving the tooltip always closes it, and lastItem becomes OUT,
								// so hovering the same cell again reopens it.
								public void mouseExit(MouseEvent e) {
									disposeToolTipShell();
								}
							});
							// propagate added listeners
							if(selectionListener!=null) {
								toolTipShell.getRichTextLabel().addSelectionListener(selectionListener);
							}
							Point size=toolTipShell.getPreferredSize();
							point=table.toDisplay(event.x, event.y);
							point.x=point.x+5;  // 5 pixels right of and below the mouse cursor
							point.y=point.y+5;
							point=GraphicsHelper.getAdjustedPopupLocation(table.getMonitor(), point, size);
							toolTipShell.setBounds(point.x,point.y,size.x,size.y);
							toolTipShell.setVisible(true);
						}						
					}
					if(newItem.equals(OUT) && toolTipShell!=null && !toolTipShell.isDisposed()) {
						toolTipShell.dispose();
					}
					lastItem=newItem;
					break;
				}
			}
		};
		table.addListener(SWT.Dispose, tableListener);
		table.addListener(SWT.KeyDown, tableListener);
		table.addListener(SWT.MouseMove, tableListener);
		table.addListener(SWT.MouseHover, tableListener);
		table.addListener(SWT.MouseExit, tableListener);
		table.addListener(SWT.MouseDown, tableListener);
		 
	}
	/**
	 * Resets lastItem and isTooltipOver only when a live shell existed; with no shell it changes
	 * nothing.
	 */
	protected void disposeToolTipShell() {
		if(toolTipShell!=null && !toolTipShell.isDisposed())	{
			toolTipShell.dispose();
			toolTipShell=null;
			isTooltipOver=false;
			lastItem=OUT;
		}
	}
	
	/**
	 * Returns -1 for no item and 0 for a table without columns, where SWT has one implicit column;
	 * otherwise it returns the first column whose cell bounds contain the point, or -1, e.g. for a
	 * point past the last column.
	 */
	protected int getColumnIndex(TableItem item,Point point)	{
		if(item==null) {
			return -1;
		}
		
		if(table.getColumnCount()==0) {
			return 0;
		}
		
		for(int i=0;i<table.getColumnCount();i++)	{
			if(item.getBounds(i).contains(point))	{
				return i;
			}
		}
		return -1;
}

	/**
	 * Scans the items in order and returns the first whose cell in the given column contains the
	 * point, else -1.
	 */
	protected int getRowIndex(Point point,int column)	{
	
		for(int i=0;i<table.getItems().length;i++)	{
			if(table.getItem(i).getBounds(column).contains(point))	{
				return i;
			}
		}
		return -1;
	}
	public Table getTable() {
		return table;
	}
	public ITableTooltipProvider getTooltipProvider() {
		return tooltipProvider;
	}
	public void setTooltipProvider(ITableTooltipProvider tooltipProvider) {
		this.tooltipProvider = tooltipProvider;
	}
	public SelectionListener getSelectionListener() {
		return selectionListener;
	}
	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}
	/**
	 * Unregisters the same six event types the constructor added, then closes any open tooltip;
	 * disposeToolTipShell does not use table, so clearing it first is harmless.
	 */
	public void dispose() {
		table.removeListener(SWT.Dispose, tableListener);
		table.removeListener(SWT.KeyDown, tableListener);
		table.removeListener(SWT.MouseMove, tableListener);
		table.removeListener(SWT.MouseHover, tableListener);
		table.removeListener(SWT.MouseExit, tableListener);
		table.removeListener(SWT.MouseDown, tableListener);
		table=null;
		disposeToolTipShell();
	}

 

}
