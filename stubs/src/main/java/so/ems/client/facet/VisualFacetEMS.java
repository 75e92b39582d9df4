// Stand-in for the client framework: a file list whose rows (a file each, in the model's columns) are its field's content.
package so.ems.client.facet;

import java.util.ArrayList;
import java.util.List;

import so.kernel.core.DataField;
import so.kernel.core.VisualFacet;
import so.swing.filelist.KFileFilter;
import so.swing.filelist.KFileList;
import un.adtcommons.client.visual.AWVisualTemplate;

public class VisualFacetEMS extends VisualFacet<KFileList> {

    /** The convertor, the flags and the extra buttons serve remote storage; files stay where they are here. */
    public VisualFacetEMS(AWVisualTemplate page, DataField data, KFileList list, Object convertor, KFileFilter filter,
            boolean multiple, boolean remote, DefaultPropertyModel columns, KFileList.Buttons[] buttons) {
        super(data, list);
        list.model.setColumnIdentifiers(columns.names.toArray());
        list.table.setDefaultEditor(Object.class, null);
        for (int c = 0; c < columns.editors.size(); c++)
            list.table.getColumnModel().getColumn(c).setCellEditor(columns.editors.get(c));
        list.filter = filter;
        list.row = f -> columns.values.stream().map(v -> v.apply(f)).toArray();
        list.model.addTableModelListener(e -> commit(new ArrayList<>(list.model.getDataVector())));
    }

    @Override
    protected void show() {
        Object rows = ((DataField) data).getContent();
        if (rows instanceof List && !rows.equals(component.model.getDataVector())) {
            component.model.setRowCount(0);
            for (Object row : (List<?>) rows)
                component.model.addRow(((List<?>) row).toArray());
        }
        follow(component.table, (DataField) data, true);
        component.addButton.setEnabled(component.table.isEnabled());
    }
}
