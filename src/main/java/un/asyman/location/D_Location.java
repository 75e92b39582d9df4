package un.asyman.location;

import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;

/**
 * Waybill location assignment: the manifest searched (office, registration year and number), the
 * location to assign, the barcode read, the manifest's waybills (SEL) and those selected (TEMP).
 */
public class D_Location extends Document {

	public D_Location() {
		for (String path : new String[] { "IDE.CUO.COD", "IDE.CUO.NAM", "GEN.REG.YEA", "GEN.REG.NBR", "LOC.COD",
				"LOC.NAM", "BAR" }) {
			add(path);
		}
		for (String list : new String[] { "SEL", "TEMP" }) {
			seg(list, new KNumberedSubDataSet("IDE.REF", "BOL.LIN", "BOL.PCK.NBR", "BOL.GRS", "INSTANCE_ID"));
		}
	}
}
