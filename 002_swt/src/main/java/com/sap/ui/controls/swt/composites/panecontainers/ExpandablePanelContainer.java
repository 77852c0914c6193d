/*
 * Stacks ExpandablePanel children vertically: expanded visible panels share the free height in
 * proportion to stored weights, collapsed visible panels get their preferred height, and a
 * separator strip is pinned to the bottom. The nested Layout resizes the splitter array to one
 * fewer than the visible expanded panels, then walks the panel list from top to bottom, placing
 * panels and splitters. Dragging a splitter changes only the weights of the two expanded panels
 * beside it. Panel events run the container's own handler first and are then forwarded to
 * registered listeners. Mouse activation highlights one panel and routes selection calls to that
 * panel's pane.
 */
package com.sap.ui.controls.swt.composites.panecontainers;

import com.sap.ui.controls.swt.basic.splitters.SplitterListener;
import com.sap.ui.controls.swt.common.AbstractComposite;
import com.sap.ui.controls.swt.common.MouseDownHelper;
import com.sap.ui.controls.swt.common.MouseHelperListener;
import com.sap.ui.controls.swt.jface.RoutingSelectionProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;

public class ExpandablePanelContainer extends AbstractComposite implements ISelectionProvider
{
		/**
		 * List order is the top-to-bottom layout order; drops and the move methods reorder it.
		 */
		private ArrayList<ExpandablePanel> panels = new ArrayList<ExpandablePanel>();
		/**
		 * Layout keeps the length at the visible expanded count minus one; splitter i lies between
		 * visible expanded panels i and i+1, which onSplitterMoved relies on.
		 */
		private ExpandablePanelSplitter[] splitters = new ExpandablePanelSplitter[0];
		/**
		 * Created in the constructor before the layout is installed, because layout reads its
		 * width on every pass.
		 */
		private ExpandablePanelSeparator separator = null;
		/**
		 * Each of these flags is stored for panels added later and pushed to existing panels by
		 * its setter.
		 */
		private boolean isMinimizeAllowed = true;
		private boolean isMaximizeAllowed = true;
		private boolean isExpandAllowed = true;
		private boolean isDraggingAllowed = true;
		
		private SplitterListener splitterMovedListener = null;
		private ExpandablePanelListener expandablePanelListener = null;
		private MouseHelperListener mouseHelperListener = null;
		/**
		 * Notified in registration order, after the container's own handling; duplicates are
		 * allowed.
		 */
		private List<ExpandablePanelListener> listeners = new ArrayList<ExpandablePanelListener>();
		/**
		 * Forwards the ISelectionProvider calls to the selection provider of the active panel's
		 * pane.
		 */
		private RoutingSelectionProvider routingSelectionProvider = new RoutingSelectionProvider();
		
		/**
		 * Set by mouse activation or setActivePanel; cleared to null on deactivation.
		 */
		private ExpandablePanel activePanel = null;
		
		private static final int SPLITTER_HEIGHT = 3;
		/**
		 * Given to any expanded panel that has no LayoutData; only the ratio between weights
		 * matters, so equal defaults give equal heights.
		 */
		private static final long DEFAULT_PANEL_WEIGHT = 13108;
		/**
		 * Lower bound that onSplitterMoved enforces on both panels beside a dragged splitter.
		 */
		private static final int MINIMUM_PANEL_HEIGHT = 40;
		
		/**
		 * Attached as the SWT layout data of expanded panels; weight is relative to the other
		 * expanded panels, not in pixels.
		 */
		private class LayoutData
		{	
			public long weight;
			
			public LayoutData(long weight)
			{
				this.weight = weight;
			}
		}
		
		private class ExpandablePanelContainerLayout extends Layout
		{
			/**
			 * Returns the hints unchanged, so a caller passing SWT.DEFAULT gets SWT.DEFAULT back
			 * rather than a measured size.
			 */
			@Override
			protected Point computeSize (Composite composite, int wHint, int hHint, boolean flushCache)
			{
				// The hints denote the available width and height, thus return these values
				return new Point(wHint, hHint);
			}
			
			/**
			 * Full pass: size the splitter array, sum weights, compute free space, then place
			 * every visible panel in list order and the separator last.
			 */
			@Override
			protected void layout (Composite composite, boolean flushCache)
			{
				Rectangle clientRect = getClientArea();
				ExpandablePanel[] expandedAndVisiblePanels = getVisibleExpandedPanelsArray();
				ExpandablePanel[] closedAndVisiblePanels = getVisibleClosedPanelsArray();
				
				int requiredSplitterCount = 0;
				
				// With no expanded panels the count stays 0 instead of -1.
				if (expandedAndVisiblePanels.length > 0)
				{
					requiredSplitterCount = expandedAndVisiblePanels.length - 1;
				}
				
				// Growing keeps the existing splitters and their bounds; only new ones are created
				// and given the shared moved listener.
				if (splitters.length < requiredSplitterCount)
				{
					ExpandablePanelSplitter[] newSplitters = new ExpandablePanelSplitter[requiredSplitterCount];
					System.arraycopy(splitters, 0, newSplitters, 0, splitters.length);
					
					for(int i=splitters.length; i < newSplitters.length; i++)
					{
						newSplitters[i] = new ExpandablePanelSplitter(ExpandablePanelContainer.this, false);
						newSplitters[i].addSplitterMovedListener(splitterMovedListener);
					}
					
					splitters = newSplitters;
				}
				else if (splitters.length > requiredSplitterCount)
				{
					// With no visible panels at all, every splitter is disposed and the array
					// emptied.
					if (expandedAndVisiblePanels.length == 0  && closedAndVisiblePanels.length == 0)
					{
						for(int i = requiredSplitterCount; i < splitters.length; i++)
						{
							splitters[i].dispose();
						}
						
						splitters = new ExpandablePanelSplitter[0];
					}
					else
					{
						// Shrinking keeps the first requiredSplitterCount splitters and disposes
						// the rest.
						ExpandablePanelSplitter[] newSplitters = new ExpandablePanelSplitter[requiredSplitterCount];
					
						System.arraycopy(splitters, 0, newSplitters, 0, newSplitters.length);
					
						for(int i = requiredSplitterCount; i < splitters.length; i++)
						{
							splitters[i].dispose();
						}
					
						splitters = newSplitters;
					}
				}
				
				// Panels without LayoutData, or with layout data of another type, get the default
				// weight here, so the later casts to LayoutData in this pass and in
				// onSplitterMoved can rely on it.
				long weightTotal = 0;
				
				for (ExpandablePanel panel : expandedAndVisiblePanels)
				{
					if (panel.getLayoutData() != null && panel.getLayoutData() instanceof LayoutData)
					{
						LayoutData layoutData = (LayoutData)panel.getLayoutData();
						weightTotal += layoutData.weight;
					}
					else
					{
						panel.setLayoutData(new LayoutData(DEFAULT_PANEL_WEIGHT));
						
						weightTotal += DEFAULT_PANEL_WEIGHT;
					}
				}
				
				// Collapsed panels are measured with their full preferred size here, while
				// placement below uses the header height at the client width.
				int closedPanelsHeight = 0;
				
				for (ExpandablePanel panel : closedAndVisiblePanels)
				{
					Point preferredSize = panel.computeSize(-1, -1);
					
					closedPanelsHeight += preferredSize.y;
				}
				
				// Example: height 400, two collapsed panels of 25, three expanded panels (2
				// splitters) and a separator of width 5 give 400-50-1-6-5 = 338 pixels to share.
				int availableVerticalSpace = clientRect.height - closedPanelsHeight;
				availableVerticalSpace -= 1;
				availableVerticalSpace -= requiredSplitterCount * SPLITTER_HEIGHT;
				
				availableVerticalSpace -= separator.getWidth();
				
				int usedRatio = 0;
				
				int splitterIndex = 0;
				
				int dy = clientRect.y;
				
				int lastExpandedPanelIndex = getLastExpandedPanelIndex();
				
				for (int i=0; i < panels.size(); i++)
				{
					ExpandablePanel panel = panels.get(i);
					
					if (panel.getVisible())
					{
						if (!panel.isExpanded())
						{
							Point preferredSize = panel.getHeader().computeSize(clientRect.width, -1);
							
							// Raises the panel to the top of the z-order before moving it.
							panel.moveAbove(null);
							panel.setBounds(clientRect.x, dy, clientRect.width, preferredSize.y);
							
							// Advancing by height minus one makes consecutive headers overlap by
							// one pixel.
							dy += preferredSize.y - 1;
						}
						else
						{
							int availableSpace = 0;
							
							// Giving the last expanded panel the remainder absorbs truncation:
							// with 338 pixels and three equal weights the first two get 112 each
							// and the last gets 338-224 = 114.
							if (i == lastExpandedPanelIndex)
							{
								// The last expanded panel takes the remaining space
								availableSpace = availableVerticalSpace - usedRatio;
							}
							else
							{
								// The multiplication is done in long before dividing, and integer
								// division truncates, which is why the last panel takes the
								// remainder.
								availableSpace = (int)(((LayoutData)panel.getLayoutData()).weight * availableVerticalSpace / weightTotal);
							}
							
							panel.moveAbove(null);
							panel.setBounds(clientRect.x, dy, clientRect.width, availableSpace);
							
							dy += availableSpace;
							
							if (expandedAndVisiblePanels.length > 1)
							{
								// A splitter follows every expanded panel except the last; after
								// the last one splitterIndex already equals the required count.
								if (splitterIndex < requiredSplitterCount)
								{
									splitters[splitterIndex].setBounds(clientRect.x, dy, clientRect.width, SPLITTER_HEIGHT);
									
									splitterIndex++;
									
									dy += SPLITTER_HEIGHT;
								}
							}
							
							// Counts only pixels given to expanded panels, matching
							// availableVerticalSpace, which already excludes splitters.
							usedRatio += availableSpace;
						}
					}
				}
				
				// The separator's width is used as its height, and it is anchored to the bottom of
				// the client area regardless of where the panels ended.
				separator.setBounds(clientRect.x, clientRect.y + clientRect.height - separator.getWidth(), clientRect.width, separator.getWidth());
			}
		}
	
		/**
		 * Builds the listener adapters that delegate to the protected handlers, then the
		 * separator, and installs the layout last so the separator exists when layout runs.
		 */
		public ExpandablePanelContainer(Composite parent)
		{
			super(parent, SWT.NONE);
			
			splitterMovedListener = new SplitterListener()
			{
				@Override
				public void splitterMoved (Object source, int x, int y)
				{
					onSplitterMoved(source, x, y);
				}				
			};
			
			// Expanded, maximized, dropped and double-clicked events run an internal handler
			// first; minimized and header-selected events are only forwarded.
			expandablePanelListener = new ExpandablePanelListener.ExpandablePanelAdapter()
			{
				@Override
				public void panelExpanded (Object source)
				{
					onPanelExpanded(source);
					
					// The list is iterated directly, so a listener must not add or remove
					// listeners while being notified.
					Iterator iter = listeners.iterator();
					
					while(iter.hasNext())
					{
						ExpandablePanelListener listener = (ExpandablePanelListener)iter.next();
						
						listener.panelExpanded(source);
					}
				}
				
				@Override
				public void panelMaximized (Object source)
				{
					onPanelMaximized(source);
					
					Iterator iter = listeners.iterator();
					
					while(iter.hasNext())
					{
						ExpandablePanelListener listener = (ExpandablePanelListener)iter.next();
						
						listener.panelMaximized(source);
					}
				}
				
				@Override
				public void panelMinimized (Object source)
				{
					Iterator iter = listeners.iterator();
					
					while(iter.hasNext())
					{
						ExpandablePanelListener listener = (ExpandablePanelListener)iter.next();
						
						listener.panelMinimized(source);
					}
				}
				
				@Override
				public void panelHeaderSelected (Object source)
				{
					Iterator iter = listeners.iterator();
					
					while(iter.hasNext())
					{
						ExpandablePanelListener listener = (ExpandablePanelListener)iter.next();
						
						listener.panelHeaderSelected(source);
					}
				}
				
				@Override
				public void panelDropped (Object source, String id)
				{
					onPanelDropped(source, id);
					
					Iterator iter = listeners.iterator();
					
					while(iter.hasNext())
					{
						ExpandablePanelListener listener = (ExpandablePanelListener)iter.next();
						
						listener.panelDropped(source, id);
					}
				}
				
				@Override
				public void panelHeaderDoubleClicked (Object source)
				{	
					// A header double click maximizes the panel exactly as panelMaximized does.
					onPanelMaximized(source);
					
					Iterator iter = listeners.iterator();
					
					while(iter.hasNext())
					{
						ExpandablePanelListener listener = (ExpandablePanelListener)iter.next();
						
						listener.panelHeaderDoubleClicked(source);
					}
				}
			};
			
			mouseHelperListener = new MouseHelperListener()
			{
				@Override
				public void areaActivated (Composite composite, int x, int y)
				{
					// The mouse helper is registered per panel in addPanel, so composite is always
					// one of the panels.
					onAreaActivated(composite, x, y);					
				}
				
				@Override
				public void areaDeactivated (Composite composite)
				{
					onAreaDeactivated(composite);
				}
			};
			
			// Registering the panel listener on the separator lets a drop onto it reach
			// onPanelDropped with the separator as source, which moves the panel to the bottom.
			separator = new ExpandablePanelSeparator(this, false);
			separator.addExpandablePanelListener(expandablePanelListener);
			
			setLayout(new ExpandablePanelContainerLayout());
		}
		
		/**
		 * Resizes the two expanded panels around the dragged splitter without a full layout; y is
		 * the splitter's new top.
		 */
		protected void onSplitterMoved (Object source, int x, int y)
		{
			ExpandablePanelSplitter splitter = (ExpandablePanelSplitter)source;
			
			Rectangle clientRect = getClientArea();
			
			int splitterIndex = -1;
			
			for(int i=0; i < splitters.length; i++)
			{
				if(splitters[i] == splitter)
				{
					splitterIndex = i;
					break;				
				}
			}
			
			ExpandablePanel[] panelsToTakeSpaceFrom = getVisibleExpandedPanelsArray();
			
			// Relies on splitter i sitting between visible expanded panels i and i+1, as layout
			// places them.
			ExpandablePanel topPanel = panelsToTakeSpaceFrom[splitterIndex];
			ExpandablePanel bottomPanel = panelsToTakeSpaceFrom[splitterIndex+1];
			
			Rectangle splitterRect = ((Composite)source).getBounds();
			
			long topPanelWeight = ((LayoutData)topPanel.getLayoutData()).weight;
			long bottomPanelWeight = ((LayoutData)bottomPanel.getLayoutData()).weight;
			
			int topPanelHeight = topPanel.getBounds().height;
			int bottomPanelHeight = bottomPanel.getBounds().height;

			// y - splitterRect.y is the drag distance: top 100, bottom 200, splitter at 150
			// dragged to 120 gives heights 70 and 230.
			int topPanelNewHeight = topPanelHeight + y - splitterRect.y;
			int bottomPanelNewHeight = bottomPanelHeight - y + splitterRect.y;
			
			// Dragging that splitter to 80 would make the top 30, so it is clamped to 40, the
			// bottom gets 260 and y becomes 40-100+150 = 90.
			if (topPanelNewHeight < MINIMUM_PANEL_HEIGHT)
			{
				topPanelNewHeight = MINIMUM_PANEL_HEIGHT;
				bottomPanelNewHeight = (topPanelHeight + bottomPanelHeight) - MINIMUM_PANEL_HEIGHT;
				
				y = topPanelNewHeight - topPanelHeight + splitterRect.y;
			}
			else if (bottomPanelNewHeight < MINIMUM_PANEL_HEIGHT)
			{
				topPanelNewHeight = (topPanelHeight + bottomPanelHeight) - MINIMUM_PANEL_HEIGHT;
				bottomPanelNewHeight = MINIMUM_PANEL_HEIGHT;
				
				y = topPanelNewHeight - topPanelHeight + splitterRect.y;
			}
			
			// Splits the pair's combined weight in proportion to the new heights, so other
			// expanded panels keep their shares: weights 13108 each with heights 70 and 230 become
			// 6117 and 20098 after truncation.
			long newTopPanelWeight = topPanelNewHeight * (topPanelWeight + bottomPanelWeight) / (topPanelHeight + bottomPanelHeight);
			long newBottomPanelWeight = bottomPanelNewHeight * (topPanelWeight + bottomPanelWeight) / (topPanelHeight + bottomPanelHeight);
			
			((LayoutData)topPanel.getLayoutData()).weight = newTopPanelWeight;			
			((LayoutData)bottomPanel.getLayoutData()).weight = newBottomPanelWeight;
			
			int topPanelIndex = panels.indexOf(topPanel);
			int bottomPanelIndex = panels.indexOf(bottomPanel);
			
			// The top panel keeps its position; only its height, the splitter, any collapsed
			// panels in between and the bottom panel are moved.
			int dy = 0;
			
			topPanel.setSize(clientRect.width, topPanelNewHeight);
			splitter.setLocation(clientRect.x, y);
			dy = y + SPLITTER_HEIGHT;
			
			// Visible collapsed panels between the pair are restacked with the same one-pixel
			// overlap as in layout.
			for(int i=topPanelIndex+1; i < bottomPanelIndex; i++)
			{
				ExpandablePanel otherPanel = panels.get(i);
				
				if (otherPanel.getVisible())
				{
					int requiredHeight = otherPanel.computeSize(-1, -1).y;
					
					panels.get(i).setBounds(clientRect.x, dy, clientRect.width, requiredHeight);
					
					dy += requiredHeight - 1;
				}
			}
			
			bottomPanel.setBounds(clientRect.x, dy, clientRect.width, bottomPanelNewHeight);
		}
		
		/**
		 * Expanding or collapsing changes which panels take weighted space, so a full layout is
		 * needed.
		 */
		protected void onPanelExpanded (Object source)
		{
			layout();
		}
		
		/**
		 * Collapses every other panel, hidden ones included, and expands the source, so after
		 * layout it takes all the weighted space.
		 */
		protected void onPanelMaximized (Object source)
		{	
			ExpandablePanel panelToMaximize =(ExpandablePanel)source;
			
			for(int i=0; i < panels.size(); i++)
			{
				ExpandablePanel panel = panels.get(i);
				
				if (panel != panelToMaximize)
				{
					panel.setExpanded(false);
				}
				else
				{
					panel.setExpanded(true);
				}
			}
			
			layout();
		}
		
		/**
		 * Repeated activation of the same panel is ignored; otherwise the old panel is
		 * unhighlighted, selection is rerouted to the new pane, and listeners get panelActivated.
		 */
		protected void onAreaActivated (Composite composite, int x, int y)
		{		
			ExpandablePanel pane =(ExpandablePanel)composite;
			
			if (pane == activePanel)
			{
				return;
			}
			else
			{
					if (activePanel != null)
					{
						activePanel.setHighlighted(false);
					}
								
					routingSelectionProvider.setCurrentSelectionProvider(pane.getPane().getSelectionProvider());
					
					activePanel = pane;
					activePanel.setHighlighted(true);
					
					for(ExpandablePanelListener l : listeners)
					{
						l.panelActivated(composite);
					}
			}
		}
		
		/**
		 * Clears activePanel even when composite is not the active panel.
		 */
		protected void onAreaDeactivated (Composite composite)
		{			
			((ExpandablePanel)composite).setHighlighted(false);
			activePanel = null;		
		}
		
		/**
		 * Example: order A,B,C,D with D dropped on B removes D, finds B at index 1 and gives
		 * A,D,B,C, so the dropped panel lands just above the target.
		 */
		protected void onPanelDropped (Object source, String id)
		{
			ExpandablePanel droppedPanel = getPanel(id);
			
			if (source instanceof ExpandablePanel)
			{
				ExpandablePanel newPanelPosition = (ExpandablePanel)source;
				
				// Dropping a panel onto itself changes nothing.
				if (newPanelPosition != droppedPanel)
				{
					panels.remove(droppedPanel);
					panels.add(panels.indexOf(newPanelPosition), droppedPanel);
					layout();
				}
			}
			else if (source instanceof ExpandablePanelSeparator)
			{
				movePanelToBottom(droppedPanel);
			}			
		}
		
		/**
		 * Detaches the mouse helper from each panel still in the list.
		 */
		@Override
		protected void onDispose ()
		{
			for(ExpandablePanel panel : panels)
			{
				MouseDownHelper.removeCompositeListener(panel, mouseHelperListener);
			}
		}
		
		/**
		 * The flag is only passed to each panel.
		 */
		@Override
		public void setEnabled (boolean enabled)
		{
			Iterator panelsIter = panels.iterator();
			
			while(panelsIter.hasNext())
			{
				((ExpandablePanel)panelsIter.next()).setEnabled(enabled);
			}
		}
		
		/**
		 * Returns visible expanded panels in list order, the same order layout walks, so indices
		 * match splitter indices.
		 */
		private ExpandablePanel[] getVisibleExpandedPanelsArray()
		{
			if (panels.size() == 0)
			{
				return new ExpandablePanel[0];
			}
			
			ArrayList<ExpandablePanel> resultList = new ArrayList<ExpandablePanel>();
			
			for (int i=0; i < panels.size(); i++)
			{
				ExpandablePanel panel = panels.get(i);
				
				if (panel.getVisible() && panel.isExpanded())
				{
					resultList.add(panel);
				}
			}
			
			ExpandablePanel[] resultArray = new ExpandablePanel[resultList.size()];
			
			resultList.toArray(resultArray);
			
			return resultArray;
		}
		
		private ExpandablePanel[] getVisibleClosedPanelsArray()
		{
			if (panels.size() == 0)
			{
				return new ExpandablePanel[0];
			}
			
			ArrayList<ExpandablePanel> resultList = new ArrayList<ExpandablePanel>();
			
			for (int i=0; i < panels.size(); i++)
			{
				ExpandablePanel panel = panels.get(i);
				
				if (panel.getVisible() && !panel.isExpanded())
				{
					resultList.add(panel);
				}
			}
			
			ExpandablePanel[] resultArray = new ExpandablePanel[resultList.size()];
			
			resultList.toArray(resultArray);
			
			return resultArray;
		}
		
		/**
		 * Index is into panels, not into the expanded array, because layout compares it with its
		 * list loop index; -1 when none are expanded.
		 */
		private int getLastExpandedPanelIndex()
		{
			int lastExpandedPanelIndex = -1;
			
			for (int i=0; i < panels.size(); i++)
			{
				ExpandablePanel panel = panels.get(i);
				
				if (panel.getVisible() && panel.isExpanded())
				{
					lastExpandedPanelIndex = i;
				}
			}
			
			return lastExpandedPanelIndex;
		}
		
		/**
		 * Selection calls act on whichever pane's provider is currently routed.
		 */
		public void addSelectionChangedListener (ISelectionChangedListener listener)
		{
			routingSelectionProvider.addSelectionChangedListener (listener);						
		}
		
		public void removeSelectionChangedListener (ISelectionChangedListener listener)
		{
			routingSelectionProvider.removeSelectionChangedListener (listener);
		}
		
		public ISelection getSelection ()
		{
			return routingSelectionProvider.getSelection();
		}
		
		public void setSelection (ISelection selection)
		{
			routingSelectionProvider.setSelection(selection);
		}
		
		public boolean isDraggingAllowed ()
		{
			return isDraggingAllowed;
		}
		
		public boolean isExpandAllowed ()
		{
			return isExpandAllowed;
		}
		
		public boolean isMaximizeAllowed ()
		{
			return isMaximizeAllowed;
		}
		
		public boolean isMinimizeAllowed ()
		{
			return isMinimizeAllowed;
		}
		
		public boolean isVisiblePanel (ExpandablePanel panel)
		{
			return panel.getVisible();
		}
		
		public ExpandablePanel getActivePanel()
		{
			return activePanel;
		}
		
		public void setDraggingAllowed (boolean allowed)
		{
			isDraggingAllowed = allowed;
			
			Iterator iter = panels.iterator();
			
			while(iter.hasNext())
			{
				((ExpandablePanel)iter.next()).setDraggingAllowed(allowed);
			}
		}
		
		public void setExpandAllowed (boolean allowed)
		{
			isExpandAllowed = allowed;
			
			Iterator iter = panels.iterator();
			
			while(iter.hasNext())
			{
				((ExpandablePanel)iter.next()).setExpandAllowed(allowed);
			}
		}
		
		public void setMaximizeAllowed (boolean allowed)
		{
			isMaximizeAllowed = allowed;
			
			Iterator iter = panels.iterator();
			
			while(iter.hasNext())
			{
				((ExpandablePanel)iter.next()).setMaximizeAllowed(allowed);
			}
		}
		
		public void setMinimizeAllowed (boolean allowed)
		{
			isMinimizeAllowed = allowed;
		
			Iterator iter = panels.iterator();
			
			while(iter.hasNext())
			{
				((ExpandablePanel)iter.next()).setMinimizeAllowed(allowed);
			}
		}
		
		/**
		 * Unlike mouse activation, clears every highlighted panel and does not notify listeners.
		 */
		public void setActivePanel (ExpandablePanel panel)
		{
			Iterator iter = panels.iterator();
			
			while(iter.hasNext())
			{
				ExpandablePanel nextPanel = (ExpandablePanel)iter.next();
				
				if (nextPanel.isHighlighted())
				{
					nextPanel.setHighlighted(false);
				}
			}			
			
			panel.setHighlighted(true);
			routingSelectionProvider.setCurrentSelectionProvider(panel.getPane().getSelectionProvider());
			activePanel = panel;
		}
		
		/**
		 * Matches the pane ID by compareTo, returning the first match or null.
		 */
		public ExpandablePanel getPanel (String id)
		{	
			Iterator iter = panels.iterator();
			
			while(iter.hasNext())
			{
				ExpandablePanel panel = (ExpandablePanel)iter.next();
				
				if(panel.getPane().getID().compareTo(id) == 0)
				{
					return panel;
				}
			}
			
			return null;
		}
		
		/**
		 * Hidden panels are skipped by layout, so a relayout is needed after changing visibility.
		 */
		public void setVisiblePanel (ExpandablePanel panel, boolean visible)
		{
			panel.setVisible(visible);
			layout();
		}
		
		/**
		 * With everything hidden, the following layout disposes all splitters.
		 */
		public void hideAllPanels ()
		{
			Iterator iter = panels.iterator();
			
			while(iter.hasNext())
			{
				((ExpandablePanel)iter.next()).setVisible(false);
			}
			
			layout();
		}
		
		/**
		 * Removing first and then appending keeps the panel from appearing twice.
		 */
		public void movePanelToBottom (ExpandablePanel panel)
		{
			panels.remove(panel);
			panels.add(panel);
			layout();
		}
		
		public void movePanelToTop (ExpandablePanel panel)
		{
			panels.remove(panel);
			panels.add(0,panel);
			layout();
		}
		
		/**
		 * Appends at the bottom, wires the mouse helper and panel listener, and copies the
		 * container's flags before relayout.
		 */
		public void addPanel(ExpandablePanel panel)
		{
			panels.add(panel);
			MouseDownHelper.addCompositeListener(panel, mouseHelperListener);
			panel.addExpandablePanelListener(expandablePanelListener);
			
			panel.setExpandAllowed(isExpandAllowed);
			panel.setMinimizeAllowed(isMinimizeAllowed);
			panel.setMaximizeAllowed(isMaximizeAllowed);
			panel.setDraggingAllowed(isDraggingAllowed);
			
			layout();
		}
		
		/**
		 * Detaches both listeners before removal; the panel itself is not disposed.
		 */
		public void removePanel(ExpandablePanel panel)
		{
			MouseDownHelper.removeCompositeListener(panel, mouseHelperListener);
			panel.removeExpandablePanelListener(expandablePanelListener);
			panels.remove(panel);
			layout();
		}
		
		public void addExpandablePanelListener(ExpandablePanelListener listener)
		{
		        listeners.add(listener);
		}
		
		public void removeExpandablePanelListener(ExpandablePanelListener listener)
		{
		        listeners.remove(listener);
		}
		
}
