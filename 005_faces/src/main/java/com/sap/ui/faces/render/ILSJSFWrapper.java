/*
 * Declares the parameter and event enums of an LS control that wraps a JSF component, plus typed
 * lookups for both. Each enum offers an iterator that skips its first constant, unknown, by
 * starting at index 0 and pre-incrementing before each read.
 */
package com.sap.ui.faces.render;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.ILSEventInfo;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A common interface for all controls which defines a counterpart (a control) in LiveScale framework. The implementation instance should follow the rules like the
 * UI-Component which defines the control.
 */
interface ILSJSFWrapper extends ILSControl<ILSJSFWrapper.Parameter, ILSJSFWrapper.Event>, Serializable, Cloneable {

  public enum Event implements ILSControl.ILSEvent {

    unknown;

    /**
     * Event has only the constant unknown, so values().length - 1 is zero and this iterator is
     * empty from the start.
     */
    public static final Iterator iterateValues() {
      return new Iterator() {

        private int index = 0;

        public boolean hasNext() {
          return index < values().length - 1; // skip unknown
        }

        public Object next() {
          if (!hasNext()) {
            throw new NoSuchElementException();
          }
          return values()[++index];
        }

        public void remove() {
          throw new UnsupportedOperationException();
        }

      };
    }

  }

  public enum Parameter implements ILSControl.ILSParameter {

    /**
     * Context and Component default to null. Enable defaults to Boolean true, which the wrapper's
     * getParameter returns because it has no case for Enable.
     */
    unknown(null), Context(null), Component(null), Enable(true);

    private final Object defaultValue;

    Parameter(Object defaultValue) {
      this.defaultValue = defaultValue;
    }

    public Object defaultValue() {
      return defaultValue;
    }

    /**
     * With four constants, hasNext holds while index < 3, so next yields Context, Component and
     * Enable in that order and then stops.
     */
    public static final Iterator iterateValues() {
      return new Iterator() {

        private int index = 0;

        public boolean hasNext() {
          return index < values().length - 1; // skip unknown
        }

        public Object next() {
          if (!hasNext()) {
            throw new NoSuchElementException();
          }
          return values()[++index];
        }

        public void remove() {
          throw new UnsupportedOperationException();
        }

      };
    }

    /**
     * No parameter is exposed to the client, and none declares a type or sType.
     */
    public boolean clientAccess() {
      return false;
    }

    public <T> Class<T> type() {
      return null;
    }

    public <T> Class<T> sType() {
      return null;
    }

  }

  public Object getParameter(Parameter parameter);

  public ILSEventInfo getEventInfo(Event event);

}
