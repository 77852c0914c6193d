/*
 * Keeps a session-scoped Stack of view ids and restores those views on demand through the
 * application's ViewHandler. push and add store an id only if it is absent. pop and remove delete
 * an id and drop the session entry once the stack is empty. getViews and getViewsList restore each
 * stored id; ids whose restore returns null are removed from the stack after the loop. values and
 * size report on the same stack.
 */
package com.sap.ui.faces.render;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.logging.Logger;

import javax.faces.application.Application;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

@Deprecated
public final class PopupWindowUtils {
    
    private static final String KEY_REQUEST = PopupWindowUtils.class.getName();
    /**
     * Same string as KEY_REQUEST, so both keys read the one session entry.
     */
    private static final String KEY_SESSION = KEY_REQUEST;

    /**
     * Returns the Stack stored in the session. With create true, it always returns a Stack: a
     * non-Stack Collection is copied into a new Stack that replaces it, and a missing or other
     * value is replaced by an empty Stack. With create false, it returns null unless a Stack is
     * stored.
     */
    private static final Stack<String> getViewStack(boolean create) {
	FacesContext facesContext = FacesContext.getCurrentInstance();
	if (create) {
	    Application application = facesContext.getApplication() ;
	    application.getStateManager();
	}
	ExternalContext externalContext = facesContext.getExternalContext();
	Map<String, Object> map = externalContext.getSessionMap();
	Object mapValue = map.get(KEY_SESSION);
	if (mapValue instanceof Stack<?>) {
	    return (Stack<String>) mapValue;
	} else {
	    Stack<String> stack = null;
	    if (!(mapValue instanceof Collection<?>)) {
		if (create) {
		    stack = new Stack<String>();
		    map.put(KEY_SESSION, stack);
		}
	    } else {
		if (create) {
		    stack = new Stack<String>();
		    try {
			@SuppressWarnings("unchecked")
			Collection<String> collection = (Collection<String>) mapValue;
			stack.addAll(collection);
		    } catch (Exception e) {
			Logger log = Logger.getLogger(PopupWindowUtils.class.getName());
			log.throwing(PopupWindowUtils.class.getName(), "getViewStack", e);
		    }
		    map.put(KEY_SESSION, stack);
		}
	    }
	    return stack;
	}
    }

    public static final boolean add(String viewId) {
	return PopupWindowUtils.push(viewId);
    }

    public static final boolean add(UIViewRoot viewRoot) {
	if (viewRoot == null) {
	    return false;
	}
	String viewId = viewRoot.getViewId();
	return PopupWindowUtils.push(viewId);
    }

    public static final void clear() {
	FacesContext facesContext = FacesContext.getCurrentInstance();
	ExternalContext externalContext = facesContext.getExternalContext();
	Map<String, Object> map = externalContext.getSessionMap();
	map.remove(PopupWindowUtils.KEY_SESSION);
    }

    /**
     * Returns null when there is no stack or it is empty; otherwise returns an unmodifiable map
     * from view id to restored view. Because KEY_REQUEST points to the entry holding the Stack,
     * views normally starts as a fresh map. Example: with stack [a, b] where b fails to restore,
     * the map is {a} and the stack becomes [a].
     */
    public static final Map<String, UIViewRoot> getViews() {
	Stack<String> viewStack = PopupWindowUtils.getViewStack(false);
	if (viewStack == null || viewStack.isEmpty()) {
	    return null;
	} else {
	    FacesContext context = FacesContext.getCurrentInstance();
	    ExternalContext externalContext = context.getExternalContext();
	    Map<String, Object> map = externalContext.getSessionMap();
	    Object mapValue = map.get(PopupWindowUtils.KEY_REQUEST);
	    Map<String, UIViewRoot> views;
	    if (mapValue instanceof Map<?, ?>) {
		@SuppressWarnings("unchecked")
		Map<String, UIViewRoot> map2 = (Map<String, UIViewRoot>) mapValue;
		views = map2;
	    } else {
		int initialCapacity = 5;
		views = new HashMap<String, UIViewRoot>(initialCapacity);
	    }
	    Application application = context.getApplication();
	    ViewHandler viewHandler = application.getViewHandler();
	    List<String> removedElements = null;
	    // Failed ids are collected and removed after the loop; removing from the Stack during
	    // iteration would make its fail-fast iterator throw ConcurrentModificationException.
	    for (String string : viewStack) {
		if (views.containsKey(string)) {
		    continue;
		}
		UIViewRoot restoredView = viewHandler.restoreView(context, string);
		if (restoredView != null) {
		    views.put(string, restoredView);
		} else {
		    if (removedElements == null) {
			int initialCapacity = 5;
			removedElements = new ArrayList<String>(initialCapacity);
		    }
		    removedElements.add(string);
		}
	    }
	    if (removedElements != null) {
		for (String string : removedElements) {
		    // Unlike pop, this leaves an emptied stack in the session.
		    viewStack.remove(string);
		}
	    }
	    return Collections.unmodifiableMap(views);
	}
    }

    /**
     * Same restore and prune rules as getViews, but the list keeps the stack's order from bottom
     * to top and reuses a cached view when one is found.
     */
    public static final List<UIViewRoot> getViewsList() {
	Stack<String> viewStack = PopupWindowUtils.getViewStack(false);
	if (viewStack == null || viewStack.isEmpty()) {
	    return null;
	} else {
	    FacesContext context = FacesContext.getCurrentInstance();
	    ExternalContext externalContext = context.getExternalContext();
	    Map<String, Object> map = externalContext.getSessionMap();
	    Object mapValue = map.get(PopupWindowUtils.KEY_REQUEST);
	    Map<String, UIViewRoot> stack;
	    if (mapValue instanceof Map<?, ?>) {
		@SuppressWarnings("unchecked")
		Map<String, UIViewRoot> map2 = (Map<String, UIViewRoot>) mapValue;
		stack = map2;
	    } else {
		int initialCapacity = 5;
		stack = new HashMap<String, UIViewRoot>(initialCapacity);
	    }
	    Application application = context.getApplication();
	    ViewHandler viewHandler = application.getViewHandler();
	    List<UIViewRoot> views = new ArrayList<UIViewRoot>(viewStack.size());
	    List<String> removedElements = null;
	    for (String string : viewStack) {
		UIViewRoot viewRoot = stack.get(string);
		if (viewRoot != null) {
		    views.add(viewRoot);
		} else {
		    UIViewRoot restoredView = viewHandler.restoreView(context, string);
		    if (restoredView != null) {
			views.add(restoredView);
		    } else {
			if (removedElements == null) {
			    int initialCapacity = 5;
			    removedElements = new ArrayList<String>(initialCapacity);
			}
			removedElements.add(string);
		    }
		}
	    }
	    if (removedElements != null) {
		for (String string : removedElements) {
		    viewStack.remove(string);
		}
	    }
	    return Collections.unmodifiableList(views);
	}
    }

    /**
     * Removes the given view id from the stack. If the stack is empty afterwards, it is removed from the session map.
     * 
     * @return <code>true</code> if the view id was removed, <code>false</code> if it is <code>null</code>, no stack
     *         exists or the stack doesn't contain it.
     */
    public static final boolean pop(String viewId) {
	if (viewId == null) {
	    return false;
	}
	Stack<String> viewStack = PopupWindowUtils.getViewStack(false);
	if (viewStack == null) {
	    return false;
	} else {
	    // push keeps ids unique, so removing the first match removes the id entirely.
	    boolean removed = viewStack.remove(viewId);
	    if (viewStack.isEmpty()) {
		PopupWindowUtils.clear();
	    }
	    return removed;
	}
    }

    /**
     * Delegates through remove(String), which calls pop(String).
     */
    public static final boolean pop(UIViewRoot viewRoot) {
	if (viewRoot == null) {
	    return false;
	}
	String viewId = viewRoot.getViewId();
	return PopupWindowUtils.remove(viewId);
    }

    /**
     * Returns false for null or an id already present; otherwise appends it to the stack, creating
     * the stack if needed, and returns true.
     */
    public static final boolean push(String viewId) {
	if (viewId == null) {
	    return false;
	}

	Stack<String> viewStack = PopupWindowUtils.getViewStack(true);
	if (!viewStack.contains(viewId)) {
	    return viewStack.add(viewId);
	} else {
	    return false;
	}
    }

    public static final boolean remove(String viewId) {
	return PopupWindowUtils.pop(viewId);
    }

    public static final boolean remove(UIViewRoot viewRoot) {
	return PopupWindowUtils.pop(viewRoot);
    }

    /**
     * 0 when no stack is stored.
     */
    public static final int size() {
	Stack<String> stack = PopupWindowUtils.getViewStack(false);
	return stack != null ? stack.size() : 0;
    }

    /**
     * Returns an unmodifiable collection of the views.
     * 
     * @return the views, or <code>null</code> if there are none
     */
    public static Collection<UIViewRoot> values() {
	// Also returns null when every stored id failed to restore.
	Map<String, UIViewRoot> views = PopupWindowUtils.getViews();
	if (views == null || views.isEmpty()) {
	    return null;
	} else {
	    return Collections.unmodifiableCollection(views.values());
	}
    }

    /**
     * Private, so the class cannot be instantiated.
     */
    private PopupWindowUtils() {
	super();
    }
}
