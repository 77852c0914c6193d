package com.sap.ui.faces.component.sap;

import com.sap.tc.ls.ucf.event.UCFEvent;
import com.sap.tc.ls.ucf.event.UCFEventQueue;
import com.sap.tc.ls.ucf.event.controls.UCFSapTableCS;
import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;
import com.sap.ui.faces.component.UIComponentUtil;
import com.sap.ui.faces.render.ILSSapTableContainer;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Table component that keeps a per-request column order in its attribute map: the reorder event is
 * turned into a new order during validation and applied to the column positions during update.
 */
public class UIData extends javax.faces.component.UIData implements DataAccessor, ILSSapTableContainer {

	public static final String RENDERER_TYPE = UIData.class.getName();
	public static final String COMPONENT_TYPE = RENDERER_TYPE;
	public static final String COMPONENT_FAMILY = RENDERER_TYPE;

	/**
	 * Enumeration of all properties that can be set on a UIData in a JSF JSP file.
	 */
	// [AttributeScope: EXPOSED]
	public enum ATTRIBUTE implements AttributeDescriptor {
		/**
		 * Property specifying the index of the first row to display in a paging component.
		 */
		first(Integer.class),
		/**
		 * Property specifying the number of rows to display in the list.
		 */
		rows(Integer.class),
		/**
		 * Property specifying the name of a variable to store each data element.
		 */
		var, value(Object.class), width, height, columnResizeBehaviour, columnReorderingEnabled(Boolean.class), isReadonly(Boolean.class), browsingMode;

		private final String key;
		private final Class<?> type;

		ATTRIBUTE() {
			key = name();
			type = String.class;
		}

		ATTRIBUTE(Class<?> type) {
			this.key = name();
			this.type = type;
		}

		ATTRIBUTE(String key, Class<?> type) {
			this.key = key;
			this.type = type;
		}

		public final String getName() {
			return this.key;
		}

		@SuppressWarnings("unchecked")
		public final <T> Class<T> getType() {
			return (Class<T>) this.type;
		}
	}

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	@Override
	public String getRendererType() {
		return RENDERER_TYPE;
	}

	/* Member(s). */

	// locally set width, used when no writable value expression is bound
	private String width = null;
	
	/**
	 * A locally set width wins over the value expression; null when neither is present.
	 */
	public final String getWidth() {
		if (null != this.width) {
			return width;
		} else {
			ValueExpression valueExpression = getValueExpression(ATTRIBUTE.width.getName());
			if (null != valueExpression) {
				String value = (String) valueExpression.getValue(getFacesContext().getELContext());
				return value;
			}
		}
		return null;
	}
	
	/**
	 * Writes through a bound, writable value expression; otherwise the value is kept locally and
	 * returned by getWidth from then on.
	 */
	public final void setWidth(String width) {
		ValueExpression valueExpression = getValueExpression(ATTRIBUTE.width.getName());
		ELContext elContext = getFacesContext().getELContext();
		if (null != valueExpression && !valueExpression.isReadOnly(elContext)) {
			valueExpression.setValue(elContext, width);
		} else {
			this.width = width;
		}
	}

	/**
	 * Detect if the current request is used for paging.
	 */
	boolean isPagingRequest() {
		// Only the presence of the key matters; its value is never read.
		return getAttributes().containsKey("dateFragments");
	}

	// locally set height, used when no writable value expression is bound
	private String height = null;
	/**
	 * A locally set height wins over the value expression; null when neither is present.
	 */
	public final String getHeight() {
		if (null != this.height) {
			return height;
		} else {
			ValueExpression valueExpression = getValueExpression(ATTRIBUTE.height.getName());
			if (null != valueExpression) {
				String value = (String) valueExpression.getValue(getFacesContext().getELContext());
				return value;
			}
		}
		return null;
	}
	
	/**
	 * Writes through a bound, writable value expression; otherwise the value is kept locally.
	 */
	public final void setHeight(String height) {
		ValueExpression valueExpression = getValueExpression(ATTRIBUTE.height.getName());
		ELContext elContext = getFacesContext().getELContext();
		if (null != valueExpression && !valueExpression.isReadOnly(elContext)) {
			valueExpression.setValue(elContext, height);
		} else {
			this.height = height;
		}
	}

	/**
	 * Get first attribute.
	 */
	public int getFirst() {
		// Defaults to 0 when neither a local value nor an expression yields one.
		return (Integer) StateHelperUtil.eval(this, ATTRIBUTE.first, 0);
	}

	/**
	 * Set first attribute.
	 * 
	 * @param first
	 *            The first index.
	 */
	public void setFirst(final int first) {
		StateHelperUtil.put(this, ATTRIBUTE.first, first);
	}

	/**
	 * Get rows attribute.
	 */
	public int getRows() {
		// Defaults to 0 when neither a local value nor an expression yields one.
		return (Integer) StateHelperUtil.eval(this, ATTRIBUTE.rows, 0);
	}

	/**
	 * Set rows attribute.
	 * 
	 * @param rows
	 *            The number of rows.
	 */
	public void setRows(final int rows) {
		StateHelperUtil.put(this, ATTRIBUTE.rows, rows);
	}

	/**
	 * Flag indicating that a super process* operation is currently in process.
	 */
	protected boolean duringSuperProcess = false;
	
	/**
	 * Customized variation of super.processDecodes, tracking the current process state.
	 */
	@Override
	public void processDecodes(FacesContext context) {
		// The flag is left true if the super call throws, because there is no finally block.
		this.duringSuperProcess = true;
		super.processDecodes(context);
		this.duringSuperProcess = false;
	}

	/**
	 * Hands a column reorder event of this table, from the request's event queue, on to
	 * processValidators.
	 */
	@Override
	public void decode(FacesContext context) {
		super.decode(context);
		final Object queue = context.getExternalContext().getRequestMap().get(UCFEventQueue.class.getName());
		if (queue instanceof UCFEventQueue) {
			for (UCFEvent event : (UCFEventQueue) queue) {
				if (event instanceof UCFSapTableCS.UCFSapTableCSColumnReorderEvent && getClientId(context).equals(event.getId())) {
					getAttributes().put("submittedReorderEvent", event);
				}
			}
		}
	}

	/**
	 * Customized variation of super.processUpdates.
	 */
	@Override
	public void processUpdates(FacesContext context) {
		this.duringSuperProcess = true;
		super.processUpdates(context);
		this.duringSuperProcess = false;

		// Unrendered tables skip the row selector, the column updates, the reorder and the model
		// update.
		if (!isRendered()) {
			return;
		}
		// handle UIRowSelector separately as standard JSF data children
		// we need to ensure, that the UIRowSelect's processUpdates()method is called
		// before the the update model is executed but after the super class's method is called here.
		UIRowSelector selectionComponent = getSelectionComponent();
		if (selectionComponent != null) {
			selectionComponent.processUpdates(context);
		}

		// Process rendered column children
		for (UIComponent column : getChildren()) {
			if (column instanceof javax.faces.component.UIColumn) {
				if (column.isRendered()) {
					column.processUpdates(context);
				}
			}
		}

		Map<String, Object> attributes = this.getAttributes();
		List<javax.faces.component.UIColumn> uiColumnComponents = UIComponentUtil.getColumns(this);
		List<javax.faces.component.UIColumn> orderedColumns = getOrderedColumns(uiColumnComponents);

		Boolean columnOrderLocallySet = (Boolean) attributes.get("columnOrderLocallySet");
		// Set during processValidators of the same request; both keys are removed here so the
		// order is applied once.
		if ((columnOrderLocallySet != null) && (columnOrderLocallySet == true)) {
			Integer[] localOrder = (Integer[]) attributes.remove("localColumnOrder");
			attributes.remove("columnOrderLocallySet");
			// set new local order
			int i = 0;
			// Entry i of localOrder belongs to the i-th ordered column; the array must be at least
			// as long as the column list, or this throws.
			for (javax.faces.component.UIColumn column : orderedColumns) {
				if (localOrder[i] != null) {
					UIComponentUtil.setAttribute(column, UIColumn.ATTRIBUTE.position, localOrder[i]);
				}
				i++;
			}
		}

		// Runs after the new column positions are set.
		StateHelperUtil.updateModel(context, this);
	}

	/**
	 * Customized variation of processValidators.
	 */
	@Override
	public void processValidators(FacesContext context) {
		this.duringSuperProcess = true;
		super.processValidators(context);
		this.duringSuperProcess = false;

		if (!isRendered()) {
			return;
		}

		// handle UIRowSelector separately as standard JSF data children
		// we need to ensure, that the UIRowSelect's processValidators()method is called
		// after the super class's method is called here.
		UIRowSelector selectionComponent = getSelectionComponent();
		if (selectionComponent != null) {
			selectionComponent.processValidators(context);
		}
		Map<String, Object> attributes = this.getAttributes();

		// check for submitted column reorder event
		UCFSapTableCS.UCFSapTableCSColumnReorderEvent event = (UCFSapTableCS.UCFSapTableCSColumnReorderEvent) attributes.get("submittedReorderEvent");
		if (event != null) {
			attributes.remove("submittedReorderEvent");
			// process reordering
			Integer[] newLocalOrder = processColumnReordering(event);
			attributes.put("localColumnOrder", newLocalOrder);
			attributes.put("columnOrderLocallySet", true);
		}

		StateHelperUtil.validate(context, this);
	}

	@Override
	public void setRowIndex(int rowIndex) {
		super.setRowIndex(rowIndex);
		if (this.getChildCount() > 0) {
			for (UIComponent kid : this.getChildren()) {
				// Resetting the id to the same value clears its cached client id, so the selector
				// gets a client id that matches the new row.
				if (kid instanceof UIRowSelector) {
					String id = kid.getId();
					kid.setId(id);
				}
			}
		}
	}

	public final String getBrowsingMode() {
		// Null when neither a local value nor an expression is set.
		return (String) StateHelperUtil.eval(this, ATTRIBUTE.browsingMode);
	}

	public final void setBrowsingMode(final String browsingMode) {
		StateHelperUtil.put(this, ATTRIBUTE.browsingMode, browsingMode);
	}

	/* Helper(s). */

	private Integer[] processColumnReordering(UCFSapTableCS.UCFSapTableCSColumnReorderEvent event) {
		String movedColId = event.getMovedColId();
		String refColId = event.getRefColId();
		String insertMode = event.getInsertMode();

		// locate the moved column and the columns of its table
		FacesContext context = FacesContext.getCurrentInstance();
		UIComponent movedColumn = context.getViewRoot().findComponent(movedColId);
		// The column list comes from the moved column's parent table, found by its client id, not
		// from this component; the cast fails if the parent is not this UIData type.
		List<javax.faces.component.UIColumn> uiColumnComponents = UIComponentUtil.getColumns((UIData) movedColumn.getParent());
		List<javax.faces.component.UIColumn> orderedColumns = getOrderedColumns(uiColumnComponents);

		// A column id that is not found leaves its position at 0.
		int oldPosition = 0, refPosition = 0, i = 0;
		for (javax.faces.component.UIColumn column : orderedColumns) {
			String clientId = column.getClientId(context);
			if (clientId.equals(movedColId)) {
				oldPosition = i;
			} else if (clientId.equals(refColId)) {
				refPosition = i;
			}
			i++;
		}

		// Example: moving position 3 AFTER reference 1 gives newIndex 2, and positions 2 shifts to
		// 3 while the rest stay put. Moving 1 BEFORE 3 gives newIndex 2, and position 2 shifts to
		// 1.
		boolean moveToLeft = refPosition < oldPosition;

		// when calculating the internal rep. of the new pos... consider behind/before as well
		// as exceptions for moving to left or right of ref. column...
		int newIndex = 0;
		if (moveToLeft) {
			// moving to the left
			if (insertMode.equals("BEFORE")) {
				newIndex = refPosition;
			} else {
				newIndex = refPosition + 1;
			}

		} else {
			// moving to the right
			if (insertMode.equals("BEFORE")) {
				newIndex = refPosition - 1;
			} else {
				newIndex = refPosition;
			}
		}

		// calculate the new local column order
		Integer[] newLocalOrder = new Integer[orderedColumns.size()];
		for (int j = 0; j < newLocalOrder.length; j++) {
			if (j == oldPosition) {
				newLocalOrder[j] = newIndex;
			} else if (moveToLeft && (j >= newIndex) && (j < oldPosition)) {
				newLocalOrder[j] = j + 1;
			} else if (!moveToLeft && (j > oldPosition) && (j <= newIndex)) {
				newLocalOrder[j] = j - 1;
			} else {
				newLocalOrder[j] = j;
			}
		}
		return newLocalOrder;
	}

	@Override
	public void restoreState(final FacesContext context, final Object state) {
		// The slot order must match saveState: super state, helper state, width, height.
		Object[] values = (Object[]) state;
		int i = 0;
		super.restoreState(context, values[i++]);
		StateHelperUtil.restoreState(context, this, values[i++]);
		width = (String) values[i++];
		this.height = (String) values[i++];
	}

	@Override
	public Object saveState(final FacesContext context) {
		// Four slots, read back in the same order by restoreState.
		Object values[] = new Object[4];
		int i = 0;
		values[i++] = super.saveState(context);
		values[i++] = StateHelperUtil.saveState(context, this);
		values[i++] = width;
		values[i++] = height;
		return values;
	}

	/**
	 * Return the {@link UIRowSelector} child component, <code>null</code> if none exists.
	 */
	protected final UIRowSelector getSelectionComponent() {
		// Returns the first UIRowSelector child only.
		final List<UIComponent> children = getChildren();
		for (UIComponent component : children) {
			if (component instanceof UIRowSelector) {
				return (UIRowSelector) component;
			}
		}
		return null;
	}
	
	private List<javax.faces.component.UIColumn> getOrderedColumns(List<javax.faces.component.UIColumn> columns) {
		// Columns with a valid, unused position are placed there; the remaining columns
		// fill the free slots in their original order.

		Boolean reorderingEnabled = UIComponentUtil.getAttribute(this, UIData.ATTRIBUTE.columnReorderingEnabled, new Boolean(false));
		// With reordering off, the stored positions are ignored and the list is returned as given.
		if (reorderingEnabled == false) {
			return columns;
		} else {
			javax.faces.component.UIColumn[] orderedColumns = new javax.faces.component.UIColumn[columns.size()];
			Queue<javax.faces.component.UIColumn> columnsWithoutOrder = new LinkedList<javax.faces.component.UIColumn>();
			for (javax.faces.component.UIColumn column : columns) {
				Integer order = (Integer) UIComponentUtil.getAttribute(column, UIColumn.ATTRIBUTE.position);
				if (order == null) {
					columnsWithoutOrder.add(column);
				} else if (order < 0 || order >= orderedColumns.length || orderedColumns[order] != null) {
					columnsWithoutOrder.add(column);
				} else {
					orderedColumns[order] = column;
				}
			}
			for (int i = 0; i < orderedColumns.length; i++) {
				if (orderedColumns[i] == null) {
					// The array has as many slots as there are columns, so the queue never runs
					// out.
					javax.faces.component.UIColumn firstColumn = columnsWithoutOrder.poll();
					orderedColumns[i] = firstColumn;
				}
			}
			return Arrays.asList(orderedColumns);
		}
	}
}
