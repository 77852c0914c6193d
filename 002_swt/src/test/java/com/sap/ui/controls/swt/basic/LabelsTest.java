/*
 * Checks the label controls: RichTextLabel's tag parsing, link hit-testing and repainting, and
 * LinkLabel's rule for firing. Links are found by clicking pixel by pixel from the right edge
 * leftward along the vertical middle until a selection event arrives, because where a word lands
 * depends on the font. The event detail carries the number written in the link tag.
 */
package com.sap.ui.controls.swt.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.ui.controls.swt.SwtTestCase;
import com.sap.ui.controls.swt.basic.labels.LinkLabel;
import com.sap.ui.controls.swt.basic.labels.RichTextLabel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.RowLayout;
import org.junit.Test;

public class LabelsTest extends SwtTestCase {

	@Test
	public void richTextDropsItsTagsAndReportsTheClickedLink() {
		shell.setLayout(new RowLayout());
		RichTextLabel label = new RichTextLabel(shell, SWT.NONE);
		label.setText("<title>Title</title> <b>bold</b> <i>italic</i> <color=(200,0,0)>red</color> <link=7>here</link>");
		layout();
		// Every tag is removed and the text between tags, including the separating spaces, is
		// kept.
		assertEquals("Title bold italic red here", label.getParsedText());

		List<Integer> links = new ArrayList<Integer>();
		label.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> links.add(e.detail)));
		int y = label.getSize().y / 2;
		// x 1 lies at the start of the title text, where no link is.
		click(label, 1, y);
		assertTrue("no link under the title", links.isEmpty());
		// The link is the last word, so scanning from the right edge reaches it first.
		for (int x = label.getSize().x - 1; x > 0 && links.isEmpty(); x--) {
			click(label, x, y);
		}
		assertEquals(List.of(7), links);
	}

	@Test
	public void richTextPaintsAfterTheHoveredLinkIsReplaced() {
		shell.setLayout(new RowLayout());
		RichTextLabel label = new RichTextLabel(shell, SWT.NONE);
		label.setText("<link=1>first</link> <link=2>second</link>");
		layout();
		List<Integer> links = new ArrayList<Integer>();
		label.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> links.add(e.detail)));
		int y = label.getSize().y / 2;
		int x = label.getSize().x - 1;
		// The loop decrements x after the click that hit, so on exit x is one less than the hit
		// pixel, and x + 1 is back over the second link.
		for (; x > 0 && links.isEmpty(); x--) {
			click(label, x, y);
		}
		mouse(label, SWT.MouseMove, x + 1, y);
		// the text loses the second link while the pointer rests on it
		label.setText("<link=1>first</link>");
		// Painting must still work when the hovered link no longer exists; the only recorded event
		// is the earlier click on link 2.
		paint(label);
		assertEquals(List.of(2), links);
	}

	@Test
	public void linkFiresOnlyWhenReleasedOverItsText() {
		shell.setLayout(new RowLayout());
		LinkLabel link = new LinkLabel(shell, SWT.NONE);
		link.setText("Open");
		layout();
		List<Object> clicks = new ArrayList<Object>();
		link.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> clicks.add(e.widget)));

		// 500, 500 lies outside the link's text, so press and release there must not fire.
		mouse(link, SWT.MouseMove, 500, 500);
		click(link, 500, 500);
		assertTrue(clicks.isEmpty());
		Point size = link.getSize();
		mouse(link, SWT.MouseMove, size.x / 2, size.y / 2);
		click(link, size.x / 2, size.y / 2);
		assertEquals(List.of(link), clicks);
	}
}
