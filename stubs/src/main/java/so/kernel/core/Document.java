// Stand-in for the client framework: the root of a document tree, its rules and its link to the server.
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

import so.kernel.core.events.DoCloseEvent;
import so.kernel.server.Server;

public class Document extends DataSet {

    final List<Object[]> rules = new ArrayList<>();
    /** Run after every change of the document: the facets showing it and the host's status line. */
    public final List<Runnable> observers = new ArrayList<>();
    /** Closes the document's window; set by the host. */
    public Runnable closer;
    private AbstractOperation started;
    private boolean readOnly;

    public AbstractOperation getStartedOperation() {
        return started;
    }

    public void setStartedOperation(AbstractOperation operation, boolean readOnly) {
        started = operation;
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void addRule(Rule rule, int code) {
        rules.add(new Object[] { code, rule, null });
    }

    /** Registers on the event's code; a read-only event makes the rule run read-only. */
    public void addRule(Rule rule, KernelEvent event) {
        rules.add(new Object[] { event.getCode(), rule, event });
    }

    /** Registers the rule on the code for the given row of a table (the rule finds its row itself). */
    public void addRule(Rule rule, int code, int row) {
        addRule(rule, code);
    }

    /** Runs the rules registered for the event's code, in order, until one consumes it. */
    public void fire(KernelEvent e) {
        if (e instanceof DoCloseEvent) {
            if (closer != null)
                closer.run();
            return;
        }
        run(rules, e);
    }

    void run(List<Object[]> list, KernelEvent e) {
        if (e.source == null)
            e.source = this;
        for (Object[] r : new ArrayList<>(list)) {
            if (e.isConsumed())
                return;
            if ((int) r[0] == e.getCode()) {
                if (r[2] != null && ((KernelEvent) r[2]).isReadOnly())
                    e.setReadOnly();
                ((Rule) r[1]).run(this, e);
            }
        }
    }

    /** Runs the document's DATA_VERIFY and DOCUMENT_VERIFY rules; true when nothing is wrong. */
    public boolean verify() {
        run(rules, new KernelEvent(this, KernelEventConstants.DATA_VERIFY));
        KernelEvent e = new KernelEvent(this, KernelEventConstants.DOCUMENT_VERIFY);
        run(rules, e);
        return !e.isConsumed() && firstError() == null;
    }

    /** The reference table's rows as {code, name}, the code taken from the given column. */
    public String[][] htModel(String table, int column) {
        List<String[]> rows = new ArrayList<>();
        for (String[] r : Server.get().table(table))
            rows.add(new String[] { r[column], r[column + 1] });
        return rows.toArray(new String[0][]);
    }

    public TransactionEvent applyMiddleEvent(int code, DataSet criteria) {
        return Server.get().middle(this, code, criteria);
    }

    void refresh() {
        for (Runnable r : new ArrayList<>(observers))
            r.run();
    }
}
