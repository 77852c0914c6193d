package com.sap.ui.faces.event.sap;

import com.sap.ui.faces.component.UIComponentUtil;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

/**
 * Performs an action corresponding to a pressed hotkey combination.
 * Also contains the {@link HotKey}s as events.
 * Furthermore, the ID of the component with the focus is encapsulated
 * for later processing steps.   
 */
public final class HotKeyActionEvent<T extends Enum<?>> extends ActionEvent {

    /**
     * Hotkeys needing to be considered.
     */
    public static enum HotKey {

        /** No keys have been pressed. */
        @Deprecated NONE,
        /** The CTRL and 0 keys have been pressed. */
        CTRL_0,
        /** The CTRL and 1 keys have been pressed. */
        CTRL_1,
        /** The CTRL and 2 keys have been pressed. */
        CTRL_2,
        /** The CTRL and 3 keys have been pressed. */
        CTRL_3,
        /** The CTRL and 4 keys have been pressed. */
        CTRL_4,
        /** The CTRL and 5 keys have been pressed. */
        CTRL_5,
        /** The CTRL and 6 keys have been pressed. */
        CTRL_6,
        /** The CTRL and 7 keys have been pressed. */
        CTRL_7,
        /** The CTRL and 8 keys have been pressed. */
        CTRL_8,
        /** The CTRL and 9 keys have been pressed. */
        CTRL_9,
        /** The CTRL and A keys have been pressed. */
        CTRL_A,
        /** The CTRL and B keys have been pressed. */
        CTRL_B,
        /** The CTRL and C keys have been pressed. */
        CTRL_C,
        /** The CTRL and D keys have been pressed. */
        CTRL_D,
        /** The CTRL and E keys have been pressed. */
        CTRL_E,
        /** The CTRL and F keys have been pressed. */
        CTRL_F,
        /** The CTRL and G keys have been pressed. */
        CTRL_G,
        /** The CTRL and H keys have been pressed. */
        CTRL_H,
        /** The CTRL and I keys have been pressed. */
        CTRL_I,
        /** The CTRL and J keys have been pressed. */
        CTRL_J,
        /** The CTRL and K keys have been pressed. */
        CTRL_K,
        /** The CTRL and L keys have been pressed. */
        CTRL_L,
        /** The CTRL and M keys have been pressed. */
        CTRL_M,
        /** The CTRL and N keys have been pressed. */
        CTRL_N,
        /** The CTRL and O keys have been pressed. */
        CTRL_O,
        /** The CTRL and P keys have been pressed. */
        CTRL_P,
        /** The CTRL and Q keys have been pressed. */
        CTRL_Q,
        /** The CTRL and R keys have been pressed. */
        CTRL_R,
        /** The CTRL and S keys have been pressed. */
        CTRL_S,
        /** The CTRL and T keys have been pressed. */
        CTRL_T,
        /** The CTRL and U keys have been pressed. */
        CTRL_U,
        /** The CTRL and V keys have been pressed. */
        CTRL_V,
        /** The CTRL and W keys have been pressed. */
        CTRL_W,
        /** The CTRL and X keys have been pressed. */
        CTRL_X,
        /** The CTRL and Y keys have been pressed. */
        CTRL_Y,
        /** The CTRL and Z keys have been pressed. */
        CTRL_Z,
        /** The F1 key has been pressed. */
        F1,
        /** The F2 key has been pressed. */
        F2,
        /** The F3 key has been pressed. */
        F3,
        /** The F4 key has been pressed. */
        F4,
        /** The F5 key has been pressed. */
        F5,
        /** The F6 key has been pressed. */
        F6,
        /** The F7 key has been pressed. */
        F7,
        /** The F8 key has been pressed. */
        F8,
        /** The F9 key has been pressed. */
        F9,
        /** The F10 key has been pressed. */
        F10,
        /** The F11 key has been pressed. */
        F11,
        /** The F12 key has been pressed. */
        F12,
        /** The CTRL and F1 keys have been pressed. */
        CTRL_F1,
        /** The CTRL and F2 keys have been pressed. */
        CTRL_F2,
        /** The CTRL and F3 keys have been pressed. */
        CTRL_F3,
        /** The CTRL and F4 keys have been pressed. */
        @Deprecated  CTRL_F4,
        /** The CTRL and F5 keys have been pressed. */
        CTRL_F5,
        /** The CTRL and F6 keys have been pressed. */
        CTRL_F6,
        /** The CTRL and F7 keys have been pressed. */
        CTRL_F7,
        /** The CTRL and F8 keys have been pressed. */
        CTRL_F8,
        /** The CTRL and F9 keys have been pressed. */
        CTRL_F9,
        /** The CTRL and F10 keys have been pressed. */
        CTRL_F10,
        /** The CTRL and F11 keys have been pressed. */
        CTRL_F11,
        /** The CTRL and F12 keys have been pressed. */
        CTRL_F12,
        /** The CTRL, SHIFT and 0 keys have been pressed. */
        CTRL_SHIFT_0,
        /** The CTRL, SHIFT and 1 keys have been pressed. */
        CTRL_SHIFT_1,
        /** The CTRL, SHIFT and 2 keys have been pressed. */
        CTRL_SHIFT_2,
        /** The CTRL, SHIFT and 3 keys have been pressed. */
        CTRL_SHIFT_3,
        /** The CTRL, SHIFT and 4 keys have been pressed. */
        CTRL_SHIFT_4,
        /** The CTRL, SHIFT and 5 keys have been pressed. */
        CTRL_SHIFT_5,
        /** The CTRL, SHIFT and 6 keys have been pressed. */
        CTRL_SHIFT_6,
        /** The CTRL, SHIFT and 7 keys have been pressed. */
        CTRL_SHIFT_7,
        /** The CTRL, SHIFT and 8 keys have been pressed. */
        CTRL_SHIFT_8,
        /** The CTRL, SHIFT and 9 keys have been pressed. */
        CTRL_SHIFT_9,
        /** The CTRL, SHIFT and A keys have been pressed. */
        CTRL_SHIFT_A,
        /** The CTRL, SHIFT and B keys have been pressed. */
        CTRL_SHIFT_B,
        /** The CTRL, SHIFT and C keys have been pressed. */
        CTRL_SHIFT_C,
        /** The CTRL, SHIFT and D keys have been pressed. */
        CTRL_SHIFT_D,
        /** The CTRL, SHIFT and E keys have been pressed. */
        CTRL_SHIFT_E,
        /** The CTRL, SHIFT and F keys have been pressed. */
        CTRL_SHIFT_F,
        /** The CTRL, SHIFT and G keys have been pressed. */
        CTRL_SHIFT_G,
        /** The CTRL, SHIFT and H keys have been pressed. */
        CTRL_SHIFT_H,
        /** The CTRL, SHIFT and I keys have been pressed. */
        CTRL_SHIFT_I,
        /** The CTRL, SHIFT and J keys have been pressed. */
        CTRL_SHIFT_J,
        /** The CTRL, SHIFT and K keys have been pressed. */
        CTRL_SHIFT_K,
        /** The CTRL, SHIFT and L keys have been pressed. */
        CTRL_SHIFT_L,
        /** The CTRL, SHIFT and M keys have been pressed. */
        CTRL_SHIFT_M,
        /** The CTRL, SHIFT and N keys have been pressed. */
        CTRL_SHIFT_N,
        /** The CTRL, SHIFT and O keys have been pressed. */
        CTRL_SHIFT_O,
        /** The CTRL, SHIFT and P keys have been pressed. */
        CTRL_SHIFT_P,
        /** The CTRL, SHIFT and Q keys have been pressed. */
        CTRL_SHIFT_Q,
        /** The CTRL, SHIFT and R keys have been pressed. */
        CTRL_SHIFT_R,
        /** The CTRL, SHIFT and S keys have been pressed. */
        CTRL_SHIFT_S,
        /** The CTRL, SHIFT and T keys have been pressed. */
        CTRL_SHIFT_T,
        /** The CTRL, SHIFT and U keys have been pressed. */
        CTRL_SHIFT_U,
        /** The CTRL, SHIFT and V keys have been pressed. */
        CTRL_SHIFT_V,
        /** The CTRL, SHIFT and W keys have been pressed. */
        CTRL_SHIFT_W,
        /** The CTRL, SHIFT and X keys have been pressed. */
        CTRL_SHIFT_X,
        /** The CTRL, SHIFT and Y keys have been pressed. */
        CTRL_SHIFT_Y,
        /** The CTRL, SHIFT and Z keys have been pressed. */
        CTRL_SHIFT_Z,
        /** The CTRL, SHIFT and F1 keys have been pressed. */
        CTRL_SHIFT_F1,
        /** The CTRL, SHIFT and F2 keys have been pressed. */
        CTRL_SHIFT_F2,
        /** The CTRL, SHIFT and F3 keys have been pressed. */
        CTRL_SHIFT_F3,
        /** The CTRL, SHIFT and F4 keys have been pressed. */
        CTRL_SHIFT_F4,
        /** The CTRL, SHIFT and F5 keys have been pressed. */
        CTRL_SHIFT_F5,
        /** The CTRL, SHIFT and F6 keys have been pressed. */
        CTRL_SHIFT_F6,
        /** The CTRL, SHIFT and F7 keys have been pressed. */
        CTRL_SHIFT_F7,
        /** The CTRL, SHIFT and F8 keys have been pressed. */
        CTRL_SHIFT_F8,
        /** The CTRL, SHIFT and F9 keys have been pressed. */
        CTRL_SHIFT_F9,
        /** The CTRL, SHIFT and F10 keys have been pressed. */
        CTRL_SHIFT_F10,
        /** The CTRL, SHIFT and F11 keys have been pressed. */
        CTRL_SHIFT_F11,
        /** The CTRL, SHIFT and F12 keys have been pressed. */
        CTRL_SHIFT_F12,
        /** The ESCAPE key has been pressed. */
        ESCAPE,
        /** The DELETE key has been pressed. */
        DELETE,
        /** The INSERT key has been pressed. */
        INSERT,
        /** The ENTER key has been pressed. */
        ENTER,
        /** The CTRL and DOT keys have been pressed. */
        CTRL_DOT,
        /** The CTRL and COMMA keys have been pressed. */
        CTRL_COMMA,
        /** The ALT and ARROW_LEFT keys have been pressed. */
        ALT_ARROW_LEFT,
        /** The ALT and ARROW_UP keys have been pressed. */
        ALT_ARROW_UP,
        /** The ALT and ARROW_RIGHT keys have been pressed. */
        ALT_ARROW_RIGHT,
        /** The ALT and ARROW_DOWN keys have been pressed. */
        ALT_ARROW_DOWN,
        /** The SHIFT and F1 keys have been pressed. */
        SHIFT_F1,
        /** The SHIFT and F2 keys have been pressed. */
        SHIFT_F2,
        /** The SHIFT and F3 keys have been pressed. */
        SHIFT_F3,
        /** The SHIFT and F4 keys have been pressed. */
        SHIFT_F4,
        /** The SHIFT and F5 keys have been pressed. */
        SHIFT_F5,
        /** The SHIFT and F6 keys have been pressed. */
        SHIFT_F6,
        /** The SHIFT and F7 keys have been pressed. */
        SHIFT_F7,
        /** The SHIFT and F8 keys have been pressed. */
        SHIFT_F8,
        /** The SHIFT and F9 keys have been pressed. */
        SHIFT_F9,
        /** The SHIFT and F10 keys have been pressed. */
        SHIFT_F10,
        /** The SHIFT and F11 keys have been pressed. */
        SHIFT_F11,
        /** The SHIFT and F12 keys have been pressed. */
        SHIFT_F12

    };

    /** 
     * Serial UID 
     */
    private static final long serialVersionUID = 1L;

    /**
     * Type of the hotkey combination.
     */
    private final T hotKey;

    /** 
     * Cache for the focused component 
     */
    private UIComponent focusedComponent;

    /** 
     * ID of the component that had the focus when the hotkey was used. 
     */
    private final String focusId;
    
    /**
     * Creates a {@code HotKeyActionEvent}.
     * @param hotKeyComponent The source component
     * @param hotKey The hotkey that was used
     * @param focusId Focus ID at time of the hotkey usage
     */
    public HotKeyActionEvent(UIComponent hotKeyComponent, T hotKey, String focusId) {
        // The hotkey and focus ID are fixed at construction; only the focused component is
        // resolved later.
        super(hotKeyComponent);
        this.hotKey = hotKey;
        this.focusId = focusId;
    }

    /**
     * Gets the {@link UIComponent} corresponding to {@code focusId}, i.e. the component 
     * that had the focus at the time when the hotkey was used.
     * @return The component corresponding to {@code focusId}
     */
    public final UIComponent getFocusedComponent() {
        // Lazy lookup, cached after the first non-null result. If the lookup returns null, it is
        // repeated on every call, since null also means "not yet looked up".
        if (focusedComponent == null) {
            // The lookup goes by the focus ID string alone. A null or stale ID yields whatever
            // UIComponentUtil returns for it.
            focusedComponent = UIComponentUtil.findComponent(focusId);
        }
        return focusedComponent;
    }
    
    /** 
     * Gets the hotkey that caused the event. 
     * @return The hotkey that caused the event
     */
    public T getHotKey() {
    	// T is any enum, so callers may use HotKey or another enum type. Comparing against HotKey
    	// constants only works when T is HotKey.
    	return hotKey;
    }
    
}
