// Stand-in for the back-office server: the multiple manual discharge's side (it searches and discharges BOL records).
package so.kernel.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.Operation;

public class DischargeService extends Service {

    /** 1038: as list rows, the manifest's waybills not discharged, held where the type (DTY) allows, matching the filter. */
    @Override
    public DataSet middle(Document d, int code, DataSet criteria) throws Exception {
        if (code != 1038)
            return super.middle(d, code, criteria);
        Map<String, String> m = manifest(criteria);
        Map<String, String> type = server.find("DTY", "typ", criteria.de("TYP").getString(""));
        String filter = criteria.de("FLT").getString("").trim().toLowerCase();
        ArrayList<DataSet> waybills = new ArrayList<>();
        for (Map<String, String> b : server.rows("BOL"))
            if (m != null && m.get("id").equals(b.get("man")) && b.get("dis") == null && b.get("dsc").toLowerCase().contains(filter)
                    && (type == null || Arrays.asList(Server.list(type.get("locs"))).contains(b.get("loc")))) {
                DataSet row = new DataSet();
                for (String f : new String[] { "ref:IDE.REF", "pck:BOL.PCK.NBR", "grs:BOL.GRS", "con:BOL.CON.NAM", "id:INSTANCE_ID" })
                    row.add(f.split(":")[1]).tryToSetContent(b.get(f.split(":")[0]));
                waybills.add(row);
            }
        DataSet result = new DataSet();
        result.add("WAYBILLS").tryToSetContent(waybills);
        return result;
    }

    /** Records the discharge (type, reference, description, destination) on each waybill of TEMP. */
    @Override
    public DataSet perform(Document d, Operation operation) throws Exception {
        for (Map<String, String> b : waybills(d.ds("TEMP"))) {
            b.put("dis", d.de("TYP").getString(""));
            b.put("disref", d.de("REF").getString(""));
            b.put("disdsc", d.de("DES").getString(""));
            b.put("disdst", d.ds("LOC").de("COD").getString(d.ds("CUO").de("COD").getString("")));
        }
        return new DataSet();
    }
}
