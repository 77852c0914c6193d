/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.sap.ui.faces.application;

class MessageHelper$1
{
}
