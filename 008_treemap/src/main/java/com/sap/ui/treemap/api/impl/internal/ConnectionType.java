/*
 * Defines seven connection kinds as plain enum constants, carrying no fields or behavior of their
 * own.
 */
package com.sap.ui.treemap.api.impl.internal;

public enum ConnectionType {

    VISIBLE_LEFT_TO_TARGET_BELOW,

    VISIBLE_LEFT_TO_TARGET_ABOVE,

    FROM_SOURCE_BELOW_TO_VISIBLE_RIGHT,

    FROM_SOURCE_ABOVE_TO_VISIBLE_RIGHT,

    OUT_OUT_CONNECTION,

    SELECTED_OUT_OUT_CONNECTION,

    VISIBLE_TO_VISIBLE,

}
