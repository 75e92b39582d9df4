// Stand-in for the shared client library: a table with a given font and row height.
package un.adtcommons.client.swing;

import java.awt.Font;

import javax.swing.JTable;

public class KTable extends JTable {

    private static final long serialVersionUID = 1L;

    public KTable(Font font, int rowHeight, boolean sortable) {
        setFont(font);
        setRowHeight(rowHeight);
        setAutoCreateRowSorter(sortable);
    }

    /** Sets the columns' preferred widths, in order. */
    public void customizeTable(int[] widths, Object renderers) {
        for (int i = 0; i < widths.length && i < getColumnCount(); i++)
            getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
    }
}
