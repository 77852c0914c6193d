/*
 * Exercises the GWT Java wrappers of the core runtime in a compiled test module. It covers Core
 * and its configuration, HTML, Item and views, property and aggregation binding over JSON models,
 * events, tooltips, the busy indicator and the message box. gwtSetUp injects the runtime script
 * into the top window once, after configure has written the settings object. It also gives each
 * test a fresh div with id area, which gwtTearDown removes. Assertions check the Java side and,
 * through find, the rendered DOM.
 */
package com.sap.ui.core.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsonUtils;
import com.google.gwt.core.client.ScriptInjector;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.TextResource;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.sap.ui.core.client.event.EventListener;
import com.sap.ui.core.client.model.json.JSONModel;
import com.sap.ui.core.client.model.odata.ODataModel;
import com.sap.ui.core.client.mvc.JsView;
import com.sap.ui.core.client.mvc.JsonView;
import com.sap.ui.core.client.mvc.View;
import com.sap.ui.core.client.mvc.XmlView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The jobs of 003_core, compiled by GWT and run in headless Chromium against the runtime stand-in
 * (stubs/js/ui-runtime.js), which is put into the page before the first test.
 */
public class RuntimeGwtTest extends GWTTestCase {

  /**
   * Bundles the runtime script as a text resource, so it can be injected from its source text.
   */
  interface Runtime extends ClientBundle {
    @Source( "ui-runtime.js" )
    TextResource script();
  }

  private DivElement area;

  @Override
  public String getModuleName() {
    return "com.sap.ui.core.CoreTest";
  }

  @Override
  protected void gwtSetUp() {
    // Core.get() stays null until the script has run, so the script is injected only once.
    // configure comes first so the settings exist before the script runs.
    if( Core.get() == null ) {
      configure();
      ScriptInjector.fromString( GWT.<Runtime>create( Runtime.class ).script().getText() )
          .setWindow( ScriptInjector.TOP_WINDOW ).inject();
    }
    // A fresh placement target per test, which placeAt("area") finds by this id.
    area = Document.get().createDivElement();
    area.setId( "area" );
    Document.get().getBody().appendChild( area );
  }

  @Override
  protected void gwtTearDown() {
    area.removeFromParent();
  }

  /** Settings unlike the runtime's defaults, so that each getter shows it reads its own one. */
  private static native void configure() /*-{
    $wnd["sap-ui-config"] = { theme: "plain", language: "de", rtl: true, accessibility: false,
        animation: false, debug: true };
  }-*/;

  /**
   * querySelector returns null when nothing matches, and the destroy checks rely on that.
   */
  private static native com.google.gwt.dom.client.Element find( String selector ) /*-{
    return $doc.querySelector( selector );
  }-*/;

  /**
   * Reads the model's sServiceUrl field straight from the underlying JavaScript object.
   */
  private static native String serviceUrl( ODataModel model ) /*-{
    return model.sServiceUrl;
  }-*/;

  /**
   * Parses the text as JSON into a JavaScript object for setData.
   */
  private static JavaScriptObject json( String text ) {
    return JsonUtils.safeEval( text );
  }

  private static void click( com.google.gwt.dom.client.Element element ) {
    // Dispatches a click with zero coordinates and no modifier keys, which reaches listeners
    // attached through attachBrowserEvent.
    element.dispatchEvent( Document.get().createClickEvent( 0, 0, 0, 0, 0, false, false, false, false ) );
  }

  public void testCoreAndItsConfiguration() {
    Core core = Core.get();
    Core.Configuration configuration = core.getConfiguration();
    // Each expected value is the one configure wrote, such as rtl true and animation false. A
    // runtime default would fail the check.
    assertEquals( "plain", configuration.getTheme() );
    assertEquals( "de", configuration.getLanguage() );
    assertTrue( configuration.isRTL() );
    assertFalse( configuration.isAccessibilty() );
    assertFalse( configuration.isAnimation() );
    assertTrue( configuration.isDebug() );

    HTML html = HTML.create( "core-html", "one" );
    assertSame( html, core.byId( "core-html" ) );
    html.placeAt( "area" );
    // The content is changed while the core is locked, and after applyChanges the DOM must already
    // show the new text.
    core.lock();
    assertTrue( core.isLocked() );
    html.setContent( "two" );
    core.applyChanges();
    assertEquals( "two", find( "#core-html" ).getInnerText() );
    core.unlock();
    assertFalse( core.isLocked() );

    JSONModel model = JSONModel.create();
    // A model set on the core is what a control without its own model returns.
    core.setModel( model );
    assertSame( model, html.getModel() );
    core.applyTheme( "dark" );
    assertEquals( "dark", configuration.getTheme() );
  }

  public void testHtmlContent() {
    // setPreferDOM returns the control, so it chains onto create.
    HTML html = HTML.create( "html-content", "<b>bold</b>" ).setPreferDOM( true );
    assertEquals( "<b>bold</b>", html.getContent() );
    assertTrue( html.isPreferDOM() );
    assertEquals( "sap.ui.core.HTML", html.getElementName() );
    assertEquals( "sap.ui.core", html.getLibraryName() );
    html.placeAt( "area" );
    // The content is rendered as markup, so a real b element sits under the control's root.
    assertEquals( "bold", find( "#html-content > b" ).getInnerText() );
  }

  public void testItemsAndListItems() {
    // Each setter returns the item, so the calls chain.
    Item item = Item.create( "item", "Apple" ).setKey( "a" ).setEnabled( false ).setTextDirection( TextDirection.RTL );
    assertEquals( "Apple", item.getText() );
    assertEquals( "a", item.getKey() );
    assertFalse( item.isEnabled() );
    assertSame( TextDirection.RTL, item.getTextDirection() );

    ListItem listItem = ListItem.create( "list-item", "Pear" ).setIcon( "pear.png" ).setAdditionalText( "green" );
    assertEquals( "Pear", listItem.getText() );
    assertEquals( "pear.png", listItem.getIcon() );
    assertEquals( "green", listItem.getAdditionalText() );
    // Enabled is true when it was never set.
    assertTrue( listItem.isEnabled() );
  }

  public void testSeparatorItem() {
    SeparatorItem separator = SeparatorItem.create( "separator", "or" );
    assertEquals( "sap.ui.core.SeparatorItem", separator.getElementName() );
    assertEquals( "separator", separator.getId() );
    assertEquals( "or", separator.getText() );
  }

  public void testTooltip() {
    HTML html = HTML.create( "tooltip-html", "hover" );
    html.setTooltip( "plain" );
    // A string tooltip comes back from both getters. After a TooltipBase is set,
    // getTooltip_AsString is null while getTooltip_Text still gives its text, which is also
    // rendered as the title attribute.
    assertEquals( "plain", html.getTooltip_AsString() );
    assertEquals( "plain", html.getTooltip_Text() );

    TooltipBase tooltip = TooltipBase.create( "tooltip", "rich" );
    html.setTooltip( tooltip );
    assertSame( tooltip, html.getTooltip() );
    assertNull( html.getTooltip_AsString() );
    assertEquals( "rich", html.getTooltip_Text() );
    html.placeAt( "area" );
    assertEquals( "rich", find( "#tooltip-html" ).getTitle() );
  }

  public void testControlPlacedRerenderedStyledAndDestroyed() {
    HTML html = HTML.create( "control", "first" );
    html.placeAt( "area" );
    // placeAt puts the control's root directly under area.
    assertSame( area, html.getDomRef().getParentElement() );
    html.setContent( "second" );
    html.rerender();
    assertEquals( "second", find( "#control" ).getInnerText() );

    html.addStyleClass( "marked" );
    assertTrue( html.hasStyleClass( "marked" ) );
    assertTrue( find( "#control" ).hasClassName( "marked" ) );
    html.removeStyleClass( "marked" );
    assertFalse( html.hasStyleClass( "marked" ) );
    assertFalse( find( "#control" ).hasClassName( "marked" ) );

    // destroy must remove both the DOM node and the entry found by Core.byId.
    html.destroy();
    assertNull( find( "#control" ) );
    assertNull( Core.get().byId( "control" ) );
  }

  public void testEventsReachJavaListeners() {
    final List<String> events = new ArrayList<String>();
    final HTML html = HTML.create( "events", "click me" );
    // Each listener records one entry per call. After both are detached, the rerender and the
    // second click must add nothing, so the list holds one afterRendering and one click.
    EventListener rendered = event -> events.add( event.getId() + ( event.getSource() == html ? " of html" : "" ) );
    EventListener clicked = event -> events.add( "click" );
    html.attachAfterRenderingEvent( rendered ).attachBrowserEvent( "click", clicked );
    html.placeAt( "area" );
    click( html.getDomRef() );
    html.detachAfterRenderingEvent( rendered ).detachBrowserEvent( "click", clicked );
    html.rerender();
    click( html.getDomRef() );
    assertEquals( Arrays.asList( "afterRendering of html", "click" ), events );
  }

  public void testPropertyBindingWithFormatterAgainstJsonModel() {
    JSONModel model = JSONModel.create().setData( json( "{\"user\": {\"name\": \"Ann\"}}" ) );
    HTML html = HTML.create( "bound" );
    html.setModel( model );
    // The formatter wraps the bound value, and replacing the model data updates the property: Ann
    // gives <i>Ann</i>, then Bob gives <i>Bob</i>.
    html.bindProperty( "content", "/user/name", value -> "<i>" + value + "</i>" );
    assertEquals( "<i>Ann</i>", html.getContent() );

    model.setData( json( "{\"user\": {\"name\": \"Bob\"}}" ) );
    assertEquals( "<i>Bob</i>", html.getContent() );

    Item item = Item.create( "bound-item" );
    item.setModel( model );
    // bindContext makes /user the context, so the relative path name resolves to /user/name.
    // Unbinding leaves text as an empty string.
    item.bindContext( "/user" ).bindProperty( "text", "name" );
    assertEquals( "Bob", item.getText() );
    item.unbindProperty( "text" );
    assertEquals( "", item.getText() );
  }

  public void testTemplateCopiesKeepAggregationBindingsAndHandlers() {
    final List<String> events = new ArrayList<String>();
    EventListener listener = event -> events.add( event.getId() + " " + event.getSource().<Element>cast().getId() );
    Item tool = Item.create( "tool" );
    tool.bindProperty( "text", "name" );
    XmlView group = XmlView.create( "group" );
    group.attachBeforeExitEvent( listener ).attachBrowserEvent( "click", event -> events.add( "click" ) );
    // tool and group act as templates. Each copy of group gets one copy of tool per entry in its
    // tools list, and the copy keeps the group's handlers.
    group.bindAggregation( "content", "tools", tool );
    XmlView groups = XmlView.create( "groups-view" );
    groups.setModel( JSONModel.create().setData( json( "{\"groups\": [{\"tools\": [{\"name\": \"saw\"}]}, "
        + "{\"tools\": [{\"name\": \"drill\"}]}]}" ) ) );
    // One group copy per /groups entry, with ids groups-view-content-0 and -1, so the second
    // copy's first tool shows drill.
    groups.bindAggregation( "content", "/groups", group );
    groups.placeAt( "area" );
    assertEquals( "drill", find( "#groups-view-content-1 > #groups-view-content-1-content-0 > span" ).getInnerText() );
    click( find( "#groups-view-content-0" ) );
    groups.unbindAggregation( "content" );
    // The click reaches the handler copied from the template. Unbinding then fires beforeExit on
    // each copy, in index order.
    assertEquals( Arrays.asList( "click", "beforeExit groups-view-content-0", "beforeExit groups-view-content-1" ),
        events );
  }

  public void testDestroyedItemLeavesItsList() {
    Item tool = Item.create( "tool-item" );
    tool.bindProperty( "text", "name" );
    XmlView tools = XmlView.create( "tools" );
    tools.setModel( JSONModel.create().setData( json( "{\"tools\": [{\"name\": \"saw\"}, {\"name\": \"drill\"}]}" ) ) );
    tools.bindAggregation( "content", "/tools", tool );
    tools.placeAt( "area" );
    // Destroying the second generated copy must also drop it from the view's content, so a
    // rerender no longer renders it.
    Core.get().byId( "tools-content-1" ).destroy();
    tools.rerender();
    assertNull( find( "#tools-content-1" ) );
  }

  public void testNestedTemplateCopiesBuiltOnce() {
    final List<String> events = new ArrayList<String>();
    XmlView tool = XmlView.create( "shelf-tool" );
    tool.attachBeforeExitEvent( event -> events.add( event.getSource().<Element>cast().getId() ) );
    XmlView shelf = XmlView.create( "shelf" );
    shelf.bindAggregation( "content", "tools", tool );
    XmlView shelves = XmlView.create( "shelves-view" );
    JSONModel model = JSONModel.create();
    // Two shelves with two tools and one tool give three tool copies.
    String data = "{\"shelves\": [{\"tools\": [{}, {}]}, {\"tools\": [{}]}]}";
    shelves.setModel( model.setData( json( data ) ) );
    shelves.bindAggregation( "content", "/shelves", shelf );
    shelves.placeAt( "area" );
    model.setData( json( data ) );
    shelves.unbindAggregation( "content" );
    List<String> removed = Arrays.asList( "shelves-view-content-0-content-0", "shelves-view-content-0-content-1",
        "shelves-view-content-1-content-0" );
    List<String> expected = new ArrayList<String>( removed );
    expected.addAll( removed );
    // The three ids appear exactly twice: once when the second setData replaces the copies and
    // once when unbinding removes the rebuilt ones. A duplicated nested copy would add more.
    assertEquals( expected, events );
  }

  public void testControlsInsideAControlFireRenderingEvents() {
    final List<String> events = new ArrayList<String>();
    // Records the event id, the source id and whether the source is in the DOM at that moment.
    EventListener listener = event -> events.add( event.getId() + " " + event.getSource().<Element>cast().getId() + " "
        + ( find( "#" + event.getSource().<Element>cast().getId() ) != null ) );
    XmlView entry = XmlView.create( "entry" );
    entry.attachBeforeRenderingEvent( listener ).attachAfterRenderingEvent( listener );
    XmlView entries = XmlView.create( "entries" );
    entries.attachBeforeRenderingEvent( listener ).attachAfterRenderingEvent( listener );
    entries.setModel( JSONModel.create().setData( json( "{\"entries\": [{}]}" ) ) );
    entries.bindAggregation( "content", "/entries", entry );
    entries.placeAt( "area" );
    // The outer pair wraps the copy's pair. beforeRendering sees no DOM node yet, and
    // afterRendering does.
    assertEquals( Arrays.asList( "beforeRendering entries false", "beforeRendering entries-content-0 false",
        "afterRendering entries-content-0 true", "afterRendering entries true" ), events );
  }

  public void testODataModelMadeWithItsUrl() {
    ODataModel model = ODataModel.create( "/service/orders.svc/" );
    assertEquals( "/service/orders.svc/", serviceUrl( model ) );
    HTML html = HTML.create( "odata" );
    html.setModel( model );
    assertSame( model, html.getModel() );
  }

  public void testViewsMadeAndPlaced() {
    // Each view type is placed in its own div. It must report its runtime class name and render
    // its width as an inline style. names runs parallel to views.
    View[] views = { XmlView.create( "xml-view", "<View/>" ), JsView.create( "js-view", "{}" ),
        JsonView.create( "json-view", "{}" ) };
    String[] names = { "sap.ui.core.mvc.XMLView", "sap.ui.core.mvc.JsView", "sap.ui.core.mvc.JsonView" };
    for( int i = 0; i < views.length; i++ ) {
      DivElement place = Document.get().createDivElement();
      place.setId( "place-" + i );
      area.appendChild( place );
      views[i].setWidth( "200px" ).setViewName( "shop.Cart" );
      views[i].placeAt( "place-" + i );
      assertEquals( names[i], views[i].getElementName() );
      assertEquals( "shop.Cart", views[i].getViewName() );
      assertEquals( "200px", views[i].getWidth() );
      assertEquals( "200px", find( "#place-" + i + " > #" + views[i].getId() ).getStyle().getWidth() );
    }
  }

  public void testBusyIndicator() {
    BusyIndicator.show( 0 );
    // The indicator is found by id and shown or hidden through its display style.
    assertEquals( "block", find( "#busy-indicator" ).getStyle().getDisplay() );
    BusyIndicator.hide();
    assertEquals( "none", find( "#busy-indicator" ).getStyle().getDisplay() );
  }

  public void testMessageBox() {
    MessageBox.show( "Saved.", MessageBox.Icon.SUCCESS, "Orders" );
    assertEquals( "Orders", find( ".message-box .message-box-title" ).getInnerText() );
    assertEquals( "SUCCESS", find( ".message-box .message-box-icon" ).getInnerText() );
    assertEquals( "Saved.", find( ".message-box .message-box-text" ).getInnerText() );
    // iconShown checks that the enum reaches the runtime's show as a string holding its name.
    assertEquals( "string WARNING", iconShown( MessageBox.Icon.WARNING ) );
  }

  /** The type and value of the icon that the runtime's MessageBox.show receives. */
  private static native String iconShown( MessageBox.Icon icon ) /*-{
    var box = $wnd.sap.ui.commons.MessageBox, show = box.show, shown;
    box.show = function( text, icon ) { shown = typeof icon + " " + icon; };
    @com.sap.ui.core.client.MessageBox::show(Ljava/lang/String;Lcom/sap/ui/core/client/MessageBox$Icon;Ljava/lang/String;)( "Careful.", icon, "Orders" );
    box.show = show;
    return shown;
  }-*/;

  /**
   * An HTMLWidget sits in a GWT panel, and a Label is wrapped twice. PanelControl turns the panel
   * into a control and marks it with an attribute holding its id. ControlWidget turns that control
   * back into a widget whose element contains the label's element. Destroying the HTMLWidget
   * detaches it and removes its element.
   */
  public void testControlWidgetPanelControlAndHtmlWidgetInsideGwtPanels() {
    FlowPanel panel = new FlowPanel();
    RootPanel.get( "area" ).add( panel );
    HTMLWidget htmlWidget = new HTMLWidget( "widget-html" );
    htmlWidget.setContent( "in a widget" );
    panel.add( htmlWidget );
    assertEquals( "in a widget", htmlWidget.getElement().getInnerText() );

    Label label = new Label( "wrapped label" );
    PanelControl panelControl = PanelControl.wrap( label );
    assertEquals( panelControl.getId(), panelControl.getPanel().getElement().getAttribute( "data-sap-ui-preserve" ) );
    ControlWidget controlWidget = ControlWidget.wrap( panelControl );
    panel.add( controlWidget );
    assertTrue( controlWidget.getElement().isOrHasChild( label.getElement() ) );

    htmlWidget.destroy();
    assertNull( htmlWidget.getParent() );
    assertNull( find( "#widget-html" ) );
  }
}
