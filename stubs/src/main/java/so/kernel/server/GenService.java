// Stand-in for the back-office server: the manifest document's side (MAN and BOL records).
package so.kernel.server;

import java.util.ArrayList;
import java.util.Map;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;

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

    /** 1101: another manifest with the criteria's office, voyage and date; 1102: the waybills of the one that has them. */
    @Override
    public DataSet middle(Document d, int code, DataSet criteria) throws Exception {
        Map<String, String> m = manifest(criteria.ds("IDE"), criteria.de("INSTANCE_ID") == null ? null
                : criteria.de("INSTANCE_ID").getString(""));
        if (code == 1101)
            return found(m == null ? null : new DataSet());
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
}
