// Stand-in for the shared client library: a right-aligned cell renderer that its page may rewrite.
package un.adtcommons.client.swing;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class NumberTableCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;
    private final RendererModifier modifier;

    /** The format names the cell's format; the page's modifier gives the text. */
    public NumberTableCellRenderer(RendererModifier modifier, String format) {
        this.modifier = modifier;
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        modifier.modify(this, table, value, isSelected, hasFocus, row, column);
        return this;
    }
}
