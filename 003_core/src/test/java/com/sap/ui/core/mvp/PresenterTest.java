/*
 * Runs in a plain JVM. A presenter is built on a HandlerManager and a view whose widget is null.
 * It is checked to hand back that same view and to deliver a fired event to a handler registered
 * on the bus beforehand.
 */
package com.sap.ui.core.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.user.client.ui.Widget;
import com.sap.ui.core.mvp.client.presenter.AbstractPresenter;
import com.sap.ui.core.mvp.client.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The MVP presenter keeps its view and hands events on through the event bus it was given; no
 * browser is needed.
 */
public class PresenterTest {

  static class CartView implements View {
    @Override
    public Widget asWidget() {
      return null;
    }
  }

  static class CartPresenter extends AbstractPresenter<CartView> {
    CartPresenter( HandlerManager eventBus, CartView view ) {
      super( eventBus, view );
    }

    void changeCount( int count ) {
      // ValueChangeEvent's constructor is protected, so an empty anonymous subclass is created.
      getEventBus().fireEvent( new ValueChangeEvent<Integer>( count ) { } );
    }
  }

  @Test
  public void presenterDrivesItsViewAndEventBus() {
    HandlerManager eventBus = new HandlerManager( null );
    List<Integer> counts = new ArrayList<>();
    // The cast gives the lambda its handler type for addHandler.
    eventBus.addHandler( ValueChangeEvent.getType(), (ValueChangeHandler<Integer>)event -> counts.add( event.getValue() ) );
    CartView view = new CartView();
    CartPresenter presenter = new CartPresenter( eventBus, view );
    assertSame( view, presenter.getView() );
    presenter.changeCount( 3 );
    // Exactly one event, carrying 3, reached the handler, delivered during fireEvent itself.
    assertEquals( List.of( 3 ), counts );
  }
}
