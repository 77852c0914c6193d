/**
 * Marks the whole package, including its icon lookup and right-to-left helpers, as deprecated.
 */
@Deprecated
package com.sap.ui.icons.el;
