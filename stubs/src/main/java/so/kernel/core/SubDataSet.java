// Stand-in for the client framework: a list of rows, each row holding its fields under "normal".
package so.kernel.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import so.kernel.core.interfaces.DocumentInterface;

public class SubDataSet extends DataSet {

    private final String[] paths;
    final List<KNumberedSubDocument> rows = new ArrayList<>();

    /** The row's field paths, relative to its "normal" dataset. */
    public SubDataSet(String... paths) {
        this.paths = paths;
    }

    public int countDocuments() {
        return rows.size();
    }

    /** Row n (from 1), created when n is one past the last. */
    public KNumberedSubDocument at(int n) {
        while (rows.size() < n) {
            KNumberedSubDocument row = new KNumberedSubDocument();
            row.parent = this;
            for (String p : paths)
                row.seg("normal").add(p);
            rows.add(row);
        }
        changed();
        return rows.get(n - 1);
    }

    /** Row n's fields. */
    public DataSet getDocument(int n) {
        return rows.get(n - 1).ds("normal");
    }

    /** Row i, from 0. */
    public Object getAllAt(int i) {
        return rows.get(i);
    }

    public SubDataSet getAll() {
        return this;
    }

    public int sizePos() {
        return rows.size();
    }

    @SuppressWarnings("rawtypes")
    public Enumeration getAllElements() {
        return Collections.enumeration(new ArrayList<>(rows));
    }

    public DataSet getDataSet(String all) {
        return this;
    }

    @Override
    public Object getDataPos(int pos) {
        return rows.get(pos);
    }

    public void deleteDocument(int n) {
        rows.remove(n - 1);
        changed();
    }

    public void deleteDocument(DocumentInterface row) {
        rows.remove(row);
        changed();
    }

    public void clear() {
        rows.clear();
        changed();
    }

    @Override
    public String firstError() {
        return null;
    }
}
