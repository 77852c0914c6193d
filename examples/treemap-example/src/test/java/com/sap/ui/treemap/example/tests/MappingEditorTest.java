/*
 * UI tests for the mapping editor of the example view, run in the live Eclipse workbench on the
 * SWT UI thread. openView reopens MappingView before each test and caches its model, viewer,
 * mapping pane and both trees in fields. The tests drive the widgets by sending synthetic SWT
 * events, or by calling the drag and drop listeners the program registered, and they check both
 * the model and the screen pixels the connection canvas draws. spin runs the event loop after each
 * action so deferred refreshes and repaints finish before the assertions.
 */
package com.sap.ui.treemap.example.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.composites.viewers.SearchMode;
import com.sap.ui.controls.swt.composites.viewers.SearchText;
import com.sap.ui.treemap.api.IMappingController;
import com.sap.ui.treemap.api.impl.MappingObject;
import com.sap.ui.treemap.api.impl.Position;
import com.sap.ui.treemap.api.impl.TreemapSelection;
import com.sap.ui.treemap.api.impl.TreemapViewer;
import com.sap.ui.treemap.api.impl.internal.ZMappingPane;
import com.sap.ui.treemap.api.impl.internal.ZTreeViewerCompositeEx;
import com.sap.ui.treemap.api.impl.internal.helper.ZColorManager;
import com.sap.ui.treemap.api.impl.internal.tree.ZTreeITemBounds;
import com.sap.ui.treemap.example.MappingModel;
import com.sap.ui.treemap.example.MappingView;
import com.sap.ui.treemap.example.Node;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Before;
import org.junit.Test;

/**
 * The mapping editor of the example view, in the running workbench, one test per job. Each test
 * opens the view anew over a fresh model.
 */
public class MappingEditorTest {

	/**
	 * Replaced by openView before each test; each test sees the view that was just opened.
	 */
	private MappingView view;
	private MappingModel model;
	private TreemapViewer viewer;
	private ZMappingPane pane;
	private Tree left;
	private Tree right;

	@Before
	public void openView() throws Exception {
		// Hides any view left over from an earlier test, so showView builds a new view over a new
		// model.
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		IViewPart old = page.findView(MappingView.ID);
		if (old != null) {
			page.hideView(old);
		}
		view = (MappingView) page.showView(MappingView.ID);
		model = view.getModel();
		viewer = view.getViewer();
		pane = (ZMappingPane) viewer.getControl();
		left = pane.getLeftHandTreeViewer().getTree();
		right = pane.getRightHandTreeViewer().getTree();
		// Gives the view a full second to lay out and paint its lines before tests read pixels.
		spin(1000);
	}

	@Test
	public void treesAndMappingLinesAppear() {
		assertEquals(Arrays.asList("Customer", "id", "name", "city", "Order", "number", "date", "amount"), labels(left));
		assertEquals(Arrays.asList("Partner", "partnerId", "fullName", "location", "Invoice", "invoiceNo", "total",
				"dueDate"), labels(right));
		assertEquals("Source Structures", viewer.getToolbarTitle(Position.LEFT));
		assertEquals("Target Structure", viewer.getToolbarTitle(Position.RIGHT));
		// Lines from the left tree are sampled at the canvas's first column, and lines to the
		// right tree at its last column, the canvas width minus 1.
		int end = pane.getConnectionCanvas().getSize().x - 1;
		for (String mapped : new String[] { "id", "name", "city", "number" }) {
			assertTrue(mapped, lineAt(0, item(left, mapped)));
		}
		for (String mapped : new String[] { "partnerId", "fullName", "location", "invoiceNo" }) {
			assertTrue(mapped, lineAt(end, item(right, mapped)));
		}
		// date and dueDate start unmapped, so no line may touch their rows.
		assertFalse(lineAt(0, item(left, "date")));
		assertFalse(lineAt(end, item(right, "dueDate")));
	}

	@Test
	public void dropOfSourceOnTargetMapsIt() throws Exception {
		// Drops the unmapped date onto dueDate; afterwards the model and the viewer must both
		// report date as the only source, and lines appear at both ends.
		Node date = find(model.getSources(), "date");
		Node dueDate = find(model.getTargets(), "dueDate");
		left.setSelection(item(left, "date"));
		dragAndDrop(left, right, item(right, "dueDate"));
		assertEquals(Arrays.asList(date), dueDate.getMappedSources());
		assertEquals(Arrays.asList((Object) date), viewer.getMappingObjectsForModel(dueDate).get(0).getSourceObjects());
		assertTrue(lineAt(0, item(left, "date")));
		assertTrue(lineAt(pane.getConnectionCanvas().getSize().x - 1, item(right, "dueDate")));
	}

	@Test
	public void dropOnSiblingReordersIt() throws Exception {
		// A drop inside the same tree onto a sibling moves total ahead of invoiceNo, in both the
		// model and the displayed items.
		right.setSelection(item(right, "total"));
		dragAndDrop(right, right, item(right, "invoiceNo"));
		assertEquals("[total, invoiceNo, dueDate]", find(model.getTargets(), "Invoice").getChildren().toString());
		assertEquals(Arrays.asList("total", "invoiceNo", "dueDate"), labels(item(right, "Invoice").getItems()));
	}

	@Test
	public void dropFromOutsideTheTreesAddsAField() throws Exception {
		// Selects the first entry of the new-fields list; dropping it on Partner is expected to
		// append a fourth child named email.
		view.getNewFields().getList().setSelection(0);
		dragAndDrop(view.getNewFields().getList(), right, item(right, "Partner"));
		assertEquals("[partnerId, fullName, location, email]", find(model.getTargets(), "Partner").getChildren().toString());
		assertEquals("email", item(right, "Partner").getItem(3).getText());
	}

	@Test
	public void dragOfFieldsOntoATextTargetGivesTheirNames() throws Exception {
		// The right tree's drop target must not accept text, while the left tree's drag source
		// does; dragSetData fills the request, and javaToNative, reached by reflection with
		// setAccessible, turns it into native text that is read back as the name list.
		TransferData text = TextTransfer.getInstance().getSupportedTypes()[0];
		DropTarget target = (DropTarget) right.getData(DND.DROP_TARGET_KEY);
		assertFalse(Arrays.stream(target.getTransfer()).anyMatch(t -> t.isSupportedType(text)));
		DragSource source = (DragSource) left.getData(DND.DRAG_SOURCE_KEY);
		left.setSelection(item(left, "city"));
		DragSourceEvent request = dndEvent(DragSourceEvent.class, source, null);
		request.dataType = text;
		for (DragSourceListener listener : source.getDragListeners()) {
			listener.dragSetData(request);
		}
		Transfer transfer = Arrays.stream(source.getTransfer()).filter(t -> t.isSupportedType(text)).findFirst().get();
		Method javaToNative = Transfer.class.getDeclaredMethod("javaToNative", Object.class, TransferData.class);
		javaToNative.setAccessible(true);
		javaToNative.invoke(transfer, request.data, text);
		assertEquals("[city]", TextTransfer.getInstance().nativeToJava(text));
	}

	@Test
	public void inlineRenameReachesTheModel() {
		// Selects and reveals city; F2 is expected to open an inline Text editor as a child of the
		// tree, and CR commits it before spin lets the rename reach the model.
		viewer.setSelection(new TreemapSelection(Position.LEFT, find(model.getSources(), "city")), true);
		key(left, SWT.F2);
		Text editor = (Text) Arrays.stream(left.getChildren()).filter(c -> c instanceof Text).findFirst().get();
		assertEquals("city", editor.getText());
		editor.setText("town");
		key(editor, SWT.CR);
		spin();
		assertEquals("town", find(model.getSources(), "Customer").getChildren().get(2).getName());
		assertEquals("town", item(left, "Customer").getItem(2).getText());
	}

	@Test
	public void clickOnLineSelectsItsMapping() {
		// Records every selection-changed event; the last one must carry the same selection as the
		// viewer.
		List<TreemapSelection> events = new ArrayList<TreemapSelection>();
		viewer.addSelectionChangedListener(e -> events.add((TreemapSelection) e.getSelection()));
		Canvas canvas = pane.getConnectionCanvas();
		// Starts at the canvas middle on the row of name and walks down to the first
		// non-background pixel; lineAt asserts y stays inside the canvas, so the loop fails
		// instead of running forever.
		Point point = new Point(canvas.getSize().x / 2, rowInCanvas(item(left, "name")));
		while (!lineAt(point.x, point.y)) {
			point.y++;
		}
		mouse(canvas, SWT.MouseDown, point);
		mouse(canvas, SWT.MouseUp, point);
		TreemapSelection selection = viewer.getSelection();
		assertEquals(Position.MAPPING, selection.getPosition());
		assertEquals(find(model.getTargets(), "fullName"), ((MappingObject) selection.getFirstElement()).getTargetObject());
		assertEquals(1, selection.size());
		assertEquals(selection.toList(), events.get(events.size() - 1).toList());
	}

	@Test
	public void searchFilterNarrowsTheTree() {
		Text search = pane.getLeftHandTreeViewer().getViewerComposite().getSearchComposite().getTextControl();
		// Typing ci filters only the left tree down to Customer and its child city; the right tree
		// keeps all 8 labels, and clearing the text restores Order as the second top item.
		search.setText("ci");
		spin();
		assertEquals(Arrays.asList("Customer", "city"), labels(left));
		assertTrue(pane.getLeftHandTreeViewer().getViewerComposite().isFilterActive());
		assertEquals(8, labels(right).size());
		search.setText("");
		spin();
		assertFalse(pane.getLeftHandTreeViewer().getViewerComposite().isFilterActive());
		assertEquals("Order", left.getItem(1).getText());
	}

	@Test
	public void searchFieldButtonsClearAndFind() {
		ZTreeViewerCompositeEx composite = pane.getLeftHandTreeViewer().getViewerComposite();
		SearchText search = composite.getSearchComposite().getSearchText();
		// Clear empties the pattern, leaving the two top-level items; then in FIND mode,
		// committing a through Apply is expected to select name, the first label after Customer
		// and id that contains an a.
		search.setSearchPattern("ci");
		spin();
		click(child(search, "Clear"));
		assertEquals("", search.getSearchPattern());
		assertEquals(2, left.getItemCount());
		composite.setSearchMode(SearchMode.FIND);
		search.setSearchOnCommit(true);
		search.setSearchPattern("a");
		click(child(search, "Apply"));
		assertEquals("name", left.getSelection()[0].getText());
	}

	@Test
	public void emptyFilteredTreeSaysNoMatches() {
		// zzz matches nothing, so the tree has no items, yet the test expects something darker
		// than light grey painted in that strip.
		pane.getRightHandTreeViewer().getViewerComposite().getSearchComposite().getTextControl().setText("zzz");
		spin();
		assertEquals(0, right.getItemCount());
		assertTrue(drawnIn(right, new Rectangle(20, 10, 150, 15)));
	}

	@Test
	public void collapseAllAndExpandAll() {
		Composite composite = pane.getRightHandTreeViewer().getViewerComposite();
		// Tool items are found by tooltip and fired directly; Collapse All leaves only the two
		// top-level items, and Expand All brings back all 8 labels on each side.
		toolItem(composite, "Collapse All").notifyListeners(SWT.Selection, new Event());
		spin();
		assertEquals(Arrays.asList("Partner", "Invoice"), labels(right));
		toolItem(composite, "Expand All").notifyListeners(SWT.Selection, new Event());
		spin();
		assertEquals(8, labels(right).size());
		assertEquals(8, labels(left).size());
	}

	@Test
	public void repaintOfAZeroWidthCanvasLeavesNoDisposedImageInstalled() {
		Canvas canvas = pane.getConnectionCanvas();
		// Shrinking the canvas to zero width forces a repaint with no room to draw; the background
		// images of both trees and the canvas must not be disposed.
		canvas.setSize(0, canvas.getSize().y);
		spin();
		for (Control control : new Control[] { left, right, canvas }) {
			assertFalse(control.getBackgroundImage().isDisposed());
		}
	}

	@Test
	public void dropOnAnEmptyAreaOfTheLeftTreeAddsTheMappingItWasCheckedFor() throws Exception {
		List<String> calls = new ArrayList<String>();
		// The controller accepts only the target string NEW_LEFT and records every call, so the
		// single expected entry shows that the drop added exactly the mapping it checked, without
		// calling createTarget.
		viewer.setMappingController(new IMappingController() {
			@Override
			public boolean canAddMapping(Object[] sources, Object target) {
				return "NEW_LEFT".equals(target);
			}

			@Override
			public void addMapping(Object[] sources, Object target) {
				calls.add("addMapping " + Arrays.asList(sources) + " " + target);
			}

			@Override
			public void createTarget(Object[] sources) {
				calls.add("createTarget " + Arrays.asList(sources));
			}
		});
		right.setSelection(item(right, "total"));
		// A null item means the drop lands on an empty area of the left tree; the left tree must
		// still show its two top items.
		dragAndDrop(right, left, null);
		assertEquals(Arrays.asList("addMapping [total] NEW_LEFT"), calls);
		assertEquals(2, left.getItemCount());
	}

	@Test
	public void linesOfAHiddenFieldLeaveItsAncestorsRowBelowTheMiddle() {
		// Both cases use bounds with y 10 and height 20: an item's own row gives the middle, 20,
		// while the row of an ancestor standing in for a hidden field gives 25, below the middle.
		ZTreeITemBounds ancestor = new ZTreeITemBounds(item(left, "id"));
		ancestor.setAncestorItem(item(left, "Customer"));
		ancestor.setParent(true);
		ancestor.setBounds(new Rectangle(0, 10, 50, 20));
		assertEquals(25, ancestor.getFixedY());
		ZTreeITemBounds own = new ZTreeITemBounds(item(left, "Customer"));
		own.setBounds(new Rectangle(0, 10, 50, 20));
		assertEquals(20, own.getFixedY());
	}

	// --- helpers ---

	private static void spin() {
		// Half a second is enough for the deferred work of a single action.
		spin(500);
	}

	/** Runs the event loop for the given time: deferred refreshes and the repaint job run. */
	private static void spin(int millis) {
		// Display.getCurrent is null off the UI thread, so this helper, like the tests, must run
		// on it; when no event is waiting, it sleeps 10 ms instead of busy-looping, and an
		// interrupt ends the wait early.
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/** The labels of the items shown (expanded ancestors), depth first. */
	private static List<String> labels(Tree tree) {
		return labels(tree.getItems());
	}

	/**
	 * Depth first; it descends only into expanded items, so the children of a collapsed item are
	 * not listed.
	 */
	private static List<String> labels(TreeItem[] items) {
		List<String> labels = new ArrayList<String>();
		for (TreeItem item : items) {
			labels.add(item.getText());
			if (item.getExpanded()) {
				labels.addAll(labels(item.getItems()));
			}
		}
		return labels;
	}

	private static TreeItem item(Tree tree, String label) {
		return find(tree.getItems(), label);
	}

	/**
	 * Depth first, with the item checked before its children; the first match wins when labels
	 * repeat, and null means no match.
	 */
	private static TreeItem find(TreeItem[] items, String label) {
		for (TreeItem item : items) {
			TreeItem found = label.equals(item.getText()) ? item : find(item.getItems(), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Node find(Node node, String name) {
		// The node itself counts, so searching the root for its own name returns the root.
		if (name.equals(node.getName())) {
			return node;
		}
		for (Node child : node.getChildren()) {
			Node found = find(child, name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private int rowInCanvas(TreeItem item) {
		Rectangle bounds = item.getBounds();
		// Converts the vertical middle of the item's row from tree coordinates through display
		// coordinates into canvas coordinates; the x of 0 plays no part.
		return pane.getConnectionCanvas().toControl(item.getParent().toDisplay(0, bounds.y + bounds.height / 2)).y;
	}

	/** Whether the canvas shows a line on the screen within two pixels of the item's row at x. */
	private boolean lineAt(int x, TreeItem item) {
		int y = rowInCanvas(item);
		// Checks five rows, from y - 2 to y + 2, to allow for lines that meet the row slightly off
		// centre.
		for (int dy = -2; dy <= 2; dy++) {
			if (lineAt(x, y + dy)) {
				return true;
			}
		}
		return false;
	}

	private boolean lineAt(int x, int y) {
		Canvas canvas = pane.getConnectionCanvas();
		// Copies one pixel from the real screen, so the canvas must be visible and not covered;
		// anything other than the background color counts as a line.
		Image shot = new Image(canvas.getDisplay(), 1, 1);
		GC gc = new GC(canvas.getDisplay());
		Point onScreen = canvas.toDisplay(x, y);
		gc.copyArea(shot, onScreen.x, onScreen.y);
		gc.dispose();
		ImageData pixel = shot.getImageData();
		shot.dispose();
		assertTrue(y < canvas.getSize().y);
		return !ZColorManager.RGB_BACKGROUND_COLOR.equals(pixel.palette.getRGB(pixel.getPixel(0, 0)));
	}

	/** Whether the screen shows something darker than light grey in the area of the control. */
	private static boolean drawnIn(Control control, Rectangle area) {
		// Also reads the screen; a pixel with HSB brightness below 0.7 counts as drawn.
		Image shot = new Image(control.getDisplay(), area.width, area.height);
		GC gc = new GC(control.getDisplay());
		Point onScreen = control.toDisplay(area.x, area.y);
		gc.copyArea(shot, onScreen.x, onScreen.y);
		gc.dispose();
		ImageData data = shot.getImageData();
		shot.dispose();
		for (int x = 0; x < area.width; x++) {
			for (int y = 0; y < area.height; y++) {
				if (data.palette.getRGB(data.getPixel(x, y)).getHSB()[2] < 0.7f) {
					return true;
				}
			}
		}
		return false;
	}

	private static ToolItem toolItem(Composite composite, String toolTip) {
		// Searches nested composites depth first for a tool bar item with the given tooltip;
		// returns null if none is found.
		for (Control control : composite.getChildren()) {
			if (control instanceof ToolBar) {
				for (ToolItem item : ((ToolBar) control).getItems()) {
					if (toolTip.equals(item.getToolTipText())) {
						return item;
					}
				}
			} else if (control instanceof Composite) {
				ToolItem item = toolItem((Composite) control, toolTip);
				if (item != null) {
					return item;
				}
			}
		}
		return null;
	}

	private static void key(Control control, int keyCode) {
		Event event = new Event();
		event.keyCode = keyCode;
		// CR also carries the character '\r' so listeners that test the character see Enter; other
		// keys carry no character.
		event.character = keyCode == SWT.CR ? '\r' : 0;
		control.notifyListeners(SWT.KeyDown, event);
	}

	private static void mouse(Control control, int type, Point point) {
		Event event = new Event();
		// A single left-button event; spin runs after each so the handlers' deferred work
		// completes.
		event.button = 1;
		event.count = 1;
		event.x = point.x;
		event.y = point.y;
		control.notifyListeners(type, event);
		spin();
	}

	private static Control child(Composite composite, String toolTip) {
		// get fails with NoSuchElementException when no direct child has that tooltip.
		return Arrays.stream(composite.getChildren()).filter(c -> toolTip.equals(c.getToolTipText())).findFirst().get();
	}

	private static void click(Control control) {
		// (5, 5) lies inside any control larger than that, so the press and release land on it.
		mouse(control, SWT.MouseDown, new Point(5, 5));
		mouse(control, SWT.MouseUp, new Point(5, 5));
	}

	/**
	 * A drag from the control's drag source onto the item of the tree, through the listeners that
	 * the program registered with them, as SWT calls them for a drag and drop of the mouse: SWT
	 * drops only where the drag source and the drop target share a transfer type.
	 */
	private static void dragAndDrop(Control from, Tree to, TreeItem onto) throws Exception {
		DragSource source = (DragSource) from.getData(DND.DRAG_SOURCE_KEY);
		DropTarget target = (DropTarget) to.getData(DND.DROP_TARGET_KEY);
		// Fails early when the two sides share no transfer type, since SWT would then not drop at
		// all.
		assertTrue(Arrays.stream(source.getTransfer()).anyMatch(Arrays.asList(target.getTransfer())::contains));
		DragSourceEvent start = dndEvent(DragSourceEvent.class, source, null);
		for (DragSourceListener listener : source.getDragListeners()) {
			listener.dragStart(start);
		}
		// The source's listeners may veto the drag by clearing doit.
		assertTrue(start.doit);
		DropTargetEvent enter = dndEvent(DropTargetEvent.class, target, onto);
		for (DropTargetListener listener : target.getDropListeners()) {
			listener.dragEnter(enter);
		}
		// The target must choose an operation on entering; the drop then reuses that detail as SWT
		// does.
		assertNotEquals(DND.DROP_NONE, enter.detail);
		DropTargetEvent drop = dndEvent(DropTargetEvent.class, target, onto);
		drop.detail = enter.detail;
		for (DropTargetListener listener : target.getDropListeners()) {
			listener.drop(drop);
		}
		// No dragSetData call is made on this path, so drop listeners get no event data;
		// dragFinished completes the sequence before spin.
		for (DragSourceListener listener : source.getDragListeners()) {
			listener.dragFinished(dndEvent(DragSourceEvent.class, source, null));
		}
		spin();
	}

	/** SWT builds its drag and drop events from a package-private event class. */
	private static <T> T dndEvent(Class<T> type, Widget widget, Widget item) throws Exception {
		// DNDEvent is loaded by name and its constructor made accessible; doit true and
		// DROP_DEFAULT mirror a fresh drag, and the public event type is built from it through its
		// constructor that takes this class.
		Constructor<?> constructor = Class.forName("org.eclipse.swt.dnd.DNDEvent", true, DND.class.getClassLoader())
				.getDeclaredConstructor();
		constructor.setAccessible(true);
		Event event = (Event) constructor.newInstance();
		event.widget = widget;
		event.display = widget.getDisplay();
		event.item = item;
		event.detail = DND.DROP_DEFAULT;
		event.doit = true;
		return type.getConstructor(event.getClass()).newInstance(event);
	}
}
