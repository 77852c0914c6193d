package com.sap.ui.controls.swt.composites.misc;

import com.sap.ui.controls.swt.basic.splitters.ThreeButtonsSplitter;
import com.sap.ui.controls.swt.basic.splitters.ThreeButtonsSplitterListener;
import com.sap.ui.controls.swt.common.AbstractComposite;
import com.sap.ui.controls.swt.enums.Alignment;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;

/**
 * Contains two content panes separated by a splitter that can be moved
 * interactively by the user. If splitter is moved close to a border,
 * the corresponding pane rolls up; when splitter is moved away from the border
 * (or by pressing one of the buttons) it recovers.
 * 
 * <dl><dd>
 * <b>Styles: VERTICAL, HORIZONTAL</b><br>
 * Vertical puts the two panes on top and bottom; horizontal puts them as left
 * and right panes. Horizontal is default
 * <br>
 * </dd></dl>
 */
public class SplitComposite extends AbstractComposite 
{
    /**
     * Set once from the constructor style; nothing shown changes it later, so the orientation is
     * fixed for the life of the widget.
     */
    protected boolean isVertical = false;

    protected Alignment splitterState = Alignment.CENTER;
    /**
     * Percent of the client area given to the first pane while the state is CENTER, e.g. 50 on a
     * 400 pixel wide area gives a 200 pixel first pane.
     */
    protected int splitterRatio = 50;
    
    protected boolean isAnimationEnabled = true;
    /**
     * Stored and returned only; nothing shown reads it during layout.
     */
    protected int animationSteps = SplitComposite.DEFAULT_ANIMATION_STEPS;
    protected int splittersWidth = SplitComposite.DEFAULT_SPLITTER_WIDTH;
    /**
     * Pixel band along each border inside which a drag snaps the splitter to that border instead
     * of setting a ratio.
     */
    protected int snapToBorderWidth = SplitComposite.DEFAULT_SNAP_TO_BORDER_WIDTH;
    
    /**
     * Duplicates are allowed, so a listener added twice is notified twice per event.
     */
    protected List<SelectionListener> splitListeners = new ArrayList<SelectionListener>();
    
    protected ThreeButtonsSplitter splitter = null;
    
    protected static final int DEFAULT_SPLITTER_WIDTH = 6;
    protected static final int DEFAULT_ANIMATION_STEPS = 10;
    protected static final int DEFAULT_SNAP_TO_BORDER_WIDTH = 40;
    /**
     * Not referenced by the shown code.
     */
    protected static final int MINIMUM_WIDTH = 30;
    
    /**
     * Creates a new SplitComposite instance with the given parent and style, 
     * and default values (splittersWidth=6, isAnimationEnabled=true, animationSteps=10, 
     * snapToBorderWidth=40, alignment=CENTER).<br>
     * 
     * @param parent the parent container
     * @param style the style
     */
    public SplitComposite(Composite parent, int style)
    {
        // the VERTICAL bit only selects the orientation of the panes
        super(parent, style & ~SWT.VERTICAL);
        
        //setup state
        this.isVertical = (style & SWT.VERTICAL) == SWT.VERTICAL;
        
        //prepare the splitter panel
        this.splitter = new ThreeButtonsSplitter(this, !this.isVertical);
        // The listener moves the panes live during a drag but notifies split listeners only when
        // the drag ends or a button is pressed.
        this.splitter.addSplitterListener(new ThreeButtonsSplitterListener()
        {
            public void splitterBeginMove(Object source, int initialPoint_x, int initialPoint_y)
            {
            }

            // Drag positions are compared against the client area, so they are taken to be in this
            // composite's coordinates.
            public void splitterMoving(Object source, int currentPoint_x, int currentPoint_y)
            {
                // get other info
                Rectangle clientRect = SplitComposite.this.getClientArea();

                // compute the new delta based on the mouse positions
                if (SplitComposite.this.isVertical)
                {
                    // V E R T I C A L 
                        
                    if (currentPoint_y < SplitComposite.this.snapToBorderWidth)
                    {
                        // set a NEAR split
                        SplitComposite.this.splitterState = Alignment.NEAR;
                        // Entering the near band collapses the first pane, and the ratio keeps its
                        // last value, so a later CENTER state restores the previous split.
                        SplitComposite.this.layout();
                    }
                    else if (currentPoint_y > clientRect.height -
                            SplitComposite.this.splittersWidth -
                            SplitComposite.this.snapToBorderWidth)
                    {
                        // set a FAR split
                        SplitComposite.this.splitterState = Alignment.FAR;
                        // The far band starts one splitter width plus the snap width before the
                        // far edge; e.g. height 400, splitter 6, snap 40 gives any y above 354.
                        SplitComposite.this.layout();
                    }
                    else
                    {
                        // set the new splitter location
                        int newD_position_as_percent = 100 *
                            currentPoint_y / clientRect.height;
                        // Integer percent truncates toward zero, e.g. y 123 in a height of 400
                        // gives 30, not 30.75.
                        SplitComposite.this.splitterRatio = newD_position_as_percent;

                        // set an CENTER split
                        SplitComposite.this.splitterState = Alignment.CENTER;
                        SplitComposite.this.layout();
                    } //if
                } else
                {
                    // H O R I Z O N T A L 
                        
                    if (currentPoint_x < SplitComposite.this.snapToBorderWidth)
                    {
                        // set a NEAR split
                        SplitComposite.this.splitterState = Alignment.NEAR;
                        SplitComposite.this.layout();
                    }
                    else if (currentPoint_x > clientRect.width -
                            SplitComposite.this.splittersWidth -
                            SplitComposite.this.snapToBorderWidth)
                    {
                        // set a FAR split
                        SplitComposite.this.splitterState = Alignment.FAR;
                        SplitComposite.this.layout();
                    }
                    else
                    {
                        // set the new splitter location
                        int newD_position_as_percent = 100 *
                            currentPoint_x / clientRect.width;
                        // Same truncating percent as the vertical case, e.g. x 199 in a width of
                        // 600 gives 33.
                        SplitComposite.this.splitterRatio = newD_position_as_percent;

                        // set an CENTER split
                        SplitComposite.this.splitterState = Alignment.CENTER;
                        SplitComposite.this.layout();
                    } //if
                } //if
            } //splitterMoving

            // Listeners fire once per completed drag, not for each intermediate move.
            public void splitterEndMove(Object source, int finalPoint_x, int finalPoint_y)
            {
                // notify the listeners that something happened
                SplitComposite.this.fireSplitListeners();                
            }

            // The state comes straight from the splitter buttons without a change check, so
            // listeners fire even when the state is unchanged.
            public void splitterButtonPressed(Object source, Alignment newState)
            {
                // set the new state
                SplitComposite.this.splitterState = newState;

                // re-layout the panes
                SplitComposite.this.layout(true);
                
                // notify the listeners that something happened
                SplitComposite.this.fireSplitListeners();
            } //splitterButtonPressed
            
        });// this.splitter==...
        
        //set the new composite layout
        this.setLayout(new SplitComposite.SplitContainerLayout());
    } //SplitComposite
    
    /**
     * Builds a bare SelectionEvent whose widget is this composite; other event fields keep their
     * defaults.
     */
    protected void fireSplitListeners()
    {
        Event e = new Event();
        e.widget = this;
        
        SelectionEvent evt = new SelectionEvent(e);
        
        // a copy here, since one of the listeners may remove itself from the 
        // list while it handles the event
        SelectionListener[] temp_listeners = null;
        // The loop runs over this array snapshot, so a listener that removes itself or others
        // during dispatch does not break the iteration.
        temp_listeners = this.splitListeners.toArray(
                new SelectionListener[this.splitListeners.size()]);
        
        // fire the notification
        for (SelectionListener listener : temp_listeners)
        {
            // fire the event to the listener
            listener.widgetSelected(evt);
        } //for
    } //fireSplitListeners
    
    /**
     * Returns the width of the area around borders used to snap the splitter 
     * to the corresponding border.
     * 
     * @return the width of the area around borders used to snap the splitter 
     * to the corresponding border
     */
    public int getSnapToBorderWidth()
    {
        return this.snapToBorderWidth;
    } //getSnapToBorderWidth

    /**
     * Gets the width used by the splitter panel.
     * @return the width value
     */
    public int getSplittersWidth()
    {
        return this.splittersWidth;
    } //getSplittersWidth
    
    /**
     * Returns the current state of the animation. Thru this method the caller 
     * can check if the user wants an animation to be performed when a state 
     * change occurs.
     * 
     * @return the current state of the animation
     */
    public boolean isAnimationEnabled()
    {
        return this.isAnimationEnabled;
    } //isAnimationEnabled

    /**
     * Returns the number of steps in which the animation occurs. The greater 
     * the number, the smoother the animation looks.
     * 
     * @return the number of steps in which the animation occurs
     */
    public int getAnimationSteps()
    {
        return this.animationSteps;
    } //getAnimationSteps

    /**
     * Returns true if the splitter is drawn with the color transition look.
     * 
     * @return true if the splitter is drawn with the color transition look
     */
    public boolean isGradientVisible()
    {
        return this.splitter.isGradientVisible();
    } //isGradientVisible

    /**
     * Returns the current state of this split composite, i.e. the position 
     * of the splitter: near border, center or far border.
     * 
     * @return the current state
     */
    public Alignment getSplitterState()
    {
        return this.splitterState;
    } //getSplitterState

    /**
     * Returns the current ratio as percent - this represents the scaled position 
     * of the splitter in the parent container.
     * 
     * @return the current ratio.
     */
    public int getSplitterRatio()
    {
        return this.splitterRatio;
    } //getSplitterRatio

    /**
     * Sets the snap border width.
     * 
     * @param value the new snap width
     */
    public void setSnapToBorderWidth(int value)
    {
        this.snapToBorderWidth = value;
    } //setSnapToBorderWidth

    /**
     * Sets the width for the splitter panel.
     * 
     * @param value the new splitter width
     */
    public void setSplittersWidth(int value)
    {
        this.splittersWidth = value;
        // Relayout is immediate so the new thickness takes effect, while the snap width setter
        // needs none because it matters only during a drag.
        this.layout();
    } //setSplittersWidth
    
    /**
     * Turns on or off the animation when the split panel performs the
     * split operation.
     * 
     * @param value the enabled/disabled flag
     */
    public void setAnimationEnabled(boolean value)
    {
        this.isAnimationEnabled = value;
    } //setAnimationEnabled

    /**
     * Set the number of steps for animation. The greater, the smoother.
     * 
     * @param value the steps for the animation to be performed.
     */
    public void setAnimationSteps(int value)
    {
        this.animationSteps = value;
    } //setAnimationSteps

    /**
     * Set this flag in order to have the splitter drawn using the color
     * transition mark.
     * 
     * @param value The look to set.
     */
    public void setGradientVisible(boolean value)
    {
        this.splitter.setGradientVisible(value);
    } //setGradientVisible

    /**
     * Changes the splitter state to the given value and lays out the panes
     * accordingly.
     * 
     * @param value
     *            the new state value
     */
    public void setSplitterState(Alignment value)
    {
        // check if that's really a change
        if (this.splitterState != value)
        {        
            // set the new state...
            this.splitterState = value;
            
            // re-layout the panes
            this.layout();
        }
    } //setSplitterState

    /**
     * Changes the position of the splitter located between the two panes.
     * The position is given as a percentage value (0-100) where 0 stands for the left-most or top 
     * position of the splitter and 100 is interpreted as the right-most or bottom position of 
     * the splitter in the parent container.
     *  
     * @param value The new percent for the splitter position. The value
     * should be in the range 0-100.
     */
    public void setSplitterRatio(int value)
    {
        // Bounds are inclusive; 0 and 100 are accepted and still give state CENTER with an empty
        // first or second pane.
        if ((value < 0) || (value > 100))
            throw new IllegalArgumentException("splitterRatio must be between 0 and 100");

        // set the new position
        this.splitterRatio = value;
        
        // re-layout the panes
        this.layout();
    } //setSplitterRatio
    
    /**
     * Adds the properly listener to the list of listeners that are notified
     * when the split operation occurs. 
     * NOTE: no duplicate prevention mechanism is implemented thus to same 
     * instance can be added many times into that list.
     * 
     * @param ssl the instance to add.
     */
    public void addSplitListener(SelectionListener ssl)
    {
        // Nulls are not rejected here; a null entry would fail only when the listeners are fired.
        this.splitListeners.add(ssl);
    } //addSplitListener
    
    /**
     * Removes the {@link SelectionListener} instance provided as parameter from the
     * list of listeners of this split composite.
     * 
     * @param ssl the instance to remove
     */
    public void removeSplitListener(SelectionListener ssl)
    {
        // Removes only the first occurrence, so a listener added twice stays registered once.
        this.splitListeners.remove(ssl);
    } //removeSplitListener
    
    /**
     * Layout that places the splitter and the upper and 
     * lower panes as it is needed.
     */
    protected class SplitContainerLayout extends Layout
    {
        /* (non-Java-doc)
         * @see org.eclipse.swt.widgets.Layout#computeSize(Composite, int, int, boolean)
         */
        protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache)
        {
            //do some basic computations
            Point result = new Point(0, 0);
            
            // Without hints the preferred size is 0 by 0, so the parent layout decides the whole
            // size.
            if (wHint != SWT.DEFAULT)
                result.x = wHint;
            if (hHint != SWT.DEFAULT)
                result.y = hHint;
            
            //it has no constraints
            return result;
        } //computeSize

        /* (non-Java-doc)
         * @see org.eclipse.swt.widgets.Layout#layout(Composite, boolean)
         */
        protected void layout(Composite composite, boolean flushCache)
        {
            // get the list of controls
            Control[] children = SplitComposite.this.getChildren();
            
            // the inner components may not have been created yet...
            if (children.length < 3)
                return;
            
            // get other info
            Rectangle clientRect = SplitComposite.this.getClientArea();

            // get the children control
            Control splitter = children[0];
            // Children are addressed by creation order: the splitter made in the constructor is
            // index 0, so the first two controls a caller creates become the first and second
            // panes.
            Control topPart  = children[1];
            Control botPart  = children[2];
            
            // hide all other components
            if (children.length > 3)
            {
                for (int i = 3; i < children.length; i++)
                {
                    // Controls beyond the first three are hidden and never positioned.
                    children[i].setVisible(false);                            
                } // for
            } //if
            
            // depending on the splitter state situate the splitter accordingly
            switch (SplitComposite.this.splitterState)
            {
                // In NEAR the splitter sits against the leading edge and the second pane takes the
                // rest of the area.
                case NEAR:
                {
                    // hide TOP pane
                    topPart.setVisible(false);
                    botPart.setVisible(true);
                    
                    // apply layout based on orientation
                    if (SplitComposite.this.isVertical)
                    {
                        // vertical
                        splitter.setBounds(clientRect.x, clientRect.y, clientRect.width,
                                SplitComposite.this.splittersWidth);
                        
                        botPart.setBounds(clientRect.x, clientRect.y +
                                SplitComposite.this.splittersWidth, clientRect.width,
                                clientRect.height - SplitComposite.this.splittersWidth);
                    } else
                    {
                        // horizontal
                        splitter.setBounds(clientRect.x, clientRect.y, 
                                SplitComposite.this.splittersWidth, clientRect.height);
                        
                        botPart.setBounds(clientRect.x +                        
                                SplitComposite.this.splittersWidth, clientRect.y,
                                clientRect.width - SplitComposite.this.splittersWidth, 
                                clientRect.height);
                    } //if
                } //case
                break;
                
                case CENTER:
                {
                    // show both panes
                    topPart.setVisible(true);
                    botPart.setVisible(true);
                    
                    // vertical
                    if (SplitComposite.this.isVertical)
                    {
                        // vertical ratio
                        int percent = SplitComposite.this.splitterRatio;
                        
                        // get the size of the top part area
                        int topW = percent * clientRect.height / 100;
                        // The second pane gets the remainder after the truncated first pane and
                        // the splitter, e.g. height 401, ratio 50, splitter 6 gives 200 and 195.
                        int botW = clientRect.height - topW - SplitComposite.this.splittersWidth;
                            
                        topPart.setBounds(clientRect.x, clientRect.y, 
                                clientRect.width, topW);
                        
                        splitter.setBounds(clientRect.x, clientRect.y + topW, 
                                clientRect.width, SplitComposite.this.splittersWidth);
                        
                        botPart.setBounds(clientRect.x, clientRect.y + 
                                topW + SplitComposite.this.splittersWidth, 
                                clientRect.width, botW);
                    } //if vertical
                    else 
                    {
                        // horizontal ratio
                        int percent = SplitComposite.this.splitterRatio;
                        
                        // get the size of the left part area
                        int leftW  = percent * clientRect.width / 100;
                        // Can become negative when the ratio is near 100, e.g. width 200, ratio
                        // 99, splitter 6 gives a left width of 198 and a right width of -4.
                        int rightW = clientRect.width - leftW - SplitComposite.this.splittersWidth;

                        topPart.setBounds(clientRect.x, clientRect.y, 
                                leftW, clientRect.height);

                        splitter.setBounds(clientRect.x + leftW, clientRect.y, 
                                SplitComposite.this.splittersWidth, clientRect.height);

                        botPart.setBounds(clientRect.x +                        
                                leftW + SplitComposite.this.splittersWidth, 
                                 clientRect.y, rightW, clientRect.height);
                    } //if horizontal
                    
                } //case
                break;
                    
                // In FAR the splitter sits against the trailing edge and the first pane takes the
                // rest of the area.
                case FAR:
                {
                    // hide BOTTOM pane
                    topPart.setVisible(true);
                    botPart.setVisible(false);
                    
                    // apply layout based on orientation
                    if (SplitComposite.this.isVertical)
                    {
                        // vertical
                        splitter.setBounds(clientRect.x, clientRect.y + clientRect.height -
                                SplitComposite.this.splittersWidth, clientRect.width,
                                SplitComposite.this.splittersWidth);
                        
                        topPart.setBounds(clientRect.x, clientRect.y, clientRect.width,
                                clientRect.height - SplitComposite.this.splittersWidth);
                    } else
                    {
                        // horizontal
                        splitter.setBounds(clientRect.x + clientRect.width -
                                SplitComposite.this.splittersWidth, clientRect.y, 
                                SplitComposite.this.splittersWidth, clientRect.height);
                        
                        topPart.setBounds(clientRect.x, clientRect.y, 
                                 clientRect.width - SplitComposite.this.splittersWidth, 
                                 clientRect.height);
                    } //if
                }
                break;
                    
                // A null state throws in the switch before reaching here, so only a state outside
                // these three lands here.
                default:
                    break;
            } //switch(splitterState)
        } //layout
    } //SplitContainerLayout
    
} //class SplitComposite
