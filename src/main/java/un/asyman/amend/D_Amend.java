package un.asyman.amend;

import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;

/**
 * An amendment request on a registered manifest: the office, the request's registration, the
 * manifest's key, the company asking, the types of amendment, the reason and attachments, the
 * response; for each kind of amendment the entry fields under TMP and the list of amendments; the
 * waybills to add and those to discharge. The types wait for a manifest to be found.
 */
public class D_Amend extends Document {

	public D_Amend() {
		for (String p : ("INSTANCE_ID INF ATD RES IDE.CUO.COD IDE.CUO.NAM REG.YEA REG.NBR REG.DAT GEN.TYP.REG GEN.REG.YEA"
				+ " GEN.REG.NBR GEN.IDE.VOY GEN.IDE.DAT GEN.RCP GEN.VEH.VEH_REF GEN.VEH.BOL_REF CMP.COD CMP.NAM TYP.GSG"
				+ " TYP.BOL TYP.CTN TYP.ADD TYP.VEH TYP.DIS TYP.OTH RCP.DAT TMP.USR_PRP_OWNER TMP.RCP.INF TMP.ADD.COD"
				+ " TMP.ADD.NAM TMP.ADD.VOY TMP.ADD.DAT TMP.ADD.REF TMP.DIS.REF TMP.DIS.DSC TMP.CTN.TYP TMP.CTN.IND"
				+ " TMP.CTN.DUMMY.TYP TMP.CTN.DUMMY.IND TMP.BOL.TYP TMP.BOL.CBM TMP.BOL.SLN TMP.BOL.PCK TMP.BOL.WGT"
				+ " TMP.BOL.VAL.SLN TMP.VEH.BRD.COD TMP.VEH.YER TMP.VEH.DUMMY.BRD.COD").split(" "))
			add(p);
		// The manifest amendments name no item: TMP.GSG.REF stays empty.
		for (String s : new String[] { "GSG", "BOL", "CTN", "VEH" }) {
			for (String p : new String[] { "REF", "ACT", "INSTANCE_ID", s, "VAL.OLD", "VAL.NEW", "VAL.ACT", "VAL.TMP.OLD", "VAL.TMP.NEW" })
				add("TMP." + s + "." + p);
			seg(s, new KNumberedSubDataSet("REF", "VAL.OLD", "VAL.NEW", "VAL.ACT"));
		}
		seg("ADD", new KNumberedSubDataSet("COD", "NAM", "VOY", "DAT", "REF"));
		seg("DIS", new KNumberedSubDataSet("REF", "DSC"));
		ds("TYP").setEnabled(false);
		ds("TYP").de("GSG").setEnabled(false);
	}
}
