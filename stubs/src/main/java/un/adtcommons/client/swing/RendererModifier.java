// Stand-in for the shared client library: lets a page change what a table cell renderer shows.
package un.adtcommons.client.swing;

import java.awt.Component;

import javax.swing.JTable;

public interface RendererModifier {
    void modify(Component comp, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column);
}
