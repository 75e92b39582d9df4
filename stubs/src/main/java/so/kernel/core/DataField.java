// Stand-in for the client framework: a document field with its content, rules and listeners.
package so.kernel.core;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class DataField implements Data, MessageDestination {

    /** The date format of every date shown or typed. */
    public static final String DATE = "dd/MM/yyyy";

    DataSet parent;
    private final String name;
    private final DataSet set;
    private Object content;
    private Object original;
    private Object finder;
    private boolean enabled = true;
    String error;
    Object errorOwner;
    final List<Object[]> rules = new ArrayList<>();
    private final List<PropertyChangeListener> listeners = new ArrayList<>();

    public DataField() {
        this(null, null);
    }

    /** A field standing for a whole dataset, as table facets take it. */
    public DataField(String name, DataSet set) {
        this.name = name;
        this.set = set;
    }

    public String getName() {
        return name;
    }

    /** The dataset this field stands for, or its own dataset. */
    public DataSet getDataSet() {
        return set != null ? set : parent;
    }

    public Object getContent() {
        return content;
    }

    public String getString(String empty) {
        if (content == null || "".equals(content))
            return empty;
        return content instanceof Date ? new SimpleDateFormat(DATE).format(content) : content.toString();
    }

    public String getContentString() {
        return getString("");
    }

    public int getInt(int empty) {
        try {
            return content instanceof Number ? ((Number) content).intValue() : new BigDecimal(getString("").trim()).intValue();
        } catch (NumberFormatException e) {
            return empty;
        }
    }

    public int getInt() {
        return getInt(0);
    }

    public BigDecimal getNumber() {
        try {
            return new BigDecimal(getString("").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public boolean getBoolean(boolean empty) {
        return content == null ? empty : Boolean.TRUE.equals(content) || "true".equals(content);
    }

    /** Sets the content; a change fires the property listeners and the DATA_CHANGED rules. */
    public void tryToSetContent(Object value) {
        if (Objects.equals(value, content))
            return;
        Object old = content;
        content = value;
        Document d = getDocument();
        if (d == null)
            return;
        for (PropertyChangeListener l : new ArrayList<>(listeners))
            l.propertyChange(new PropertyChangeEvent(this, name, old, value));
        d.run(rules, new KernelEvent(this, KernelEventConstants.DATA_CHANGED));
        d.refresh();
    }

    public void tryToSetContentNull() {
        tryToSetContent(null);
    }

    /** Runs the field's DATA_VERIFY rules, then the document's, as leaving the field does. */
    public void verify() {
        Document d = getDocument();
        if (d == null)
            return;
        d.run(rules, new KernelEvent(this, KernelEventConstants.DATA_VERIFY));
        d.run(d.rules, new KernelEvent(this, KernelEventConstants.DATA_VERIFY));
    }

    /** Takes the present content as the one the field was loaded with. */
    public void changeOriginalContent() {
        original = content;
    }

    public void setAttachedFinder(Object finder) {
        this.finder = finder;
    }

    public boolean isEnabled() {
        return enabled && (parent == null || parent.isEnabledDeep());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (parent != null)
            parent.changed();
    }

    public String getError() {
        return error;
    }

    void setError(String message, Object owner) {
        error = message;
        errorOwner = owner;
        if (parent != null)
            parent.changed();
    }

    public void addRule(Rule rule, int code) {
        rules.add(new Object[] { code, rule, null });
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        listeners.add(l);
    }

    public Document getDocument() {
        return parent == null ? null : parent.getDocument();
    }
}
