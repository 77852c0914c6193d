package com.sap.ui.core.example.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.JsonUtils;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.sap.ui.core.client.BusyIndicator;
import com.sap.ui.core.client.ControlWidget;
import com.sap.ui.core.client.Core;
import com.sap.ui.core.client.HTML;
import com.sap.ui.core.client.HTMLWidget;
import com.sap.ui.core.client.Item;
import com.sap.ui.core.client.ListItem;
import com.sap.ui.core.client.MessageBox;
import com.sap.ui.core.client.PanelControl;
import com.sap.ui.core.client.SeparatorItem;
import com.sap.ui.core.client.TextDirection;
import com.sap.ui.core.client.model.json.JSONModel;
import com.sap.ui.core.client.mvc.XmlView;

/**
 * The example page: a small fruit shop made of the library's classes, on the runtime the host page
 * loads (stubs/js/ui-runtime.js).
 */
public class CoreExample implements EntryPoint {

  @Override
  public void onModuleLoad() {
    // a JSON model, and a title bound to it through a formatter
    JSONModel model = JSONModel.create().setData( JsonUtils.safeEval(
        "{\"shop\": \"Fruit shop\", \"fruits\": [{\"name\": \"Apple\"}, {\"name\": \"Pear\"}, {\"name\": \"Plum\"}]}" ) );
    // The bindings below resolve /shop and /fruits against this model.
    Core.get().setModel( model );
    HTML title = HTML.create( "title" );
    // The formatter wraps the shop name: "Fruit shop" becomes "<h1>Fruit shop</h1>".
    title.bindProperty( "content", "/shop", value -> "<h1>" + value + "</h1>" );
    title.placeAt( "header" );

    // an XML view whose content lists the fruits of the model
    XmlView view = XmlView.create( "cart", "<View xmlns=\"sap.ui.core.mvc\"/>" );
    view.setViewName( "shop.Cart" );
    // One item per entry of /fruits, with "name" bound relative to that entry, giving Apple, Pear
    // and Plum.
    Item template = Item.create( "fruit" );
    template.bindProperty( "text", "name" );
    view.bindAggregation( "content", "/fruits", template );
    view.placeAt( "view" );

    // items and list items, shown through an HTML widget in a GWT panel
    Item apple = Item.create( "apple", "Apple" ).setKey( "A" ).setTextDirection( TextDirection.LTR );
    ListItem pear = ListItem.create( "pear", "Pear" ).setIcon( "pear.png" ).setAdditionalText( "green" );
    SeparatorItem separator = SeparatorItem.create( "separator", "-" );
    FlowPanel panel = new FlowPanel();
    HTMLWidget items = new HTMLWidget( "items" );
    // Read back from the controls: "Items: Apple (key A) - Pear (green, pear.png)".
    items.setContent( "<p>Items: " + apple.getText() + " (key " + apple.getKey() + ") " + separator.getText() + " "
        + pear.getText() + " (" + pear.getAdditionalText() + ", " + pear.getIcon() + ")</p>" );
    panel.add( items );

    // a control in the panel, with listeners for its rendering and for clicks on it
    final Label rendered = new Label();
    HTML note = HTML.create( "note", "<p><u>Click this line</u> for a message box.</p>" );
    note.addStyleClass( "note" );
    note.setTooltip( "opens a message box" );
    note.attachAfterRenderingEvent( event -> rendered.setText( "The note was rendered: " + event.getId() ) );
    note.attachBrowserEvent( "click", event -> MessageBox.show( "You clicked the note.", MessageBox.Icon.INFORMATION, "Note" ) );
    panel.add( ControlWidget.wrap( note ) );
    panel.add( rendered );

    // a GWT widget wrapped into a control, and that control placed back into the panel
    Button button = new Button( "Busy for a second", (com.google.gwt.event.dom.client.ClickHandler)event -> busyForASecond() );
    panel.add( ControlWidget.wrap( PanelControl.wrap( button ) ) );
    RootPanel.get( "panel" ).add( panel );

    MessageBox.show( "Three fruits are in the cart.", MessageBox.Icon.SUCCESS, "Welcome" );
    // The page starts busy and goes idle after the 1000 ms of the timer.
    busyForASecond();
  }

  private static void busyForASecond() {
    BusyIndicator.show( 0 );
    new Timer() {
      @Override
      public void run() {
        BusyIndicator.hide();
      }
    }.schedule( 1000 );
  }
}
