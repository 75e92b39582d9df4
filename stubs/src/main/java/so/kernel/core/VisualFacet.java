// Stand-in for the client framework: binds a Swing component to document data, both ways.
package so.kernel.core;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

public abstract class VisualFacet<T> {

    /** Set while facets show data, so that the components' own events are not taken as typing. */
    protected static boolean updating;
    private static final Border ERROR = BorderFactory.createLineBorder(Color.RED, 2);

    protected final Data data;
    protected final T component;
    protected Document document;
    private Boolean shownEnabled;
    private Border normal;

    protected VisualFacet(Data data, T component) {
        this.data = data;
        this.component = component;
    }

    /** Attaches the facet to the page's document and shows its data. */
    public void bind(Document document) {
        this.document = document;
        document.observers.add(this::refresh);
        refresh();
    }

    public void refresh() {
        if (document == null)
            return;
        boolean was = updating;
        updating = true;
        try {
            show();
        } finally {
            updating = was;
        }
    }

    /** Shows the data in the component. */
    protected abstract void show();

    /** Takes what the user typed: sets the field, then verifies it as leaving it does. */
    protected void commit(Object value) {
        if (updating || !(data instanceof DataField))
            return;
        DataField f = (DataField) data;
        f.tryToSetContent("".equals(value) ? null : value);
        f.verify();
    }

    /**
     * Follows the field's enabled state (and the widget's own, when it has one) when it changes,
     * leaving what the page set on the component alone; marks a field in error.
     */
    protected void follow(JComponent c, DataField f, boolean own) {
        boolean on = own && f.isEnabled() && !document.isReadOnly();
        if (shownEnabled == null || shownEnabled != on)
            c.setEnabled(on);
        shownEnabled = on;
        if (normal == null && c.getBorder() != ERROR)
            normal = c.getBorder();
        c.setToolTipText(f.getError());
        c.setBorder(f.getError() == null ? normal : ERROR);
    }
}
