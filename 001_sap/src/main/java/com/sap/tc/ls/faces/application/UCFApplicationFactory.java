/*
 * Application factory that hands out the UCFApplication tied to the wrapped factory and passes
 * application changes on to that wrapped factory.
 */
package com.sap.tc.ls.faces.application;

import javax.faces.application.Application;
import javax.faces.application.ApplicationFactory;

public final class UCFApplicationFactory extends ApplicationFactory {

  private final ApplicationFactory delegate;

  public UCFApplicationFactory(final ApplicationFactory delegate) {
    this.delegate = delegate;
  }

  @Override
  public Application getApplication() {
    final UCFApplication application = UCFApplication.getInstance(delegate);
    return application;
  }

  @Override
  public void setApplication(final Application application) {
    // Any application other than the UCFApplication instance returned for this delegate triggers
    // UCFApplication.clean() before the delegate stores it.
    if (!(application instanceof UCFApplication) || (UCFApplication.getInstance(delegate) != application)) {
      UCFApplication.clean();
    }
    delegate.setApplication(application);
  }
}
