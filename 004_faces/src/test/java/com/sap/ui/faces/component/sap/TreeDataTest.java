/*
 * Builds trees of DefaultTreeNodes and checks two things: the row view that a TreeModel gives over
 * them, and how a UITreeData applies submitted expand and collapse requests. Rows are numbered
 * depth-first from the root, and a row path lists child positions, for example "0.1.0" for the
 * first child of the root's second child. The second test reads the result through the nodes, the
 * recorded ExpansionChangeEvents and the tree's HierarchyInfo.
 */
package com.sap.ui.faces.component.sap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.ui.faces.component.html.HtmlOutputText;
import com.sap.ui.faces.event.sap.ExpansionChangeEvent;
import com.sap.ui.faces.model.DefaultTreeNode;
import com.sap.ui.faces.model.TreeModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.event.FacesEvent;

import org.junit.Test;

/** A UITreeData over a TreeModel built of DefaultTreeNodes. */
public class TreeDataTest extends FacesTestSupport {

	/**
	 * A null parent makes a root; any other parent gets the node appended as its last child.
	 */
	private static DefaultTreeNode node(final DefaultTreeNode parent, final String data, final boolean expanded) {
		final DefaultTreeNode node = new DefaultTreeNode(data);
		node.setExpanded(expanded);
		if (parent != null) {
			parent.addChild(node);
		}
		return node;
	}

	@Test
	public void theTreeModelFollowsTheNodesAsTheirChildrenChange() {
		final DefaultTreeNode root = node(null, "r", true);
		final DefaultTreeNode a = node(root, "a", false);
		node(a, "a1", false);
		final DefaultTreeNode b = node(root, "b", true);
		final TreeModel model = new TreeModel(root);
		// r, a, a1 and b give 4 rows; a1 is counted even though a is collapsed.
		assertEquals(4, model.getRowCount());

		node(b, "b1", false);
		// The nodes change after the model was built, yet the count is still 4 (r, a, b, b1) and
		// row 3 is b1, so the model reads the nodes as they are now.
		a.removeChild(a.getChildren().get(0));

		assertEquals(4, model.getRowCount());
		model.setRowIndex(3);
		assertEquals("0.1.0", model.getRowPath());
		assertEquals("b1", model.getRowData());
		assertEquals(b, model.getRowTreeNode().getParent());
	}

	@Test
	public void submittedExpansionsChangeTheNodesAndFireExpansionChangeEvents() throws Exception {
		final DefaultTreeNode root = node(null, "r", true);
		final DefaultTreeNode a = node(root, "a", false);
		node(a, "a1", false);
		final DefaultTreeNode b = node(root, "b", true);
		// Rows are 0 r, 1 a, 2 a1, 3 b and 4 b1.
		final DefaultTreeNode b1 = node(b, "b1", false);
		b1.setSelected(true);
		final UITreeData tree = add(form, UITreeData.COMPONENT_TYPE, "tree");
		tree.setValue(root);
		tree.setVar("row");
		tree.setVarTreeNode("node");
		final UIColumn column = add(tree, UIColumn.COMPONENT_TYPE, "c");
		add(column, HtmlOutputText.COMPONENT_TYPE, "text").setValueExpression("value", el("#{row}", String.class));
		add(tree, UIRowSelector.COMPONENT_TYPE, "sel").setValueExpression("value", el("#{node.selected}", Boolean.class));
		final Recorder recorder = new Recorder();
		tree.addExpansionChangeListener(recorder);
		// Row 1 (a) is submitted for expansion and row 3 (b) for collapse.
		tree.getAttributes().put("submittedExpand", 1);
		tree.getAttributes().put("submittedCollapse", 3);

		submit();

		assertTrue(a.isExpanded());
		assertFalse(b.isExpanded());
		assertFalse("a row hidden by the collapse loses its selection", b1.isSelected());
		final List<String> changes = new ArrayList<String>();
		for (final FacesEvent event : recorder.events) {
			for (final ExpansionChangeEvent.ExpansionChange change : ((ExpansionChangeEvent) event).getExpansionChanges()) {
				changes.add(change.getRowPath() + ":" + change.getOldExpansion() + ">" + change.getNewExpansion());
			}
		}
		// The collapse of b (0.1) is expected before the expansion of a (0.0).
		assertEquals(Arrays.asList("0.1:true>false", "0.0:false>true"), changes);
		// The hierarchy information is kept as a component attribute keyed by its class name, and
		// it answers for the tree's current row index.
		final UITreeData.HierarchyInfo rows = (UITreeData.HierarchyInfo) tree.getAttributes().get(UITreeData.HierarchyInfo.class.getName());
		tree.setRowIndex(2);
		assertTrue("a1 shows under the expanded a", rows.isRowVisible());
		tree.setRowIndex(4);
		assertFalse("b1 is hidden under the collapsed b", rows.isRowVisible());
	}
}
