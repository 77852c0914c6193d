package com.sap.ui.controls.swt.basic.toolitems;

import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The Class ToolItemDecorator wraps a ToolItem in SWT and delegates the
 * operations on it to the wrapped ToolItem.
 */
public class ToolItemDecorator {

  /** The Decorated tool item. */
  private ToolItem    toolItem = null;

  /**
   * Instantiates a new decorated tool item.
   * 
   * @param parent
   *          the parent
   * @param style
   *          the style
   */
  public ToolItemDecorator(ToolBar parent, int style){
    // The item is created here and held for the decorator's whole life. Every method delegates to
    // it, so it is never null after construction.
    toolItem = new ToolItem(parent, style);
  }

  /**
   * Instantiates a new tool item decorator.
   *
   * @param parent the parent
   * @param style the style
   * @param index the index
   */
  public ToolItemDecorator(ToolBar parent, int style, int index){
    // index is the position among the parent's existing items. SWT rejects an index outside
    // 0..item count.
    toolItem = new ToolItem(parent, style, index);
  }

  /**
   * Adds the selection listener.
   * 
   * @param selectionListener
   *          the selection listener
   */
  public void addSelectionListener(SelectionListener selectionListener){
    toolItem.addSelectionListener(selectionListener);
  }

  /**
   * Removes the selection listener.
   * 
   * @param selectionListener
   *          the selection listener
   */
  public void removeSelectionListener(SelectionListener selectionListener){
    toolItem.removeSelectionListener(selectionListener);
  }

  /**
   * Adds the listener.
   * 
   * @param eventType
   *          the event type
   * @param listener
   *          the listener
   */
  public void addListener(int eventType, Listener listener){
    toolItem.addListener(eventType, listener);
  }

  /**
   * Adds the dispose listener.
   * 
   * @param disposeListener
   *          the dispose listener
   */
  public void addDisposeListener(DisposeListener disposeListener){
    toolItem.addDisposeListener(disposeListener);
  }

  /**
   * Removes the listener.
   * 
   * @param eventType
   *          the event type
   * @param listener
   *          the listener
   */
  public void removeListener(int eventType, Listener listener){
    toolItem.removeListener(eventType, listener);
  }

  /**
   * Removes the dispose listener.
   * 
   * @param disposeListener
   *          the dispose listener
   */
  public void removeDisposeListener(DisposeListener disposeListener){
    toolItem.removeDisposeListener(disposeListener);
  }

  /**
   * Notify listeners.
   * 
   * @param eventType
   *          the event type
   * @param event
   *          the event
   */
  public void notifyListeners(int eventType, Event event){
    // This delivers the event synchronously to the item's listeners for eventType. It also reaches
    // listeners registered through addListener here, since they sit on the same item.
    toolItem.notifyListeners(eventType, event);
  }

  /**
   * Disposes the decorated tool item.
   */
  public void dispose(){
    // After this, every other delegating call except isDisposed reaches a disposed ToolItem, where
    // SWT throws. Check isDisposed first when the lifetime is unclear.
    toolItem.dispose();
  }

  /**
   * Gets the data.
   * 
   * @return the data
   */
  public Object getData(){
    return toolItem.getData();
  }

  /**
   * Gets the data.
   * 
   * @param key
   *          the key
   * @return the data
   */
  public Object getData(String key){
    // Keyed data is a separate slot from the unkeyed getData/setData value. Setting one does not
    // affect the other.
    return toolItem.getData(key);
  }

  /**
   * Gets the display.
   * 
   * @return the display
   */
  public Display getDisplay(){
    return toolItem.getDisplay();
  }

  /**
   * Gets the style.
   * 
   * @return the style
   */
  public int getStyle(){
    return toolItem.getStyle();
  }

  /**
   * Checks if is disposed.
   * 
   * @return true, if is disposed
   */
  public boolean isDisposed(){
    return toolItem.isDisposed();
  }

  /**
   * Checks if is listening.
   * 
   * @param eventType
   *          the event type
   * @return true, if is listening
   */
  public boolean isListening(int eventType){
    return toolItem.isListening(eventType);
  }

  /**
   * Sets the data.
   * 
   * @param data
   *          the new data
   */
  public void setData(Object data){
    toolItem.setData(data);
  }

  /**
   * Sets the data.
   * 
   * @param key
   *          the key
   * @param data
   *          the data
   */
  public void setData(String key, Object data){
    toolItem.setData(key, data);
  }

  /**
   * Gets the bounds.
   * 
   * @return the bounds
   */
  public Rectangle getBounds(){
    return toolItem.getBounds();
  }

  /**
   * Gets the control.
   * 
   * @return the control
   */
  public Control getControl(){
    // This only returns a control for SEPARATOR-style items, which are the only ones SWT lets host
    // a control.
    return toolItem.getControl();
  }

  /**
   * Gets the disabled image.
   * 
   * @return the disabled image
   */
  public Image getDisabledImage(){
    return toolItem.getDisabledImage();
  }

  /**
   * Gets the enabled.
   * 
   * @return the enabled
   */
  public boolean getEnabled(){
    return toolItem.getEnabled();
  }

  /**
   * Gets the text.
   * 
   * @return the text
   */
  public String getText(){
    return toolItem.getText();
  }

  /**
   * Gets the tool tip text.
   * 
   * @return the tool tip text
   */
  public String getToolTipText(){
    return toolItem.getToolTipText();
  }

  /**
   * Gets the image.
   * 
   * @return the image
   */
  public Image getImage(){
    return toolItem.getImage();
  }

  /**
   * Gets the hot image.
   * 
   * @return the hot image
   */
  public Image getHotImage(){
    return toolItem.getHotImage();
  }

  /**
   * Gets the parent.
   * 
   * @return the parent
   */
  public ToolBar getParent(){
    return toolItem.getParent();
  }

  /**
   * Gets the selection.
   * 
   * @return the selection
   */
  public boolean getSelection(){
    return toolItem.getSelection();
  }

  /**
   * Gets the width.
   * 
   * @return the width
   */
  public int getWidth(){
    return toolItem.getWidth();
  }

  /**
   * Checks if is enabled.
   * 
   * @return true, if is enabled
   */
  public boolean isEnabled(){
    return toolItem.isEnabled();
  }

  /**
   * Sets the control.
   * 
   * @param control
   *          the new control
   */
  public void setControl(Control control){
    // SWT accepts a control only on a SEPARATOR item, and the control must belong to the same
    // parent toolbar.
    toolItem.setControl(control);
  }

  /**
   * Sets the enabled.
   * 
   * @param enable
   *          the new enabled
   */
  public void setEnabled(boolean enable){
    toolItem.setEnabled(enable);
  }

  /**
   * Sets the disabled image.
   * 
   * @param disabledImage
   *          the new disabled image
   */
  public void setDisabledImage(Image disabledImage){
    toolItem.setDisabledImage(disabledImage);
  }

  /**
   * Sets the hot image.
   * 
   * @param hotImage
   *          the new hot image
   */
  public void setHotImage(Image hotImage){
    toolItem.setHotImage(hotImage);
  }

  /**
   * Sets the image.
   * 
   * @param image
   *          the new image
   */
  public void setImage(Image image){
    toolItem.setImage(image);
  }

  /**
   * Sets the selection.
   * 
   * @param state
   *          the new selection
   */
  public void setSelection(boolean state){
    toolItem.setSelection(state);
  }

  /**
   * Sets the text.
   * 
   * @param text
   *          the new text
   */
  public void setText(String text){
    toolItem.setText(text);
  }

  /**
   * Sets the tool tip text.
   * 
   * @param tip
   *          the new tool tip text
   */
  public void setToolTipText(String tip){
    toolItem.setToolTipText(tip);

  }

  /**
   * Sets the width.
   * 
   * @param width
   *          the new width
   */
  public void setWidth(int width){
    // Width applies only to SEPARATOR items. It is the space reserved for a control set through
    // setControl.
    toolItem.setWidth(width);
  }

  /**
   * Gets the decorated tool item.
   * 
   * @return the decorated tool item
   */
  public ToolItem getDecoratedToolItem(){
    // This exposes the wrapped item itself. Changes made through it bypass this decorator but
    // affect the same widget.
    return toolItem;
  }
}
