/*
 * Holds the plug-in's translatable text as public static String fields. When the class is first
 * loaded, NLS.initializeMessages reads the bundle and sets each field from the entry whose key
 * matches its name, so the fields can be read directly afterwards.
 */
package com.sap.ui.treemap.i18n;

import org.eclipse.osgi.util.NLS;

/**
 * Accessor class for knowing the location of the resource bundle that contains
 * the international text messages.
 */
public class Messages extends NLS {

	/**
	 * Base name of the bundle, given as a dotted package path; NLS picks the locale variant of the
	 * properties file.
	 */
	private static final String BUNDLE_NAME = "com.sap.ui.treemap.i18n.messages"; //$NON-NLS-1$

	/* The messages */
	public static String ADD_TO_TARGET_XMSG;
	public static String AUTO_MAP_BY_NAME_XMSG;
	public static String BROWSE_MESSAGE_XMSG;
	public static String CANVAS_XMSG;
	public static String COLLAPSE_ALL_XMSG;
	public static String CLEAR_SELECTION_XTXT;
	public static String DYNAMIC_XMSG;
	public static String EXPAND_ALL_XMSG;
	public static String MAP_TO_TARGET_XMSG;
	public static String MAP_XMSG;
	public static String MENU_SERVICE_NOT_NULL_YMSG;
	public static String NEW_MESSAGE_XMSG;

	/**
	 * Field names must match the bundle keys exactly, because the lookup is by field name.
	 */
	public static String NEW_XMSG;
	public static String NONE_MESSAGE_XMSG;
	public static String REFRESH_XMSG;
	public static String RELATIONSHIP_ARRAY_SIZE_YMSG;
	public static String REMOVE_ALL_MAPPINGS_YMSG;
	public static String REMOVE_ALL_TARGET_YMSG;
	public static String REMOVE_MAPPING_XMSG;
	public static String SEARCH_TOOLTIP_YMSG;
	public static String SHOW_HIDE_FILTER_BAR_XMSG;
	public static String SORT_ASCENDING_XMSG;
	public static String SORT_DESCENDING_XMSG;
	public static String SORT_DIRECTION_XMSG;
	public static String STATIC_XMSG;
	public static String TARGET_XMSG;
	public static String WARNING_YMSG;
	public static String TARGET_STRUCTURE_XTXT;
	public static String SOURCE_STRUCTURES_XTXT;
	
	/**
	 * Fields are filled once, at class load, so each field added here also needs a matching key in
	 * the bundle.
	 */
	public static String MOVE_UP_XMSG;
	public static String MOVE_DN_XMSG;
	public static String MOVE_TO_TOP_XMSG;
	public static String MOVE_TO_BOTTOM_XMSG;
	
	

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private constructor to prevent instantiation
	 */
	private Messages() {
	}
}
