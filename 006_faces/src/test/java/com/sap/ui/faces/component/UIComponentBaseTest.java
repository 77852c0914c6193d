/*
 * Tests UIComponentBase through Box, a small component that adds a String attribute and an int
 * attribute to the base attribute set. The tree helper builds a Box with two children and one
 * facet, which most tests reuse. setUp runs before each test and stores the FacesContext that
 * LSFTestContext makes current. The tests cover typed attributes, child and facet views, saving
 * and restoring state, value expressions, StateHelperUtil, facet map entries, the
 * development-stage attribute check, list iterators and JSFFacetContainer splicing.
 */
package com.sap.ui.faces.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.tc.ls.faces.test.LSFTestContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.DateTimeConverter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UIComponentBaseTest {

  /** A component built on UIComponentBase with two typed attributes of its own. */
  public static final class Box extends UIComponentBase {

    private static final long serialVersionUID = 1L;

    /**
     * Descriptors that Box adds, named by the enum constant and typed by the class given; the
     * first test shows the String "3" stored under count and read back as Integer 3.
     */
    enum Attribute implements AttributeDescriptor {
      title(String.class), count(int.class);

      private final Class<?> type;

      Attribute(final Class<?> type) {
        this.type = type;
      }

      public String getName() {
        return name();
      }

      /**
       * T is chosen by the caller and the stored class is cast to it unchecked, so a wrong T
       * surfaces only where the value is used.
       */
      @SuppressWarnings("unchecked")
      public <T> Class<T> getType() {
        return (Class<T>) type;
      }
    }

    public Box() {
      super();
    }

    /**
     * Package-private constructor that sets the id; tree() and the tests use it to tell components
     * apart.
     */
    Box(final String id) {
      setId(id);
    }

    @Override
    public String getFamily() {
      return "test.Box";
    }

    @Override
    protected Set<AttributeDescriptor> getAttributeDescriptors() {
      // Joins the base descriptors in ATTRIBUTE with title and count, so Box accepts both kinds;
      // addAll returns the set, which allows the chained call.
      return new AttributeDescriptorSet(ATTRIBUTE.values()).addAll(Attribute.values());
    }
  }

  /**
   * Used as the web application root by the development-stage test; JUnit creates it before each
   * test and deletes it afterwards.
   */
  @Rule
  public TemporaryFolder webApp = new TemporaryFolder();

  private FacesContext context;

  /**
   * Builds the fixed layout the tests rely on: box with children a and b in that order and facet
   * header holding h.
   */
  private static Box tree() {
    final Box box = new Box("box");
    box.getChildren().add(new Box("a"));
    box.getChildren().add(new Box("b"));
    box.getFacets().put("header", new Box("h"));
    return box;
  }

  /**
   * Drains the iterator into a list, so the iterator is used up afterwards.
   */
  private static List<UIComponent> list(final Iterator<UIComponent> components) {
    final List<UIComponent> list = new ArrayList<UIComponent>();
    while (components.hasNext()) {
      list.add(components.next());
    }
    return list;
  }

  @Before
  public void setUp() throws Exception {
    new LSFTestContext();
    // Reads the context that constructing LSFTestContext on the line before makes current.
    context = FacesContext.getCurrentInstance();
  }

  @Test
  public void keepsTypedAttributesChildrenAndFacets() {
    final Box box = tree();
    // A String goes in under count; because count is typed int, the next line expects Integer 3
    // back.
    box.getAttributes().put("count", "3");
    assertEquals(Integer.valueOf(3), box.getAttribute(Box.Attribute.count));

    assertEquals(2, box.getChildCount());
    assertSame(box, box.getChildren().get(1).getParent());
    final UIComponent header = box.getFacet("header");
    final List<UIComponent> all = list(box.getFacetsAndChildren());
    // getFacetsAndChildren yields the two children first; the facet entry comes third and is
    // expected to equal a one-element list holding header.
    assertEquals(Arrays.asList(box.getChildren().get(0), box.getChildren().get(1)), all.subList(0, 2));
    assertEquals(Arrays.asList(header), all.get(2));
    // remove(0) returns the removed child a, so b becomes the only child.
    assertEquals("a", box.getChildren().remove(0).getId());
    assertEquals(Arrays.asList("b"), Arrays.asList(box.getChildren().get(0).getId()));

    final Map<String, UIComponent> facets = box.getFacets();
    assertEquals("h", header.getId());
    assertEquals(1, box.getFacetCount());
    assertEquals(Arrays.asList("header"), new ArrayList<String>(facets.keySet()));
    assertEquals(Arrays.asList(header), facets.values().iterator().next());
    assertEquals(Arrays.asList(header), facets.get("header"));
    assertEquals("header", facets.entrySet().iterator().next().getKey());
    // Removing through the facets map view changes the component itself: the facet count drops to
    // 0, and only child b is left for the iterator.
    facets.remove("header");
    assertEquals(0, box.getFacetCount());
    assertEquals(1, list(box.getFacetsAndChildren()).size());
  }

  @Test
  public void restoresAttributesChildrenAndFacetsFromSavedState() {
    final Box saved = tree();
    saved.getAttributes().put("title", "Saved");
    saved.getChildren().get(0).getAttributes().put("count", 7);
    ((Box) saved.getFacet("header")).getAttributes().put("title", "Head");
    // Saves the whole tree; it is restored below into a newly built tree of the same shape, so
    // each part's state finds its counterpart.
    final Object state = saved.processSaveState(context);

    final Box restored = tree();
    restored.processRestoreState(context, state);
    assertEquals("Saved", restored.getAttribute(Box.Attribute.title));
    assertEquals(Integer.valueOf(7), ((Box) restored.getChildren().get(0)).getAttribute(Box.Attribute.count));
    assertEquals("Head", ((Box) restored.getFacet("header")).getAttribute(Box.Attribute.title));
    // Child b never had a title set, so it stays null after restore.
    assertNull(((Box) restored.getChildren().get(1)).getAttribute(Box.Attribute.title));
  }

  @Test
  @SuppressWarnings("deprecation")
  public void valueBindingIsReadBackThroughItsValueExpression() {
    final Box box = new Box("box");
    context.getExternalContext().getRequestMap().put("greeting", "Hello");
    // The deprecated ValueBinding is expected to read back as a ValueExpression with the same
    // expression string; with no local title, getAttribute evaluates it to Hello.
    box.setValueBinding("title", context.getApplication().createValueBinding("#{greeting}"));
    assertEquals("Hello", box.getValueExpression("title").getValue(context.getELContext()));
    assertEquals("#{greeting}", box.getValueExpression("title").getExpressionString());
    assertEquals("Hello", box.getAttribute(Box.Attribute.title));
  }

  @Test
  public void theOnlyBoundAttributeIsPushedToItsValueExpression() {
    final Box box = new Box();
    box.setAttribute(Box.Attribute.title, "Hi");
    context.getExternalContext().getRequestMap().put("greeting", "Hello");
    box.setValueExpression("title",
        context.getApplication().getExpressionFactory().createValueExpression(context.getELContext(), "#{greeting}", String.class));
    // processUpdates writes the local value Hi through the bound expression into the
    // request-scoped greeting, overwriting Hello.
    box.processUpdates(context);
    assertEquals("Hi", context.getExternalContext().getRequestMap().get("greeting"));
  }

  @Test
  public void aStateHolderLocalValueIsRestoredAsItself() {
    final Box saved = new Box("box");
    final DateTimeConverter converter = new DateTimeConverter();
    converter.setPattern("yyyy-MM-dd");
    // DateTimeConverter implements StateHolder, so its pattern has to survive saving and restoring
    // as part of the component's state.
    StateHelperUtil.put(saved, "converter", converter);
    final Box restored = new Box("box");
    StateHelperUtil.restoreState(context, restored, StateHelperUtil.saveState(context, saved));
    assertEquals("yyyy-MM-dd", ((DateTimeConverter) StateHelperUtil.get(restored, "converter")).getPattern());
  }

  @Test
  public void aFailedModelUpdateOfAComponentWithoutValidityQueuesItsMessage() {
    final Box box = new Box("box");
    StateHelperUtil.put(box, Box.Attribute.title, "Hi");
    box.setValueExpression("title",
        context.getApplication().getExpressionFactory().createValueExpression(context.getELContext(), "#{'fixed'}", String.class));
    StateHelperUtil.updateModel(context, box, Box.Attribute.title);
    assertTrue(context.getMessages("box").hasNext());
    assertEquals("Hi", StateHelperUtil.get(box, Box.Attribute.title));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void facetEntriesAsAnArrayHoldTheChildListsOfTheIterator() {
    final Box box = tree();
    // Entries map each facet name to a list of components; both toArray forms must return the same
    // list objects the iterator returns.
    final Set<Map.Entry<String, List<UIComponent>>> entries = ((JSFFacetMap) box.getFacets()).entryList();
    final Map.Entry<String, List<UIComponent>> entry = entries.iterator().next();
    assertSame(entry.getValue(), ((Map.Entry<String, List<UIComponent>>) entries.toArray()[0]).getValue());
    assertSame(entry.getValue(), entries.toArray(new Map.Entry[0])[0].getValue());
  }

  @Test
  public void attributesOfARestoredComponentAreCheckedInDevelopment() throws Exception {
    // Writes a minimal web.xml that sets ProjectStage to Development and declares the
    // FacesServlet; LSFTestContext is then rebuilt over this folder so that stage takes effect.
    final File webXml = new File(webApp.newFolder("WEB-INF"), "web.xml");
    Files.write(webXml.toPath(), ("<web-app><context-param><param-name>com.sap.ui.faces.application.ProjectStage</param-name>"
        + "<param-value>Development</param-value></context-param><servlet><servlet-name>Faces</servlet-name>"
        + "<servlet-class>javax.faces.webapp.FacesServlet</servlet-class></servlet></web-app>").getBytes(StandardCharsets.UTF_8));
    new LSFTestContext(webApp.getRoot().getPath());
    context = FacesContext.getCurrentInstance();
    final Box saved = new Box("box");
    saved.setAttribute(Box.Attribute.title, "Saved");

    final Box restored = new Box();
    restored.restoreState(context, saved.saveState(context));
    ((AttributesMap) restored.getAttributes()).checkUnsupportedAttributes();
    assertFalse(context.getMessages().hasNext());
  }

  @Test
  public void listIteratorAddsTheFirstChildAndReplacesTheOnlyOne() {
    final Box box = new Box("box");
    final ListIterator<UIComponent> adding = box.getChildren().listIterator();
    // Adding through a fresh iterator on an empty list inserts the first child and leaves the
    // cursor after it.
    adding.add(new Box("a"));
    assertFalse(adding.hasNext());
    assertEquals(1, box.getChildCount());

    final ListIterator<UIComponent> replacing = box.getChildren().listIterator();
    int visits = 0;
    // The limit of 3 ends the loop even if set keeps next reporting more children; exactly one
    // visit is expected for a single child.
    while (replacing.hasNext() && visits < 3) {
      replacing.next();
      replacing.set(new Box("b"));
      visits++;
    }
    assertEquals(1, visits);
    assertEquals("b", box.getChildren().get(0).getId());
  }

  @Test
  public void removingAFacetThroughFacetsAndChildrenKeepsTheChildren() {
    final Box box = tree();
    final Iterator<UIComponent> components = box.getFacetsAndChildren();
    components.next();
    components.next();
    // The third call reaches the facet, after the two children, so remove deletes only the facet.
    components.next();
    components.remove();
    assertEquals(0, box.getFacetCount());
    assertEquals(2, box.getChildCount());
  }

  @Test
  public void restoresAComponentWhoseFacetIsTransient() {
    final Box saved = tree();
    // Both trees carry the same transient footer facet, so the saved and restored structures
    // match; the title must still come back.
    saved.getFacets().put("footer", new Box("f"));
    saved.getFacets().get("footer").setTransient(true);
    saved.getAttributes().put("title", "Saved");
    final Object state = saved.processSaveState(context);

    final Box restored = tree();
    restored.getFacets().put("footer", new Box("f"));
    restored.getFacets().get("footer").setTransient(true);
    restored.processRestoreState(context, state);
    assertEquals("Saved", restored.getAttribute(Box.Attribute.title));
  }

  @Test
  public void hashCodeOfAComponentWithoutIdStaysTheSame() {
    final Box box = new Box();
    // Box has no id here, yet its hash code must not change between calls.
    assertEquals(box.hashCode(), box.hashCode());
  }

  @Test
  @SuppressWarnings("deprecation")
  public void indexedAddAllOfAFacetContainerKeepsSplicedChildrenInOrder() {
    final JSFFacetContainer nested = new JSFFacetContainer();
    nested.add(new Box("a"));
    nested.add(new Box("b"));
    final JSFFacetContainer container = new JSFFacetContainer();
    container.add(new Box("z"));
    // The nested container is inserted at index 0 together with c; its children a and b are
    // spliced in place, giving a, b, c, then the existing z.
    container.addAll(0, Arrays.asList(nested, new Box("c")));
    final List<String> ids = new ArrayList<String>();
    for (final UIComponent child : container) {
      ids.add(child.getId());
    }
    assertEquals(Arrays.asList("a", "b", "c", "z"), ids);
  }
}
