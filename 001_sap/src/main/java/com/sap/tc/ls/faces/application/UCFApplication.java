/*
 * Wraps the application that an application factory supplies and forwards every call to it
 * unchanged, except that getViewHandler hands out the host's view handler wrapped in a
 * UCFViewHandler. One wrapper is kept per factory instance in a static map, built on the first
 * getInstance call for that factory and reused until clean empties the map. The wrapped
 * application is the one the factory returned at that first call. A later change of the factory's
 * application is only picked up after clean. The view handler wrapper is cached per wrapper and
 * rebuilt whenever the host's handler is no longer the one it wraps.
 */
package com.sap.tc.ls.faces.application;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContextListener;
import javax.el.ELException;
import javax.el.ELResolver;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.FacesException;
import javax.faces.application.Application;
import javax.faces.application.ApplicationFactory;
import javax.faces.application.NavigationHandler;
import javax.faces.application.StateManager;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.el.MethodBinding;
import javax.faces.el.PropertyResolver;
import javax.faces.el.ReferenceSyntaxException;
import javax.faces.el.ValueBinding;
import javax.faces.el.VariableResolver;
import javax.faces.event.ActionListener;
import javax.faces.validator.Validator;

/**
 * The application of the UCF render kit: it wraps the application of the host's factory and
 * installs the {@link UCFViewHandler} around the host's view handler. One wrapper is kept per
 * factory until {@link #clean()}.
 */
public final class UCFApplication extends Application {

  /**
   * Keyed by reference identity rather than equals, so two factories that compare equal still get
   * separate wrappers. Every read and write happens while holding this map's own monitor. Entries,
   * and with them the factories and applications, stay referenced until clean runs.
   */
  private static final Map<ApplicationFactory, UCFApplication> INSTANCES = new IdentityHashMap<ApplicationFactory, UCFApplication>();

  /**
   * Returns the wrapper of the given factory's application, creating it on first use.
   */
  public static final UCFApplication getInstance(final ApplicationFactory factory) {
    // Holding the lock across the lookup and the put makes check-then-create atomic, so concurrent
    // first calls for one factory all receive the same wrapper.
    synchronized (INSTANCES) {
      UCFApplication application = INSTANCES.get(factory);
      if (application == null) {
        // The factory's application is read only here, once per factory, and becomes the fixed
        // delegate of the new wrapper.
        application = new UCFApplication(factory.getApplication());
        INSTANCES.put(factory, application);
      }
      return application;
    }
  }

  /**
   * Discards the cached wrappers, so the next {@link #getInstance(ApplicationFactory)} wraps the
   * factory's current application.
   */
  public static final void clean() {
    // After clearing, the next getInstance for a factory builds a fresh wrapper around whatever
    // application that factory returns at that moment.
    synchronized (INSTANCES) {
      INSTANCES.clear();
    }
  }

  /**
   * Target of every forwarded call; getViewHandler reads its handler and wraps it instead of
   * returning it directly.
   */
  private final Application delegate;

  /**
   * Cached wrapper around the delegate's current view handler; stays null until getViewHandler
   * first meets a handler that is not itself a UCFViewHandler.
   */
  private UCFViewHandler viewHandler;

  private UCFApplication(final Application delegate) {
    this.delegate = delegate;
  }

  @Override
  public ViewHandler getViewHandler() {
    // The handler is read from the delegate on every call, so a handler installed through
    // setViewHandler is noticed the next time this runs.
    final ViewHandler handler = delegate.getViewHandler();
    // A null handler is passed through as null. A handler that already is a UCFViewHandler is
    // returned as is, so it is never wrapped twice.
    if (handler == null || handler instanceof UCFViewHandler) {
      return handler;
    }
    // The cached wrapper is reused only while it wraps this exact handler instance (reference
    // comparison). For example, after setViewHandler(h2) replaced h1, the old wrapper's delegate
    // is h1, not h2, so a new wrapper around h2 is built.
    if (viewHandler == null || viewHandler.getDelegate() != handler) {
      viewHandler = new UCFViewHandler(handler);
    }
    return viewHandler;
  }

  @Override
  public void setViewHandler(final ViewHandler handler) {
    // Stored only on the delegate; the wrapping happens lazily in getViewHandler, which compares
    // against this handler on its next call.
    delegate.setViewHandler(handler);
  }

  @Override
  public ActionListener getActionListener() {
    // From here on, each method passes its arguments to the delegate and returns its result
    // unchanged. Registrations, factories, resolvers and locales therefore live entirely in the
    // wrapped application.
    return delegate.getActionListener();
  }

  @Override
  public void setActionListener(final ActionListener listener) {
    delegate.setActionListener(listener);
  }

  @Override
  public Locale getDefaultLocale() {
    return delegate.getDefaultLocale();
  }

  @Override
  public void setDefaultLocale(final Locale locale) {
    delegate.setDefaultLocale(locale);
  }

  @Override
  public String getDefaultRenderKitId() {
    return delegate.getDefaultRenderKitId();
  }

  @Override
  public void setDefaultRenderKitId(final String renderKitId) {
    delegate.setDefaultRenderKitId(renderKitId);
  }

  @Override
  public String getMessageBundle() {
    return delegate.getMessageBundle();
  }

  @Override
  public void setMessageBundle(final String bundle) {
    delegate.setMessageBundle(bundle);
  }

  @Override
  public NavigationHandler getNavigationHandler() {
    return delegate.getNavigationHandler();
  }

  @Override
  public void setNavigationHandler(final NavigationHandler handler) {
    delegate.setNavigationHandler(handler);
  }

  @Override
  @Deprecated
  public PropertyResolver getPropertyResolver() {
    // The deprecated resolver and binding methods are forwarded as well, so older callers see the
    // same objects as callers using the EL resolver.
    return delegate.getPropertyResolver();
  }

  @Override
  @Deprecated
  public void setPropertyResolver(final PropertyResolver resolver) {
    delegate.setPropertyResolver(resolver);
  }

  @Override
  public ResourceBundle getResourceBundle(final FacesContext context, final String name) {
    return delegate.getResourceBundle(context, name);
  }

  @Override
  @Deprecated
  public VariableResolver getVariableResolver() {
    return delegate.getVariableResolver();
  }

  @Override
  @Deprecated
  public void setVariableResolver(final VariableResolver resolver) {
    delegate.setVariableResolver(resolver);
  }

  @Override
  public void addELResolver(final ELResolver resolver) {
    delegate.addELResolver(resolver);
  }

  @Override
  public ELResolver getELResolver() {
    return delegate.getELResolver();
  }

  @Override
  public StateManager getStateManager() {
    return delegate.getStateManager();
  }

  @Override
  public void setStateManager(final StateManager manager) {
    delegate.setStateManager(manager);
  }

  @Override
  public void addComponent(final String componentType, final String componentClass) {
    delegate.addComponent(componentType, componentClass);
  }

  @Override
  public UIComponent createComponent(final String componentType) throws FacesException {
    return delegate.createComponent(componentType);
  }

  @Override
  @Deprecated
  public UIComponent createComponent(final ValueBinding componentBinding, final FacesContext context, final String componentType) throws FacesException {
    return delegate.createComponent(componentBinding, context, componentType);
  }

  @Override
  public UIComponent createComponent(final ValueExpression componentExpression, final FacesContext context, final String componentType) throws FacesException {
    return delegate.createComponent(componentExpression, context, componentType);
  }

  @Override
  public Iterator<String> getComponentTypes() {
    return delegate.getComponentTypes();
  }

  @Override
  public void addConverter(final String converterId, final String converterClass) {
    delegate.addConverter(converterId, converterClass);
  }

  @Override
  @SuppressWarnings("rawtypes")
  public void addConverter(final Class targetClass, final String converterClass) {
    delegate.addConverter(targetClass, converterClass);
  }

  @Override
  public Converter createConverter(final String converterId) {
    return delegate.createConverter(converterId);
  }

  @Override
  @SuppressWarnings("rawtypes")
  public Converter createConverter(final Class targetClass) {
    return delegate.createConverter(targetClass);
  }

  @Override
  public Iterator<String> getConverterIds() {
    return delegate.getConverterIds();
  }

  @Override
  @SuppressWarnings("rawtypes")
  public Iterator<Class> getConverterTypes() {
    return delegate.getConverterTypes();
  }

  @Override
  public ExpressionFactory getExpressionFactory() {
    return delegate.getExpressionFactory();
  }

  @Override
  @SuppressWarnings("rawtypes")
  public Object evaluateExpressionGet(final FacesContext context, final String expression, final Class expectedType) throws ELException {
    return delegate.evaluateExpressionGet(context, expression, expectedType);
  }

  @Override
  @Deprecated
  @SuppressWarnings("rawtypes")
  public MethodBinding createMethodBinding(final String ref, final Class[] params) throws ReferenceSyntaxException {
    return delegate.createMethodBinding(ref, params);
  }

  @Override
  public Iterator<Locale> getSupportedLocales() {
    return delegate.getSupportedLocales();
  }

  @Override
  public void setSupportedLocales(final Collection<Locale> locales) {
    delegate.setSupportedLocales(locales);
  }

  @Override
  public void addELContextListener(final ELContextListener listener) {
    delegate.addELContextListener(listener);
  }

  @Override
  public void removeELContextListener(final ELContextListener listener) {
    delegate.removeELContextListener(listener);
  }

  @Override
  public ELContextListener[] getELContextListeners() {
    return delegate.getELContextListeners();
  }

  @Override
  public void addValidator(final String validatorId, final String validatorClass) {
    delegate.addValidator(validatorId, validatorClass);
  }

  @Override
  public Validator createValidator(final String validatorId) throws FacesException {
    return delegate.createValidator(validatorId);
  }

  @Override
  public Iterator<String> getValidatorIds() {
    return delegate.getValidatorIds();
  }

  @Override
  @Deprecated
  public ValueBinding createValueBinding(final String ref) throws ReferenceSyntaxException {
    return delegate.createValueBinding(ref);
  }

  @Override
  @Deprecated
  public String toString() {
    // Names the wrapped application, which tells apart the per-factory wrappers that may exist at
    // the same time.
    return getClass().getName() + "[delegate=" + delegate + "]";
  }
}
