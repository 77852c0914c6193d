/*
 * Renders a JSF UIData as an LSSapTable control and handles that table's row-selection,
 * vertical-scroll and paginator events. encode walks the data rows from the component's first
 * index and builds header, body and footer rows. It then picks a paginator footer or a scrollable
 * view, based on AJAX support and the noPaging and paginator attributes. The event handlers feed
 * the next render by moving the component's first row or by submitting new values to a row's
 * selection checkbox. The built-in selection handling finds that checkbox in the first visible
 * column and relies on the selectedRow attribute that encode records.
 */
package com.sap.tc.ls.faces.renderkit.html_basic;

import com.sap.tc.ls.api.base.ILSControl;
import com.sap.tc.ls.api.base.IUCFEventInfo;
import com.sap.tc.ls.api.base.LSEventInfo;
import com.sap.tc.ls.api.controls.ILSPaginator;
import com.sap.tc.ls.api.controls.ILSSapTable;
import com.sap.tc.ls.api.controls.ILSSapTableColumn;
import com.sap.tc.ls.api.controls.LSContainer;
import com.sap.tc.ls.api.controls.LSPaginator;
import com.sap.tc.ls.api.controls.LSSapTable;
import com.sap.tc.ls.api.controls.LSSapTableCell;
import com.sap.tc.ls.api.controls.LSSapTableColumn;
import com.sap.tc.ls.api.controls.LSSapTableDefaultBody;
import com.sap.tc.ls.api.controls.LSSapTableHeaderCell;
import com.sap.tc.ls.api.controls.LSSapTableRow;
import com.sap.tc.ls.api.controls.LSSapTableSelectionCell;
import com.sap.tc.ls.api.enumerations.LSForcedTextDirection;
import com.sap.tc.ls.api.enumerations.LSSapTableCellType;
import com.sap.tc.ls.api.enumerations.LSSapTableColumnType;
import com.sap.tc.ls.faces.render.HtmlBasicRenderer;
import com.sap.tc.ls.faces.render.ILSNestingContainer;
import com.sap.tc.ls.ucf.event.controls.UCFPaginator;
import com.sap.tc.ls.ucf.event.controls.UCFSapTable;
import com.sap.ui.faces.application.MessageHelper;
import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.LSFCompontentTypeHelper;
import com.sap.ui.faces.component.UIComponentUtil;
import com.sap.ui.faces.component.html.HtmlDataTable;
import com.sap.ui.faces.component.sap.UIRowSelector;
import com.sap.ui.faces.render.ICompositeUCFEventListener;
import com.sap.ui.faces.render.ILSSapTableContainer;
import com.sap.ui.faces.render.InvisibleItemsList;
import com.sap.ui.faces.render.Renderer;

import java.util.List;

import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIColumn;
import javax.faces.component.UIComponent;
import javax.faces.component.UIData;
import javax.faces.component.UIForm;
import javax.faces.component.UISelectBoolean;
import javax.faces.context.FacesContext;

/**
 * Acts as renderer, composite event listener and nesting container at once, so the same instance
 * both builds the control tree and receives the UCF events raised by the controls it built.
 */
@SuppressWarnings({
	"unchecked", "rawtypes" })
public final class TableRenderer extends HtmlBasicRenderer<UIData> implements ICompositeUCFEventListener,
	ILSSapTableContainer, ILSNestingContainer,
	UCFSapTable.IUCFSapTableRowSelectListener<UIData>,
	UCFSapTable.IUCFSapTableVerticalScrollListener<UIData>,
	UCFPaginator.IUCFPaginatorFieldChangeListener<UIData>,
	UCFPaginator.IUCFPaginatorItemNextListener<UIData>,
	UCFPaginator.IUCFPaginatorItemPreviousListener<UIData>,
	UCFPaginator.IUCFPaginatorPageEndListener<UIData>,
	UCFPaginator.IUCFPaginatorPageNextListener<UIData>,
	UCFPaginator.IUCFPaginatorPagePreviousListener<UIData>,
	UCFPaginator.IUCFPaginatorPageTopListener<UIData>{

	// Attribute descriptors read from the table or its columns beyond the HtmlDataTable set; each
	// key is the constant's name, and a constant declared without a type is typed as String, as
	// width is.
	private enum ExtendedTableAndColumnAttributes implements AttributeDescriptor {
		noPaging(boolean.class),
		paginator(boolean.class),
		selectedRow(Integer.class),
		width;

		private final String key;
		private final Class<?> type;

		private ExtendedTableAndColumnAttributes() { key = name(); type = String.class; }
		private ExtendedTableAndColumnAttributes(final Class<?> type) { key = name(); this.type = type; }
		private ExtendedTableAndColumnAttributes(final String key, final Class<?> type) { this.key = key; this.type = type; }

		public String getName() { return key; }
		public <T> Class<T> getType() { return (Class<T>) type; }
	}

	// Message key reported when the first visible column holds more than one rendered checkbox.
	private static final String KEY_ERROR_MULTIPLE_SELECTION_COLUMNS = "ERROR_MULTIPLE_SELECTION_COLUMNS";
	public static final String RENDERER_TYPE = LSFCompontentTypeHelper.toLSComponentType("javax.faces.Table");
	private static final long serialVersionUID = -6720600348714771947L;

	@SuppressWarnings("boxing")
	private void changeSelection(final UIData component, final int startIndex, final Integer endIndex, final List<UIColumn> columns, final Boolean select) {
		// A null end selects exactly one row: for start 4 the loop runs only for index 4.
		final int end = endIndex == null ? startIndex+1 : endIndex;
		for (int i=startIndex; i<end; i++) {
			// Moving the row index makes the column children resolve against row i, so the
			// checkbox found and read below belongs to that row.
			component.setRowIndex(i);
			final UISelectBoolean selectionCell = getSelectionCell(columns);
			final boolean value = getSelectedValue(selectionCell);
			String toggledValues;
			if (select == null) { // TOGGLE
				toggledValues = Boolean.toString(!value);
			} else { // select || deselect
				// Explicit select or deselect leaves rows already in the wanted state untouched,
				// so only rows that change get a submitted value.
				if (select == value) continue;
				toggledValues = select.toString();
			}
			// The new state is submitted as the string "true" or "false", as if the user had
			// posted it, rather than being written to the model directly.
			selectionCell.setSubmittedValue(toggledValues);
		} /* for */
		// Resets to "no current row" so later code does not see the last touched row.
		component.setRowIndex(-1);
	}

	// Returns the first rendered column that has at least one rendered child, or null when no
	// column qualifies; a rendered but empty column is skipped.
	private UIColumn getFirstVisibleColumn(final List<UIColumn> columns) {
		for (final UIColumn c : columns) {
			if (c.isRendered()) {
				final List<UIComponent> children = c.getChildren();
				if (children != null && !children.isEmpty()) {
					for (final UIComponent child : children) {
						if (child.isRendered()) return c;
					}
				}
			}
		}
		return null;
	}

	@Override
	protected AttributeDescriptor[] getAttributeDescriptors(final UIData component) {
		return HtmlDataTable.ATTRIBUTE.values();
	}

	// Yields the single rendered UISelectBoolean child of the first visible column, or null when
	// there is none, when columns is null or empty, or when there are two or more. The last case
	// also reports an error message on the column's parent.
	private final UISelectBoolean getSelectionCell(final List<UIColumn> columns) {
		UISelectBoolean selectBoolean = null;
		if (columns != null && !columns.isEmpty()) {
			final UIColumn column = getFirstVisibleColumn(columns);
			if (column != null) {
				final List<UIComponent> children = column.getChildren();
				if (children != null && !children.isEmpty()) {
					for (final UIComponent child : children) {
						if (child.isRendered() && child instanceof UISelectBoolean) {
							if (selectBoolean == null) selectBoolean = (UISelectBoolean)child;
							else {
								MessageHelper.addFacesMessage(column.getParent(), FacesMessage.SEVERITY_ERROR, KEY_ERROR_MULTIPLE_SELECTION_COLUMNS, null);
								return null;
							}
						}
					}
				}
			}
		}
		return selectBoolean;
	}

	@Override
	protected ILSControl<?, ?> encode(final FacesContext context, final UIData component) {
		// Builds the whole control tree in one pass: title, header rows, body rows, footer rows,
		// then paging, and finally the optional wrapping layout.
		final LSSapTable control = new LSSapTable();
		// set id
		final String clientId = component.getClientId(context);
		control.setId(clientId);

		final UIForm form = getForm(component);
		final boolean hasAJAXSupport = hasAJAXSupport(context, form);

		// START all inner components will create their own layouts, but I want my custom layout here
		final InvisibleItemsList layout = new InvisibleItemsList(component, clientId);

		// set dir
		final String dir = (String)getAttribute(component, HtmlDataTable.ATTRIBUTE.dir);
		if (dir != null) {
			final LSForcedTextDirection textDirection = convertDirection(dir);
			control.setTextDirection(textDirection);
		}
		// set summary
		final String summary = (String)getAttribute(component, HtmlDataTable.ATTRIBUTE.summary);
		if (summary != null) control.setSummary(summary);
		// set title
		final String title = (String) getAttribute(component, HtmlDataTable.ATTRIBUTE.title);
		if (title != null) control.setTooltip(title);
		// set table width
		final String width = (String)getAttribute(component, HtmlDataTable.ATTRIBUTE.width);
		if (width != null) control.setWidth(width);

		final List<UIColumn> columns = UIComponentUtil.getColumns(component);
		final UISelectBoolean selectionCell = getSelectionCell(columns);
		// A checkbox with no renderer type becomes the dedicated selection column. One with a
		// renderer type stays ordinary cell content, yet it still sets isSelected for each row
		// below.
		final boolean hasSelectionColumn = selectionCell != null && selectionCell.getRendererType() == null;
		// body definition default
		final LSSapTableDefaultBody body = new LSSapTableDefaultBody();
		control.setTableBody(body);
		final List<ILSControl<?,?>> rows = body.getRowsList();
		// Header, body and footer rows all go into the same rows list and are told apart by their
		// row index: -10 table header, -5 column headers, -20 column footers, 0 or more for data
		// rows.
		final List<ILSSapTableColumn> cols = body.getColsList();

		final int columnWidth = 100 / columns.size();
		boolean hasWidth = false;
		final int size = columns.size();
		for (int columnPosition = 0; columnPosition < size; columnPosition++) {
			final UIColumn column = columns.get(columnPosition);
			final LSSapTableColumn sapTableColumn = new LSSapTableColumn();
			// One column descriptor is added per UIColumn, in column order.
			cols.add(sapTableColumn);
			if (hasWidth) {
				if (columnPosition == 0 && hasSelectionColumn) {
					sapTableColumn.setColumnType(LSSapTableColumnType.SELECTIONCOLUMN);
				} else {
					final String columnWidthAttribute = (String)UIComponentUtil.getAttribute(column, ExtendedTableAndColumnAttributes.width);
					if (columnWidthAttribute != null) {
						sapTableColumn.setWidth(columnWidthAttribute);
					} else {
						if (hasWidth) throw new IllegalStateException("Could not mix columns with width and without width in one table");
						sapTableColumn.setWidth(columnWidth + "%");
					}
				}
			}
		}
		// header creation
		final UIComponent facet = getFacet(component, HtmlDataTable.FACET.caption);
		if (facet != null) {
			final ILSControl<?,?> content = encodeComponent(context, facet);
			if (content != null) {
				control.setTitleContent(content);
				control.setHasTitleContent(true);
				control.setTitleVisible(true);
			} else {
				control.setHasTitleContent(false);
				control.setTitleVisible(false);
			}
		} else {
			control.setHasTitleContent(false);
			control.setTitleVisible(false);
		}
		// headers
		final String[] headerCellIds = new String[columns.size()];
		UIComponent headerFacet = getFacet(component, HtmlDataTable.FACET.header);
		if (headerFacet != null) {
			final LSSapTableRow row = new LSSapTableRow();
			rows.add(row);
			row.setRowIndex(-10);
			control.setHasHeaderRow(true);
			final List<ILSControl<?, ?>> cells = row.getCellsList();
			final LSSapTableHeaderCell cell = new LSSapTableHeaderCell();
			final String id = clientId + '_' + 'H';
			cell.setId(id);
			cells.add(cell);
			cell.setColspan(columns.size());
			// The table-wide header spans every column, so every position points to this one cell
			// until a column header replaces it.
			for (int i=0; i<headerCellIds.length; i++) { // all such cells have the same scope
				headerCellIds[i] = id;
			}
			final ILSControl<?,?> content = encodeComponent(context, headerFacet);
			if (content != null) {
				cell.setHeaderCellContent(content);
				cell.setHasContent(true);
				cell.setHasCaption(false);
			} else {
				cell.setHasContent(false);
				cell.setHasCaption(false);
			}
		}
		// header definition - our code for UIColumns which provide "header" facet
		List<UIComponent> facets = UIComponentUtil.getFacets(HtmlDataTable.FACET.header.toString(), columns);
		if (!facets.isEmpty()) {
			final LSSapTableRow row = new LSSapTableRow();
			rows.add(row);
			row.setRowIndex(-5);
			control.setHasHeaderRow(true);
			final List<ILSControl<?,?>> cells = row.getCellsList();
			final String id = clientId + '_' + HtmlDataTable.FACET.header.name();
			// Facet entries are indexed by column position, so entry colIndex fills
			// headerCellIds[colIndex]. A column without a header facet keeps the table-wide header
			// id if one was set, and otherwise uses its own empty cell.
			for (int colIndex=0, facetCount=facets.size(); colIndex<facetCount; colIndex++) {
				final LSSapTableHeaderCell cell = new LSSapTableHeaderCell();
				cell.setId(id + colIndex);
				cells.add(cell);
				final UIComponent facetComponent = facets.get(colIndex);
				if (facetComponent == null) {
					if (headerCellIds[colIndex] == null) headerCellIds[colIndex] = cell.getId();
				}
				else {
					final ILSControl<?,?> content = encodeComponent(context, facetComponent);
					if (content != null) {
						cell.setHeaderCellContent(content);
						cell.setHasContent(true);
						headerCellIds[colIndex] = cell.getId();
					}
				}
			}
		}

		// initialize model
		final String name = HtmlDataTable.ATTRIBUTE.value.name();
		final ValueExpression expression = component.getValueExpression(name);
		// Setting the value expression again on UIData drops its cached data model, so the rows
		// below are read from the expression afresh.
		component.setValueExpression(name, expression);

		// content definition
		final int visibleRows = component.getRows();
		// paginate
		final int visibleFirstRow = component.getFirst();
		final int rowCount = component.getRowCount();
		// With rows of 0 or less the condition is always true, and the loop ends only at the break
		// on the first missing row. With rows > 0 it runs exactly rows times from index first. For
		// example, first 10, rows 5 and 12 rows of data render indexes 10 and 11 with content and
		// 12 to 14 as empty rows, so a page keeps its height.
		for (int i=0, rowIndex=visibleFirstRow-1; visibleRows <= 0 || ++i <= visibleRows; ) {
			component.setRowIndex(++rowIndex);
			if (!component.isRowAvailable()) {
				if (visibleRows > 0) {
					final LSSapTableRow row = new LSSapTableRow();
					rows.add(row);
					row.setRowIndex(rowIndex);
					final List<ILSControl<?, ?>> cells = row.getCellsList();
					int colIndex = 0;
					// Cell ids join client id, row index and column index with no separator, e.g.
					// client id "t", row 3, column 1 gives "t_31".
					final String id = clientId + '_' + rowIndex;
					for (int columnPosition=0, columnCount=columns.size(); columnPosition<columnCount; columnPosition++) {
						final LSSapTableCell cell = new LSSapTableCell();
						cell.setId(id + colIndex);
						cells.add(cell);
						cell.setHasContent(false);
						cell.setIsReadOnly(true);
						cell.setColIdx(colIndex);
						colIndex++;
						cell.setHeaderCellIds(headerCellIds[columnPosition]);
						cell.setCellType(LSSapTableCellType.EMPTYROW);
					}
					continue;
				} else { //visibleRows <= 0
					break;
				}
			}
			final LSSapTableRow row = new LSSapTableRow();
			rows.add(row);
			row.setRowIndex(rowIndex);
			final List<ILSControl<?, ?>> cells = row.getCellsList();
			// Read after setRowIndex, so it reflects this row's checkbox, and it is false whenever
			// no checkbox was found.
			final boolean isSelected = selectionCell != null && getSelectedValue(selectionCell);
			if (hasSelectionColumn) {
				// Set inside the row loop, so a table without any available row gets no row-select
				// event configuration.
				final LSEventInfo rowSelectInfo = createEventConfiguration(component, ILSSapTable.Event.RowSelect);
				rowSelectInfo.setClientAction(IUCFEventInfo.UCFClientAction.submit);
				control.setRowSelectInfo(rowSelectInfo);
			}
			int colIndex = 0;
			final String id = clientId + '_' + rowIndex;
			for (int columnPosition=0, columnCount=columns.size(); columnPosition<columnCount; columnPosition++) {
				final UIColumn column = columns.get(columnPosition);
				if (columnPosition == 0 && hasSelectionColumn) {
					final LSSapTableSelectionCell cell = new LSSapTableSelectionCell();
					cell.setId(id + colIndex);
					cells.add(cell);
					cell.setColIdx(colIndex++);
					cell.setSapTableId(control.getId());
					cell.setCanDragData(false);
					cell.setIsSelected(isSelected);
					// Remembers the row so a later STANDARD or RANGE selection knows the previous
					// row; when several rows are selected, the last one rendered wins.
					if (isSelected) UIComponentUtil.setAttribute(component, ExtendedTableAndColumnAttributes.selectedRow, rowIndex);
				}
				else {
					final LSSapTableCell cell = new LSSapTableCell();
					cell.setId(id + colIndex);
					cells.add(cell);
					cell.setColIdx(colIndex);
					colIndex++;
					cell.setHeaderCellIds(headerCellIds[columnPosition]);
					cell.setIsSelected(isSelected);
					// The column's children are encoded while this row is current, so their values
					// belong to this row.
					final ILSControl<?,?> content = encodeChildComponents(context, column);
					if (content != null) cell.setContent(content);
				}
			}
		}
		// Leaves UIData without a current row after encoding, as the standard row iteration
		// expects.
		component.setRowIndex(-1);
		// rowCount
		control.setRowCount(rowCount);

		// footer definition single
		UIComponent footer = getFacet(component, HtmlDataTable.FACET.footer);
		if (footer != null) {
			final ILSControl<?,?> content = encodeComponent(context, footer);
			if (content != null) {
				control.setFooterContent(content);
				control.setHasFooter(true);
			} else {
				control.setHasFooter(false);
			}
		} else {
			control.setHasFooter(false);
		}

		// footer definition - our code for UIColumns which provide "footer" facet
		facets = UIComponentUtil.getFacets(HtmlDataTable.FACET.footer.toString(), columns);
		final String id = clientId + '_' + HtmlDataTable.FACET.footer.name();
		if (!facets.isEmpty()) {
			final LSSapTableRow row = new LSSapTableRow();
			rows.add(row);
			row.setRowIndex(-20);
			final List<ILSControl<?,?>> cells = row.getCellsList();
			// Column footers reuse header cells in their own row; a position whose footer facet is
			// null gets an empty cell with no content flags set.
			for (int footerCount = facets.size(), columnPosition=0; columnPosition<footerCount; columnPosition++) {
				final LSSapTableHeaderCell cell = new LSSapTableHeaderCell();
				cell.setId(id + columnPosition);
				cells.add(cell);
				final UIComponent footerFacet = facets.get(columnPosition);
				if (footerFacet != null) {
					final ILSControl<?,?> content = encodeComponent(context, footerFacet);
					if (content != null) {
						cell.setHeaderCellContent(content);
						cell.setHasContent(true);
						cell.setHasCaption(false);
					} else {
						cell.setHasContent(false);
						cell.setHasCaption(false);
					}
				}
			}
		}

		// columnCount
		control.setColCount(columns.size());

		// vertical scroll or paginator
		if (visibleRows > 0 && control.getRowCount() > 0) {
			final Boolean noPaging = (Boolean)Renderer.getAttribute(component, ExtendedTableAndColumnAttributes.noPaging);
			if (noPaging == null || !noPaging.booleanValue()) {
				final Boolean hasPaginator = (Boolean)Renderer.getAttribute(component, ExtendedTableAndColumnAttributes.paginator);
				// Without AJAX, or when the paginator attribute is true, a paginator that submits
				// the page is used instead of a scroll bar.
				if (!hasAJAXSupport || (hasPaginator != null && hasPaginator.booleanValue())) { // fallback case, no ajax support => show paginator = UCFPaginator
					// vertical scroll bar
					control.setHasVerticalScrollbar(false);
					// UCFPaginator
					final LSPaginator paginator = new LSPaginator();
					paginator.setId(clientId + '_' + 'p');
					// A single FieldChange event configuration is shared by every paginator button
					// below, so every button submits the same way.
					final LSEventInfo eventInfo = createEventConfiguration(component, ILSPaginator.Event.FieldChange);
					eventInfo.setClientAction(IUCFEventInfo.UCFClientAction.submit);
					appendDeltaUpdateID(false, eventInfo, clientId);
					paginator.setFieldChangeInfo(eventInfo);
					paginator.setConnectedControlId(control.getId());
					paginator.setHasItemJumper(false);
					// Integer division of row count by page size; the visible index is 1-based,
					// e.g. first 20 with 10 rows per page shows page 3.
					final int maximumIndex = rowCount / visibleRows;
					paginator.setMaximumIndex(maximumIndex);
					final int visibleIndex = visibleFirstRow / visibleRows;
					paginator.setVisibleIndex(visibleIndex + 1);
					// setBeginButton
					final boolean hasLess = visibleFirstRow > 0;
					paginator.setBeginButtonEnabled(hasLess);
					paginator.setHasBeginButton(true);
					paginator.setPageTopInfo(eventInfo);
					// setHasPreviousPage
					paginator.setHasPreviousPageButton(true);
					// Previous page needs a whole page before the current first row: first 5 with
					// 10 rows per page can step back one item but not one page.
					paginator.setPreviousPageButtonEnabled(hasLess && visibleFirstRow >= visibleRows);
					paginator.setPagePreviousInfo(eventInfo);
					// setPreviousItemButton
					paginator.setHasPreviousItemButton(true);
					paginator.setPreviousItemButtonEnabled(hasLess);
					paginator.setItemPreviousInfo(eventInfo);
					// setNextItem
					final boolean hasMore = (visibleFirstRow + visibleRows) < rowCount;
					paginator.setHasNextItemButton(true);
					paginator.setNextItemButtonEnabled(hasMore);
					paginator.setItemNextInfo(eventInfo);
					// setNextPage
					paginator.setHasNextPageButton(true);
					// Next page needs more than one full page after the current one: first 0, 10
					// rows per page and 25 rows enable it, because 20 < 25.
					paginator.setNextPageButtonEnabled(hasMore && (visibleFirstRow + 2*visibleRows < rowCount));
					paginator.setPageNextInfo(eventInfo);
					// setHasEndButton ...
					paginator.setHasEndButton(true);
					paginator.setEndButtonEnabled(hasMore);
					paginator.setPageEndInfo(eventInfo);

					// Reads back the footer facet content set earlier, so a paginator is added to
					// an existing footer instead of replacing it.
					final ILSControl<?,?> footerContent = (ILSControl)control.getParameter(ILSSapTable.Parameter.FooterContent);
					// setFooterContent
					if (footerContent != null) {
						// Paginator first, then the original footer, in one container with its own
						// id.
						final LSContainer container = new LSContainer();
						container.setId(clientId + '_' + "pc");
						final List<ILSControl<?,?>> list = container.getItemsList();
						list.add(paginator);
						list.add(footerContent);
						control.setFooterContent(container);
					} else {
						control.setFooterContent(paginator);
					}
					control.setHasFooter(true);
				} else if (hasAJAXSupport || (hasPaginator == null || !hasPaginator.booleanValue())) { // modern case, ajax support => show "vertical scroll bar"
					//vertical scroll bar
					control.setHasVerticalScrollbar(true);
					control.setVisibleRowCount(visibleRows);
					// The control counts rows from 1 while UIData counts from 0, so first 0 is
					// sent as 1.
					control.setVisibleFirstRow(visibleFirstRow + 1); // 1 based index
					final LSEventInfo eventInfo = createEventConfiguration(component, ILSSapTable.Event.VerticalScroll);
					eventInfo.setClientAction(IUCFEventInfo.UCFClientAction.submit);
					appendDeltaUpdateID(hasAJAXSupport, eventInfo, clientId);
					control.setVerticalScrollInfo(eventInfo) ;
				}
			}
		}

		// END all inner components will create their own layouts, but I want my custom layout here
		if (layout.isCreated()) {
			if (layout.isEmpty()) {
				layout.clean();
				return control;
			}
			layout.add(0, control);
			layout.setId(clientId);
			control.setId(clientId + '_' + 'F');
			return layout.clean();
		}
		return control;
	}

	@Override
	public void processUCFPaginatorFieldChangeEvent(final UCFPaginator.UCFPaginatorFieldChangeEvent event, final UIData component) {
		// The value is the 1-based page number typed by the user; a non-numeric value makes
		// parseInt throw NumberFormatException.
		final String value = event.getValue();
		final int rows = component.getRows();
		int first = (Integer.parseInt(value) - 1) * component.getRows();
		final int rowCount = component.getRowCount();
		// Clamps to the last full page, then to 0 for tables shorter than a page: page 3 with 10
		// rows per page and 25 rows gives 20, clamped to 15.
		if (first > (rowCount - rows)) {
			first = rowCount - rows;
		}
		if (first < 0){
			first = 0;
		}
		component.setFirst(first);
	}

	@Override
	public void processUCFPaginatorItemNextEvent(final UCFPaginator.UCFPaginatorItemNextEvent event, final UIData component) {
		final int first = component.getFirst();
		final int rowCount = component.getRowCount();
		// getRowCount of UIData returns -1 when the count is unknown, and then the step forward is
		// always allowed.
		if (rowCount <= 0 || first < rowCount) {
			component.setFirst(first + 1);
		}
	}

	@Override
	public void processUCFPaginatorItemPreviousEvent(final UCFPaginator.UCFPaginatorItemPreviousEvent event, final UIData component) {
		final int first = component.getFirst();
		if (first > 0) {
			component.setFirst(first - 1);
		}
	}

	@Override
	public void processUCFPaginatorPageEndEvent(final UCFPaginator.UCFPaginatorPageEndEvent event, final UIData component) {
		final int rowCount = component.getRowCount();
		final int rows = component.getRows();
		// Starts the last page so it is full, e.g. 25 rows at 10 per page gives first 15, or 0
		// when all rows fit on one page.
		final int first = rowCount - rows > 0 ? rowCount - rows : 0;
		component.setFirst(first);
	}

	@Override
	public void processUCFPaginatorPageNextEvent(final UCFPaginator.UCFPaginatorPageNextEvent event, final UIData component) {
		final int rowCount = component.getRowCount();
		final int rows = component.getRows();
		final int first = component.getFirst();
		// If one more page would run past the end, jumps to the last full page instead: first 10,
		// 10 rows per page and 25 rows gives 15 rather than 20.
		final int newFirst = (first + 2*rows > rowCount ? rowCount - rows : first + rows);
		component.setFirst(newFirst);
	}

	@Override
	public void processUCFPaginatorPagePreviousEvent(final UCFPaginator.UCFPaginatorPagePreviousEvent event, final UIData component) {
		final int rows = component.getRows();
		final int first = component.getFirst();
		// Steps back one page, never below row 0.
		final int newFirst = (first - rows > 0 ? first - rows : 0);
		component.setFirst(newFirst);
	}

	@Override
	public void processUCFPaginatorPageTopEvent(final UCFPaginator.UCFPaginatorPageTopEvent event, final UIData component) {
		component.setFirst(0);
	}

	@Override
	public void processUCFSapTableRowSelectEvent(final UCFSapTable.UCFSapTableRowSelectEvent event, final UIData component) {
		// rowIndex is the 0-based data row the user acted on, and accessType names the kind of
		// selection gesture.
		final int rowIndex = event.getRowIndex();
		final List<UIColumn> columns = UIComponentUtil.getColumns(component);
		final String accessType = event.getAccessType();
		// a table whose selection is a UIRowSelector has it process the submitted selection
		for (final UIComponent child : component.getChildren()) {
			if (child instanceof UIRowSelector) {
				((UIRowSelector) child).queueSubmittedSelection(accessType, rowIndex);
				return;
			}
		}
		// Plain click: toggles the row remembered from the last render, then toggles the clicked
		// row.
		if (accessType.contentEquals("STANDARD")) {
			final Integer oldRowIndex = (Integer)UIComponentUtil.getAttribute(component, ExtendedTableAndColumnAttributes.selectedRow);
			if (oldRowIndex != null) changeSelection(component, oldRowIndex, null, columns, null);
			changeSelection(component, rowIndex, null, columns, null);
		} else
		if (accessType.contentEquals("TOGGLE")) {
			changeSelection(component, rowIndex, null, columns, null);
		} else
		if (accessType.contentEquals("RANGE")) {
			int start = 0;
			final Integer oldRowIndex = (Integer)UIComponentUtil.getAttribute(component, ExtendedTableAndColumnAttributes.selectedRow);
			if (oldRowIndex != null) start = oldRowIndex;
			// The range end passed to changeSelection is exclusive, so one past the later of the
			// two rows is passed. Without a remembered row the range starts at row 0.
			if (start < rowIndex) changeSelection(component, start, rowIndex + 1, columns, true); else changeSelection(component, rowIndex, start + 1, columns, true);
			component.setRowIndex(-1);
		} else
		if (accessType.contentEquals("DESELECT_ALL")) {
			// Deselects every row and forgets the remembered row, so a following RANGE starts from
			// row 0.
			final int rowCount = component.getRowCount();
			changeSelection(component, 0, rowCount, columns, false);
			UIComponentUtil.setAttribute(component, ExtendedTableAndColumnAttributes.selectedRow, null);
		} else
		if (accessType.contentEquals("SELECT_ALL")) {
			final int rowCount = component.getRowCount();
			changeSelection(component, 0, rowCount, columns, true);
		} else {
			// Any gesture not listed is rejected with an exception naming it.
			throw new UnsupportedOperationException("Unsupported access type at row selection " + accessType + " -  " + event.toString());
		}
	}

	@Override
	public void processUCFSapTableVerticalScrollEvent(final UCFSapTable.UCFSapTableVerticalScrollEvent event, final UIData component){
		// The control reports the first visible row 1-based; subtracting one gives the UIData
		// index, e.g. 11 becomes 10.
		final int firstVisibleItemIndex = event.getFirstVisibleItemIndex() - 1; // 0 based index
		component.setFirst(firstVisibleItemIndex);
		// The first index is also stored as the component's first attribute, so the value is kept
		// in the attribute map as well as in UIData.
		UIComponentUtil.setAttribute(component, HtmlDataTable.ATTRIBUTE.first, firstVisibleItemIndex);
	}

}
