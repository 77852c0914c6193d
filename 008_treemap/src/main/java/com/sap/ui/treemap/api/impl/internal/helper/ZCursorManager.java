package com.sap.ui.treemap.api.impl.internal.helper;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;

/**
 * Owns the cursors of the mapping pane: one cursor per SWT cursor id (SWT.CURSOR_WAIT,
 * SWT.CURSOR_HAND ...), so the same id always gives the same instance until dispose.
 */
public class ZCursorManager {

	/**
	 * Null until initialize; set it before the first getCursor.
	 */
	private Display display;
	private final Map<Integer, Cursor> cursors = new HashMap<Integer, Cursor>();

	/**
	 * @param display the display the cursors are created on
	 */
	public void initialize(Display display) {
		this.display = display;
	}

	/**
	 * @param swtCursorId an SWT cursor constant
	 * @return the cursor for that id, created on first use
	 */
	public Cursor getCursor(int swtCursorId) {
		Cursor cursor = cursors.get(swtCursorId);
		if (cursor == null) {
			// Created on first request and kept; callers must not dispose it, dispose does.
			cursor = new Cursor(display, swtCursorId);
			cursors.put(swtCursorId, cursor);
		}
		return cursor;
	}

	/**
	 * Disposes the cursors handed out so far.
	 */
	public void dispose() {
		for (Cursor cursor : cursors.values()) {
			cursor.dispose();
		}
		// Cleared so a later getCursor creates a new cursor instead of returning a disposed one.
		cursors.clear();
	}
}
