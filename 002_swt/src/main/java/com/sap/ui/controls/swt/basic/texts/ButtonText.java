package com.sap.ui.controls.swt.basic.texts;

import com.sap.ui.controls.swt.enums.Alignment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Text;

/**
 * The <code>ButtonText</code> is a composite of a text control and a button to adjust the text box's
 * content.
 *
 */
public class ButtonText extends Composite{

	/**
	 * Internal layout class
	 */
	protected class ButtonTextLayout extends Layout{

		/**
		 * Compute the preferred size
		 */
		@Override
		protected Point computeSize(Composite parent, int wHint, int hHint, boolean flushCache) {
			// Preferred size is the text width plus the button width, with the text height plus 2.
			// Example: text 100x21 and a button 24 wide give 124x23. A set wHint or hHint replaces
			// that axis.
			Point pointText = messageText.getControl().computeSize(SWT.DEFAULT, SWT.DEFAULT);
			Point pointButton = buttonControl.computeSize(SWT.DEFAULT, SWT.DEFAULT);
			// A buttonWidth of -1 means the button's own preferred width is used.
			if(buttonWidth != -1) pointButton.x = buttonWidth;
			Point result = new Point(pointText.x + pointButton.x, pointText.y + 2);
			
			if(wHint != SWT.DEFAULT) result.x = wHint;
			if(hHint != SWT.DEFAULT) result.y = hHint;
			return result;
		}

		/**
		 * Calculate the sub controls
		 */
		@Override
		protected void layout(Composite parent, boolean flushCache) {
			// The button always gets the full client height, and the text gets whatever width
			// remains.
			final Rectangle clientArea = getClientArea();
			Point pointButton = buttonControl.computeSize(SWT.DEFAULT, SWT.DEFAULT);
			if(buttonWidth != -1) pointButton.x = buttonWidth;

			// NEAR puts the button on the left of the text. Any other alignment puts it on the
			// right.
			if(alignment == Alignment.NEAR){
				buttonControl.setBounds(
						clientArea.x, clientArea.y, pointButton.x, clientArea.height);
				messageText.getControl().setBounds(
						clientArea.x + pointButton.x, clientArea.y, 
						clientArea.width - pointButton.x, clientArea.height);
			}
			else{
				messageText.getControl().setBounds(
						clientArea.x, clientArea.y, 
						clientArea.width - pointButton.x, clientArea.height);
				buttonControl.setBounds(
						clientArea.x + clientArea.width - pointButton.x, clientArea.y, 
						pointButton.x, clientArea.height);
			}
		}		
	}
	
	private MessageText messageText = null;
	private Button buttonControl = null;
	private Alignment alignment = Alignment.FAR;
	private int buttonWidth = -1;
	private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
		
	/**
	 * Create a button text box
	 *  
	 * @param parent Parent control
	 * @param style Styles
	 */
	public ButtonText(Composite parent, int style) {
		// These styles are interpreted by this class and are not applied to the composite itself.
		super(parent, style & ~SWT.LEFT & ~SWT.RIGHT & ~SWT.V_SCROLL &~SWT.H_SCROLL &~SWT.READ_ONLY);

		// Checked in this order, so when both LEFT and RIGHT are set, RIGHT wins. With neither,
		// the default FAR is kept.
		if((style & SWT.LEFT) == SWT.LEFT)
			alignment = Alignment.NEAR;
		if((style & SWT.RIGHT) == SWT.RIGHT)
			alignment = Alignment.FAR;
		
		// BORDER stays on the composite only, so a single border surrounds both the text and the
		// button.
		messageText = new MessageText(this, (style & ~SWT.BORDER & ~SWT.LEFT & ~SWT.RIGHT &~SWT.READ_ONLY));
		messageText.setMessage("");
		// READ_ONLY becomes a non-editable flag rather than a widget style, so setEditEnabled can
		// toggle it later.
		messageText.getTextControl().setEditable((style & SWT.READ_ONLY) != SWT.READ_ONLY);
		
		buttonControl = new Button(this, SWT.CENTER);
		buttonControl.setText("..."); //$NON-NLS-1$
		
		// Register for button clicks
		buttonControl.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// Notify about selection
				arg0.widget = ButtonText.this;
				// Listeners must not add or remove listeners while being notified, since the list
				// iterator fails on concurrent change.
				for(Iterator i = selectionListeners.iterator(); i.hasNext(); ){
					SelectionListener s = (SelectionListener)i.next(); 
					s.widgetSelected(arg0);
				}
			}
		});
		
		setLayout(new ButtonTextLayout());
	}
	
	/**
	 * Add new button selection listener
	 * 
	 * @param listener Selection listener
	 */
	public void addSelectionListener(SelectionListener listener){
		// Duplicates are ignored. Notification follows registration order.
		if(!selectionListeners.contains(listener))
			selectionListeners.add(listener);
	}
	
	/**
	 * Remove an existing button selection listener
	 * 
	 * @param listener Selection listener
	 */
	public void removeSelectionListener(SelectionListener listener){
		if(selectionListeners.contains(listener))
			selectionListeners.remove(listener); 
	}
	
	/**
	 * Add modify listener to the text control
	 */
	public void addModifyListener(ModifyListener listener) {
		messageText.getTextControl().addModifyListener(listener);
	}
	
	/**
	 * Remove existing modify listener from the text control
	 */
	public void removeModifyListener(ModifyListener listener){
		messageText.getTextControl().removeModifyListener(listener);
	}
	
	/**
	 * Set the focus on the text box control
	 */
	@Override
	public boolean setFocus(){
		// Focus goes to the inner text, not the composite.
		return messageText.getTextControl().setFocus();
	}
	
	/**
	 * Set the whole button text control as enabled/disabled
	 */
	@Override
	public void setEnabled(boolean enabled) {
		messageText.setEnabled(enabled);
		buttonControl.setEnabled(enabled);
	}
	
	/**
	 * Set the text box area as enabled/disabled
	 */
	public void setEditEnabled(boolean enabled){
		messageText.getTextControl().setEditable(enabled);
	}
	
	/**
	 * Set just the button as enabled/disabled
	 */
	public void setButtonEnabled(boolean enabled){
		buttonControl.setEnabled(enabled);
	}

	/**
	 * Get the wrapped SWT text box
	 */
	public Text getTextControl() {
		return messageText.getTextControl();
	}

	/**
	 * Get the wrapped SWT button
	 */
	public Button getButtonControl() {
		return buttonControl;
	}

	/**
	 * Get the current text control content
	 */
	public String getText(){
		return messageText.getText();
	}
	
	/**
	 * Get the alignment
	 */
	public Alignment getAlignment() {
		return alignment;
	}
	
	/**
	 * Get the current button width 
	 */
	public int getButtonWidth(){
		return buttonWidth;
	}

	/**
	 * Get the empty message
	 */
	public String getMessage() {
		return messageText.getMessage();
	}

	/**
	 * Get the color for  empty message
	 */
	public RGB getMessageColor() {
		return messageText.getMessageColor();
	}

	/**
	 * Set the text control's content
	 * 
	 * @param text Control's content
	 */
	public void setText(String text) {
		messageText.setText(text);
	}
	
	/**
	 * Set the button text
	 * 
	 * @param text Button's text
	 */
	public void setButtonText(String text){
		buttonControl.setText(text);
	}
	
	/**
	 * Set the button image 
	 * 
	 * @param image Button's image 
	 */
	public void setButtonImage(Image image){
		buttonControl.setImage(image);
	}

	/**
	 * Set the button width
	 * 
	 * @param width Button width
	 */
	public void setButtonWidth(int width){
		buttonWidth = width;
		// Re-layout right away so the new width takes effect. Passing -1 restores the preferred
		// width.
		layout();
	}
	
	/**
	 * Set the button tool tip text
	 * 
	 * @param tooltipText Button tooltip text 
	 */
	public void setButtonTooltipText(String tooltipText){
		buttonControl.setToolTipText(tooltipText);
	}

	/**
	 * Set the button align as Alignment.NEAR or Alignment.FAR
	 */
	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
		layout();
	}
	
	/**
	 * Set the text's default message
	 * 
	 * @param message Default message
	 */
	public void setMessage(String message) {
		messageText.setMessage(message);
	}
	
	/**
	 * Set the text's default message color
	 * 
	 * @param messageColor Message color
	 */
	public void setMessageColor(RGB messageColor) {
		messageText.setMessageColor(messageColor);
	}
}
