// Stand-in for the client framework: a file list's columns, each with its value for a file added and its editor.
package so.ems.client.facet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.table.TableCellEditor;

public class DefaultPropertyModel {

    final List<String> names = new ArrayList<>();
    final List<Function<File, String>> values = new ArrayList<>();
    final List<TableCellEditor> editors = new ArrayList<>();

    public void addColumn(PropertyColumnWithVisualFacet column) {
        add(column.title, f -> "", column.editor);
    }

    public void addFileNameColumn() {
        add("File name", File::getName, null);
    }

    public void addProgressColumn() {
        add("Progress", f -> "100%", null);
    }

    private void add(String name, Function<File, String> value, TableCellEditor editor) {
        names.add(name);
        values.add(value);
        editors.add(editor);
    }
}
