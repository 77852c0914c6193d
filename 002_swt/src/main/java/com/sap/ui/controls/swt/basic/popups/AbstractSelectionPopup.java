/*
 * Generic picker driven by keyboard and mouse, shown in its own borderless tool shell and drawn on
 * one double-buffered canvas whose sections are laid out, focused and selected through
 * sectionOwner. open sizes the shell from the sections' bounding rectangle, renders a cached
 * background image (fill, grid, sections, selection, border) and then blocks in a nested event
 * loop until the shell is disposed. Pointer moves and arrow keys move the focus and repaint the
 * cached image with a focus overlay. Mouse-up on a section, Enter or Space call applySelection,
 * notify listeners and close; Escape or losing activation reset the selection and close.
 */
package com.sap.ui.controls.swt.basic.popups;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Base class for selection popups.
 *
 */
public class AbstractSelectionPopup {

	/**
	 * The popup window; closing it disposes it in SWT, which ends runEventLoop and so returns from
	 * open.
	 */
	private Shell shell = null;
	/**
	 * Stays 0x0 until computeSize runs; while either side is zero no background image is built and
	 * paint draws nothing.
	 */
	private Point shellSize = new Point( 0, 0 );
	private Canvas canvas = null;
	/**
	 * Cached full rendering owned by this class; it is replaced by updateBackgroundImage and
	 * disposed together with the canvas.
	 */
	private Image backgroundImage = null;
	private boolean isHorizontalGridVisible = true;
	private boolean isVerticalGridVisible = true;
	/**
	 * Colours are kept as RGB and turned into Color objects only for each drawing pass, which
	 * disposes them at once because each Color holds a native resource.
	 */
	private RGB backgroundRGB = new RGB( 255, 255, 255 );
	private RGB backgroundOverRGB = new RGB( 230, 230, 230 );
	private RGB horizontalGridLineRGB = new RGB( 222, 222, 222 );
	private RGB verticalGridLineRGB = new RGB( 165, 182, 222 );
	private RGB borderRGB = new RGB( 0, 16, 123 );
	
	private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
	
	/**
	 * Shared by painting, mouse handling and key handling; it holds the section layout, the
	 * focused section and the selected section.
	 */
	protected SectionOwner sectionOwner = new SectionOwner(); 

	/** The parent Shell. */
	protected Shell parentShell = null;
	
	/**
	 * True between a mouse press and release that both land on a section.
	 */
	protected boolean isMouseDown = false;

	/**
	 * Constructor. Creates the popup.
	 * 
	 * @param parentShell The parent Shell.
	 */
	public AbstractSelectionPopup( Shell parentShell ) {
		
		this.parentShell = parentShell;
		// No title bar, tool-window style, and the shell does not take focus when opened.
		this.shell = new Shell( parentShell, SWT.NO_TRIM | SWT.TOOL | SWT.NO_FOCUS );
		this.shell.setLayout( new FillLayout() );
		
		// Double buffering avoids flicker, since every mouse move triggers a full redraw.
		this.canvas = new Canvas( this.shell, SWT.DOUBLE_BUFFERED );

		this.canvas.addPaintListener( new PaintListener() {
			public void paintControl( PaintEvent e ) {
				// Before open the image is null and nothing is painted. Afterwards each paint
				// copies the cached image and draws only the focus overlay on top, so the full
				// rendering is not repeated on every mouse move.
				if ( backgroundImage != null ) {
					e.gc.drawImage( backgroundImage, 0, 0 );
					Color borderColor = new Color( canvas.getDisplay(), borderRGB );
					Color backgroundOverColor = new Color( canvas.getDisplay(), backgroundOverRGB );
					sectionOwner.drawFocusedSection( e.gc, borderColor, backgroundOverColor );
					borderColor.dispose();
					backgroundOverColor.dispose();
				}
			}
		} );
		// Frees the cached image's native resource when the canvas goes away.
		this.canvas.addDisposeListener( new DisposeListener() {
			public void widgetDisposed( DisposeEvent e ) {
				if ( backgroundImage != null && !backgroundImage.isDisposed() ) {
					backgroundImage.dispose();
					backgroundImage = null;
				}
			}
		} );
		this.canvas.addMouseListener( new MouseAdapter() {
			public void mouseDown( MouseEvent e ) {
				// Presses outside every section are ignored.
				PopupSection section = sectionOwner.getPointedSection( new Point( e.x, e.y ) );
				if ( section != null ) {
					isMouseDown = true;
					canvas.redraw();
				}
			}
			public void mouseUp( MouseEvent e ) {
				// applySelection runs before the listeners so they see the applied choice, and
				// close comes last so listeners run while the canvas still exists. A release
				// outside every section does nothing, even after a press on one.
				PopupSection section = sectionOwner.getPointedSection( new Point( e.x, e.y ) );
				if ( section != null ) {
					isMouseDown = false;
					canvas.redraw();
					applySelection();
					fireSelectionChanged();
					close();
				}
			}
		} );
		this.canvas.addMouseMoveListener( new MouseMoveListener() {
			public void mouseMove( MouseEvent e ) {
				PopupSection pointedSection = sectionOwner.getPointedSection( new Point( e.x, e.y ) );
				// Focus follows the pointer but is kept when the pointer leaves all sections; only
				// the tooltip is cleared there.
				if ( pointedSection != null ) {
					sectionOwner.setFocusedSection( pointedSection );
					canvas.setToolTipText( pointedSection.getToolTipText() );
				} else {
					canvas.setToolTipText( null );
				}
				canvas.redraw();
			}
		} );
		this.canvas.addKeyListener( new KeyAdapter() {
			public void keyPressed( KeyEvent e ) {
				onKeyPressed( e );
			}
		} );
		// Losing focus discards the selection and closes the popup.
		this.shell.addListener( SWT.Deactivate, new Listener() {
			public void handleEvent( Event e ) {
				leave();
			}
		} );
		
	}
	
	/**
	 * Disposes the old image before replacing it. Before open the size is still zero, so this
	 * leaves the image null and open builds it later.
	 */
	protected void updateBackgroundImage() {
		if ( this.backgroundImage != null && !this.backgroundImage.isDisposed() ) {
			this.backgroundImage.dispose();
		}
		this.backgroundImage = createBackGroundImage();
		this.canvas.redraw();
	}
	
	/**
	 * Later steps paint over earlier ones: background fill, then grid, then sections, then the
	 * selection outline. A hidden grid direction passes null as its colour.
	 */
	protected void drawBackgroundImage( GC gc ) {
		Color c = null;
		c = new Color( this.canvas.getDisplay(), this.backgroundRGB );
		gc.setBackground( c );
		gc.fillRectangle( 0, 0, this.shellSize.x, this.shellSize.y );
		c.dispose();
		Color horizontalGridColor = this.isHorizontalGridVisible ? new Color( this.canvas.getDisplay(), this.horizontalGridLineRGB ) : null;
		Color verticalGridColor = this.isVerticalGridVisible ? new Color( this.canvas.getDisplay(), this.verticalGridLineRGB ) : null;
		this.sectionOwner.drawGrid( gc, horizontalGridColor, verticalGridColor );
		this.sectionOwner.draw( gc );
		if (horizontalGridColor != null) {
			horizontalGridColor.dispose();
		}
		if (verticalGridColor != null) {
			verticalGridColor.dispose();
		}
		drawSelection( gc );
	}
	
	protected void drawSelection( GC gc ) {
		// The selected section is outlined in the border colour.
		Color c = new Color( this.canvas.getDisplay(), this.borderRGB );
		this.sectionOwner.drawSelectedSection( gc, c );
		c.dispose();
	}
	
	protected void close() {
		this.shell.close();
	}
	
	/**
	 * Drops the selection without calling applySelection or notifying listeners.
	 */
	protected void leave() {
		this.sectionOwner.resetSelection();
		this.close();
	}
	
	protected void applySelection() {
		// Empty by default; subclasses apply the selection here.
	}

	protected void fireSelectionChanged() {
		for (SelectionListener sel : selectionListeners) {
			// A fresh Event for each listener, with only widget set, to the canvas.
			Event event = new Event();
			event.widget = this.canvas;
			sel.widgetSelected( new SelectionEvent( event ) );
		}
	}

	private void onKeyPressed( KeyEvent e ) {
		// Arrow keys are matched by keyCode and move the focus by one column (x) or one row (y),
		// with up and left negative; all other keys fall through to the character switch.
		switch ( e.keyCode ) {
		case SWT.ARROW_RIGHT : {
			this.sectionOwner.setRelativeFocusedSection( 1, 0 );
			this.canvas.redraw();
			break;
		}
		case SWT.ARROW_UP : {
			this.sectionOwner.setRelativeFocusedSection( 0, -1 );
			this.canvas.redraw();
			break;	
		}
		case SWT.ARROW_LEFT : {
			this.sectionOwner.setRelativeFocusedSection( -1, 0 );
			this.canvas.redraw();
			break;
		}
		case SWT.ARROW_DOWN : {
			this.sectionOwner.setRelativeFocusedSection( 0, 1 );
			this.canvas.redraw();
			break;
		}
		// Enter and space apply the selection, tell listeners, then close; Escape resets the
		// selection.
		default : {
			switch ( e.character ) {
			case SWT.CR : 
			case SWT.SPACE : {
				this.applySelection();
				this.fireSelectionChanged();
				this.close();
				break;
			}
			case SWT.ESC : {
				this.leave();
				break;
			}
			}
			break;
		}
		}
	}
	
	private Image createBackGroundImage() {
		// Returns null until computeSize has set a non-zero size.
		if ( this.shellSize.x != 0 && this.shellSize.y != 0 ) {
			Image img = new Image( this.canvas.getDisplay(), this.shellSize.x, this.shellSize.y );
			GC gc = new GC( img );
			drawBackgroundImage( gc );
			Color borderColor = new Color( this.canvas.getDisplay(), this.borderRGB );
			gc.setForeground( borderColor );
			// SWT outlines span width+1 pixels, so subtracting one keeps the border on the image's
			// last row and column.
			gc.drawRectangle( 0, 0, this.shellSize.x - 1, this.shellSize.y - 1 );
			borderColor.dispose();
			gc.dispose();
			return img;
		}
		return null;
	}
	
	/**
	 * Runs the shell event loop.
	 * 
	 * @param shell The shell to run the event loop for.
	 */
	private void runEventLoop( Shell shell ) {

		// Display.getCurrent is non-null only on the UI thread, so open must be called there; this
		// nested loop keeps the UI responsive while open blocks.
		Display display = Display.getCurrent();
		while( shell != null && !shell.isDisposed() ) {
			// Any Throwable thrown during dispatch is caught and dropped, so the loop keeps
			// running until the shell is disposed.
			try {
				if( !display.readAndDispatch() ) {
					display.sleep();
				}
			} catch( Throwable e ) {
			}
		}
		// Flushes pending paints once the popup is gone.
		display.update();
	}
	
	public void open( int initialX, int initialY ) {
		// The size must be known before the image is built, because createBackGroundImage returns
		// null at zero size; open then blocks until the popup closes.
		this.computeSize();
		this.backgroundImage = this.createBackGroundImage();
		this.shell.setLocation( initialX, initialY );
		this.shell.setSize( this.shellSize.x, this.shellSize.y );
		this.shell.open();
		this.runEventLoop( this.shell );
	}
	
	public void open( Rectangle focusBounds, Control parent ) {
		// Places the popup under focusBounds, which is given in parent's coordinates; e.g.
		// focusBounds (10, 20, 80, 22) gives (10, 42) before conversion to display coordinates. A
		// null focusBounds opens the popup at the display origin.
		if ( focusBounds != null ) {
			this.computeSize();
			Point pos = new Point( focusBounds.x, focusBounds.y + focusBounds.height );
			Rectangle monitorBounds  = this.shell.getDisplay().getBounds();
			Point absPos = parent.toDisplay( pos );
			// If a 200-pixel-wide popup would cross the right edge, x shifts by 80 - 200 = -120,
			// so its right edge lines up with the focus rectangle's right edge.
			if ( absPos.x + this.shellSize.x > monitorBounds.x + monitorBounds.width ) {
				// At right edge of available screen.
				absPos.x += focusBounds.width - this.shellSize.x;
			}
			// With shell height 150 and focus height 22, y moves up by 172, putting the popup
			// directly above the focus rectangle.
			if ( absPos.y + this.shellSize.y > monitorBounds.y + monitorBounds.height ) {
				// At the bottom of the screen.
				absPos.y = absPos.y - this.shellSize.y - focusBounds.height;
			}
			this.open( absPos.x, absPos.y );
		} else {
			this.open( 0, 0 );
		}
	}
	
	public Shell getShell() {
		return this.shell;
	}
	
	public Point computeSize() {
		// Runs only while a side is still zero, so later section changes do not resize the shell.
		// The +1 lets the section rectangle's right and bottom edge pixels fit inside the shell.
		if ( this.shellSize.x == 0 || this.shellSize.y == 0 ) {
			this.shellSize.x = this.sectionOwner.getRectangle().width + 1;
			this.shellSize.y = this.sectionOwner.getRectangle().height + 1;
		}
		return this.shellSize;
	}
	
	/**
	 * Each setter re-renders the cached image at once, so several setters in a row render several
	 * times; before open they effectively only store the value.
	 */
	public void setHorizontalGridVisible( boolean hGrid ) {
		this.isHorizontalGridVisible = hGrid;
		this.updateBackgroundImage();
	}
	
	public void setHorizontalGridLineColor( RGB rgb ) {
		this.horizontalGridLineRGB = rgb;
		this.updateBackgroundImage();
	}
	
	public void setVerticalGridVisible( boolean vGrid ) {
		this.isVerticalGridVisible = vGrid;
		this.updateBackgroundImage();
	}
	
	public void setVerticalGridLineColor( RGB rgb ) {
		this.verticalGridLineRGB = rgb;
		this.updateBackgroundImage();
	}
	
	public void setBackgroundColor( RGB rgb ) {
		this.backgroundRGB = rgb;
		this.updateBackgroundImage();
	}
	
	public void setBackgroundOverColor( RGB rgb ) {
		this.backgroundOverRGB = rgb;
		this.updateBackgroundImage();
	}
	
	public void setBorderColor( RGB rgb ) {
		this.borderRGB = rgb;
		this.updateBackgroundImage();
	}

	
	public void addSelectionChangedListener( SelectionListener sel ) {
		// Duplicates, compared by equals, are ignored, so a listener is notified once per
		// selection.
		if ( !selectionListeners.contains( sel ) ) {
			selectionListeners.add( sel );
		}
	}
	
	public void removeSelectionChangedListener( SelectionListener sel ) {
		// Removing a listener that was never added does nothing.
		if ( selectionListeners.contains( sel ) ) {
			selectionListeners.remove( sel );
		}
	}

}
