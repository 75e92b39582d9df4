// Stand-in for the shared client library: the table facet over a list, in its three call forms.
package un.adtcommons.client.swing;

import javax.swing.JTable;

import so.kernel.core.DataField;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.VisualFacetJTableSDS;

public class VisualFacetJTableSDSImpl extends VisualFacetJTableSDS {

    public VisualFacetJTableSDSImpl(DataField list, KTable table, String[] columnNames, String[] paths) {
        super(list, table, columnNames, paths, null, false, false);
    }

    public VisualFacetJTableSDSImpl(DataField list, KTable table, String[] columnNames, String[] paths,
            VisualFacet<?>[] editors, boolean editable, boolean sortable, Object formats) {
        super(list, table, columnNames, paths, editors, editable, sortable);
    }

    /**
     * The formats, renderers and sorter arguments are ignored in this stub.
     */
    public VisualFacetJTableSDSImpl(DataField list, JTable table, String[] columnNames, String[] paths,
            VisualFacet<?>[] editors, boolean editable, boolean sortable, Object formats, Object renderers,
            Object sorter) {
        super(list, table, columnNames, paths, editors, editable, sortable);
    }
}
