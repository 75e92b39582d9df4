// Stand-in for the back-office server: the IATA message follow-up's side (IATA messages, the user's offices, waybills).
package so.kernel.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;

public class LogIataSummaryService extends Service {

    /** The criteria's fields and the IATA record's keys they must equal when given. */
    static final String[][] EQUAL = { { "CAR.COD", "air" }, { "MAN.CUO.COD", "cuo" }, { "TYP", "typ" },
            { "MAN.REF", "man" }, { "BOL.REF", "bol" } };

    /**
     * 8031: the user's authorised offices (CUOS); 8032: the messages matching the criteria (MESSAGES,
     * each {id, type, manifest, waybill, date, status}); 8036: the waybill of message ID, as a finder
     * answer; 8038: the text of its file (TXT).
     */
    @Override
    public DataSet middle(Document d, int code, DataSet criteria) throws Exception {
        DataSet result = new DataSet();
        if (code == 8031) {
            result.add("CUOS").tryToSetContent(Server.list(server.user().get("cuos")));
            return result;
        }
        if (code == 8032) {
            ArrayList<String[]> messages = new ArrayList<>();
            for (Map<String, String> m : server.rows("IATA"))
                if (matches(m, criteria))
                    messages.add(new String[] { m.get("id"), m.get("typ"), m.get("man"), m.get("bol"), m.get("dat"), m.get("sta") });
            result.add("MESSAGES").tryToSetContent(messages);
            return result;
        }
        if (code != 8036 && code != 8038)
            return super.middle(d, code, criteria);
        Map<String, String> m = server.find("IATA", "id", criteria.de("ID").getString(""));
        if (code == 8038) {
            result.add("TXT").tryToSetContent(m.get("txt").replace("\\n", "\n"));
            return result;
        }
        for (Map<String, String> b : server.rows("BOL"))
            if (b.get("man").equals(m.get("man")) && b.get("ref").equals(m.get("bol"))) {
                for (Map.Entry<String, String> f : b.entrySet())
                    result.add(f.getKey().toUpperCase()).tryToSetContent(f.getValue());
                return found(result);
            }
        return found(null);
    }

    private static boolean matches(Map<String, String> m, DataSet criteria) throws Exception {
        for (String[] e : EQUAL) {
            String value = criteria.add(e[0]).getString("").trim();
            if (!value.isEmpty() && !value.equals(m.get(e[1])))
                return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(DataField.DATE);
        format.setLenient(false);
        long date = format.parse(m.get("dat")).getTime();
        String from = criteria.add("DAT.FROM").getString(""), to = criteria.add("DAT.TO").getString("");
        return (from.isEmpty() || format.parse(from).getTime() <= date) && (to.isEmpty() || date <= format.parse(to).getTime());
    }
}
