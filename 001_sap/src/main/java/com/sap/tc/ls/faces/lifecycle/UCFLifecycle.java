package com.sap.tc.ls.faces.lifecycle;

import com.sap.ui.faces.render.PopupWindowUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.faces.FacesException;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseListener;
import javax.faces.lifecycle.Lifecycle;

/**
 * Lifecycle of the UCF render kit: it runs the host's lifecycle and names the views that a
 * request works on besides its own, the popup views kept in the session.
 */
public final class UCFLifecycle extends Lifecycle {

  /**
   * Returns the ids of the popup views of the current session, in the order they were opened; an
   * empty list when there are none or no faces context.
   */
  public static final List<String> getViewList() {
    final FacesContext context = FacesContext.getCurrentInstance();
    if (context == null) {
      return Collections.emptyList();
    }
    // The popup views sit in the session map under the class name of PopupWindowUtils. A missing
    // value, or one that is not a Collection, counts as no popups.
    final Object views = context.getExternalContext().getSessionMap().get(PopupWindowUtils.class.getName());
    if (!(views instanceof Collection<?>)) {
      return Collections.emptyList();
    }
    final List<String> list = new ArrayList<String>();
    for (final Object view : (Collection<?>) views) {
      // Each entry is stored in its string form, and a null entry becomes "null".
      list.add(String.valueOf(view));
    }
    // This is a copy, so later changes to the session's collection do not show here, and callers
    // cannot change it.
    return Collections.unmodifiableList(list);
  }

  private final Lifecycle delegate;

  public UCFLifecycle(final Lifecycle delegate) {
    this.delegate = delegate;
  }

  @Override
  public void addPhaseListener(final PhaseListener listener) {
    delegate.addPhaseListener(listener);
  }

  @Override
  public void execute(final FacesContext context) throws FacesException {
    delegate.execute(context);
  }

  @Override
  public PhaseListener[] getPhaseListeners() {
    return delegate.getPhaseListeners();
  }

  @Override
  public void removePhaseListener(final PhaseListener listener) {
    delegate.removePhaseListener(listener);
  }

  @Override
  public void render(final FacesContext context) throws FacesException {
    delegate.render(context);
  }
}
