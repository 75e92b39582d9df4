// Stand-in for the shared client library: a left-aligned cell renderer that its page may rewrite.
package un.adtcommons.client.swing;

public class TextTableCellRenderer extends NumberTableCellRenderer {

    private static final long serialVersionUID = 1L;

    public TextTableCellRenderer(RendererModifier modifier, String format) {
        super(modifier, format);
        setHorizontalAlignment(LEADING);
    }
}
