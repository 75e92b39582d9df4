// Stand-in for the back-office server: the amendment request's side (lookups; submit, approve, reject as AMREQ, AMROW, AMDEC records).
package so.kernel.server;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.Operation;
import so.kernel.core.SubDataSet;
import un.asyman.amend.AmendUtil;
import un.asyman.amend.C_Amend;

public class AmendService extends Service {

    /** What a request keeps: its fields, and each list with its columns. */
    private static final String[] FIELDS = "IDE.CUO.COD IDE.CUO.NAM GEN.REG.YEA GEN.REG.NBR CMP.COD CMP.NAM INF".split(" ");
    private static final String[] LISTS = { "GSG REF VAL.OLD VAL.NEW VAL.ACT", "BOL REF VAL.OLD VAL.NEW VAL.ACT",
            "CTN REF VAL.OLD VAL.NEW VAL.ACT", "VEH REF VAL.OLD VAL.NEW VAL.ACT", "ADD COD NAM VOY DAT REF", "DIS REF DSC" };

    /** A new request offers the user's companies; a stored one comes with its rows. */
    @Override
    public void fill(Document d, String key) throws Exception {
        if (key == null) {
            String[] companies = Server.list(server.user().get("companies"));
            d.add("TMP.USR_PRP_OWNER").tryToSetContent(companies);
            d.add("CMP.COD").tryToSetContent(companies[0]);
            d.add("CMP.NAM").tryToSetContent(server.name("UN_CMP_TAB", companies[0]));
            return;
        }
        Map<String, String> request = server.find("AMREQ", "id", key);
        if (request == null)
            throw new IllegalArgumentException("No amendment request " + key);
        request.forEach((k, v) -> d.add("id".equals(k) ? "INSTANCE_ID" : k).tryToSetContent(v));
        d.add("REG.DAT").tryToSetContent(new SimpleDateFormat(DataField.DATE).parse(request.get("REG.DAT")));
        List<List<String>> files = new ArrayList<>();
        for (Map<String, String> row : server.rows("AMROW")) {
            if (key.equals(row.get("req")) && "ATD".equals(row.get("list"))) {
                files.add(List.of(row.get("COD"), row.get("NAM"), "100%"));
            } else if (key.equals(row.get("req"))) {
                SubDataSet list = (SubDataSet) d.ds(row.get("list"));
                DataSet n = list.at(list.countDocuments() + 1).ds("normal");
                row.forEach((k, v) -> {
                    if (Character.isUpperCase(k.charAt(0)))
                        n.add(k).tryToSetContent(v);
                });
            }
        }
        d.add("ATD").tryToSetContent(files);
    }

    /**
     * 1042 the manifest of the office, year and number; 1038 its waybill, 1041 its container, 1139
     * its vehicle (by chassis and waybill), with the current values, unless the waybill's company
     * is none of the user's.
     */
    @Override
    public DataSet middle(Document d, int code, DataSet criteria) throws Exception {
        Map<String, String> man = manifest(criteria);
        Map<String, String> item = null;
        Map<String, String> bol = null;
        int type = code == 1038 ? 1 : code == 1042 ? 2 : code == 1139 ? 3 : code == 1041 ? 4 : 0;
        if (type == 0)
            return super.middle(d, code, criteria);
        String ref = type == 2 ? "" : criteria.de("REF").getString("");
        for (Map<String, String> b : type == 2 || man == null ? List.<Map<String, String>>of() : server.rows("BOL"))
            for (Map<String, String> x : type == 1 ? List.of(b) : server.rows(type == 4 ? "CTN" : "VEH"))
                if (b.get("man").equals(man.get("id")) && (type == 1 || b.get("id").equals(x.get("bol")))
                        && ref.equals((type == 4 ? x : b).get("ref"))
                        && (type != 3 || x.get("chs").equals(criteria.ds("GEN").ds("VEH").de("VEH_REF").getString("")))) {
                    item = x;
                    bol = b;
                }
        if (type == 2 ? man == null : item == null)
            return found(null);
        DataSet r = new DataSet();
        if (type == 2) {
            put(r, man, "IDE.VOY=voy IDE.DAT=dat IDE.CUO=cuo GEN.CMP.COD=shi INSTANCE_ID=id");
        } else if (Arrays.asList(Server.list(server.user().get("companies"))).contains(bol.get("cmp"))) {
            put(r, item, "INSTANCE_ID=" + (type == 1 ? "id" : type == 4 ? "ref" : "chs")
                    + " TYP=typ IND=ind CBM=cbm SLN=sln PCK=pck WGT=grs BRD=brd YER=yer ACT=");
            Map<String, String> allowed = server.find("AMBOL", "ref", ref);
            if (type == 1)
                r.de("ACT").tryToSetContent(Arrays.stream(Server.list(allowed == null ? null : allowed.get("act")))
                        .map(a -> C_Amend.ACTION.of(Integer.parseInt(a))).toArray(C_Amend.ACTION[]::new));
        } else {
            return found(r);
        }
        // The current values of the type's actions, under the record keys AMKEY names.
        HashMap<AmendUtil.ActionKey, Object> values = new HashMap<>();
        for (C_Amend.ACTION a : C_Amend.ACTION.values()) {
            String v = (type == 2 ? man : item).get(server.rows("AMKEY").get(0).get("" + a.getActionID()));
            if (a.isType(type) && v != null)
                values.put(new AmendUtil.ActionKey(type, 0, a.getActionID()), v);
        }
        r.add(new String[] { "BOL", "GSG", "VEH", "CTN" }[type - 1]).tryToSetContent(values);
        return found(r);
    }

    /** Sets each FIELD=key of the pairs from the record. */
    private static void put(DataSet r, Map<String, String> record, String pairs) {
        for (String p : pairs.split(" "))
            r.add(p.split("=")[0]).tryToSetContent(record.get(p.substring(p.indexOf('=') + 1)));
    }

    /**
     * 259 registers the request as the year's next (a receipt due where the office has an RCP
     * record, an assessment when it holds amendments); 261 and 262 record the decision.
     */
    @Override
    public DataSet perform(Document d, Operation op) throws Exception {
        DataSet answer = new DataSet();
        if (op.getID() == 261 || op.getID() == 262) {
            server.rows("AMDEC").add(Map.of("id", d.de("INSTANCE_ID").getString(""), "decision", op.getHumanName(),
                    "RES", d.de("RES").getString("")));
            return answer;
        }
        if (op.getID() != 259)
            return super.perform(d, op);
        Map<String, String> man = manifest(d);
        if (man == null)
            throw new IllegalArgumentException("Manifest does not exist or is not registered");
        int nbr = 1;
        String year = "" + LocalDate.now().getYear();
        while (server.find("AMREQ", "id", year + "/" + nbr) != null)
            nbr++;
        String key = year + "/" + nbr;
        DataSet result = answer.seg("EVENT_RESULT");
        result.add("REG.YEA").tryToSetContent(year);
        result.add("REG.NBR").tryToSetContent("" + nbr);
        result.add("REG.DAT").tryToSetContent(new Date());
        result.add("INSTANCE_ID").tryToSetContent(key);
        Map<String, String> rcp = server.find("RCP", "cuo", man.get("cuo"));
        Map<String, String> request = new LinkedHashMap<>(Map.of("id", key, "GEN.RCP", "" + (rcp != null),
                "TMP.RCP.INF", rcp == null ? "" : rcp.get("inf"), "REG.YEA", year, "REG.NBR", "" + nbr, "REG.DAT",
                result.ds("REG").de("DAT").getString("")));
        for (String f : FIELDS)
            request.put(f, d.add(f).getString(""));
        for (String t : "GSG BOL CTN ADD VEH DIS OTH".split(" "))
            request.put("TYP." + t, d.ds("TYP").de(t).getString(""));
        server.rows("AMREQ").add(request);
        boolean amends = false;
        for (String l : LISTS) {
            String[] c = l.split(" ");
            SubDataSet list = (SubDataSet) d.ds(c[0]);
            amends |= list.countDocuments() > 0;
            for (int i = 1; i <= list.countDocuments(); i++) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int j = 1; j < c.length; j++)
                    row.put(c[j], list.getDocument(i).add(c[j]).getString(""));
                row.put("req", key);
                row.put("list", c[0]);
                server.rows("AMROW").add(row);
            }
        }
        for (Object f : d.de("ATD").getContent() == null ? List.of() : (List<?>) d.de("ATD").getContent())
            server.rows("AMROW").add(Map.of("req", key, "list", "ATD", "COD", "" + ((List<?>) f).get(0), "NAM",
                    "" + ((List<?>) f).get(1)));
        result.add("DAT").tryToSetContent(amends);
        return answer;
    }
}
