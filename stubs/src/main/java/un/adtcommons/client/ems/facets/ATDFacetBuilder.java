// Stand-in for the shared client library: builds the editor of attached documents' codes, a list of the reference table's codes.
package un.adtcommons.client.ems.facets;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

import un.adtcommons.client.visual.AWVisualTemplate;

public class ATDFacetBuilder {

    private final AWVisualTemplate page;
    private final String table;

    public ATDFacetBuilder(AWVisualTemplate page, String table, String display) {
        this.page = page;
        this.table = table;
    }

    public TableCellEditor editor() {
        JComboBox<String> box = new JComboBox<>();
        for (String[] row : page.getDocument().htModel(table, 0))
            box.addItem(row[0]);
        return new DefaultCellEditor(box);
    }
}
