// Stand-in for the client framework: a named node of a document tree holding fields and datasets.
package so.kernel.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataSet implements Data {

    DataSet parent;
    final Map<String, Object> items = new LinkedHashMap<>();
    private boolean enabled = true;
    private Object content;

    public DataSet ds(String name) {
        Object o = items.get(name);
        return o instanceof DataSet ? (DataSet) o : null;
    }

    /** The declared field, or null. */
    public DataField de(String name) {
        Object o = items.get(name);
        return o instanceof DataField ? (DataField) o : null;
    }

    /** The named dataset, declared on first use. */
    public DataSet seg(String name) {
        DataSet d = ds(name);
        return d != null ? d : seg(name, new DataSet());
    }

    /** Declares a dataset of a given kind (a list) under the name. */
    public <T extends DataSet> T seg(String name, T child) {
        child.parent = this;
        items.put(name, child);
        return child;
    }

    /** The named field, declared on first use; a dotted path declares the datasets on its way. */
    public DataField add(String path) {
        int dot = path.indexOf('.');
        if (dot > 0)
            return seg(path.substring(0, dot)).add(path.substring(dot + 1));
        DataField f = de(path);
        if (f == null) {
            f = new DataField(path, null);
            f.parent = this;
            items.put(path, f);
        }
        return f;
    }

    /** Copies the contents of the other dataset's fields and datasets (not its lists) into this one. */
    public void copyFrom(DataSet other) {
        for (Map.Entry<String, Object> e : other.items.entrySet()) {
            if (e.getValue() instanceof DataField)
                add(e.getKey()).tryToSetContent(((DataField) e.getValue()).getContent());
            else if (!(e.getValue() instanceof SubDataSet))
                seg(e.getKey()).copyFrom((DataSet) e.getValue());
        }
    }

    public Object getDataPos(int pos) {
        return new ArrayList<>(items.values()).get(pos);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Enabled only when this dataset and every dataset above it are. */
    boolean isEnabledDeep() {
        return enabled && (parent == null || parent.isEnabledDeep());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        changed();
    }

    /** A server answer's payload. */
    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Document getDocument() {
        DataSet d = this;
        while (d.parent != null)
            d = d.parent;
        return d instanceof Document ? (Document) d : null;
    }

    void changed() {
        Document d = getDocument();
        if (d != null)
            d.refresh();
    }

    void clearErrors(Object owner) {
        for (Object o : items.values()) {
            if (o instanceof DataSet)
                ((DataSet) o).clearErrors(owner);
            else if (((DataField) o).errorOwner == owner)
                ((DataField) o).setError(null, null);
        }
    }

    /** The first error message held by a field of this tree. */
    public String firstError() {
        for (Object o : items.values()) {
            String m = o instanceof DataField ? ((DataField) o).error : ((DataSet) o).firstError();
            if (m != null)
                return m;
        }
        return null;
    }
}
