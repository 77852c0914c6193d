package com.sap.ui.controls.swt.composites.misc;

import com.sap.ui.controls.swt.basic.splitters.CollapsibleSplitter;
import com.sap.ui.controls.swt.basic.splitters.CollapsibleSplitterListener;
import com.sap.ui.controls.swt.common.AbstractComposite;
import com.sap.ui.controls.swt.enums.Placement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;

/**
 * Creates a Composite with two sub panels that can be split by a splitter
 * The splitter can be dragged with the mouse cursor or collapsed if it is clicked on it.
 * If the splitter is clicked on again then the panel is expanded to its previous size
 * The width of the collapsible panel can be changed with the 
 * setCollapsibleWidth() method.<br>
 * <br>
 * 
 * <b>Styles Used:</b><br>
 * SWT.Left<br>
 * SWT.Right<br>
 * SWT.Top (default)<br>
 * SWT.Bottom<br>
 * <br>
 * 
 * <b> Orientation </b><br>
 * The following figure shows how the composite is divided into
 * a collapsible area and a main area depending on the style passed to the 
 * CollapsibleComposite's constructor: <br>
 * 
 * +-----------------+--------+---------+<br>
 * |       top       |        |         |<br>
 * |        ^        |        |         |<br>
 * |        |        |        |         |<br>
 * |       main      |        |collapse |<br>
 * | <-- collapse -- | main   |         |<br>
 * |        |        |        |         |<br>
 * |        |        |        |         |<br>
 * |        v        |        |         |<br>
 * |     bottom      |        |         |<br>
 * +-----------------+--------+---------+<br>
 * 
 * SWT.LEFT                SWT.RIGHT<br>
 * 
 * +-----------------+--------+---------+<br>
 * |        ^        |        |         |<br>
 * |        |        |   ^    |         |<br>
 * |       main      |   |    |         |<br>
 * |        |        | main   |         |<br>
 * |        |        |   |    |         |<br>
 * | <-- collapse -- |   | -- collapse  |<br>
 * |        |        |   |    |         |<br>
 * |        v        |   v    |         |<br>
 * +-----------------+--------+---------+<br>
 * |         ^                 |         |<br>
 * |        main               |         |<br>
 * |         |                 |         |<br>
 * | <-- collapse -------------+         |<br>
 * |         |                           |<br>
 * |         v                           |<br>
 * |                                     |<br>
 * 
 * SWT.TOP                  SWT.BOTTOM<br>
 * 
 * 
 * You can set the following attributes for the CollapsibleComposite<br>
 * AnimationEnabled: If true the collapsable panel expands/retracts with animation
 */
public class CollapsibleComposite extends AbstractComposite {
	/** The width or height of the collapsible panel */
	protected int collapsibleWidth = 100;
	
	/** The ratio of the collapsible panel's size to the client area, -1 if not yet computed */
	protected float collapsibleRatio = -1;
	
	/** The placement of the collapsed panel (top, bottom, left, right) */
	protected Placement collapsiblePlacement;
    
    /** Indicates whether the collapsable panel is collapsed (false = default) */
    protected boolean isCollapsed = false;
	
    /** Indicate whether expanding/retracting of the collapsable panel should be animated */
    protected boolean isAnimationEnabled = true;
    
    /** Indicates whether the collapsable panel keeps its width percentge on resize or not */
    protected boolean isKeepRatioOnResize = true;
    
    /** Defines whether the collpasable panel is visible or not */
	protected boolean isVisibleCollapsiblePanel = true;
    
	/** The number of steps while showing or hiding the colpasable panel */
	protected int animationSteps = DEFAULT_ANIMATION_STEPS;	
	
	/** The width of the splitter between the collapsable and main panel in pixel */
	protected int splittersWidth = DEFAULT_SPLITTER_WIDTH;
	
	/** A panel is snapped if the splitter is dragged within the snapToBorderWidth */
	protected int snapToBorderWidth = DEFAULT_SNAP_TO_BORDER_WIDTH; 
    
	/** The splitter between the collapsable and main panel */
	protected CollapsibleSplitter collapsibleSplitter = null;
    
	/** The temporary width while animating the showing/hiding of the collapsable panel */
	protected int currentWidth = 100;
	
	/** The default size of the splitters */
	protected static final int DEFAULT_SPLITTER_WIDTH = 6;
	
	/** Defines the number of animation steps */
	protected static final int DEFAULT_ANIMATION_STEPS = 10;
    
    /** Defines when to snap the panel if user drags it nearby the border */
    protected static final int DEFAULT_SNAP_TO_BORDER_WIDTH = 20;
    
	/** The minimum width that a panel will be displayed */
	protected static final int MINIMUM_WIDTH = 30;
    
	/** The minimum height that a panel will be displayed */
	protected static final int MINIMUM_HEIGHT = 30;

    protected List<ICollapsibleListener> listeners = new ArrayList<ICollapsibleListener>();

	/**
	 * Creates a new CollapsibleComposite with two inner panels as defined in the description
	 * of this class.
	 * 
	 * @param parent the parent Composite
	 * @param style the style defines the placement of the collapsible panel
     * @see Placement
	 */
	public CollapsibleComposite(Composite parent, int style) {
		// The placement bits are removed before passing the style on, so they only select the side
		// of the collapsible panel and do not reach the base composite.
		super(parent, style & ~SWT.TOP & ~SWT.BOTTOM & ~SWT.LEFT & ~SWT.RIGHT);

		// This reads the unmasked style, because the placement is only carried by those bits.
		collapsiblePlacement = getPlacement(style);
				
		// create splitter for collapsable panel
		collapsibleSplitter = new CollapsibleSplitter(this, collapsiblePlacement);
        collapsibleSplitter.setCollapsed(isCollapsed);
		
		// listen for mouse and selection events of the splitter
		collapsibleSplitter.addSplitterListener(new CollapsibleSplitterListener() {

            public void splitterBeginMove(Object source, int mouseX, int mouseY) {
               onSplitterBeginMove(source, mouseX, mouseY);
            }

            public void splitterMoving(Object source, int mouseX, int mouseY) {
               onSplitterMoving(source, mouseX, mouseY);
            }

            public void splitterEndMove(Object source, int mouseX, int mouseY) {
                onSplitterEndMove(source, mouseX, mouseY);
            }

            public void splitterCollapsed(Object source) {
                onSplitterCollapsed(source);
            }
        });
		
		// set custom layout for the CollapsibleComposite
		setLayout(new CollapsibleContainerLayout());
	}

	/**
	 * Creates a new CollapsibleComposite with two internal panels. The collapsible panel
	 * is placed on the side defined by the placement parameter.
	 * @param parent the parent Composite
	 * @param placement the placement of the collapsible panel
	 * 
     * @see Placement
	 */
	public CollapsibleComposite(Composite parent, Placement placement) {
		// This round-trips through an SWT style so that both constructors share one path.
		// getPlacement maps the style back to the same Placement.
		this(parent, getStyle(placement));
	}
	
    /**
     * The method onResize is called if the CollapsibleComposite was resized. 
     * If the ratio is kept on resize, the size of the collapsible panel is
     * recomputed from the stored ratio.
     */
	@Override
	protected void onResize(Event event) {
		Rectangle clientArea = getClientArea();
		
		// check for placement 
		switch (collapsiblePlacement) {
		
		// for TOP and BOTTOM we check the height to compute the collapsible ratio
		case TOP:
		case BOTTOM:
			// -1 means no drag has stored a ratio yet and 0 means a drag snapped the panel shut, so
			// the configured width is kept. A zero height is skipped so a panel that is not yet
			// sized does not reset the width to 0.
			if (isKeepRatioOnResize && collapsibleRatio > 0 && clientArea.height != 0) {
				// For example, ratio 0.25 and height 400 give 100. The cast truncates toward zero.
				collapsibleWidth = (int)(collapsibleRatio * clientArea.height);
				currentWidth = collapsibleWidth;
			}
			break;
			
		// for LEFT and RIGHT we check the width to compute the collapsible ratio
		case LEFT:
		case RIGHT:
			if (isKeepRatioOnResize && collapsibleRatio > 0 && clientArea.width != 0) {
				collapsibleWidth = (int)(collapsibleRatio * clientArea.width);
				currentWidth = collapsibleWidth;
			}
			break;
		}
	}
	
	/**
	 * Starts dragging the splitter between the main and the collapsible panel.
	 * @param source the source which fired this event
	 * @param mouseX the position of the begin of the dragging
	 * @param mouseY the position of the begin of the dragging
	 */
	protected void onSplitterBeginMove(Object source, int mouseX, int mouseY) {
		// nothing to do here if dragging starts
	}

	/**
	 * End dragging the splitter between the main and the collapsible panel.
	 * @param source the source which fired this event
	 * @param mouseX the position of the end of the dragging
	 * @param mouseY the position of the end of the dragging
	 */
	protected void onSplitterEndMove(Object source, int mouseX, int mouseY) {
		// if not collapsed we set the width of the collapsible panel
		if (!isCollapsed) {
			// Only an expanded drag result is remembered as the width to restore. A snap-collapse
			// leaves the previous width for the next expand.
			collapsibleWidth = currentWidth;
		}
	}

	/**
	 * While dragging the mouse the position of the splitter bar between the
	 * main and the collapsible panel is updated.
	 * @param source the source which fired this event
	 * @param mouseX the current position while dragging
	 * @param mouseY the current position while dragging
	 */
	protected void onSplitterMoving(Object source, int mouseX, int mouseY) {
		Rectangle clientArea = getClientArea();
		
		// check placement
		switch (collapsiblePlacement) {
		
		// a collapsible panel on the top
		case TOP:
			
			// check whether we have to snap it to the top, i.e. collapse it
			if (mouseY < snapToBorderWidth) {
				// Snapping sets the size to 0 but keeps collapsibleWidth, so clicking the splitter
				// later expands to the old size.
				currentWidth = 0;
				setCollapsed(true);
			}
			else {
				
				// check whether we dragged the bar to far so that that the main panel will vanish
				if (mouseY > (clientArea.height - MINIMUM_WIDTH - splittersWidth)) {
					// This clamps the panel so the opposite side keeps at least MINIMUM_WIDTH
					// pixels. With height 400 and splitter 6, the maximum is 364.
					currentWidth = clientArea.height - MINIMUM_WIDTH - splittersWidth;
				}
				else {
					currentWidth = mouseY;
				}
				
				setCollapsed(false);
						
				// set the new bounds 
				layout();
			}
			
			// compute the ratio depending on the current height
			collapsibleRatio = (float)currentWidth/clientArea.height;
			break;
		
		// a collapsible panel on the right
		case RIGHT:
			
			// check whether we have to snap it to the right border, i.e. collapse it
			if (mouseX > (clientArea.width - splittersWidth - snapToBorderWidth)) {
                currentWidth = 0;
				setCollapsed(true);
			}
			else {
				
				// check whether we dragged the bar too far so that the main panel will vanish
				if (mouseX < MINIMUM_HEIGHT) {
					// When mouseX is below MINIMUM_HEIGHT, the panel is held at its largest size
					// so the other side stays visible.
					currentWidth = clientArea.width - splittersWidth - MINIMUM_HEIGHT;
				}
				else {
					// The panel grows from the right edge. For example, width 500, splitter 6 and
					// mouseX 300 give 194.
					currentWidth = clientArea.width - splittersWidth - mouseX;
				}
				
				setCollapsed(false);
						
				// relayout the panels
				layout();
			}
			
			// compute the ratio depending on the current width
			collapsibleRatio = (float)currentWidth/clientArea.width;
			break;

		// a collapsible panel at the bottom
		case BOTTOM:
			// check whether we have to snap it to the bottom, i.e. collapse it
			if (mouseY > (clientArea.height - splittersWidth - snapToBorderWidth)) {
				currentWidth = 0;
				setCollapsed(true);
			}
			else {
				
				// check whether we dragged the bar too far so that the main panel will vanish
				if (mouseY < MINIMUM_HEIGHT) {
					currentWidth = clientArea.height - splittersWidth - MINIMUM_HEIGHT;
				}
				else {
					// The size is measured up from the bottom edge. For example, height 400,
					// splitter 6 and mouseY 250 give 144.
					currentWidth = clientArea.height - splittersWidth - mouseY;
				}
				
				setCollapsed(false);
                
				// relayout the panels
				layout();
			}
			
			// compute the ratio depending on the current height
			collapsibleRatio = (float)currentWidth/clientArea.height;
			break;

		// a collapsible panel on the left
		case LEFT:
			// check whether we have to snap it to the left border, i.e. collapse it
			if (mouseX < snapToBorderWidth) {
                currentWidth = 0;
				setCollapsed(true);
			}
			else {
				
				// check whether we dragged the bar too far so that the main panel will vanish
				if (mouseX > (clientArea.width - MINIMUM_WIDTH - splittersWidth)) {
					currentWidth = clientArea.width - MINIMUM_WIDTH - splittersWidth;
				}
				else {
					currentWidth = mouseX;
				}
				
				setCollapsed(false);
                
				// relayout the panels
				layout();
			}

			// compute the ratio depending on the current width
			collapsibleRatio = (float)currentWidth/clientArea.width;
			break;			
		}		
	}

    /**
     * Is called if the splitter is clicked on. If the collapsible panel was collapsed
     * it is expanded to its previous width, otherwise it is collapsed. The change is
     * animated if the animation is enabled.
     * 
     * @param source the source which fired this event
     */
    protected void onSplitterCollapsed(Object source) {
        // This handles a click on the splitter and toggles the state. It uses isCollapsed, not the
        // splitter's own flag, to decide the direction.
        if (isCollapsed) {
            // splitter has been collapsed
            isCollapsed = false;
            currentWidth = 0;
            
            // if the animation is active we toggle the width step by step with a timer 
            // else let the layout manager handle the size of the containers
            if (isAnimationEnabled) {
                Runnable timer = new Runnable() {
                    public void run() {
                        // A composite disposed while the panel moves drops the pending tick.
                        if (isDisposed()) {
                            return;
                        }
                        // Each tick adds collapsibleWidth / animationSteps pixels, at least 1. For
                        // example, 100 and 10 give 10 ticks of 10 pixels each.
                        currentWidth += Math.max(1, collapsibleWidth / animationSteps);

                        // should we expand the panel even further
                        if (currentWidth < collapsibleWidth) {
                            layout();
                            // This reschedules itself every 10 ms on the UI thread until the
                            // target size is reached.
                            getDisplay().timerExec(10, this);
                        }

                        // panel is expanded
                        else {           
                            // The size is snapped to the exact target because the last step can
                            // overshoot it.
                            currentWidth = collapsibleWidth;
                            collapsibleSplitter.setCollapsed(false);
                            // Listeners are notified only once the animation ends, not on every
                            // step.
                            fireCollapseStateChanged();
                            layout();
                        }
                    }
                };
                // The first step runs immediately. Later steps run through timerExec.
                timer.run();
            } else {
                currentWidth = collapsibleWidth;
                collapsibleSplitter.setCollapsed(false);
                fireCollapseStateChanged();
                layout();
            }
        } else {
            // if the animation is active we toggle the width step by step with a timer 
            // else let the layout manager handle the size of the containers
            if (isAnimationEnabled) {             
                // The shrink starts from the full stored width, because currentWidth may differ
                // after a drag.
                currentWidth = collapsibleWidth;

                Runnable timer = new Runnable() {
                    public void run() {
                        if (isDisposed()) {
                            return;
                        }
                        currentWidth -= Math.max(1, collapsibleWidth / animationSteps);

                        // should the collapsible panel be shrunk even further
                        if (currentWidth > 0) {
                            layout();
                            getDisplay().timerExec(10, this);
                        } 
                        
                        // panel is collapsed
                        else {
                            currentWidth = 0;
                            // The collapsed state is set only after the size reaches 0. This is
                            // the moment listeners see the change.
                            isCollapsed = true;
                            collapsibleSplitter.setCollapsed(true);
                            fireCollapseStateChanged();
                            layout();
                        }
                    }
                };
                timer.run();

            } else {
                currentWidth = 0;
                isCollapsed = true;
                collapsibleSplitter.setCollapsed(true);
                fireCollapseStateChanged();
                layout();
            }
        }
    }
	
	/**
	 * Returns the placement of the collapsible panel defined by the style
	 * @param style the global SWT style
	 * @return the placement of the collapsible panel
	 * 
     * @see Placement
	 */
	protected static Placement getPlacement(int style) {
		Placement placement;

        // Only the first matching bit wins, in the order LEFT, RIGHT, BOTTOM, then TOP. TOP is the
        // default when no placement bit is set.
        if ((style & SWT.LEFT) == SWT.LEFT) {
			placement = Placement.LEFT;
		}
        else if ((style & SWT.RIGHT) == SWT.RIGHT) {
			placement = Placement.RIGHT;
		}
		else if ((style & SWT.BOTTOM) == SWT.BOTTOM) {
			placement = Placement.BOTTOM;
		}
		else {
			placement = Placement.TOP;
		}
		
		return placement;
	}
	
	/**
	 * Returns the SWT styles for the placement of the collapsible panel. 
	 * @param placement the placement of the collapsible panel
	 * @return the SWT style for the placement, SWT.LEFT if there is none
	 * 
     * @see Placement
	 */
	protected static int getStyle(Placement placement) {
		switch (placement) {
		case TOP:
			return SWT.TOP;
		case BOTTOM:
			return SWT.BOTTOM;
		case LEFT:
			return SWT.LEFT;
		case RIGHT:
			return SWT.RIGHT;
		}
		
		// This line is reached only if placement matches none of the cases.
		return SWT.LEFT;		
	}
	
	/**
	 * Fires an event that the collapse state changed whether it is now collapsed or expanded
	 */
	protected void fireCollapseStateChanged() {
	    // Each listener receives the state as it is at the time of firing, so callers must set
	    // isCollapsed before calling this.
	    for (ICollapsibleListener listener : listeners) {
            listener.collapseStateChanged(this, isCollapsed);
        }
	}

    /**
     * @return the width or height of the collapsible panel when it is expanded
     */
    public int getCollapsibleWidth() {
        return collapsibleWidth;
    }

    /**
     * @return the collapsablePlacement
     */
    public Placement getCollapsiblePlacement() {
        return collapsiblePlacement;
    }

    /**
     * @return the isCollapsed
     */
    public boolean isCollapsed() {
        return isCollapsed;
    }


    /** @return the snapToBorderWidth */
    public int getSnapToBorderWidth() {
        return snapToBorderWidth;
    }

    /** @return the splittersWidth */
    public int getSplittersWidth() {
        return splittersWidth;
    }
    
    /** @return the isVisibleCollapsablePanel */
    public boolean isVisibleCollapsiblePanel() {
        return isVisibleCollapsiblePanel;
    }
    
    /** @return whether the animation is enabled or not */
    public boolean isAnimationEnabled() {
        return isAnimationEnabled;
    }
    
    /** @return whether the collapsible panel will keep its ratio on resize or not */
    public boolean isKeepRatioOnResize() {
        return isKeepRatioOnResize;
    }
    
    /** @return the amount of steps how often the animation is done */
    public int getAnimationSteps() {
        return animationSteps;
    }

    /** @return whether the gradient is visible or not */
    public boolean isGradientVisible() {
        // This delegates to the splitter, so it is valid only after the constructor has created
        // it.
        return collapsibleSplitter.isGradientVisible();
    }

    /**
     * @param collapsibleWidth the collapsibleWidth to set
     */
    public void setCollapsibleWidth(int collapsibleWidth) {
        // No range check is made here. The value is used directly as the panel size in pixels.
        this.collapsibleWidth = collapsibleWidth;
        // The animation value is synced too, so the next layout shows the new size immediately.
        currentWidth = collapsibleWidth;
        layout();
    }

    /**
     * @param collapsiblePlacement the collapsiblePlacement to set
     */
    public void setCollapsiblePlacement(Placement collapsiblePlacement) {
        this.collapsiblePlacement = collapsiblePlacement;
        
        // The splitter is told about the new side so it can match the panel layout.
        collapsibleSplitter.setPlacement(collapsiblePlacement);
        layout();
    }

    /**
     * @param isCollapsed the isCollapsed to set
     */
    public void setCollapsed(boolean isCollapsed) {
        // The XOR is true only when the state actually flips. A relayout is skipped when the state
        // repeats, while the splitter is still updated.
        boolean changed = this.isCollapsed ^ isCollapsed;

        if (isCollapsed) {
            this.isCollapsed = true;
            collapsibleSplitter.setCollapsed(true);
        }
        else {
            this.isCollapsed = false;
            if (currentWidth == 0) {
                currentWidth = collapsibleWidth;
            }
            collapsibleSplitter.setCollapsed(false);
        }

        if (changed) {
            fireCollapseStateChanged();
            layout();
        }
    }


    /** @param snapToBorderWidth the snapToBorderWidth to set */
    public void setSnapToBorderWidth(int snapToBorderWidth) {
        // This only affects later drags, so no relayout is needed.
        this.snapToBorderWidth = snapToBorderWidth;
    }

    /** @param splittersWidth the splittersWidth to set */
    public void setSplittersWidth(int splittersWidth) {
        this.splittersWidth = splittersWidth;
        layout();
    }

    /** @param isVisibleCollapsiblePanel the isVisibleCollapsiblePanel to set */
    public void setVisibleCollapsiblePanel(boolean isVisibleCollapsiblePanel) {
        this.isVisibleCollapsiblePanel = isVisibleCollapsiblePanel;
        layout();
    }

    /** @param isAnimationEnabled whether the animation should be enabled on expanding/retracting the collapsible panel */
    public void setAnimationEnabled(boolean isAnimationEnabled) {
        this.isAnimationEnabled = isAnimationEnabled;
    }

    /**  @param animationSteps the amount of steps how often the animation is done */
    public void setAnimationSteps(int animationSteps) {
        // This is read on every animation tick, so a change takes effect on the next toggle. Zero
        // would divide by zero there, so it falls back to the default like a negative value.
        this.animationSteps = animationSteps > 0 ? animationSteps : DEFAULT_ANIMATION_STEPS;
    }

    /** @param isKeepRatioOnResize whether the collapsible panel keeps its ratio on resize or not*/
    public void setKeepRatioOnResize(boolean isKeepRatioOnResize) {
        this.isKeepRatioOnResize = isKeepRatioOnResize;
    }

    /** @param gradientVisible whether the gradient is drawn or not */
    public void setGradientVisible(boolean gradientVisible) {
        collapsibleSplitter.setGradientVisible(gradientVisible);
    }

    
    /**
     * Adds a listener which is notified when the collapsable panel is
     * expanded or collapsed. A listener is only added once.
     * 
     * @param listener the listener which wants to be notified when the collapse state changes
     */
    public void addCollapsibleListener(ICollapsibleListener listener) {
        // Duplicates are ignored, so a listener is notified at most once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    
    /**
     * Removes the given listener from the list of listeners which wants to be notified
     * if the collapse state changes.
     * 
     * @param listener the listener to remove
     */
    public void removeCollapsibleListener(ICollapsibleListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

   
	/**
	 * Custom layout manager for the CollapsibleComposite. 
	 */
	protected class CollapsibleContainerLayout extends Layout {
	
		/**
		 * Returns the desired width and height of the CollapsibleComposite.
		 */
		@Override
		protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
		    // With SWT.DEFAULT hints the preferred size is 0 by 0. The composite then depends on
		    // its parent's layout for its size.
		    Point point = new Point(0, 0);

		    if (wHint != SWT.DEFAULT)
		        point.x = wHint;
		    if (hHint != SWT.DEFAULT)
		        point.y = hHint;

		    return point;
		}

		/**
		 * Layouts the CollapsibleComposite's children which are the three inner panels.
		 * (the inner panel itself, the collapsable panel, and the splitter).
		 */
		@Override
		protected void layout(Composite composite, boolean flushCache) {
			Control[] children = getChildren();
			// The layout needs the splitter plus two content panels. Before both content panels
			// exist, nothing is placed.
			if (children.length < 3) {
				return;
			}
			
			// get data from the CollapsibleComposite
			Rectangle clientArea = getClientArea();
			
			// the splitter and the two parts of the panel
			Control mainArea = children[0];
			Control collapsableSplitter = children[1];
			Control collapsibleArea = children[2];
			
			// set the other children to invisible
			if (children.length > 3) {
				// Only the first three children are laid out. Any later child is hidden so it
				// cannot overlap the panels.
				for (int i = 3; i < children.length; i++) {
					children[i].setVisible(false);
				}				
			}
			
			if (isVisibleCollapsiblePanel) {
			    mainArea.setVisible(true);
			    
                switch (collapsiblePlacement) {

			    // collapsible panel on top
			    case TOP:
			        // When collapsed, only the splitter strip remains on the panel side. The main
			        // content takes the rest of the space.
			        if (isCollapsed) {
			            collapsibleArea.setVisible(false);
			            
			            mainArea.setBounds(clientArea.x, clientArea.y,
			                                     clientArea.width, splittersWidth);
			            collapsableSplitter.setBounds(clientArea.x, clientArea.y + splittersWidth,
			                                     clientArea.width, clientArea.height - splittersWidth);
			        }
			        else {
			            collapsibleArea.setVisible(true);

			            // the collapsible panel is on top
			            collapsibleArea.setBounds(clientArea.x, clientArea.y,
			                                      clientArea.width, currentWidth);

			            // add a splitter between both panels
			            mainArea.setBounds(clientArea.x, clientArea.y + currentWidth,
			                                clientArea.width, splittersWidth);

			            // the main panel is beneath the collapsible one, the second inner panel
			            collapsableSplitter.setBounds(clientArea.x, clientArea.y + currentWidth + splittersWidth,
			                                     clientArea.width, clientArea.height - currentWidth - splittersWidth);
			        }
			        break;

			    // collapsible panel on the right
			    case RIGHT:
			        if (isCollapsed) {
			            collapsableSplitter.setBounds(clientArea.x, clientArea.y,
			                clientArea.width - splittersWidth, clientArea.height);
			            mainArea.setBounds(clientArea.x + clientArea.width - splittersWidth, clientArea.y,
			                splittersWidth, clientArea.height);
			            collapsibleArea.setVisible(false);
			        }
			        else {
			            // The main content gets whatever remains after the panel and the splitter.
			            // For example, width 500, panel 194 and splitter 6 leave 300.
			            collapsableSplitter.setBounds(clientArea.x, clientArea.y,
			                clientArea.width - currentWidth - splittersWidth, clientArea.height);

			            // add a splitter to the right of the main panel
			            mainArea.setBounds(clientArea.x + clientArea.width - currentWidth - splittersWidth, clientArea.y,
			                splittersWidth, clientArea.height);

			            // the collapsible panel is on the right, beneath the splitter
			            collapsibleArea.setVisible(true);
			            collapsibleArea.setBounds(clientArea.x + clientArea.width - currentWidth,
			                clientArea.y, currentWidth, clientArea.height);
			        }
			        break;
			    
			    // collapsible panel on the bottom
			    case BOTTOM:
			        if (isCollapsed) {
			            collapsibleArea.setVisible(false);
			            
			            collapsableSplitter.setBounds(clientArea.x, clientArea.y,
			                                     clientArea.width, clientArea.height - splittersWidth);
			            mainArea.setBounds(clientArea.x, clientArea.y + clientArea.height - splittersWidth,
			                                    clientArea.width, splittersWidth);
			        }
			        else {
			            collapsableSplitter.setBounds(clientArea.x, clientArea.y,
			                clientArea.width, clientArea.height - currentWidth - splittersWidth);

			            // add a splitter between both panels
			            mainArea.setBounds(clientArea.x, clientArea.y + clientArea.height - currentWidth - splittersWidth,
			                clientArea.width, splittersWidth);

			            // the collapsible panel is beneath the splitter, the second inner panel
			            collapsibleArea.setVisible(true);
			            collapsibleArea.setBounds(clientArea.x, clientArea.y + clientArea.height - currentWidth,
			                clientArea.width, currentWidth);
			        }
			        break;

			    // collapsible panel on the left
			    case LEFT:
			        if (isCollapsed) {
			            collapsibleArea.setVisible(false);
			            
			            // the panel is collapsed, only show the splitter
			            mainArea.setBounds(clientArea.x, clientArea.y,
			                                     splittersWidth, clientArea.height);
			            collapsableSplitter.setBounds(clientArea.x + splittersWidth, clientArea.y,
			                                     clientArea.width - splittersWidth, clientArea.height);
			        }
			        // the panel is maximized
			        else {
			            collapsibleArea.setVisible(true);

			            // the collapsible panel is on the left
			            collapsibleArea.setBounds(clientArea.x, clientArea.y,
			                                      currentWidth, clientArea.height);

			            // add a splitter to the right of the collapsible panel
			            mainArea.setBounds(clientArea.x + currentWidth, clientArea.y,
			                                splittersWidth, clientArea.height);

			            // the main panel is right beneath the splitter
			            collapsableSplitter.setBounds(clientArea.x + currentWidth + splittersWidth, clientArea.y,
			                                     clientArea.width - currentWidth - splittersWidth, clientArea.height);
			        }
			        break;
			    }
			}
			else {
			    // A hidden collapsible panel also hides the splitter, so child 1 fills the whole
			    // client area whatever the collapsed state.
			    mainArea.setVisible(false);
			    collapsibleArea.setVisible(false);
			    
             // only show main panel
                collapsableSplitter.setBounds(clientArea.x, clientArea.y,
                                         clientArea.width, clientArea.height);
			}
		}
	}
}
