// Stand-in for the back-office server: the manifest document's side (MAN and BOL records).
package so.kernel.server;

import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.Operation;
import so.kernel.core.SubDataSet;
import so.kernel.core.client.rules.KR_Export;
import un.asyman.Gen.X_Gen;

public class GenService extends Service {

    /** The MAN record's keys and the document fields they fill. */
    static final String[][] FIELDS = { { "cuo", "IDE.CUO.COD" }, { "voy", "IDE.VOY" }, { "dat", "IDE.DAT" },
            { "yea", "GEN.REG.YEA" }, { "nbr", "GEN.REG.NBR" }, { "car", "GEN.CAR.COD" }, { "shi", "GEN.SHI.COD" },
            { "brt", "GEN.TON.GRS.BRT" }, { "net", "GEN.TON.GRS.NET" }, { "bol", "GEN.TOT.BOL" },
            { "ctn", "GEN.TOT.CTN" }, { "veh", "GEN.TOT.VEH" }, { "pck", "GEN.TOT.PCK" }, { "grs", "GEN.TOT.GRS" } };

    @Override
    public void fill(Document d, String key) {
        d.add("USR.PRP.CRR").tryToSetContent(Server.list(server.user().get("carriers")));
        d.add("USR.PRP.User companies").tryToSetContent(Server.list(server.user().get("companies")));
        if (key == null)
            return;
        Map<String, String> m = server.find("MAN", "id", key);
        if (m == null)
            throw new IllegalArgumentException("No manifest " + key);
        d.add("INSTANCE_ID").tryToSetContent(key);
        for (String[] f : FIELDS)
            d.add(f[1]).tryToSetContent(m.get(f[0]));
        d.add("IDE.CUO.NAM").tryToSetContent(server.name("UN_CUO_TAB", m.get("cuo")));
        d.add("GEN.CAR.NAM").tryToSetContent(server.name("UN_CAR_TAB", m.get("car")));
        d.add("GEN.SHI.NAM").tryToSetContent(server.name("UN_CMP_TAB", m.get("shi")));
        KNumberedSubDataSet coloaders = (KNumberedSubDataSet) d.ds("COLOADERS");
        for (String c : Server.list(m.get("coloaders"))) {
            DataSet row = coloaders.at(coloaders.countDocuments() + 1).ds("normal");
            row.add("CAR.COD").tryToSetContent(c.split(":")[0]);
            row.add("CAR.NAM").tryToSetContent(server.name("UN_CAR_TAB", c.split(":")[0]));
            row.add("CAR.IND").tryToSetContent(c.split(":")[1]);
        }
    }

    /**
     * 1101: another manifest with the criteria's office, voyage and date; 1102: the waybills of the one that has them;
     * 1103: the T1 transit documents of its waybills, each {waybill, T1, date, office of destination}.
     */
    @Override
    public DataSet middle(Document d, int code, DataSet criteria) throws Exception {
        Map<String, String> m = manifest(criteria.ds("IDE"), criteria.de("INSTANCE_ID") == null ? null
                : criteria.de("INSTANCE_ID").getString(""));
        if (code == 1101)
            return found(m == null ? null : new DataSet());
        if (code == 1103)
            return t1(m);
        if (code != 1102)
            return super.middle(d, code, criteria);
        DataSet result = new DataSet();
        if (m != null) {
            ArrayList<String[]> waybills = new ArrayList<>();
            for (Map<String, String> b : server.rows("BOL"))
                if (m.get("id").equals(b.get("man")))
                    waybills.add(new String[] { b.get("ref"), b.get("lin"), b.get("pck"), b.get("grs"), b.get("con") });
            result.add("WAYBILLS").tryToSetContent(waybills);
        }
        return result;
    }

    /** The stored manifest with the office, voyage and date, other than the one named. */
    Map<String, String> manifest(DataSet ide, String other) {
        for (Map<String, String> m : server.rows("MAN"))
            if (m.get("cuo").equals(ide.ds("CUO").de("COD").getString("")) && m.get("voy").equals(ide.de("VOY").getString(""))
                    && m.get("dat").equals(ide.de("DAT").getString("")) && !m.get("id").equals(other))
                return m;
        return null;
    }

    private DataSet t1(Map<String, String> m) {
        ArrayList<String[]> docs = new ArrayList<>();
        for (Map<String, String> b : server.rows("BOL"))
            for (Map<String, String> t : server.rows("T1"))
                if (m != null && m.get("id").equals(b.get("man")) && b.get("id").equals(t.get("bol")))
                    docs.add(new String[] { b.get("ref"), t.get("ref"), t.get("dat"), t.get("cuo") });
        DataSet result = new DataSet();
        result.add("T1").tryToSetContent(docs);
        return result;
    }

    /**
     * 1 registers the new manifest, 2 deletes the stored one with its waybills, 3 answers it as XML (X_Gen's spec),
     * 4 marks the user's carrier validated among its co-loaders. The answer's EVENT_RESULT holds INSTANCE_ID.
     */
    @Override
    public DataSet perform(Document d, Operation operation) throws Exception {
        DataSet answer = new DataSet();
        DataSet result = answer.seg("EVENT_RESULT");
        String id = d.de("INSTANCE_ID").getString("");
        Map<String, String> m = server.find("MAN", "id", id);
        if (operation.getID() > 1 && m == null)
            throw new IllegalArgumentException("No manifest " + id);
        switch (operation.getID()) {
        case 1:
            m = register(d);
            result.add("REG.YEA").tryToSetContent(m.get("yea"));
            result.add("REG.NBR").tryToSetContent(m.get("nbr"));
            break;
        case 2:
            server.rows("MAN").remove(m);
            server.rows("BOL").removeIf(b -> id.equals(b.get("man")));
            break;
        case 3:
            Document stored = d.getClass().getDeclaredConstructor().newInstance();
            fill(stored, id);
            result.add("XML").tryToSetContent(KR_Export.toXml(stored, X_Gen.getDocumentToXMLSpec()));
            break;
        case 4:
            result.add("CAR.COD").tryToSetContent(validate(m));
            break;
        default:
            return super.perform(d, operation);
        }
        result.add("INSTANCE_ID").tryToSetContent(m.get("id"));
        return answer;
    }

    /** Stores the new manifest under the next number of this year, its co-loaders not validated yet; keys must be new. */
    private Map<String, String> register(Document d) {
        if (manifest(d.ds("IDE"), null) != null)
            throw new IllegalArgumentException("A manifest with this office, voyage and date already exists");
        String year = String.valueOf(Year.now().getValue());
        int nbr = 0;
        for (Map<String, String> r : server.rows("MAN"))
            if (year.equals(r.get("yea")))
                nbr = Math.max(nbr, Integer.parseInt(r.get("nbr")));
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", year + "/" + (nbr + 1));
        for (String[] f : FIELDS)
            m.put(f[0], d.add(f[1]).getString(""));
        m.put("yea", year);
        m.put("nbr", String.valueOf(nbr + 1));
        SubDataSet rows = (SubDataSet) d.ds("COLOADERS");
        String[] coloaders = new String[rows.countDocuments()];
        for (int n = 1; n <= coloaders.length; n++)
            coloaders[n - 1] = rows.getDocument(n).add("CAR.COD").getString("") + ":0";
        m.put("coloaders", String.join(",", coloaders));
        server.rows("MAN").add(m);
        return m;
    }

    /** The user's carrier among the manifest's co-loaders, now validated (its indicator made odd). */
    private String validate(Map<String, String> m) {
        String[] coloaders = Server.list(m.get("coloaders"));
        for (int i = 0; i < coloaders.length; i++) {
            String[] c = coloaders[i].split(":");
            if (Arrays.asList(Server.list(server.user().get("carriers"))).contains(c[0])) {
                coloaders[i] = c[0] + ":" + (Integer.parseInt(c[1]) | 1);
                m.put("coloaders", String.join(",", coloaders));
                return c[0];
            }
        }
        throw new IllegalArgumentException("You are not a co-loader of manifest " + m.get("id"));
    }
}
