// Stand-in for the client framework's pooled field widget: holds one Swing editor, chosen by the facet bound to it.
package so.kernel.client.elf;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import so.kernel.core.VisualFacet;

public class ElfField extends JPanel {

    private static final long serialVersionUID = 1L;

    public int x, y, width, height;
    private JComponent editor;
    private VisualFacet<?> facet;

    public ElfField() {
        super(new BorderLayout());
        setOpaque(false);
        setEditor(new JTextField(), null);
    }

    /** Puts the editor a facet chose in the widget. */
    public void setEditor(JComponent editor, VisualFacet<?> facet) {
        removeAll();
        this.editor = editor;
        this.facet = facet;
        add(editor);
    }

    public JComponent getEditor() {
        return editor;
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (facet != null)
            facet.refresh();
        else
            editor.setEnabled(enabled);
    }

    /** Moves the widget and shows the text in it. */
    public void set(int x, int y, int width, int height, String text) {
        setBounds(x, y, width, height);
        if (editor instanceof JTextComponent)
            ((JTextComponent) editor).setText(text);
    }
}
