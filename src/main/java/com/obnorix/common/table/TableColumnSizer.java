package com.obnorix.common.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Utility class for sizing visual table columns.
 */
public final class TableColumnSizer
{
    private TableColumnSizer() {}

    /**
     * Fit each column in the table to accommodate its width.
     * Does nothing if either parameter is null. The supplied prototype column values
     * are used for the column sizing, and they should correspond to the type
     * of data expected in the columns specified by the table.
     *
     * @param table The table.
     * @param protoColWidths The prototype column width objects.
     */
    public static void fitColumnsToPrototype(JTable table, Object[] protoColWidths)
    {
        if ((table == null) || (protoColWidths == null)) {
            return;
        }

        TableModel          model = table.getModel();
        TableColumn         col = null;
        TableCellRenderer   renderer = null;
        Component           comp = null;
        int                 headerWidth = 0;
        int                 cellWidth = 0;
        int                 numCols = model.getColumnCount();
        TableColumnModel    colModel = table.getColumnModel();

        // Prototypes are matched to model columns by index. If the counts differ, no column is
        // resized.
        if (numCols != protoColWidths.length) {
            System.out.println(
                "adjustColumnPreferredWidthsForPrototype error: "
                + "column count does not match prototype count.");
            return;
        }

        // Columns come from the column model by view index, while the column class and prototype
        // use model index i. The two line up only while the columns are in model order.
        for (int i = 0; i < numCols; i++) {
            col = colModel.getColumn(i);

            // Get width of column header
            try {
                // A table with no header throws a NullPointerException here. It is ignored, and
                // headerWidth keeps its last value, which is 0 before the first column.
                renderer  = (table.getTableHeader()).getDefaultRenderer();
                comp = renderer.getTableCellRendererComponent(
                            null, col.getHeaderValue(), false, false, 0, 0);
                headerWidth = comp.getPreferredSize().width;
            } catch (NullPointerException e) {
            }

            // Get maximum width of column data
            renderer = table.getDefaultRenderer(model.getColumnClass(i));
            // Renders the prototype as if it were row 0 of column i. Its preferred width stands in
            // for the widest expected value.
            comp = renderer.getTableCellRendererComponent(
                    table, protoColWidths[i], false, false, 0, i);
            cellWidth = comp.getPreferredSize().width;

            // Set the width
            col.setPreferredWidth(Math.max(headerWidth, cellWidth));
        }
    }
}
