// Stand-in for the back-office server: one document's side of it, subclassed as <N>Service per document.
package so.kernel.server;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.Operation;
import so.kernel.core.rules.DocumentRead_Item;

public class Service {

    protected final Server server = Server.get();

    /** Fills a new document (key null) or the stored one the key names. */
    public void fill(Document d, String key) throws Exception {
    }

    public DataSet middle(Document d, int code, DataSet criteria) throws Exception {
        throw new IllegalArgumentException("Unknown request " + code);
    }

    public DataSet perform(Document d, Operation operation) throws Exception {
        throw new IllegalArgumentException("Unknown action " + operation.getHumanName());
    }

    /** A finder's answer: the dataset found, or not found when it is null. */
    protected static DataSet found(DataSet result) {
        DataSet answer = new DataSet();
        answer.setContent(new DocumentRead_Item(result == null ? DocumentRead_Item.NOT_FOUND : DocumentRead_Item.FOUND, result));
        return answer;
    }
}
