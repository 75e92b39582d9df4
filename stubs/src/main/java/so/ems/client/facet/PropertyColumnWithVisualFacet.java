// Stand-in for the client framework: a file list column edited through the facet its builder makes.
package so.ems.client.facet;

import javax.swing.table.TableCellEditor;

import un.adtcommons.client.ems.facets.ATDFacetBuilder;

public class PropertyColumnWithVisualFacet {

    final String title;
    final TableCellEditor editor;

    public PropertyColumnWithVisualFacet(String name, String title, Object format, Object convertor, ATDFacetBuilder builder) {
        this.title = title;
        editor = builder.editor();
    }
}
