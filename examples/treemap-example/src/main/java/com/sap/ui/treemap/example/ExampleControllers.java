package com.sap.ui.treemap.example;

import com.sap.ui.treemap.api.IEditingController;
import com.sap.ui.treemap.api.IExternalDropController;
import com.sap.ui.treemap.api.IMappingController;
import com.sap.ui.treemap.api.IReorderController;
import com.sap.ui.treemap.api.impl.TreemapViewer;

import java.util.Arrays;
import java.util.List;

/**
 * The example's controllers, each changing the {@link MappingModel}: source fields dropped on a
 * target field are mapped to it (on an empty target area they become new target fields); fields
 * dropped on a sibling move before it; names dragged from outside the trees become new fields
 * under the node they are dropped on; an inline edit renames the field.
 */
public class ExampleControllers implements IMappingController, IReorderController, IExternalDropController,
		IEditingController {

	private final MappingModel model;
	private final TreemapViewer viewer;

	public ExampleControllers(MappingModel model, TreemapViewer viewer) {
		this.model = model;
		this.viewer = viewer;
	}

	@Override
	public boolean canAddMapping(Object[] sources, Object target) {
		// Besides a target-side node, the string "NEW" is accepted as target. An empty drop is
		// refused, and every source must be a source-side node.
		boolean targetOk = "NEW".equals(target) || target instanceof Node && !((Node) target).source;
		return targetOk && sources.length > 0 && Arrays.stream(sources).allMatch(s -> s instanceof Node && ((Node) s).source);
	}

	@Override
	public void addMapping(Object[] sources, Object target) {
		// Sources already mapped are skipped, so a repeated drop adds no duplicates.
		List<Node> mapped = ((Node) target).mappedSources;
		for (Object source : sources) {
			if (!mapped.contains(source)) {
				mapped.add((Node) source);
			}
		}
	}

	@Override
	public void createTarget(Object[] sources) {
		for (Object source : sources) {
			// Each source becomes a new top-level target field named by its toString. A source
			// that is not a node gives a field with no mapping.
			Node target = model.targets.add(source.toString());
			if (source instanceof Node) {
				target.mappedSources.add((Node) source);
			}
		}
	}

	@Override
	public boolean canReorder(Object[] dropped, Object target) {
		// Only siblings of the target under the same parent qualify, and never the target itself.
		return target instanceof Node && dropped.length > 0 && Arrays.stream(dropped).allMatch(
				d -> d instanceof Node && d != target && ((Node) d).parent == ((Node) target).parent);
	}

	@Override
	public void reorder(Object[] dropped, Object target) {
		// The dropped nodes are removed first so the target's index is taken afterwards. They are
		// then inserted before the target in drop order. Example: [invoiceNo, total, dueDate] with
		// total dropped on invoiceNo gives [invoiceNo, dueDate], index 0, then [total, invoiceNo,
		// dueDate].
		List<Node> siblings = ((Node) target).parent.children;
		siblings.removeAll(Arrays.asList(dropped));
		int index = siblings.indexOf(target);
		for (Object node : dropped) {
			siblings.add(index++, (Node) node);
		}
	}

	@Override
	public boolean canDrop(Object[] dropped, Object target) {
		return target instanceof Node && dropped.length > 0 && Arrays.stream(dropped).allMatch(d -> d instanceof String);
	}

	@Override
	public void drop(Object[] dropped, Object target) {
		// New fields are appended after the target's existing children.
		for (Object name : dropped) {
			((Node) target).add((String) name);
		}
		// Without this the new children stay out of the trees until the viewer reads the model
		// again.
		viewer.refresh();
	}

	@Override
	public String setTextInEditField(Object element) {
		// The edit field opens with the current name; updateModel stores the edited text as it is.
		return ((Node) element).name;
	}

	@Override
	public void updateModel(Object element, String text) {
		((Node) element).name = text;
	}
}
