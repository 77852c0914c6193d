package com.sap.ui.controls.swt.composites.cubeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.junit.Test;

public class CubeViewTest extends SwtTestCase {

	static class Member extends AbstractMember {
		final String name;
		final Member parent;
		final List<IMember> children = new ArrayList<IMember>();

		Member(String name, Member parent) {
			this.name = name;
			this.parent = parent;
			if (parent != null) {
				parent.children.add(this);
			}
		}

		public String getName() {
			return name;
		}

		public IMember getParent() {
			return parent;
		}

		public boolean hasChildren() {
			return !children.isEmpty();
		}

		public List<IMember> getChildren() {
			return children;
		}

		public int getCategorieFunction() {
			return 0;
		}
	}

	@Test
	public void gridExpandsItsTreeAndAsksItsProviderForTheCells() {
		final Member world = new Member("World", null);
		Member europe = new Member("Europe", world);
		new Member("Asia", world);
		CustomGridViewer grid = new CustomGridViewer(shell, SWT.NONE);
		grid.setLabelProvider(new LabelProvider());
		grid.setContentProvider(new ICustomGridContentProvider() {
			public Object[] getHierarchies() {
				return new Object[] { "Region" };
			}

			public Object[] getMeasures() {
				return new Object[] { "Sales", "Cost" };
			}

			public IMember[] getRootMembers(Object hierarchy) {
				return new IMember[] { world };
			}

			public CellInfo getCellInfo(IMember[] position, Object measure) {
				return new CellInfo(position[position.length - 1].getName() + "/" + measure);
			}
		});
		grid.refresh();
		layout();
		CustomTree tree = grid.getTree();
		VirtualTable table = grid.getTable();
		assertEquals("Region", tree.getTreeColumn(0).getText());
		assertEquals(2, table.getColumnsCount());
		assertEquals(1, tree.getRowCount());
		assertEquals("World/Cost", table.getCellProvider().getCellInfo(0, 1).getText());

		// press along the first row until its expand button answers
		for (int x = 0; x < 60 && tree.getRowCount() == 1; x++) {
			for (int y = 0; y < 60 && tree.getRowCount() == 1; y += 3) {
				mouse(tree, SWT.MouseDown, x, y);
			}
		}
		assertEquals(3, tree.getRowCount());
		assertTrue(tree.getItem(0).isExpanded());
		assertEquals("Europe/Sales", table.getCellProvider().getCellInfo(1, 0).getText());
		assertEquals("Asia/Cost", table.getCellProvider().getCellInfo(2, 1).getText());
		assertEquals("[World].[Europe]", europe.getFullName());
		assertTrue(colors(paint(table)) > 2);
	}
}
