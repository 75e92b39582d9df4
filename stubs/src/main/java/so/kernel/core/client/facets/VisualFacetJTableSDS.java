// Stand-in for the client framework: a table showing a list's rows, one column per field path.
package so.kernel.core.client.facets;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import so.kernel.core.DataField;
import so.kernel.core.SubDataSet;
import so.kernel.core.VisualFacet;

public class VisualFacetJTableSDS extends VisualFacet<JTable> {

    private final SubDataSet rows;
    private final Object[] paths;
    private final AbstractTableModel model;
    private List<String> shown = new ArrayList<>();

    /** The column editors and the two flags serve editable tables; these tables are read-only. */
    @SuppressWarnings("rawtypes")
    public VisualFacetJTableSDS(DataField list, JTable table, String[] columnNames, Object[] paths,
            VisualFacet[] editors, boolean editable, boolean sortable) {
        super(list, table);
        this.rows = (SubDataSet) list.getDataSet();
        this.paths = paths;
        model = new AbstractTableModel() {
            private static final long serialVersionUID = 1L;

            public int getRowCount() {
                return rows.countDocuments();
            }

            public int getColumnCount() {
                return paths.length;
            }

            @Override
            public String getColumnName(int c) {
                return columnNames[c];
            }

            public Object getValueAt(int r, int c) {
                return value(r, c);
            }
        };
        table.setModel(model);
    }

    private String value(int row, int column) {
        return rows.getDocument(row + 1).add((String) paths[column]).getString("");
    }

    /** Redraws the table only when what it shows changed, so that a selection survives other changes. */
    @Override
    protected void show() {
        List<String> now = new ArrayList<>();
        for (int r = 0; r < rows.countDocuments(); r++)
            for (int c = 0; c < paths.length; c++)
                now.add(value(r, c));
        if (!now.equals(shown))
            model.fireTableDataChanged();
        shown = now;
        component.setEnabled(rows.isEnabled());
    }
}
