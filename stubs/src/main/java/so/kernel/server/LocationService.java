// Stand-in for the back-office server: the waybill location document's side (the locations of BOL records).
package so.kernel.server;

import java.util.ArrayList;
import java.util.Map;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.Operation;

public class LocationService extends Service {

    /**
     * 1047: the waybills of the manifest with the criteria's office, year and number (all of them:
     * a locked one is refused by 1028 when sent); 1028: ERROR when a waybill of BLS is discharged.
     */
    @Override
    public DataSet middle(Document d, int code, DataSet criteria) throws Exception {
        DataSet result = new DataSet();
        if (code == 1028) {
            for (Map<String, String> b : waybills((DataSet) criteria.de("BLS").getContent()))
                if (b.get("dis") != null)
                    result.add("ERROR").tryToSetContent("A selected waybill is discharged: its location cannot be changed");
            return result;
        }
        if (code != 1047)
            return super.middle(d, code, criteria);
        Map<String, String> m = manifest(criteria);
        if (m == null) {
            result.add("ERROR").tryToSetContent("No manifest has this office, year and number");
            return result;
        }
        ArrayList<String[]> waybills = new ArrayList<>();
        for (Map<String, String> b : server.rows("BOL"))
            if (m.get("id").equals(b.get("man")))
                waybills.add(new String[] { b.get("ref"), b.get("lin"), b.get("pck"), b.get("grs"), b.get("id") });
        result.add("WAYBILLS").tryToSetContent(waybills);
        return result;
    }

    /** 1 Change location: stores the document's location on each selected waybill. */
    @Override
    public DataSet perform(Document d, Operation operation) throws Exception {
        if (operation.getID() != 1)
            return super.perform(d, operation);
        String loc = d.ds("LOC").de("COD").getString("");
        if (server.name("UN_LOC_TAB", loc) == null)
            throw new IllegalArgumentException("Choose a known location to assign");
        for (Map<String, String> b : waybills(d.ds("TEMP")))
            b.put("loc", loc);
        return new DataSet();
    }
}
