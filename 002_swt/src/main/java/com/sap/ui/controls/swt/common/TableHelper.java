package com.sap.ui.controls.swt.common;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Helper methods to operate on the {@link Table}.
 */
public class TableHelper {

    /**
     * Configure the automatic resizing of the columns of the table, using the last column as the privileged column.
     * 
     * @param table the table to configure.
     */
    public static void configureTableResizing(Table table) {
        // On a table with no columns the index is -1, so no column is privileged.
        configureTableResizing(table, table.getColumnCount() - 1);
    }

    /**
     * Configure the automatic resizing of the columns of the table.
     * 
     * @param table the table to configure.
     * @param privilegedColumnIndex the index of the column which receives or takes extra space when the table is resized. 
     */
    public static void configureTableResizing(Table table, int privilegedColumnIndex) {
        ControlAdapterResizer resizer = new ControlAdapterResizer(table, privilegedColumnIndex);
        table.addControlListener(resizer);
        // Only columns existing now get the listener; the resizer also listens to the table
        // itself.
        for (TableColumn column : table.getColumns()) {
            column.addControlListener(resizer);
        }
    }

    /**
     * Check if at least one of the items of the table is checked or not checked depending on the <code>check</code> parameter.
     * 
     * @param table the table to check.
     * @param check the value to find in the table.
     * @return <code>true</code> if at least one of the item of the table is checked or not depending on the parameter <code>check</code>.
     */
    public static boolean hasCheckedItems(Table table, boolean check) {
        for (TableItem item : table.getItems()) {
            if (item.getChecked() == check) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get a list of the checked or not checked items in the table depending on the <code>checked</code> parameter.
     * 
     * @param table the table to get the checked items.
     * @param checked <code>true</code> if the checked items are required or <code>false</code> if the not checked items are required.
     * @return a list of so called checked or not checked items.
     */
    public static List<TableItem> getCheckedItems(Table table, boolean checked) {
        // Sized for the worst case that every item matches, then trimmed once filled.
        ArrayList<TableItem> items = new ArrayList<TableItem>(table.getItemCount());
        for (TableItem item : table.getItems()) {
            if (item.getChecked() == checked) {
                items.add(item);
            }
        }
        items.trimToSize();
        return items;
    }

    /**
     * Get all the checked elements of a table.
     * 
     * @param table the table to check.
     * @return a {@link List} of elements retrieved through {@link TableItem#getData()}.
     */
    public static List<Object> getCheckedElements(Table table) {
        List<Object> elements = new ArrayList<Object>();
        for (TableItem item : table.getItems()) {
            if (item.getChecked()) {
                elements.add(item.getData());
            }
        }
        return elements;
    }

    /**
     * Get all the checked elements of a table.
     * 
     * @param table the table to check.
     * @param type the type of the elements that are required in the result. If the {@link TableItem} does not support the requested type 
     * then these elements are not returned.
     * @param <T> the type of the elements that are required in the result.
     * @return a {@link List} of elements casted with the <code>type</code> parameter which is a subclass of <code>T</code>.
     */
    public static <T> List<T> getCheckedElements(Table table, Class<T> type) {
        List<T> elements = new ArrayList<T>();
        for (TableItem item : table.getItems()) {
            // Items whose data is null or of another type are skipped even when checked.
            if (item.getChecked() && type.isInstance(item.getData())) {
                elements.add(type.cast(item.getData()));
            }
        }
        return elements;
    }

    /**
     * Set the same checked status to all the items of the table.
     * 
     * @param table the table to operate on.
     * @param check <code>true</code> to check or <code>false</code> to uncheck all the items.
     */
    public static void checkAll(Table table, boolean check) {
        for (TableItem item : table.getItems()) {
            // Only items whose state differs are touched, avoiding needless widget updates.
            if (item.getChecked() != check) {
                item.setChecked(check);
            }
        }
    }

    /**
     * Resize the columns when the table or one of its columns is resized. The privileged column receives or gives
     * the extra space, the other columns keep their proportion and never go below their minimum width.
     */
    private static class ControlAdapterResizer extends ControlAdapter {
        private boolean resizing;

        private Table table;
        private int privilegedColumnIndex;

        private int currentSum;
        private int initialSum;
        private int minimumSum;

        private int[] initialWidths;
        private int[] currentWidths;
        private int[] minimumWidths;

        public ControlAdapterResizer(Table table, int privilegedColumnIndex) {
            this.table = table;
            this.privilegedColumnIndex = privilegedColumnIndex;

            TableColumn[] columns = this.table.getColumns();
            int length = columns == null ? 0 : columns.length;
            this.initialWidths = new int[length];
            this.currentWidths = new int[length];
            this.minimumWidths = new int[length];

            // Both snapshots read the same widths here; initialWidths stays fixed as the floor for
            // minimum widths, while currentWidths follows every resize.
            this.initialSum = computeWidths(columns, this.initialWidths);
            this.currentSum = computeWidths(columns, this.currentWidths);
        }

        @Override
        public void controlResized(ControlEvent event) {
            // Setting a column width inside this handler fires controlResized again on that
            // column; the flag drops those nested events so a resize is handled only once.
            if (this.resizing) {
                return;
            }
            try {
                this.resizing = true;

                TableColumn[] columns = this.table.getColumns();
                int width = this.table.getClientArea().width;
                int columnResizing;
                if (event.widget != this.table) {
                    int length = columns == null ? 0 : columns.length;
                    int columnIndex = this.privilegedColumnIndex;
                    for (int i = 0; i < length; i++) {
                        if (event.widget == columns[i]) {
                            columnIndex = i;
                            break;
                        }
                    }
                    columnResizing = columnResizing(columns, width, columnIndex);
                }
                else {
                    columnResizing = tableResizing(columns, width);
                }
                // The returned width is compared with the client area so a horizontal scroll bar
                // is shown only while the columns overflow it.
                this.table.getHorizontalBar().setVisible(columnResizing > width);

            }
            finally {
                this.resizing = false;
            }
        }

        private int tableResizing(TableColumn[] columns, int width) {
            computeMinimumWidths(columns);

            // keep extra pixels
            int targetSum = this.currentSum < width ? width : Math.max(width, this.minimumSum);
            int delta = targetSum - this.currentSum;
            if (delta == 0) {
                return this.currentSum;
            }
            // privileged column last in the order of column indexes
            int length = columns == null ? 0 : columns.length;
            // The resizing order, with the privileged index moved to the end so it takes the
            // rounding remainder of delta.
            int[] columnOrder = new int[length];
            int index = 0;
            for (int i = 0; i < length; i++) {
                if (i == this.privilegedColumnIndex) {
                    // last element
                    columnOrder[length - 1] = i;
                }
                else {
                    columnOrder[index] = i;
                    index++;
                }
            }
            // resize starting by the non privileged columns then the privileged
            int privilegedColumnWidth = delta;
            int newSum = 0;
            for (int columnIndex : columnOrder) {

                index = columnIndex;
                int newWidth;
                if (this.currentSum > 0) {
                    // new width for current column:
                    // current width + remaining delta or its proportion with the current column width
                    int reminder = 0;
                    if (index == this.privilegedColumnIndex) {
                        reminder = privilegedColumnWidth;
                    }
                    else {
                        // Proportional share using integer division, e.g. delta 30, width 100, sum
                        // 300 gives 10; truncated pixels accumulate in privilegedColumnWidth.
                        reminder = delta * this.currentWidths[index];
                        if (this.currentSum > 0) {
                            reminder = reminder / this.currentSum;
                        }
                    }
                    // Subtracts the unclamped share even when the minimum clamp below raises the
                    // width, so the final sum can exceed targetSum.
                    privilegedColumnWidth -= reminder;
                    // keep minimum width
                    newWidth = Math.max(this.minimumWidths[index], this.currentWidths[index] + reminder);
                }
                else {
                    // With no current width, columns take the target growth in proportion to their
                    // initial widths, e.g. delta 400, initial 50 of 200 gives 100.
                    newWidth = delta * this.initialWidths[index];
                    if (this.initialSum > 0) {
                        newWidth = newWidth / this.initialSum;
                    }
                }
                columns[index].setWidth(newWidth);
                this.currentWidths[index] = newWidth;
                newSum += newWidth;
            }
            this.currentSum = newSum;
            return newSum;
        }

        private int columnResizing(TableColumn[] columns, int width, int columnIndex) {
            // called too early
            if (this.initialSum == 0) {
                this.initialSum = computeWidths(columns, this.initialWidths);
            }
            this.currentSum = computeWidths(columns, this.currentWidths);
            computeMinimumWidths(columns);

            // keep extra pixels
            int targetSum = this.currentSum < width ? width : Math.max(width, this.minimumSum);
            int delta = targetSum - this.currentSum;

            // if resized column is not the privileged column then resize the privileged column
            int privilegedIndex;
            // When the user drags the privileged column itself, the compensating space is taken
            // from another column so the drag is not undone.
            if (columnIndex == this.privilegedColumnIndex) {
                // if resized column is the last of columns, then resize the preceding column
                int length = columns == null ? 0 : columns.length;
                if (this.privilegedColumnIndex == length - 1) {
                    // With one column this keeps index 0, so dragging it just refits it to the
                    // target width.
                    privilegedIndex = this.privilegedColumnIndex > 0 ? this.privilegedColumnIndex - 1 : this.privilegedColumnIndex;
                }
                else {
                    // resize the last column
                    privilegedIndex = length - 1;
                }
            }
            else {
                privilegedIndex = this.privilegedColumnIndex;
            }
            // Uses the width recorded in currentWidths, read just above, so delta is applied
            // against the state at the start of this event.
            columns[privilegedIndex].setWidth(this.currentWidths[privilegedIndex] + delta);
            return targetSum;
        }

        private void computeMinimumWidths(TableColumn[] columns) {
            int length = columns == null ? 0 : columns.length;
            this.minimumSum = 0;
            for (int i = 0; i < length; i++) {
                // A column may shrink to its initial width or to its current width, whichever is
                // smaller, so a column the user narrowed stays allowed at that width.
                this.minimumWidths[i] = Math.min(this.currentWidths[i], this.initialWidths[i]);
                this.minimumSum += this.minimumWidths[i];
            }
        }

        private static int computeWidths(TableColumn[] columns, int[] widths) {
            int sum = 0;
            int length = columns == null ? 0 : columns.length;
            for (int i = 0; i < length; i++) {
                int width = columns[i].getWidth();
                widths[i] = width;
                sum += width;
            }
            return sum;
        }
    }
}
