package com.sap.ui.core.client.js;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * Wrapper class for native JavaScript array objects used within UI5.
 */
public class JsArray<T> extends JavaScriptObject {
    
    // Protected constructor
    protected JsArray() {}
    
    /**
     * Returns the value of the element at the specified <code>index</code>.
     *
     * @param index the index to be used to get the element
     * @return the value of the element with the specified <code>index</code>
     */
    public final native T get(int index) /*-{
        return this[index];
    }-*/;

    /**
     * Sets the value of the element at the specified <code>index</code>.
     *
     * @param index the index to be used to set the element
     * @param value the value of the element
     */
    public final native void set(int index, T value) /*-{
        this[index] = value;
    }-*/;

    /**
     * Returns the length of the array.
     *
     * @return the length of the array
     */
    public final native int length() /*-{
        return this.length;
    }-*/;
    
    /**
     * Sets the length of the array.
     *
     * @param length the new array length
     */
    public final native void setLength(int length) /*-{
        this.length = length;
    }-*/;

    /**
     * Adds a new element to the end of the array.
     *
     * @param value the value of the new element
     */
    public final native void push(T value) /*-{
        this.push(value);
    }-*/;
    
    /**
     * Removes the element at the top (i.e., index 0) of the array and returns the value of that element.
     *
     * @return the value of the removed element
     */
    public final native T shift() /*-{
        return this.shift();
    }-*/;

    /**
     * Adds a new element to the beginning of the array.
     *
     * @param value the value of the new element
     */
    public final native void unshift(T value) /*-{
        this.unshift(value);
    }-*/;
    
    /**
     * Joins the elements with the specified delimiter.
     *
     * @param delimiter the delimiter
     * @return the joined elements
     */
    public final native String join(String delimiter) /*-{
        return this.join(delimiter);
    }-*/;

    /**
     * Joins the elements with a comma ",".
     *
     * @return the joined elements
     */
    public final String join() {
        // Same as the native join default, kept explicit so callers always get comma separation.
        return join(",");
    }
}
