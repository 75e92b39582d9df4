// Stand-in for the back-office server: one document's side of it, subclassed as <N>Service per document.
package so.kernel.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.Operation;
import so.kernel.core.SubDataSet;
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

    /** The stored manifest of the criteria's (or a document's) office (IDE.CUO.COD), year and number (GEN.REG), or null. */
    protected Map<String, String> manifest(DataSet criteria) {
        DataSet reg = criteria.ds("GEN").ds("REG");
        Map<String, String> m = server.find("MAN", "id", reg.de("YEA").getString("") + "/" + reg.de("NBR").getString(""));
        return m != null && m.get("cuo").equals(criteria.ds("IDE").ds("CUO").de("COD").getString("")) ? m : null;
    }

    /** The BOL records of a list's rows, by their instance ids. */
    protected List<Map<String, String>> waybills(DataSet list) {
        List<Map<String, String>> records = new ArrayList<>();
        SubDataSet rows = (SubDataSet) list;
        for (int n = 1; n <= rows.countDocuments(); n++)
            records.add(server.find("BOL", "id", rows.getDocument(n).de("INSTANCE_ID").getString("")));
        return records;
    }

    /** A finder's answer: the dataset found, or not found when it is null. */
    protected static DataSet found(DataSet result) {
        DataSet answer = new DataSet();
        answer.setContent(new DocumentRead_Item(result == null ? DocumentRead_Item.NOT_FOUND : DocumentRead_Item.FOUND, result));
        return answer;
    }
}
